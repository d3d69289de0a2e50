/*
 * Drives a cold start under Robolectric with native graphics. It builds the splash activity,
 * advances the main looper by one second so its delayed start fires, then builds the home activity
 * from the intent the splash launched. With no first use recorded in this test, home shows the
 * fragment tagged "first" and hides its content. The test then prints the visible texts of both
 * windows and draws them into one PNG, with the dialog centred over the screen.
 */
package set.felll.ovaries.offemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.activities.SplashActivity;
import set.felll.ovaries.offemale.views.FirstToUseView;

/**
 * The app's start, as the README runs it: the splash screen, its one-second delay, the home screen
 * it opens. Prints that screen and writes it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensHomeWithTheFirstUseDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs tasks posted up to one second ahead. A shorter duration would leave no
        // started activity to read on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric records the started intent but does not launch it, so home is built here
        // from that same intent.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        // Idling lets the posted fragment transaction run. Without it, the lookup by tag could
        // find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment firstUse = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("first");
        assertNotNull(firstUse);
        Dialog dialog = firstUse.getDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(TestApp.find(dialog.getWindow().getDecorView(), FirstToUseView.class));
        assertEquals(View.GONE, home.findViewById(R.id.content).getVisibility());

        View screen = home.getWindow().getDecorView();
        View popup = dialog.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(screen, "  ");
        System.out.println("Dialog over it:");
        print(popup, "  ");
        writePng(screen, popup, new File("target/home.png"));
    }

    /**
     * Walks the tree depth first and skips a hidden view together with its whole subtree. It
     * prints only TextViews whose text is not empty. The indent is passed on unchanged, so the
     * output is flat.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void writePng(View screen, View popup, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Centres the dialog over the screen: a 480 by 800 screen and a 400 by 300 popup translate
        // the canvas by (40, 250) before the popup draws.
        canvas.translate((screen.getWidth() - popup.getWidth()) / 2f, (screen.getHeight() - popup.getHeight()) / 2f);
        popup.draw(canvas);
        // mkdirs creates target/ when it is missing. Its result is ignored, so a failure would
        // only show when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
