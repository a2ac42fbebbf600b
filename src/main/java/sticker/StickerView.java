/*
 * Builds a 120dp square centered in its parent, with an inset blue outline and a red delete circle
 * at the top-end corner. Subclasses place their content beneath both through addContent. Every
 * touch goes to a MultiTouchListener, and each new gesture first calls onHideControls.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the editor's frame: its content with controls (an outline and a delete button) that
 * can be hidden. It moves, zooms and rotates by touch; a touch first asks the editor, through the
 * ControlListener, to hide every sticker's controls.
 */
public class StickerView extends FrameLayout {

    public interface ControlListener {
        /**
         * Called at the start of each gesture on a sticker, before it moves.
         */
        void onHideControls();
    }

    private final View outline;
    private final TextView deleteButton;

    public StickerView(Context context, final ControlListener controlListener) {
        super(context);
        int margin = dp(12);
        setLayoutParams(new FrameLayout.LayoutParams(dp(120), dp(120), Gravity.CENTER));

        outline = new View(context);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke(dp(2), Color.rgb(33, 150, 243));
        outline.setBackground(stroke);
        LayoutParams outlineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outlineParams.setMargins(margin, margin, margin, margin);
        addView(outline, outlineParams);

        deleteButton = new TextView(context);
        deleteButton.setText("×");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(229, 57, 53));
        deleteButton.setBackground(circle);
        // Removes the whole sticker from its parent, which must be a ViewGroup.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // The button is 24dp and pinned top-end, so its center falls exactly on the outline's
        // corner, which is inset by 12dp.
        addView(deleteButton, new LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));

        final MultiTouchListener mover = new MultiTouchListener();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hides the controls, so the editor is told once per gesture, not
                // on every move.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    controlListener.onHideControls();
                }
                // MultiTouchListener always returns true, so this sticker receives every event of
                // the gesture.
                return mover.onTouch(v, event);
            }
        });
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps the controls laid out, but they are neither drawn nor touchable.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        outline.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }

    /** Adds the sticker's content under the controls, inside the outline. */
    protected void addContent(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(dp(12), dp(12), dp(12), dp(12));
        // Index 0 places the content first, so it is drawn under the outline and the delete
        // button, and they receive touches before it.
        addView(content, 0, params);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, which rounds to 32.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
