package com.symetor.fintech.app.productions.hnga.ui.affair;

import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

/**
 * Base activity of a screen driven by a presenter of type P; initPresenter runs with
 * initVariables, before the layout is set.
 */
public abstract class BaseViewActivity<P> extends YnBaseActivity {

    protected P mPresenter;

    public abstract void initPresenter();

    @Override
    protected void initVariables() {
        super.initVariables();
        initPresenter();
    }
}
