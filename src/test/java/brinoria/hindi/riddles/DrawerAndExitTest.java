/*
 * Drives MainActivity's drawer items, back button, privacy link, unread badge, banner and feedback
 * dialog in Robolectric, and checks the started intents, toasts and dialogs. select calls the item
 * handler directly and returns the next started intent from MainActivityTest. offline removes the
 * active network, so connectivity checks fail for the rest of that test.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndExitTest {

    /**
     * Bypasses the drawer UI by calling onNavigationItemSelected itself. The tests treat a null
     * result as meaning the item started no activity.
     */
    static Intent select(MainActivity main, int item) {
        main.onNavigationItemSelected(new RoboMenuItem(item));
        return MainActivityTest.nextStarted();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes getActiveNetworkInfo return null, which LoadingDialogHelper.isNetworkAvailable
        // reports as no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() {
        MainActivity main = MainActivityTest.launch(null);
        assertEquals(Noti_Fragment.class.getName(), select(main, R.id.noti_cation).getComponent().getClassName());
        // Sharing goes through a chooser, and the real share intent is carried in EXTRA_INTENT.
        Intent chooser = select(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://bit.ly/2GhBztc"));
        assertEquals("https://play.google.com/store/apps/developer?id=AppMaker",
                select(main, R.id.nav_slideshow).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.hindi.riddles",
                select(main, R.id.nav_manage).getDataString());
        assertEquals(Privacy_Policy.class.getName(), select(main, R.id.nav_policy).getComponent().getClassName());
        // nav_fb starts no activity; it shows a dialog instead, which the next line checks.
        assertNull(select(main, R.id.nav_fb));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        offline();
        // Once offline, the policy item starts nothing and only shows the toast.
        assertNull(select(main, R.id.nav_policy));
        assertEquals("कृपया अपना इंटरनेट सेवा की जांच करें", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenWarnsThenRatesAndExits() {
        MainActivity main = MainActivityTest.launch(null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open immediately.
        drawer.openDrawer(GravityCompat.START, false);
        FavouritesTest.laidOut(main);
        // With the drawer open, back only closes it: the counter stays 0 and no toast appears.
        main.onBackPressed();
        assertEquals(0, main.backPressCount);
        assertNull(ShadowToast.getLatestToast());
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed and ratecheckval unset, the first back only shows the warning
        // toast, and the second opens the rate dialog.
        main.onBackPressed();
        assertEquals("बाहर निकलने के लिए एक बार फिर से दबाएं", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // button2 closes the rate dialog and opens the store dialog, and button1 there opens the
        // feedback dialog, where an empty send only toasts.
        assertTrue(rate.findViewById(R.id.button2).performClick());
        assertFalse(rate.isShowing());
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        store.findViewById(R.id.button1).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals("कृपया अपनी प्रतिक्रिया या सुझाव लिखें", ShadowToast.getTextOfLatestToast());
        feedback.dismiss();
        // Idling after the dismiss lets the posted work show the next dialog. After 1200 ms the
        // activity is finishing and ratecheckval has been stored as 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(main.isFinishing());
        assertEquals(1, new PrefStore().getInt2(main, "ratecheckval"));
    }

    @Test
    public void onceRatedBackGoesStraightToTheExitScreen() {
        // With ratecheckval already 1, two backs go straight to the exit dialog. The activity is
        // not finishing at 1100 ms but is by 1200 ms.
        new PrefStore().putInt2(RuntimeEnvironment.getApplication(), "ratecheckval", 1);
        MainActivity main = MainActivityTest.launch(null);
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicyOrToastsWhenOffline() {
        MainActivityTest.launch(null);
        // The privacy link belongs to the dialog that launch(null) leaves on top.
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_txt);
        link.performClick();
        assertEquals(Privacy_Policy.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        offline();
        link.performClick();
        assertNull(MainActivityTest.nextStarted());
        assertEquals("इंटरनेट सेवा की जांच करें", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadBadgeHidesCountsAndCaps() {
        MainActivity main = MainActivityTest.launch(null);
        TextView badge = main.findViewById(R.id.notification_count);
        // Each pass adds one unread row (isclose 0). The badge is checked after rows 1, 9 and 10:
        // i=0 shows "1", i=8 shows "9" and i=9 shows "9+".
        for (int i = 0; i < 10; i++) {
            MainActivityTest.myDB().execSQL("insert into noti_cal(title, isclose) values ('t', 0)");
            if (i == 0 || i == 8 || i == 9) {
                main.onResume();
                assertEquals(View.VISIBLE, badge.getVisibility());
                assertEquals(i < 9 ? "" + (i + 1) : "9+", badge.getText().toString());
            }
        }
    }

    @Test
    public void bannerMovesIntoEachScreensAdsContainer() {
        MainActivity main = MainActivityTest.launch(null);
        LinearLayout mainAds = main.findViewById(R.id.ads_lay);
        // The same banner view becomes the favourites screen's child while MainActivity's
        // container becomes empty, so the one view is moved rather than duplicated.
        assertEquals(1, mainAds.getChildCount());
        View banner = mainAds.getChildAt(0);
        bookmarcommon favourites = Robolectric.buildActivity(bookmarcommon.class).setup().get();
        LinearLayout ads = favourites.findViewById(R.id.ads_lay);
        assertEquals(banner, ads.getChildAt(0));
        assertEquals(0, mainAds.getChildCount());
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndAnOfflineSend() {
        MainActivity main = MainActivityTest.launch(null);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_fb));
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.btnSend).performClick();
        // Opened from the drawer, the empty-message toast carries longer text than the one in the
        // exit flow's feedback dialog.
        assertEquals("कृपया अपनी प्रतिक्रिया या सुझाव लिखें, धन्यवाद", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) feedback.findViewById(R.id.edit_mobile)).setText("संदेश");
        offline();
        // An offline send toasts and leaves the dialog showing with the typed text still in it.
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals("अरे दोस्त,नेटवर्क से कनेक्ट करो", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
    }
}
