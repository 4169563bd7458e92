/*
 * Extends the pay SDK's web view activity. For two specific package names it hides the SDK's
 * draggable close button and adds a round, draggable image button that finishes the activity. The
 * replacement is queued with parent.post so it runs after onCreate has finished.
 */
package com.symetor.fintech.app.commons.pay;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import renvevex.ccb.llbt.ccbpaylibrary.SDKWebViewActivity;
import renvevex.ccb.llbt.ccbpaylibrary.utils.DragFloatActionButton;

import com.symetor.fintech.app.commons.base.utils.ScreenUtils;
import com.symetor.fintech.app.commons.base.widget.imagview.DragCircleImageView;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.framework.bluenet.util.AppUtils;

/**
 * 支付Webview，为指定渠道替换自定义关闭按钮
 */

public class PayWebViewActivity extends SDKWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceCloseBtn();
    }

    private void replaceCloseBtn() {
        String packageName = AppUtils.getPackageName(this);
        // Any other package name keeps the SDK's own close button unchanged.
        if ("llbt.ccb.xaga".equals(packageName) || "com.symetor.fintech.app.productions.hnga".equals(packageName)) {
            final DragFloatActionButton closeBtn= findViewById(R.id.btn);
            closeBtn.setVisibility(View.GONE);
            final ViewGroup parent = (ViewGroup) closeBtn.getParent();
            if (parent != null) {
                parent.post(() -> {
                    DragCircleImageView dragCircleImageView = new DragCircleImageView(PayWebViewActivity.this, null);

                    // Reuses the hidden button's LayoutParams object, so both views share it. The
                    // cast requires the parent to be a RelativeLayout; otherwise a
                    // ClassCastException is thrown inside the posted task.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
                    if (params == null) {
                        LogUtils.i("The params of DragCircleImageView 's parent is null");
                        return;
                    }
                    // A 56dp square, converted to pixels by ScreenUtils.
                    params.width = ScreenUtils.dip2px(PayWebViewActivity.this, 56);
                    params.height = ScreenUtils.dip2px(PayWebViewActivity.this, 56);
                    // Pins the new button to the parent's end edge and centres it vertically,
                    // whatever rules the SDK button had.
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    dragCircleImageView.setLayoutParams(params);

                    Drawable res = getResources().getDrawable(R.mipmap.hn_web_close);//找到图片
                    dragCircleImageView.setImageDrawable(res);//为ImageView设置图片资源
                    dragCircleImageView.setBorderColor(Color.TRANSPARENT);
                    dragCircleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Clicking calls close(), which finishes this activity.
                    dragCircleImageView.setOnClickListener(v -> close());
                    // Added as the parent's last child, so in a RelativeLayout it draws above the
                    // earlier siblings.
                    parent.addView(dragCircleImageView);
                    LogUtils.i("RelativityLayout 's children count:" + parent.getChildCount());
                });
            }
        }
    }

    public void close() {
        finish();
    }
}
