/*
 * Runs the three-photo collage editor. On create it shows the ThreeFrame fragment numbered by
 * SelectionState.selectedFrame inside R.id.iv_frm, and fifteen thumbnail views let the user swap
 * to another layout. Saving waits on InterstitialAdManager's finished callback; it then renders
 * mainFrame to a bitmap, stores it as a JPEG in a Downloads subfolder and opens ShareActivity.
 * SharedImageHolder's static fields carry the bitmap, the file path and the scanner's Uri between
 * screens. The banner ad is created after the views are wired and destroyed in onDestroy.
 */
package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import shared.SharedImageHolder;
import shared.SelectionState;

import collage.ThreeFrame1Fragment;
import collage.ThreeFrame10Fragment;
import collage.ThreeFrame11Fragment;
import collage.ThreeFrame12Fragment;
import collage.ThreeFrame13Fragment;
import collage.ThreeFrame14Fragment;
import collage.ThreeFrame15Fragment;
import collage.ThreeFrame2Fragment;
import collage.ThreeFrame3Fragment;
import collage.ThreeFrame4Fragment;
import collage.ThreeFrame5Fragment;
import collage.ThreeFrame6Fragment;
import collage.ThreeFrame7Fragment;
import collage.ThreeFrame8Fragment;
import collage.ThreeFrame9Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import selderel.treephotocollageframe.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A single OnClickListener covers the save button and every thumbnail, and onClick routes on the
 * clicked view's id.
 */
public class EditThreeFrameActivity extends Activity implements View.OnClickListener {


    private ImageView saveButton;

    /**
     * mainFrame is drawn into the saved bitmap, and frame1 to frame15 are the thumbnails, each
     * tied to one ThreeFrame fragment. No field holds R.id.iv_frm; replaceFragment addresses it by
     * id.
     */
    private FrameLayout mainFrame,  frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14, frame15;
    private AdView adView;
    LinearLayout adViewContainer;


    /**
     * The layout has to be set before the other steps, since every view lookup and the fragment
     * container id depend on three_activity_edit_frame.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_activity_edit_frame);
        initViews();
        loadSelectedFrame();
        setupAdView();
    }

    /**
     * Listeners are attached right after each lookup, so any of saveimg or fl1 to fl15 missing
     * from the layout ends in a NullPointerException during onCreate.
     */
    private void initViews() {
        mainFrame = findViewById(R.id.FlMainFrame);

        saveButton = findViewById(R.id.saveimg);
        saveButton.setOnClickListener(this);

        // Initialize frame views
        frame1 = findViewById(R.id.fl1);
        frame2 = findViewById(R.id.fl2);

        frame3 = findViewById(R.id.fl3);
        frame4 = findViewById(R.id.fl4);

        frame5 = findViewById(R.id.fl5);
        frame6 = findViewById(R.id.fl6);

        frame7 = findViewById(R.id.fl7);
        frame8 = findViewById(R.id.fl8);

        frame9 = findViewById(R.id.fl9);
        frame10 = findViewById(R.id.fl10);
        frame11 = findViewById(R.id.fl11);
        frame12 = findViewById(R.id.fl12);
        frame13 = findViewById(R.id.fl13);
        frame14 = findViewById(R.id.fl14);
        frame15 = findViewById(R.id.fl15);


        // Each thumbnail's click reaches onClick, where its id chooses the fragment class with the
        // same number.
        frame1.setOnClickListener(this);
        frame2.setOnClickListener(this);

        frame3.setOnClickListener(this);

        frame4.setOnClickListener(this);

        frame5.setOnClickListener(this);

        frame6.setOnClickListener(this);

        frame7.setOnClickListener(this);

        frame8.setOnClickListener(this);

        frame9.setOnClickListener(this);

        frame10.setOnClickListener(this);
        frame11.setOnClickListener(this);

        frame12.setOnClickListener(this);
        frame13.setOnClickListener(this);

        frame14.setOnClickListener(this);
        frame15.setOnClickListener(this);

    }

    /**
     * Translates the shared SelectionState.selectedFrame into a fragment; for example, 12 gives
     * ThreeFrame12Fragment. Values outside 1 to 15 keep fragment null, so no transaction runs and
     * the container is left empty of fragments.
     */
    private void loadSelectedFrame() {
        Fragment fragment = null;
        int selectedFrame = SelectionState.selectedFrame;

        if (selectedFrame == 1) {
            fragment = new ThreeFrame1Fragment();
        } else if (selectedFrame == 2) {
            fragment = new ThreeFrame2Fragment();
        } else if (selectedFrame == 3) {
            fragment = new ThreeFrame3Fragment();
        } else if (selectedFrame == 4) {
            fragment = new ThreeFrame4Fragment();
        } else if (selectedFrame == 5) {
            fragment = new ThreeFrame5Fragment();
        } else if (selectedFrame == 6) {
            fragment = new ThreeFrame6Fragment();
        } else if (selectedFrame == 7) {
            fragment = new ThreeFrame7Fragment();
        } else if (selectedFrame == 8) {
            fragment = new ThreeFrame8Fragment();
        } else if (selectedFrame == 9) {
            fragment = new ThreeFrame9Fragment();
        } else if (selectedFrame == 10) {
            fragment = new ThreeFrame10Fragment();
        } else if (selectedFrame == 11) {
            fragment = new ThreeFrame11Fragment();
        } else if (selectedFrame == 12) {
            fragment = new ThreeFrame12Fragment();
        } else if (selectedFrame == 13) {
            fragment = new ThreeFrame13Fragment();
        } else if (selectedFrame == 14) {
            fragment = new ThreeFrame14Fragment();
        } else if (selectedFrame == 15) {
            fragment = new ThreeFrame15Fragment();
        }

        // Replace the fragment with the selected frame
        if (fragment != null) {
            // Going through replaceFragment puts even this initial layout onto the back stack,
            // just as a thumbnail tap does.
            replaceFragment(fragment);
        }
    }


    /**
     * Save starts saveAndShare, and each thumbnail builds and commits a fresh fragment, even for
     * the layout already on screen. Any other id matches no case and is ignored.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment;

        switch (v.getId()) {

            case R.id.saveimg:
                saveAndShare();
                break;

            case R.id.fl1:
                fragment = new ThreeFrame1Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl2:
                fragment = new ThreeFrame2Fragment();
                replaceFragment(fragment);
                break;

            case R.id.fl3:
                fragment = new ThreeFrame3Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl4:
                fragment = new ThreeFrame4Fragment();
                replaceFragment(fragment);
                break;

            case R.id.fl5:
                fragment = new ThreeFrame5Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl6:
                fragment = new ThreeFrame6Fragment();
                replaceFragment(fragment);
                break;

            case R.id.fl7:
                fragment = new ThreeFrame7Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl8:
                fragment = new ThreeFrame8Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl9:
                fragment = new ThreeFrame9Fragment();
                replaceFragment(fragment);
                break;

            case R.id.fl10:
                fragment = new ThreeFrame10Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl11:
                fragment = new ThreeFrame11Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl12:
                fragment = new ThreeFrame12Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl13:
                fragment = new ThreeFrame13Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl14:
                fragment = new ThreeFrame14Fragment();
                replaceFragment(fragment);
                break;
            case R.id.fl15:
                fragment = new ThreeFrame15Fragment();
                replaceFragment(fragment);
                break;

        }
    }

    /**
     * Capturing, writing and opening ShareActivity are all deferred into onFinished, so they wait
     * for InterstitialAdManager to signal that its ad is done.
     */
    private void saveAndShare() {
        InterstitialAdManager.getInstance(this).show(new InterstitialAdManager.AdFinishedListener() {
            @Override
            public void onFinished() {
                // Capture the frame as Bitmap and save/share it
                Log.v("TAG", "saveImageInCache is called");
                Bitmap bitmap = captureFrame();
                // The capture is stored before the write, so SharedImageHolder.bitmap is updated
                // even when saveBitmap then fails.
                SharedImageHolder.bitmap = bitmap;
                // A failed save has already been reported by a toast inside saveBitmap, so the
                // early return skips ShareActivity.
                if (!saveBitmap(bitmap)) return;
                // Navigate to ShareActivity
                Intent intent = new Intent(EditThreeFrameActivity.this, ShareActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner: 720 px at density 2.0
     * gives 360 dp, with any fraction dropped by the int cast.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        int adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The bitmap matches mainFrame's current laid-out size. Before layout that size is 0 and
     * createBitmap throws IllegalArgumentException. At four bytes per pixel, a 1080 by 1350 frame
     * needs about 5.8 MB.
     */
    private Bitmap captureFrame() {
        // Create a bitmap with the dimensions of the mainFrame
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);

        // Draw the mainFrame onto the canvas
        Canvas canvas = new Canvas(bitmap);
        // Draws the whole mainFrame hierarchy, fragment content included, onto the bitmap-backed
        // canvas.
        mainFrame.draw(canvas);

        return bitmap;
    }

    /**
     * Builds the banner in code with InterstitialAdManager.bannerAdUnitId and clears the container
     * before adding it, so exactly one AdView is inside.
     */
    private void setupAdView() {
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(InterstitialAdManager.bannerAdUnitId);
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        loadAd();

    }

    /**
     * setAdSize must precede loadAd, and an AdView's size can be set only once, so a second call
     * on the same AdView would throw there.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }



    /**
     * Each call swaps the fragment in R.id.iv_frm and adds an unnamed back-stack entry. Because
     * onBackPressed here never calls super, the back key navigates away instead of unwinding these
     * entries.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.iv_frm, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Saves the bitmap as Downloads/<SharedImageHolder.folderName>/<yyyyMMdd_HHmmss>.jpeg. Names
     * repeat within one second, and FileOutputStream then overwrites the earlier file. Returns
     * false after any exception, otherwise true.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String downloadsPath = downloadsDir.getAbsolutePath();
        File dir = new File(downloadsPath + "/" + SharedImageHolder.folderName);
        // mkdirs may fail without notice here; the failure only surfaces when the FileOutputStream
        // below throws and lands in the catch.
        dir.mkdirs();
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = dateFormat.format(date);
        String fileName = timestamp + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);
        String uriString = "file://" + downloadsDir.getAbsolutePath() + "/" + SharedImageHolder.folderName + "/" + fileName;
        // The path is stored in SharedImageHolder before the write, so a failed save still leaves
        // this new path in imagePath.
        SharedImageHolder.imagePath = downloadsDir.getAbsolutePath() + "/" + SharedImageHolder.folderName + "/" + fileName;
        Log.d("cache uri=", SharedImageHolder.imagePath);

        // JPEG at quality 100. try-with-resources closes the stream on both the normal and the
        // exception path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uriString)));
            sendBroadcast(intent);
            MediaScannerConnection.scanFile(this, new String[]{SharedImageHolder.imagePath}, null, new
                    MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        // This callback arrives asynchronously, possibly after ShareActivity is
                        // open, and overwrites imagePath and imageUri with the scanner's values.
                        // The Uri is null if the scan failed.
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            SharedImageHolder.imagePath = path;
                            SharedImageHolder.imageUri = uri;
                        }


                    });


            // True means the JPEG was written; the media scan may still be running.
            return true;
        } catch (Exception e) {
            // The error is printed and shown, and saveAndShare stays on this screen.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }



    /**
     * Starts SelectFrameFragment with an Intent and finishes this activity, so going back does not
     * return here.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, SelectFrameFragment.class);
        startActivity(intent);
        finish();
    }

    /**
     * destroy is skipped when setupAdView never assigned adView, and runs before super.onDestroy
     * so the banner is released while the activity still exists.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }
}
