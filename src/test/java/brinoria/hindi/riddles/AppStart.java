/*
 * Resolves the launcher activity from the package manager's launch intent, so it follows whichever
 * activity the manifest marks for launch. It then builds and shows that activity, lays its window
 * out at 480×800 by hand and prints the visible non-empty texts. It does the same for the latest
 * dialog if that dialog is still showing. A failure to draw or save the picture is printed rather
 * than failing the run.
 */
package brinoria.hindi.riddles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start, not a test: launches the app through its launcher intent in Robolectric, prints the
 * texts on its first screen and writes target/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start and resume, and visible() attaches the window so its views
        // can be shown and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs the work posted to the main looper during startup, such as a dialog shown after a
        // post, before any text is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // There is no real display, so the view tree gets exact 480×800 sizes; without measure and
        // layout, nothing would have a size to draw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("== " + launcher.getSimpleName() + " ==");
        printTexts(screen);
        // Only the most recent dialog is checked, so an older dialog still on screen is not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            printTexts(dialog.getWindow().getDecorView());
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/start.png");
        } catch (Throwable e) {
            System.out.println("no picture: " + e);
        }
    }

    private static void printTexts(View view) {
        // isShown is true only when this view and all its ancestors are visible, so texts inside
        // hidden containers are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Walks the tree depth-first, visiting children in index order, so texts print in layout
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
