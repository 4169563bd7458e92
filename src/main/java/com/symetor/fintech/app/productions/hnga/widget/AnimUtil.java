/*
 * Holds one float ValueAnimator. Call setValueAnimator first, because both add methods use the
 * animator without a null check, while startAnimator does nothing until one exists. Calling
 * setValueAnimator again replaces the animator and leaves behind the listeners added to the old
 * one.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Small wrapper of a float ValueAnimator with progress and end callbacks.
 */
public class AnimUtil {
    private ValueAnimator mAnimator;

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    public void setValueAnimator(float from, float to, long duration) {
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener listener) {
        // The value is cast to Float because the animator is built with ofFloat.
        mAnimator.addUpdateListener(animation -> listener.progress((Float) animation.getAnimatedValue()));
    }

    public void addEndListner(final EndListener listener) {
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so this fires whether or not
                // the run finished.
                listener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        if (mAnimator != null) {
            mAnimator.start();
        }
    }
}
