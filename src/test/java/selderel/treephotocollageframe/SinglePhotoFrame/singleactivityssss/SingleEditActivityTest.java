/*
 * Robolectric tests for the one-photo editor, SingleEditActivity. A picture reaches the photo slot
 * through the gallery button and the crop screen. One- and two-finger gestures move, turn and zoom
 * the photo. Text and stickers are added to the main frame as views whose last child is a delete
 * button, and tapping one shows only its own controls. A frame can be chosen from a strip, and
 * save is checked against a missing photo, a blocked folder and a good write.
 */
package selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss;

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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selderel.treephotocollageframe.Activityies.ShareActivity;
import selderel.treephotocollageframe.EditorSteps;
import selderel.treephotocollageframe.R;
import shared.SharedImageHolder;
import sticker.PhotoGridFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleEditActivityTest {

    private final SingleEditActivity edit = Robolectric.buildActivity(SingleEditActivity.class).setup().get();
    /**
     * The frame is read once the activity is set up, and each test counts its children to find the
     * views it adds.
     */
    private final ViewGroup frame = edit.findViewById(R.id.mainframe);

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.img1)).getDrawable()).getBitmap();
    }

    /**
     * Opens the gallery and feeds a 60 x 40 red picture with a blue left band through the crop
     * screen.
     */
    private void pickPhoto() throws Exception {
        edit.findViewById(R.id.imgglry).performClick();
        pickAndCrop(edit, image("wide.png", 60, 40, Color.RED), SingleCropImgActivity.class);
    }

    @Test
    public void pickAndCropPutsCentredSquareInPhoto() throws Exception {
        pickPhoto();
        // The 60 x 40 picture gives a 40 x 40 square from x 10 to 49. The blue columns 0 to 9 are
        // cut off, so the corner is red.
        assertEquals(40, photo().getWidth());
        assertEquals(40, photo().getHeight());
        assertEquals(Color.RED, photo().getPixel(0, 0));
    }

    @Test
    public void rotatedCropComesBackTurned() throws Exception {
        edit.findViewById(R.id.imgglry).performClick();
        // The tall picture keeps its blue left edge in the crop; a quarter turn puts it on top.
        pickAndCrop(edit, image("tall.png", 40, 60, Color.RED), SingleCropImgActivity.class, 1);
        // The 40 x 60 picture crops from y 10 at full width, keeping the blue band. Row 0 at
        // column 20 is blue once it is turned.
        assertEquals(Color.BLUE, photo().getPixel(20, 0));
    }

    @Test
    public void photoMovesWithOneFingerAndTurnsAndZoomsWithTwo() {
        View photo = edit.findViewById(R.id.img1);
        // Moving one finger from (100,100) to (130,120) translates the photo by 30 across and 20
        // down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);
        // A second finger 50 px to the right moves to 100 px below the first: a quarter turn, twice as far.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 150, 100));
        // The finger-to-finger vector goes from (50,0) to (0,100): 0° to 90°, and a length of 50
        // to 100, which is scale 2.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(2, photo.getScaleX(), 0.01);
    }

    /**
     * Builds an event from x,y pairs, one pointer per pair, with each pointer's id equal to its
     * index. Integer division ignores an odd trailing value, and both times are zero.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void textAddsStickerThatShowsItsControlsAndEmptyTextAddsNothing() {
        int before = frame.getChildCount();
        // Each round opens the text screen for a result, types, presses Done and passes the result
        // code back to the editor.
        for (String text : new String[]{"Hello", " "}) {
            edit.findViewById(R.id.imgtext).performClick();
            Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
            Activity typing = Robolectric.buildActivity(SingleTextActivity.class, request).setup().get();
            ((EditText) typing.findViewById(R.id.et_text)).setText(text);
            // The looper is idled so work posted by the text change runs before Done is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            typing.findViewById(R.id.tv_done).performClick();
            shadowOf(edit).receiveResult(request, shadowOf(typing).getResultCode(), null);
        }
        // Only "Hello" adds a view; the text of a single space adds nothing.
        assertEquals(before + 1, frame.getChildCount());
        assertTrue(frame.getChildAt(before) instanceof PhotoGridFragment);
        assertTrue(SingleTextActivity.textBitmap.getWidth() > 0);

        edit.findViewById(R.id.imgsticker).performClick();
        // A sticker is added after the text, so the text is at index before and the sticker at
        // before + 1.
        tapItem(edit.findViewById(R.id.hlstick), 0);
        PhotoGridFragment text = (PhotoGridFragment) frame.getChildAt(before);
        edit.hideStickerControls();
        // Tapping the text's centre shows its delete button while the sticker's stays hidden.
        tap(text, text.getWidth() / 2f, text.getHeight() / 2f);
        assertEquals(View.VISIBLE, controls(text));
        assertEquals(View.INVISIBLE, controls((PhotoGridFragment) frame.getChildAt(before + 1)));
    }

    @Test
    public void stickerTapAddsOneAndTappingShowsOnlyItsControls() {
        edit.findViewById(R.id.imgsticker).performClick();
        View strip = edit.findViewById(R.id.hlstick);
        assertEquals(View.VISIBLE, strip.getVisibility());
        int before = frame.getChildCount();
        // Items 0 and 3 add two stickers, in tap order, after the existing children.
        tapItem(strip, 0);
        tapItem(strip, 3);
        PhotoGridFragment first = (PhotoGridFragment) frame.getChildAt(before);
        PhotoGridFragment second = (PhotoGridFragment) frame.getChildAt(before + 1);

        edit.hideStickerControls();
        assertEquals(View.INVISIBLE, controls(first));
        assertEquals(View.INVISIBLE, controls(second));
        // The looper is idled before the tap so pending layout work runs first and the tap lands
        // on laid-out views.
        shadowOf(Looper.getMainLooper()).idle();
        tap(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertEquals(View.VISIBLE, controls(first));
        assertEquals(View.INVISIBLE, controls(second));
    }

    @Test
    public void frameTapShowsThatFrame() throws Exception {
        edit.findViewById(R.id.imgfrm).performClick();
        // Item 1 of the frame strip must show the asset singleframe/frame2.png pixel for pixel.
        tapItem(edit.findViewById(R.id.hlframe), 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imgframe)).getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(edit.getAssets().open("singleframe/frame2.png"));
        assertTrue(asset.sameAs(shown));
    }

    @Test
    public void saveWithoutPhotoOrFolderToastsAndWithBothWritesJpegAndOpensShare() throws Exception {
        // With no photo, save toasts and starts nothing.
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals("First Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        pickPhoto();
        // A file in the folder's place makes the write fail, so save toasts "Image not saved".
        File folder = EditorSteps.blockSaveFolder();
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        assertTrue(folder.delete());
        edit.findViewById(R.id.imgsave).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Once the folder can be made, the image is written inside it under Downloads, checked as
        // a JPEG of the frame's size, and handed to the media scanner.
        File saved = new File(SharedImageHolder.imagePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                SharedImageHolder.folderName), saved.getParentFile());
        assertSavedJpegOf(frame);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(SharedImageHolder.imagePath));
    }
}
