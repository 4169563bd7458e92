package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the news columns, as JSON text whose "data" is the list of news.
 */
public interface XwzxView extends IHttpUiView {
    void xwzx00001Success(int requestCode, String json);

    void xwzx00002Success(int requestCode, String json);
}
