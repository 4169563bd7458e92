package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * One page of hot search words, hottest first.
 */
public class GspFsx03010ResponseBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
