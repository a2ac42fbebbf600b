/*
 * Shared steps for the collage flow tests: making photos the pickers can list, driving the picker,
 * edit, image-editor and save screens, and waiting on background loads. photos writes small JPEGs
 * into the cache dir and registers Media under the "media" authority, so a picker's MediaStore
 * query returns their file paths. The Uris it returns are what the edit screens later hold as slot
 * tags. next, pick, slots, editPhoto, drag and saveAndShare act on Activities the tests build and
 * assert the outcome of each step. idleUntil polls the main looper while image loads finish on
 * other threads.
 */
package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import selderel.treephotocollageframe.R;
import shared.SelectionState;
import shared.SharedImageHolder;

/** The collage flows' device: JPEG photos of its own that a MediaStore stand-in lists. */
public class CollageTestSupport {

    /** Answers the pickers' MediaStore query with the photos' paths, the newest first. */
    public static class Media extends ContentProvider {
        /**
         * The list is static and shared between photos and the provider instance Robolectric
         * creates. photos clears it on each call, so each test sees only its own photos.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor carries whatever columns the caller asked for, but only DATA gets a
            // value; every other column stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                Object[] row = new Object[projection.length];
                // getColumnIndex returns -1 when the projection lacks DATA, and the store then
                // throws ArrayIndexOutOfBoundsException, so callers must request that column.
                row[cursor.getColumnIndex(MediaStore.Images.Media.DATA)] = path;
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations do nothing: they give no type, insert nothing and
            // report 0 rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** n photos in the MediaStore, as the pickers list them. */
    public static List<Uri> photos(int n) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        // The result of mkdirs is ignored; on later calls the directory already exists.
        dir.mkdirs();
        Media.paths.clear();
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each photo is 60x40 and filled with its own colour, with red at 50*i, so the images
            // decode differently. For example, photo 2 is rgb(100,120,200).
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(50 * i, 120, 200));
            // Files are named photo0.jpg, photo1.jpg and so on, and a later call with the same
            // index overwrites them.
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Paths are listed in the order they were written, so grid position i is photo i. The
            // Uris are parsed from the bare path, with no scheme, and tests compare them with slot
            // tags.
            Media.paths.add(file.getPath());
            uris.add(Uri.parse(file.getPath()));
        }
        // The provider is registered after the list is filled, under the authority "media".
        Robolectric.setupContentProvider(Media.class, "media");
        return uris;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with 25 ms sleeps, about ten seconds in all. Each pass idles the
        // main looper so that results posted from worker threads get delivered.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check makes a timeout fail the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Runs the screen that `from` started last, which must be a `screen`. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the grid cells of a picker. */
    public static void pick(Activity picker, int... positions) {
        GridView grid = picker.findViewById(R.id.gallery_grid);
        for (int position : positions) {
            // Each position is clicked in turn with no idling between clicks; the looper is idled
            // once afterwards. Repeating a position clicks that cell again.
            shadowOf(grid).performItemClick(position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until each slot iv_Image1..n of an edit screen shows its photo; returns the slots. */
    public static ImageView[] slots(Activity edit, List<Uri> photos) throws InterruptedException {
        // Only four slot ids exist, so photos may hold at most four entries; a fifth would index
        // past ids.
        int[] ids = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4};
        ImageView[] slots = new ImageView[photos.size()];
        for (int i = 0; i < slots.length; i++) {
            ImageView slot = edit.findViewById(ids[i]);
            // A slot counts as loaded once its drawable is a BitmapDrawable. Its tag must then
            // equal the photo Uri at the same position.
            idleUntil(() -> slot.getDrawable() instanceof BitmapDrawable);
            assertEquals(photos.get(i), slot.getTag());
            slots[i] = slot;
        }
        return slots;
    }

    /** Taps the slot, saves the photo in ImageEditActivity and hands the result back; the slot shows it. */
    public static Uri editPhoto(Activity edit, ImageView slot) throws Exception {
        slot.performClick();
        // peek leaves the editor's intent queued for next and keeps it as the request whose result
        // is delivered back below.
        Intent request = shadowOf(edit).peekNextStartedActivity();
        Activity editor = next(edit, ImageEditActivity.class);
        CropImageView crop = editor.findViewById(R.id.cropImageView);
        // The rotate and save taps wait until the crop view holds a drawable, since the image
        // arrives through the looper polling.
        idleUntil(() -> crop.getDrawable() != null);
        editor.findViewById(R.id.ic_roate).performClick();
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved file's Uri is read from the shared SelectionState field, and it must name an
        // existing file.
        Uri edited = SelectionState.selectedFile;
        assertTrue(new File(edited.getPath()).isFile());
        // receiveResult hands RESULT_OK with null data back to the edit screen for the original
        // request. The slot's tag and drawable are then checked against the edited file.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(edited, slot.getTag());
        assertTrue(slot.getDrawable() instanceof BitmapDrawable);
        return edited;
    }

    /**
     * Long-presses source and drops it on target. Robolectric has no drag surface, so the drag
     * carries the layout's own local state (its holder of the source view) in a drop event.
     */
    public static void drag(Activity edit, View source, View target) throws Exception {
        // performLongClick must return true, which means the source handled the long press.
        assertTrue(source.performLongClick());
        // The collage fragment sits in iv_frm. Its inner class whose constructor takes a View is
        // used as the drag's local state.
        Object layout = edit.getFragmentManager().findFragmentById(R.id.iv_frm);
        for (Class<?> inner : layout.getClass().getDeclaredClasses()) {
            for (Constructor<?> state : inner.getDeclaredConstructors()) {
                // The first declared constructor with a View parameter is used. It is called with
                // the fragment and then the source view, so it must take exactly those two
                // arguments.
                if (Arrays.asList(state.getParameterTypes()).contains(View.class)) {
                    state.setAccessible(true);
                    target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                            .setLocalState(state.newInstance(layout, source)).build());
                    // Only one drop is sent. If no matching constructor exists, the method returns
                    // without dropping anything and without failing.
                    return;
                }
            }
        }
    }

    /** Saves the collage: a JPEG of FlMainFrame in Downloads/folderName, then the share screen. */
    public static void saveAndShare(Activity edit) throws Exception {
        // The checks that follow expect the save to have finished within the click: the path, the
        // file and the next started screen are read right after it.
        edit.findViewById(R.id.saveimg).performClick();
        File saved = new File(SharedImageHolder.imagePath);
        // The saved file must lie directly in the folderName folder under the public Downloads
        // directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), SharedImageHolder.folderName), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the image type and size from the header without loading
        // pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG's width must equal the laid-out width of FlMainFrame.
        assertEquals(edit.findViewById(R.id.FlMainFrame).getWidth(), options.outWidth);
        assertEquals(ShareActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
