/*
 * A round image view that follows the finger once it has moved past the system touch slop, and
 * otherwise leaves touches to the normal click handling. onTouchEvent keeps the last raw pointer
 * position in mDownX and mDownY and a dragging flag. moveBy turns each step into a translation
 * clamped to the parent. onDraw paints a stroked ring over the image drawn by the parent class.
 */
package com.symetor.fintech.app.commons.base.widget.imagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.symetor.fintech.app.productions.hnga.widget.CircleImageView;

/**
 * Round image button that the user can drag inside its parent; a tap without a drag is a click.
 */
public class DragCircleImageView extends CircleImageView {
    /**
     * Stroke paint for the ring. Its width is 2 dp in pixels (2 × density, e.g. 6 px at density
     * 3), and it is white until setBorderColor is called.
     */
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Becomes true once the pointer passes the slop after ACTION_DOWN and stays true until the
     * next down. Later small moves therefore keep dragging, and ACTION_UP is not turned into a
     * click.
     */
    private boolean mDragging;

    public DragCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mBorder.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setBorderColor(int color) {
        mBorder.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is reduced by half the stroke width because a stroke is centred on its path.
        // With radius 50 and stroke 6, the circle is drawn at 47, so the ring's outer edge stays
        // at 50 and is not clipped.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() - mBorder.getStrokeWidth() / 2, mBorder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because changing the translation moves the
                // view's own coordinate system; local event coordinates would shift under every
                // move.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Example with slop 24: a move of (10, 10) is 14.1 away, so no drag; a move of
                // (20, 20) is 28.3 away, so the drag starts. Once dragging, every move is applied,
                // even a tiny one.
                if (mDragging || Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    moveBy(dx, dy);
                    // The reference point is reset so the next delta covers only the newest step.
                    // Without this, deltas would add up and the view would race ahead of the
                    // finger.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Consuming ACTION_UP after a drag keeps the parent's handling from firing a
                // click. setPressed(false) clears any pressed state left from the down.
                if (mDragging) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the view, kept inside its parent. */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getTranslationX() + dx;
        float y = getTranslationY() + dy;
        if (parent != null) {
            // Clamps the translation so that the left edge stays at or right of 0 and the right
            // edge stays within the parent's width. Example: left 100, right 200 and parent width
            // 1080 give x in [-100, 880].
            x = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), x));
            y = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), y));
        }
        setTranslationX(x);
        setTranslationY(y);
    }
}
