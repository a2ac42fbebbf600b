/*
 * Shows four picked photos in a collage layout and lets the user edit or rearrange them.
 * onCreateView inflates the layout, setupViews binds the four TouchImageViews and points imageUris
 * at the picker's list, and loadImages draws each list entry into its slot and stores its Uri as
 * that view's tag. A tap records the slot and its Uri in SelectionState and opens
 * ImageEditActivity, and onActivityResult writes the edited Uri back into the list, the view and
 * the tag. Dropping one slot onto another swaps their pictures, tags and list entries, which keeps
 * the list order in step with the slots.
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

/**
 * Acts as the click and drag listener for all four image views, so onClick tells the slots apart
 * by view id and onDrag works on whichever view it is given.
 */
public class FourFrame6Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay public and take no arguments.
     */
    public FourFrame6Fragment(){

    }
    private View rootView;
    LinearLayout container;
    ImageView background;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    TouchImageView image4;
    /**
     * Static, so every instance of this fragment shares one list. setupViews assigns it the
     * reference FourImagePickerActivity.selectedImages, not a copy, so set and swap calls here
     * change that same list. Entries are used both as file paths (toString in loadImages) and as
     * Uris (tags are cast to Uri in onClick).
     */
    public static ArrayList imageUris = new ArrayList();
    /**
     * There is one background per slot because a Drawable keeps only one view callback, so each
     * ImageView gets its own instance.
     */
    GradientDrawable borderDrawable1;
    GradientDrawable borderDrawable2;
    GradientDrawable borderDrawable3;
    GradientDrawable borderDrawable4;


    private void setupViews(){

        // The list must already hold at least four entries before loadImages runs.
        imageUris = FourImagePickerActivity.selectedImages;

        // This is a plain colorPrimary rectangle with square corners. With setClipToOutline(true)
        // below, the view's content is clipped to this rectangle's outline.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));


        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        // rootView must already be inflated, which onCreateView does before calling this method.
        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap opens the editor, and every slot accepts drops, so any
        // slot can be dragged onto any other.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(borderDrawable1);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(borderDrawable2);
        image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(borderDrawable3);
        image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(borderDrawable4);
        image4.setClipToOutline(true);

    }

    /**
     * Indexes 0 to 3 map to image1 to image4. A list with fewer than four entries makes get throw
     * IndexOutOfBoundsException.
     */
    private void loadImages(){

        // Each entry's toString is used as a file path. Glide decodes the image at 700 by 700
        // pixels, shows ic_add while loading and no_image if loading fails. Loading is
        // asynchronous, so the tags below are set before the pictures appear.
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

        Glide.with(this.getActivity())
                .load(new File(imageUris.get(2).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image3);

        Glide.with(this.getActivity())
                .load(new File(imageUris.get(3).toString()))
                .override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image4);

        // Tags hold the Uri now shown in each slot. onClick and onDrag read the tags rather than
        // the list, so the tags must stay in step with imageUris.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 20, the code onClick uses, are applied, and only while
        // SelectionState.ACTIVITY_IMAGE_EDIT_RESULT is set.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
                    // clickedImageName names the slot recorded in onClick and must not be null here. It
                    // is cleared once applied, and ACTIVITY_IMAGE_EDIT_RESULT is reset even when no key matches.
                    if (SelectionState.clickedImageName.equals("img1")) {
                        // An edit replaces the list entry at the slot's index, shows the Uri
                        // directly with setImageURI instead of Glide, and updates the tag so that
                        // a later tap or drag uses the edited file.
                        imageUris.set(0, SelectionState.selectedFile);
                        image1.setImageURI(SelectionState.selectedFile);
                        image1.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }else if (SelectionState.clickedImageName.equals("img2")) {
                        imageUris.set(1, SelectionState.selectedFile);
                        image2.setImageURI(SelectionState.selectedFile);
                        image2.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }else if (SelectionState.clickedImageName.equals("img3")) {
                        imageUris.set(2, SelectionState.selectedFile);
                        image3.setImageURI(SelectionState.selectedFile);
                        image3.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }else if (SelectionState.clickedImageName.equals("img4")) {
                        imageUris.set(3, SelectionState.selectedFile);
                        image4.setImageURI(SelectionState.selectedFile);
                        image4.setTag(SelectionState.selectedFile);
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
        // Records the tapped slot's key and current Uri in SelectionState before starting the
        // editor, because onActivityResult reads clickedImageName back to find the slot. Starting
        // from the fragment delivers the result to this fragment's onActivityResult.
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
            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri) image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image4:
                SelectionState.clickedImageName = "img4";
                SelectionState.selectedFile = (Uri) image4.getTag();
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
        // The view is inflated without being attached (false), and the framework adds the returned
        // view to container itself. setupViews must run before loadImages, which needs the image
        // fields and the list.
        rootView = inflater.inflate(R.layout.fragment_collage_4_6, container, false);
        setupViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent e){
        // Every drag event returns true, including ACTION_DRAG_STARTED, which keeps this view
        // receiving the rest of the drag up to the drop. Only ACTION_DROP changes anything.
        if (e.getAction() == DragEvent.ACTION_DROP) {

            // Swap the images and their uris between the dragged view and the drop target
            ImageView targetView = (ImageView)v;
            // The source view comes from the DragState local state set in DragStarter, not from
            // the event's ClipData.
            ImageView sourceView = (ImageView) ((DragState) e.getLocalState()).view;

            // The drawables are exchanged directly, without reloading any files. Dropping a view
            // onto itself leaves the picture, the tag and the list unchanged.
            Drawable image = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(image);


            // The view tags swap here, and imageUris entries with them.
            Uri uriImg = (Uri) v.getTag();
            v.setTag(sourceView.getTag());
            sourceView.setTag(uriImg);
            // Example: with the list [A, B, C, D], dropping image3 onto image1 gives image1 tag C
            // and image3 tag A. indexOf(A) is 0 and indexOf(C) is 2, so the list becomes [C, B, A,
            // D].
            Collections.swap(imageUris, imageUris.indexOf(uriImg), imageUris.indexOf(v.getTag()));
        }
        return true;
    }

    // Starts dragging the long-pressed image
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is only empty text. The source view travels as local state, which
            // getLocalState returns only within the activity that started the drag.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // The drag shadow is drawn from the pressed view itself. Flags 0 keeps the drag inside
            // this app's windows.
            view.startDrag(clipData, shadowBuilder, new DragState(view), 0);
            // Returning true consumes the long press, so no click (and no editor launch) follows
            // it.
            return true;
        }

    }

    /**
     * onDrag casts the drag's local state back to this type, so drops on these slots are expected
     * to come from drags started by DragStarter.
     */
    class DragState {
        View view;

        DragState(View v) {
            view = v;
        }
    }

}
