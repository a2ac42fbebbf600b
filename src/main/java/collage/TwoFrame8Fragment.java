/*
 * Renders two chosen photos in the fragment_collage_2_8 layout as a collage whose slots can be
 * edited or rearranged. onCreateView calls setupViews to take the picker's URI list and register
 * both TouchImageViews for taps, long presses and drops, then loadImages to draw the files and tag
 * each view with its URI. A tap records the slot in static SelectionState and opens
 * ImageEditActivity under request code 20, with onActivityResult applying the edited file to that
 * slot. Dropping one slot on the other swaps pictures, tags and imageUris entries together.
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

public class TwoFrame8Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    /**
     * Shared static list; position 0 follows imageView1 and position 1 follows imageView2.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    private View rootView;
    LinearLayout containerLayout;
    ImageView backgroundView;
    GradientDrawable background1;
    GradientDrawable background2;
    TouchImageView imageView1;
    TouchImageView imageView2;

    /**
     * Records the slot being edited in SelectionState. onActivityResult routes the result back by
     * clickedImageName, under the same request code 20.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){

            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile = (Uri) imageView1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri) imageView2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            // Other views return here, so the editor starts only for the two slots.
            default:
                return;
        }

        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
                // clickedImageName must not be null here, since equals is called on it.
                if (SelectionState.clickedImageName.equals("img1")) {
                    // Updating list, picture and tag together keeps later taps and drags on the
                    // edited file.
                    imageUris.set(0, SelectionState.selectedFile);
                    imageView1.setImageURI(SelectionState.selectedFile);
                    imageView1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                } else if (SelectionState.clickedImageName.equals("img2")) {
                    imageUris.set(1, SelectionState.selectedFile);
                    imageView2.setImageURI(SelectionState.selectedFile);
                    imageView2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }
                // Cleared even when clickedImageName matched no slot, so the same result is not applied
                // again.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews runs before loadImages because loadImages uses the list and views it assigns.
        rootView = inflater.inflate(R.layout.fragment_collage_2_8, container, false);
        setupViews();
        loadImages();
        return rootView;
    }

    private void setupViews() {
        // This is the picker's list object itself, so writes and swaps here also reach
        // TwoImagePickerActivity.selectedUris.
        imageUris = TwoImagePickerActivity.selectedUris;
        // One zero-radius colorPrimary rectangle per slot, which setClipToOutline uses as the
        // clipping outline.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Long press drags this slot; the drag listener makes it a drop target for the other slot.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        imageView1.setClipToOutline(true);
        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        imageView2.setClipToOutline(true);
    }

    private void loadImages() {
        // Requires two or more URIs or get(1) throws; each URI string is loaded as a file path at
        // 700 by 700 pixels, showing ic_add while loading and no_image on failure.
        Glide.with(getActivity())
                .load(new File(imageUris.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView1);
        Glide.with(getActivity())
                .load(new File(imageUris.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView2);

        // Tags are read back as Uri by onClick and swapped by onDrag, so each has to equal an
        // entry in imageUris.
        imageView1.setTag(imageUris.get(0));
        imageView2.setTag(imageUris.get(1));

    }

    /**
     * Acts only on ACTION_DROP. Dropping a slot on itself leaves it unchanged. Only views and tags
     * move, and imageUris entries swap with them.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Swap images and their URI tags between the drop target and the dragged view
            ImageView destination = ((ImageView) v);
            // The source is the view stored in the DragPayload that DragStartListener passes as
            // local state.
            ImageView source = ((ImageView) ((DragPayload) event.getLocalState()).view);

            Drawable sourceDrawable = source.getDrawable();
            source.setImageDrawable(destination.getDrawable());
            destination.setImageDrawable(sourceDrawable);

            // Example: imageUris [A, B], imageView1 (A) dropped on imageView2 (B): tmp is B,
            // imageView2 takes A, imageView1 takes B, then indices 1 and 0 swap to give [B, A].
            Uri tmp = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(tmp);
            Collections.swap(imageUris, imageUris.indexOf(tmp), imageUris.indexOf(v.getTag()));
        }
        // True for every event, including ACTION_DRAG_STARTED, so both slots keep getting events
        // up to the drop.
        return true;
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Empty clip data; the dragged slot reaches onDrag as DragPayload local state.
            view.startDrag(ClipData.newPlainText("",""),
                    new View.DragShadowBuilder(view),
                    new DragPayload(view),
                    0);
            // Consuming the long press stops the click listener from also opening the editor.
            return true;
        }
    }

    /**
     * Stores the view a drag started from, for onDrag to swap against.
     */
    class DragPayload {
        View view;

        DragPayload(View v){
            view = v;
        }

    }

}
