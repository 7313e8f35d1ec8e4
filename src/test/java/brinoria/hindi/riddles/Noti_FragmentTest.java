/*
 * Checks that stored pushes are listed in Noti_Fragment, newest first, and that tapping one opens
 * ST_Activity with that row's title and message. The settings menu item in MainActivity starts the
 * list, which the test then builds from the recorded intent.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class Noti_FragmentTest {

    @Test
    public void storedNotificationsAreListedAndOpen() {
        MainActivity main = MainActivityTest.launch(null);
        MyFirebaseMessagingServiceTest.receive("s", "n", "पहली", "पहला संदेश");
        MyFirebaseMessagingServiceTest.receive("w", "n", "दूसरी", "दूसरा संदेश");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent opened = MainActivityTest.nextStarted();
        assertEquals(Noti_Fragment.class.getName(), opened.getComponent().getClassName());

        Noti_Fragment list = Robolectric.buildActivity(Noti_Fragment.class, opened).setup().get();
        ListView rows = list.findViewById(R.id.noti_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Item 0 is the later "w" push, so the list is newest first and position 1 holds the
        // earlier "s" push.
        assertEquals("दूसरी", rows.getAdapter().getItem(0));
        shadowOf(rows).performItemClick(1);
        Intent st = MainActivityTest.nextStarted();
        assertEquals(ST_Activity.class.getName(), st.getComponent().getClassName());
        assertEquals("पहली", st.getStringExtra("title"));
        assertEquals("पहला संदेश", st.getStringExtra("message"));
    }
}
