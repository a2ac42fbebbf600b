/*
 * Presents four photos from the picker in the fragment_collage_4_8 layout and lets the user edit
 * or reorder them. onCreateView inflates the layout, setupViews wires photo1 to photo4 and makes
 * selectedUris refer to the picker's list, and loadImages draws entry i into the photo at slot i+1
 * and tags that view with its Uri. Tapping a photo stores its key and Uri in SelectionState and
 * starts ImageEditActivity with request code 20, and a successful result replaces that slot's
 * entry, picture and tag. Dragging one photo onto another exchanges their drawables, tags and list
 * entries.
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
 * Registered as the click and drag listener of all four photos. onClick switches on the view id,
 * and onDrag works on whichever view is passed to it.
 */
public class FourFrame8Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout container;
    ImageView background;
    TouchImageView photo1, photo2, photo3, photo4;
    /**
     * Static and typed as Uri. After setupViews it is the same list object as
     * FourImagePickerActivity.selectedImages, so set and swap calls here change that list too.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * There are four separate drawables, one per photo, because a Drawable serves the callback of
     * only one view at a time.
     */
    GradientDrawable border1, border2, border3, border4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // The view is inflated without being attached. The order matters: setupViews must find the
        // views on rootView and set selectedUris before loadImages reads them.
        rootView = inflater.inflate(R.layout.fragment_collage_4_8, container, false);
        setupViews();
        loadImages();

        return rootView;
    }

    private void setupViews() {

        // This assigns the reference and needs at least four entries for loadImages, since fewer
        // entries make get(3) throw.
        selectedUris = FourImagePickerActivity.selectedImages;

        // A square-cornered colorPrimary rectangle; setClipToOutline(true) later clips each photo
        // to this outline.
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0f);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0f);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0f);
        border3.setColor(getResources().getColor(R.color.colorPrimary));

        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0f);
        border4.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        // Each photo gets a fresh DragStartListener for long presses and uses this fragment both
        // for taps and as a drop target.
        photo1 = rootView.findViewById(R.id.iv_Image1);
        photo1.setOnLongClickListener(new DragStartListener());
        photo1.setOnClickListener(this);
        photo1.setOnDragListener(this);
        photo1.setBackground(border1);
        photo1.setClipToOutline(true);

        photo2 = rootView.findViewById(R.id.iv_Image2);
        photo2.setOnLongClickListener(new DragStartListener());
        photo2.setOnClickListener(this);
        photo2.setOnDragListener(this);
        photo2.setBackground(border2);
        photo2.setClipToOutline(true);

        photo3 = rootView.findViewById(R.id.iv_Image3);
        photo3.setOnLongClickListener(new DragStartListener());
        photo3.setOnClickListener(this);
        photo3.setOnDragListener(this);
        photo3.setBackground(border3);
        photo3.setClipToOutline(true);

        photo4 = rootView.findViewById(R.id.iv_Image4);
        photo4.setOnLongClickListener(new DragStartListener());
        photo4.setOnClickListener(this);
        photo4.setOnDragListener(this);
        photo4.setBackground(border4);
        photo4.setClipToOutline(true);

    }

    private void loadImages() {
        // get(i).toString() is treated as a file path. Glide loads it at 700 by 700 pixels, with
        // ic_add shown while pending and no_image shown on failure.
        Glide.with(getActivity())
                .load(new File(selectedUris.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(photo1);

        Glide.with(getActivity())
                .load(new File(selectedUris.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(photo2);

        Glide.with(getActivity())
                .load(new File(selectedUris.get(2).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(photo3);

        Glide.with(getActivity())
                .load(new File(selectedUris.get(3).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(photo4);

        // Tags are set right away while Glide loads in the background. onClick and onDrag rely on
        // each tag being the Uri of the photo shown.
        photo1.setTag(selectedUris.get(0));
        photo2.setTag(selectedUris.get(1));
        photo3.setTag(selectedUris.get(2));
        photo4.setTag(selectedUris.get(3));
    }

    @Override
    public void onClick(View v) {

        Intent editor;

        // For each of the four ids, the key (img1 to img4) and the photo's current tag are stored
        // before the editor starts, because onActivityResult has only SelectionState to tell it
        // which slot to update. Example: tapping photo2 stores img2 and photo2's tag Uri.
        switch (v.getId()) {

            case R.id.iv_Image1:

                SelectionState.clickedImageName = "img1";

                SelectionState.selectedFile = (Uri) photo1.getTag();

                editor = new Intent(getActivity(),
                        ImageEditActivity.class);

                // Request code 20 must match the check in onActivityResult. Starting from the
                // fragment sends the result back to this fragment.
                startActivityForResult(editor, 20);

                break;
            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";

                SelectionState.selectedFile = (Uri) photo2.getTag();

                editor = new Intent(getActivity(),
                        ImageEditActivity.class);

                startActivityForResult(editor, 20);

                break;
            case R.id.iv_Image3:

                SelectionState.clickedImageName = "img3";

                SelectionState.selectedFile = (Uri) photo3.getTag();

                editor = new Intent(getActivity(),
                        ImageEditActivity.class);

                startActivityForResult(editor, 20);

                break;
            case R.id.iv_Image4:

                SelectionState.clickedImageName = "img4";

                SelectionState.selectedFile = (Uri) photo4.getTag();

                editor = new Intent(getActivity(),
                        ImageEditActivity.class);

                startActivityForResult(editor, 20);

                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Applies only when the result is RESULT_OK for request 20 and ACTIVITY_IMAGE_EDIT_RESULT
        // is true. The data intent is ignored, and the new Uri comes from
        // SelectionState.selectedFile.
        if (resultCode == Activity.RESULT_OK) {

            if (reqCode == 20) {
                if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
                    // clickedImageName must be non-null here because equals is called on it.
                    // Example: key img3 writes list index 2, sets photo3's picture and tag, then
                    // clears the key.
                    if (SelectionState.clickedImageName.equals("img1")) {
                        selectedUris.set(0, SelectionState.selectedFile);
                        photo1.setImageURI(SelectionState.selectedFile);
                        photo1.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    } else if (SelectionState.clickedImageName.equals("img2")) {
                        selectedUris.set(1, SelectionState.selectedFile);
                        photo2.setImageURI(SelectionState.selectedFile);
                        photo2.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    } else if (SelectionState.clickedImageName.equals("img3")) {
                        selectedUris.set(2, SelectionState.selectedFile);
                        photo3.setImageURI(SelectionState.selectedFile);
                        photo3.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    } else if (SelectionState.clickedImageName.equals("img4")) {
                        selectedUris.set(3, SelectionState.selectedFile);
                        photo4.setImageURI(SelectionState.selectedFile);
                        photo4.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }
                    // The flag is cleared even when no key matched, so it does not carry over to
                    // the next result.
                    SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
                }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every action, which keeps these views subscribed to the whole drag,
        // including the drop. Only ACTION_DROP does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) v;
                // dragSource is the view that DragStartListener passed to DragData, read back from
                // the drag's local state.
                ImageView source = (ImageView) ((DragData) event.getLocalState()).dragSource;
                // Swap the images and their URI tags between source and target
                Drawable tempDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempDrawable);

                // Example: with the list [A, B, C, D], dropping photo4 onto photo2 gives photo2
                // tag D and photo4 tag B. indexOf(B) is 1 and indexOf(D) is 3, so the list becomes
                // [A, D, C, B] and index i still matches photo i+1. Dropping a photo onto itself
                // swaps an entry with itself and changes nothing.
                Uri tempUri = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tempUri);
                Collections.swap(selectedUris, selectedUris.indexOf(tempUri), selectedUris.indexOf(v.getTag()));
                break;
            default:
                break;
        }
        return true;
    }

    /*
    Starts dragging the long-pressed image.
     */
    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. The useful payload is the DragData local state, which
            // getLocalState returns only within the activity that started the drag.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

            v.startDrag(clipData,  // the data to be dragged
                    myShadow,  // the drag shadow builder
                    new DragData(v),      // local state carrying the source view
                    0          // flags
            );

            // Returning true consumes the long press, so no click (and no editor launch) follows
            // it.
            return true;
        }
    }

    /*
    Local state of a drag: the view it started from.
     */
    class DragData {
        /**
         * Set once by the constructor and read by onDrag when a drop happens.
         */
        View dragSource;

        DragData(View dragSource) {
            this.dragSource = dragSource;
        }
    }


}
