/*
 * Shows a grid of photos, one inflated item_photo cell for each file path, filled by Glide with a
 * center crop. Taps go to an optional listener as adapter positions. The listener field is read at
 * click time, so setting or replacing it affects cells that are already bound.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import selderel.treephotocollageframe.R;

/** A grid of photos, one cell for each image path. */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.PhotoHolder> {
    private final Context context;
    private final ArrayList<String> imagePaths;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnPhotoClickListener onPhotoClickListener;

    /** Told the position of a tapped photo. */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public ServiceAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Each entry is treated as a file path. Glide decodes off the main thread and drops the
        // earlier request when a recycled holder's view gets a new load.
        Glide.with(context).load(new File(imagePaths.get(position))).centerCrop().into(holder.photo);
        // A new click listener is attached on every bind. It reads getAdapterPosition at click
        // time rather than the bound position, so moves since binding are reflected. It can report
        // RecyclerView.NO_POSITION (-1) for a holder that is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onPhotoClickListener != null) {
                onPhotoClickListener.onPhotoClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;

        PhotoHolder(View itemView) {
            super(itemView);
            // item_photo must contain a view with id photo, or this field is null.
            photo = itemView.findViewById(R.id.photo);
        }
    }
}
