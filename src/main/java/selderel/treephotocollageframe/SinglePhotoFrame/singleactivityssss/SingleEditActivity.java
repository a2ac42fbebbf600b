/*
 * A single-photo editor: the user picks a gallery image and crops it, puts it under a frame image,
 * lays image and text stickers over it, and saves the composed layout as a JPEG under Downloads
 * before opening ShareActivity. Data passes between screens through static fields: pickedImageUri
 * goes to the crop screen, croppedBitmap comes back, textBitmap comes from SingleTextActivity, and
 * SharedImageHolder carries the bitmap, path and URI on to sharing. Request codes 1, 2 and 6 tie
 * the gallery pick, the text screen and the crop screen to onActivityResult. Each sticker is a
 * view added to mainFrame whose random id is kept in stickerIds.
 */
package selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import sticker.MultiTouchListener;
import sticker.PhotoGridFragment;
import sticker.StickerView;

import adapters.FrameAdapter;
import adapters.StickerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import selderel.treephotocollageframe.Activityies.ShareActivity;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.view.HorizontalListView;
import shared.SharedImageHolder;

public class SingleEditActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the frame last decoded from assets, which is also the bitmap shown in frameImage.
     */
    public static Bitmap selectedBitmap;
    /**
     * Set from the gallery result just before the crop screen starts, which loads its image from
     * this field.
     */
    public static Uri pickedImageUri;
    public static Bitmap loadedBitmap;
    HorizontalListView frameList;
    HorizontalListView stickerList;
    ImageView mainImage;
    ImageView frameImage;
    LinearLayout stickerButton;
    LinearLayout frameButton;
    LinearLayout saveButton;
    LinearLayout galleryButton;
    LinearLayout textButton;
    FrameLayout mainFrame;
    public PhotoGridFragment stickerView;
    /**
     * Asset paths of the full frames; a tap at list position N opens entry N here, so it has to
     * line up with thumbPaths.
     */
    public ArrayList framePaths;
    public Integer stickerResId;
    public int stickerId;
    /**
     * Handed to every sticker; when a sticker calls onHideControls, every tracked sticker hides
     * its controls, not only the caller.
     */
    public StickerView.ControlListener controlListener = new StickerView.ControlListener() {

        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };
    /**
     * Filled by loadStickerResources, which onCreate runs only after setupViews has already passed
     * this list to the StickerAdapter.
     */
    ArrayList stickerResIds = new ArrayList();
    /**
     * Ids of every sticker view added, so hideStickerControls can find them again in mainFrame.
     */
    ArrayList stickerIds = new ArrayList();
    private ArrayList thumbPaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleframeactivity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();
        loadStickerResources();
    }


    private void setupViews() {

        frameImage = findViewById(R.id.imgframe);
        mainImage = findViewById(R.id.img1);
        mainImage.setOnTouchListener(new MultiTouchListener());
        stickerList = findViewById(R.id.hlstick);
        stickerButton = findViewById(R.id.imgsticker);
        stickerButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.mainframe);

        galleryButton = findViewById(R.id.imgglry);
        galleryButton.setOnClickListener(this);

        textButton = findViewById(R.id.imgtext);
        textButton.setOnClickListener(this);

        frameButton = findViewById(R.id.imgfrm);
        frameButton.setOnClickListener(this);

        saveButton = findViewById(R.id.imgsave);
        saveButton.setOnClickListener(this);


        stickerList.setAdapter(new StickerAdapter(this, stickerResIds));
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                stickerView = new PhotoGridFragment(SingleEditActivity.this, controlListener);
                stickerResId = (Integer) stickerResIds.get(index);
                stickerView.setImageResource(stickerResId);
                //generate random id for the sticker
                stickerId = new Random().nextInt();
                // Subtracting twice the value flips its sign, so -7 becomes 7.
                if (stickerId < 0) stickerId = stickerId - stickerId * 2;
                stickerView.setId(stickerId);

                stickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //show control items of the tapped sticker, not only the last one added
                        ((PhotoGridFragment) v).setControlItemsHidden(false);
                    }
                });
                mainFrame.addView(stickerView);


            }

        });

        frameList = findViewById(R.id.hlframe);

        // Lists the two asset folders, whose entries are matched by index: the thumbnail at
        // position N opens frame N only if both folders list in the same order and count.
        loadFrameAssets("singleframe");
        loadThumbAssets("singlethumb");
        frameList.setAdapter(new FrameAdapter(thumbPaths, this));
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // The path comes from framePaths, not the thumbnails the adapter shows; on
                    // IOException the old frame stays on screen.
                    InputStream bmStream = getAssets().open((String) framePaths.get(position));
                    selectedBitmap = BitmapFactory.decodeStream(bmStream);
                    bmStream.close();
                    frameImage.setImageBitmap(selectedBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Sticker order in the picker is the order of these adds, s1 through s50.
     */
    private void loadStickerResources() {
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
        stickerResIds.add(R.drawable.s28);
        stickerResIds.add(R.drawable.s29);
        stickerResIds.add(R.drawable.s30);
        stickerResIds.add(R.drawable.s31);
        stickerResIds.add(R.drawable.s32);
        stickerResIds.add(R.drawable.s33);
        stickerResIds.add(R.drawable.s34);
        stickerResIds.add(R.drawable.s35);
        stickerResIds.add(R.drawable.s36);
        stickerResIds.add(R.drawable.s37);
        stickerResIds.add(R.drawable.s38);
        stickerResIds.add(R.drawable.s39);
        stickerResIds.add(R.drawable.s40);
        stickerResIds.add(R.drawable.s41);
        stickerResIds.add(R.drawable.s42);
        stickerResIds.add(R.drawable.s43);
        stickerResIds.add(R.drawable.s44);
        stickerResIds.add(R.drawable.s45);
        stickerResIds.add(R.drawable.s46);
        stickerResIds.add(R.drawable.s47);
        stickerResIds.add(R.drawable.s48);
        stickerResIds.add(R.drawable.s49);
        stickerResIds.add(R.drawable.s50);
    }


    /**
     * Works like a pick from the sticker list but uses SingleTextActivity.textBitmap; it runs only
     * when request 2 comes back with RESULT_OK.
     */
    private void addTextSticker() {
        stickerView = new PhotoGridFragment(this, controlListener);
        stickerView.setImageBitmap(SingleTextActivity.textBitmap);
        //generate random id for the sticker
        stickerId = new Random().nextInt();
        if (stickerId < 0) stickerId = stickerId - stickerId * 2;
        stickerView.setId(stickerId);

        stickerIds.add(stickerId);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show control items of the tapped sticker, not only the last one added
                ((PhotoGridFragment) v).setControlItemsHidden(false);
            }
        });
        mainFrame.addView(stickerView);
    }


    /**
     * The bitmap matches the view's laid-out size, and draw paints the view with all its children,
     * so photo, frame and stickers are flattened in their drawing order.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Each tool button shows at most one of the two lists and hides the other.
        switch (v.getId()) {


            case R.id.imgglry:
                stickerList.setVisibility(View.GONE);
                openGallery();
                frameList.setVisibility(View.GONE);
                break;
            case R.id.imgtext:
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, SingleTextActivity.class), 2);
                break;
            case R.id.imgsticker:
                stickerList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                break;
            case R.id.imgfrm:

                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);

                break;
            case R.id.imgsave:
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                // Runs before capture so sticker handles are not drawn into the saved image.
                hideStickerControls();
                // With no photo loaded, nothing is captured or saved.
                if (mainImage.getDrawable() == null) {
                    Toast.makeText(this, "First Select Image", Toast.LENGTH_LONG).show();
                } else {
                    SharedImageHolder.bitmap = captureView(mainFrame);
                    // ShareActivity opens only if the JPEG was written; otherwise
                    // saveBitmapToDownloads has already shown a toast.
                    if (saveBitmapToDownloads(SharedImageHolder.bitmap))
                        startActivity(new Intent(SingleEditActivity.this, ShareActivity.class));
                }
                break;
        }
    }

    /**
     * Builds paths of the form folder/name; if list throws or returns null, framePaths stays empty
     * and the frame list shows nothing.
     */
    private void loadFrameAssets(String internalPath) {
        framePaths = new ArrayList<>();
        framePaths.clear();
        try {
            String[] fileList = getResources()
                    .getAssets().list(internalPath);
            if (fileList != null)
                for (String fileName : fileList) {
                    String path = internalPath + "/" + fileName;
                    framePaths.add(path);
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills thumbPaths for the adapter the same way loadFrameAssets fills framePaths.
     */
    private void loadThumbAssets(String internalPath) {
        thumbPaths = new ArrayList<>();
        thumbPaths.clear();
        try {
            String[] fileList = getResources()
                    .getAssets().list(internalPath);
            if (fileList != null)
                for (String fileName : fileList) {
                    String path = internalPath + "/" + fileName;
                    thumbPaths.add(path);
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 sends the picked URI to onActivityResult, which then opens the crop screen.
     */
    private void openGallery() {
        Intent in = new Intent(Intent.ACTION_PICK);
        in.setType("image/*");
        in.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(in, 1);
    }

    /**
     * Writes the bitmap as quality-100 JPEG into a SharedImageHolder.folderName folder under
     * public Downloads and returns whether it succeeded; any exception is caught, shown as a toast
     * and turned into false.
     */
    private boolean saveBitmapToDownloads(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File root = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File sdImageMainDirectory = new File(root.getAbsolutePath() + "/"
                + SharedImageHolder.folderName);
        sdImageMainDirectory.mkdirs();

        // Names have eight date digits, an underscore and six time digits, so two saves in the
        // same second get the same file name and the second rewrites the file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        String filename = timeStamp + ".jpeg";

        File file = new File(sdImageMainDirectory, filename);
        file.renameTo(file);
        String imagePath = root.getAbsolutePath() + "/"
                + SharedImageHolder.folderName + "/" + filename;

        // Set before the write, so it holds the new path even when the write then fails.
        SharedImageHolder.imagePath = root.getAbsolutePath() + "/"
                + SharedImageHolder.folderName + "/" + filename;
        Log.d("cache uri=", SharedImageHolder.imagePath);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // compress returns false rather than throwing, so the exception is thrown here to
            // reach the catch and return false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                throw new IOException("JPEG not written");
            outputStream.flush();
            outputStream.close();

            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imagePath))));

            // The scan reports back asynchronously. imagePath and imageUri are updated
            // in onScanCompleted, which can run after ShareActivity has started, so imageUri
            // may still hold an earlier value at that point.
            MediaScannerConnection.scanFile(this,
                    new String[]{SharedImageHolder.imagePath}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {

                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            SharedImageHolder.imagePath = path;
                            SharedImageHolder.imageUri = uri;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Ids with no matching view in mainFrame give null, which fails instanceof and is skipped.
     */
    public void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View stickerView = mainFrame.findViewById((Integer) stickerIds.get(i));
            if (stickerView instanceof PhotoGridFragment) {
                ((PhotoGridFragment) stickerView).setControlItemsHidden(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a crop left with back leaves mainImage as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                pickedImageUri = data.getData();

                // If decoding throws IOException the crop screen is not opened.
                try {
                    loadedBitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), pickedImageUri);

                    Intent in = new Intent(SingleEditActivity.this, SingleCropImgActivity.class);
                    startActivityForResult(in, 6);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                addTextSticker();
            } else if (requestCode == 6) {
                // Uses the static bitmap that SingleCropImgActivity set before it returned
                // RESULT_OK.
                mainImage.setImageBitmap(SingleCropImgActivity.croppedBitmap);
                mainImage.setOnTouchListener(new MultiTouchListener());
            }
        }
    }

}
