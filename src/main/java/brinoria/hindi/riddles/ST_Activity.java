/*
 * Shows one notification's content full screen and lets the user share it or leave. onCreate reads
 * an id, title, message and a Noti_add flag from the intent extras, saves the flag in PrefStore,
 * and marks the row closed in the local noti_cal table. It then loads the message into a WebView,
 * either as a URL or as styled HTML. The saved flag later decides, in onBackPressed, the close
 * button and onResume, whether leaving returns to MainActivity and which banner path is used.
 * Sharing lists every app that accepts plain text and builds a different intent for WhatsApp than
 * for the rest.
 */
package brinoria.hindi.riddles;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import c.d.c.v0.b_2;
import c.d.c.y0.k;
import c.d.c.z;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

public class ST_Activity extends AppCompatActivity {
    String title;
    PrefStore pref = new PrefStore();
    String message;
    ImageView share;
    /**
     * Notification row id from the idd extra; stays 0 when the intent has no extras.
     */
    int idd;
    SQLiteDatabase db;
    String tablename = "noti_cal";
    WebView web;

    NestedScrollView scroll;
    LinearLayout ads_lay;
    AppCompatButton close;
    List<ResolveInfo> mShareTargets;
    /**
     * Copy of the Noti_add extra; the value read afterwards is the one saved in PrefStore under
     * the same key.
     */
    int Noti_add;
    /**
     * Shown in the sticky header and put first in shared text; stays empty when there are no
     * extras.
     */
    String stickyTitle = "";
    /**
     * Dialog shown while a page loads; replaced on every page start and dismissed in onDestroy.
     */
    Dialog loadingDialog;
    /**
     * Banner made by loadBannerAd, kept so it can be destroyed on the next load and in onDestroy.
     */
    PublisherAdView bannerAdView;

    @Override
    public void onBackPressed() {

        // A stored flag of 1 sends the user to MainActivity; the flag is cleared first, so later
        // exits take the other branch.
        if (pref.getInt2(ST_Activity.this, "Noti_add") == 1) {
            pref.putInt2(getApplicationContext(), "Noti_add", 0);
            startActivity(new Intent(ST_Activity.this, MainActivity.class));
            finish();
        } else {
            // When z.a() returns true the activity is not finished here; z.a("Noti_Exit_Ins") is
            // called instead, and the listener set in onCreate finishes the activity when its a()
            // runs.
            if (z.a()) {
                z.a("Noti_Exit_Ins");
            } else {
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        pref = new PrefStore();
        // All three tables are created if missing on every start, so the update and the query
        // below never meet a missing table in myDB.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tablename + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        web = (WebView) findViewById(R.id.web);
        scroll = (NestedScrollView) findViewById(R.id.scrool);
        share = (ImageView) findViewById(R.id.fab_share);
        ads_lay = findViewById(R.id.ads_lay);

        z.a(ST_Activity.this, "YOUR_IRONSOURCE_APP_KEY");
        z.a(ST_Activity.this, "YOUR_IRONSOURCE_APP_KEY", z.a_2.INTERSTITIAL);
        z.b();
        // Of this listener's callbacks only a() acts, by finishing the activity; the others are
        // left empty.
        z.a(new k() {
            @Override
            public void a() {

                finish();

            }

            @Override
            public void b() {

            }

            @Override
            public void a(b_2 e) {

            }

            @Override
            public void b(b_2 e) {

            }

            @Override
            public void c() {

            }

            @Override
            public void e() {

            }

            @Override
            public void d() {

            }
        });

        db.execSQL("update " + tablename + " set isclose='1' where id='" + idd + "'");
        Bundle extras = getIntent().getExtras();

        // Without extras, idd stays 0, title and message stay null and stickyTitle stays empty.
        if (extras != null) {
            idd = extras.getInt("idd");
            Noti_add = extras.getInt("Noti_add");
            title = extras.getString("title");
            message = extras.getString("message");
            pref.putInt2(getApplicationContext(), "Noti_add", Noti_add);
            stickyTitle = title;
        }
        // Sets isclose to 1 on the row whose id equals idd, now that idd holds the extra.
        db.execSQL("update " + tablename + " set isclose='1' where id='" + idd + "'");
        Cursor markCursor = db.rawQuery("select * from notify_mark where id =" + idd + " ", null);
        markCursor.getCount();
        markCursor.close();


        final FloatingActionButton share = (FloatingActionButton) findViewById(R.id.fab_share);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Html.fromHtml strips the markup so the shared text is plain; it is computed once
                // per tap and captured for the item listener.
                final String plainMessage = Html.fromHtml(message).toString();


                final Dialog dialog = new Dialog(ST_Activity.this,
                        android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.share_dialog1);
                ListView shareList = (ListView) dialog.findViewById(R.id.share_list);
                // The list is fetched again on each tap, so apps installed while the screen is
                // open appear; the adapter and the click handler both index into this same field.
                mShareTargets = getShareTargets();
                if (mShareTargets != null) {
                    shareList.setAdapter(new ShareAppAdapter());
                    shareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // position indexes mShareTargets directly because the adapter shows
                            // that list in order.
                            shareRiddle(mShareTargets.get(position), plainMessage, "Hindi Riddles");
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();


            }
        });

        web.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not run.
                return true;
            }
        });


        TextView sticky = (TextView) findViewById(R.id.sticky);
        sticky.setText(stickyTitle);


        web.getSettings().setJavaScriptEnabled(true);
        // The message is wrapped in a page whose @font-face loads Devlys_010.ttf from the app
        // assets, so the text is drawn in that font at 20px.
        String html = "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; <font face='devlys' > }</style>" +
                "<style> @font-face { font-family:'devlys'; src: url('file:///android_asset/Devlys_010.ttf') } </style> " +
                "</head> <body ><br>" + message + "</body></html>";

        System.out.println("message : " + message);

        // A message that begins with http is treated as a page address and loaded directly;
        // anything else is shown as HTML with an empty base URL.
        if (message.startsWith("http")) {
            web.loadUrl(message);
        } else {
            web.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }
        web.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView web_view, int error_code, String description, String failing_url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Dismisses the dialog held in LoadingDialogHelper.loadingDialog; any
                    // exception is swallowed so the call to super always runs.
                    LoadingDialogHelper.loadingDialog.dismiss();
                } catch (Exception e) {
                    //error dialog dismis.
                }
                super.onPageFinished(view, url);
            }

            // Each page start, a redirect included, replaces the loading dialog before it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = LoadingDialogHelper.createLoadingDialog(ST_Activity.this, "Loading... ", true);
                    loadingDialog.show();
                } catch (Exception e) {
                    // the loading dialog may fail to show; ignore it
                }
                super.onPageStarted(view, url, favicon);
            }

            // Every link followed inside the page is handed to an outside app through ACTION_VIEW,
            // and returning true keeps the WebView on the current page.
            public boolean shouldOverrideUrlLoading(WebView web_view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app opens this link; the page stays as it is
                }
                return true;
            }

        });
        close = (AppCompatButton) findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same exit rules as onBackPressed, except that finish is called before
                // MainActivity is started.
                if (pref.getInt2(ST_Activity.this, "Noti_add") == 1) {
                    pref.putInt2(getApplicationContext(), "Noti_add", 0);
                    Intent i = new Intent(ST_Activity.this, MainActivity.class);
                    finish();
                    startActivity(i);
                } else {
                    if (z.a()) {
                        z.a("Noti_Exit_Ins");
                    } else {
                        finish();
                    }
                }

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause passes the activity to z.a; onResume pairs this with z.b.
        z.a(ST_Activity.this);
    }

    @Override
    protected void onDestroy() {
        // Releases what this activity owns: the loading dialog, the banner and the myDB handle
        // opened in onCreate.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        db.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("@@@ssss");
        // Records an open for today under "open" plus getTodayDate(); the put runs only while that
        // key still reads 0.
        if (pref.getInt2(ST_Activity.this, "open" + getTodayDate()) == 0) {
            pref.putInt2(ST_Activity.this, "open" + getTodayDate(), 1);
        }
        // When the stored flag is not 1, the banner comes from MainActivity.attachAdView;
        // otherwise loadBannerAd builds its own.
        if (pref.getInt2(ST_Activity.this, "Noti_add") != 1) {
            MainActivity.attachAdView(ST_Activity.this, ads_lay);
        } else {
            loadBannerAd(ads_lay);
        }
        z.b(ST_Activity.this);
    }

    /**
     * Builds day/month/year without zero padding; Calendar months start at 0, so month index 2
     * with day 5 gives "5/3/" followed by the year.
     */
    public String getTodayDate() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int date = c.get(Calendar.DATE);
        return date + "/" + (month + 1) + "/" + year;
    }

    private List<ResolveInfo> getShareTargets() {
        // Only the action and the text/plain type decide which activities match; the extra text is
        // not what gets shared.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * Reads mShareTargets on every call, so the field must be set before the adapter is attached.
     */
    class ShareAppAdapter extends BaseAdapter {

        PackageManager packageManager = getPackageManager();

        public ShareAppAdapter() {
        }

        @Override
        public int getCount() {
            return mShareTargets.size();
        }

        @Override
        public Object getItem(int position) {
            return mShareTargets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its views cached in a holder only when
            // convertView is null; otherwise the holder is read back from the tag.
            ShareAppViewHolder holder = null;
            if (convertView == null) {
                holder = new ShareAppViewHolder();
                convertView = LayoutInflater.from(ST_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                holder.appIcon = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.appName = (TextView) convertView.findViewById(R.id.tv_app_name);
                holder.appPackageName = (TextView) convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ShareAppViewHolder) convertView.getTag();
            }
            // The icon and label are loaded through PackageManager each time a row binds, with the
            // package name shown under the label.
            ResolveInfo info = mShareTargets.get(position);
            holder.appIcon.setImageDrawable(info.loadIcon(packageManager));
            holder.appName.setText(info.loadLabel(packageManager));
            holder.appPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }

    }

    static class ShareAppViewHolder {
        ImageView appIcon;
        TextView appName;
        TextView appPackageName;
    }

    private void shareRiddle(ResolveInfo info, String text, String subject) {

        LegacyFontConverter fontConverter = new LegacyFontConverter();

        // Shared text is the title, a newline, then the plain message passed through
        // LegacyFontConverter.convert.
        String shareText = stickyTitle;
        shareText += "\n" + fontConverter.convert("" + text);


        if (info.activityInfo.packageName.equals("com.whatsapp")) {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setType("text/*");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            Uri uri = Uri
                    .parse("whatsapp://send?text=" + Uri.encode("हिंदी पहेलियाँ के माध्यम से साझा किया गया\n" +
                            "http://app-link.example/riddles\n" +
                            "\n" +
                            shareText +
                            "\n\n" +
                            "अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, " +
                            "आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। " +
                            "अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!! नीचे दिए गए लिंक पर क्लिक करें।\n" +
                            "http://app-link.example/riddles"));
            // The SEND action set above is replaced by VIEW here, so the intent opens the whatsapp
            // URI.
            whatsappIntent.setAction(Intent.ACTION_VIEW);
            whatsappIntent.setData(uri);
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "हिंदी पहेलियाँ के माध्यम से साझा किया गया\n" +
                    "http://app-link.example/riddles\n" +
                    "\n" +
                    shareText +
                    "अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, " +
                    "आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। " +
                    "अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!!  \n" +
                    "नीचे दिए गए लिंक पर क्लिक करें।....\n" +
                    "http://app-link.example/riddles");
            // Setting the component sends the text straight to the activity picked in the dialog
            // instead of showing a chooser.
            sendIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            sendIntent.setType("text/*");
            startActivity(sendIntent);
        }

    }

    /**
     * Builds a fresh smart banner, makes it the only child of the container, and shows the
     * container only after an ad loads.
     */
    private void loadBannerAd(final LinearLayout mBannerContainer) {

        // The banner made on the last resume is replaced, so it is destroyed first.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        final PublisherAdView publisherAdView = new PublisherAdView(ST_Activity.this);
        bannerAdView = publisherAdView;
        publisherAdView.setAdSizes(AdSize.SMART_BANNER);
        publisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        try {
            // Any exception while clearing the container is printed and ignored, so the new banner
            // is still added.
            mBannerContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBannerContainer.addView(publisherAdView);
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("------------ad faild : " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                System.out.println("------------ad ok");
                // The container becomes visible only on success; a failed load only logs the error
                // code.
                mBannerContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);


    }


}
