/*
 * Reads and writes string and int values in one private SharedPreferences file, reopening it on
 * every call. Writes use commit, so the value is on disk when the method returns. A missing key
 * reads as an empty string from getString2 and as 0 from getInt2, so a stored 0 and an absent key
 * look alike.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public void putString2(Context context, String key, String value) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString2(Context context, String key) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public void remove2(Context context, String key) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public void putInt2(Context context, String key, int value) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt2(Context context, String key) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

}
