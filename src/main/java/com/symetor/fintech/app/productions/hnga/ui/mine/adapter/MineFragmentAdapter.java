/*
 * Binds four fixed tiles from three parallel static arrays indexed by adapter position, so TITLES,
 * ICONS and SCREENS must keep the same order. Each tap first reports the tile's title to the
 * callback. Then, if SCREENS holds a class for that position, the host fragment starts it. The
 * wallet tile, with a null screen, is left entirely to the callback.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.ui.mine.MyMessageNotiActivity;
import com.symetor.fintech.app.commons.ga.ui.mine.SwitvhAccountActivity;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.SettingActivity;

/**
 * Tiles of the "mine" page. A tap hands the tile's title to the callback; a tile that stands for
 * a screen also opens that screen through the host page.
 */
public class MineFragmentAdapter extends RecyclerView.Adapter<MineFragmentAdapter.TileHolder> {
    /**
     * getItemCount uses this length, so ICONS and SCREENS need at least as many entries, or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"我的钱包", "我的消息", "账号管理", "设置"};
    private static final int[] ICONS = {R.drawable.mine_tile_wallet, R.drawable.mine_tile_message,
            R.drawable.mine_tile_account, R.drawable.mine_tile_setting};
    /** Screen of each tile; the wallet is the callback's. */
    private static final Class<?>[] SCREENS = {null, MyMessageNotiActivity.class, SwitvhAccountActivity.class,
            SettingActivity.class};

    private final Context mContext;
    private final MineFragmentAdapterCallBack mCallBack;
    /**
     * Screens are started through the host fragment, not through mContext.
     */
    private final YnBaseFragment mHost;

    public interface MineFragmentAdapterCallBack {
        void mineFragmentAdapterCallBack(String title);
    }

    public MineFragmentAdapter(Context context, MineFragmentAdapterCallBack callBack, YnBaseFragment host) {
        mContext = context;
        mCallBack = callBack;
        mHost = host;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached (false), because
        // RecyclerView attaches the view itself.
        return new TileHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        holder.icon.setImageResource(ICONS[position]);
        holder.title.setText(TITLES[position]);
        // The lambda captures the bound position. The list never changes, so that position always
        // matches the tapped tile.
        holder.itemView.setOnClickListener(v -> {
            // The callback hears every tap, including taps on tiles that also open a screen, and
            // it hears them before that screen starts.
            mCallBack.mineFragmentAdapterCallBack(TITLES[position]);
            if (SCREENS[position] != null) {
                mHost.startActivity(SCREENS[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_mine_icon);
            title = itemView.findViewById(R.id.item_mine_title);
        }
    }
}
