/*
 * Supplies a list widget with one tile for each drawable resource id. It reuses FrameAdapter.tile
 * for the 56dp size, the padding and view recycling.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The sticker strip: one tile for each drawable id. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList stickerResIds;

    public StickerAdapter(Context context, ArrayList stickerResIds) {
        this.context = context;
        this.stickerResIds = stickerResIds;
    }

    @Override
    public int getCount() {
        return stickerResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = FrameAdapter.tile(context, convertView);
        // The raw list entry is cast to Integer and unboxed, so a null or non-Integer entry
        // throws. The drawable is loaded on the calling thread.
        tile.setImageResource((Integer) stickerResIds.get(position));
        return tile;
    }
}
