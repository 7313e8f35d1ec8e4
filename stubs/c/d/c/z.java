// Stand-in for the interstitial SDK's entry class (no registry serves that SDK). It never has an
// interstitial ready: a load tells the listener it failed, a() answers false, and a show is refused.
package c.d.c;

import android.app.Activity;

import c.d.c.v0.b_2;
import c.d.c.y0.k;

public final class z {
    public enum a_2 {
        INTERSTITIAL
    }

    private static k listener;

    private z() {
    }

    /** Initialises the SDK with the app key. */
    public static void a(Activity activity, String appKey) {
    }

    /** Initialises the SDK with the app key for the given ad units. */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
    }

    /** The activity paused. */
    public static void a(Activity activity) {
    }

    /** The activity resumed. */
    public static void b(Activity activity) {
    }

    public static void a(k interstitialListener) {
        listener = interstitialListener;
    }

    /** Loads an interstitial: none is to be had here. */
    public static void b() {
        if (listener != null) {
            listener.a(new b_2(509, "No ads to show"));
        }
    }

    /** Whether an interstitial is ready to show. */
    public static boolean a() {
        return false;
    }

    /** Shows the interstitial for a placement: with none ready, the show fails. */
    public static void a(String placement) {
        if (listener != null) {
            listener.b(new b_2(509, "No ads to show"));
        }
    }
}
