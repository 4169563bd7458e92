package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypt12006RequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IOperationView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Records an operation of the user, such as a search word, which feeds the hot words
 * (GspYypt12006). A failure is not shown: what the user does goes on without it.
 */
public class OperationPresenter extends BaseHttpPresenter<IOperationView> {
    public static final int REQUEST_RECORD = 0;

    public OperationPresenter(IOperationView view) {
        super(view);
    }

    public void getYYPT12006(GspYypt12006RequestBean bean) {
        send(REQUEST_RECORD, "GspYypt12006", bean, String.class, data -> mView.onSuccess(REQUEST_RECORD, data),
                (code, msg) -> {
                });
    }
}
