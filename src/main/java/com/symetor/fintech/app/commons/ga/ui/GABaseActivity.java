package com.symetor.fintech.app.commons.ga.ui;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;

/**
 * Base activity of the government-affairs module; the lifecycle and helpers come from
 * BaseActivity.
 */
public abstract class GABaseActivity extends BaseActivity {
}
