/*
 * Shows four picked photos in a four-slot collage, where a tap sends one slot to ImageEditActivity
 * and a long press drags it onto another slot to trade places. onCreateView inflates the layout,
 * setupViews wires the four TouchImageViews, and loadImages fills them from the picker's list.
 * Each view's tag holds the Uri it shows, and selectedUris holds the same Uris in slot order.
 * onActivityResult and onDrag both change drawable, tag and list together so the three stay in
 * step. A tap's slot and Uri travel to and from the edit screen through the static fields of
 * SelectionState.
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

public class FourFrame10Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;
    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2, imageView3, imageView4;
    GradientDrawable borderDrawable1, borderDrawable2, borderDrawable3, borderDrawable4;

    /**
     * Static, so all instances of this fragment class share it. setupViews replaces the empty list
     * with the picker's own list object, so the set and swap calls below change that list as well.
     * Indexes 0 to 3 hold the Uris of slots 1 to 4.
     */
    public static ArrayList selectedUris = new ArrayList();

    /**
     * Reads rootView, so it must run after the inflate in onCreateView. It must also run before
     * loadImages, which uses the views and list assigned here.
     */
    private void setupViews(){
        selectedUris = FourImagePickerActivity.selectedImages;

        // Each slot gets its own flat rectangle in the primary color as background, and
        // setClipToOutline(true) below clips the view's drawing to that rectangle's outline.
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
        // Every slot gets a fresh long-press drag starter, with this fragment as its click and
        // drop handler. The shared handlers tell slots apart by view id or by tag.
        imageView1.setOnLongClickListener(new FourCollageLongPressDrag());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new FourCollageLongPressDrag());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);
        imageView2.setClipToOutline(true);

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new FourCollageLongPressDrag());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(borderDrawable3);
        imageView3.setClipToOutline(true);

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new FourCollageLongPressDrag());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(borderDrawable4);
        imageView4.setClipToOutline(true);
    }

    /**
     * Needs at least four entries in selectedUris, each a Uri. Indexes 0 to 3 are read unchecked,
     * so a shorter list throws IndexOutOfBoundsException. Each Uri's string form is opened as a
     * file path and decoded at 700 by 700, with ic_add shown while loading and no_image if the
     * load fails.
     */
    private void loadImages(){
        //load images from activity into corresponding views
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

        // The tags link each view back to its Uri. onClick reads them to pick the file to edit,
        // and onDrag relies on each tag matching an entry of selectedUris.
        imageView1.setTag(selectedUris.get(0));
        imageView2.setTag(selectedUris.get(1));
        imageView3.setTag(selectedUris.get(2));
        imageView4.setTag(selectedUris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //checks if coming back from ImageEditActivity
        if(resultCode==Activity.RESULT_OK && requestCode==20){
            // ImageEditActivity hands back its image through SelectionState, not through the result
            // Intent, so data is not read here. 20 is the code onClick passes.
            if(SelectionState.ACTIVITY_IMAGE_EDIT_RESULT){ //update properties if a new image was selected
                // clickedImageName names the slot recorded in onClick. It is cleared once used so a
                // later result cannot land on the same slot again.
                if(SelectionState.clickedImageName.equals("img1")){
                    // Slot 1 is index 0. The new image is set straight from the Uri, not through
                    // Glide, so it skips the 700 by 700 resize. The tag changes along with the
                    // list so a later tap or drag uses the new Uri.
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

                // Cleared even when clickedImageName matched no slot, so a stale flag cannot carry over
                // to the next result.
                SelectionState.ACTIVITY_IMAGE_EDIT_RESULT=false;
            }
        }
    }

    /**
     * The slot id and its current Uri go into SelectionState before launching, because
     * onActivityResult reads them back from there.
     */
    @Override
    public void onClick(View view) {
        //Get selected image Uri and start ImageEditActivity
        switch(view.getId()){
            // Each case records its slot before launching with request code 20. A view id outside
            // these four cases launches nothing.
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
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_10, container, false);

        // Order matters: loadImages reads the views and the list that setupViews assigns.
        setupViews();
        loadImages();

        return rootView;
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which a view must accept to be
     * offered the later drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event){
        if(event.getAction() == DragEvent.ACTION_DROP){
            ImageView targetView = (ImageView)view;

            // The local state is the FourCollageDragState built in onLongClick, so the drop
            // assumes the drag began on one of these slots. Any other local state would fail this
            // cast.
            FourCollageDragState dragState = (FourCollageDragState) event.getLocalState();
            ImageView sourceView = (ImageView) dragState.view;

            // The source drawable is kept first because the next line replaces it on the source
            // view.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            // Example: the source shows A at index 0 and the target shows B at index 1. targetUri
            // is B, the target's tag becomes A and the source's becomes B, then swap(indexOf(B)=1,
            // indexOf(A)=0) turns the list into B, A. indexOf returns the first match, so two
            // slots holding equal Uris give one index and the list stays as is. A view dropped on
            // itself changes nothing.
            Uri targetUri = (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(targetUri);
            Collections.swap(selectedUris, selectedUris.indexOf(targetUri), selectedUris.indexOf(view.getTag()));
        }

        return true;
    }

    private final class FourCollageLongPressDrag implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty. The source view travels only in the local state, and the drag
            // shadow is drawn from the view itself.
            view.startDrag(
                    ClipData.newPlainText("",""),
                    new View.DragShadowBuilder(view),
                    new FourCollageDragState(view),
                    0);
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so onDrag can reach it through getLocalState().
     */
    class FourCollageDragState {
        View view;
        FourCollageDragState(View v) {
            view = v;
        }
    }
}
