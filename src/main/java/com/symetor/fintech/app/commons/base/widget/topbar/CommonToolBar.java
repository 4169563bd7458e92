package com.symetor.fintech.app.commons.base.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

/**
 * Title bar: a back button that closes the screen, the title (the android:text of the layout
 * tag) and an optional right text menu, hidden while its text is empty.
 */
public class CommonToolBar extends RelativeLayout {
    private final TextView mRight;

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_tool_bar, this);
        mRight = findViewById(R.id.toolbar_right);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.toolbar_title)).setText(a.getText(0));
        a.recycle();
        findViewById(R.id.toolbar_back).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setRightMenuText(String text) {
        mRight.setText(text);
        mRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setOnRightTextClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
