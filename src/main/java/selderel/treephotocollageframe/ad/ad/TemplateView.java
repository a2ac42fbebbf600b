/*
 * Keeps the native ad it is given and takes only the background from a TemplateStyle. A style with
 * no background leaves the current background in place.
 */
package selderel.treephotocollageframe.ad.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.TemplateStyle;

/** The slot a native ad is shown in, styled by a TemplateStyle. */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only stores the reference; the view's children are not changed.
        this.nativeAd = nativeAd;
    }
}
