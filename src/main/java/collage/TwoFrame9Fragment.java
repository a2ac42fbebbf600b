/*
 * Shows the first two picked photos in a two-cell collage and lets the user edit or swap them.
 * onCreateView inflates the layout, setupViews wires both zoomable views and points imageUris at
 * the picker's list, and loadImages draws slots 0 and 1 and tags each view with its Uri. A tap
 * stores the view's name and Uri in SelectionState and opens ImageEditActivity; onActivityResult
 * writes the edited Uri back into the list, the view and its tag. A long-press starts a drag, and
 * a drop swaps drawables, tags and list entries between the two views.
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

public class TwoFrame9Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Kept public with no arguments because the framework recreates fragments through this
     * constructor, so setup belongs in onCreateView rather than here.
     */
    public TwoFrame9Fragment(){

    }
    private View rootView;
    LinearLayout container;
    ImageView background;
    TouchImageView image1;
    TouchImageView image2;
    GradientDrawable borderDrawable1;
    GradientDrawable borderDrawable2;
    /**
     * Static and raw: after setupViews it refers to the picker's list, and its entries are treated
     * as Uris by the casts in onClick and onDrag.
     */
    public static ArrayList imageUris = new ArrayList();


    private void setupViews(){

        // This assigns the reference, not a copy, so the set and swap calls below change
        // TwoImagePickerActivity.selectedUris too; loadImages then needs at least two entries.
        imageUris = TwoImagePickerActivity.selectedUris;

        // Each view gets its own drawable, since one Drawable instance keeps a single set of
        // bounds and cannot serve two views of different sizes.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(borderDrawable1);
        // Clipping to the outline of the rectangular background keeps a zoomed or panned photo
        // from drawing outside its cell.
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(borderDrawable2);
        image2.setClipToOutline(true);

    }

    private void loadImages(){

        // Glide reads each entry's string form as a file path, decodes it at 700x700 pixels, shows
        // ic_add while loading and no_image if the load fails.
        Glide.with(this.getActivity())
                .load(new File(imageUris.get(0).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image1);

        Glide.with(this.getActivity())
                .load(new File(imageUris.get(1).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image2);

        // Tags hold the Uri of the photo each view shows, so onClick and onDrag follow the picture
        // even after a swap moves it to the other view.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // Only request code 20 from onClick is applied, and only while ACTIVITY_IMAGE_EDIT_RESULT is set.
            // clickedImageName must not be null. ACTIVITY_IMAGE_EDIT_RESULT is reset even if no key matched.
            if (requestCode == 20) {
                if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
                    if (SelectionState.clickedImageName.equals("img1")) {
                        // Writing into the same slot keeps the list order matching the views, so
                        // index 0 stays the photo in image1.
                        imageUris.set(0, SelectionState.selectedFile);
                        image1.setImageURI(SelectionState.selectedFile);
                        image1.setTag(SelectionState.selectedFile);
                        // With the name emptied, a later result that follows no fresh tap matches
                        // neither branch and changes no photo.
                        SelectionState.clickedImageName = "";
                    }else if (SelectionState.clickedImageName.equals("img2")) {
                        imageUris.set(1, SelectionState.selectedFile);
                        image2.setImageURI(SelectionState.selectedFile);
                        image2.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }
                    SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
                }

            }

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Example: a tap on image2 stores img2 and image2's tag Uri, then opens ImageEditActivity
        // under code 20, which onActivityResult uses to write the edited file back into slot 1.
        switch(view.getId()){
            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile = (Uri) image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri) image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_collage_2_9, container, false);
        setupViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent e){
        if (e.getAction() == DragEvent.ACTION_DROP) {

            // Swap the images and their uris between the dragged view and the drop target
            ImageView targetView = (ImageView)v;
            // The local state is the DragState built in DragStarter, so the source is the
            // long-pressed view, which may be the same view as the target.
            ImageView sourceView = (ImageView) ((DragState) e.getLocalState()).view;

            Drawable image = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(image);


            // The view tags swap, and imageUris entries with them.
            Uri uriImg = (Uri) v.getTag();
            v.setTag(sourceView.getTag());
            sourceView.setTag(uriImg);
            // Example: list [A, B], image1 (tag A) dropped on image2 (tag B): uriImg is B,
            // image2's tag becomes A, image1's becomes B, and swapping indexes 1 and 0 gives [B,
            // A]. A view dropped on itself swaps an index with itself.
            Collections.swap(imageUris, imageUris.indexOf(uriImg), imageUris.indexOf(v.getTag()));
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, is what keeps both views
        // receiving the events that lead to ACTION_DROP.
        return true;
    }

    // Starts dragging the long-pressed image
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip carries no data; the source view travels in the DragState local state
            // instead.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            view.startDrag(clipData, shadowBuilder, new DragState(view), 0);
            return true;
        }

    }

    class DragState {
        View view;

        DragState(View v) {
            view = v;
        }
    }

}
