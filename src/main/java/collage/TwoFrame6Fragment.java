/*
 * Presents a two-picture collage in the fragment_collage_2_6 layout, where each picture can be
 * opened in the editor or swapped with the other by drag and drop. onCreateView calls initViews,
 * which links selectedImages to the picker's list and hooks both TouchImageViews to this fragment,
 * then loadImages, which draws both files and stores each URI as its view's tag. onClick and
 * onActivityResult pass the slot name and file through static SelectionState around a
 * request-code-20 edit, and onDrag keeps views, tags and the list in the same order.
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

public class TwoFrame6Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout container;
    ImageView background;
    TouchImageView image1;
    TouchImageView image2;

    GradientDrawable frame1Background;
    GradientDrawable frame2Background;

    /**
     * Static, so it is shared across instances; positions 0 and 1 follow image1 and image2.
     */
    public static ArrayList selectedImages = new ArrayList();

    private void initViews() {
        // Same list object as TwoImagePickerActivity.selectedUris, so edits and swaps made here
        // show up in that list too.
        selectedImages = TwoImagePickerActivity.selectedUris;

        // Separate rectangle per slot with zero corner radius, filled with colorPrimary, used as
        // the outline that setClipToOutline clips to.
        frame1Background = new GradientDrawable();
        frame1Background.setShape(GradientDrawable.RECTANGLE);
        frame1Background.setCornerRadius(0.0f);
        frame1Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame2Background = new GradientDrawable();
        frame2Background.setShape(GradientDrawable.RECTANGLE);
        frame2Background.setCornerRadius(0.0f);
        frame2Background.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Long press starts a drag; registering the same view as drag listener lets either slot
        // act as drop target.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frame1Background);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frame2Background);
        image2.setClipToOutline(true);
    }

    private void loadImages() {
        // Throws unless the list has two or more entries; the URI text is treated as a file path,
        // decoded at 700 by 700 pixels, with ic_add while loading and no_image when it fails.
        Glide.with(getActivity()).load(new File(selectedImages.get(0).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image1);
        Glide.with(getActivity()).load(new File(selectedImages.get(1).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(image2);

        // These tags are what onClick hands to the editor and what onDrag swaps, so each must be a
        // Uri equal to its list entry.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews has to precede loadImages, which depends on the list and views initViews sets
        // up.
        rootView = inflater.inflate(R.layout.fragment_collage_2_6, container, false);
        initViews();
        loadImages();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                // The current URI comes from the tag, so after a drag the editor opens the picture
                // now shown in this slot.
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

        // Ignored unless OK, code 20 and SelectionState.ACTIVITY_IMAGE_EDIT_RESULT are all true.
        if (resultCode != Activity.RESULT_OK || requestCode != 20 || !SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            return;
        }

        if (SelectionState.clickedImageName.equals("img1")) {
            // Index and view are updated together so the list keeps matching the screen.
            selectedImages.set(0, SelectionState.selectedFile);
            image1.setImageURI(SelectionState.selectedFile);
            image1.setTag(SelectionState.selectedFile);
            // Emptied so a later result without a new tap reaches neither slot.
            SelectionState.clickedImageName = "";
        } else if (SelectionState.clickedImageName.equals("img2")) {
            selectedImages.set(1, SelectionState.selectedFile);
            image2.setImageURI(SelectionState.selectedFile);
            image2.setTag(SelectionState.selectedFile);
            SelectionState.clickedImageName = "";
        }

        // Reset after any accepted result, matched slot or not, so it is acted on once.
        SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Empty clip; the real payload is the DragData local state naming the source view.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            // Consuming the long press keeps the click listener from also starting the editor.
            return true;
        }
    }

    /**
     * Local drag state holding the view the drag began from.
     */
    class DragData {
        DragData(View v) {
            view = v;
        }

        View view;
    }

    /**
     * Answers true to every drag event, which keeps both slots receiving events through to the
     * drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            DragData dragData = (DragData) event.getLocalState();
            ImageView sourceView = (ImageView) dragData.view;

            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            // Example: list [A, B], image2 (A? no) aside, dropping image1 (A) on image2 (B) leaves
            // temp=B, image2 tagged A and image1 tagged B, then indices 1 and 0 swap so the list
            // reads [B, A].
            Uri temp = (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(temp);
            Collections.swap(selectedImages, selectedImages.indexOf(temp), selectedImages.indexOf(view.getTag()));
        }
        return true;
    }
}
