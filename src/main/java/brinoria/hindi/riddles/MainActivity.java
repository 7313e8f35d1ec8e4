/*
 * Shows the list of riddle subjects and runs the app's launch, notification, feedback and exit
 * flows. onCreate sets things up in a fixed order. On first run it copies the bundled database,
 * then reads the mastersub table from phaliyan.db into the RecyclerView. It then closes that
 * handle and points the shared database field at myDB, where it creates its tables and marks a
 * tapped notification as closed. onResume reattaches the shared static banner view and counts
 * unread noti_cal rows for the badge; onDestroy closes myDB. A second back press leads through the
 * rate dialog, the feedback dialog or straight to the exit dialog, while PrefStore flags keep
 * token registration and referrer reporting from repeating on every launch.
 */
package brinoria.hindi.riddles;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.c.z;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself both as the drawer's item listener and as the install referrer client's
 * listener, so drawer clicks and referrer setup callbacks all arrive on this same instance and can
 * share its fields.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, InstallReferrerStateListener {
    /**
     * rateChoice starts at 0 and becomes 1 when a button in the rate dialogs is pressed; the
     * dialogs' dismiss listeners read it to decide whether to continue to the exit path.
     * backPressCount is 0 until the first back press; after that, any back press with the drawer
     * closed starts the exit flow instead of showing the hint toast.
     */
    int rateChoice, backPressCount;
    /**
     * Holds the first_time_privacy and db_move flags read and written in onCreate and in the
     * privacy dialog.
     */
    PrefStore settingsPrefs;
    /**
     * Only used inside loadSubjects, which closes it before returning.
     */
    Cursor subjectCursor;
    RecyclerView recyclerView;
    RiddleTitleAdapter adapter;
    /**
     * ids and titles are parallel lists: position i in each comes from the same mastersub row, and
     * RiddleTitleAdapter receives both.
     */
    ArrayList<Integer> ids;
    ArrayList<String> titles;
    /**
     * Points at phaliyan.db while loadSubjects runs in onCreate, then at myDB for the rest of the
     * activity's life, so onResume, the notification lookup and onDestroy all work on myDB.
     */
    SQLiteDatabase database;
    InstallReferrerClient referrerClient;
    /**
     * Copies and opens the bundled database; it is only used on the first run, while the db_move
     * flag is 0.
     */
    AssetDatabaseHelper dbHelper;
    TextView versionCodeText;
    TextView versionNameText;
    /**
     * Unread-notification badge, updated in onResume from the count of noti_cal rows whose isclose
     * is '0'.
     */
    TextView notificationCountText;
    /**
     * Created in onCreate and also read inside its own success listener to start the update flow.
     */
    AppUpdateManager updateManager = null;

    // For Ads
    public static LinearLayout adContainer;
    /**
     * Container that onResume passes to attachAdView, so the shared banner is moved into it on
     * every resume.
     */
    LinearLayout adsLayout;
    /**
     * Both are static, so the banner view and its request outlive this activity instance;
     * attachAdView moves the same view between containers rather than building a new one.
     */
    static PublisherAdRequest adRequest;
    static PublisherAdView adView;
    /**
     * Set to 1 as soon as an exit path goes through z.a("App_Exit_Ins"); from then on onResume no
     * longer calls loadInterstitial.
     */
    int exitAdShown = 0;

    // for install referrer
    String referrerSource = "", referrerMedium = "", referrerCampaign = "";

    /**
     * Puts the shared static adView into the given container. A view can have only one parent, so
     * any earlier parent is emptied first; without that step addView would throw. If no banner was
     * ever built, adView is null: the container is still made visible and emptied, then the
     * failing addView is caught and ignored.
     */
    public static void attachAdView(Context context, LinearLayout adContainer) {
        MainActivity.adContainer = adContainer;

        try {
            if (adView != null) {
                // removeAllViews clears every child of the old parent, not just the banner, which
                // is why the old container must hold nothing else.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        } catch (Exception e) {
        }
    }

    /**
     * Static stores for app-wide flags (token state, referrer check, notification ids) and rating
     * flags (ratecheckval, INTERSTITIAL_AD_Noti_Exit); they are read from onCreate, onBackPressed
     * and the rate dialog.
     */
    static PrefStore appPrefs = new PrefStore();
    static PrefStore ratePrefs = new PrefStore();

    /**
     * Calls z.b() and registers a listener with z.a; of all the callbacks, only the no-argument
     * a() does anything, and it opens the exit dialog. Every other callback has an empty body.
     */
    private void loadInterstitial() {
        z.b();
        z.a(new c.d.c.y0.k() {

            @Override
            public void a() {
                // Posting through runOnUiThread keeps the dialog creation on the UI thread,
                // whichever thread calls a().
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showExitDialog();
                    }
                });
            }

            @Override
            public void a(c.d.c.v0.b_2 supersonicError) {

            }

            @Override
            public void b(c.d.c.v0.b_2 supersonicError) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }
        });


    }

    /**
     * Builds a new banner view, keeps it in the static adView field and starts loading it;
     * onCreate calls this only when the network is available. The listener only logs, so a failed
     * load leaves the view in place and empty.
     */
    private void loadBanner() {
        adView = new PublisherAdView(MainActivity.this);
        adView.setAdSizes(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(int errorCode) {
                System.out.println("------------ad faild : " + errorCode);
            }

            public void onAdLoaded() {
                System.out.println("------------ad ok");
                super.onAdLoaded();
            }
        });
        // The request is stored statically alongside the view; loadAd starts an asynchronous load,
        // so attachAdView can place the view before any ad arrives.
        adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * This disconnect callback calls referrerClient.startConnection(this) again with this activity as listener,
     * so setup starts over.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("onInstallReferrerServiceDisconnected");
        referrerClient.startConnection(this);
    }

    /**
     * Request code 200 is the one passed to startUpdateFlowForResult in onCreate, so this only
     * reacts to the in-app update flow. Any result other than RESULT_OK, including the user
     * backing out, shows a centered failure toast.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {

            if (resultCode != RESULT_OK) {
                Toast toast = Toast.makeText(this, "Update Failed.... Please try again", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Back handling goes in stages. An open drawer is just closed. With the drawer closed, the
     * first press raises backPressCount from 0 to 1 and shows a hint toast. Any later press takes
     * the exit route: showRateDialog when INTERSTITIAL_AD_Noti_Exit reads 0, otherwise
     * z.a("App_Exit_Ins") or showExitDialog depending on z.a(). super.onBackPressed() is never
     * called, so in the shown paths the activity only ends through the finish() that
     * showExitDialog schedules.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (backPressCount != 0) {
                if (ratePrefs.getInt2(MainActivity.this, "INTERSTITIAL_AD_Noti_Exit") == 0) {
                    showRateDialog();
                } else {
                    // When z.a() returns true, exitAdShown is set before the call so that onResume
                    // stops calling loadInterstitial; when it returns false, the exit dialog opens
                    // directly.
                    if (z.a()) {
                        exitAdShown = 1;
                        z.a("App_Exit_Ins");
                    } else {
                        showExitDialog();
                    }
                }
            } else {
                backPressCount++;
                LoadingDialogHelper.showToast(MainActivity.this, "\u092c\u093e\u0939\u0930 \u0928\u093f\u0915\u0932\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u090f\u0915 \u092c\u093e\u0930 \u092b\u093f\u0930 \u0938\u0947 \u0926\u092c\u093e\u090f\u0902");
            }

        }
    }

    /**
     * The order of steps matters. loadSubjects must run while database still points at
     * phaliyan.db, and the close and reopen on myDB must happen before the myDB tables are created
     * and the notification extras are looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Requests a full-screen window, hiding the status bar for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settingsPrefs = new PrefStore();
        titles = new ArrayList<>();
        ids = new ArrayList<>();
        dbHelper = new AssetDatabaseHelper(MainActivity.this);
        notificationCountText = (TextView) findViewById(R.id.notification_count);
        recyclerView = (RecyclerView) findViewById(R.id.reycler);
        // A span count of 1 makes the grid a single-column list of subject titles.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The version code and name fields sit in the first header view of the navigation drawer.
        View hView = navigationView.getHeaderView(0);
        versionCodeText = (TextView) hView.findViewById(R.id.version_code);
        versionNameText = (TextView) hView.findViewById(R.id.version_name);
        navigationView.setNavigationItemSelectedListener(this);

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("Android", "Android ID : " + android_id);


        // The privacy dialog appears on every launch until its agree button stores
        // first_time_privacy = 1.
        if (settingsPrefs.getInt2(this, "first_time_privacy") == 0) {
            showPrivacyDialog();
        }
        // Listens for the local "registrationComplete" broadcast and then subscribes to the
        // "global" topic. The filter already limits delivery to that action, so the equals check
        // always matches when this runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                }
            }
        }, new IntentFilter("registrationComplete"));
        // Picks one of two token tasks. If isvalid is 0 and a token is stored, RegisterTokenTask
        // sends the current token. If isvalid is set, UpdateTokenTask runs only when fcm_update is
        // below the current version code. Both tasks store the version code as fcm_update when
        // they finish. Example: fcm_update 12 and version code 13 triggers an update and stores
        // 13, and the next launch skips it because 13 < 13 is false.
        if (appPrefs.getInt2(this, "isvalid") == 0) {
            if (appPrefs.getString2(this, "token").length() > 0) {

                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                // Appending "" turns a null token into the text "null" instead of passing null to
                // the task.
                new RegisterTokenTask().execute(refreshedToken + "");

                System.out.println("refreshedToken===1 : \n" + refreshedToken);

            }//firebase
        } else {
            if (appPrefs.getInt2(this, "fcm_update") < LoadingDialogHelper.getVersionCode(MainActivity.this)) {

                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                System.out.println("refreshedToken===2 : \n" + refreshedToken);
                new UpdateTokenTask().execute(refreshedToken + "");

            }//firebase update
        }


        System.out.println("android_id : " + LoadingDialogHelper.getAndroidId(MainActivity.this));

        // First-run copy of the bundled database. An IOException from copyDatabase is only
        // printed, but a failing createDatabase throws an Error that ends the app, and a
        // SQLException from openDatabase is rethrown. db_move is set to 1 only after all three
        // steps return, so a crash before that point repeats the copy on the next launch.
        if (settingsPrefs.getInt2(getApplicationContext(), "db_move") == 0) {
            dbHelper = new AssetDatabaseHelper(this);

            try {
                dbHelper.copyDatabase();

            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("copyDataBase");

            try {
                dbHelper.createDatabase();
                System.out.println("createDataBase");
            } catch (IOException e) {
                System.out.println(e + "Unable to create database");
                throw new Error("Unable to create database");
            }
            System.out.println("createDataBase1");

            try {
                dbHelper.openDatabase();
            } catch (SQLException s) {

                throw s;

            }
            System.out.println("openDataBase");
            System.out.println("openDataBase1");

            settingsPrefs.putInt2(getApplicationContext(), "db_move", 1);

        }

        // This handle to phaliyan.db serves loadSubjects just below; it is then closed and the field
        // reassigned to myDB, so every later query runs against myDB.
        database = getApplicationContext().openOrCreateDatabase("phaliyan.db", MODE_PRIVATE, null);
        // fav_table lives in phaliyan.db, created beside the bundled data. IF NOT EXISTS leaves an
        // existing table and its rows untouched on every later launch.
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                + "fav_table"
                + " (nid"
                + " integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "fav_id integer);");
        // Has to run before the close just below, because it queries the database field, which
        // still points at phaliyan.db here.
        loadSubjects();
        versionCodeText.setText(LoadingDialogHelper.getVersionCode(this) + "");
        versionNameText.setText(LoadingDialogHelper.getVersionName(this) + "");

        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);


        z.a(MainActivity.this, "YOUR_APP_KEY");
        z.a(MainActivity.this, "YOUR_APP_KEY", z.a_2.INTERSTITIAL);

        // Without a network no new banner is built, so adView keeps whatever value it already had,
        // null on a first launch, and attachAdView then leaves the ad container empty.
        if (LoadingDialogHelper.isNetworkAvailable(this)) {
            loadBanner();
        }

        // Closing first keeps only one open handle in the database field; every query after this
        // point runs on myDB.
        database.close();
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

        // Rows with isclose '0' are the unread notifications counted in onResume; a tapped
        // notification is marked '1' further down. isshow defaults to 0 when an insert leaves it
        // out.
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                + "noti_cal"
                + " (id"
                + " integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "title VARCHAR,"
                + "message VARCHAR,"
                + "date VARCHAR,"
                + "time VARCHAR,"
                + "isclose INT(4),"
                + "isshow INT(4) default 0,"
                + "type VARCHAR,"
                + "bm VARCHAR,"
                + "ntype VARCHAR,"
                + "url VARCHAR"
                + ");");
        // Each CREATE TABLE IF NOT EXISTS runs on every launch but only creates tables that are
        // missing; an existing table keeps its old columns, since none of these statements alters
        // a schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                + "notify_mark"
                + " (uid"
                + " integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "id integer);");
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                + "notes"
                + " (id"
                + " integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "des VARCHAR,"
                + "date VARCHAR,"
                + "time VARCHAR,"
                + "day VARCHAR,"
                + "month VARCHAR,"
                + "year VARCHAR,"
                + "isremaind INT(4),"
                + "isclose INT(4));");
        database.execSQL("create table if not exists qus_like_table (sno integer not null primary key autoincrement,q_id integer)");
        database.execSQL("create table if not exists ans_like_table (sno integer not null primary key autoincrement,a_id integer)");
        database.execSQL("create table if not exists artical_like_table (sno integer not null primary key autoincrement,a_id integer)");
        //sale and buy
        database.execSQL("create table if not exists sale_buy_category_table (id integer not null,category varchar)");
        database.execSQL("create table if not exists sale_buy_product_table (id integer not null,product varchar,cid varchar,imgurl varchar)");
        database.execSQL("create table if not exists dam_details_master (dam_name varchar,d_id varchar,imgurl varchar,details varchar,description varchar)");
        database.execSQL("create table if not exists dam_details (dam_name varchar,d_id varchar,cat_name varchar,quantity varchar,date varchar)");

        database.execSQL("create table if not exists weather_areas (id integer,area_ID varchar,area_name varchar,area_name_tamil varchar,lat varchar,lan varchar,district varchar,district_tamil varchar,state varchar,country varchar)");


        // Extras are present when the activity is started with a notification's message, title and
        // type; with no extras this whole block is skipped.
        Bundle bd = getIntent().getExtras();


        if (bd != null) {
            String msg = bd.getString("message");
            String title = bd.getString("title");
            String tp = bd.getString("type");
            bd.getString("str_date");
            bd.getString("str_time");
            bd.getInt("idd");

            // a missing extra clears all three values
            try {
                tp.equals("s");
                title.equals("s");
                msg.equals("s");
            } catch (Exception e) {
                msg = "";
                title = "";
                tp = "";
            }
            // Type "st" looks up the matching noti_cal row, marks it closed and opens ST_Activity
            // with its id; any other non-empty type only marks the row closed; an empty type does
            // nothing. Example: title "t", message "m", type "st", with a matching row id 5, sets
            // isclose '1' for id 5, stores Noti_id 5 and Noti_add 1, and starts ST_Activity with
            // idd 5.
            if (tp.equals("st")) {
                String query1 = "select id from noti_cal where title = ? AND message = ? AND type = ?";

                // The lookup expects a noti_cal row with the same title, message and type; the ?
                // placeholders bind the three values, and the first match's id is used.
                Cursor c1 = database.rawQuery(query1, new String[]{title, msg, tp});
                c1.moveToFirst();
                database.execSQL("update noti_cal set isclose='1' where id = '" + c1.getInt(0) + "'");
                Intent intent = new Intent(MainActivity.this, ST_Activity.class);
                intent.putExtra("idd", c1.getInt(0));
                intent.putExtra("title", title);
                intent.putExtra("message", msg);
                intent.putExtra("Noti_add", 1);
                // The same id and flag also go into appPrefs, so they are kept outside the intent
                // as well.
                appPrefs.putInt2(getApplicationContext(), "Noti_id", c1.getInt(0));
                appPrefs.putInt2(getApplicationContext(), "Noti_add", 1);
                c1.close();
                startActivity(intent);
            } else if (!tp.equals("")) {
                // Same lookup as the "st" branch, but without opening another screen.
                String query1 = "select id from noti_cal where title = ? AND message = ? AND type = ?";
                Cursor c1 = database.rawQuery(query1, new String[]{title, msg, tp});
                c1.moveToFirst();
                database.execSQL("update noti_cal set isclose='1' where id = '" + c1.getInt(0) + "'");
                c1.close();
            }

        }

        // Asks for update info asynchronously; the flow starts only when an update is available
        // and the IMMEDIATE type is allowed. Request code 200 routes the outcome to
        // onActivityResult.
        updateManager = AppUpdateManagerFactory.create(MainActivity.this);
        updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 200);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The referrer lookup runs only with a network and while referrerCheck is 0.
        if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {
            if (appPrefs.getInt2(this, "referrerCheck") == 0) {

                // The referrer lookup starts only while referrerCheck is 0; the setup callback
                // onInstallReferrerSetupFinished(int) sets that flag on a successful connection.
                referrerClient = InstallReferrerClient.newBuilder(this).build();
                // startConnection returns before setup completes; the result arrives later in
                // onInstallReferrerSetupFinished, so isReady is logged on both sides of the call.
                System.out.println("Referrer check" + referrerClient.isReady());
                referrerClient.startConnection(this);


                System.out.println("Referrer check" + referrerClient.isReady());

            } else {
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * By this point database holds the myDB handle opened in onCreate, so this closes myDB.
     */
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    /**
     * The settings menu item opens Noti_Fragment through an Intent, the same screen the drawer's
     * notification item opens; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent i = new Intent(MainActivity.this, Noti_Fragment.class);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        z.a(MainActivity.this);

    }

    /**
     * Runs on every return to the screen. It moves the shared banner into this layout, refreshes
     * the unread badge, starts loadInterstitial until an exit path has set exitAdShown, and
     * finally calls z.b(this), which pairs with z.a(this) in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);
        attachAdView(getApplicationContext(), adsLayout);
        String query = "";
        query += "select * from noti_cal where isclose='0'";

        // Counts every noti_cal row whose isclose is '0'; an empty result leaves unreadCount at 0.
        Cursor c = database.rawQuery(query, null);
        c.moveToFirst();
        int unreadCount = 0;
        if (c.getCount() != 0) {
            unreadCount = c.getCount();
        }
        c.close();
        // Badge rules: 0 hides it, 1 to 9 shows the number, and anything larger shows "9+".
        // Example: 3 unread shows "3", 12 unread shows "9+".
        if (unreadCount == 0) {
            notificationCountText.setVisibility(View.GONE);
        } else if (unreadCount <= 9) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText(unreadCount + "");
        } else {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText("9+");

        }

        if (exitAdShown == 0) {
            loadInterstitial();
        }
        z.b(MainActivity.this);
    }

    /**
     * Shows a full-screen exit dialog that the user cannot cancel, then after 1200 ms finishes the
     * activity and dismisses the dialog. The dismiss is wrapped so that any exception from
     * dismissing after finish() is only printed.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.exit_lay);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The Handler is created on the UI thread, since this method is reached from UI events or
        // through runOnUiThread, so the delayed runnable also runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1200);

        dialog.show();
    }

    /**
     * The dialog is not cancelable, so the agree text is the only way to close it. The privacy
     * text opens Privacy_Policy when online and shows a toast otherwise.
     */
    public void showPrivacyDialog() {
        final Dialog dialog1 = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.frint_first_privacy);
        dialog1.show();
        dialog1.setCancelable(false);
        TextView privacyText = (TextView) dialog1
                .findViewById(R.id.privacy_txt);
        TextView agreeText = (TextView) dialog1
                .findViewById(R.id.agree_txt);
        agreeText.setText("AGREE & CONTINUE");
        privacyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {
                    Intent newint = new Intent(MainActivity.this, Privacy_Policy.class);
                    startActivity(newint);
                } else {
                    LoadingDialogHelper.showToast(MainActivity.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0902\u091a \u0915\u0930\u0947\u0902");
                }

            }
        });
        agreeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the flag that onCreate checks, so the dialog does not come back on later
                // launches.
                settingsPrefs.putInt2(MainActivity.this, "first_time_privacy", 1);
                dialog1.dismiss();

            }
        });
    }

    /**
     * Reads every mastersub row into ids and titles and binds RiddleTitleAdapter to the list. If
     * the table is empty, no adapter is set and the list shows nothing. The cursor is closed in
     * both cases.
     */
    public void loadSubjects() {


        subjectCursor = database.rawQuery("select * from " + "mastersub", null);
        if (subjectCursor.getCount() > 0) {
            for (int i = 0; i < subjectCursor.getCount(); i++) {
                subjectCursor.moveToPosition(i);
                ids.add(subjectCursor.getInt(subjectCursor.getColumnIndex("id")));
                titles.add(subjectCursor.getString(subjectCursor.getColumnIndex("title")));
                // ids.get(i) is the row just added only because both lists start empty in
                // onCreate, so list index i matches cursor position i.
                System.out.println("cursor count 3 " + String.valueOf(ids.get(i)));
            }
            adapter = new RiddleTitleAdapter(getApplicationContext(), ids, titles);
            recyclerView.setAdapter(adapter);
        }
        subjectCursor.close();


    }

    /**
     * Builds three dialogs: a first rate prompt, a follow-up prompt and a feedback form. When
     * ratecheckval is 0 only the first prompt is shown; otherwise it goes straight to the exit
     * route. Each button sets rateChoice to 1 before dismissing, because the dismiss listeners
     * read it. The first two dialogs continue to the exit route only when dismissed with
     * rateChoice still 0, and the feedback dialog only with rateChoice 1. Example: first prompt
     * positive, then store button: both dismissals see 1, so no exit follows.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rate);
        dialog.setCanceledOnTouchOutside(false);
        TextView posButton = (TextView) dialog.findViewById(R.id.button2);
        TextView negButton = (TextView) dialog.findViewById(R.id.button1);
        TextView titleText = (TextView) dialog.findViewById(R.id.textView1);
        final Dialog dialog1 = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.setContentView(R.layout.rate1);
        dialog1.setCanceledOnTouchOutside(false);
        TextView posButton1 = (TextView) dialog1.findViewById(R.id.button2);
        TextView negButton1 = (TextView) dialog1.findViewById(R.id.button1);
        TextView message1 = (TextView) dialog1.findViewById(R.id.textView1);
        TextView title1 = (TextView) dialog1.findViewById(R.id.textView2);

        // Tapping the frame dismisses the follow-up prompt; since that prompt only opens after
        // rateChoice was set to 1, its dismiss listener then does nothing.
        FrameLayout frame = (FrameLayout) dialog1.findViewById(R.id.FrameLayout1);
        frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        //********** Feedback Dailog
        final Dialog feedDialog = new Dialog(MainActivity.this);

        feedDialog.setCanceledOnTouchOutside(false);
        feedDialog.setContentView(R.layout.send_feedback);
        // A transparent window background lets the layout's own shape show, and
        // SOFT_INPUT_ADJUST_NOTHING keeps the dialog in place when the keyboard opens.
        feedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        feedDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        final TextView send_btn = (TextView) feedDialog.findViewById(R.id.btnSend);
        final EditText emailEdit = (EditText) feedDialog.findViewById(R.id.edit_email);
        final EditText feedbackEdit = (EditText) feedDialog.findViewById(R.id.edit_mobile);
        TextView privacy_link = (TextView) feedDialog.findViewById(R.id.privacy_link);
        feedbackEdit.requestFocus();

        privacy_link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {
                    Intent newint = new Intent(MainActivity.this, Privacy_Policy.class);
                    startActivity(newint);
                } else {
                    LoadingDialogHelper.showToast(MainActivity.this, "\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0902\u091a \u0915\u0930\u0947\u0902");
                }
            }
        });

        RelativeLayout feed_main_layout = (RelativeLayout) feedDialog.findViewById(R.id.feed_main_layout);
        // Tapping the layout dismisses the feedback dialog, and its dismiss listener then
        // continues to the exit route because rateChoice is already 1.
        feed_main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                feedDialog.dismiss();
            }
        });


        // Typing clears any error marker on the feedback field; the other two callbacks are empty.
        feedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feedbackEdit.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final View.OnClickListener submit = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only feedback is refused with a toast and the dialog stays
                // open.
                if (feedbackEdit.getText().toString().trim().length() == 0) {
                    LoadingDialogHelper.showToast(MainActivity.this, "\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0940 \u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0930\u093f\u092f\u093e \u092f\u093e \u0938\u0941\u091d\u093e\u0935 \u0932\u093f\u0916\u0947\u0902");
                } else {
                    if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {

                        // The handler is created in the click callback on the UI thread, so
                        // handleMessage runs there and the outcome toast can be shown.
                        final Handler outcomeHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                // what is 0 for a feedback the server took, 1 for a failed send.
                                final int failed = msg.what;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        showFeedbackOutcome(failed);
                                    }

                                };

                                MainActivity.this.runOnUiThread(runnable);
                            }
                        };

                        // The network call runs on its own thread; the handler message tells
                        // whether it got through.
                        new Thread() {
                            public void run() {
                                // failed stays 0 unless sendFeedback throws, which it does on a
                                // network error or a non-200 reply; that value becomes the
                                // message's what.
                                int failed = 0;
                                try {

                                    sendFeedback(feedbackEdit.getText().toString(), emailEdit.getText().toString());

                                } catch (Exception ex) {
                                    failed = 1;
                                }

                                outcomeHandler.sendEmptyMessage(failed);

                            }
                        }.start();

                        // Hides the keyboard before dismissing; the dismiss then triggers the
                        // feedback dialog's listener and so the exit route.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(send_btn.getWindowToken(), 0);
                        // The dismiss happens right away; the toast waits for the send to finish.
                        feedDialog.dismiss();
                    } else {
                        LoadingDialogHelper.showToast(MainActivity.this, "\u0905\u0930\u0947 \u0926\u094b\u0938\u094d\u0924,\u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0938\u0947 \u0915\u0928\u0947\u0915\u094d\u091f \u0915\u0930\u094b");
                    }

                }
            }
        };
        send_btn.setOnClickListener(submit);
        // --------------------- onclick dialog button -------------------
        posButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    String appPackageName = getPackageName();

                    Intent i = new Intent(Intent.ACTION_VIEW,

                            Uri.parse("market://details?id=" + appPackageName));
                    startActivity(i);

                } catch (Exception e) {
                    System.out.println("");
                }

                dialog1.dismiss();
            }
        });
        negButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // rateChoice is set before dismissing the follow-up prompt so its listener skips
                // the exit route; the feedback dialog's own dismissal leads there later.
                rateChoice = 1;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open so the user can type in the feedback form right away.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                feedDialog.show();
                dialog1.dismiss();
            }
        });
        posButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateChoice = 1;
                // ratecheckval = 1 means the first prompt is never shown again; later exits go
                // straight to the exit route at the bottom of this method.
                ratePrefs.putInt2(getApplicationContext(), "ratecheckval", 1);

                dialog.dismiss();
                dialog1.show();
            }
        });
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The negative answer also marks the prompt as answered, and rateChoice is set
                // before dismiss so the first dialog's listener does not exit while the feedback
                // form opens.
                ratePrefs.putInt2(getApplicationContext(), "ratecheckval", 1);
                rateChoice = 1;
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                feedDialog.show();

            }
        });
        // Reached with rateChoice 0 only if the follow-up prompt closes before any of its buttons
        // set the value.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (rateChoice == 0) {
                    if (z.a()) {
                        exitAdShown = 1;
                        z.a("App_Exit_Ins");
                    } else {
                        showExitDialog();
                    }
                }
            }
        });
        // With rateChoice 0, for example when the first prompt is closed with back, the exit route
        // follows at once.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (rateChoice == 0) {
                    if (z.a()) {
                        exitAdShown = 1;
                        z.a("App_Exit_Ins");
                    } else {
                        showExitDialog();
                    }
                }
            }
        });
        feedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The feedback form leads to the exit route only inside this rate flow, where
                // rateChoice is 1 by the time it opens.
                if (rateChoice == 1) {
                    if (z.a()) {
                        exitAdShown = 1;
                        z.a("App_Exit_Ins");
                    } else {
                        showExitDialog();
                    }
                }

            }
        });

        // Only the first prompt is shown here; the follow-up and feedback dialogs open from its
        // buttons.
        if (ratePrefs.getInt2(getApplicationContext(), "ratecheckval") == 0) {
            dialog.show();
        } else {
            if (z.a()) {
                exitAdShown = 1;
                z.a("App_Exit_Ins");
            } else {
                showExitDialog();
            }
        }


    }

    /**
     * Feedback form opened from the drawer. It uses the same layout and sending steps as the rate
     * flow, but it has no dismiss listener, so sending or closing it never leads to the exit
     * route.
     */
    public void showFeedbackDialog() {

        final Dialog feedDialog = new Dialog(MainActivity.this);

        feedDialog.setContentView(R.layout.send_feedback);
        feedDialog.setCanceledOnTouchOutside(false);

        feedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        feedDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        final TextView send_btn = (TextView) feedDialog.findViewById(R.id.btnSend);
        final EditText feedbackEdit = (EditText) feedDialog.findViewById(R.id.edit_mobile);
        TextView rep_heading = (TextView) feedDialog.findViewById(R.id.rep_heading);

        RelativeLayout feed_main_layout = (RelativeLayout) feedDialog.findViewById(R.id.feed_main_layout);

        final EditText emailEdit = (EditText) feedDialog.findViewById(R.id.edit_email);
        TextView privacy_link = (TextView) feedDialog.findViewById(R.id.privacy_link);
        privacy_link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {
                    Intent newint = new Intent(MainActivity.this, Privacy_Policy.class);
                    startActivity(newint);
                } else {
                    LoadingDialogHelper.showToast(MainActivity.this, "\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0902\u091a \u0915\u0930\u0947\u0902");
                }
            }
        });

        // The empty listener makes taps on the layout do nothing here, whereas in the rate flow
        // the same tap dismisses the dialog.
        feed_main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        final View.OnClickListener submit = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (feedbackEdit.getText().toString().trim().length() == 0) {
                    LoadingDialogHelper.showToast(MainActivity.this, "\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0940 \u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0930\u093f\u092f\u093e \u092f\u093e \u0938\u0941\u091d\u093e\u0935 \u0932\u093f\u0916\u0947\u0902, \u0927\u0928\u094d\u092f\u0935\u093e\u0926");
                } else {
                    if (LoadingDialogHelper.isNetworkAvailable(MainActivity.this)) {

                        final Handler outcomeHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                // what is 0 for a feedback the server took, 1 for a failed send.
                                final int failed = msg.what;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        showFeedbackOutcome(failed);
                                    }

                                };

                                MainActivity.this.runOnUiThread(runnable);
                            }
                        };

                        new Thread() {
                            public void run() {
                                int failed = 0;
                                try {

                                    // A space is appended to the feedback text in this path before
                                    // it is sent; the rate flow sends the text as typed.
                                    sendFeedback(feedbackEdit.getText().toString() + " ", emailEdit.getText().toString());

                                } catch (Exception ex) {
                                    failed = 1;
                                }

                                outcomeHandler.sendEmptyMessage(failed);

                            }
                        }.start();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(send_btn.getWindowToken(), 0);
                        feedDialog.dismiss();
                    } else {
                        LoadingDialogHelper.showToast(MainActivity.this, "\u0905\u0930\u0947 \u0926\u094b\u0938\u094d\u0924,\u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0938\u0947 \u0915\u0928\u0947\u0915\u094d\u091f \u0915\u0930\u094b");
                    }

                }
            }
        };

        send_btn.setOnClickListener(submit);
        feedDialog.show();

    }

    /**
     * Tells the outcome of a feedback send, once it has ended: 0 is a feedback the server took.
     */
    void showFeedbackOutcome(int failed) {
        LoadingDialogHelper.showToast(MainActivity.this, failed == 0 ? "\u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0930\u093f\u092f\u093e \u092d\u0947\u091c\u0940,\u0927\u0928\u094d\u092f\u0935\u093e\u0926" : "\u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0930\u093f\u092f\u093e \u0928\u0939\u0940\u0902 \u092d\u0947\u091c\u0940 \u091c\u093e \u0938\u0915\u0940, \u0915\u0943\u092a\u092f\u093e \u092b\u093f\u0930 \u0938\u0947 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
    }

    /**
     * This does blocking network I/O, so it must be called off the main thread, as both feedback
     * dialogs do. A send that fails, in the network or at the server, throws IOException.
     */
    public void sendFeedback(String msg, String emailval) throws IOException {
        // The package info supplies the versionCode that is sent with the form.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // A new client is made per send, and its connection manager is shut down in the finally
        // block whether the send succeeds or fails.
        HttpClient httpClient = new DefaultHttpClient();
        String link = "https://www.appmaker.example/apps/appfeedback.php";

        HttpPost httppost = new HttpPost(link);

        try {

            List<NameValuePair> pairs = new ArrayList<NameValuePair>(6);

            // The feedback is percent-encoded here as UTF-8 and then again by
            // UrlEncodedFormEntity, whose default charset is ISO-8859-1. Pre-encoding leaves only
            // ASCII for the entity, so Hindi text survives, and the server's form decoding yields
            // the once-encoded text: "a b" arrives as "a+b". The email value is encoded only once.
            String encodedMessage = URLEncoder.encode(msg, "UTF-8");
            pairs.add(new BasicNameValuePair("type", "Hindi_Riddles"));
            pairs.add(new BasicNameValuePair("feedback", encodedMessage));
            pairs.add(new BasicNameValuePair("email", emailval));
            pairs.add(new BasicNameValuePair("vcode", pinfo.versionCode + ""));
            pairs.add(new BasicNameValuePair("model", LoadingDialogHelper.getDeviceModel()));

            httppost.setEntity(new UrlEncodedFormEntity(pairs));

            HttpResponse response = httpClient.execute(httppost);
            // The whole response body is read and logged before the status is checked, so a failed
            // reply's body still appears in the log.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            String line = "";
            while ((line = reader.readLine()) != null) {
                Log.e("HttpResponse", line);
            }
            reader.close();
            // Any status other than 200 becomes an IOException; the catch below prints it and
            // rethrows it, which makes the caller's thread report failed = 1.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("feedback not taken: " + response.getStatusLine());
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Each branch starts a screen or a dialog; after any item, including unknown ids, the drawer
     * closes, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_bookmarkmenu) {
            Intent i = new Intent(this, bookmarcommon.class);
            startActivity(i);
        } else if (id == R.id.noti_cation) {
            Intent i = new Intent(this, Noti_Fragment.class);
            startActivity(i);

        } else if (id == R.id.nav_share) {
            // Opens a chooser for sharing a plain-text message with a download link.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Hindi Riddles");
            share.putExtra(Intent.EXTRA_TEXT,

                    "\u0905\u092a\u0928\u0940 \u092c\u094c\u0926\u094d\u0927\u093f\u0915 \u0915\u094d\u0937\u092e\u0924\u093e \u0938\u0940\u0916\u0928\u0947 \u0915\u0940 \u0905\u092a\u0928\u0940 \u0938\u094b\u091a\u0928\u0947 \u0915\u0940 \u0915\u094d\u0937\u092e\u0924\u093e \u0915\u094b \u0935\u093f\u0915\u0938\u093f\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f, \u0906\u092a \u0909\u0938 \u0939\u0948\u0902\u0921\u0938\u0947\u091f \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u092b\u0948\u0932 \u0930\u0939\u0947 \u0939\u0948\u0902 \u091c\u094b \u0932\u0902\u092c\u0947 \u0938\u092e\u092f \u0938\u0947 \u0935\u094d\u092f\u093e\u092a\u0915 \u0930\u0942\u092a \u0938\u0947 \u0938\u0941\u0928\u093e \u091c\u093e\u0924\u093e \u0939\u0948\u0964 \u0905\u092a\u0928\u0947 \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0915\u0947 \u0938\u093e\u0925 \u0905\u092a\u0928\u0940 \u0915\u093e\u0930\u094d\u092f\u0936\u093e\u0932\u093e \u0938\u093e\u091d\u093e \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092f\u0939\u093e\u0902 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 !!!.  \n\u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0928\u0940\u091a\u0947 \u0926\u093f\u090f \u0917\u090f \u0932\u093f\u0902\u0915 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902:"
                            + "\n\nhttp://bit.ly/2GhBztc");
            startActivity(Intent.createChooser(share, "Share via"));
        } else if (id == R.id.nav_slideshow) {
            // Opens the developer's store page in whatever app handles the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("https://play.google.com/store/apps/developer?id=AppMaker"));
            startActivity(intent);
        } else if (id == R.id.nav_fb) {
            // Opens the drawer's feedback form, which does not lead to the exit route.
            showFeedbackDialog();
        } else if (id == R.id.nav_manage) {
            // Opens this app's store listing built from its package name; if no app can open it,
            // the exception is printed and the drawer still closes.
            try {

                String appPackageName = getPackageName();
                System.out.println("PackageName :" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW,

                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);

            } catch (Exception ex) {
                System.out.println("");
            }

        } else if (id == R.id.nav_policy) {
            // The privacy policy screen opens only with a network; otherwise a toast is shown.
            if (LoadingDialogHelper.isNetworkAvailable(this)) {
                Intent intent = new Intent(MainActivity.this, Privacy_Policy.class);
                startActivity(intent);
            } else {
                LoadingDialogHelper.showToast(this, "\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u093e \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0902\u091a \u0915\u0930\u0947\u0902");
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * This is the setup callback for the client created in onCreate. Only response code 0 reads
     * and posts referrer data; every code ends in referrerClient.endConnection() below.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode " + responseCode);

        switch (responseCode) {
            // referrerCheck is stored before the details are read, so even if getInstallReferrer
            // throws RemoteException, onCreate will not start another lookup on later launches.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                appPrefs.putInt2(this, "referrerCheck", 1);
                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..." + referrerClient.isReady());

                try {

                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    if (response != null) {
                        String referrerUrl = response.getInstallReferrer();
                        long referrerClickTime = response.getReferrerClickTimestampSeconds();
                        long appInstallTime = response.getInstallBeginTimestampSeconds();
                        boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

                        System.out.println("=== ReferrerDetails " + referrerUrl);
                        System.out.println("=== ReferrerDetails " + referrerClickTime);
                        System.out.println("=== ReferrerDetails " + appInstallTime);
                        System.out.println("=== ReferrerDetails " + instantExperienceLaunched);

                        if (referrerUrl != null) {

                            if (referrerUrl.length() > 0) {
                                // Values are taken by position, not by key: the first three "&"
                                // parts become source, medium and campaign, each being the text
                                // after that part's first "=". Example:
                                // "utm_source=ads&utm_medium=cpc&utm_campaign=spring" gives "ads",
                                // "cpc", "spring". A part with no "=" gives indexOf -1, so
                                // substring(0) keeps the whole part; parts after the third are
                                // ignored.
                                String[] res = referrerUrl.split("&");

                                int referrerLength = res.length;
                                for (int i = 0; i < referrerLength; i++) {
                                    if (i == 0) {
                                        int start = res[i].indexOf("=");
                                        referrerSource = res[i].substring(start + 1);
                                        System.out.println("Referrer===" + referrerSource);
                                    } else if (i == 1) {
                                        int start = res[i].indexOf("=");
                                        referrerMedium = res[i].substring(start + 1);
                                        System.out.println("Referrer===" + referrerMedium);
                                    } else if (i == 2) {
                                        int start = res[i].indexOf("=");
                                        referrerCampaign = res[i].substring(start + 1);
                                        System.out.println("Referrer===" + referrerCampaign);
                                    }
                                }

                            }

                            // The post goes out even when the referrer string is empty, in which
                            // case all three fields keep their initial empty values. The device's
                            // Android ID is sent under the "email" key.
                            String posturl = "https://appmaker.example/apps/referrer.php";
                            HttpPoster post = new HttpPoster();
                            ArrayList<HashMap<String, String>> params = new ArrayList<>();
                            HashMap<String, String> list = new HashMap<>();
                            list.put("app", "hindi_Riddles");
                            list.put("ref", referrerSource);
                            list.put("mm", referrerMedium);
                            list.put("cn", referrerCampaign);
                            list.put("email", LoadingDialogHelper.getAndroidId(this));
                            params.add(list);
                            post.postData(posturl, params);

                        } else {
                            System.out.println("=== Referrer URL NULL");
                        }

                    } else {
                        System.out.println("=== Referrer Details NULL");
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error " + e.getMessage());
                }

                break;
            // Every code other than OK is only logged; referrerCheck stays 0, so the next online
            // launch tries again.
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established
                System.out.println("SERVICE_UNAVAILABLE");
                break;

            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;

            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("SERVICE_DISCONNECTED");
                break;

            default:
                System.out.println("RESPONSE CODE NOT FOUND");
                break;
        }

        // Each setup result closes the connection, so the client is not kept open after this
        // callback.
        referrerClient.endConnection();
    }

    /**
     * Sends the token, Android ID and version details through ServerRegistrar on a background
     * thread, then records the current version code as fcm_update on the UI thread, which stops
     * onCreate from running the update task again for this version.
     */
    private class RegisterTokenTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the token string onCreate passed to execute.
            ServerRegistrar.register(params[0], LoadingDialogHelper.getAndroidId(MainActivity.this), LoadingDialogHelper.getVersionName(MainActivity.this), LoadingDialogHelper.getVersionCode(MainActivity.this), MainActivity.this);

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new PrefStore().putInt2(MainActivity.this, "fcm_update", LoadingDialogHelper.getVersionCode(MainActivity.this));

        }
    }

    /**
     * Same as RegisterTokenTask, but calls ServerRegistrar.update, and only when onCreate saw
     * fcm_update below the current version code; storing the version code afterwards limits it to
     * once per version.
     */
    private class UpdateTokenTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the token string passed to execute, which is the text "null" when no
            // token was available.
            ServerRegistrar.update(MainActivity.this, LoadingDialogHelper.getVersionName(MainActivity.this), LoadingDialogHelper.getVersionCode(MainActivity.this), params[0]);

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new PrefStore().putInt2(MainActivity.this, "fcm_update", LoadingDialogHelper.getVersionCode(MainActivity.this));

        }
    }
}
