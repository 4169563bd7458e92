/*
 * Two int scores with getters and setters; ints default to 0, so a score missing from the answer
 * reads the same as zero points.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Points won by the daily sign-in, and the total.
 */
public class GspFsx04008ResponseBean {
    private int integral_score;
    private int totalscore;

    public int getIntegral_score() {
        return integral_score;
    }

    public void setIntegral_score(int integral_score) {
        this.integral_score = integral_score;
    }

    public int getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(int totalscore) {
        this.totalscore = totalscore;
    }
}
