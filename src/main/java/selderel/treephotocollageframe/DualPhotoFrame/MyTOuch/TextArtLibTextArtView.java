/*
 * Draws a TextView's text along a circular arc whenever a non-zero curving angle is set, and falls
 * back to normal TextView drawing at angle 0. drawCurvedText sizes a circle so the text length
 * exactly covers the arc angle and centres the circle horizontally. A positive angle bends the
 * text over the top of the circle, and a negative one bends it under the bottom. setCurvingAngle
 * only stores the value, so the caller must invalidate to redraw. setShadowLayer applies the
 * shadow to the paint that the curved drawing uses.
 */
package selderel.treephotocollageframe.DualPhotoFrame.MyTOuch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextArtLibTextArtView extends TextView {

    private Path path;
    /**
     * Arc angle in degrees; the sign selects the top or bottom of the circle, and 0 means plain
     * drawing.
     */
    private int curvingAngle = 0;

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.path = new Path();
    }

    private void drawCurvedText(Canvas canvas, float x, float y, float off) {
        String curvingText = getText().toString();

        // Fix for prevent of line breaks
        curvingText = curvingText.replace("\n", " ");

        // Six degrees are added away from zero, and beyond ±360 the value is clamped to ±359. For
        // example, 90 becomes 96, -90 becomes -96 and 400 becomes 359.
        int angle = curvingAngle + 6;
        if (curvingAngle < 0)
            angle = curvingAngle - 6;

        if (curvingAngle >= 360)
            angle = 359;
        else if (curvingAngle <= -360)
            angle = -359;

        final float textLen = getPaint().measureText(curvingText);

        float strokeWidth = 0.0F;
        float textXOffset = 0.0F;

        // Consider stroke width
        if (getPaint().getStrokeWidth() > 0) {
            // The stroke adds one width at each end, so it is counted twice in the length, and the
            // text starts one width in so the first glyph's outline is not cut.
            strokeWidth += getPaint().getStrokeWidth() * 2;
            textXOffset += getPaint().getStrokeWidth();
        }

        // The diameter is chosen so that the arc of the given angle is as long as the text. For
        // example, a 200 px text at angle 96 gives 200*360/96/π ≈ 238.7, whose full circumference
        // is 750, and 96/360 of that is 200.
        float diameter = (float) ((textLen + strokeWidth) * 360 / Math.abs(angle) / Math.PI);

        // Centres the circle in the view; for a width of 300 and a diameter of 238.7, the left
        // edge is at (300-2-238.7)/2 ≈ 29.6.
        final float textXCoord = (getWidth() - 2.0F - diameter) / 2 + (int) x;
        final int textYCoord = (int) (y);

        // Compute correct y-coordinate
        final Paint.FontMetrics fm = getPaint().getFontMetrics();

        float textYOffset = 0.0F;


        if (angle > 0) {
            // Bottom = 270 degree
            textYOffset = textYCoord - fm.ascent;

            if (getPaint().getStrokeWidth() > 0)
                textYOffset += getPaint().getStrokeWidth();

            path.reset();
            // The arc starts angle/2 before 270, the top of the oval, and sweeps clockwise. For 96
            // it runs from 222 to 318, centred at the top. angle/2 uses integer division.
            path.addArc(new RectF(textXCoord, textYOffset, textXCoord + diameter, textYOffset + diameter), 270 - angle / 2, angle);

        } else {
            // Top = 90 degree
            float bottomOffset = getHeight() - textYCoord - fm.descent;

            if (getPaint().getStrokeWidth() > 0)
                bottomOffset -= getPaint().getStrokeWidth();

            path.reset();
            // With a negative angle, the start is 90 plus half the magnitude and the sweep runs
            // counterclockwise. For -96 it runs from 138 to 42 around the bottom, so the text
            // still reads left to right.
            path.addArc(new RectF(textXCoord, bottomOffset - diameter, textXCoord + diameter, bottomOffset), 90 - angle / 2, angle);
        }



        canvas.drawTextOnPath(curvingText, path, textXOffset, 0F, getPaint());

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (curvingAngle != 0) {
            // The save and restore keep any canvas state changes from reaching later drawing.
            canvas.save();

            drawCurvedText(canvas, 0, 0, 1);

            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setCurvingAngle(int curvingAngle) {
        this.curvingAngle = curvingAngle;
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {

        getPaint().setShadowLayer(radius, dx, dy, color);

        // draw on a software layer so the paint's shadow is rendered
        setLayerType(View.LAYER_TYPE_SOFTWARE, getPaint());
        invalidate();

        super.setShadowLayer(radius, dx, dy, color);
    }


}
