package com.symetor.fintech.app.commons.ga.ui.identifyauth;

/**
 * Real-name authentication of a legal-person account: the legal person's name and ID number.
 */
public class AuthActivity extends AuthIDActivity {

    @Override
    protected String getTitleText() {
        return "法人实名认证";
    }
}
