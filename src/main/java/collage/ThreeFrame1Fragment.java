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

/**
 * Three-slot collage page. Each slot shows one picked file, opens the editor on tap, and swaps its
 * picture with another slot when dragged after a long press.
 */
public class ThreeFrame1Fragment extends Fragment implements View.OnClickListener, View.OnDragListener

{

    private View rootView;

    /**
     * initViews replaces this with the picker's own list, so the set() calls in onActivityResult
     * write to that same list object.
     */
    public static ArrayList selectedImages = new ArrayList<>();

    LinearLayout containerLayout;

    ImageView backgroundView;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;


    private void initViews() {


        // This assigns the reference and does not copy the list. It must run before loadImages,
        // which needs at least three entries here.
        selectedImages = ImagePickerActivity.selectedImages;

        frameDrawable1 = new GradientDrawable();
        // Each slot gets its own drawable instance, so changing one frame's color or radius leaves
        // the other slots untouched.
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        frameDrawable1.setCornerRadius(0);
        frameDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable2 = new GradientDrawable();
        frameDrawable2.setShape(GradientDrawable.RECTANGLE);
        frameDrawable2.setCornerRadius(0);
        frameDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable3 = new GradientDrawable();
        frameDrawable3.setShape(GradientDrawable.RECTANGLE);
        frameDrawable3.setCornerRadius(0);
        frameDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameDrawable1);
        // The outline comes from the background drawable. With radius 0 the picture is clipped to
        // a plain rectangle, and a larger radius would round the picture's corners as well.
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameDrawable2);
        image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameDrawable3);
        image3.setClipToOutline(true);

    }



    private void loadImages() {

        // Glide loads asynchronously, is tied to the activity, and decodes within 700x700. ic_add
        // shows while loading and no_image shows if the file cannot be read. Each entry's
        // toString() is used as a file path.
        Glide.with(getActivity())
                .load(new File(selectedImages.get(0).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image1);

        Glide.with(getActivity())
                .load(new File(selectedImages.get(1).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image2);

        Glide.with(getActivity())
                .load(new File(selectedImages.get(2).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(image3);

        // Tags are set at once, before the loads finish, so a slot's tag is its list entry even
        // when its picture fails to load. onClick reads these tags back as Uri.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));
        image3.setTag(selectedImages.get(2));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 must match the request code used in onClick. The result intent is not read; the new
        // picture comes from SelectionState.selectedFile.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            // clickedImageName is compared with equals, so it has to be non-null whenever a matching
            // result arrives.
            if (SelectionState.clickedImageName.equals("img1")){
                selectedImages.set(0, SelectionState.selectedFile);
                // setImageURI decodes the image directly, without Glide's 700x700 bound,
                // placeholder or error image.
                image1.setImageURI(SelectionState.selectedFile);
                image1.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            } else if (SelectionState.clickedImageName.equals("img2")){
                selectedImages.set(1, SelectionState.selectedFile);
                image2.setImageURI(SelectionState.selectedFile);
                image2.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            }else if (SelectionState.clickedImageName.equals("img3")){
                selectedImages.set(2, SelectionState.selectedFile);
                image3.setImageURI(SelectionState.selectedFile);
                image3.setTag(SelectionState.selectedFile);
                SelectionState.clickedImageName = "";
            }
            // This is cleared even when no key matched, so one result is applied at most once.
            SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.iv_Image1: {

                SelectionState.clickedImageName = "img1";
                // The cast requires the slot's tag to be a Uri or null.
                SelectionState.selectedFile = (Uri)image1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }

            case R.id.iv_Image2: {
                SelectionState.clickedImageName = "img2";
                SelectionState.selectedFile = (Uri)image2.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }

            case R.id.iv_Image3: {
                SelectionState.clickedImageName = "img3";
                SelectionState.selectedFile = (Uri)image3.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view. initViews
        // must run before loadImages.
        rootView = inflater.inflate(R.layout.fragment_collage_3_1, container, false);

        initViews();

        loadImages();

        return rootView;
    }

    GradientDrawable frameDrawable1;

    GradientDrawable frameDrawable2;

    GradientDrawable frameDrawable3;

    /**
     * Starts dragging the long-pressed view and passes it along as the drag's local state.
     */

    private final class DragStartListener implements View.OnLongClickListener  {
        @Override public boolean onLongClick(View view) {

            // The clip carries no data. The dragged view travels as local state, which with flags
            // 0 stays inside this app.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragPayload(view), 0);

            // Returning true consumes the long press, so the slot's click listener does not also
            // open the editor.
            return true;
        }
    }


    /*
    Local state of a drag: the view the drag started from.
     */

     class DragPayload{
        View view;

        DragPayload(View view){
            this.view = view;
        }
    }

    /*
    invokes a method responding to a drag event
    should identify the action which triggered a drag event using getAction() method and
    actions can be
    ACTION_DRAG_STARTED  -> should be received by all View objects
    ACTION_DRAG_ENTERED  -> should be received by all views when the drag shadow has entered the bounds of the view
    ACTION_DRAG_LOCATION -> should be received  since dragEnter event
    ACTION_DRAG_EXITED   -> should be received when the drag shadow had left the bounding box of the view
    ACTION_DROP          -> should be received when the user has released the drag shadow, in the bounding box of the view
    ACTION_DRAG_ENDED    -> should fire when the dragging has ended, could receive drag result from method getResult()
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, is what keeps each slot
        // receiving the later ACTION_DROP.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {

                // Swap image and tag between the drop target and the dragged view
                ImageView container = (ImageView) v;
                // Every drag that reaches here is assumed to carry a DragPayload from
                // DragStartListener.
                ImageView content = (ImageView) ((DragPayload) event.getLocalState()).view;
                // The dragged view's drawable is saved first because the next line overwrites it.
                // Dropping a slot on itself leaves both its picture and its tag unchanged.
                Drawable contentDrawable = content.getDrawable();
                content.setImageDrawable( container.getDrawable());
                container.setImageDrawable(contentDrawable);
                Uri containerUri = (Uri) v.getTag();
                // Tags move with the pictures, so onClick passes on the Uri of the picture now
                // shown. selectedImages entries swap the same way, so a slot's index and its
                // list entry still match.
                v.setTag(content.getTag());
                content.setTag(containerUri);
                Collections.swap(selectedImages, selectedImages.indexOf(containerUri), selectedImages.indexOf(v.getTag()));
                break;
            }
        }
    return true;
    }

}
