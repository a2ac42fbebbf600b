/*
 * Fills a four-slot collage layout with the Uris in FourImagePickerActivity.selectedImages and
 * lets the user edit or rearrange them. onCreateView inflates fragment_collage_4_11 and calls
 * setupViews, then loadImages, which bind the four TouchImageViews to the first four Uris of the
 * shared list. A tap records the slot in SelectionState and opens ImageEditActivity.
 * onActivityResult later reads the replacement Uri from SelectionState and writes it into the
 * list, the view and its tag. A long press starts a drag whose drop trades drawable, tag and list
 * position between two slots.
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
import selderel.treephotocollageframe.multiselect.FourImagePickerActivity;

import ooo.oxo.library.widget.TouchImageView;

public class FourFrame11Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2, imageView3, imageView4;
    GradientDrawable borderDrawable1, borderDrawable2, borderDrawable3, borderDrawable4;

    /**
     * One list for the whole class, since it is static. setupViews points it at
     * FourImagePickerActivity.selectedImages itself, so the edits made here also appear in that
     * list. Position i holds the Uri for slot i+1.
     */
    public static ArrayList selectedUris = new ArrayList();

    /**
     * Uses rootView, so onCreateView calls it only after inflating. It runs before loadImages,
     * which reads the views found here.
     */
    private void setupViews(){
        selectedUris = FourImagePickerActivity.selectedImages;

        // A separate primary-colored rectangle with square corners backs each slot, and
        // setClipToOutline(true) keeps the slot's drawing inside it.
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

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // All four slots share this fragment as click and drop listener, and each has its own
        // long-press drag starter.
        imageView1.setOnLongClickListener(new FourAltCollageLongPressDrag());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new FourAltCollageLongPressDrag());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);
        imageView2.setClipToOutline(true);

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new FourAltCollageLongPressDrag());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(borderDrawable3);
        imageView3.setClipToOutline(true);

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new FourAltCollageLongPressDrag());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(borderDrawable4);
        imageView4.setClipToOutline(true);
    }

    /**
     * Reads positions 0 to 3 without a size check, so the list needs four Uri entries or this
     * throws. The Uri text is treated as a file path. Glide scales to 700 by 700 and shows ic_add
     * while loading and no_image on failure.
     */
    private void loadImages(){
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

        Glide.with(getActivity())
                .load(new File(((Uri) selectedUris.get(2)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView3);

        Glide.with(getActivity())
                .load(new File(((Uri) selectedUris.get(3)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView4);

        // Each tag names the Uri its view shows. onClick hands it to SelectionState, and onDrag
        // uses it to find the list positions to swap.
        imageView1.setTag(selectedUris.get(0));
        imageView2.setTag(selectedUris.get(1));
        imageView3.setTag(selectedUris.get(2));
        imageView4.setTag(selectedUris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20 is the request code from onClick. The new image arrives through SelectionState rather
        // than the Intent, so data goes unused.
        super.onActivityResult(requestCode, resultCode, data);

        //checks if its coming from ImageEditActivity
        if(resultCode==Activity.RESULT_OK && requestCode==20){
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){ //updates array if new image is picked
                // clickedImageName is the slot recorded in onClick. It is emptied after use so the same
                // result is not applied twice.
                if(SelectionState.clickedImageName.equals("img1")){
                    // img1 maps to index 0. setImageURI shows the new file directly, without
                    // Glide's resizing. The tag is updated alongside the list so later taps and
                    // drags see the new Uri.
                    selectedUris.set(0, SelectionState.selectedFile);
                    imageView1.setImageURI(SelectionState.selectedFile);
                    imageView1.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                } else if(SelectionState.clickedImageName.equals("img2")){
                    selectedUris.set(1, SelectionState.selectedFile);
                    imageView2.setImageURI(SelectionState.selectedFile);
                    imageView2.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                } else if(SelectionState.clickedImageName.equals("img3")){
                    selectedUris.set(2, SelectionState.selectedFile);
                    imageView3.setImageURI(SelectionState.selectedFile);
                    imageView3.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                } else if(SelectionState.clickedImageName.equals("img4")){
                    selectedUris.set(3, SelectionState.selectedFile);
                    imageView4.setImageURI(SelectionState.selectedFile);
                    imageView4.setTag(SelectionState.selectedFile);
                    SelectionState.clickedImageName = "";
                }
                // Reset whether or not a slot matched, so one edit result is never applied twice.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT=false;
            }
        }
    }

    /**
     * SelectionState is filled before launching because onActivityResult reads the slot and Uri back
     * from it.
     */
    @Override
    public void onClick(View view) {
        //starts ImageEditActivity to edit selected frag
        switch(view.getId()){
            // Request code 20 here is the one onActivityResult checks. Ids outside these cases do
            // nothing.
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
            case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri)imageView3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                SelectionState.clickedImageName = "img4";
                SelectionState.selectedFile = (Uri)imageView4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager attaches the returned view to
        // container.
        rootView = inflater.inflate(R.layout.fragment_collage_4_11, container, false);

        // setupViews runs first because loadImages needs the views and the list it sets.
        setupViews();
        loadImages();

        return rootView;
    }

    /**
     * Returning true for every action, ACTION_DRAG_STARTED included, keeps this view eligible for
     * the drop. Actions other than ACTION_DROP do nothing.
     */
    @Override
    public boolean onDrag(View view, DragEvent event){ //swaps images and tags when dropped onto another view
        if(event.getAction() == DragEvent.ACTION_DROP){
            ImageView targetView = (ImageView)view;

            // Expects the FourAltCollageDragState that onLongClick attaches, so only drags begun
            // on these slots are handled. A different local state fails the cast.
            FourAltCollageDragState dragState = (FourAltCollageDragState) event.getLocalState();
            ImageView sourceView = (ImageView) dragState.view;

            // Saved before the source view is overwritten on the next line.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            // Trace: dragging slot 3 (C, index 2) onto slot 1 (A, index 0) makes targetUri A. It
            // sets the target's tag to C and the source's to A, then swaps indexOf(A)=0 with
            // indexOf(C)=2, so the list matches the views again. indexOf takes the first equal
            // entry, so duplicate Uris yield one index and no list change. Dropping onto the
            // starting slot is also a no-op.
            Uri targetUri = (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(targetUri);
            Collections.swap(selectedUris, selectedUris.indexOf(targetUri), selectedUris.indexOf(view.getTag()));
        }

        return true;
    }

    private final class FourAltCollageLongPressDrag implements View.OnLongClickListener { //starts drag
        @Override
        public boolean onLongClick(View view) {
            // The ClipData carries no data. The source view is passed as local state and also
            // draws the shadow.
            view.startDrag(
                    ClipData.newPlainText("",""),
                    new View.DragShadowBuilder(view),
                    new FourAltCollageDragState(view),
                    0);
            // Returning true consumes the long press, so the slot's click handler does not run as
            // well.
            return true;
        }
    }

    /**
     * Carries the drag's source view from onLongClick to onDrag via getLocalState().
     */
    class FourAltCollageDragState {
        View view;
        FourAltCollageDragState(View v) {
            view = v;
        }
    }
}
