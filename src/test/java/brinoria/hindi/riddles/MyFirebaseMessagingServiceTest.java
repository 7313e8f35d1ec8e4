package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        data.put("pac", "brinoria.hindi.riddles");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void job9_storedPushIsSavedAndNotified() {
        receive("s", "bt", "पहेली", "आज की पहेली");
        Cursor rows = MainActivityTest.myDB().rawQuery("select title, message, type, isclose from noti_cal", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("पहेली", rows.getString(0));
        assertEquals("s", rows.getString(2));
        assertEquals(0, rows.getInt(3));
        assertEquals(1, shadowOf(notifications()).size());
    }
}
