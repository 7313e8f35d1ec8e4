/*
 * Shows the user's favorite riddles one per page in a ViewPager, with a counter, previous/next
 * arrows, a go-to dialog, a remove-favorite button and a share picker. loadFavorites reads every
 * fav_id from fav_table and looks up its riddle text and answer in master_table. The results go
 * into three parallel lists that the pager adapter, the listeners and shareRiddle all index by the
 * pager's current item. Removing a favorite deletes the row, drops that index from all three lists
 * and rebuilds the adapter. The database opened in loadFavorites stays open for the listeners and
 * is closed in onDestroy.
 */
package brinoria.hindi.riddles;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.d.c.z;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class favfullview extends AppCompatActivity {

    ViewPager viewPager;
    FavoritesPagerAdapter adapter;
    /**
     * Shared by loadFavorites and the go-to button, which each assign a fresh query result here
     * and close it when done.
     */
    Cursor cursor;
    /**
     * Opened in loadFavorites, which onCreate always calls, so listeners and onDestroy can rely on
     * it being set.
     */
    SQLiteDatabase database;
    ImageView prevButton, nextButton, bookmarkButton, shareButton;
    ImageView gotoButton;
    TextView countText;
    TextView titleView;
    RelativeLayout gotoLayout;
    /**
     * Refilled each time the share dialog opens; ShareAppAdapter and the dialog's item click both
     * read it by list position, so row i and item i are the same app.
     */
    private List<ResolveInfo> shareActivities;
    PrefStore prefs = new PrefStore();
    /**
     * riddleTexts, riddleIds and answerTexts are parallel: index i of each belongs to the same
     * favorite, in fav_table cursor order. Any removal must take out the same index from all
     * three, or pages would pair the wrong question, answer and id.
     */
    ArrayList<String> riddleTexts = new ArrayList<>();
    ArrayList<Integer> riddleIds = new ArrayList<>();
    ArrayList<String> answerTexts = new ArrayList<>();
    TextView emptyText;
    /**
     * currentPosition is set by onPageScrolled, so it is still 0 when loadFavorites first passes
     * it to the pager.
     */
    int currentPosition, clickCount;
    LinearLayout adsLayout;

    public favfullview() {
    }

    /**
     * The sample extra is only there to build a plain-text ACTION_SEND query for the package
     * manager; the intent itself is never started, since shareRiddle builds its own.
     */
    private List<ResolveInfo> getShareActivities() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        return this.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * Back always opens bookmarcommon explicitly and finishes this screen, rather than returning
     * to whatever is on the back stack.
     */
    public void onBackPressed() {
        Intent i = new Intent(this, bookmarcommon.class);
        startActivity(i);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is first laid out without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favfullview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("पसंदीदा");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        z.b();
        z.a(new c.d.c.y0.k() {

            // The no-argument a() callback takes the same path as back: open bookmarcommon and
            // finish. The other callbacks do nothing.
            public void a() {
                Intent intent = new Intent(favfullview.this, bookmarcommon.class);
                startActivity(intent);
                finish();

            }

            public void b() {
            }

            public void c() {
            }

            public void d() {
            }

            public void e() {
            }

            @Override
            public void a(c.d.c.v0.b_2 error) {
            }

            @Override
            public void b(c.d.c.v0.b_2 error) {
            }
        });


        // All views must be looked up before loadFavorites, which sets the pager adapter and
        // attaches listeners to these fields.
        viewPager = (ViewPager) findViewById(R.id.vPager);
        prevButton = (ImageView) findViewById(R.id.prevbut);
        nextButton = (ImageView) findViewById(R.id.nxtbut);
        countText = (TextView) findViewById(R.id.cunttxt);
        titleView = (TextView) findViewById(R.id.titlevpger);
        bookmarkButton = (ImageView) findViewById(R.id.bookmark);
        shareButton = (ImageView) findViewById(R.id.share);
        gotoLayout = (RelativeLayout) findViewById(R.id.fRgoto);
        gotoButton = (ImageView) findViewById(R.id.fgoto2);
        emptyText = (TextView) findViewById(R.id.emptytxt);
        loadFavorites();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes the database kept open since loadFavorites so the page, bookmark and go-to listeners
     * can query it while the screen lives.
     */
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    /**
     * The ad layout is looked up again and the ad view attached on every resume, not only once in
     * onCreate.
     */
    protected void onResume() {
        super.onResume();
        adsLayout = findViewById(R.id.ads_lay);
        MainActivity.attachAdView(this, adsLayout);
    }

    /**
     * Asks for a 1-based position and jumps the pager there, then updates the counter and arrows
     * itself to match.
     */
    public void showGotoDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getCurrentFocus();
        dialog.setContentView(R.layout.goto_lay);
        TextView dailogText = (TextView) dialog.findViewById(R.id.dailogtext);
        final EditText editText1 = (EditText) dialog.findViewById(R.id.editText1);
        Button goButton = (Button) dialog.findViewById(R.id.img6);
        dialog.show();
        dailogText.setText("आप किस पद पर जाना चाहते हैं?");
        goButton.setText("चले जाओ");
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The upper bound comes from a fresh fav_table count taken at click time, not from
                // riddleIds.
                cursor = database.rawQuery("select * from fav_table", null);
                // Checks run in order: empty input, then a BigInteger comparison against the
                // count, then zero. Comparing as BigInteger first rejects numbers above the count,
                // even ones too long for an int, before parseInt runs. With 5 favorites, "7" shows
                // the range message, "0" passes the second check and is caught by the third, and
                // "3" continues.
                if (editText1.getText().toString().length() == 0) {
                    Toast.makeText(favfullview.this, "नंबर डालें", Toast.LENGTH_SHORT).show();
                } else if (new BigInteger(editText1.getText().toString()).compareTo(BigInteger.valueOf(cursor.getCount())) > 0) {
                    LoadingDialogHelper.showMessage(favfullview.this, "1 से " + cursor.getCount() + " तक मान दर्ज करें");
                } else if (Integer.parseInt(editText1.getText().toString()) == 0) {
                    LoadingDialogHelper.showMessage(favfullview.this, "1 से " + cursor.getCount() + " तक मान दर्ज करें");
                } else {
                    // The user types a 1-based number and the pager is 0-based, so "3" selects
                    // item 2 and the counter reads "3/5".
                    viewPager.setCurrentItem(Integer.parseInt("" + editText1.getText().toString()) - 1);
                    countText.setText(editText1.getText().toString() + "/" + cursor.getCount());
                    // Arrow rule: the first page hides prev, the last page hides next, and a
                    // single favorite hides both.
                    if (editText1.getText().toString().trim().equals("1")) {
                        if (cursor.getCount() == 1) {
                            prevButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            prevButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    } else if (cursor.getCount() == Integer.parseInt(editText1.getText().toString().trim())) {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.INVISIBLE);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    // The keyboard is hidden before the dialog closes so it does not stay over the
                    // pager.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
                // Closed on every branch, including the ones that only show a message and keep the
                // dialog open.
                cursor.close();
            }
        });
    }

    public void loadFavorites() {
        Context context = getApplicationContext();
        // Opens the private app database by name, creating the file if it is missing; the handle
        // is kept in the field for the listeners.
        database = context.openOrCreateDatabase("phaliyan.db", MODE_PRIVATE, null);
        cursor = database.rawQuery("select * from fav_table", null);
        System.out.println("cursor countfav " + cursor.getCount());
        if (cursor.getCount() > 0) {
            // For each fav_table row, the id is stored and master_table is queried for that id to
            // get the riddle text and answer. moveToFirst assumes every fav_id has a matching
            // master_table row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                riddleIds.add(cursor.getInt(cursor.getColumnIndex(("fav_id"))));
                Cursor cursor1 = database.rawQuery("select * from master_table where id='" + cursor.getString(cursor.getColumnIndex("fav_id")) + "'", null);
                cursor1.moveToFirst();
                riddleTexts.add(cursor1.getString(cursor1.getColumnIndex("riddles_details")));
                answerTexts.add(cursor1.getString(cursor1.getColumnIndex("answer")));
                cursor1.close();
            }
            // The adapter receives the same list objects, so later removals affect the pages once
            // the adapter is rebuilt.
            adapter = new FavoritesPagerAdapter(favfullview.this, answerTexts, riddleIds, riddleTexts);
            viewPager.setAdapter(adapter);
            // currentPosition is still 0 here, and the stored "position" preference replaces it
            // straight away.
            viewPager.setCurrentItem(currentPosition);
            int position = prefs.getInt2(favfullview.this, "position");
            viewPager.setCurrentItem(position);
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            // The bookmark icon shows whether the current id is still in fav_table. It is
            // refreshed again on every scroll callback.
            Cursor cursor2 = database.rawQuery("select * from fav_table where fav_id='" + riddleIds.get(viewPager.getCurrentItem()).toString() + "' ", null);
            if (cursor2.getCount() == 0) {
                bookmarkButton.setImageResource(R.drawable.unfav);
            } else {
                bookmarkButton.setImageResource(R.drawable.favuorite);
            }
            cursor2.close();

            gotoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showGotoDialog();
                }
            });
            // Prev and next move one page. They are hidden at the ends, so they normally stay
            // within 0 to size-1.
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    clickCount++;
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    clickCount++;
                }
            });
            // The work is done in onPageScrolled rather than onPageSelected, so the counter,
            // arrows and icon refresh on each scroll frame. Here i is the index of the leftmost
            // visible page. With 4 favorites at index 3, the counter reads "4/4" and next is
            // hidden.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    currentPosition = i;
                    countText.setText(currentPosition + 1 + "/" + riddleIds.size());

                    if (i == 0) {
                        if (riddleIds.size() == 1) {
                            prevButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            prevButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    } else if (riddleIds.size() - 1 == i) {
                        nextButton.setVisibility(View.INVISIBLE);
                        prevButton.setVisibility(View.VISIBLE);
                    } else{
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);

                    }
                    // A fav_table lookup runs on every scroll callback to keep the icon in step
                    // with the table.
                    Cursor cursor2 = database.rawQuery("select * from fav_table where fav_id='" + riddleIds.get(viewPager.getCurrentItem()).toString() + "' ", null);
                    if (cursor2.getCount() == 0) {
                        bookmarkButton.setImageResource(R.drawable.unfav);
                    } else {
                        bookmarkButton.setImageResource(R.drawable.favuorite);
                    }
                    cursor2.close();

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showShareDialog();
                }
            });

            // Removes the current favorite. If its row is already gone, nothing changes. The
            // pager's current item stays the same across the three list removals because the
            // adapter is only replaced afterwards. With 3 favorites on index 1, the row is
            // deleted, 2 remain, and the pager moves to index 0. When none remain, the screen
            // returns to bookmarcommon.
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cursor cursor1 = database.rawQuery("select * from fav_table where fav_id='" + riddleIds.get(viewPager.getCurrentItem()).toString() + "' ", null);
                    if (cursor1.getCount() == 0) {

                    } else {
                        database.execSQL("delete from fav_table where fav_id = '" + riddleIds.get(viewPager.getCurrentItem()).toString() + "'");
                        bookmarkButton.setImageResource(R.drawable.unfav);
                        Toast.makeText(favfullview.this, "पसंदीदा से हटाया गया", Toast.LENGTH_SHORT).show();
                        riddleTexts.remove(viewPager.getCurrentItem());
                        riddleIds.remove(viewPager.getCurrentItem());
                        answerTexts.remove(viewPager.getCurrentItem());
                        int current = viewPager.getCurrentItem();
                        adapter = new FavoritesPagerAdapter(favfullview.this, answerTexts, riddleIds, riddleTexts);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(current - 1);
                        if (riddleIds.size() == 0) {
                            Intent intent = new Intent(favfullview.this, bookmarcommon.class);
                            startActivity(intent);
                            finish();
                        }


                    }
                    cursor1.close();
                }
            });
        } else {
            // With no favorites, only the empty message is shown and none of the button listeners
            // are attached.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("पसंदीदा नहीं ");
        }
        cursor.close();
    }

    /**
     * The app list is re-queried each time the dialog opens, so newly installed share targets
     * appear. The adapter and click handler are set only when the query returns a list.
     */
    public void showShareDialog() {
        Dialog dialog = new Dialog(favfullview.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.share_dialog1);
        ListView shareListView = (ListView) dialog.findViewById(R.id.share_list);

        this.shareActivities = getShareActivities();
        if (this.shareActivities != null) {
            shareListView.setAdapter(new ShareAppAdapter());
            shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    shareRiddle(shareActivities.get(i));
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Shares the question and answer on the pager's current page. One package name gets a view
     * intent whose URI carries the message. Every other app gets an explicit ACTION_SEND with the
     * same text as EXTRA_TEXT.
     */
    private void shareRiddle(ResolveInfo resolveInfo) {
        if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setType("text/*");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Riddles");
            // Uri.encode escapes the whole message, so the newlines and Devanagari text survive
            // inside the URI query.
            Uri data = Uri.parse("whatsapp://send?text=" + Uri.encode("हिंदी पहेलियाँ ऐप इंस्टॉल करने के लिए नीचे दिए गए लिंक पर क्लिक करें." + "\n\n" + "http://share.example/app" + "\n\n" + "सवाल : " + riddleTexts.get(viewPager.getCurrentItem()) + "\n" + "उत्तर : " + answerTexts.get(viewPager.getCurrentItem()) + "\n\n" + "अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!!." + " \n" + "डाउनलोड करने के लिए नीचे दिए गए लिंक पर क्लिक करें:" + "\n\n" + "http://share.example/app"));
            // The action is switched to ACTION_VIEW, and setData clears the type set above, so the
            // URI and the package alone decide which app handles it.
            whatsappIntent.setAction(Intent.ACTION_VIEW);
            whatsappIntent.setData(data);
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Learning" + "\n");
        intent.putExtra(Intent.EXTRA_TEXT, "हिंदी पहेलियाँ ऐप इंस्टॉल करने के लिए नीचे दिए गए लिंक पर क्लिक करें." + "\n\n" + "http://share.example/app" + "\n\n" + "सवाल : " + riddleTexts.get(viewPager.getCurrentItem()) + "\n" + "उत्तर : " + answerTexts.get(viewPager.getCurrentItem()) + "\n\n" + "अपनी बौद्धिक क्षमता सीखने की अपनी सोचने की क्षमता को विकसित करने के लिए, आप उस हैंडसेट के माध्यम से फैल रहे हैं जो लंबे समय से व्यापक रूप से सुना जाता है। अपने दोस्तों के साथ अपनी कार्यशाला साझा करने के लिए यहां क्लिक करें !!!." + " \n" + "डाउनलोड करने के लिए नीचे दिए गए लिंक पर क्लिक करें:" + "\n\n" + "http://share.example/app");
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // Setting the component targets the chosen activity directly, so no system chooser
        // appears.
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        intent.setType("text/*");
        startActivity(intent);
    }

    /**
     * Builds one page per favorite from the three lists it is given, which must stay the same
     * length because getCount reads only ids.
     */
    public class FavoritesPagerAdapter extends PagerAdapter {

        ArrayList<Integer> ids;
        ArrayList<String> questions;
        ArrayList<String> answers;
        Context context;

        public FavoritesPagerAdapter(favfullview activity, ArrayList<String> answers, ArrayList<Integer> ids, ArrayList<String> questions) {
            this.context = activity;
            this.answers = answers;
            this.ids = ids;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return this.ids.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated, added to the container and returned as its own key. That is
            // why isViewFromObject compares identity and destroyItem just removes the view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fullviewadapter2_context, container, false);
            TextView questionText = (TextView) view.findViewById(R.id.textquestion);
            Button btn = (Button) view.findViewById(R.id.btn);
            final CardView cardView = (CardView)view.findViewById(R.id.phalicv1);

            // Toggles the answer card. isShown is true only when the card and all its ancestors
            // are visible.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cardView.isShown()){
                        cardView.setVisibility(View.GONE);
                    }else{
                        cardView.setVisibility(View.VISIBLE);

                    }
                }
            });


            TextView answerText = (TextView) view.findViewById(R.id.textquestion1);
            questionText.setText(questions.get(position));
            answerText.setText(answers.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shrinks and fades pages during a swipe. A page within one width of centre is scaled between
     * 0.85 and 1 and faded between 0.5 and 1 alpha. At position 0.1 the scale is 0.9 and the alpha
     * is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67. At 0.5 or beyond, the scale stays at 0.85 and the alpha
     * at 0.5.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // The margins are half the size lost to scaling. The translation moves shrunken
                // pages back toward centre. For a 1000 by 2000 page at scale 0.9, horzMargin is 50
                // and vertMargin is 100, so the shift is 50 - 100/2 = 0.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    /**
     * Lists the apps found by getShareActivities using Main4Activity's ShareViewHolder. A recycled
     * row keeps its holder in the view tag, so lookups happen only when a row is first inflated.
     */
    class ShareAppAdapter extends BaseAdapter {
        PackageManager packageManager = getPackageManager();

        public ShareAppAdapter() {
        }

        public int getCount() {
            return shareActivities.size();
        }

        public Object getItem(int i) {
            return shareActivities.get(i);
        }

        /**
         * Every row reports id 0; item clicks are handled by position, not by id.
         */
        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            Main4Activity.ShareViewHolder viewHolder;
            if (view == null) {
                viewHolder = new Main4Activity.ShareViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_share_app, viewGroup, false);
                viewHolder.icon = (ImageView) view.findViewById(R.id.iv_logo);
                viewHolder.appName = (TextView) view.findViewById(R.id.tv_app_name);
                viewHolder.packageName = (TextView) view.findViewById(R.id.tv_app_package_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (Main4Activity.ShareViewHolder) view.getTag();
            }
            ResolveInfo resolveInfo = shareActivities.get(i);
            // The icon and label are loaded through the package manager each time a row is bound.
            // The package name comes straight from the activity info.
            viewHolder.icon.setImageDrawable(resolveInfo.loadIcon(this.packageManager));
            viewHolder.appName.setText(resolveInfo.loadLabel(this.packageManager));
            viewHolder.packageName.setText(resolveInfo.activityInfo.packageName);
            return view;
        }
    }
}
