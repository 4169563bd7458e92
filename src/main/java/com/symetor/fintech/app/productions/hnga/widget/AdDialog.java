/*
 * Dialog that shows one picture, loaded by Glide from an address and fitted to the width. It
 * reports to an optional listener how the user left it, together with the caller's request code.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;

/**
 * Picture advert: a tap on the picture reports isByUser = true, the close button false.
 */
public class AdDialog extends BaseDialog {

    public interface OnDialogADClickListener {
        void onDialogButtonClick(int requestCode, boolean isByUser);
    }

    public AdDialog(Context context, final int requestCode, String picUrl, final OnDialogADClickListener listener) {
        // Null title and message: the only content is the picture added to mContent below, plus
        // the close button.
        super(context, null, null);
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mContent.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Glide.with(context).load(picUrl).into(picture);
        // The picture closes the dialog itself before it reports, so the listener runs after the
        // dismiss.
        picture.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, true);
            }
        });
        setButton(mNo, "关闭", () -> {
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, false);
            }
        });
    }
}
