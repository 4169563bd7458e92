/*
 * Image view that clips its drawing to a circle centred in the view, with the radius taken from
 * the shorter side.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Round image (avatars): the picture is cut to the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For a 120 by 80 view this gives a radius of 40, so the circle touches the top and bottom
     * edges.
     */
    protected float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows the current size; save and restore keep
        // the clip from reaching anything drawn later.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
