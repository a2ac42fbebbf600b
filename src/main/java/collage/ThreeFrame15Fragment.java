/*
 * Fills a three-slot collage layout from the picker's selected images, opens a tapped slot in
 * ImageEditActivity, and exchanges pictures between slots by drag and drop. onCreateView inflates
 * the layout, then initViews binds the views and listeners and shares the picker's list, and then
 * loadImages fills each slot and tags it with its Uri. Editing passes through the static fields of
 * SelectionState: onClick writes the slot name and Uri there, and onActivityResult applies the
 * result to the slot that name identifies. A drop swaps drawables, tags and list entries as one
 * step, which keeps the three in step.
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


public class ThreeFrame15Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {


	/**
	 * Static, so it is shared by all instances of this class. initViews replaces it with the
	 * picker's own list object, so set and swap here act on that list directly.
	 */
	public static ArrayList images = new ArrayList();
	TouchImageView imageView1, imageView2, imageView3;
	ImageView background;
	LinearLayout containerLayout;
	private View rootView;

	/**
	 * Each slot gets its own background. With setClipToOutline these also give the plain
	 * rectangular outline that the picture is clipped to.
	 */
	GradientDrawable background1, background2, background3;


	/*
	 *
	 * Init screen UI elements
	 *
	 * */
	private void initViews() {
		// Must come before loadImages, which reads indexes 0, 1 and 2 of this list.
		images = ImagePickerActivity.selectedImages;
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

		containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
		background = rootView.findViewById(R.id.iv_Background);
		imageView1 = rootView.findViewById(R.id.iv_Image1);
		// A long press starts a drag, a click opens the editor, and every slot also accepts drops
		// from the other two.
		imageView1.setOnLongClickListener(new ImageLongClickListener());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
		imageView1.setBackground(background1);
		imageView1.setClipToOutline(true);

		imageView2 = rootView.findViewById(R.id.iv_Image2);
		imageView2.setOnLongClickListener(new ImageLongClickListener());
		imageView2.setOnClickListener(this);
		imageView2.setOnDragListener(this);
		imageView2.setBackground(background2);
		imageView2.setClipToOutline(true);

		imageView3 = rootView.findViewById(R.id.iv_Image3);
		imageView3.setOnLongClickListener(new ImageLongClickListener());
		imageView3.setOnClickListener(this);
		imageView3.setOnDragListener(this);
		imageView3.setBackground(background3);
		imageView3.setClipToOutline(true);

	}

	/*
	 *
	 * Load the imagesList to be displayed in the screen
	 *
	 * */
	private void loadImages() {
		// The list needs at least three Uri entries, or get throws. The Uri text is treated as a
		// file path. The picture is sized for a 700x700 pixel target, with ic_add shown while
		// loading and no_image shown on failure.
		Glide.with(getActivity()).load(new File(((Uri) images.get(0)).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(imageView1);
		Glide.with(getActivity()).load(new File(((Uri) images.get(1)).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(imageView2);
		Glide.with(getActivity()).load(new File(((Uri) images.get(2)).toString())).override(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(imageView3);
		// Tags are the record of which Uri each slot shows. onClick and onDrag read them rather
		// than list positions.
		imageView1.setTag(images.get(0));
		imageView2.setTag(images.get(1));
		imageView3.setTag(images.get(2));


	}

	/*
	 ** Select the new Image to be embedded in image editing screen
	 ** Snd replace the selected image from collage views
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK && requestCode == 20) {
			// SelectionState.ACTIVITY_IMAGE_EDIT_RESULT must be set for a result to count, and it
			// is cleared after one use.
			if (SelectionState.ACTIVITY_IMAGE_EDIT_RESULT) {
				// clickedImageName must not be null. Resetting it to "" stops a later result from
				// reapplying the edit.
				if (SelectionState.clickedImageName.equals("img1")) {
					images.set(0, SelectionState.selectedFile);
					// The edited picture is shown straight from its Uri, without the Glide sizing
					// used at first load.
					imageView1.setImageURI(SelectionState.selectedFile);
					imageView1.setTag(SelectionState.selectedFile);
					SelectionState.clickedImageName= "";
				} else if (SelectionState.clickedImageName.equals("img2")) {
					images.set(1, SelectionState.selectedFile);
					imageView2.setImageURI(SelectionState.selectedFile);
					imageView2.setTag(SelectionState.selectedFile);
					SelectionState.clickedImageName= "";
				} else if (SelectionState.clickedImageName.equals("img3")) {
					images.set(2, SelectionState.selectedFile);
					imageView3.setImageURI(SelectionState.selectedFile);
					imageView3.setTag(SelectionState.selectedFile);
					SelectionState.clickedImageName= "";
				}

				SelectionState.ACTIVITY_IMAGE_EDIT_RESULT = false;
			}
		}

	}

	/*
	 * Open the Activity of edit image
	 *
	 * */
	@Override
	public void onClick(View v) {
		// Ids other than the three slots fall through and do nothing.
		switch (v.getId()) {
			case R.id.iv_Image1:
				SelectionState.clickedImageName = "img1";
				// The Uri is taken from the tag, so after a drag this is the picture the slot now
				// shows.
				SelectionState.selectedFile = ((Uri) imageView1.getTag());
				Intent intent1 = new Intent(getActivity(), ImageEditActivity.class);
				// The request code 20 matches the check in onActivityResult. The intent carries no
				// extras.
				startActivityForResult(intent1, 20);
				break;
			case R.id.iv_Image2:
				SelectionState.clickedImageName = "img2";
				SelectionState.selectedFile = ((Uri) imageView2.getTag());
				Intent intent2= new Intent(getActivity(), ImageEditActivity.class);
				startActivityForResult(intent2, 20);

				break;
			case R.id.iv_Image3:
				SelectionState.clickedImageName = "img3";
				SelectionState.selectedFile = ((Uri) imageView3.getTag());
				Intent intent3 = new Intent(getActivity(), ImageEditActivity.class);
				startActivityForResult(intent3, 20);

				break;


		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system attaches the returned view.
		rootView = inflater.inflate(R.layout.fragment_collage_3_15, container, false);
		// initViews must run first, since loadImages uses the views and the list it sets up.
		initViews();
		loadImages();
		return rootView;

	}



	/*
	 *
	 * Drag image from one imageview to another and exchange their position
	 *
	 * */
	private final class ImageLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View view) {
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
			// Flags are 0. The drop handler finds the source view through the DragState passed as
			// local state.
			view.startDrag(data, shadowBuilder, new DragState(view), 0);
			// Consuming the long press stops the release from also calling onClick.
			return true;
		}
	}

	@Override
	public boolean onDrag(View view, DragEvent dragEvent) {
		// Only the drop changes anything. Returning true for every action, ACTION_DRAG_STARTED
		// included, keeps the view subscribed for the rest of the drag.
		switch (dragEvent.getAction()) {
			case DragEvent.ACTION_DROP:
				ImageView targetView = (ImageView) view;
				// If a slot is dropped on itself, source and target are one view and the swaps
				// leave everything unchanged.
				DragState state = (DragState) dragEvent.getLocalState();
				ImageView sourceImageView = (ImageView) state.view;
				Drawable sourceDrawable = sourceImageView.getDrawable();

				sourceImageView.setImageDrawable(targetView.getDrawable());
				targetView.setImageDrawable(sourceDrawable);


				// Tags swap with the drawables, and the images list entries with them.
				Uri targetUri = (Uri) view.getTag();
				view.setTag(sourceImageView.getTag());
				sourceImageView.setTag(targetUri);
				// Example: dragging imageView2 (tag B) onto imageView1 (tag A) with list [A,B,C]
				// tags imageView1 B and imageView2 A. indexOf(A)=0 and indexOf(B)=1, giving
				// [B,A,C]. Both tags must be in the list, or indexOf gives -1 and swap throws. A
				// duplicated Uri matches its first position.
				Collections.swap(images, images.indexOf(targetUri), images.indexOf(view.getTag()));

				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Holds the view a drag started from. It is read back in onDrag on the drop.
	 */
	class DragState {
		View view;

		DragState(View view) {
			this.view = view;
		}
	}




}
