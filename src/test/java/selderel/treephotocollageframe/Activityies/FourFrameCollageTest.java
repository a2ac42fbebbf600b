/*
 * Exercises the four-photo collage flow end to end, along with its picker and save edge cases. The
 * first test walks from the frame select screen through the four-image picker to the edit screen,
 * edits one slot, swaps two by drag, saves and reaches the share screen. The others start mid-flow
 * by setting the static selection fields before building a screen. Native graphics mode lets real
 * JPEG encoding and decoding run.
 */
package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.next;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.photos;
import static selderel.treephotocollageframe.Activityies.CollageTestSupport.pick;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import collage.FourFrame10Fragment;
import imagepicker.SelectionSettings;
import selderel.treephotocollageframe.EditorSteps;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.FourImagePickerActivity;
import shared.SelectionState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourFrameCollageTest {

    @Test
    public void fourPhotosFromSelectScreenToSavedCollageOnShareScreen() throws Exception {
        List<Uri> photos = photos(4);
        SelectFourFrameFragment select = Robolectric.buildActivity(SelectFourFrameFragment.class).setup().get();
        // Tapping tile image10 records frame 10 and a four-photo frame type in shared state, then
        // starts the picker.
        select.findViewById(R.id.image10).performClick();
        assertEquals(10, SelectionState.selectedFrame);
        assertEquals(4, SelectionSettings.frameType);
        FourImagePickerActivity picker = next(select, FourImagePickerActivity.class);
        pick(picker, 0, 1, 2, 3);
        picker.findViewById(R.id.tv_next).performClick();
        EditFourFrameActivity edit = next(picker, EditFourFrameActivity.class);
        // Frame 10 puts FourFrame10Fragment into iv_frm as the layout.
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof FourFrame10Fragment);
        ImageView[] slots = CollageTestSupport.slots(edit, photos);
        // The fourth slot is edited first, so its entry in selectedImages becomes the edited Uri.
        Uri edited = CollageTestSupport.editPhoto(edit, slots[3]);
        CollageTestSupport.drag(edit, slots[0], slots[1]);
        assertEquals(photos.get(1), slots[0].getTag());
        // Dragging slot 0 onto slot 1 swapped their list entries, so the order is photo 1, photo
        // 0, photo 2, then the edited photo.
        assertEquals(List.of(photos.get(1), photos.get(0), photos.get(2), edited), FourImagePickerActivity.selectedImages);
        CollageTestSupport.saveAndShare(edit);

        // Pressing back on the edit screen starts the select screen again.
        edit.onBackPressed();
        assertEquals(SelectFourFrameFragment.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextShowsAtFourPhotosAndHidesBelowFour() throws Exception {
        photos(4);
        // Set by hand, because this picker is built without going through the select screen.
        SelectionSettings.frameType = 4;
        FourImagePickerActivity picker = Robolectric.buildActivity(FourImagePickerActivity.class).setup().get();
        View next = picker.findViewById(R.id.tv_next);
        View clear = picker.findViewById(R.id.img_delete_all_selected);
        pick(picker, 0, 1, 2);
        // With three of four picked, next stays invisible, and tapping it anyway shows the toast
        // that asks for four.
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("Select 4 Images..", ShadowToast.getTextOfLatestToast());

        pick(picker, 3);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Tapping cell 3 again deselects it. At three photos, both next and the clear-all button
        // hide again.
        pick(picker, 3);
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEditScreen() throws Exception {
        List<Uri> photos = photos(4);
        // Presets the selection and frame 1 that the picker would leave, so the edit screen can be
        // built directly.
        FourImagePickerActivity.selectedImages = new ArrayList<>(photos);
        SelectionState.selectedFrame = 1;
        EditFourFrameActivity edit = Robolectric.buildActivity(EditFourFrameActivity.class).setup().get();
        CollageTestSupport.slots(edit, photos);
        // The save folder is blocked after the slots load. The save must then fail: no screen
        // starts and the failure toast shows.
        EditorSteps.blockSaveFolder();
        edit.findViewById(R.id.saveimg).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
