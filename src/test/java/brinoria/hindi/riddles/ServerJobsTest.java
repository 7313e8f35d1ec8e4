/*
 * Runs the jobs that end at the push and app servers (feedback, token register and update, and the
 * install-referrer post) against the StandIn server, then reads back what it kept. Each test sets
 * ANDROID_ID to its own value, and the app sends that value as the "email" field, so records left
 * by other tests on the same server don't match. keptFor polls because the posts finish off the
 * test thread. waitForPref polls preferences while idling the main looper, so results posted back
 * to it can land.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

/** The jobs that end at the push server or the app server, run against stubs/servers.py. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Base URL of the push server; register.php and update.php are appended to it.
     */
    static final String PUSH = "https://push.example/appgcm/gcmhindiriddles/";
    Application app;
    PrefStore prefs = new PrefStore();
    /**
     * Counts the requests the fake referrer service answered, so a test can show that a later
     * start asked nothing.
     */
    int referrerRequests;

    @Before
    public void startServer() throws Exception {
        // StandIn launches the server once per JVM, and on each call waits for its port to accept
        // connections.
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // A device creates the manifest's providers, FirebaseInitProvider among them, at process
        // start; Robolectric only when one is first resolved.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "brinoria.hindi.riddles.firebaseinitprovider");
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), for the first kept record whose key equals
     * value. An absent key reads as "" through optString. On timeout it throws an AssertionError
     * naming the key, value and URL.
     */
    static JSONObject keptFor(String url, String key, String value) throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            JSONArray kept = StandIn.kept(url);
            for (int i = 0; i < kept.length(); i++) {
                if (value.equals(kept.getJSONObject(i).optString(key))) {
                    return kept.getJSONObject(i);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the server kept no " + key + "=" + value + " at " + url);
    }

    /**
     * Polls with the same budget, idling the main looper each round; the final assert reports the
     * last value read.
     */
    void waitForPref(String key, int value) throws Exception {
        for (int i = 0; i < 100 && prefs.getInt2(app, key) != value; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(value, prefs.getInt2(app, key));
    }

    @Test
    public void feedbackSendReachesTheServer() throws Exception {
        MainActivity main = MainActivityTest.launch(null);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_fb));
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.edit_mobile)).setText("बहुत अच्छी पहेलियाँ");
        ((EditText) feedback.findViewById(R.id.edit_email)).setText("reader@mail.example");
        // The expected feedback has a trailing space before URL encoding, so the app sends the
        // typed text with one space appended.
        feedback.findViewById(R.id.btnSend).performClick();

        JSONObject kept = keptFor("https://www.appmaker.example/apps/appfeedback.php", "email", "reader@mail.example");
        assertEquals("Hindi_Riddles", kept.getString("type"));
        assertEquals(URLEncoder.encode("बहुत अच्छी पहेलियाँ ", "UTF-8"), kept.getString("feedback"));
        assertEquals("1", kept.getString("vcode"));
        assertEquals(Build.MODEL, kept.getString("model"));
    }

    @Test
    public void newTokenIsSavedRegisteredAndBroadcast() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-10");
        MainActivityTest.launch(null);
        // A new token must be saved, set both isvalid and fcm_update to 1, and be posted to
        // register.php with the device id as email, the token as regId and sw "normal".
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-10");
        ShadowLooper.idleMainLooper();

        assertEquals("token-10", prefs.getString2(app, "token"));
        assertEquals(1, prefs.getInt2(app, "isvalid"));
        assertEquals(1, prefs.getInt2(app, "fcm_update"));
        JSONObject kept = keptFor(PUSH + "register.php", "email", "device-10");
        assertEquals("token-10", kept.getString("regId"));
        assertEquals("1.0", kept.getString("vname"));
        assertEquals("normal", kept.getString("sw"));
    }

    @Test
    public void startRegistersAgainOrSendsAnUpdate() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-11");
        // With a stored token and isvalid not yet 1, a launch registers again. With isvalid 1 and
        // fcm_update 0, a launch posts to update.php instead, and both paths end with fcm_update
        // 1.
        prefs.putString2(app, "token", "old-token");
        MainActivityTest.launch(null);
        waitForPref("fcm_update", 1);
        keptFor(PUSH + "register.php", "email", "device-11");

        prefs.putInt2(app, "isvalid", 1);
        prefs.putInt2(app, "fcm_update", 0);
        MainActivityTest.launch(null);
        waitForPref("fcm_update", 1);
        assertEquals("1", keptFor(PUSH + "update.php", "email", "device-11").getString("vcode"));
    }

    @Test
    public void installReferrerIsSplitAndPosted() throws Exception {
        // Splitting on '&' and '=' maps utm_source to ref, utm_medium to mm and utm_campaign to
        // cn, and referrerCheck is set to 1 afterwards.
        JSONObject kept = referrerPosted("device-16", "utm_source=a&utm_medium=b&utm_campaign=c");
        assertEquals("a", kept.getString("ref"));
        assertEquals("b", kept.getString("mm"));
        assertEquals("c", kept.getString("cn"));
        assertEquals("hindi_Riddles", kept.getString("app"));
        assertEquals(1, prefs.getInt2(app, "referrerCheck"));
    }

    /** Starts the app on a device whose Play Store answers the referrer; returns what was posted. */
    JSONObject referrerPosted(String device, String referrer) throws Exception {
        // The store is set up before the launch, so the app's bind to the referrer service
        // resolves.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        playStoreAnswers(referrer);
        MainActivityTest.launch(null);
        return keptFor("https://appmaker.example/apps/referrer.php", "email", device);
    }

    /** A plain stand-in for the Play Store's install referrer service, answering the given referrer. */
    void playStoreAnswers(final String referrer) {
        // The store package must be installed and the bind intent resolvable, or the referrer
        // client cannot connect.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = service.getPackageName();
        info.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        // As on a device, unbinding does not report a disconnection.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding to that intent hands back this stub, whose c method answers each request with
        // the given referrer and fixed timestamps and counts the request.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        referrerRequests++;
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        details.putLong("referrer_click_timestamp_seconds", 1);
                        details.putLong("install_begin_timestamp_seconds", 2);
                        details.putBoolean("google_play_instant", false);
                        return details;
                    }
                });
    }

    @Test
    public void referrerSplitTakesWhatThereIsAndChecksOnlyOnce() throws Exception {
        // With only utm_source present, mm and cn are sent as empty strings.
        JSONObject kept = referrerPosted("device-16a", "utm_source=x");
        assertEquals("x", kept.getString("ref"));
        assertEquals("", kept.getString("mm"));
        assertEquals("", kept.getString("cn"));

        // Once referrerCheck is 1, a further launch must not query the service again.
        int asked = referrerRequests;
        MainActivityTest.launch(null);
        assertEquals(asked, referrerRequests);

        prefs.putInt2(app, "referrerCheck", 0);
        // After resetting the check, a part without '=' ("organic") is taken whole as ref.
        kept = referrerPosted("device-16b", "organic&utm_medium=m");
        assertEquals("organic", kept.getString("ref"));
        assertEquals("m", kept.getString("mm"));
    }

    @Test
    public void registrarStoresWhatTheServerAnswers() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-r");
        // Before any register, update leaves fcm_update at 0. A register with an empty token keeps
        // isvalid at 0 yet sets fcm_update to 1. A later update sets fcm_update to 1 and is kept
        // with the device id as email.
        ServerRegistrar.update(app, "1.0", 1, "t");
        assertEquals(0, prefs.getInt2(app, "fcm_update"));
        ServerRegistrar.register("", "device-r", "1.0", 1, app);
        assertEquals(0, prefs.getInt2(app, "isvalid"));
        assertEquals(1, prefs.getInt2(app, "fcm_update"));
        prefs.putInt2(app, "fcm_update", 0);
        ServerRegistrar.update(app, "1.0", 1, "t2");
        assertEquals(1, prefs.getInt2(app, "fcm_update"));
        assertEquals("device-r", keptFor(PUSH + "update.php", "regid", "t2").getString("email"));
    }
}
