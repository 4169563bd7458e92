package com.symetor.fintech.app.commons.base.utils.refresh_management;

import java.util.HashMap;
import java.util.Map;

/**
 * Refresh flags per page, keyed by the page's hashCode. A change marks every page seen so far;
 * each page reads its flags when it resumes and then finishes them.
 */
public class RefreshManagementUtils {

    private static final RefreshManagementUtils INSTANCE = new RefreshManagementUtils();
    private final Map<Integer, RefreshManagementData> mData = new HashMap<>();

    public static RefreshManagementUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return the page's flags, never null
     */
    public synchronized RefreshManagementData getRefreshManagementData(int key) {
        RefreshManagementData data = mData.get(key);
        if (data == null) {
            data = new RefreshManagementData();
            mData.put(key, data);
        }
        return data;
    }

    public synchronized void finishRefresh(int key) {
        RefreshManagementData data = mData.get(key);
        if (data != null) {
            data.accountStatus = false;
            data.changesInStatus = false;
        }
    }

    public synchronized void setAccountStatusRefresh() {
        for (RefreshManagementData data : mData.values()) {
            data.accountStatus = true;
        }
    }

    public synchronized void setChangesInStatusRefresh() {
        for (RefreshManagementData data : mData.values()) {
            data.changesInStatus = true;
        }
    }
}
