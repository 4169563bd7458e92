/*
 * Settings row that inflates setting_item_view with an icon, left text, right text and arrow, and
 * fills them from custom XML attributes when built from a layout.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

public class SettingItemView extends RelativeLayout {

    private ImageView imageView;
    private TextView left_text;
    private TextView right_text;
    private ImageView img_arrow;
    private String leftText;
    private String rightText = "";
    private boolean visiable_left;
    private boolean visiable_right;
    private int resourceId;

    /**
     * Without attributes only inflation runs, so the row shows whatever the layout file holds.
     */
    public SettingItemView(Context context) {
        super(context);
        initView(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because it fills the child view fields that the attribute values
        // are applied to below.
        initView(context);

        // Missing attributes give null texts (shown empty by TextView), icon id -1, and true for
        // both visibilities, so icon and arrow show by default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // 左侧文本
        leftText = array.getString(R.styleable.SettingItemView_siv_left_text);
        rightText = array.getString(R.styleable.SettingItemView_siv_right_text);
        // 资源id
        resourceId = array.getResourceId(R.styleable.SettingItemView_siv_icon, -1);
        // 左侧隐藏和显示
        visiable_left = array.getBoolean(R.styleable.SettingItemView_siv_visible_left, true);
        // 右侧的箭头
        visiable_right = array.getBoolean(R.styleable.SettingItemView_siv_visible_right, true);

        // 设置内容
        left_text.setText(leftText);
        right_text.setText(rightText);
        imageView.setImageResource(resourceId);
        imageView.setVisibility(visiable_left ? VISIBLE : GONE);
        img_arrow.setVisibility(visiable_right ? VISIBLE : GONE);

    }

    public void initView(Context context) {

        View.inflate(context, R.layout.setting_item_view, this);

        imageView = (ImageView) findViewById(R.id.image);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        left_text = (TextView) findViewById(R.id.name);
        right_text = (TextView) findViewById(R.id.right_text);
    }

    /**
     * Changes only the displayed text; the rightText field keeps the value read from the
     * attributes.
     */
    public void setRightText(String text) {
        right_text.setText(text);
    }
}
