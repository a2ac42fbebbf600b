// Stand-in for ooo.oxo.library's TouchImageView (not served here): a plain ImageView, without the
// pinch zoom of the real one.
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
