/*
 * Shows two picked photos side by side in the fragment_collage_2_5 layout and lets the user edit
 * or rearrange them. onCreateView runs initViews to bind the picker's URI list and wire both
 * TouchImageViews for tap, long press and drop, then loadImages to draw both files and tag each
 * view with its URI. A tap puts the slot name and URI into static SelectionState and opens
 * ImageEditActivity under request code 20, and onActivityResult reads SelectionState back to
 * replace that slot. Dropping one slot on the other swaps pictures, tags and list entries
 * together.
 */
package collage;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import selderel.treephotocollageframe.Activityies.ImageEditActivity;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;

import ooo.oxo.library.widget.TouchImageView;

import shared.SelectionState;

public class TwoFrame5Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    GradientDrawable border1, border2;
    /**
     * Static and shared by every instance; index 0 backs image1 and index 1 backs image2.
     */
    public static ArrayList selectedImages = new ArrayList<>();
    LinearLayout container;
    ImageView background;
    TouchImageView image1, image2;

    private void initViews() {

        // A reference assignment, so this is the picker's own list and the set and swap calls
        // below change TwoImagePickerActivity.selectedUris as well.
        selectedImages = TwoImagePickerActivity.selectedUris;

        // Each slot gets its own square-cornered colorPrimary rectangle; setClipToOutline clips
        // the picture to this background's outline.
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(border1);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(border2);
        image2.setClipToOutline(true);

    }

    private void loadImages() {
        // Needs at least two entries or get(1) throws; each URI's string is read as a file path,
        // decoded at 700 by 700 pixels, with ic_add shown while loading and no_image on failure.
        Glide.with(getActivity())
                .load(new File(selectedImages.get(0).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add )
                .error(R.drawable.no_image)
                .into(image1);


        Glide.with(getActivity())
                .load(new File(selectedImages.get(1).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add )
                .error(R.drawable.no_image)
                .into(image2);

        // onClick casts these tags back to Uri and onDrag swaps them, so they must stay Uri
        // objects equal to entries in selectedImages.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK)
        {
            // Request code 20 is the one onClick uses; clickedImageName then picks which index and
            // view take the edited file.
            if(requestCode == 20 && SelectionState.ACTIVITY_IMAGE_EDIT_RESULT)
            {
                if(SelectionState.clickedImageName.equals("img1"))
                {
                    selectedImages.set(0 , SelectionState.selectedFile);
                    image1.setImageURI(SelectionState.selectedFile);
                    image1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";

                }
                else if(SelectionState.clickedImageName.equals("img2"))
                {
                    selectedImages.set(1 , SelectionState.selectedFile);
                    image2.setImageURI(SelectionState.selectedFile);
                    image2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }

                // Cleared whether or not a slot matched, so one edit result is applied at most
                // once.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId())
        {

            case R.id.iv_Image1:{
                // Slot name and URI travel through static SelectionState rather than intent
                // extras, and onActivityResult reads the name back from there.
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile = (Uri) image1.getTag();
                intent= new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent , 20);
                break;
            }

            case R.id.iv_Image2:{
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri) image2.getTag();
                intent= new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent , 20);
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadImages, which reads the list and views that initViews
        // assigns.
        rootView = inflater.inflate(R.layout.fragment_collage_2_5, container, false);

        initViews();
        loadImages();

        return rootView;
    }


    private final class DragStartListener implements View.OnLongClickListener {

        public boolean onLongClick(View v) {
            // The clip data is empty; the source slot reaches onDrag through the DragState local
            // state instead.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

            // Starts the drag, passing the dragged view as local state
            v.startDrag(
                    clipData,   // the data to be dragged
                    myShadow,   // the drag shadow builder
                    new DragState(v),
                    0
            );

            // Returning true consumes the long press, so the click listener does not also open the
            // editor.
            return true;
        }
    }


    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps both slots
     * receiving events until the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap images and tags between the dragged view and the target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            DragState local = (DragState) event.getLocalState();
            ImageView src = (ImageView) local.dragView;

            Drawable tempDraw = src.getDrawable();
            src.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempDraw);

            // With list [A, B] and image1 (A) dropped on image2 (B): tempUri is B, image2 gets tag
            // A, image1 gets B, then indexOf(B)=1 and indexOf(A)=0 swap to give [B, A], matching
            // the screen.
            Uri tempUri = (Uri) v.getTag();
            v.setTag(src.getTag());
            src.setTag(tempUri);
            Collections.swap(selectedImages, selectedImages.indexOf(tempUri), selectedImages.indexOf(v.getTag()));
        }
        return true;
    }

    /**
     * Carries the view where the long press began, so the drop handler knows which slot to swap
     * with.
     */
    class DragState {
        View dragView;

        DragState(View view) {
            dragView = view;
        }
    }
}
