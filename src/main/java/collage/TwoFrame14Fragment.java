/*
 * Shows a two-picture collage in the fragment_collage_2_14 layout. The raw static selectedUris
 * list is set to TwoImagePickerActivity.selectedUris, so both share one list object. onCreateView
 * calls setupViews, which frames the two TouchImageViews and hooks up tap, long-press and drop
 * handlers. It then calls loadImages, which draws the first two Uris and tags each view with its
 * Uri. A tap sends the slot and Uri through SelectionState to ImageEditActivity under request code
 * 20, and onActivityResult puts the returned Uri in that slot. A long press starts a drag, and the
 * drop swaps pictures, tags and list entries.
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

import shared.SelectionState;
import selderel.treephotocollageframe.Activityies.ImageEditActivity;
import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;

import ooo.oxo.library.widget.TouchImageView;

public class TwoFrame14Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2;
    GradientDrawable borderDrawable1, borderDrawable2;

    /**
     * The raw list type is why loadImages casts each entry to Uri. It is static, so all instances
     * share it, and it stays empty until setupViews replaces it.
     */
    public static ArrayList selectedUris = new ArrayList();

    private void setupViews(){
        // Use the Two Image Picker Activity's list
        selectedUris = TwoImagePickerActivity.selectedUris;

        // A separate instance for each view, each a square-cornered colorPrimary rectangle used as
        // the frame.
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
        // Registering both drag start and drop on each view allows a drag in either direction.
        imageView1.setOnLongClickListener(new TwoCollageLongPressDrag());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);
        // Clipping to the outline that comes from the frame background keeps the picture inside
        // that rectangle.
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new TwoCollageLongPressDrag());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);
        imageView2.setClipToOutline(true);
    }

    private void loadImages(){
        // The list needs at least two Uris, or get throws IndexOutOfBoundsException. Each Uri's
        // string is used as a File path, so the file is found only when that string is a path.
        // Glide scales to 700 by 700, with ic_add while loading and no_image on failure.
        Glide.with(getActivity())
                .load(new File(((Uri) selectedUris.get(0)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView1);

        Glide.with(getActivity())
                .load(new File(((Uri) selectedUris.get(1)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView2);

        // The tags carry the Uri that each view shows. onClick and onDrag read them instead of
        // indexing the list.
        imageView1.setTag(selectedUris.get(0));
        imageView2.setTag(selectedUris.get(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //checks if coming back from ImageEditActivity
        if(resultCode==Activity.RESULT_OK && requestCode==20){
            // The edited image comes back in SelectionState.selectedFile, not in the result Intent. 20
            // matches onClick.
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){ //update properties if a new image was selected
                // Clearing clickedImageName stops a later result from being applied to the same slot.
                if(SelectionState.clickedImageName.equals("img1")){
                    // Index 0 belongs to imageView1's slot. A drop swaps the list as well, so this
                    // index still matches what imageView1 shows.
                    selectedUris.set(0, SelectionState.selectedFile);
                    // setImageURI draws the picture without the 700 by 700 scaling that loadImages
                    // requests.
                    imageView1.setImageURI(SelectionState.selectedFile);
                    imageView1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                } else if(SelectionState.clickedImageName.equals("img2")){
                    selectedUris.set(1, SelectionState.selectedFile);
                    imageView2.setImageURI(SelectionState.selectedFile);
                    imageView2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }

	// The flag is cleared even if neither name matched, so a stale flag cannot cause a later
	// result to be applied.
	SelectionState.ACTIVITY_IMAGE_EDIT_RESULT=false;
            }
        }
    }

    /**
     * Stores the slot and its Uri in SelectionState for onActivityResult to read back after the editor
     * closes.
     */
    @Override
    public void onClick(View view) {
        //Get selected image Uri and start ImageEditActivity
        switch(view.getId()){
            // The slot name tells onActivityResult which view and index to update after the editor
            // returns. No default branch is needed, because only these two views use this
            // listener.
            case R.id.iv_Image1:
                SelectionState.clickedImageName = "img1";
                SelectionState.selectedFile = (Uri)imageView1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri)imageView2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_2_14, container, false);

        // setupViews has to come first, since loadImages reads selectedUris and both image views,
        // which setupViews sets.
        setupViews();
        loadImages();

        return rootView;
    }

    @Override
    public boolean onDrag(View view, DragEvent event){
        if(event.getAction() == DragEvent.ACTION_DROP){
            // view is the drop target, and the source is the view that TwoCollageLongPressDrag
            // stored in local state.
            ImageView targetView = (ImageView)view;

            TwoCollageDragState dragState = (TwoCollageDragState) event.getLocalState();
            ImageView sourceView = (ImageView) dragState.view;

            // Swapping drawables avoids any reload. Dropping a view on itself leaves it unchanged.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            Uri targetUri = (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(targetUri);
            // Example: with the list [A, B], imageView1 (tag A) is dropped on imageView2 (tag B).
            // targetUri is B, imageView2 becomes tagged A and imageView1 tagged B, and swapping
            // indexes 1 and 0 gives [B, A]. An untracked tag makes indexOf return -1, and swap
            // then throws IndexOutOfBoundsException.
            Collections.swap(selectedUris, selectedUris.indexOf(targetUri), selectedUris.indexOf(view.getTag()));
        }

        // Returning true on ACTION_DRAG_STARTED is what makes the system deliver ACTION_DROP to
        // this view later.
        return true;
    }

    private final class TwoCollageLongPressDrag implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip carries nothing that onDrag reads. The dragged view travels in
            // TwoCollageDragState, with a shadow drawn from the view itself.
            view.startDrag(
                    ClipData.newPlainText("",""),
                    new View.DragShadowBuilder(view),
                    new TwoCollageDragState(view),
                    0);
            // Consuming the long press stops the click listener from also opening the editor.
            return true;
        }
    }

    /**
     * Local state for one drag, holding the view being dragged.
     */
    class TwoCollageDragState {
        View view;
        TwoCollageDragState(View v) {
            view = v;
        }
    }
}
