/*
 * Builds a two-photo collage: each slot gets a picked and cropped image, a frame bitmap from
 * assets draws over them, and stickers and text stickers are added to mainFrame, which is then
 * rendered to a JPEG. A slot button sets a flag and opens the gallery (request 1), whose Uri goes
 * into the static pickedImageUri before DualCropImgActivity starts with request 6 or 7. Its static
 * croppedBitmap then fills image1 or image2. Text comes from SingleTextActivity (request 2). Save
 * hides sticker controls, renders the frame, writes the file, and on success opens ShareActivity
 * with the bitmap and path in SharedImageHolder.
 */
package selderel.treephotocollageframe.DualPhotoFrame.dualactivityssss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss.SingleTextActivity;
import selderel.treephotocollageframe.multiselect.view.HorizontalListView;
import shared.SharedImageHolder;

public class DualEditActivity extends Activity implements OnClickListener {
    public int stickerId;
    ImageView frameView, gallery1Button, gallery2Button;
    ImageView image1, image2;
    HorizontalListView stickerList, frameList;
    FrameLayout mainFrame;
    LinearLayout saveLayoutButton, galleryButton, gallery1Layout, gallery2Layout, stickerButton, textButton, frameButton;

    /**
     * Sticker drawable ids shown by the sticker list; a tapped position indexes this list to
     * choose the image.
     */
    ArrayList stickerResIds = new ArrayList();
    /**
     * Ids of every sticker view added to mainFrame; hideStickerControls looks each one up to hide
     * its controls before saving.
     */
    ArrayList stickerViewIds = new ArrayList();
    public PhotoGridFragment stickerView;
    public Integer selectedStickerRes;
    /**
     * Handed to every new sticker so a sticker can ask for all stickers' controls to be hidden.
     */
    public StickerView.ControlListener hideControlsListener = new StickerView.ControlListener() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };
    /**
     * Static so DualCropImgActivity can read the picked image without intent extras; overwritten
     * by each gallery result.
     */
    public static Uri pickedImageUri;
    public static Bitmap pickedBitmap,frameBitmap;
    public ArrayList frameAssetPaths;
    private ArrayList thumbAssetPaths;
    /**
     * Set one true and the other false by the slot buttons; they decide whether a gallery result
     * goes on to crop request 6 (image1) or 7 (image2).
     */
    boolean pickFromGallery1 = false, pickFromGallery2 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        initViews();
        loadStickerResources();
    }

    private void initViews() {
        frameView = findViewById(R.id.imgframe);
        image1 = findViewById(R.id.img1);
        // Each photo gets its own touch listener so the two slots can be moved and scaled
        // separately.
        image1.setOnTouchListener(new MultiTouchListener());
        image2 = findViewById(R.id.img2);
        image2.setOnTouchListener(new MultiTouchListener());
        stickerList = findViewById(R.id.hlstick);
        stickerButton = findViewById(R.id.imgsticker);
        stickerButton.setOnClickListener(this);
        mainFrame = findViewById(R.id.mainframe);
        galleryButton = findViewById(R.id.imgglry);
        galleryButton.setOnClickListener(this);
        gallery1Layout = findViewById(R.id.ll_gal1);
        gallery1Button = findViewById(R.id.imgglry1);
        gallery1Button.setOnClickListener(this);
        gallery2Layout = findViewById(R.id.ll_gal2);
        gallery2Button = findViewById(R.id.imgglry2);
        gallery2Button.setOnClickListener(this);
        textButton = findViewById(R.id.imgtext);
        textButton.setOnClickListener(this);
        frameButton = findViewById(R.id.imgfrm);
        frameButton.setOnClickListener(this);
        saveLayoutButton = findViewById(R.id.imgsave);
        saveLayoutButton.setOnClickListener(this);
        stickerList.setAdapter(new StickerAdapter(this, this.stickerResIds));
        stickerList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each tap adds a new sticker view, so several stickers can sit on the frame at
                // once.
                stickerView = new PhotoGridFragment(DualEditActivity.this, hideControlsListener);
                selectedStickerRes = (Integer) stickerResIds.get(position);
                stickerView.setImageResource(selectedStickerRes);
                // Random id, made non-negative below: for example -7 becomes -7 - (-14) = 7.
                stickerId = new Random().nextInt();
                if (stickerId < 0) {
                    stickerId -= stickerId * 2;
                }
                stickerView.setId(stickerId);
                // Recorded so hideStickerControls can find this view again by id.
                stickerViewIds.add(stickerId);
                stickerView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // the tapped sticker, not only the last one added
                        ((PhotoGridFragment) view).setControlItemsHidden(false);
                    }
                });
                // Added last, so it draws above the photos and frame already in mainFrame.
                mainFrame.addView(stickerView);
            }
        });


        frameList = findViewById(R.id.hlframe);
        // Frames and thumbnails come from separate asset folders; a tapped thumbnail position
        // indexes frameAssetPaths, so both listings must line up entry for entry and have the same
        // count.
        loadFrameAssets("dualframe");
        loadThumbAssets("dualthumb");
        frameList.setAdapter(new FrameAdapter(thumbAssetPaths, this));
        frameList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Decodes the full frame on each tap and shows it in frameView; frameBitmap
                    // keeps the latest one.
                    InputStream ims = getAssets().open((String) frameAssetPaths.get(position));
                    frameBitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    frameView.setImageBitmap(frameBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the asset cannot be opened, the frame already shown stays.
                    return;
                }
            }
        });


    }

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
     * Adds the bitmap produced by SingleTextActivity as a sticker. Only called after request code 2
     * returns RESULT_OK.
     */
    private void addTextSticker() {
        // Builds a sticker from the static textBitmap set by SingleTextActivity, using the same id
        // and tap handling as image stickers.
        stickerView = new PhotoGridFragment(this, hideControlsListener);
        stickerView.setImageBitmap(SingleTextActivity.textBitmap);

        stickerId = new Random().nextInt();
        if (stickerId < 0) {
            stickerId -= stickerId * 2;
        }
        stickerView.setId(stickerId);
        stickerViewIds.add(stickerId);
        stickerView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // the tapped sticker, not only the last one added
                ((PhotoGridFragment) view).setControlItemsHidden(false);
            }
        });
        mainFrame.addView(stickerView);
    }

    /**
     * Renders the view and its children at their laid-out size, so it must run after layout; a
     * zero width or height makes createBitmap throw.
     */
    private Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Fills frameAssetPaths with "folder/name" paths usable with AssetManager.open; an empty
     * folder or an IOException from list leaves it empty.
     */
    private void loadFrameAssets(String folderPath) {
        frameAssetPaths = new ArrayList();
        frameAssetPaths.clear();
        try {
            String[] assetNames = getResources().getAssets().list(folderPath);
            if (assetNames != null) {
                for (String assetName : assetNames) {
                    frameAssetPaths.add(folderPath + "/" + assetName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadFrameAssets, but fills thumbAssetPaths, which feeds the frame list adapter.
     */
    private void loadThumbAssets(String folderPath) {
        thumbAssetPaths = new ArrayList();
        thumbAssetPaths.clear();
        try {
            String[] assetNames = getResources().getAssets().list(folderPath);
            if (assetNames != null) {
                for (String assetName : assetNames) {
                    thumbAssetPaths.add(folderPath + "/" + assetName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(Images.Media.EXTERNAL_CONTENT_URI);
        // Request 1; onActivityResult routes the result to a crop by the pickFromGallery flags.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled pick, crop or text screen, changes nothing.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                // Stored in the static before the crop screen starts, because DualCropImgActivity
                // loads from it in initViews.
                pickedImageUri = data.getData();
                if (pickFromGallery1) {
                    try {
                        pickedBitmap =
                                Images.Media.getBitmap(this.getContentResolver(), pickedImageUri);
                        // Starts the crop only after getBitmap succeeds; on IOException the slot
                        // stays as it was.
                        startActivityForResult(new Intent(this, DualCropImgActivity.class), 6);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (pickFromGallery2) {
                    try {
                        pickedBitmap =
                                Images.Media.getBitmap(this.getContentResolver(), pickedImageUri);
                        startActivityForResult(new Intent(this, DualCropImgActivity.class), 7);
                        // The slot buttons are hidden only after a second-slot pick, not after a
                        // first-slot pick.
                        gallery1Layout.setVisibility(View.GONE);
                        gallery2Layout.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A separate if chain from request 1, so a crop result (6 or 7) lands here when the
            // crop screen returns.
            if (requestCode == 2) {
                addTextSticker();
            } else if (requestCode == 6) {
                // Takes the bitmap DualCropImgActivity left in its static croppedBitmap before
                // finishing.
                image1.setImageBitmap(DualCropImgActivity.croppedBitmap);
                image1.setOnTouchListener(new MultiTouchListener());
            } else if (requestCode == 7) {
                image2.setImageBitmap(DualCropImgActivity.croppedBitmap);
                image2.setOnTouchListener(new MultiTouchListener());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once; the collage on screen is not kept.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The frame, gallery, sticker and text buttons each show one tool panel and hide the
        // others.
        switch (v.getId()) {
            case R.id.imgfrm:
                stickerList.setVisibility(View.GONE);
                gallery2Layout.setVisibility(View.GONE);
                gallery1Layout.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);
                return;
            case R.id.imgglry:
                stickerList.setVisibility(View.GONE);
                gallery2Layout.setVisibility(View.VISIBLE);
                gallery1Layout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                return;
            case R.id.imgglry1:
                // Slot flags are set before the picker opens because the result arrives later in
                // onActivityResult.
                pickFromGallery1 = true;
                pickFromGallery2 = false;
                openGallery();
                return;
            case R.id.imgglry2:
                pickFromGallery2 = true;
                pickFromGallery1 = false;
                openGallery();
                return;
            case R.id.imgsave:
                stickerList.setVisibility(View.GONE);
                gallery2Layout.setVisibility(View.GONE);
                gallery1Layout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                // Hidden before rendering so sticker handles do not appear in the saved image.
                hideStickerControls();
                // Both photo slots must be filled; frame and stickers are optional.
                if (image1.getDrawable() == null || image2.getDrawable() == null) {
                    Toast.makeText(this, "First Select Image", Toast.LENGTH_LONG).show();
                    return;
                }

                // The rendered bitmap is stored before the write, and ShareActivity starts only if
                // the write succeeds.
                SharedImageHolder.bitmap = getViewBitmap(mainFrame);
                if (saveBitmapToDownloads(SharedImageHolder.bitmap)) {
                    startActivity(new Intent(this, ShareActivity.class));
                }
                return;
            case R.id.imgsticker:
                stickerList.setVisibility(View.VISIBLE);
                gallery2Layout.setVisibility(View.GONE);
                gallery1Layout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);


                return;
            case R.id.imgtext:
                stickerList.setVisibility(View.GONE);
                gallery2Layout.setVisibility(View.GONE);
                gallery1Layout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, SingleTextActivity.class), 2);
                return;
            default:
                return;
        }
    }

    /**
     * Writes a JPEG at quality 100 to Downloads/<folderName>/, named by timestamp to the second.
     * Two saves within the same second get the same name, so the later one overwrites the earlier.
     * Returns false, after a toast, when the file cannot be written.
     */
    private boolean saveBitmapToDownloads(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String fullPath = null;
        // Saves under the public Downloads folder in a subfolder named by
        // SharedImageHolder.folderName.
        final File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String root = dirFile.getAbsolutePath();
        File myDir = new File(root + "/" + SharedImageHolder.folderName);
        myDir.mkdirs();

        // The pattern gives eight date digits, an underscore and six time digits, then ".jpeg".
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File mediaFile = new File(myDir, fileName);
        mediaFile.renameTo(mediaFile);
        fullPath = dirFile.getAbsolutePath() + "/" + SharedImageHolder.folderName + "/" + fileName;
        // imagePath is set before the write, so it names the file even if the write then fails.
        SharedImageHolder.imagePath = dirFile.getAbsolutePath() + "/" + SharedImageHolder.folderName + "/" + fileName;
        Log.d("cache uri=", SharedImageHolder.imagePath);

        try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {

            // A false return from compress becomes an exception so the catch path shows the toast
            // and returns false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                throw new IOException("JPEG not written");
            }

            outputStream.flush();
            outputStream.close();
            // Asks the media scanner to index the new file by broadcast and again through
            // scanFile, so it shows up in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(fullPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            // scanFile is asynchronous. Its callback can run after ShareActivity has already
            // started, so imageUri may still hold an older value at that point.
            MediaScannerConnection.scanFile(this, new String[]{SharedImageHolder.imagePath}, null, new MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {
                }

                // Replaces imagePath with the scanner's path and stores the content Uri for the
                // saved file.
                public void onScanCompleted(String path, Uri uri) {
                    SharedImageHolder.imagePath = path;
                    SharedImageHolder.imageUri = uri;

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Sets every recorded sticker's controls hidden; an id no longer found in mainFrame fails the
     * instanceof check and is skipped.
     */
    public void hideStickerControls() {
        for (int i = 0; i < stickerViewIds.size(); i++) {
            View view = mainFrame.findViewById(((Integer) stickerViewIds.get(i)).intValue());
            if (view instanceof PhotoGridFragment) {
                ((PhotoGridFragment) view).setControlItemsHidden(true);
            }
        }
    }
}
