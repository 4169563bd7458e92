package com.symetor.fintech.app.productions.hnga.ui.mine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.productions.hnga.R;

/**
 * Shows the user's head photo, with the default head while it loads or when it fails.
 */
public class MineHeadUtil {

    public static void getHeadPhoto(String picPath, Context context, ImageView view) {
        Glide.with(context).load(picPath)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_mine_head_default).error(R.mipmap.icon_mine_head_default))
                .into(view);
    }
}
