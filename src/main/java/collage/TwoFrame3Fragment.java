/*
 * Runs the fragment_collage_2_3 collage of two photos. onCreateView inflates the layout, and
 * setupViews binds the static images list to the picker's URIs and attaches click, long-press and
 * drag listeners to both TouchImageViews. loadImages then draws the first two URIs and tags each
 * view with its URI. A tap sends the slot's name and URI through SelectionState to
 * ImageEditActivity, onActivityResult applies the result to the list, picture and tag, and
 * dropping one slot on the other swaps all three.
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

public class TwoFrame3Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    private View rootView;
    LinearLayout container;
    ImageView backgroundView;

    TouchImageView image1, image2;

    /**
     * Static, so every instance of this fragment sees one list; setupViews replaces it with the
     * picker's list.
     */
    public static ArrayList images = new ArrayList<Uri>();

    GradientDrawable background1, background2;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public TwoFrame3Fragment() {
    }

    private void setupViews(){
        // This is a reference assignment, so the list edited below is the picker's own
        // selectedUris.
        images = TwoImagePickerActivity.selectedUris;
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));
        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every slot uses this fragment as its click and drag listener, so onClick and onDrag tell
        // the slots apart by the view passed in.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        image2.setClipToOutline(true);
    }

    private void loadImages() {
        // Reads indexes 0 and 1, so the picker list must hold two entries. Each URI string is
        // opened as a file path at a requested 700 by 700, with no_image shown on failure.
        Glide.with(getActivity())
                .load(new File(images.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image1);

        Glide.with(getActivity())
                .load(new File(images.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image2);

        // Tags give each view its URI for onClick and onDrag.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                // Slot name and URI go into SelectionState fields that onActivityResult reads
                // back.
                SelectionState.selectedFile = (Uri)image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri)image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only an OK result for request 20 after the editor set ACTIVITY_IMAGE_EDIT_RESULT.
        if(resultCode == Activity.RESULT_OK && requestCode == 20){
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){
                // clickedImageName must be non-null. Resetting it to "" stops a repeat update of the
                // same slot.
                if(SelectionState.clickedImageName.equals("img1")){
                    // Setting the list entry, picture and tag together keeps each slot, its index
                    // and its URI in step; setImageURI bypasses the Glide size request.
                    images.set(0,SelectionState.selectedFile);
                    image1.setImageURI(SelectionState.selectedFile);
                    image1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }else if(SelectionState.clickedImageName.equals("img2")){
                    images.set(1,SelectionState.selectedFile);
                    image2.setImageURI(SelectionState.selectedFile);
                    image2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }
                // Cleared after any handled result, so a later result with code 20 is ignored.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_2_3, container, false);
        setupViews();
        loadImages();

        return rootView;
    }


    class DragState {    // Holds the view that is being dragged.
        View view;

        DragState(View v) {
            view = v;
        }
    }


    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip is empty; DragState is the payload that onDrag uses.
            v.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(v), new DragState(v), 0);
            // Consuming the long press stops onClick from firing for it.
            return true;

        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if(event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) v;
            ImageView draggedView = (ImageView) ((DragState)event.getLocalState()).view;
            // Both drawables are read before either is replaced, so neither picture is lost in the
            // swap.
            Drawable targetImage = targetView.getDrawable();
            Drawable draggedImage = draggedView.getDrawable();

            draggedView.setImageDrawable(targetImage);
            targetView.setImageDrawable(draggedImage);

            Uri targetUri = (Uri)v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(targetUri);
            // Example: images is [A, B] and image1, showing A, is dropped on image2, showing B.
            // targetUri is B, v's tag becomes A, and swap(1, 0) yields [B, A]. If both slots hold
            // equal URIs, indexOf finds the same index twice and the list stays as it is.
            Collections.swap(images, images.indexOf(targetUri), images.indexOf(v.getTag()));
        }
        // Returning true on ACTION_DRAG_STARTED and every later action keeps the views accepting
        // drops.
        return true;
    }
}
