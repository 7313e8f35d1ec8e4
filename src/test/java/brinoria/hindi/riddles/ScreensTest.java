/*
 * Covers ST_Activity (marking its row read, showing HTML or a URL, sharing, closing and going
 * back), the privacy-policy WebView with its loading dialog, LegacyFontConverter and ColorPicker.
 * openNotification inserts a noti_cal row after a launch has created the table, then opens
 * ST_Activity on it. loadsWithDialog calls the WebViewClient callbacks by hand because
 * Robolectric's WebView loads nothing.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Launching first ensures noti_cal exists; the inserted row is expected to get id 1, which is
     * the idd passed below, and fromNotification is sent as Noti_add.
     */
    static ST_Activity openNotification(String message, int fromNotification) {
        MainActivityTest.launch(null);
        MainActivityTest.myDB().execSQL("insert into noti_cal(title, message, isclose, type) values ('सूचना', ?, 0, 's')",
                new Object[]{message});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ST_Activity.class);
        intent.putExtra("idd", 1);
        intent.putExtra("title", "सूचना");
        intent.putExtra("message", message);
        intent.putExtra("Noti_add", fromNotification);
        return Robolectric.buildActivity(ST_Activity.class, intent).setup().get();
    }

    /**
     * onPageStarted must show the shared LoadingDialogHelper dialog and onPageFinished must hide
     * it; the looper is idled in between so that a posted show has run.
     */
    static ShadowWebView loadsWithDialog(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageStarted(web, "about:blank", null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(LoadingDialogHelper.loadingDialog.isShowing());
        shadow.getWebViewClient().onPageFinished(web, "about:blank");
        assertFalse(LoadingDialogHelper.loadingDialog.isShowing());
        return shadow;
    }

    @Test
    public void notificationScreenMarksReadShowsSharesAndCloses() {
        Main4ActivityTest.shareApps();
        ST_Activity screen = openNotification("<b>dey</b> dk Qwy", 0);
        Cursor row = MainActivityTest.myDB().rawQuery("select isclose from noti_cal where id = 1", null);
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        assertEquals("सूचना", ((TextView) screen.findViewById(R.id.sticky)).getText().toString());
        ShadowWebView web = loadsWithDialog(screen.findViewById(R.id.web));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<b>dey</b> dk Qwy"));

        // Share option 1 is expected to go to the mail package, with a text that joins the title
        // and the converted message ("dey" becomes कमल, as in legacyFontTextBecomesDevanagari).
        Intent sent = Main4ActivityTest.share(screen.findViewById(R.id.fab_share), 1);
        assertEquals("com.mail.example", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("सूचना\nकमल का फूल"));

        // Closing a screen opened from inside the app (Noti_add 0) only finishes it and starts
        // nothing.
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(null, MainActivityTest.nextStarted());
    }

    @Test
    public void fromANotificationAUrlLoadsAndBackReturnsToTheApp() {
        // With Noti_add 1, a message that is a URL is loaded as a URL. Back then starts
        // MainActivity and sets the Noti_add preference to 0.
        ST_Activity screen = openNotification("https://news.example/today", 1);
        assertEquals("https://news.example/today", shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        assertEquals(0, new PrefStore().getInt2(screen, "Noti_add"));
    }

    @Test
    public void privacyPolicyLoadsThePageWithTheLoadingDialog() {
        ActivityController<Privacy_Policy> screen = Robolectric.buildActivity(Privacy_Policy.class).setup();
        WebView page = screen.get().findViewById(R.id.webb);
        // A start on a redirect shows a dialog; whichever dialog that first start showed must be
        // gone once the next load finishes.
        shadowOf(page).getWebViewClient().onPageStarted(page, "about:redirect", null);
        Dialog redirected = LoadingDialogHelper.loadingDialog;
        ShadowWebView web = loadsWithDialog(page);
        assertFalse(redirected.isShowing());
        assertEquals("https://www.appmaker.example/privacy.php", web.getLastLoadedUrl());

        // Destroying the activity while a page is loading must leave no loading dialog showing.
        web.getWebViewClient().onPageStarted(page, "about:blank", null);
        screen.destroy();
        assertFalse(LoadingDialogHelper.loadingDialog.isShowing());
    }

    @Test
    public void legacyFontTextBecomesDevanagari() {
        LegacyFontConverter converter = new LegacyFontConverter();
        assertEquals("कमल", converter.convert("dey"));
        assertEquals("किताब", converter.convert("fdrkc"));
        assertEquals("कर्म", converter.convert("deZ"));
        assertEquals("र्क्त", converter.convert("DrZ"));
    }

    @Test
    public void colorPickerGivesAColourFromItsPalette() {
        // The picked colour must come from the given three-value palette, and the default instance
        // must never give 0.
        java.util.List<Integer> palette = java.util.Arrays.asList(-1, -2, -3);
        int colour = ColorPicker.create(palette).nextColor();
        assertTrue(palette.contains(colour));
        assertTrue(ColorPicker.defaultInstance.nextColor() != 0);
    }
}
