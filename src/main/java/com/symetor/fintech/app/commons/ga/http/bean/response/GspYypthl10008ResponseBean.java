/*
 * Wraps a list of ServiceInfoResponseBean, the type ServiceInfoResponseNewBean extends; the list
 * is null until set.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The services of an app id.
 */
public class GspYypthl10008ResponseBean {
    private List<ServiceInfoResponseBean> list;

    public List<ServiceInfoResponseBean> getList() {
        return list;
    }

    public void setList(List<ServiceInfoResponseBean> list) {
        this.list = list;
    }
}
