/*
 * Lays out three picked photos in a three-slot collage. Tapping a slot opens ImageEditActivity for
 * its photo, and long-pressing a slot drags it onto another slot to swap the two. onCreateView
 * runs setupViews to bind views and listeners, then loadImages to fill the slots from the first
 * three entries of the picker's list. Each slot's tag holds its current Uri. onClick copies that
 * Uri into SelectionState before starting the editor, and onActivityResult writes
 * SelectionState.selectedFile back into the chosen slot, its tag and the list.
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

public class ThreeFrame6Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;

    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView imageView1, imageView2, imageView3;

    GradientDrawable borderDrawable1;
    GradientDrawable borderDrawable2;
    GradientDrawable borderDrawable3;

    /**
     * Static, so every instance of this class shares it rather than each fragment holding its own.
     */
    public static ArrayList selectedImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_6, container, false);

        // Order matters: loadImages reads selectedImages and the image view fields that setupViews
        // assigns.
        setupViews();
        loadImages();

        return rootView;
    }

    private void setupViews() {
        // Takes the picker's list by reference, so the set and swap calls below change the very
        // list the picker holds.
        selectedImages = ImagePickerActivity.selectedImages;

        // Each slot gets its own solid colorPrimary rectangle with square corners. Clip-to-outline
        // then keeps the picture inside that background's outline.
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

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap opens the editor, and the same view also accepts drops
        // from the other slots.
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

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(borderDrawable3);
        imageView3.setClipToOutline(true);
    }

    private void loadImages() {

        // Needs at least three entries, or get throws IndexOutOfBoundsException. Each entry's
        // toString is read as a file path. Glide decodes it at a 700 by 700 target size, showing
        // ic_add while loading and no_image if loading fails.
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

        Glide.with(getActivity())
                .load(new File(selectedImages.get(2).toString()))
                .override(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(imageView3);

        // Tags hold the list entries themselves. onClick and onDrag cast them to Uri, so entries
        // are expected to be Uri objects.
        imageView1.setTag(selectedImages.get(0));
        imageView2.setTag(selectedImages.get(1));
        imageView3.setTag(selectedImages.get(2));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 20 matches the request code sent in onClick. Results are ignored unless ACTIVITY_IMAGE_EDIT_RESULT
        // is set, and the flag is cleared after any handled result.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 20) && shared.SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
            // Only the slot named by onClick changes: its list entry, picture and tag all take
            // SelectionState.selectedFile. Clearing the name keeps a later result from landing in
            // this slot again.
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
            else if (shared.SelectionState.clickedImageName.equals("img3")) {
                selectedImages.set(2, shared.SelectionState.selectedFile);
                imageView3.setImageURI(shared.SelectionState.selectedFile);
                imageView3.setTag(shared.SelectionState.selectedFile);
                shared.SelectionState.clickedImageName = "";
            }
            // Runs even when no slot name matched, so one accepted result always uses up the flag.
            shared.SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // clickedImageName records which slot the edited result returns to, and selectedFile starts as
        // that slot's current tag.
        switch (v.getId()) {
            case R.id.iv_Image1:
                shared.SelectionState.clickedImageName = "img1";
                shared.SelectionState.selectedFile = (Uri) imageView1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                shared.SelectionState.clickedImageName = "img2";
                shared.SelectionState.selectedFile = (Uri) imageView2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                shared.SelectionState.clickedImageName = "img3";
                shared.SelectionState.selectedFile = (Uri) imageView3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }

        // The editor's result comes back through onActivityResult carrying the same code 20.
        startActivityForResult(intent, 20);
    }

    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data carries nothing. The dragged view travels as DragData local state,
            // which onDrag reads back to find the source slot.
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
        // Only the drop does work, but true is returned for every action. That includes
        // ACTION_DRAG_STARTED, which a view must accept to receive the later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            ImageView source = (ImageView) ((DragData) event.getLocalState()).view;

            Drawable temp = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(temp);

            // Tags move with the drawables, so a later tap edits the image now shown;
            // selectedImages entries swap the same way.
            Uri tempUri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(tempUri);
            // Example: with list [A, B, C], drop slot 1 (A) on slot 3 (C). tempUri is C, slot 3's
            // tag becomes A and slot 1's becomes C, and swap(2, 0) gives [C, B, A]. indexOf
            // returns the first equal entry, so when both slots hold equal Uris the two indices
            // match and the list is unchanged.
            Collections.swap(selectedImages, selectedImages.indexOf(tempUri), selectedImages.indexOf(v.getTag()));
        }
        return true;
    }

}
