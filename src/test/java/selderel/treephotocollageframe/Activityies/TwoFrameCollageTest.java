/*
 * Robolectric tests for the two-photo collage flow, run with native graphics so the bitmaps are
 * real. The first test goes from the select screen to the picker and then to the editor. Choosing
 * frame 13 records it in the static SelectionState and SelectionSettings, and the editor then
 * shows the matching fragment. Slot edits, drags and a frame switch carry over to the save, and
 * back leads to the select screen again. The second test builds the picker alone, so it sets the
 * frame type itself before building. It then checks the Next button, the count label, the
 * two-image limit and clear-all, which empties the static selectedUris list.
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
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import collage.TwoFrame13Fragment;
import collage.TwoFrame2Fragment;
import imagepicker.SelectionSettings;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;
import shared.SelectionState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoFrameCollageTest {

    @Test
    public void twoPhotosFromSelectScreenToSavedCollageOnShareScreen() throws Exception {
        // The returned Uris are the expected slot tags, in pick order, for the assertions below.
        List<Uri> photos = photos(2);
        SelectTwoFrameFragment select = Robolectric.buildActivity(SelectTwoFrameFragment.class).setup().get();
        select.findViewById(R.id.image13).performClick();
        assertEquals(13, SelectionState.selectedFrame);
        assertEquals(2, SelectionSettings.frameType);
        TwoImagePickerActivity picker = next(select, TwoImagePickerActivity.class);
        pick(picker, 0, 1);
        picker.findViewById(R.id.tv_next).performClick();
        EditTwoFrameActivity edit = next(picker, EditTwoFrameActivity.class);
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof TwoFrame13Fragment);
        ImageView[] slots = CollageTestSupport.slots(edit, photos);
        Uri edited = CollageTestSupport.editPhoto(edit, slots[0]);
        CollageTestSupport.drag(edit, slots[0], slots[1]);
        // Slot tags hold photo Uris, so after dragging slot 0 onto slot 1 the first slot carries
        // the second photo.
        assertEquals(photos.get(1), slots[0].getTag());

        edit.findViewById(R.id.fl2).performClick();
        // The frame switch is not in place until the main looper runs its pending work, so the
        // looper is idled before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.iv_frm) instanceof TwoFrame2Fragment);
        // The new fragment must show the swapped order with the edited copy second, so the swap
        // and the edit both survive the frame change.
        CollageTestSupport.slots(edit, List.of(photos.get(1), edited));
        CollageTestSupport.saveAndShare(edit);

        // Back from the editor starts the select screen again rather than returning to the picker.
        edit.onBackPressed();
        assertEquals(SelectTwoFrameFragment.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickerShowsNextAtTwoPhotosAndHoldsToTwo() throws Exception {
        // Three photos are made so that a third pick can run into the limit of two.
        photos(3);
        SelectionSettings.frameType = 2;
        TwoImagePickerActivity picker = Robolectric.buildActivity(TwoImagePickerActivity.class).setup().get();
        View next = picker.findViewById(R.id.tv_next);
        // One pick is below the frame's count, so Next stays hidden and a click on it only toasts.
        pick(picker, 0);
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("Select 2 Images..", ShadowToast.getTextOfLatestToast());

        // The second pick is taken and the third is refused with a toast; the label then shows 2
        // and Next appears.
        pick(picker, 1, 2);
        assertEquals("You can select at most 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("2", ((TextView) picker.findViewById(R.id.tv_total_img)).getText().toString());

        // Clear-all empties the static list and hides Next again, and a click now gives a
        // different toast and starts no screen.
        picker.findViewById(R.id.img_delete_all_selected).performClick();
        assertEquals(0, TwoImagePickerActivity.selectedUris.size());
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("Select at least 1 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
