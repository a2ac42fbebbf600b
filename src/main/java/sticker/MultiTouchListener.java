package sticker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import selderel.treephotocollageframe.DualPhotoFrame.MyTOuch.Vector2D;

/**
 * Moves a view with one finger, and zooms and rotates it with two. Points are taken in the
 * parent's coordinates (through the view's matrix as it was when the event came), which stay still
 * while the view moves. A touch that neither moves nor uses a second finger is a tap, passed on to
 * performClick.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final Vector2D last = new Vector2D();
    private final Vector2D down = new Vector2D();
    private final Vector2D previousSpan = new Vector2D();
    private float previousDistance;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set(point(view, event, 0));
                last.set(down);
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                if (event.getPointerCount() == 2) {
                    previousSpan.set(span(view, event));
                    previousDistance = previousSpan.length();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    Vector2D span = span(view, event);
                    Vector2D current = new Vector2D();
                    current.set(span);
                    float distance = span.length();
                    if (previousDistance > 0 && distance > 0) {
                        float scale = view.getScaleX() * distance / previousDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        float angle = Vector2D.angleBetween(previousSpan, span);
                        // atan2 jumps by 360 where the angle crosses 180 degrees.
                        if (angle > 180) angle -= 360;
                        if (angle < -180) angle += 360;
                        view.setRotation(view.getRotation() + angle);
                    }
                    previousSpan.set(current);
                    previousDistance = distance;
                } else {
                    Vector2D p = point(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + p.x - last.x);
                    view.setTranslationY(view.getTranslationY() + p.y - last.y);
                    last.set(p);
                    if (Math.hypot(last.x - down.x, last.y - down.y)
                            > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down becomes pointer 0 for the next move.
                last.set(point(view, event, event.getActionIndex() == 0 ? 1 : 0));
                previousDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    private static Vector2D point(View view, MotionEvent event, int index) {
        float[] p = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(p);
        Vector2D v = new Vector2D();
        v.set(p[0], p[1]);
        return v;
    }

    private static Vector2D span(View view, MotionEvent event) {
        Vector2D a = point(view, event, 0);
        Vector2D b = point(view, event, 1);
        Vector2D v = new Vector2D();
        v.set(b.x - a.x, b.y - a.y);
        return v;
    }
}
