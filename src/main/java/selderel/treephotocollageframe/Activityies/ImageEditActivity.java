package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import selderel.treephotocollageframe.R;

import shared.SelectionState;

/**
 * Edits the collage photo at SelectionState.selectedFile (a Uri holding a file path) in the crop
 * screen: crop, rotate, save, back. Save writes the result as a JPEG, puts its path in
 * selectedFile, sets ACTIVITY_IMAGE_EDIT_RESULT and returns RESULT_OK; back returns nothing.
 */
public class ImageEditActivity extends Activity implements View.OnClickListener {

    CropImageView cropImageView;
    ImageView rotateButton;
    ImageView backButton;
    ImageView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_img);
        cropImageView = findViewById(R.id.cropImageView);
        rotateButton = findViewById(R.id.ic_roate);
        rotateButton.setOnClickListener(this);
        saveButton = findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);
        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(this);
        cropImageView.setImageUriAsync(Uri.fromFile(new File(SelectionState.selectedFile.getPath())));
        cropImageView.setFixedAspectRatio(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Iv_back_creation) {
            finish();
        } else if (v.getId() == R.id.ic_roate) {
            cropImageView.setRotation((cropImageView.getRotation() + 90) % 360);
        } else if (v.getId() == R.id.ivSave) {
            Bitmap cropped = cropImageView.getCroppedImage();
            // Still loading: nothing to save yet.
            if (cropped == null) {
                return;
            }
            // The turn shown on screen goes into the saved picture.
            Matrix matrix = new Matrix();
            matrix.postRotate(cropImageView.getRotation());
            cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
            File file = new File(getCacheDir(), "edit_" + System.currentTimeMillis() + ".jpeg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            SelectionState.selectedFile = Uri.parse(file.getAbsolutePath());
            SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
