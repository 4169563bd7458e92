/*
 * Customizes the error page of a web view activity from an external SDK. getErrorPageLayout takes
 * the layout built by the base class, renames and recolors its buttons, swaps the logo image and
 * moves views with fixed pixel margins. It also adds an extra text view before returning the same
 * layout.
 */
package com.symetor.fintech.app.productions.hnga;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccbsdk.ui.activity.CCBBaseWebViewActivity;

public class CCBH5CustomActivity extends CCBBaseWebViewActivity {
    private static final String TAG = "CCBH5CustomActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setStatusBarColor exists only from API 21 (Lollipop), so older devices skip the tint.
     */
    private void executeOtherAction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // change the status bar color
            window.setStatusBarColor(getResources().getColor(android.R.color.holo_red_light));
        }
    }


    @Override
    public RelativeLayout getErrorPageLayout() {
        // Each lookup assumes the base layout contains that id; a missing id returns null, and the
        // first call on that view throws.
        RelativeLayout relativeLayout = super.getErrorPageLayout();
        ImageView iv_logo = (ImageView) relativeLayout.findViewById(R.id.cobp_error_page_iv_logo);
        TextView tv_mainLable = (TextView) relativeLayout.findViewById(R.id.cobp_error_page_tv_mainLable);
        TextView view = (TextView) relativeLayout.findViewById(R.id.cobp_error_page_tv_subLable);
        Button btn_refresh = (Button) relativeLayout.findViewById(R.id.cobp_error_page_btn_refresh);
        Button btn_close = (Button) relativeLayout.findViewById(R.id.cobp_error_page_btn_cls);

        iv_logo.setImageResource(R.drawable.ic_launcher_background);
        btn_close.setText("结束");
        btn_refresh.setText("重载");
        btn_close.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));

        // The new params are copied from the button's current ones, which keeps its width and
        // height; only the margins and the centering rule change.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(btn_close.getLayoutParams());
        // 注意下面两句也可以直接写在布局文件中，省去代码运行的时候解析布局的开销，更省资源和效率
        layoutParams0.setMargins(0, 1140, 0, 20);
        layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btn_close.setLayoutParams(layoutParams0);
        // 注意下面这些的赋值操作也可以通过在创建View的时候，设置对应参数完成
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());
        // Margins are raw pixels, not dp, so the logo at 500 px left and 900 px down lands in a
        // different place on screens with a different density.
        layoutParams.setMargins(500, 900, 0, 20);
        iv_logo.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(tv_mainLable.getLayoutParams());
        // 让主标题水平方向上居中
        layoutParams1.setMargins(0, 40, 0, 20);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_mainLable.setLayoutParams(layoutParams1);

        final TextView textView = new TextView(this);
        textView.setTextSize(20f);
        textView.setText("自定义view");
        relativeLayout.addView(textView);

        // addView without params gives the child RelativeLayout's default params, so
        // getLayoutParams is not null here and can be copied.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(textView.getLayoutParams());
        layoutParams2.setMargins(500, 140, 0, 20);
        textView.setLayoutParams(layoutParams2);
        // Returns the same layout object the base class built, now changed in place.
        return relativeLayout;
    }
}
