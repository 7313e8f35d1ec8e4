/*
 * Tests the favourites list (bookmarcommon) and the favourites pager (favfullview) by inserting
 * fav_table rows straight into phaliyan.db. riddles, laidOut and openPager are also used by the
 * other test classes. laidOut gives a window a fixed 480×800 layout so RecyclerView and ViewPager
 * create child views that can be found and clicked. openPager launches MainActivity, inserts the
 * given favourite ids in order and opens the pager.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Mode 0 is MODE_PRIVATE, and the file name is the one the riddle screens open.
     */
    static SQLiteDatabase riddles() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("phaliyan.db", 0, null);
    }

    /**
     * Returns the same activity it was given, so it can wrap a build call.
     */
    static <T extends android.app.Activity> T laidOut(T activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        return activity;
    }

    /**
     * Each id becomes one fav_table row in argument order. With no ids, the pager opens on
     * whatever the table already holds.
     */
    static favfullview openPager(int... favIds) {
        MainActivityTest.launch(null);
        for (int id : favIds) {
            riddles().execSQL("insert into fav_table(fav_id) values (?)", new Object[]{id});
        }
        return laidOut(Robolectric.buildActivity(favfullview.class,
                new Intent(RuntimeEnvironment.getApplication(), favfullview.class)).setup().visible().get());
    }

    @Test
    public void favouritesListShowsBookmarksOrTheEmptyText() {
        MainActivity main = MainActivityTest.launch(null);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_bookmarkmenu));
        Intent opened = MainActivityTest.nextStarted();
        assertEquals(bookmarcommon.class.getName(), opened.getComponent().getClassName());
        // The same intent is built twice: the first time before any inserts, to see the empty
        // text.
        bookmarcommon empty = Robolectric.buildActivity(bookmarcommon.class, opened).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptytxt).getVisibility());

        // The two rows, 3 and 7, should give two adapter items and hide the empty text.
        riddles().execSQL("insert into fav_table(fav_id) values (3), (7)");
        bookmarcommon list = laidOut(Robolectric.buildActivity(bookmarcommon.class, opened).setup().visible().get());
        RecyclerView rows = list.findViewById(R.id.subfav);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.emptytxt).getVisibility());
        // getChildAt(1) is the second laid-out row, which exists only because laidOut ran.
        TextView second = rows.getChildAt(1).findViewById(R.id.favcattittle);
        assertEquals(list.riddleNames.get(1), second.getText().toString());
        second.performClick();
        Intent pager = MainActivityTest.nextStarted();
        assertEquals(favfullview.class.getName(), pager.getComponent().getClassName());
        // Tapping row 1 passes its 0-based position as "pos" and finishes the list.
        assertEquals(1, pager.getIntExtra("pos", -1));
        assertTrue(list.isFinishing());
    }

    @Test
    public void favouritePagerCountsMovesRemovesAndGoesBack() {
        // Three favourites give the counter "1/3": the page index is 0-based, while the counter is
        // 1-based.
        favfullview pager = openPager(2, 5, 9);
        ViewPager pages = pager.findViewById(R.id.vPager);
        TextView counter = pager.findViewById(R.id.cunttxt);
        assertEquals("1/3", counter.getText().toString());
        pager.findViewById(R.id.nxtbut).performClick();
        assertEquals(1, pages.getCurrentItem());

        // The go-to number is 1-based, so "3" selects item 2, the last page, where the next arrow
        // is hidden.
        Main4ActivityTest.goTo(pager.findViewById(R.id.fRgoto), "3");
        assertEquals(2, pages.getCurrentItem());
        assertEquals("3/3", counter.getText().toString());
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.nxtbut).getVisibility());

        // Removing the current favourite drops both the page count and riddleIds from 3 to 2.
        pager.findViewById(R.id.bookmark).performClick();
        assertEquals("पसंदीदा से हटाया गया", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, pager.riddleIds.size());

        Main4ActivityTest.shareApps();
        // Row 1 is the non-WhatsApp app, which receives a plain ACTION_SEND containing the current
        // page's text.
        Intent sent = Main4ActivityTest.share(pager.findViewById(R.id.share), 1);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(pager.riddleTexts.get(pages.getCurrentItem())));

        // Back from the pager reopens bookmarcommon and finishes the pager.
        pager.onBackPressed();
        assertEquals(bookmarcommon.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void removingTheLastFavouriteReturnsToTheList() {
        // A single favourite hides both arrows, and removing it empties fav_table and returns to
        // the list.
        favfullview pager = openPager(4);
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.nxtbut).getVisibility());
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.prevbut).getVisibility());
        pager.findViewById(R.id.bookmark).performClick();
        assertEquals(0, riddles().rawQuery("select * from fav_table", null).getCount());
        assertEquals(bookmarcommon.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        assertTrue(pager.isFinishing());

        // The earlier row was deleted, so a pager opened with no ids shows the empty text.
        favfullview empty = openPager();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptytxt).getVisibility());
    }
}
