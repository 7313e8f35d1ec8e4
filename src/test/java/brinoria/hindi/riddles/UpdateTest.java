/*
 * Checks that MainActivity starts an immediate in-app update when one is offered, and that only a
 * non-OK result for request code 200 shows a failure toast. While the static mock is open,
 * AppUpdateManagerFactory.create returns the library's FakeAppUpdateManager, so the launch has to
 * happen inside the try block.
 */
package brinoria.hindi.riddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void anAvailableUpdateStartsTheFlowAndAFailedFlowToasts() {
        // The Play Store can't be had here: the library's own fake stands in for its update service.
        FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Version 2 is offered with update type 1 (AppUpdateType.IMMEDIATE) allowed, and that is
        // the type the activity is expected to start.
        store.setUpdateAvailable(2, 1);
        try (MockedStatic<AppUpdateManagerFactory> factory = Mockito.mockStatic(AppUpdateManagerFactory.class)) {
            factory.when(() -> AppUpdateManagerFactory.create(Mockito.any())).thenReturn(store);
            MainActivity main = MainActivityTest.launch(null);
            assertTrue(store.isImmediateFlowVisible());
            assertEquals(1, (int) store.getTypeForUpdateInProgress());

            // RESULT_OK must leave no toast, while RESULT_CANCELED must show the failure message.
            main.onActivityResult(200, Activity.RESULT_OK, null);
            assertNull(ShadowToast.getLatestToast());
            main.onActivityResult(200, Activity.RESULT_CANCELED, null);
            assertEquals("Update Failed.... Please try again", ShadowToast.getTextOfLatestToast());
        }
    }
}
