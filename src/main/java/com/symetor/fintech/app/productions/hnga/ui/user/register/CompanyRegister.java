/*
 * Fragment for the legal-person registration tab, which opens without a login. On view setup it
 * places the legal-person identity step as a child fragment in its container, passing it a fresh
 * registration data object under the key "regData".
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import android.os.Bundle;
import android.view.View;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.LegalRegAuthFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;

/**
 * Legal-person registration tab of RegisterActivity: holds the legal-person identity step with
 * a new TransRegData; that step goes on to SetPwdActivity.
 */
public class CompanyRegister extends YnBaseFragment {

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_company_register;
    }

    @Override
    protected void initView(View view) {
        // The null check keeps a second step from being stacked on top when the view is set up
        // again while the child fragment manager still holds the first one, as after a
        // configuration change.
        if (getChildFragmentManager().findFragmentById(R.id.company_register_container) == null) {
            Bundle arguments = new Bundle();
            // Each new start gets an empty TransRegData, which the later steps fill in.
            arguments.putSerializable("regData", new TransRegData());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.company_register_container, LegalRegAuthFragment.getInstance(arguments)).commit();
        }
    }
}
