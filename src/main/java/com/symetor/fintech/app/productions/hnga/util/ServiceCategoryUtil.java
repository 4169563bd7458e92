package com.symetor.fintech.app.productions.hnga.util;

/**
 * Service categories of the home page and the affairs tab.
 */
public class ServiceCategoryUtil {
    /**
     * PERSONAL: 个人服务 (affairs sub-page 0); LEGAL: 法人服务 (affairs sub-page 1).
     */
    public enum CLASSIFY {
        PERSONAL, LEGAL
    }
}
