/*
 * Drives MainActivity through Robolectric to check four things: the first-start privacy dialog,
 * the category list and navigation header, the path from a category to its riddle list to the
 * riddle pager, and how a tapped push opens its screen. The static helpers launch, nextStarted and
 * myDB are shared with the other test classes, so they all read the same application,
 * started-activity queue and "myDB" database that the app writes. Started intents are read in
 * order from the shadow application's queue, so each nextStarted call uses up one intent.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts MainActivity with the given intent, or with the package's launcher intent when it is
     * null, and makes it visible. It then idles the main looper so posted work such as dialogs has
     * run before the caller asserts, and passes the activity through FavouritesTest.laidOut before
     * returning it.
     */
    static MainActivity launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return FavouritesTest.laidOut(activity);
    }

    /**
     * Takes the next activity-start intent the shadow application recorded, or null when none is
     * left; each call removes that entry, so tests call it to drop starts they don't check.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the database file name the app uses, so tests can query and insert noti_cal rows
     * directly; mode 0 keeps the file private to the app.
     */
    static SQLiteDatabase myDB() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB", 0, null);
    }

    @Test
    public void launcherStartShowsPrivacyOnceAndListsCategories() {
        MainActivity activity = launch(null);
        // The privacy dialog is expected on the first launch only; clicking agree_txt must dismiss
        // it.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.agree_txt).performClick();
        assertFalse(privacy.isShowing());

        RecyclerView list = activity.findViewById(R.id.reycler);
        // Four categories are expected, and reading child 0 needs the list already laid out, which
        // launch takes care of.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("आसान पहेलियाँ", ((TextView) list.getChildAt(0).findViewById(R.id.cattittle)).getText());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("1", ((TextView) header.findViewById(R.id.version_code)).getText().toString());
        assertEquals("1.0", ((TextView) header.findViewById(R.id.version_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_count).getVisibility());

        // Reset clears the recorded latest dialog, so a null after the second launch shows the
        // agreement was remembered and the dialog was not shown again.
        ShadowDialog.reset();
        launch(null);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void categoryOpensItsRiddlesAndARiddleOpensThePager() {
        MainActivity main = launch(null);
        RecyclerView categories = main.findViewById(R.id.reycler);
        // Tapping the title in row 2 must start Main3Activity; the test then builds that activity
        // from the recorded intent itself.
        categories.getChildAt(2).findViewById(R.id.cattittle).performClick();
        Intent category = nextStarted();
        assertEquals(Main3Activity.class.getName(), category.getComponent().getClassName());

        Main3Activity riddles = Robolectric.buildActivity(Main3Activity.class, category).setup().get();
        RecyclerView list = riddles.findViewById(R.id.sub_list);
        // Measured and laid out by hand at 480x800 because this activity was built without
        // visible(), and getChildAt returns only laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("गणित पहेलियाँ", riddles.getSupportActionBar().getTitle());
        TextView second = list.getChildAt(1).findViewById(R.id.cattittle);
        // Clicking the lv view of the second row sends pos=1, which the pager takes as its current
        // page; that page's question must match the row's title.
        list.getChildAt(1).findViewById(R.id.lv).performClick();
        Intent riddle = nextStarted();
        assertEquals(Main4Activity.class.getName(), riddle.getComponent().getClassName());
        assertEquals(1, riddle.getIntExtra("pos", -1));

        Main4Activity pager = Robolectric.buildActivity(Main4Activity.class, riddle).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.vPager)).getCurrentItem());
        assertEquals(second.getText(), pager.questions.get(1));
    }

    @Test
    public void tappedStPushMarksItsRowReadAndOpensIt() {
        launch(null);
        // The "st" push is stored first with isclose 0. Launching with an intent that carries the
        // same title, message and type must then mark that row read (isclose 1) and start
        // ST_Activity.
        MyFirebaseMessagingServiceTest.receive("st", "bt", "सूचना", "<b>नया</b>");
        Intent push = new Intent(Intent.ACTION_MAIN);
        push.putExtra("title", "सूचना");
        push.putExtra("message", "<b>नया</b>");
        push.putExtra("type", "st");
        // Drops any start already queued, so the next read is the one made by the push launch.
        nextStarted();
        launch(push);

        Cursor row = myDB().rawQuery("select isclose from noti_cal where type='st'", null);
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        Intent opened = nextStarted();
        assertEquals(ST_Activity.class.getName(), opened.getComponent().getClassName());
        ST_Activity screen = Robolectric.buildActivity(ST_Activity.class, opened).setup().get();
        assertEquals("सूचना", ((TextView) screen.findViewById(R.id.sticky)).getText().toString());
    }
}
