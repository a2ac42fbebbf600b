/*
 * Lets the user crop the image picked in SingleEditActivity at a fixed aspect ratio, turning it in
 * quarter steps, and hands the result back through the static croppedBitmap. The caller must set
 * SingleEditActivity.pickedImageUri before starting this screen. Save fills croppedBitmap and
 * returns RESULT_OK, while back finishes with no result.
 */
package selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import selderel.treephotocollageframe.R;

public class SingleCropImgActivity extends Activity implements View.OnClickListener {

    /**
     * Read by SingleEditActivity after RESULT_OK; back leaves the value from an earlier crop
     * untouched.
     */
    public static Bitmap croppedBitmap;
    CropImageView cropImageView;
    ImageView rotateButton;
    ImageView backButton;
    ImageView saveButton;
    /**
     * Track current rotation state (1 = 0°, 2 = 90°, 3 = 180°, 4 = 270°)
     */
    private int rotationState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_img);
        setupViews();
    }

    private void setupViews() {

        cropImageView = findViewById(R.id.cropImageView);
        rotateButton = findViewById(R.id.ic_roate);
        rotateButton.setOnClickListener(this);
        saveButton=findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);
        cropImageView.setImageUriAsync(SingleEditActivity.pickedImageUri);
        // Keeps the crop frame's width-to-height ratio fixed while it is resized.
        cropImageView.setFixedAspectRatio(true);
        backButton=findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.Iv_back_creation){
            finish();
        }else if(v.getId()==R.id.ic_roate){

            // Each press advances one quarter turn: 1→90, 2→180, 3→270, 4→360, which draws like 0,
            // so the next press starts again at 90.
            if(rotationState==1)
            {
                cropImageView.setRotation(90);
                rotationState=2;
            }
            else if(rotationState==2)
            {
                cropImageView.setRotation(180);
                rotationState=3;
            }
            else if(rotationState==3)
            {

                cropImageView.setRotation(270);
                rotationState=4;
            }
            else if(rotationState==4)
            {
                cropImageView.setRotation(360);
                rotationState=1;
            }


        } else if(v.getId()==R.id.ivSave){
            croppedBitmap=cropImageView.getCroppedImage();
            // Rotate only turns the widget on screen, so the crop is turned by the same angle.
            if(croppedBitmap!=null){
                Matrix matrix=new Matrix();
                // getRotation returns the last angle set; after two presses it is 180, so the crop
                // is flipped upside down, and 360 leaves the pixels facing as they were.
                matrix.postRotate(cropImageView.getRotation());
                croppedBitmap=Bitmap.createBitmap(croppedBitmap,0,0,croppedBitmap.getWidth(),croppedBitmap.getHeight(),matrix,true);
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
