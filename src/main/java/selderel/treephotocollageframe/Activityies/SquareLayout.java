package selderel.treephotocollageframe.Activityies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Both dimensions are measured with the width spec, so the height always equals the width it is
 * given.
 */
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the height with the width spec to have a square layout
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
