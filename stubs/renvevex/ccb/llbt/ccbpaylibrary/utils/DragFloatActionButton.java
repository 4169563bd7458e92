/*
 * Stand-in for the CCB pay SDK's floating button (renvevex.ccb.llbt.ccbpaylibrary.utils): the
 * same widget as the wallet library's, which does the work.
 */
package renvevex.ccb.llbt.ccbpaylibrary.utils;

import android.content.Context;
import android.util.AttributeSet;

public class DragFloatActionButton extends renvevex.ccb.llbt.walletlibrary.utils.DragFloatActionButton {

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
