/*
 * RecyclerView asks getItemOffsets for each child view, and this decoration writes one edge of
 * that child's offset rect from the space and orientation fixed at construction.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Puts space after each item of a list, along its orientation. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;

    public SpacingItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than HORIZONTAL, VERTICAL included, pads the bottom instead. With
        // space 8, each item gets 8 pixels after it, the last item too.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
