/*
 * Shows four photos from a shared list in the four image slots of an inflated layout. Tapping a
 * slot opens an editor for that photo, and long-pressing one slot and dropping it on another swaps
 * the two. onCreateView runs setupViews and then loadImages, which tie each slot to a list entry
 * through its view tag. onClick passes the tapped slot and its Uri to ImageEditActivity through
 * the static SelectionState, and onActivityResult writes the returned Uri into the list, the view
 * and the tag. onDrag swaps the pictures, tags and list positions together.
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

public class FourFrame13Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    private View rootView;
    LinearLayout container;
    ImageView backgroundView;

    TouchImageView image1, image2, image3, image4;

    /**
     * Static, so all instances of this fragment share it. setupViews points it at the picker's
     * list, so later set and swap calls change that same list object. Entries are read back from
     * view tags as Uri.
     */
    public static ArrayList images = new ArrayList<Uri>();

    GradientDrawable background1, background2, background3, background4;

    public FourFrame13Fragment() {
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it. It must also run
     * before loadImages, which uses images and the four slot views assigned here.
     */
    private void setupViews(){
        images = FourImagePickerActivity.selectedImages;
        // Each slot gets its own square-cornered rectangle filled with colorPrimary as its
        // background. With setClipToOutline(true), the picture is clipped to that background's
        // outline.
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
        // All four slots get the same three hooks: a long press starts a drag, a tap opens the
        // editor, and drops land in this fragment's onDrag.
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
     * Needs at least four entries, or get throws IndexOutOfBoundsException. Each entry's
     * toString() is used as a file path. Glide loads asynchronously at 700x700 pixels, showing
     * ic_add meanwhile and no_image on failure.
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

        // The tags are set at once, not when Glide finishes, and they are the link onClick and
        // onDrag use to find each slot's Uri.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
        image3.setTag(images.get(2));
        image4.setTag(images.get(3));
    }

    /**
     * Stores the slot name and its Uri in SelectionState before starting the editor, because
     * onActivityResult reads them from there and the Intent carries no extras. Request code 20
     * must match the check in onActivityResult. Views other than the four slots are ignored.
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
     * The returned Intent is not read; the new Uri comes from SelectionState.selectedFile. The
     * slot name maps to a list index, so img1 goes to 0 and img4 goes to 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request 20, and only if the editor set ACTIVITY_IMAGE_EDIT_RESULT.
        if(resultCode == Activity.RESULT_OK && requestCode == 20){
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){
                // clickedImageName must be non-null here. Resetting it to "" keeps a later result from
                // landing in the same slot again.
                if(SelectionState.clickedImageName.equals("img1")){
                    images.set(0,SelectionState.selectedFile);
                    // setImageURI shows the file directly, without Glide's 700x700 sizing or
                    // placeholder.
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
                // Cleared even if no slot name matched, so the flag cannot carry over to a later
                // result.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_collage_4_13, container, false);
        setupViews();
        loadImages();

        return rootView;
    }


    /**
     * Sent as the drag's local state, so onDrag knows which slot the drag came from.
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
            // The clip data is empty because the source slot travels in DragState. Returning true
            // consumes the long press, so the tap listener does not also fire.
            v.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(v), new DragState(v), 0);
            return true;

        }
    }


    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which a view must accept to
     * receive ACTION_DROP. Only a drop changes anything.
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
            // indexOf finds the first match, so both Uris must be in the list. Example: slot 1
            // holds A at index 0 and slot 3 holds C at index 2. Dropping slot 1 on slot 3 swaps
            // indices 2 and 0, giving [C, B, A, D]. Dropping a slot on itself swaps an index with
            // itself.
            Collections.swap(images, images.indexOf(targetUri), images.indexOf(v.getTag()));
        }
        return true;
    }
}
