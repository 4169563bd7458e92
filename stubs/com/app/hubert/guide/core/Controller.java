// Stand-in for NewbieGuide (com.app.hubert.guide, not served): shows the pages over the activity
// (a dim layer with holes at the highlighted views, the page layout on top). A tap goes to the
// next page; remove() ends the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private static final int DIM = 0xB3000000;
    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private FrameLayout overlay;
    private int current = -1;

    public Controller(Activity activity, String label, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.pages = pages;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // An empty label is a preferences key like any other, so all guides built without setLabel
        // share one shown flag. The library instead throws IllegalArgumentException when no label
        // is set.
        if (pages.isEmpty() || sp.getBoolean(label, false)) {
            return;
        }
        sp.edit().putBoolean(label, true).apply();
        showPage(0);
    }

    private void showPage(int index) {
        removeOverlay();
        current = index;
        final GuidePage page = pages.get(index);
        overlay = new FrameLayout(activity) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path path = new Path();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                int[] me = new int[2];
                getLocationInWindow(me);
                for (HighLight h : page.highLights) {
                    int[] at = new int[2];
                    h.view.getLocationInWindow(at);
                    RectF r = new RectF(at[0] - me[0], at[1] - me[1],
                            at[0] - me[0] + h.view.getWidth(), at[1] - me[1] + h.view.getHeight());
                    // Every highlight is cut as a rounded rectangle with its round radius,
                    // whatever its shape says. The library draws RECTANGLE with square corners and
                    // uses the radius for ROUND_RECTANGLE.
                    path.addRoundRect(r, h.round, h.round, Path.Direction.CW);
                }
                paint.setColor(DIM);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (current + 1 < pages.size()) {
                showPage(current + 1);
            } else {
                remove();
            }
        });
        if (page.layoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutRes, overlay, false);
            overlay.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            overlay.startAnimation(page.enterAnimation);
        }
    }

    private void removeOverlay() {
        if (overlay == null) {
            return;
        }
        final View old = overlay;
        final ViewGroup parent = (ViewGroup) old.getParent();
        overlay = null;
        Animation exit = pages.get(current).exitAnimation;
        if (exit == null) {
            parent.removeView(old);
            return;
        }
        // The old page fades out on top, then goes.
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.post(() -> parent.removeView(old));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        old.setClickable(false);
        old.startAnimation(exit);
    }

    /**
     * Ends the guide.
     */
    public void remove() {
        removeOverlay();
        current = pages.size();
    }
}
