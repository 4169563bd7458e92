// Stand-in for NewbieGuide (com.app.hubert.guide, not served): a view left uncovered by the
// guide's dim background.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {
        RECTANGLE
    }

    public final View view;
    public final Shape shape;
    /** Corner radius in px. */
    public final int round;

    HighLight(View view, Shape shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }
}
