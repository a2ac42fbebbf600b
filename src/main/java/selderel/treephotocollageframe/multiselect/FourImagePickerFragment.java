/*
 * Lists the images the device media store returns, newest first, as a grid of square thumbnails,
 * and lets the user tap images to toggle them in or out of the host FourImagePickerActivity's
 * selection. onCreateView queries the paths, stores the host activity and a new adapter in the
 * static fields, and attaches a click listener that changes the selection and then asks the
 * adapter to redraw. The adapter's getView reads the same static activity to decide which cells
 * get the check-mark overlay, so the selection itself lives only in the activity. reloadImages
 * runs the query again and swaps the adapter's contents in place.
 */
package selderel.treephotocollageframe.multiselect;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.view.CustomSquareFrameLayout;

public class FourImagePickerFragment extends Fragment {

    /**
     * Both fields are static and hold what the most recent onCreateView assigned. getView and the click
     * listener read them, so onCreateView has to run before any cell is drawn.
     */
    public static FourImagePickerActivity pickerActivity;

    public static FourImageGridAdapter gridAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.picker_fragment_gallery, container, false);
        GridView gridView = view.findViewById(R.id.gallery_grid);

        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        pickerActivity = (FourImagePickerActivity) getActivity();
        // The query runs synchronously here, so the grid has its full list before the view is
        // returned.
        gridAdapter = new FourImageGridAdapter(getActivity(), queryImageUris(getActivity()));
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Uri uri = (Uri) gridAdapter.getItem(position);

                // A first tap on a cell adds its Uri and a second tap on the same cell removes it
                // again.
                if (!pickerActivity.containsImage(uri))
                    pickerActivity.addImage(uri);
                else
                    pickerActivity.removeImage(uri);

                // Redraws the visible cells so getView re-reads the selection and moves the check
                // marks; the boundUri check in getView keeps this from reloading thumbnails that
                // did not change.
                gridAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }


    /**
     * Returns image file paths as Uris in DATE_ADDED descending order, so position 0 is the newest
     * image. On any exception it prints the trace and returns whatever was collected before the
     * failure, which may be an empty list.
     */
    public List queryImageUris(Context context) {
        List<Uri> result = new ArrayList<Uri>();
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.ORIENTATION
                    }, null,
                    null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            while (cursor.moveToNext()) {
                // The DATA column holds a file path, so the parsed Uri has no scheme, and Glide
                // later loads it from its string form.
                result.add(Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the loop finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * With an existing adapter it clears it, refills it with the new query result and notifies the
     * grid; otherwise it only builds a new adapter.
     */
    public void reloadImages(Context context) {
        List images = queryImageUris(context);
        if (gridAdapter == null) {
            gridAdapter = new FourImageGridAdapter(context, images);
        } else {
            gridAdapter.clear();
            gridAdapter.addAll(images);
            gridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Stored as the cell's tag so a recycled view reuses its looked-up children instead of calling
     * findViewById again.
     */
    class FourThumbnailHolder {
        CustomSquareFrameLayout root;
        ImageView thumbnail;

        /**
         * The Uri last handed to Glide for this cell; it stays null until the first load.
         */
        Uri boundUri;

        public FourThumbnailHolder(View view) {
            root = view.findViewById(R.id.root);
            thumbnail = view.findViewById(R.id.thumbnail_image);
        }
    }


    public class FourImageGridAdapter extends ArrayAdapter {
        Context context;

        public FourImageGridAdapter(Context context, List imageUris) {
            super(context, 0, imageUris);
            this.context = context;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            FourThumbnailHolder holder = null;

            // A null convertView means the grid has no view to recycle, so a new cell is inflated
            // and its holder attached as the tag; otherwise the holder stored earlier is reused.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
                holder = new FourThumbnailHolder(view);
                view.setTag(holder);
            } else {
                holder = (FourThumbnailHolder) view.getTag();
            }


            Uri uri = (Uri) getItem(position);


            boolean isSelected = pickerActivity.containsImage(uri);
            // instanceof is also false for a null root, so a layout without that id skips the
            // overlay instead of throwing. Unselected images get a null foreground, which clears a
            // check mark a recycled cell may still carry.
            if (holder.root instanceof FrameLayout) {
                Drawable foreground =
                        isSelected ? ResourcesCompat.getDrawable(getResources(), R.drawable.right, null) :
                        null;
                holder.root.setForeground(foreground);
            }

            // Reload the thumbnail only when the recycled cell shows a different image
            if (holder.boundUri == null || !holder.boundUri.equals(uri)) {
                // thumbnail(0.1f) shows a tenth-size version while the full image loads; the
                // placeholder shows before that, and no_image replaces it if loading fails.
                Glide.with(context).load(uri.toString()).thumbnail(0.1f).centerCrop().dontAnimate()
                        .placeholder(R.drawable.place_holder_gallery).error(R.drawable.no_image)
                        .into(holder.thumbnail);
                holder.boundUri = uri;
            }

            return view;
        }

    }

}
