/*
 * Tests Main4Activity, the riddle pager opened with cat_id, title and pos extras, on the
 * phaliyan.db data present after MainActivity launches; categories 1 and 2 give five pages here.
 * goTo, shareApps and share are also used by FavouritesTest. goTo types into the go-to dialog and
 * presses its confirm view. shareApps registers two text/plain handlers so the share dialog lists
 * exactly two rows. share picks one row and returns the intent it started.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {

    /**
     * pos is a 0-based page index, so open(2, 2) starts on the third page, as the go-to test
     * asserts.
     */
    static Main4Activity open(int category, int pos) {
        MainActivityTest.launch(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main4Activity.class);
        intent.putExtra("cat_id", category);
        intent.putExtra("title", "आसान पहेलियाँ");
        intent.putExtra("pos", pos);
        Main4Activity activity = Robolectric.buildActivity(Main4Activity.class, intent).setup().visible().get();
        return FavouritesTest.laidOut(activity);
    }

    /** Installs two apps that take plain text: WhatsApp and a mail app. */
    static void shareApps() {
        // Both apps are registered for the same ACTION_SEND text/plain intent, so both resolve;
        // share asserts exactly 2 rows.
        for (String app : new String[]{"com.whatsapp", "com.mail.example"}) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Send";
            info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    /** Opens the share dialog with the given control and picks the app in that row. */
    static Intent share(View control, int row) {
        control.performClick();
        android.widget.ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        assertEquals(2, apps.getAdapter().getCount());
        // Rows follow the list adapter's order, and the tests expect row 0 to be the com.whatsapp
        // entry.
        shadowOf(apps).performItemClick(row);
        return MainActivityTest.nextStarted();
    }

    static void goTo(View gotoControl, String number) {
        gotoControl.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(number);
        dialog.findViewById(R.id.img6).performClick();
    }

    @Test
    public void riddlePagerAnswersCountsGoesToAndBookmarks() {
        Main4Activity activity = open(1, 0);
        ViewPager pager = activity.findViewById(R.id.vPager);
        TextView counter = activity.findViewById(R.id.cunttxt);
        // Starting at pos 0 gives the counter "1/5" and hides the previous arrow.
        assertEquals("1/5", counter.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prevbut).getVisibility());

        View page = pager.getChildAt(0);
        // The answer card stays hidden until btn is pressed, and then it shows the first answer.
        assertEquals(View.GONE, page.findViewById(R.id.phalicv1).getVisibility());
        page.findViewById(R.id.btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.phalicv1).getVisibility());
        assertEquals(activity.answers.get(0), ((TextView) page.findViewById(R.id.textquestion1)).getText().toString());

        // "5" maps to item 4, the last page, so next is hidden and previous is shown.
        goTo(activity.findViewById(R.id.Rgoto), "5");
        assertEquals(4, pager.getCurrentItem());
        assertEquals("5/5", counter.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nxtbut).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prevbut).getVisibility());

        // Adding a favourite toasts and swaps the icon to the favuorite drawable.
        activity.findViewById(R.id.bookmark).performClick();
        assertEquals("पसंदीदा में जोड़ा गया", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favuorite, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void goToRefusesEmptyZeroAndPastTheEnd() {
        Main4Activity activity = open(2, 2);
        View control = activity.findViewById(R.id.Rgoto);
        // An empty entry only toasts. "0" and "6" fall outside 1 to 5 and show an alert naming
        // that range, and the page stays at 2.
        goTo(control, "");
        assertEquals("नंबर डालें", ShadowToast.getTextOfLatestToast());
        for (String wrong : new String[]{"0", "6"}) {
            goTo(control, wrong);
            assertEquals("1 से 5 तक मान दर्ज करें",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        ViewPager pager = activity.findViewById(R.id.vPager);
        assertEquals(2, pager.getCurrentItem());
        // "1" moves to item 0, which hides the previous arrow and shows the next one.
        goTo(control, "1");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prevbut).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nxtbut).getVisibility());
    }

    @Test
    public void favouriteTogglesBackAndWhatsAppGetsTheRiddleThroughItsUri() {
        shareApps();
        Main4Activity activity = open(3, 1);
        View bookmark = activity.findViewById(R.id.bookmark);
        // Two clicks add and then remove the favourite, leaving fav_table empty.
        bookmark.performClick();
        bookmark.performClick();
        assertEquals("पसंदीदा से हटाया गया", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FavouritesTest.riddles().rawQuery("select * from fav_table", null).getCount());

        Intent sent = share(activity.findViewById(R.id.share), 0);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getDataString().startsWith("whatsapp://send?text="));
        assertTrue(sent.getData().getQueryParameter("text").contains(activity.questions.get(1)));
    }
}
