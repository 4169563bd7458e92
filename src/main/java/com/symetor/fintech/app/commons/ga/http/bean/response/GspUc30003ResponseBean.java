/*
 * Pairs a ticket string with a nested UserInfo holding four identity strings. UserInfo is its own
 * nested type, separate from UserInfoResponseBean, so the two are not interchangeable even where
 * field names match.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Answer of the user-info query before a face login: the identity to check and the ticket that
 * the face login sends back.
 */
public class GspUc30003ResponseBean {
    private UserInfo userInfo;
    private String token;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class UserInfo {
        /**
         * A String level such as "RC04", compared by its text; nothing here orders levels, so a
         * check like "at least RC04" must be done by the caller.
         */
        private String userRealLvl;
        private String userName;
        /**
         * certNo and userName are the identity the face check uses; both stay null if the answer
         * omits them.
         */
        private String certNo;
        private String phone;

        public String getUserRealLvl() {
            return userRealLvl;
        }

        public void setUserRealLvl(String userRealLvl) {
            this.userRealLvl = userRealLvl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
