/*
 * Robolectric tests for the two-slot editor, DualEditActivity, built on the shared EditorSteps.
 * Each slot is filled through the same path: the gallery panel, the slot's button, an answered
 * pick, then the crop screen's result. A slot ends up holding the centred square crop of its own
 * picture. Further tests cover rotating and backing out of the crop screen, tapping stickers,
 * drawing curved text, and the save checks that must pass before the share screen opens.
 */
package selderel.treephotocollageframe.DualPhotoFrame.dualactivityssss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selderel.treephotocollageframe.EditorSteps.assertSavedJpegOf;
import static selderel.treephotocollageframe.EditorSteps.controls;
import static selderel.treephotocollageframe.EditorSteps.image;
import static selderel.treephotocollageframe.EditorSteps.pickAndCrop;
import static selderel.treephotocollageframe.EditorSteps.tap;
import static selderel.treephotocollageframe.EditorSteps.tapItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selderel.treephotocollageframe.Activityies.ShareActivity;
import selderel.treephotocollageframe.DualPhotoFrame.MyTOuch.TextArtLibTextArtView;
import selderel.treephotocollageframe.EditorSteps;
import selderel.treephotocollageframe.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualEditActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with a freshly set-up
     * editor.
     */
    private final DualEditActivity edit = Robolectric.buildActivity(DualEditActivity.class).setup().get();

    /**
     * Opens the gallery panel, which must be visible before the slot button is pressed, then
     * answers the pick with the given picture and saves its crop.
     */
    private void fillSlot(int button, String name, int w, int h, int color) throws Exception {
        edit.findViewById(R.id.imgglry).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_gal1).getVisibility());
        edit.findViewById(button).performClick();
        pickAndCrop(edit, image(name, w, h, color), DualCropImgActivity.class);
    }

    /**
     * The cast assumes the slot's drawable is a BitmapDrawable once a crop has been set.
     */
    private Bitmap slot(int id) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void eachSlotGetsTheSquareCropOfItsOwnImage() throws Exception {
        fillSlot(R.id.imgglry1, "red.png", 60, 40, Color.RED);
        fillSlot(R.id.imgglry2, "green.png", 70, 50, Color.GREEN);
        // The red picture is 60 x 40, so its square is 40 wide, taken from x 10 to 49. Its 10 px
        // blue left band falls outside, which leaves pixel (0,0) red. For green, 70 x 50 gives a
        // 50 px square starting at x 10.
        assertEquals(40, slot(R.id.img1).getWidth());
        assertEquals(Color.RED, slot(R.id.img1).getPixel(0, 0));
        assertEquals(50, slot(R.id.img2).getHeight());
        assertEquals(Color.GREEN, slot(R.id.img2).getPixel(0, 0));
    }

    @Test
    public void rotatedCropComesBackTurnedAndBackLeavesTheCropWithoutResult() throws Exception {
        edit.findViewById(R.id.imgglry).performClick();
        edit.findViewById(R.id.imgglry1).performClick();
        // The tall picture keeps its blue left edge in the crop; a quarter turn puts it on top.
        pickAndCrop(edit, image("tall.png", 40, 60, Color.RED), DualCropImgActivity.class, 1);
        // The 40 x 60 picture crops to 40 x 40 from y 10, with the full width kept. After the
        // turn, the top row at column 20 lies in the blue band.
        assertEquals(Color.BLUE, slot(R.id.img1).getPixel(20, 0));

        edit.findViewById(R.id.imgglry2).performClick();
        // This time the pick and crop are answered by hand, so the crop screen can be left with
        // back instead of save.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("green.png", 70, 50, Color.GREEN)));
        Activity cropper = Robolectric.buildActivity(DualCropImgActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        // The intents already recorded are cleared so that the null check below only sees what the
        // crop screen starts after back.
        shadowOf(edit).clearNextStartedActivities();
        cropper.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(cropper.isFinishing());
        assertNull(shadowOf(cropper).getNextStartedActivity());
    }

    @Test
    public void tappingAnEarlierStickerShowsItsControls() {
        edit.findViewById(R.id.imgsticker).performClick();
        ViewGroup frame = edit.findViewById(R.id.mainframe);
        int before = frame.getChildCount();
        // Items 0 and 3 each add one sticker after the frame's existing children, so the first new
        // one sits at index before.
        tapItem(edit.findViewById(R.id.hlstick), 0);
        tapItem(edit.findViewById(R.id.hlstick), 3);
        ViewGroup first = (ViewGroup) frame.getChildAt(before);
        edit.hideStickerControls();
        // With all controls hidden, a tap at the first sticker's centre must show its delete
        // button and leave the later sticker's hidden.
        tap(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertEquals(View.VISIBLE, controls(first));
        assertEquals(View.INVISIBLE, controls((ViewGroup) frame.getChildAt(before + 1)));
    }

    @Test
    public void negativeCurveDrawsTextAlongTheBottomInsideTheView() {
        // The check runs for a steep and a slight negative curve. In both, the text must stay
        // inside the view.
        for (int angle : new int[]{-90, -6}) {
            TextArtLibTextArtView text = new TextArtLibTextArtView(edit, null);
            text.setText("Hello curved world");
            text.setTextSize(30);
            text.setCurvingAngle(angle);
            text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            text.layout(0, 0, 400, 200);
            Bitmap drawn = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            text.draw(new Canvas(drawn));
            // A 400 x 200 drawing must have no ink in rows 0 to 99, more than 500 inked pixels in
            // rows 100 to 199, and none in row 199. That means the text bends along the lower half
            // without reaching the bottom edge.
            assertEquals("angle " + angle, 0, inked(drawn, 0, 100));
            assertTrue("angle " + angle, inked(drawn, 100, 200) > 500);
            assertEquals("angle " + angle + ": cut by the bottom edge", 0, inked(drawn, 199, 200));
        }
    }

    /**
     * Counts pixels with nonzero alpha in rows fromRow up to but not including toRow, across the
     * full width. Rows 199 to 200 cover one row of 400 pixels.
     */
    private static int inked(Bitmap bitmap, int fromRow, int toRow) {
        int n = 0;
        for (int y = fromRow; y < toRow; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) n++;
            }
        }
        return n;
    }

    @Test
    public void saveNeedsBothSlotsAndItsFolderThenWritesJpegAndOpensShare() throws Exception {
        // With one slot empty, save only toasts and starts nothing.
        fillSlot(R.id.imgglry1, "red.png", 60, 40, Color.RED);
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals("First Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        fillSlot(R.id.imgglry2, "green.png", 70, 50, Color.GREEN);
        // A plain file now sits where the save folder goes, so writing fails and the editor toasts
        // instead of sharing.
        File folder = EditorSteps.blockSaveFolder();
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        // Once the file is deleted, save succeeds, opens the share screen and writes a JPEG the
        // size of the frame.
        assertTrue(folder.delete());
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        View frame = edit.findViewById(R.id.mainframe);
        assertSavedJpegOf(frame);
    }
}
