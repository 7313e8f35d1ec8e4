/*
 * Turns incoming push messages into stored records and system notifications, and keeps the
 * device's push token saved and registered. onMessageReceived converts the data map to JSON and
 * passes it to handlePayload, which branches on the "type" field. Some types write a row to the
 * noti_cal table in the local "myDB" database and use that row's id for the notification, some
 * only show a promo notification, and one type only saves update flags. The fields database and
 * lastInsertedId are reset on every message, and PrefStore holds the last title and message so an
 * immediate repeat can be dropped.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each push is handled wholly inside handlePayload, which replaces the notificationHelper, prefs
 * and database fields on every call.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Opened near the start of handlePayload and closed either by the branch that stored a row or
     * by the finally block.
     */
    SQLiteDatabase database;
    /**
     * Id of the row just stored, passed to NotificationHelper as the notification id so the
     * notification refers to that stored entry.
     */
    int lastInsertedId;
    private NotificationHelper notificationHelper;
    private PrefStore prefs;

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, which is the only
     * case that returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = true;

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Saves the token in PrefStore under "token", then hands it to ServerRegistrar together with
     * the Android id and the app's version name and code.
     */
    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
        System.out.println("sendRegistrationToServer: " + token);
        PrefStore prefStore = new PrefStore();
        prefStore.putString2(this, "token", token);
        ServerRegistrar.register(token, LoadingDialogHelper.getAndroidId(this), LoadingDialogHelper.getVersionName(this), LoadingDialogHelper.getVersionCode(this), MyFirebaseMessagingService.this);
    }

    /**
     * commit() writes synchronously, so the "regId" value is on disk before onNewToken goes on to
     * register it.
     */
    private void saveRegistrationId(String value) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit();
        editor.putString("regId", value);
        editor.commit();
    }

    /**
     * Messages with an empty data map are ignored. Any exception thrown while handling a message
     * is logged here, so one bad message cannot stop the service.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            try {
                Log.e("Data Payload: ", remoteMessage.getData().toString());
                Map<String, String> params = remoteMessage.getData();
                JSONObject json = new JSONObject(params);
                Log.e("JSON_OBJECT", json.toString());
                handlePayload(json);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("Exception: ", ex.getMessage());
            }
        }
    }

    /**
     * Stores the new token in two places ("ah_firebase"/"regId" and PrefStore "token"), registers
     * it with the server, then tells in-app listeners.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        // Saving reg id to shared preferences
        saveRegistrationId(token);
        sendRegistrationToServer(token);
        // Local broadcast only: receivers registered with LocalBroadcastManager for
        // "registrationComplete" get the token in the "token" extra.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(registrationComplete);
    }

    /**
     * All nine keys must be present. If any is missing, getString throws JSONException, the method
     * stops before showing anything, and the finally block closes the database.
     */
    public void handlePayload(JSONObject payloadJSON) {
        notificationHelper = new NotificationHelper(MyFirebaseMessagingService.this);
        try {
            String nmsg = payloadJSON.getString("message");
            String nTitle = payloadJSON.getString("title");
            String nDate = payloadJSON.getString("date");
            String nTime = payloadJSON.getString("time");
            String nType = payloadJSON.getString("type");
            String nBm = payloadJSON.getString("bm");
            String nNtype = payloadJSON.getString("ntype");
            String nUrl = payloadJSON.getString("url");
            String pac = payloadJSON.getString("pac");
            prefs = new PrefStore();
            // Casting the millisecond clock to int keeps only its low 32 bits. This gives a
            // changing id for promo notifications that have no stored row.
            int id = (int) System.currentTimeMillis();
            // The database is opened and the table created before the repeat check, so even a
            // dropped repeat creates the table.
            database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "noti_cal"
                    + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

            // A message whose message and title both match the last ones handled is dropped. For
            // example, the same push delivered twice shows one notification. Otherwise the pair is
            // saved as the new "last" pair.
            if (prefs.getString2(getApplicationContext(), "old_msg").equals(nmsg) && prefs.getString2(getApplicationContext(), "old_tit").equals(nTitle)) {
                return;
            } else {
                prefs.putString2(getApplicationContext(), "old_msg", nmsg);
                prefs.putString2(getApplicationContext(), "old_tit", nTitle);
            }
            try {
                nType.equals("s");
            } catch (Exception e) {
                nType = "s";
            }
            try {
                pac.equals("s");
            } catch (Exception e) {
                pac = "no";
            }

            // Only the title and bm are URL-decoded; message, url and date are shown or stored as
            // received.
            try {
                nTitle = URLDecoder.decode(nTitle, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // "s" stores the row, resets the "typee" pref to 0, then shows the notification with
            // ST_Activity as its target.
            if (nType.equals("s")) {
                try {
                    nBm = URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The type column is written as the literal 's'; the 'st' branch below stores 'st'.
                database.execSQL("INSERT INTO noti_cal"
                        + "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','s',?,?,?);",
                        new Object[]{nTitle, nmsg, nDate, nTime, nBm, nNtype, nUrl});

                prefs.putInt2(MyFirebaseMessagingService.this, "typee", 0);
                // The id is taken from the last row this query returns and stands for the row
                // inserted just above.
                Cursor cursor = database.rawQuery("select id from noti_cal", null);
                cursor.moveToLast();
                lastInsertedId = cursor.getInt(0);
                cursor.close();
                database.close();

                // ntype "bt" or "bi" gives a large notification with that style. Any other ntype
                // gives a plain notification in "bt" style.
                if (nNtype.equals("bt")) {
                    notificationHelper.showLargeNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else if (nNtype.equals("bi")) {
                    notificationHelper.showLargeNotification(lastInsertedId, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else {
                    notificationHelper.showNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                }
            } else if (nType.equals("h")) {
                // "h" stores nothing and opens MainActivity with notification id 0. It shows a
                // notification only when ntype is "bt" or "bi".
                try {
                    nBm = URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (nNtype.equals("bt")) {
                    notificationHelper.showLargeNotification(0, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), MainActivity.class);
                } else if (nNtype.equals("bi")) {
                    notificationHelper.showLargeNotification(0, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), MainActivity.class);
                }
            } else if (nType.equals("st")) {
                try {
                    nBm = URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                database.execSQL("INSERT INTO noti_cal"
                        + "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','st',?,?,?);",
                        new Object[]{nTitle, nmsg, nDate, nTime, nBm, nNtype, nUrl});

                prefs.putInt2(MyFirebaseMessagingService.this, "typee", 0);

                Cursor cursor = database.rawQuery("select id from noti_cal", null);
                cursor.moveToLast();
                lastInsertedId = cursor.getInt(0);
                cursor.close();
                database.close();

                // For "st" every ntype gives a plain showNotification; only the style argument
                // changes, "bi" for "bi" and "bt" otherwise.
                if (nNtype.equals("bt")) {
                    notificationHelper.showNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else if (nNtype.equals("bi")) {
                    notificationHelper.showNotification(lastInsertedId, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else {
                    notificationHelper.showNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                }
            } else if (nType.equals("w")) {
                try {
                    nBm = URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                database.execSQL("INSERT INTO noti_cal"
                        + "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','w',?,?,?);",
                        new Object[]{nTitle, nmsg, nDate, nTime, nBm, nNtype, nUrl});

                prefs.putInt2(MyFirebaseMessagingService.this, "typee", 0);
                Cursor cursor = database.rawQuery("select id from noti_cal", null);
                cursor.moveToLast();
                lastInsertedId = cursor.getInt(0);
                cursor.close();
                database.close();

                if (nNtype.equals("bt")) {
                    notificationHelper.showLargeNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else if (nNtype.equals("bi")) {
                    notificationHelper.showLargeNotification(lastInsertedId, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                } else {
                    notificationHelper.showNotification(lastInsertedId, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                }
            } else if (nType.equals("ns")) {

                // "ns" stores a row and updates lastInsertedId but shows no notification and
                // leaves "typee" unchanged.
                database.execSQL("INSERT INTO noti_cal"
                        + "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','ns',?,?,?);",
                        new Object[]{nTitle, nmsg, nDate, nTime, nBm, nNtype, nUrl});
                Cursor cursor = database.rawQuery("select id from noti_cal", null);
                cursor.moveToLast();
                lastInsertedId = cursor.getInt(0);
                cursor.close();
                try {
                    URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                database.close();
            } else if (nType.equals("ins")) {
                try {
                    nBm = URLDecoder.decode(nBm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // "ins" shows a promo notification in "bi" style under the clock-based id and
                // stores nothing.
                notificationHelper.showPromoNotification(id, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
            } else if (nType.equals("ap")) {
                // only promote apps that are not installed yet
                if (!isPackageInstalled(pac)) {
                    // The ntypes "n" and "bt" map to "bt" style, and "bi" and "w" map to "bi"
                    // style. Any other ntype shows nothing.
                    if (nNtype.equals("n")) {
                        try {
                            nBm = URLDecoder.decode(nBm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showPromoNotification(id, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                    } else if (nNtype.equals("bt")) {
                        try {
                            nBm = URLDecoder.decode(nBm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showPromoNotification(id, nTitle, nmsg, nUrl, "bt", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                    } else if (nNtype.equals("bi")) {
                        try {
                            nBm = URLDecoder.decode(nBm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showPromoNotification(id, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                    } else if (nNtype.equals("w")) {
                        try {
                            nBm = URLDecoder.decode(nBm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showPromoNotification(id, nTitle, nmsg, nUrl, "bi", nBm, prefs.getInt2(MyFirebaseMessagingService.this, "sund_chk1"), ST_Activity.class);
                    }
                }
            } else if (nType.equals("u")) {
                // "u" carries a version code in the message field. A non-numeric value throws
                // NumberFormatException, which this method's catch does not handle, so
                // onMessageReceived logs it; the finally block still closes the database.
                prefs.putInt2(MyFirebaseMessagingService.this, "gcmvcode", Integer.parseInt(nmsg));
                prefs.putInt2(MyFirebaseMessagingService.this, "isvupdate", 1);
            }

        } catch (JSONException e) {
            // A missing key ends handling silently apart from the stack trace.
            e.printStackTrace();
        } finally {
            // The branches that store a row close the database themselves; every other way out
            // (a repeat, a type that stores nothing, an error) closes it here.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }
}
