package selderel.treephotocollageframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shared.SharedImageHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Steps the editor tests share: a picture of their own, the pick and crop, waits and taps. */
public final class EditorSteps {

    /** A w x h PNG, its left 10 px blue and the rest in the given colour; returns its file Uri. */
    public static Uri image(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(0, 0, 10, h, blue);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the editor's pending ACTION_PICK with uri, saves the crop screen it opens, hands the crop back. */
    public static void pickAndCrop(Activity editor, Uri uri, Class<? extends Activity> cropScreen) {
        pickAndCrop(editor, uri, cropScreen, 0);
    }

    /** The same, tapping the crop screen's rotate button the given number of times before saving. */
    public static void pickAndCrop(Activity editor, Uri uri, Class<? extends Activity> cropScreen, int turns) {
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(cropScreen, crop).setup().get();
        ImageView cropView = cropper.findViewById(R.id.cropImageView);
        waitFor(() -> cropView.getDrawable() != null);
        for (int i = 0; i < turns; i++) {
            cropper.findViewById(R.id.ic_roate).performClick();
        }
        cropper.findViewById(R.id.ivSave).performClick();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), null);
        shadow.clearNextStartedActivities();
    }

    /** The saved image is a JPEG of the frame's size, and the share screen's bitmap is the frame. */
    public static void assertSavedJpegOf(View frame) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(SharedImageHolder.imagePath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(frame.getWidth(), bounds.outWidth);
        assertEquals(frame.getHeight(), bounds.outHeight);
        assertEquals(frame.getWidth(), SharedImageHolder.bitmap.getWidth());
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void tap(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The visibility of the sticker's delete button, the last of its controls. */
    public static int controls(ViewGroup sticker) {
        return sticker.getChildAt(sticker.getChildCount() - 1).getVisibility();
    }

    /** Puts a file where the save folder goes, so that writing the JPEG fails; returns that file. */
    public static File blockSaveFolder() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), SharedImageHolder.folderName);
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        return folder;
    }

    /** Taps item i of a strip (a HorizontalListView) at its centre. */
    public static void tapItem(View strip, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = ((ViewGroup) strip).getChildAt(i);
        tap(strip, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }
}
