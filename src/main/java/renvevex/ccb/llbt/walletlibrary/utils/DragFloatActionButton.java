/*
 * Moves the view with the finger by comparing each raw screen position with the last one seen. A
 * touch that never passes the system touch slop counts as a click on release. Every move is
 * clamped so the view stays wholly inside its parent.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button that can be dragged inside its parent; a touch that does not move is a click.
 */
public class DragFloatActionButton extends ImageView {

    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once dragging starts, it continues for the rest of the gesture, even for small
                // moves. With a slop of 8 px, a 5 px move still leaves a click possible, while a 9
                // px move starts the drag.
                if (mDragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    mDragging = true;
                    View parent = (View) getParent();
                    // The clamp runs from 0 to the parent's width minus the view's own; if the
                    // parent is narrower than the view, min gives a negative value and max turns
                    // it into 0.
                    setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                    // Resetting the reference point makes the next dx and dy relative to this
                    // event, not to the press.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
