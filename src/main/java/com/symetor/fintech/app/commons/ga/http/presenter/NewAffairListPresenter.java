package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Presenter of the affairs of a region. Only its name is used so far: the answers cached under
 * keys holding it are dropped when the region changes.
 */
public class NewAffairListPresenter extends BaseHttpPresenter<IHttpUiView> {

    public NewAffairListPresenter(IHttpUiView view) {
        super(view);
    }
}
