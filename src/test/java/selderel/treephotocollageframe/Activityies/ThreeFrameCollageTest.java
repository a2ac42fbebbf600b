/*
 * Drives the three-photo collage screens. It covers the full select, pick, edit and save flow, the
 * picker's limits, switching layouts, the return of an edited photo, swapping by drag and a save
 * that fails. editScreen builds EditThreeFrameActivity straight from the static
 * ImagePickerActivity.selectedImages and SelectionState.selectedFrame fields, so most tests skip
 * the select and picker screens. Shared steps from CollageTestSupport supply the photos, wait for
 * slot images and carry out the edit, drag and save, with native graphics so real JPEGs are
 * encoded and decoded.
 */
package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.next;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.photos;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.pick;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.slots;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import collage.ThreeFrame1Fragment;
import collage.ThreeFrame12Fragment;
import collage.ThreeFrame5Fragment;
import imagepicker.SelectionSettings;
import selderel.treephotocollageframe.EditorSteps;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.ImagePickerActivity;
import shared.SelectionState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreeFrameCollageTest {

    @Test
    public void threePhotosFromSelectScreenToSavedCollageOnShareScreen() throws Exception {
        List<Uri> photos = photos(3);
        SelectFrameFragment select = Robolectric.buildActivity(SelectFrameFragment.class).setup().get();
        // Tile image12 records frame 12 and a three-photo frame type.
        select.findViewById(R.id.image12).performClick();
        assertEquals(12, SelectionState.selectedFrame);
        assertEquals(3, SelectionSettings.frameType);
        ImagePickerActivity picker = next(select, ImagePickerActivity.class);
        pick(picker, 0, 1, 2);
        // The counter text and the strip of selected photos both follow the three picks.
        assertEquals("3", ((TextView) picker.findViewById(R.id.tv_total_img)).getText().toString());
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.rc_selected_photos)).getAdapter().getItemCount());
        picker.findViewById(R.id.tv_next).performClick();
        EditThreeFrameActivity edit = next(picker, EditThreeFrameActivity.class);
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof ThreeFrame12Fragment);
        slots(edit, photos);
        // The edit screen puts a banner AdView as the first child of its ad container.
        assertTrue(((ViewGroup) edit.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        CollageTestSupport.saveAndShare(edit);
    }

    @Test
    public void pickerTogglesClearsAndHoldsToThreePhotos() throws Exception {
        photos(4);
        // Set by hand because the picker is opened without the select screen. Four photos exist so
        // the cap of three can be tested.
        SelectionSettings.frameType = 3;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        View next = picker.findViewById(R.id.tv_next);
        // Tapping next with nothing picked shows the at-least-one toast.
        next.performClick();
        assertEquals("Select at least 1 images", ShadowToast.getTextOfLatestToast());

        pick(picker, 1);
        GridView grid = picker.findViewById(R.id.gallery_grid);
        // A picked cell gets a foreground overlay, and a second tap on the same cell removes it
        // and empties the selection.
        assertNotNull(((FrameLayout) grid.getChildAt(1)).getForeground());
        pick(picker, 1);
        assertNull(((FrameLayout) grid.getChildAt(1)).getForeground());
        assertEquals(0, ImagePickerActivity.selectedImages.size());
        assertEquals(View.INVISIBLE, next.getVisibility());

        // With two of three picked, next shows the toast naming the exact count.
        pick(picker, 0, 1);
        next.performClick();
        assertEquals("Select 3 Images..", ShadowToast.getTextOfLatestToast());
        // Clear-all empties the list and resets the counter to 0.
        picker.findViewById(R.id.img_delete_all_selected).performClick();
        assertEquals(0, ImagePickerActivity.selectedImages.size());
        assertEquals("0", ((TextView) picker.findViewById(R.id.tv_total_img)).getText().toString());

        // The fourth tap is refused with a toast and the list stays at three. Reaching the cap
        // starts no screen on its own.
        pick(picker, 0, 1, 2, 3);
        assertEquals("You can select at most 3 images", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ImagePickerActivity.selectedImages.size());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Pressing back finishes the picker.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /**
     * Stores a copy, so changes the screen makes to the selection leave the test's photos list as
     * it was.
     */
    private EditThreeFrameActivity editScreen(List<Uri> photos, int frame) {
        ImagePickerActivity.selectedImages = new ArrayList<>(photos);
        SelectionState.selectedFrame = frame;
        return Robolectric.buildActivity(EditThreeFrameActivity.class).setup().get();
    }

    @Test
    public void tileSwitchesTheLayoutAndBackOpensTheSelectScreen() throws Exception {
        List<Uri> photos = photos(3);
        EditThreeFrameActivity edit = editScreen(photos, 1);
        // Tile fl5 replaces the layout, and idling lets the fragment change run before the check.
        edit.findViewById(R.id.fl5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof ThreeFrame5Fragment);
        // The new layout must show the same three photos again.
        slots(edit, photos);

        // Pressing back starts the three-photo select screen and finishes the editor.
        edit.onBackPressed();
        assertEquals(SelectFrameFragment.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editedPhotoComesBackToItsSlot() throws Exception {
        List<Uri> photos = photos(3);
        EditThreeFrameActivity edit = editScreen(photos, 1);
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof ThreeFrame1Fragment);
        ImageView slot = slots(edit, photos)[1];

        slot.performClick();
        ImageEditActivity editor = next(edit, ImageEditActivity.class);
        // Leaving the image editor by its back button finishes it with RESULT_CANCELED.
        editor.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        Uri edited = CollageTestSupport.editPhoto(edit, slot);
        // A saved edit yields a new Uri that replaces only entry 1 of the selection.
        assertFalse(edited.equals(photos.get(1)));
        assertEquals(edited, ImagePickerActivity.selectedImages.get(1));
        // Handling the result must leave the ACTIVITY_IMAGE_EDIT_RESULT flag cleared.
        assertFalse(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT);
    }

    @Test
    public void dragOntoAnotherPhotoSwapsTheTwo() throws Exception {
        List<Uri> photos = photos(3);
        EditThreeFrameActivity edit = editScreen(photos, 7);
        ImageView[] slots = slots(edit, photos);
        Drawable first = slots[0].getDrawable();
        Drawable third = slots[2].getDrawable();

        // Dropping slot 0 on slot 2 must swap both the drawables and the tags. assertSame checks
        // that the same drawable objects moved.
        CollageTestSupport.drag(edit, slots[0], slots[2]);

        assertSame(third, slots[0].getDrawable());
        assertSame(first, slots[2].getDrawable());
        assertEquals(photos.get(2), slots[0].getTag());
        assertEquals(photos.get(0), slots[2].getTag());
        Uri edited = CollageTestSupport.editPhoto(edit, slots[0]);
        // The selection follows the swap: it becomes [photo 2, photo 1, photo 0], and then editing
        // slot 0 replaces photo 2 with the edited Uri.
        assertEquals(List.of(edited, photos.get(1), photos.get(0)), ImagePickerActivity.selectedImages);
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEditScreen() throws Exception {
        List<Uri> photos = photos(3);
        EditThreeFrameActivity edit = editScreen(photos, 1);
        slots(edit, photos);
        // The folder is blocked only after the slots have loaded, so the photo loads are
        // unaffected. The save must then start no screen and show the failure toast.
        EditorSteps.blockSaveFolder();
        edit.findViewById(R.id.saveimg).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
