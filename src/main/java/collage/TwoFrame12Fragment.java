/*
 * Shows a two-picture collage in the fragment_collage_2_12 layout, with both slots filled from
 * TwoImagePickerActivity.selectedUris, which the static imageUris field comes to share by
 * reference. onCreateView inflates the layout. setupViews then wires each TouchImageView to this
 * fragment for taps and drops and to a LongClickDragListener for drags, and loadImages fills the
 * views and tags each one with its Uri. A tap records the slot and its Uri in SelectionState and
 * opens ImageEditActivity with request code 20, and onActivityResult writes the returned Uri back
 * into that slot's list entry, view and tag. A drop swaps pictures, tags and list entries, so view
 * tags and list order stay in step.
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

public class TwoFrame12Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so every instance of this fragment sees one list. It stays empty until setupViews
     * points it at the picker's list, after which set and swap here change that shared list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    private View rootView;

    LinearLayout container;

    ImageView background;

    TouchImageView image1;
    TouchImageView image2;

    GradientDrawable frame1, frame2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_collage_2_12, container, false);
        // setupViews must run before loadImages, because loadImages needs image1 and image2 found
        // and imageUris already replaced.
        setupViews();
        loadImages();
        return rootView;
    }

    private void setupViews(){
        // Plain reference assignment with no copy, so changes made here show through
        // TwoImagePickerActivity.selectedUris and the reverse.
        imageUris = TwoImagePickerActivity.selectedUris;

        // Each view gets its own drawable instance. A zero-radius rectangle filled with
        // colorPrimary serves as the frame behind the picture.
        frame1 = new GradientDrawable();
        frame1.setShape(GradientDrawable.RECTANGLE);
        frame1.setCornerRadius(0f);
        frame1.setColor(getResources().getColor(R.color.colorPrimary));

        frame2 = new GradientDrawable();
        frame2.setShape(GradientDrawable.RECTANGLE);
        frame2.setCornerRadius(0f);
        frame2.setColor(getResources().getColor(R.color.colorPrimary));


        container = rootView.findViewById(R.id.fl_Container_Fragment);

        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // A long press starts a drag, and this fragment is also each view's drop target, so either
        // view can be dropped on the other.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frame1);
        // The view takes its outline from its background, so clipping to it keeps the picture
        // within the frame drawable's bounds.
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frame2);
        image2.setClipToOutline(true);
    }

    private void loadImages() {
        // imageUris needs at least two entries, or get throws IndexOutOfBoundsException. The Uri's
        // string is used as a file path, so the load finds the file only when that string is a
        // path. Glide resizes to 700 by 700, shows ic_add while loading and shows no_image if
        // loading fails.
        Glide.with(getActivity())
            .load(new File(imageUris.get(0).toString()))
            .override(700,700)
            .placeholder(R.drawable.ic_add)
            .error(R.drawable.no_image)
            .into(image1);

        Glide.with(getActivity())
            .load(new File(imageUris.get(1).toString()))
            .override(700,700)
            .placeholder(R.drawable.ic_add)
            .error(R.drawable.no_image)
            .into(image2);

        // Tags are set at once, while the Glide loads may still be running. onClick and onDrag
        // read the Uri from these tags, not from the list.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The slot name and Uri go into static SelectionState fields rather than the Intent.
        // onActivityResult uses clickedImageName to choose which slot to update, and request code
        // 20 must match its check.
        switch (v.getId()) {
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
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // This runs only while SelectionState.ACTIVITY_IMAGE_EDIT_RESULT is set. The flag is cleared below
            // even when clickedImageName matches no slot.
            if (requestCode == 20 && SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
                if (SelectionState.clickedImageName.equals("img1")){
                    // The index follows the tapped slot, not the picture it held. After a swap,
                    // the list is swapped too, so index 0 still holds slot 1's picture.
                    imageUris.set(0, SelectionState.selectedFile);
                    // setImageURI loads the picture directly, without the 700 by 700 resize that
                    // loadImages applies.
                    image1.setImageURI(SelectionState.selectedFile);
                    image1.setTag(SelectionState.selectedFile);
                    // Clearing the name makes a later result that has no new tap match neither
                    // slot.
                    SelectionState.clickedImageName = "";
                } else if (SelectionState.clickedImageName.equals("img2")) {
                    imageUris.set(1, SelectionState.selectedFile);
                    image2.setImageURI(SelectionState.selectedFile);
                    image2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }

                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap images and tags between the target and the dragged view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView destination = (ImageView) v;
            // v is the view dropped on. The dragged view arrives through the DragState that
            // onLongClick passed to startDrag.
            ImageView source = (ImageView) ((DragState) event.getLocalState()).view;

            // Swapping the drawables means no reload happens. Dropping a view on itself leaves
            // every picture and tag as it was.
            Drawable image = source.getDrawable();
            source.setImageDrawable(destination.getDrawable());
            destination.setImageDrawable(image);

            // Tags move with the pictures so that onClick edits what the view now shows. A drop
            // swaps their imageUris entries too.
            Uri tag = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(tag);
            // Example: with the list [A, B], image1 (tag A) is dropped on image2 (tag B). tag is
            // B, image2 becomes tagged A and image1 tagged B, and swapping indexes 1 and 0 gives
            // [B, A], which matches the views. Both tags must be in the list, since indexOf gives
            // -1 otherwise and swap throws IndexOutOfBoundsException.
            Collections.swap(imageUris, imageUris.indexOf(tag), imageUris.indexOf(v.getTag()));
        }

        // Returning true for every event, ACTION_DRAG_STARTED included, marks the view as
        // accepting the drag. Without that it would not receive ACTION_DROP.
        return true;
    }

    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The shadow is drawn from the pressed view. onDrag reads nothing from the clip,
            // because the source view travels as local state instead.
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            DragState dragState = new DragState(v);
            v.startDrag(ClipData.newPlainText("", ""), shadow, dragState, 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            return true;
        }
    }

    /**
     * Local state given to startDrag. It holds the dragged view so the drop target can swap
     * content with it.
     */
    class DragState {
        View view;

        DragState(View v) {
            view = v;
        }

    }
}
