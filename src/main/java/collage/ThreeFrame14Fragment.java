/*
 * Shows three pictures in a collage layout, opens any of them in ImageEditActivity on a tap, and
 * swaps pictures between slots when one is long-pressed and dropped on another. onCreateView
 * inflates the layout, initViews wires the three TouchImageViews and points photoUris at the
 * picker's list, and loadImages fills slots 0 to 2 from that list. Each slot's tag holds the Uri
 * it currently shows: onClick copies the tag and a slot name into SelectionState, and
 * onActivityResult reads them back to replace that slot. A drop swaps drawables, tags and list
 * entries together, so slot order, tags and photoUris stay aligned.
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

import ooo.oxo.library.widget.TouchImageView;

import shared.SelectionState;

public class ThreeFrame14Fragment extends Fragment implements View.OnClickListener,View.OnDragListener{

    private View rootView;
   LinearLayout container;
   TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;

    ImageView background;
    /**
     * Static, so every instance of this class shares it. initViews assigns the picker's list
     * object itself here, so the set and swap calls below act on that same list.
     */
    public static ArrayList photoUris = new ArrayList();

    /**
     * One background per slot. Combined with setClipToOutline, each also supplies the rectangular
     * outline that its picture is clipped to.
     */
    GradientDrawable frameDrawable1;
    GradientDrawable frameDrawable2;
    GradientDrawable frameDrawable3;

    private void initViews() {

        // Must run before loadImages, which reads entries 0 to 2 of this list.
        photoUris= ImagePickerActivity.selectedImages;

        frameDrawable1=new GradientDrawable();
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        frameDrawable1.setCornerRadius(0);
        frameDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable2=new GradientDrawable();
        frameDrawable2.setShape(GradientDrawable.RECTANGLE);
        frameDrawable2.setCornerRadius(0);
        frameDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable3=new GradientDrawable();
        frameDrawable3.setShape(GradientDrawable.RECTANGLE);
        frameDrawable3.setCornerRadius(0);
        frameDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        image1 =  rootView.findViewById(R.id.iv_Image1);
        container=rootView.findViewById(R.id.fl_Container_Fragment);
        background=rootView.findViewById(R.id.iv_Background);

        // Every slot has three roles: a long press starts a drag, a click opens the editor, and
        // the slot is also a drop target for the other slots.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameDrawable1);
        image1.setClipToOutline(true);

        image2 =  rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameDrawable2);
        image2.setClipToOutline(true);

        image3 =  rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameDrawable3);
        image3.setClipToOutline(true);
    }

    private void loadImages(){

        // Needs at least three Uri entries, otherwise get throws. Each Uri's string form is used
        // as a file path. Glide sizes the picture for a 700x700 pixel target, shows ic_add while
        // it loads, and shows no_image if the load fails.
        Glide.with(getActivity()).load(new File(((Uri) photoUris.get(0)).toString())).override(700, 700).placeholder( R.drawable.ic_add).error( R.drawable.no_image).into(image1);
        Glide.with(getActivity()).load(new File(((Uri) photoUris.get(1)).toString())).override(700, 700).placeholder( R.drawable.ic_add).error( R.drawable.no_image).into(image2);
        Glide.with(getActivity()).load(new File(((Uri) photoUris.get(2)).toString())).override(700, 700).placeholder( R.drawable.ic_add).error( R.drawable.no_image).into(image3);

        // Tags are set at once, while Glide is still loading. onClick and onDrag rely on these
        // tags, not on list positions, to know which Uri a slot holds.
        image1.setTag(photoUris.get(0));
        image2.setTag(photoUris.get(1));
        image3.setTag(photoUris.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 pairs with onClick. The result counts only while SelectionState.ACTIVITY_IMAGE_EDIT_RESULT
        // is set, and resetting it afterwards prevents a second application of one result.
        if(resultCode == Activity.RESULT_OK && requestCode == 20 && SelectionState.ACTIVITY_IMAGE_EDIT_RESULT)
        {
            // Maps the slot name set by onClick to list index 0, 1 or 2. Any other name changes no
            // slot, but the flag is still cleared below.
            if(SelectionState.clickedImageName.equals("img1")) {
                photoUris.set(0, SelectionState.selectedFile);
                // The edited picture is set straight from its Uri, without the Glide 700x700
                // sizing used at first load.
                image1.setImageURI(SelectionState.selectedFile);
                image1.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName="";
            }

            else if(SelectionState.clickedImageName.equals("img2")){
                photoUris.set(1, SelectionState.selectedFile);
                image2.setImageURI(SelectionState.selectedFile);
                image2.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName="";
            }

            else if(SelectionState.clickedImageName.equals("img3")){
                photoUris.set(2, SelectionState.selectedFile);
                image3.setImageURI(SelectionState.selectedFile);
                image3.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName="";
            }

            SelectionState.ACTIVITY_IMAGE_EDIT_RESULT=false;
        }
    }

    @Override
    public void onClick(final View view) {
        Intent intent;
        // The intent carries no extras. The slot name and its current Uri travel through
        // SelectionState, and onActivityResult reads them back.
        switch (view.getId()) {
            case R.id.iv_Image1:
                SelectionState.clickedImageName="img1";
                SelectionState.selectedFile= (Uri) image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                SelectionState.clickedImageName="img2";
                SelectionState.selectedFile= (Uri) image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                SelectionState.clickedImageName="img3";
                SelectionState.selectedFile= (Uri) image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_collage_3_14, container, false);
        // Order matters: initViews finds the views and sets photoUris, and loadImages then uses
        // both.
        initViews();
        loadImages();

        return rootView;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only ACTION_DROP does any work. Returning true for every action, ACTION_DRAG_STARTED
        // included, keeps this view receiving the rest of the drag, including the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;

            // The local state is the DragData that DragStarter created for the pressed view. If a
            // slot is dropped on itself, source and target are the same view, and every swap below
            // leaves things unchanged.
            DragData state = (DragData) event.getLocalState();
            ImageView sourceView = (ImageView) state.view;

            final Drawable image = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(image);

            // The swap moves drawables, tags and photoUris entries together. Once slots
            // are swapped, read the tag rather than a list index to know a slot's Uri.
            Uri uri= (Uri) view.getTag();
            view.setTag(sourceView.getTag());
            sourceView.setTag(uri);
            // Example: dragging image1 (tag A) onto image3 (tag C) with list [A,B,C] leaves image3
            // tagged A and image1 tagged C. indexOf(C)=2 and indexOf(A)=0, so the list becomes
            // [C,B,A]. Both Uris must be in the list, because indexOf returns -1 otherwise and
            // swap throws. If a Uri appears twice, indexOf finds its first position.
            Collections.swap(photoUris, photoUris.indexOf(uri), photoUris.indexOf(view.getTag()));
        }
        return true;

    }

    /**
     * Carries the view a drag started from to whichever slot receives the drop.
     */
    class DragData {
        View view;

        DragData(View target) {
            view = target;
        }
    }

    private final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip is not read anywhere. The dropped view is found through the local state
            // instead.
            ClipData clipData=ClipData.newPlainText("","");
            view.startDrag(clipData, new View.DragShadowBuilder(view), new DragData(view), 0);
            // Returning true consumes the long press, so releasing the finger does not also call
            // onClick.
            return true;
        }
    }
}
