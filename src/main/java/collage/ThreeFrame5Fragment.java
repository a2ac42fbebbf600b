/*
 * Puts the first three picker Uris into a three-slot collage layout, loading each with Glide and
 * tagging the view with its Uri. A tap stores the slot name and the view's Uri in static
 * SelectionState and starts the editor with request code 20. On an OK result with the edit flag
 * set, onActivityResult maps the stored slot name to an index and view, then updates photoUris,
 * the picture and the tag together. Long press and drop swap two slots' images, tags and list
 * entries, so photoUris order keeps matching the slots.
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

public class ThreeFrame5Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, and set in initViews to the picker's own list, so updates and swaps here change that
     * shared list.
     */
    public static ArrayList photoUris = new ArrayList();
    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2, imageView3;
    private View rootView;


    /**
     * One background drawable per slot, each a square-cornered rectangle in the primary color.
     */
    GradientDrawable background1, background2, background3;
    private void initViews() {

        // loadImages reads indices 0 to 2 of this list, so at least three entries are needed.
        photoUris = ImagePickerActivity.selectedImages;

        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        // rootView must already be inflated; onCreateView calls this right after inflate.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);


        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot is both a drag source, via long press, and a drop target, via the fragment's
        // drag listener; a tap opens the editor.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        // With the rectangle background set, the image is clipped to its outline.
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        imageView2.setClipToOutline(true);

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(background3);
        imageView3.setClipToOutline(true);

    }

    private void loadImages() {

        // The File path comes from the entry's string form; Glide decodes at 700x700, showing
        // ic_add while loading and no_image on failure.
        Glide.with(getActivity())
                .load(new File(photoUris.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView1);

        Glide.with(getActivity())
                .load(new File(photoUris.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView2);

        Glide.with(getActivity())
                .load(new File(photoUris.get(2).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView3);

        // These tags feed onClick and onDrag, which cast them to Uri, so entries must be Uris.
        imageView1.setTag(photoUris.get(0));
        imageView2.setTag(photoUris.get(1));
        imageView3.setTag(photoUris.get(2));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the editor leaves ACTIVITY_IMAGE_EDIT_RESULT untouched. On RESULT_OK it is reset even if
        // clickedImageName names no slot.
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 20, the one onClick uses, is handled.
            if (requestCode == 20) {
                if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {

                    if (SelectionState.clickedImageName.equals("img1")) {
                        // List entry, view and tag are set together; setImageURI shows the file
                        // without Glide's 700x700 sizing.
                        photoUris.set(0, SelectionState.selectedFile);
                        imageView1.setImageURI(SelectionState.selectedFile);
                        imageView1.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    } else if (SelectionState.clickedImageName.equals("img2")) {
                        photoUris.set(1, SelectionState.selectedFile);
                        imageView2.setImageURI(SelectionState.selectedFile);
                        imageView2.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    } else if (SelectionState.clickedImageName.equals("img3")) {
                        photoUris.set(2, SelectionState.selectedFile);
                        imageView3.setImageURI(SelectionState.selectedFile);
                        imageView3.setTag(SelectionState.selectedFile);
                        SelectionState.clickedImageName = "";
                    }

                }

                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The editor gets its slot and Uri through static SelectionState, and clickedImageName routes
        // the result back to the right view and index.
        Intent intent = null;

        // The slot names "img1", "img2" and "img3" map back to list indices 0, 1 and 2 in
        // onActivityResult.
        switch (view.getId()) {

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

            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri) imageView3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            default:
                // Returning early keeps startActivityForResult from running with intent still
                // null.
                return;
        }

        startActivityForResult(intent, 20);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initViews needs rootView, and loadImages needs the list and views initViews assigns, so
        // this order must stay.
        rootView = inflater.inflate(R.layout.fragment_collage_3_5, container, false);
        initViews();
        loadImages();
        return rootView;

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // All other actions fall through to return true; true on ACTION_DRAG_STARTED is what lets
        // the view go on to receive ACTION_DROP.
        if(event.getAction() == DragEvent.ACTION_DROP) {

            // Swap the images and their Uri tags between the dragged view and the drop target
            ImageView targetImageView = (ImageView) v;
            DragState state = (DragState) event.getLocalState();
            // Only the three image views have this drag listener, so the cast holds.
            ImageView sourceImageView = (ImageView) state.view;

            Drawable sourceImageDraw = sourceImageView.getDrawable();
            // The drawables trade places directly, with no reload.
            sourceImageView.setImageDrawable(targetImageView.getDrawable());
            targetImageView.setImageDrawable(sourceImageDraw);

            // The tags move with the drawables, and so do photoUris entries. A drop on the
            // source view itself changes nothing.
            Uri tempUri = (Uri) v.getTag();
            v.setTag(sourceImageView.getTag());
            sourceImageView.setTag(tempUri);
            // With photoUris [A, B, C], dropping view1 (tag A) on view2 (tag B) sets tempUri B,
            // gives view2 tag A and view1 tag B, then swap(indexOf B = 1, indexOf A = 0) yields
            // [B, A, C]; indexOf returns the first match.
            Collections.swap(photoUris, photoUris.indexOf(tempUri), photoUris.indexOf(v.getTag()));

        }
        return true;
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // No data travels in the clip; the source view reaches onDrag as DragState local
            // state. Returning true consumes the long press, so no click follows to open the
            // editor.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragState(view), 0);
            return true;
        }
    }

    /**
     * Carries the drag's source view as its local state, read back in onDrag.
     */
    class DragState {
        View view;
        DragState(View view) {
            this.view = view;
        }
    }
}
