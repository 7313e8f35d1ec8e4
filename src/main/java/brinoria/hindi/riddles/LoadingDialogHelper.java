/*
 * Everything here is static; the only state is loadingDialog, which createLoadingDialog overwrites
 * on each call. The version getters, the device id and the network check all read from the Context
 * they are given. When the package lookup throws, getVersionCode falls back to 0 and
 * getVersionName falls back to an empty string.
 */
package brinoria.hindi.riddles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Small helpers shared by every screen: the loading dialog, toasts and messages, and facts about
 * the app and the device.
 */
public class LoadingDialogHelper {

    /**
     * The loading dialog made last; a page that finishes loading dismisses it.
     */
    public static Dialog loadingDialog;

    /**
     * Builds the dialog but does not show it, so the caller must call show(). Storing it in
     * loadingDialog drops the reference to any earlier dialog, which can then no longer be
     * dismissed through this field.
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        loadingDialog = dialog;
        return dialog;
    }

    /**
     * Uses the short duration, so several calls in a row queue up one after another.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. Both that case and a network that
        // exists but is not connected return false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
