/*
 * Builds the home page's top bar from the homepage_titlebar_view layout, pushes it below the
 * status bar, and routes taps on its city, location, search, message and robot views. All those
 * taps arrive at the single onClick, which either opens a screen through the hosting BaseActivity
 * or reports to an optional OnHomePageTitleBarClickListener. Two public theme methods swap colours
 * and icons for a transparent or a white background, and setters update the city and search texts.
 * The view must be inflated inside a BaseActivity, because setup casts its context to that type.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.ga.ui.mine.MyMessageNotiActivity;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.HnNewChatActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.YnScanActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.search.MySearchActivity;

import java.lang.reflect.Field;

/**
 * Holds references to the inflated child views, all looked up once in initView; every public
 * method assumes initView has run, which the constructor guarantees.
 */
public class HomePageTitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * The hosting activity, used both for resources and to launch screens; any other context type
     * fails the cast in initView with a ClassCastException.
     */
    private BaseActivity mContext;
    private TextView mTvCity;
    private TextView mTvSearch;
    private ImageView mRobot;
    private ImageView mRobot2;
    private LinearLayout laout_titlebar;
    private ImageView mLocaticon;
    private ImageView iv_message;
    private LinearLayout mLL;
    private RelativeLayout mRL;
    private AnimUtil animUtil;
    private float bgAlpha = 1.0f;
    private boolean bright = false;
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private PopupWindow mPopupWindow;
    private LinearLayout notification;
    private LinearLayout scan;
    private LinearLayout My_to_do;
    private ImageView notificationImg;
    // 回调成员变量
    private OnHomePageTitleBarClickListener mOnHomePageTitleBarClickListener;

    /**
     * The only constructor is the XML-inflation one, so the bar is meant to be declared in a
     * layout file; initView does all setup.
     */
    public HomePageTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = (BaseActivity) context;
        // Inflates with this view as parent, so the findViewById calls below search the new
        // children.
        LayoutInflater.from(context).inflate(R.layout.homepage_titlebar_view, this);
        laout_titlebar = (LinearLayout) findViewById(R.id.laout_titlebar);
        mRobot = (ImageView) findViewById(R.id.iv_robot);
        mRobot2 = (ImageView) findViewById(R.id.iv_robot2);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        mLL = (LinearLayout) findViewById(R.id.ll);
        mRL = (RelativeLayout) findViewById(R.id.RL);
        mTvSearch = (TextView) findViewById(R.id.tv_serarch);
        mLocaticon = (ImageView) findViewById(R.id.iv_location);
        mRobot.setOnClickListener(this);
        mRobot2.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mLocaticon.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        // 初始化popUpWindow
        mPopupWindow = new PopupWindow(mContext);
        animUtil = new AnimUtil();
        // The top margin is picked in order: the reflection lookup, then the resource lookup, then
        // 30dp; e.g. if both lookups return 0 on a density-2.0 screen, the margin is dip2px(30) =
        // 60 px.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // These logs print each candidate height and the chosen one; they call the lookups again,
        // so each lookup runs several times per construction.
        Log.e("状态栏高度1",getStateBar2()+"");
        Log.e("状态栏高度2",getStateBar3()+"");
        Log.e("状态栏高度3",getStateBar2()>0?getStateBar2()+"":getStateBar3()>0?getStateBar3()+"":dip2px(context,30)+"");
        // 顶部留出状态栏高度，取不到时按30dp计算
        lp.setMargins(0,getStateBar2()>0?getStateBar2():getStateBar3()>0?getStateBar3():dip2px(context,30),0,0);
        // Replaces mRL's layout params wholesale, so MATCH_PARENT width and WRAP_CONTENT height
        // are imposed here over whatever the XML declared.
        mRL.setLayoutParams(lp);

    }

    /**
     * 设置透明主题
     */
    public void setTransparencyTheme() {
        // Touches the same views as setWhiteTheme, so switching between the two themes leaves no
        // colour or icon from the other behind.
        laout_titlebar.setBackgroundColor(Color.TRANSPARENT);
        mTvCity.setTextColor(Color.WHITE);
        mLocaticon.setImageResource(R.mipmap.icon_search_white);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iocn_search_white_img);
        // Bounds are needed because setCompoundDrawables uses them as given; without them the
        // search icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvSearch.setCompoundDrawables(null, null, drawable, null);
        mTvSearch.setTextColor(Color.WHITE);
        mTvSearch.setBackgroundResource(R.drawable.corner_bg_translate);
        mRobot.setImageResource(R.mipmap.icon_robot_white);
        iv_message.setImageResource(R.mipmap.icon_message_white);

    }

    /**
     * 设置白色主题
     */
    public void setWhiteTheme() {
        laout_titlebar.setBackgroundColor(Color.WHITE);
        mTvCity.setTextColor(mContext.getResources().getColor(R.color.c_3A435E));
        mLocaticon.setImageResource(R.mipmap.icon_search);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iocn_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvSearch.setCompoundDrawables(null, null, drawable, null);
        mTvSearch.setTextColor(mContext.getResources().getColor(R.color.c_BDC2D2));
        mTvSearch.setBackgroundResource(R.drawable.corner_bg_gray);
        mRobot.setImageResource(R.mipmap.icon_robot);
        iv_message.setImageResource(R.mipmap.icon_message);
    }

    /**
     * Converts dp to pixels rounding half up: at density 3.0, 30dp gives 90.5 and the cast yields
     * 90; adding 0.5 before the int cast turns truncation into rounding for positive values.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 通过反射获取状态栏高度
     */
    private int getStateBar2() {
        // Reads the internal status_bar_height resource id by reflection; any failure, such as a
        // missing class or field, is caught and yields 0, which initView treats as not found.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds the resource id as an int; it is passed through its string form and
            // then resolved to a pixel size.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * 通过系统资源标识获取状态栏高度
     */
    private int getStateBar3() {
        int statusBarHeight = 0;
        try {
            // getIdentifier returns 0 when no such resource exists, so the check keeps 0 as the
            // not-found result instead of resolving id 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Exposes an internal view so callers can restyle it or attach listeners; changes made this
     * way are not undone by the theme methods.
     */
    public LinearLayout getLL() {
        return mLL;
    }

    public TextView getTvSearch() {
        return mTvSearch;
    }

    public void showTwoRobotImage() {
        // INVISIBLE keeps the hidden views' space in the layout, so the bar's arrangement does not
        // shift when the second robot appears.
        iv_message.setVisibility(View.INVISIBLE);
        mRobot.setVisibility(View.INVISIBLE);
        mRobot2.setVisibility(View.VISIBLE);
    }

    /**
     * 用来设置用户所选择的城市名称
     *
     * @param city 市级名称
     */
    public void setCityName(String city) {
        // Text size follows length: three characters or fewer get 23sp, four or more 20sp, e.g. a
        // 3-character name gives 23 and a 5-character name 20; city must be non-null since its
        // length is read.
        ViewSetValueUtil.setText(mTvCity, city);
        if (city.length() < 4) {
            mTvCity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        } else if (city.length() > 3) {
            mTvCity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    public void setSearchName(String search) {
        ViewSetValueUtil.setText(mTvSearch, search);
    }

    @Override
    public void onClick(View v) {
        // Every tap registered in initView lands here; the switch on view id decides between
        // launching a screen directly and delegating to the listener.
        switch (v.getId()) {
            case R.id.iv_message:
                mContext.startActivity(MyMessageNotiActivity.class);
                break;
            case R.id.tv_serarch:
                // The listener can redirect the search tap by returning an activity class; a null
                // result or no listener falls back to MySearchActivity.
                if (mOnHomePageTitleBarClickListener != null) {
                    Class onSearch = mOnHomePageTitleBarClickListener.onSearch();
                    if (onSearch != null) {
                        mContext.startActivity(onSearch);
                    } else {
                        mContext.startActivity(MySearchActivity.class);
                    }
                } else {
                    mContext.startActivity(MySearchActivity.class);
                }
                break;
            case R.id.tv_city:
            case R.id.iv_location:
                // City text and location icon both report R.id.tv_city, so the listener cannot
                // tell which was tapped; with no listener the tap does nothing.
                if (mOnHomePageTitleBarClickListener != null) {
                    mOnHomePageTitleBarClickListener.onClick(R.id.tv_city);
                }
                break;
            case R.id.iv_robot:
            // Either robot icon opens HnNewChatActivity, so showTwoRobotImage changes the look but
            // not the destination.
            case R.id.iv_robot2:
                mContext.startActivity(HnNewChatActivity.class);
                break;
            case R.id.notification:
                mContext.startActivity(MyMessageNotiActivity.class);
                break;
            case R.id.scan:
                //扫一扫
                mPopupWindow.dismiss();
                mContext.startActivity(new Intent(mContext, YnScanActivity.class));
                break;
            case R.id.my_to_do:
                mPopupWindow.dismiss();
                if (mOnHomePageTitleBarClickListener != null) {
                    mOnHomePageTitleBarClickListener.onClick(R.id.my_to_do);
                }
                break;
        }
    }
    /**
     * onClick receives a view id such as R.id.tv_city; onSearch is asked on every search tap and
     * may return null to keep the default search screen.
     */
    public interface OnHomePageTitleBarClickListener {
        void onClick(int viewId);
        Class onSearch();
    }
    private void showPop() {
        mPopupWindow.setContentView(LayoutInflater.from(mContext).inflate(R.layout.pop_add, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        notification = mPopupWindow.getContentView().findViewById(R.id.notification);
        scan = mPopupWindow.getContentView().findViewById(R.id.scan);
        My_to_do = mPopupWindow.getContentView().findViewById(R.id.my_to_do);
        notificationImg = mPopupWindow.getContentView().findViewById(R.id.notificationImg);
        notification.setOnClickListener(this);
        scan.setOnClickListener(this);
        My_to_do.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; passing null restores the default behaviour in onClick.
     */
    public void setOnHomePageTitleBarClickListener(OnHomePageTitleBarClickListener onHomePageTitleBarClickListener) {
        mOnHomePageTitleBarClickListener = onHomePageTitleBarClickListener;
    }

    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA,
                END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA)
                        - progress;
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();

    }

    /**
     * 动态设置标题颜色
     */
    public void setTitleBarColor(int color) {
        // Sets only the bar background; text and icon colours stay as the last theme call left
        // them.
        laout_titlebar.setBackgroundColor(color);
    }

}
