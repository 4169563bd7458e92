package com.symetor.fintech.app.productions.hnga.ui.life;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;

/**
 * The life tab ("生活"); it offers no service yet and says so.
 */
public class LifeFragment extends YnBaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_life;
    }
}
