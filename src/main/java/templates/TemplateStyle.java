/*
 * The Builder writes straight into a single TemplateStyle instance, and build returns that same
 * instance.
 */
package templates;

import android.graphics.drawable.ColorDrawable;

/** How a native ad template looks: for now only its background. */
public class TemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        // Null unless withBackground was called.
        return mainBackgroundColor;
    }

    public static class Builder {
        private final TemplateStyle style = new TemplateStyle();

        public Builder withBackground(ColorDrawable background) {
            // Also changes a style that build has already returned.
            style.mainBackgroundColor = background;
            return this;
        }

        public TemplateStyle build() {
            return style;
        }
    }
}
