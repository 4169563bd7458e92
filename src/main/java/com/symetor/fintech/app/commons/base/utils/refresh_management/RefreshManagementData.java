package com.symetor.fintech.app.commons.base.utils.refresh_management;

/**
 * Refresh flags of one page: the account changed, or a status (such as the region) changed.
 */
public class RefreshManagementData {
    boolean accountStatus;
    boolean changesInStatus;

    public boolean isAccountStatus() {
        return accountStatus;
    }

    public boolean isChangesInStatus() {
        return changesInStatus;
    }
}
