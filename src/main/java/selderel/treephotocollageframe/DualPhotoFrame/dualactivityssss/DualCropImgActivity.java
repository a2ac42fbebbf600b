/*
 * Lets the user crop the image at DualEditActivity.pickedImageUri with a fixed aspect ratio, turn
 * it in quarter steps, and hand the result back through the static croppedBitmap. initViews starts
 * the asynchronous load. On save, onClick reads the crop, rotates it to match the view's on-screen
 * angle, and finishes with RESULT_OK, so the caller should read croppedBitmap only after that
 * result.
 */
package selderel.treephotocollageframe.DualPhotoFrame.dualactivityssss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import selderel.treephotocollageframe.R;

public class DualCropImgActivity extends Activity implements View.OnClickListener {
    /**
     * Static so DualEditActivity can read it in onActivityResult; holds the last saved crop and
     * can be null if getCroppedImage returned null.
     */
    public static Bitmap croppedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_img);
        initViews();
    }

    ImageView saveButton;
    CropImageView cropImageView;
    ImageView rotateButton,backButton;
    /**
     * Cycles 1, 2, 3, 4, 1; each value picks the angle the next rotate tap applies.
     */
    private int rotationState = 1;

    private void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        rotateButton = findViewById(R.id.ic_roate);
        rotateButton.setOnClickListener(this);
        saveButton = findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);
        // Reads a static that DualEditActivity sets from the gallery result before starting this
        // activity, so this screen needs a completed pick first.
        cropImageView.setImageUriAsync(DualEditActivity.pickedImageUri);
        cropImageView.setFixedAspectRatio(true);
        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Finishes without setting a result, so the caller gets no
            // RESULT_OK for this crop.
            case R.id.Iv_back_creation:
                finish();
                break;
            case R.id.ic_roate:
                // Angles are absolute, not added: taps give 90, 180, 270, then 360 (which looks
                // like 0), and a fifth tap returns to 90.
                switch (rotationState) {
                    case 1:
                        cropImageView.setRotation(90);
                        rotationState = 2;
                        break;
                    case 2:
                        cropImageView.setRotation(180);
                        rotationState = 3;
                        break;
                    case 3:
                        cropImageView.setRotation(270);
                        rotationState = 4;
                        break;
                    case 4:
                        cropImageView.setRotation(360);
                        rotationState = 1;
                        break;
                }

                break;
            case R.id.ivSave:
                croppedBitmap = cropImageView.getCroppedImage();
                // Rotate only turns the view on screen, so the crop is turned by the same angle.
                if (croppedBitmap != null) {
                    Matrix matrix = new Matrix();
                    // For example, after two taps getRotation() is 180, so the cropped bitmap is
                    // turned upside down to match what was shown.
                    matrix.postRotate(cropImageView.getRotation());
                    croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
