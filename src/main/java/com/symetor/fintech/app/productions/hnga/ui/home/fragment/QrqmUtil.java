/*
 * Keeps one static list of SematterList entries that HnPersonaliseFragment reads to fill the
 * more-services page.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.fragment;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;

import java.util.List;

/**
 * Holds the shared service list shown on the "more services" page.
 */
public class QrqmUtil {
    /**
     * Static, so there is one list for the whole process; it is null until setSematterList is
     * called.
     */
    private static List<GspYypthl10001ResponseBean.Children.SematterList> sematterList;

    public static List<GspYypthl10001ResponseBean.Children.SematterList> getSematterList() {
        return sematterList;
    }

    public static void setSematterList(List<GspYypthl10001ResponseBean.Children.SematterList> sematterList) {
        QrqmUtil.sematterList = sematterList;
    }
}
