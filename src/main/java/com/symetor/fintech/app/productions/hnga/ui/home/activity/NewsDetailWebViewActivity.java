package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.text.TextUtils;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;

/**
 * A news item or a banner page. A news item comes as the extra "GspFsx11005ResponseBean": its
 * page address is shown, or its text when it has none. A banner comes as "intent_url" (the
 * address to show), with "url" used when that is missing.
 */
public class NewsDetailWebViewActivity extends YnBaseWebViewActivity {

    @Override
    protected void init() {
        GspFsx11005ResponseBean news = (GspFsx11005ResponseBean) getIntent().getSerializableExtra("GspFsx11005ResponseBean");
        if (news == null) {
            String url = getIntent().getStringExtra("intent_url");
            load(TextUtils.isEmpty(url) ? getIntent().getStringExtra("url") : url);
            return;
        }
        String title = getIntent().getStringExtra("title");
        setTitleText(TextUtils.isEmpty(title) ? "资讯详情" : title);
        if (!TextUtils.isEmpty(news.getStaticUrl())) {
            load(news.getStaticUrl());
        } else {
            String html = "<h3>" + encode(news.getTitle()) + "</h3><p>" + encode(news.getPublishTime()) + "</p>"
                    + (news.getContent() == null ? "" : news.getContent());
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    private static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
