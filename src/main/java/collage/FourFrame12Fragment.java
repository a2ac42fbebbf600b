/*
 * Lays out four selected photos in a collage frame, opening ImageEditActivity for a tapped slot
 * and swapping two slots when one is dragged onto another. onCreateView inflates
 * fragment_collage_4_12, then setupViews binds image1 to image4 and loadImages shows images 0 to 3
 * in them. The view tags and the images list carry the same Uris in slot order, and every change
 * updates both. SelectionState carries the tapped slot and its Uri out to the edit screen and the
 * result back.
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

public class FourFrame12Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared by all instances. setupViews swaps the initial empty list for the picker's
     * selectedImages object, so the set and swap calls here reach that list too.
     */
    public static ArrayList images = new ArrayList();
    LinearLayout container;
    ImageView background;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    TouchImageView image4;
    private View rootView;
    GradientDrawable bg1;
    GradientDrawable bg2;
    GradientDrawable bg3;
    GradientDrawable bg4;


    /**
     * Must follow the inflate in onCreateView, since it looks views up in rootView.
     */
    private void setupViews() {
        images = FourImagePickerActivity.selectedImages;

        // Each slot has its own square-cornered rectangle in the primary color as background, and
        // setClipToOutline(true) confines the slot's drawing to it.
        bg1 = new GradientDrawable();
        bg1.setShape(GradientDrawable.RECTANGLE);
        bg1.setCornerRadius(0.0f);
        bg1.setColor(getResources().getColor(R.color.colorPrimary));

        bg2 = new GradientDrawable();
        bg2.setShape(GradientDrawable.RECTANGLE);
        bg2.setCornerRadius(0.0f);
        bg2.setColor(getResources().getColor(R.color.colorPrimary));

        bg3 = new GradientDrawable();
        bg3.setShape(GradientDrawable.RECTANGLE);
        bg3.setCornerRadius(0.0f);
        bg3.setColor(getResources().getColor(R.color.colorPrimary));

        bg4 = new GradientDrawable();
        bg4.setShape(GradientDrawable.RECTANGLE);
        bg4.setCornerRadius(0.0f);
        bg4.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot gets a new drag starter, plus this fragment for clicks and drops.
        image1.setOnLongClickListener(new LongClickDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(bg1);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(bg2);
        image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(bg3);
        image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(bg4);
        image4.setClipToOutline(true);
    }

    /**
     * Reads indexes 0 to 3 unchecked, so images must hold at least four Uris. Each Uri's string is
     * opened as a file. Glide decodes at 700 by 700 and shows ic_add during loading and no_image
     * on error.
     */
    private void loadImages() {
        Glide.with(getActivity())
                .load(new File(((Uri) images.get(0)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image1);

        Glide.with(getActivity())
                .load(new File(((Uri) images.get(1)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image2);

        Glide.with(getActivity())
                .load(new File(((Uri) images.get(2)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image3);

        Glide.with(getActivity())
                .load(new File(((Uri) images.get(3)).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image4);
        // Tags let onClick and onDrag find each view's Uri and its place in images.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
        image3.setTag(images.get(2));
        image4.setTag(images.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 matches the one onClick uses. clickedImageName must not be null here, since
        // equals is called on it. Keys "img1" to "img4" map to list indexes 0 to 3 and to image1
        // to image4.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            if (SelectionState.clickedImageName.equals("img1")) {
                // The new Uri is shown by setImageURI, not Glide, so it skips the 700 by 700
                // resize. Tag and list change together for later taps and drags.
                images.set(0, SelectionState.selectedFile);
                image1.setImageURI(SelectionState.selectedFile);
                image1.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            } else if (SelectionState.clickedImageName.equals("img2")) {
                images.set(1, SelectionState.selectedFile);
                image2.setImageURI(SelectionState.selectedFile);
                image2.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            } else if (SelectionState.clickedImageName.equals("img3")) {
                images.set(2, SelectionState.selectedFile);
                image3.setImageURI(SelectionState.selectedFile);
                image3.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            } else if (SelectionState.clickedImageName.equals("img4")) {
                images.set(3, SelectionState.selectedFile);
                image4.setImageURI(SelectionState.selectedFile);
                image4.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            }
            // Cleared even if no slot key matched, so a leftover flag does not affect a later
            // result.
            SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each case records slot and Uri in SelectionState before launching with request code
            // 20. Other ids do nothing.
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
           case R.id.iv_Image3:
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri) image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                SelectionState.clickedImageName = "img4";
                SelectionState.selectedFile = (Uri) image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);

                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        rootView = inflater.inflate(R.layout.fragment_collage_4_12, container, false);
        // setupViews must run first, as loadImages uses its views and list.
        setupViews();
        loadImages();
        return rootView;
    }

    /**
     * Returns true for all actions, including ACTION_DRAG_STARTED, so the view stays eligible to
     * receive the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // On drop, swap images and their URI tags between the dragged view and the target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) v;
            // The cast assumes the drag came from LongClickDragStarter, which sets a
            // DragLocalState. Any other local state fails here.
            DragLocalState localState = (DragLocalState) event.getLocalState();
            ImageView sourceView = (ImageView) localState.view;
            // Kept before the next line overwrites the source view's drawable.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);
            // Example: the source shows B at index 1 and the target shows D at index 3. targetUri
            // is D, the target tag becomes B and the source tag D, and swap(indexOf(D)=3,
            // indexOf(B)=1) reorders the list to match. Equal Uris in two slots give the same
            // first index, so the swap is a no-op, as is a drop on the source itself.
            Uri targetUri = (Uri) v.getTag();
            v.setTag(sourceView.getTag());
            sourceView.setTag(targetUri);
            Collections.swap(images, images.indexOf(targetUri), images.indexOf(v.getTag()));
        }

        return true;
    }

    /**
     * Carries the source view of a drag from onLongClick to onDrag.
     */
    class DragLocalState {
        View view;

        DragLocalState(View v) {
            view = v;
        }
    }

    private final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty. The source view reaches onDrag only through the local state,
            // and the shadow copies the view.
            v.startDrag(
                    ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v),
                    new DragLocalState(v),
                    0
            );

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
