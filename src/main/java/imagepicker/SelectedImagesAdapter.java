/*
 * Shows a list of image locations in a RecyclerView. setImages swaps in the backing list and
 * redraws every row, onBindViewHolder loads each entry's toString() through Glide, and
 * getItemCount reports the list's size.
 */
package imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import selderel.treephotocollageframe.R;

/** The strip of selected photos; itemLayout is an ImageView. */
public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.Holder> {
    private final Context context;
    private final int itemLayout;
    /**
     * Starts empty, so getItemCount returns 0 until setImages is called.
     */
    private ArrayList images = new ArrayList();

    public SelectedImagesAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    public void setImages(ArrayList images) {
        // The caller's list itself is kept, not copied, so later edits to it appear only after
        // another notify call. A null list makes getItemCount throw.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Entries can be any object whose toString() Glide can load. centerCrop fills the row and
        // crops what overflows, and a failed load shows no_image.
        Glide.with(context).load(images.get(position).toString()).centerCrop()
                .error(R.drawable.no_image).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
