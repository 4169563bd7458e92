/*
 * Wraps a list of authorization entries, each three strings with getters and setters and no logic;
 * the list is null until set.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The authorizations of a legal person: the agent's certificate and the company's code.
 */
public class GspUc21011ResponseBean {
    private List<CorpAuthListBean> corpAuthList;

    public List<CorpAuthListBean> getCorpAuthList() {
        return corpAuthList;
    }

    public void setCorpAuthList(List<CorpAuthListBean> corpAuthList) {
        this.corpAuthList = corpAuthList;
    }

    /**
     * Each entry implements Serializable, so a single entry can be serialized without the wrapper.
     */
    public static class CorpAuthListBean implements Serializable {
        /**
         * agentCertType names the kind of certificate held in agentCert, so the two must be read
         * together; certificateSno belongs to the company, not the agent.
         */
        private String agentCertType;
        private String agentCert;
        private String certificateSno;

        public String getAgentCertType() {
            return agentCertType;
        }

        public void setAgentCertType(String agentCertType) {
            this.agentCertType = agentCertType;
        }

        public String getAgentCert() {
            return agentCert;
        }

        public void setAgentCert(String agentCert) {
            this.agentCert = agentCert;
        }

        public String getCertificateSno() {
            return certificateSno;
        }

        public void setCertificateSno(String certificateSno) {
            this.certificateSno = certificateSno;
        }
    }
}
