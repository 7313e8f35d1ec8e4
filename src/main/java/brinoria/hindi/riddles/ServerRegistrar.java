/*
 * Sends device and version details to the push server as JSON through HttpPoster.post and records
 * the reply in PrefStore. register and update follow the same path: build the parameter object,
 * post it, and, when a non-null reply arrives, parse it as a JSON array and write preference keys
 * for each element. Both write the same static response and resultArray fields, so after a call
 * those fields hold that call's values. A JSON or parse failure is only printed, and preferences
 * keep whatever the elements before the failure wrote.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.net.ParseException;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerRegistrar {

    private static String response;
    private static JSONArray resultArray;

    /**
     * Besides the registration id and version, sends the Android release, a screen string resource
     * and four screen values read from PrefStore. Those four arrive as empty strings if they were
     * never stored.
     */
    public static void register(String regId, String email, String version_name, int version_code,
                                Context context) {
        PrefStore prefs = new PrefStore();
        HttpPoster poster = new HttpPoster();

        JSONObject param;
        param = new JSONObject();
        try {

            param.put("email", email);
            param.put("regId", regId);
            param.put("vname", version_name);
            param.put("vcode", "" + version_code);
            param.put("andver", Build.VERSION.RELEASE);

            param.put("sw", "" + context.getResources().getString(R.string.screen_identification));
            param.put("asw", prefs.getString2(context, "smallestWidth"));
            param.put("w", prefs.getString2(context, "widthPixels"));
            param.put("h", prefs.getString2(context, "heightPixels"));
            param.put("d", prefs.getString2(context, "density"));

            System.out.println("regId1 : " + regId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        response = poster.post("https://push.example/appgcm/gcmhindiriddles/register.php", param);

        System.out.println("response : " + response);
        try {

            System.out.println("ERROR----" + response);

            // A null reply stores nothing, so isvalid, vcode and fcm_update keep their previous
            // values.
            if (response == null) {
                System.out.println("ERROR----" + response + "1");
            } else {
                System.out.println("ERROR----" + response + "2");
                // The reply must be JSON array text; an object or plain text throws JSONException
                // here, before any key is written.
                resultArray = new JSONArray(response);

                System.out.println("result---/" + response);
                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject jsonObj = resultArray.getJSONObject(i);

                    // Every element rewrites the same keys, so the last one wins: a reply
                    // [{"isvalid":1},{"isvalid":0}] leaves isvalid at 0. An element without
                    // isvalid throws and stops the loop. vcode and fcm_update both take the value
                    // of LoadingDialogHelper.getVersionCode.
                    prefs.putInt2(context, "isvalid", jsonObj.getInt("isvalid"));
                    prefs.putInt2(context, "vcode", LoadingDialogHelper.getVersionCode(context));
                    prefs.putInt2(context, "fcm_update", LoadingDialogHelper.getVersionCode(context));

                }
            }

        } catch (JSONException e) {

            System.out.println("ERROR----" + response + "3");
        } catch (ParseException e) {

            System.out.println("ERROR----" + response + "4");
        }

    }

    /**
     * Sends the version, the registration id under "regid", and the value of
     * LoadingDialogHelper.getAndroidId under "email".
     */
    public static void update(Context context, String version_name, int version_code, String regId) {
        PrefStore prefs = new PrefStore();
        HttpPoster poster = new HttpPoster();

        JSONObject param;
        param = new JSONObject();
        try {

            param.put("vname", version_name);
            param.put("vcode", Integer.toString(version_code));
            param.put("email", "" + LoadingDialogHelper.getAndroidId(context));
            param.put("regid", regId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        response = poster.post("https://push.example/appgcm/gcmhindiriddles/update.php", param);

        System.out.println("response : " + response);
        try {

            System.out.println("ERROR----" + response);

            if (response == null) {
                System.out.println("ERROR----" + response + "1");
            } else {
                System.out.println("ERROR----" + response + "2");
                resultArray = new JSONArray(response);

                System.out.println("result---/" + response);
                // Element contents are not read: a reply with one or more elements writes
                // fcm_update, while an empty array "[]" writes nothing.
                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject jsonObj = resultArray.getJSONObject(i);

                    prefs.putInt2(context, "fcm_update", LoadingDialogHelper.getVersionCode(context));

                }
            }

        } catch (JSONException e) {

            System.out.println("ERROR----" + response + "3");
        } catch (ParseException e) {

            System.out.println("ERROR----" + response + "4");
        }
    }

}
