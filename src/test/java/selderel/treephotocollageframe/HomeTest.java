/*
 * Robolectric tests for the app's outer screens. They cover the splash delay, the home buttons
 * that wait for permissions, the exit dialog on both home and the exit screen, and the exit
 * screen's grid. That grid is filled from the static SkipActivity.selectedPhotos list. The list is
 * shared by all tests, so it is cleared after each one and entries added by one test never reach
 * the next.
 */
package selderel.treephotocollageframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import selderel.treephotocollageframe.Activityies.MyCreationActivity;
import selderel.treephotocollageframe.Activityies.SelectFourFrameFragment;
import selderel.treephotocollageframe.Activityies.SelectFrameFragment;
import selderel.treephotocollageframe.Activityies.SelectTwoFrameFragment;
import selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss.SingleEditActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void clearPhotos() {
        SkipActivity.selectedPhotos.clear();
    }

    @Test
    public void splashOpensHomeAfterEightSeconds() {
        SkipActivity splash = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Nothing starts after 7 seconds, and home starts after 8, so the splash delay falls in
        // that last second and the splash then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreensOnlyWithPermissions() {
        // The two arrays pair by index: each button opens the screen at the same position.
        int[] buttons = {R.id.singleframe, R.id.colage_two, R.id.colage_three, R.id.colage_four, R.id.lllcreation};
        Class<?>[] screens = {SingleEditActivity.class, SelectTwoFrameFragment.class, SelectFrameFragment.class,
                SelectFourFrameFragment.class, MyCreationActivity.class};
        for (int button : buttons) {
            // A fresh home screen per button keeps each click's permission request apart from the
            // others.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowActivity shadow = shadowOf(home);
            home.findViewById(button).performClick();
            // Only the system's permission screen opens.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
            assertNull(shadow.getNextStartedActivity());
            assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        }
        // With both permissions granted, a single home screen opens each button's screen directly,
        // in the order of the arrays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Back shows the exit dialog; the latest shown dialog is returned after checking that it is
     * up.
     */
    private static Dialog backToExitDialog(Activity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogOnHomeClosesTaskOrStays() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = backToExitDialog(home);
        // On home, No only closes the dialog and home stays open; Yes finishes home.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        backToExitDialog(home).findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitScreenShowsEmptyStateAndDialogNoReopensHome() {
        // With no selected photos, the exit screen shows its empty state and hides the grid.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.linTop2).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.recService).getVisibility());

        // On the exit screen, No starts home again instead of just closing the dialog.
        backToExitDialog(exit).findViewById(R.id.btn_no).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        backToExitDialog(exit).findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenShowsGridOfSelectedPhotos() {
        // With two paths in the static list, the grid is shown with one item per path.
        SkipActivity.selectedPhotos.add("/tmp/a.jpg");
        SkipActivity.selectedPhotos.add("/tmp/b.jpg");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.recService);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.linTop2).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
