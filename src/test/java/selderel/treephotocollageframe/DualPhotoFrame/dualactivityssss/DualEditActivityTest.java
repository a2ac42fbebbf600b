package selderel.treephotocollageframe.DualPhotoFrame.dualactivityssss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static selderel.treephotocollageframe.EditorSteps.assertSavedJpegOf;
import static selderel.treephotocollageframe.EditorSteps.image;
import static selderel.treephotocollageframe.EditorSteps.pickAndCrop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import selderel.treephotocollageframe.Activityies.ShareActivity;
import selderel.treephotocollageframe.R;
import shared.SharedImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualEditActivityTest {

    private final DualEditActivity edit = Robolectric.buildActivity(DualEditActivity.class).setup().get();

    private void fillSlot(int button, String name, int w, int h, int color) throws Exception {
        edit.findViewById(R.id.imgglry).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_gal1).getVisibility());
        edit.findViewById(button).performClick();
        pickAndCrop(edit, image(name, w, h, color), DualCropImgActivity.class);
    }

    private Bitmap slot(int id) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void eachSlotGetsTheSquareCropOfItsOwnImage() throws Exception {
        fillSlot(R.id.imgglry1, "red.png", 60, 40, Color.RED);
        fillSlot(R.id.imgglry2, "green.png", 70, 50, Color.GREEN);
        assertEquals(40, slot(R.id.img1).getWidth());
        assertEquals(Color.RED, slot(R.id.img1).getPixel(0, 0));
        assertEquals(50, slot(R.id.img2).getHeight());
        assertEquals(Color.GREEN, slot(R.id.img2).getPixel(0, 0));
    }

    @Test
    public void saveNeedsBothSlotsThenWritesJpegAndOpensShare() throws Exception {
        fillSlot(R.id.imgglry1, "red.png", 60, 40, Color.RED);
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals("First Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        fillSlot(R.id.imgglry2, "green.png", 70, 50, Color.GREEN);
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        View frame = edit.findViewById(R.id.mainframe);
        assertSavedJpegOf(frame);
    }
}
