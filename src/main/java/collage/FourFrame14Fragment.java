/*
 * Fills the four image slots of the fragment_collage_4_14 layout from a shared list of photo Uris.
 * It supports tap-to-edit and drag-to-swap between slots. onCreateView inflates the layout, then
 * setupViews wires the slots and loadImages fills them and tags each with its Uri. Those tags
 * connect views to list entries. onClick sends the tapped slot to ImageEditActivity via
 * SelectionState, onActivityResult stores the edited Uri back, and onDrag exchanges pictures, tags
 * and list positions between two slots.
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
import selderel.treephotocollageframe.multiselect.FourImagePickerActivity;

import ooo.oxo.library.widget.TouchImageView;
import shared.SelectionState;

public class FourFrame14Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    private View rootView;
    LinearLayout container;
    ImageView backgroundView;

    TouchImageView image1, image2, image3, image4;

    /**
     * One static list for every instance of this fragment. After setupViews it is the same object
     * as the picker's list, so edits and swaps here change that list too.
     */
    public static ArrayList images = new ArrayList<Uri>();

    GradientDrawable background1, background2, background3, background4;

    public FourFrame14Fragment() {
    }

    /**
     * Depends on rootView already being inflated. loadImages depends on the fields assigned here,
     * so this method must run first.
     */
    private void setupViews(){
        images = FourImagePickerActivity.selectedImages;
        // A separate square rectangle in colorPrimary backs each slot. setClipToOutline(true) then
        // clips the slot's picture to that shape.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));
        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));
        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));
        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every slot gets the same wiring: long press to drag, tap to edit, and this fragment as
        // the drop handler.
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

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        image4.setClipToOutline(true);
    }

    /**
     * The list must hold four or more entries, or get throws. Each entry is turned into a path
     * with toString(). Glide decodes at 700x700 pixels, with ic_add while loading and no_image if
     * loading fails.
     */
    private void loadImages() {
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

        Glide.with(getActivity())
                .load(new File(images.get(2).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image3);

        Glide.with(getActivity())
                .load(new File(images.get(3).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image4);

        // Tagging happens right away rather than after loading. onClick and onDrag rely on these
        // tags to know each slot's Uri.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
        image3.setTag(images.get(2));
        image4.setTag(images.get(3));
    }

    /**
     * Saves which slot was tapped and its Uri in SelectionState first, since onActivityResult
     * reads them there rather than from the Intent. Code 20 is what onActivityResult checks. Taps
     * on other views do nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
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
            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri)image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                SelectionState.clickedImageName = "img4";
                SelectionState.selectedFile = (Uri)image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * The data Intent is unused; the new Uri is taken from SelectionState.selectedFile. img1 to
     * img4 select list indices 0 to 3 and the matching view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 20 is handled, and only after the editor set ACTIVITY_IMAGE_EDIT_RESULT.
        if(resultCode == Activity.RESULT_OK && requestCode == 20){
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){
                // clickedImageName must be non-null here. Resetting it to "" stops a repeated result
                // from reapplying to this slot.
                if(SelectionState.clickedImageName.equals("img1")){
                    images.set(0,SelectionState.selectedFile);
                    // The edited file is shown with setImageURI, which skips Glide's 700x700
                    // sizing.
                    image1.setImageURI(SelectionState.selectedFile);
                    image1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }else if(SelectionState.clickedImageName.equals("img2")){
                    images.set(1,SelectionState.selectedFile);
                    image2.setImageURI(SelectionState.selectedFile);
                    image2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }else if(SelectionState.clickedImageName.equals("img3")){
                    images.set(2,SelectionState.selectedFile);
                    image3.setImageURI(SelectionState.selectedFile);
                    image3.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }else if(SelectionState.clickedImageName.equals("img4")){
                    images.set(3,SelectionState.selectedFile);
                    image4.setImageURI(SelectionState.selectedFile);
                    image4.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }
                // Reset whether or not a slot matched, so a stale flag cannot affect the next
                // result.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the framework.
        rootView = inflater.inflate(R.layout.fragment_collage_4_14, container, false);
        setupViews();
        loadImages();

        return rootView;
    }


    /**
     * Carried as local state through the drag so the drop handler can find the source slot.
     */
    class DragState {    // Holds the view that is being dragged.
        View view;

        DragState(View v) {
            view = v;
        }
    }


    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip payload is empty because DragState identifies the source. Consuming the
            // long press with true stops the tap listener from also firing.
            v.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(v), new DragState(v), 0);
            return true;

        }
    }


    /**
     * Answers true to every event, since a view that rejects ACTION_DRAG_STARTED never sees
     * ACTION_DROP. Only the drop is acted on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if(event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) v;
            ImageView draggedView = (ImageView) ((DragState)event.getLocalState()).view;
            Drawable targetImage = targetView.getDrawable();
            Drawable draggedImage = draggedView.getDrawable();

            draggedView.setImageDrawable(targetImage);
            targetView.setImageDrawable(draggedImage);

            Uri targetUri = (Uri)v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(targetUri);
            // indexOf returns the first match, so both Uris must be present. Example: A at index 1
            // in slot 2 and D at index 3 in slot 4. Dropping slot 2 onto slot 4 swaps indices 3
            // and 1, giving [X, D, Y, A]. A drop onto the same slot swaps an index with itself.
            Collections.swap(images, images.indexOf(targetUri), images.indexOf(v.getTag()));
        }
        return true;
    }
}
