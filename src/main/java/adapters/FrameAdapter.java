/*
 * Supplies a list widget with one square image tile for each asset path in a list. getView gets a
 * tile from the static tile helper, which StickerAdapter also uses, and then decodes the asset at
 * that position's path onto it.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** The frame strip: one tile for each thumbnail, given as an asset path. */
public class FrameAdapter extends BaseAdapter {
    private final ArrayList thumbPaths;
    private final Context context;

    public FrameAdapter(ArrayList thumbPaths, Context context) {
        this.thumbPaths = thumbPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return thumbPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = tile(context, convertView);
        // The list is raw, so each entry is cast to String, and a non-String entry throws
        // ClassCastException. Opening and decoding run on the calling thread on every bind. A
        // failed open is only logged, and the tile comes back without a new bitmap.
        try (InputStream in = context.getAssets().open((String) thumbPaths.get(position))) {
            tile.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tile;
    }

    /** A square tile of 56dp with some padding, reusing convertView when it is one. */
    static ImageView tile(Context context, View convertView) {
        // A recycled ImageView is returned as is, keeping its size, padding and current image
        // until getView replaces the image.
        if (convertView instanceof ImageView) {
            return (ImageView) convertView;
        }
        // Converts 56dp to pixels. At density 2.0 the size is 112 px, and the padding below is 112
        // / 8 = 14 px on each side.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        ImageView tile = new ImageView(context);
        tile.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        tile.setPadding(size / 8, size / 8, size / 8, size / 8);
        return tile;
    }
}
