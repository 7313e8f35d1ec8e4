/*
 * Feeds data messages into MyFirebaseMessagingService and checks, type by type, which are stored
 * in noti_cal, whether a notification is shown and in what style, and what a repeated message or
 * one missing a field does. receive builds the full payload the service reads. The static fields
 * pac and missing let a test change the package or drop one key for a single call, so each test
 * sets them back right after.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Package name sent in the pac field; when it is the app's own package, the "ap" test expects
     * no notification.
     */
    static String pac = "brinoria.hindi.riddles";
    /**
     * Key that receive removes from the payload; while it is null, remove finds no entry and the
     * payload stays whole.
     */
    static String missing;

    static void receive(String type, String ntype, String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("title", title);
        data.put("date", "12/12/2026");
        data.put("time", "10:00");
        data.put("type", type);
        data.put("bm", "");
        data.put("ntype", ntype);
        data.put("url", "");
        data.put("pac", pac);
        data.remove(missing);
        // A fresh service instance is set up for each message, so state between calls lives only
        // in the app's database and preferences.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void storedPushIsSavedAndNotified() {
        receive("s", "bt", "पहेली", "आज की पहेली");
        Cursor rows = MainActivityTest.myDB().rawQuery("select title, message, type, isclose from noti_cal", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("पहेली", rows.getString(0));
        assertEquals("s", rows.getString(2));
        // An isclose of 0 marks the stored row as unread.
        assertEquals(0, rows.getInt(3));
        assertEquals(1, shadowOf(notifications()).size());
    }

    static int rows(String type) {
        return MainActivityTest.myDB().rawQuery("select * from noti_cal where type=?", new String[]{type}).getCount();
    }

    static Notification shown(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /**
     * True when any posted notification carries a content view, that is, a custom RemoteViews
     * layout.
     */
    static boolean anyCustom() {
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            if (notification.contentView != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachTypeIsStoredOrNotAndNotifiedInItsStyle() {
        // Walkthrough of the types. "st", "w" and "ns" are each stored and notified, and "w" shows
        // big-text style under id 2. "h" is not stored and shows big-picture style under id 0.
        receive("st", "bi", "st", "1");
        assertEquals(1, rows("st"));
        assertEquals(1, shadowOf(notifications()).size());
        receive("w", "bt", "w", "2");
        assertEquals(1, rows("w"));
        assertEquals(Notification.BigTextStyle.class.getName(), shown(2).extras.getString(Notification.EXTRA_TEMPLATE));
        receive("ns", "bt", "ns", "3");
        assertEquals(1, rows("ns"));
        assertEquals(2, shadowOf(notifications()).size());
        receive("h", "bi", "h", "4");
        assertEquals(3, shadowOf(notifications()).size());
        assertEquals(Notification.BigPictureStyle.class.getName(), shown(0).extras.getString(Notification.EXTRA_TEMPLATE));
        // A second "h" leaves the count at 3, so it reuses an id already shown instead of adding a
        // notification.
        receive("h", "n", "h2", "5");
        assertEquals(3, shadowOf(notifications()).size());
        receive("ins", "bi", "ins", "6");
        assertEquals(4, shadowOf(notifications()).size());
        assertTrue(anyCustom());
        // "u" shows nothing; instead its message 7 becomes the gcmvcode preference and isvupdate
        // is set to 1. None of "h", "ins" or "u" is stored.
        receive("u", "n", "u", "7");
        assertEquals(7, new PrefStore().getInt2(RuntimeEnvironment.getApplication(), "gcmvcode"));
        assertEquals(1, new PrefStore().getInt2(RuntimeEnvironment.getApplication(), "isvupdate"));
        assertEquals(4, shadowOf(notifications()).size());
        assertEquals(0, rows("h") + rows("ins") + rows("u"));
    }

    @Test
    public void promotionOnlyForAnAppNotInstalled() {
        // The first "ap" names this app's own package, which the package manager knows, so nothing
        // is shown. An absent package gives exactly one custom-layout notification, and pac is
        // restored right after.
        receive("ap", "bt", "installed", "1");
        assertEquals(0, shadowOf(notifications()).size());
        pac = "com.absent.example";
        receive("ap", "bt", "absent", "2");
        pac = "brinoria.hindi.riddles";
        assertEquals(1, shadowOf(notifications()).size());
        assertTrue(anyCustom());
    }

    @Test
    public void aRepeatOrAMissingFieldChangesNothing() {
        // The same title and message twice store one row and notify once. A message missing url
        // stores no row and shows nothing.
        receive("s", "n", "once", "same");
        receive("s", "n", "once", "same");
        assertEquals(1, rows("s"));
        missing = "url";
        receive("s", "n", "other", "new");
        missing = null;
        assertEquals(1, rows("s"));
        assertEquals(1, shadowOf(notifications()).size());
    }
}
