/*
 * Checks the share screen and the album of saved creations. shareFromEditor fills the
 * SharedImageHolder fields the way an editor save would, then builds ShareActivity, which shows
 * that bitmap and path. The tests drive its buttons: a share target whose app is absent, the
 * generic share chooser and the album button. The last test writes JPEGs into the Downloads
 * subfolder, lets MyCreationActivity list them, taps one and follows the intent back into
 * ShareActivity to check that the stream Uri comes from the app's provider.
 */
package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selderel.treephotocollageframe.R;
import shared.SharedImageHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity shareFromEditor() {
        SharedImageHolder.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // These values are only compared with what the screen displays or sends; no file is
        // written at this path.
        SharedImageHolder.imagePath = "/sdcard/Download/tree Photo Collage/x.jpeg";
        SharedImageHolder.imageUri = Uri.parse("content://media/external/images/media/7");
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsSavedBitmapAndPathThenHidesSavingFrame() throws Exception {
        ShareActivity share = shareFromEditor();
        ImageView image = share.findViewById(R.id.ivFinalImage);
        // assertSame requires the screen to show the very bitmap object from the holder, not a
        // decoded copy.
        assertSame(SharedImageHolder.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(SharedImageHolder.imagePath, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        View saving = share.findViewById(R.id.saveimageframe);
        // Polls until the saving frame leaves VISIBLE: up to 400 passes of 25 ms, about ten
        // seconds, idling the main looper on each pass.
        for (int i = 0; i < 400 && saving.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, saving.getVisibility());
        // By then the progress bar must read 100, and the native ad container must be gone.
        assertEquals(100, share.progressBar.getProgress());
        assertEquals(View.GONE, share.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void shareToMissingAppShowsToastAndMoreStartsChooserWithStream() {
        ShareActivity share = shareFromEditor();
        // checkActivities(true) makes starting an activity that no app resolves throw, and the
        // screen must catch this and show a toast. It is switched off again so that the chooser
        // start below goes through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Whatsapp doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's stream must be the
        // holder's content Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SharedImageHolder.imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void albumButtonOpensMyCreationAndClosesShare() {
        ShareActivity share = shareFromEditor();
        share.findViewById(R.id.album_btn).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void myCreationListsSavedJpegsAndTapSharesThatFile() throws Exception {
        // As on a device, Downloads lies under the external storage root (the provider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                SharedImageHolder.folderName);
        folder.mkdirs();
        // Two JPEGs are written, and the album must list only these two.
        for (String name : new String[]{"20260101_100000.jpeg", "20260102_100000.jpeg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // This non-image file must be left out of the count of 2.
        new File(folder, "notes.txt").createNewFile();

        Activity album = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_creation);
        assertEquals(2, grid.getAdapter().getItemCount());
        // RecyclerView creates no view holders until it is measured and laid out, so the grid is
        // sized by hand before a holder is looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Tapping position 1 opens the file written first, so the listing puts the file written
        // second at position 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent open = shadowOf(album).getNextStartedActivity();
        // The tapped position travels as both the CreationItem and setItem extras. Since the
        // default is 0, using position 1 tells a real extra apart from a missing one.
        assertEquals(1, open.getIntExtra("CreationItem", 0));
        assertEquals(1, open.getIntExtra("setItem", 0));
        // The share screen is built from the album's intent, so the path and stream it uses come
        // from that intent's extras.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        String path = new File(folder, "20260101_100000.jpeg").getAbsolutePath();
        assertEquals(path, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's provider authority rather than being a raw file
        // path, and it must end with the tapped file's name.
        assertEquals("selderel.treephotocollageframe.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("20260101_100000.jpeg"));
    }
}
