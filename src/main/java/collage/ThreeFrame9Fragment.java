/*
 * Shows three picked photos in one collage layout, letting the user open one in the editor by
 * tapping it or swap two by long-pressing one and dropping it on another. onCreateView inflates
 * the layout, initViews binds the list shared with the image picker and wires the three image
 * views, and loadImages then draws entries 0 to 2 and tags each view with its Uri. A tap stores
 * the slot name and Uri in SelectionState and starts the editor, and onActivityResult reads that
 * same SelectionState back to replace the slot. Across edits and swaps, each view's tag stays
 * equal to the imageUris entry at its slot's index.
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
import selderel.treephotocollageframe.multiselect.ImagePickerActivity;
import shared.SelectionState;

import ooo.oxo.library.widget.TouchImageView;

public class ThreeFrame9Fragment extends Fragment implements View.OnClickListener, View.OnDragListener
{
    private  View rootView;
    /**
     * Static, so every instance of this fragment shares one list; initViews points it at the
     * picker's list object, so the sets and swaps made here change that same list.
     */
    public static ArrayList imageUris = new ArrayList();

    LinearLayout container;
    ImageView background;
    /**
     * Slots by index: image1 shows entry 0 and is called "img1" in SelectionState, image2 entry 1
     * as "img2", image3 entry 2 as "img3".
     */
    TouchImageView image1,image2,image3;

    GradientDrawable frame1Background,frame2Background,frame3Background;

    public ThreeFrame9Fragment()
    {

    }



    private void initViews()
    {
        // Takes a reference to the picker's list, not a copy, so the order arranged here is also
        // seen through ImagePickerActivity.selectedImages.
        imageUris = ImagePickerActivity.selectedImages;

        // Each frame gets its own square-cornered rectangle filled with colorPrimary, which also
        // supplies the outline that setClipToOutline clips the picture to.
        frame1Background = new GradientDrawable();
        frame1Background.setShape(GradientDrawable.RECTANGLE);
        frame1Background.setCornerRadius(0);
        frame1Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame2Background = new GradientDrawable();
        frame2Background.setShape(GradientDrawable.RECTANGLE);
        frame2Background.setCornerRadius(0);
        frame2Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame3Background = new GradientDrawable();
        frame3Background.setShape(GradientDrawable.RECTANGLE);
        frame3Background.setCornerRadius(0);
        frame3Background.setColor(getResources().getColor(R.color.colorPrimary));


        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new LongPressDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frame1Background);
        // Clips drawing to the background's outline; with a corner radius of 0 that outline is the
        // view's plain rectangle.
        image1.setClipToOutline(true);


        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frame2Background);
        image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frame3Background);
        image3.setClipToOutline(true);
    }

    private void loadImages()
    {
        // The entry's toString() is used as a file path, and Glide requests it at 700 by 700,
        // showing ic_add while loading and no_image if it fails. imageUris needs at least three
        // entries, or get(2) throws IndexOutOfBoundsException.
        Glide.with(getActivity())
                .load(new File(imageUris.get(0).toString())).override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image1);

        Glide.with(getActivity())
                .load(new File(imageUris.get(1).toString())).override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image2);

        Glide.with(getActivity())
                .load(new File(imageUris.get(2).toString())).override(700,700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image3);


        // Tags are set at once, while Glide loads asynchronously; onClick and onDrag cast them to
        // Uri, so the entries must be Uri objects.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_collage_3_9, container, false);
        // initViews has to run first, because loadImages uses both the image views and the
        // imageUris list it sets.
        initViews();
        loadImages();

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 20 is the request code onClick passes to startActivityForResult, so only results from
        // that editor launch are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 20)
        {
            // The edit result is read from SelectionState, not from data; the flag is reset below
            // so the same result is not applied twice.
            if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT == true)
            {
                if (SelectionState.clickedImageName.equals("img1"))
                {
                    imageUris.set(0,SelectionState.selectedFile);
                    // The edited picture is shown with setImageURI rather than Glide; the list
                    // entry and tag change with it so later taps and drags use the new Uri.
                    image1.setImageURI(SelectionState.selectedFile);
                    image1.setTag(SelectionState.selectedFile);

                    // Cleared so a later result cannot land in this slot again without a fresh
                    // tap.
                    SelectionState.clickedImageName ="";
                }
                else if (SelectionState.clickedImageName.equals("img2"))
                {
                    imageUris.set(1,SelectionState.selectedFile);
                    image2.setImageURI(SelectionState.selectedFile);
                    image2.setTag(SelectionState.selectedFile);

                    SelectionState.clickedImageName ="";
                }
                else if (SelectionState.clickedImageName.equals("img3"))
                {
                    imageUris.set(2,SelectionState.selectedFile);
                    image3.setImageURI(SelectionState.selectedFile);
                    image3.setTag(SelectionState.selectedFile);

                    SelectionState.clickedImageName ="";
                }



                // Reset even when no slot name matched, for example after "" the flag still clears
                // and no slot changes.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.iv_Image1:
                // Records which slot was tapped and its current Uri, for the editor and for
                // onActivityResult to read back.
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile= (Uri) image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile= (Uri) image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile= (Uri) image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            default:
                // Returning here ignores any other view and keeps intent definitely assigned for
                // the call below.
                return;
        }

        startActivityForResult(intent,20);

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Handle based on the type of event that is occurring.
        switch (dragEvent.getAction()) {
            // Only a drop changes anything; every other drag event falls through to return true.
            case DragEvent.ACTION_DROP:

                ImageView imageViewDropTarget = (ImageView) view;
                // The source view comes from the DragState that onLongClick passed as local state,
                // not from the clip.
                ImageView imageViewDragSource = (ImageView) ((DragState) dragEvent.getLocalState()).view;

                // The source's drawable is saved first because the next line overwrites it;
                // dropping a view on itself leaves everything as it was.
                Drawable dragSourceContent = imageViewDragSource.getDrawable();

                imageViewDragSource.setImageDrawable(imageViewDropTarget.getDrawable());
                imageViewDropTarget.setImageDrawable(dragSourceContent);


                // Tags swap the same way, keeping each Uri with its picture, and imageUris entries
                // swap too, so a slot's index still matches its picture.
                Uri dropTargetUri = (Uri) view.getTag();
                view.setTag(imageViewDragSource.getTag());
                imageViewDragSource.setTag(dropTargetUri);
                // Each tag must be in the list, or indexOf gives -1 and the swap throws. Example:
                // tags image1=A, image2=B, image3=C and list [A,B,C]; dragging image1 onto image2
                // tags image2 with A and image1 with B, then indexOf(B)=1 and indexOf(A)=0 give
                // [B,A,C]. If both Uris are equal, indexOf finds one index and the swap does
                // nothing.
                Collections.swap(imageUris, imageUris.indexOf(dropTargetUri), imageUris.indexOf(view.getTag()));

                break;

        }

        // Returning true keeps this view receiving the drag events, including the drop.
        return true;
    }

    // Starts a drag of the long-pressed view, passing the view along as local state
    private final class LongPressDragListener implements View.OnLongClickListener {
        public LongPressDragListener() { }

        @Override
        public boolean onLongClick(View view)
        {
            // The clip carries nothing, since onDrag takes the source view only from the local
            // state.
            ClipData clip = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragState dragState = new DragState(view);
            view.startDrag(clip, shadowBuilder, dragState, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }

    /**
     * Carries the dragged view to the drop target; local state is only handed to views in the
     * activity that started the drag.
     */
    class DragState
    {
        View view;
        DragState(View view)
        {
            this.view = view;
        }
    }

}
