/*
 * Shows a two-photo collage in the fragment_collage_2_1 layout and lets the user edit or swap its
 * photos. onCreateView runs setupViews, which wires both TouchImageViews and binds the static list
 * to the picker's URIs, then loadImages, which draws entries 0 and 1 and stores each URI as its
 * view's tag. List, tags and SelectionState move together: a tap passes the slot name and URI to
 * ImageEditActivity, onActivityResult writes the result back, and a drop swaps drawables, tags and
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
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;

import ooo.oxo.library.widget.TouchImageView;

public class TwoFrame1Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;

    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2;

    GradientDrawable borderDrawable1;
    GradientDrawable borderDrawable2;

    /**
     * Static, so every instance shares it; each onCreateView rebinds it to the picker's list.
     */
    public static ArrayList selectedImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_2_1, container, false);

        setupViews();
        loadImages();

        return rootView;
    }

    private void setupViews() {
        // Binds by reference, so the set and swap calls below also change
        // TwoImagePickerActivity.selectedUris.
        selectedImages = TwoImagePickerActivity.selectedUris;

        // Each slot gets its own square-cornered colorPrimary rectangle, and setClipToOutline
        // clips the image to that rectangle's outline.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Returning true from the long-press handler consumes the press, so onClick does not fire
        // after a drag starts.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);
        imageView2.setClipToOutline(true);
    }

    /**
     * Needs at least two list entries, otherwise get throws IndexOutOfBoundsException. Each URI
     * string is loaded as a file path and requested at 700 by 700, with ic_add shown while loading
     * and no_image shown on failure.
     */
    private void loadImages() {

        Glide.with(getActivity())
                .load(new File(selectedImages.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView1);

        Glide.with(getActivity())
                .load(new File(selectedImages.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView2);

        // onClick and onDrag read the slot's URI from this tag, not from the list.
        imageView1.setTag(selectedImages.get(0));
        imageView2.setTag(selectedImages.get(1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 20 from onClick while ACTIVITY_IMAGE_EDIT_RESULT is set. The flag is reset
        // even when no slot matched.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 20) && shared.SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            // The result is shown with setImageURI, so the 700 by 700 request and the placeholder
            // from loadImages do not apply to it.
            if (shared.SelectionState.clickedImageName.equals("img1")) {
                selectedImages.set(0, shared.SelectionState.selectedFile);
                imageView1.setImageURI(shared.SelectionState.selectedFile);
                imageView1.setTag(shared.SelectionState.selectedFile);
                shared.SelectionState.clickedImageName = "";

            }
            else if (shared.SelectionState.clickedImageName.equals("img2")) {
                selectedImages.set(1, shared.SelectionState.selectedFile);
                imageView2.setImageURI(shared.SelectionState.selectedFile);
                imageView2.setTag(shared.SelectionState.selectedFile);
                shared.SelectionState.clickedImageName = "";
            }
            shared.SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
        }
    }


    @Override
    public void onClick(View v) {
        // Stays null only on the default branch, which returns before startActivityForResult.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Slot name and URI travel through static SelectionState fields, which
                // onActivityResult reads back to pick the slot.
                shared.SelectionState.clickedImageName = "img1";
                shared.SelectionState.selectedFile = (Uri) imageView1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                shared.SelectionState.clickedImageName = "img2";
                shared.SelectionState.selectedFile = (Uri) imageView2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }

        startActivityForResult(intent, 20);
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip is empty; onDrag finds the source view through the DragData local state
            // instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    class DragData {
        View view;
        DragData(View view) {
            this.view = view;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            ImageView source = (ImageView) ((DragData) event.getLocalState()).view;

            Drawable temp = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(temp);

            // Swapping tags with the drawables keeps tap-to-edit pointing at the image now shown;
            // the list entries swap too.
            Uri tempUri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(tempUri);
            // Example: the list is [A, B] and image1, tagged A, is dropped on image2. tempUri is
            // B, v's tag becomes A, and swap(1, 0) gives [B, A], matching the views. Dropping a
            // slot on itself, or having equal URIs in both slots, makes both indexes equal, so the
            // swap changes nothing.
            Collections.swap(selectedImages, selectedImages.indexOf(tempUri), selectedImages.indexOf(v.getTag()));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps both views eligible
        // to receive the drop.
        return true;
    }

}
