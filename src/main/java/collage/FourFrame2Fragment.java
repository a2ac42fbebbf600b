/*
 * Lays four picked photos into a second four-slot collage layout. A tap opens one photo for
 * editing, and a long-press drag of one onto another swaps the two. onCreateView inflates the
 * layout, initViews binds the four TouchImageViews and shares the picker's static list, and
 * loadImages fills the views from that list and tags each view with its entry. A tap stores the
 * slot name and tagged Uri in SelectionState and starts the editor with request code 20.
 * onActivityResult puts the returned Uri into the same slot's view, tag and list entry, and a drop
 * exchanges drawables, tags and list entries between two views.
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

public class FourFrame2Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout container;
    ImageView background;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    TouchImageView image4;

    /**
     * A raw, static list shared by all instances. initViews points it at the picker's list, and
     * onClick casts the tags taken from it to Uri, so its entries must be Uri objects.
     */
    public static ArrayList selectedImages = new ArrayList();

    /**
     * Solid colorPrimary rectangles, one per slot. Each serves as a view's background and as the
     * outline that view is clipped to.
     */
    GradientDrawable slot1Border;
    GradientDrawable slot2Border;
    GradientDrawable slot3Border;
    GradientDrawable slot4Border;

    private void initViews() {
        // Shares the picker's list object, so the set and swap calls below change that list as
        // well.
        selectedImages = FourImagePickerActivity.selectedImages;

        slot1Border = new GradientDrawable();
        slot1Border.setShape(GradientDrawable.RECTANGLE);
        slot1Border.setCornerRadius(0.0f);
        slot1Border.setColor(getResources().getColor(R.color.colorPrimary));

        slot2Border = new GradientDrawable();
        slot2Border.setShape(GradientDrawable.RECTANGLE);
        slot2Border.setCornerRadius(0.0f);
        slot2Border.setColor(getResources().getColor(R.color.colorPrimary));

        slot3Border = new GradientDrawable();
        slot3Border.setShape(GradientDrawable.RECTANGLE);
        slot3Border.setCornerRadius(0.0f);
        slot3Border.setColor(getResources().getColor(R.color.colorPrimary));

        slot4Border = new GradientDrawable();
        slot4Border.setShape(GradientDrawable.RECTANGLE);
        slot4Border.setCornerRadius(0.0f);
        slot4Border.setColor(getResources().getColor(R.color.colorPrimary));


        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every slot gets the same three listeners, so each one can start a drag, receive a drop
        // and open the editor.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(slot1Border);
        // Clipping to the background's outline keeps the image inside its square-cornered frame.
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(slot2Border);
        image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(slot3Border);
        image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(slot4Border);
        image4.setClipToOutline(true);
    }

    private void loadImages() {
        // Reads indices 0 to 3, so the list needs four entries or get throws. Each entry's
        // toString is used as a file path. Glide decodes it at 700 by 700, shows ic_add until the
        // image is ready and no_image on failure.
        Glide.with(getActivity()).load(new File(selectedImages.get(0).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image1);
        Glide.with(getActivity()).load(new File(selectedImages.get(1).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image2);
        Glide.with(getActivity()).load(new File(selectedImages.get(2).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image3);
        Glide.with(getActivity()).load(new File(selectedImages.get(3).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image4);

        // Each tag carries its slot's list entry. onClick edits the tagged Uri, and onDrag relies
        // on tags matching list entries to locate them with indexOf.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));
        image3.setTag(selectedImages.get(2));
        image4.setTag(selectedImages.get(3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_2, container, false);
        // initViews must come before loadImages, because it sets both the views and the
        // selectedImages reference that loadImages reads.
        initViews();
        loadImages();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The id picks the slot. Its name and tag go to SelectionState for the editor, and code 20
        // lets onActivityResult recognize the reply.
        switch (view.getId()) {

            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile = (Uri) image1.getTag();

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri) image2.getTag();


                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri) image3.getTag();

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                SelectionState.clickedImageName = "img4";
                SelectionState.selectedFile = (Uri) image4.getTag();


                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is applied only when it is OK, carries code 20 and
        // SelectionState.ACTIVITY_IMAGE_EDIT_RESULT is set.
        if (resultCode != Activity.RESULT_OK || requestCode != 20 || !SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            return;
        }

        // Slot names img1 to img4 map to list indices 0 to 3. The name is cleared after use, so a
        // later result without a new tap matches no slot.
        if (SelectionState.clickedImageName.equals("img1")) {
            selectedImages.set(0, SelectionState.selectedFile);
            // setImageURI loads the edited Uri directly, bypassing the 700 by 700 Glide request.
            image1.setImageURI(SelectionState.selectedFile);
            image1.setTag(SelectionState.selectedFile);
            SelectionState.clickedImageName = "";
        } else if (SelectionState.clickedImageName.equals("img2")) {
            selectedImages.set(1, SelectionState.selectedFile);
            image2.setImageURI(SelectionState.selectedFile);
            image2.setTag(SelectionState.selectedFile);
            SelectionState.clickedImageName = "";
        } else if (SelectionState.clickedImageName.equals("img3")) {
            selectedImages.set(2, SelectionState.selectedFile);
            image3.setImageURI(SelectionState.selectedFile);
            image3.setTag(SelectionState.selectedFile);
            SelectionState.clickedImageName = "";
        } else if (SelectionState.clickedImageName.equals("img4")) {
            selectedImages.set(3, SelectionState.selectedFile);
            image4.setImageURI(SelectionState.selectedFile);
            image4.setTag(SelectionState.selectedFile);
            SelectionState.clickedImageName = "";
        }


        // Cleared whether or not a slot matched, so a second result is ignored until the flag is
        // set again.
        SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip is empty because the source view reaches onDrag through DragData as local
            // state. Flag 0 limits the drag to this app.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            // Returning true consumes the long press, so releasing it does not also count as a
            // click.
            return true;
        }
    }

    /**
     * Carries the view that began the drag, which onDrag reads back through getLocalState.
     */
    class DragData {
        DragData(View v) {
            view = v;
        }

        View view;
    }

    /**
     * Returns true for every event. Answering true to ACTION_DRAG_STARTED keeps the view receiving
     * later events, including the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // The cast assumes the drag was begun by DragStartListener.
            DragData dragData = (DragData) event.getLocalState();
            ImageView sourceView = (ImageView) dragData.view;

            // The source drawable is held before it is overwritten so the two views can trade
            // pictures. Dropping a view on itself leaves everything unchanged.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            Uri temp = (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(temp);
            // Example: slot 1 tagged A at index 0 is dropped on slot 3 tagged C at index 2. temp
            // is C and the target now holds A, so indices 2 and 0 are swapped and the list reads
            // C, B, A, D, matching the views. If both tags are equal URIs, indexOf returns the
            // same index twice and nothing moves.
            Collections.swap(selectedImages, selectedImages.indexOf(temp), selectedImages.indexOf(view.getTag()));
        }
        return true;
    }
}
