package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the wallet link query: JSON with url, Tprt_Mode, Tprt_Parm and Bsn_Data; a refusal
 * comes as a toast.
 */
public interface IPayWalletQueryView extends IHttpUiView {
    void queryPayWalletUrlSuccess(String json);
}
