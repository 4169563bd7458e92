/*
 * Unit tests for TuoMinUtil's masking of names and login numbers in a UserInfoResponseBean built
 * from JSON with fastjson, so a field missing from the JSON stays unset.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TuoMinUtilTest {

    private static UserInfoResponseBean user(String json) {
        return JSON.parseObject(json, UserInfoResponseBean.class);
    }

    @Test
    public void namesKeepTheLastCharacter() {
        UserInfoResponseBean bean = user("{\"name\":\"张三丰\",\"userName\":\"张三丰\"}");
        // Every character but the last becomes a star: three characters give two stars, two give
        // one, and a missing name gives an empty string.
        assertEquals("**丰", TuoMinUtil.getTuoMinName(bean));
        assertEquals("**丰", TuoMinUtil.getTuoMinUserName(bean));
        assertEquals("*四", TuoMinUtil.getTuoMinUserName(user("{\"userName\":\"李四\"}")));
        assertEquals("", TuoMinUtil.getTuoMinName(user("{}")));
    }

    @Test
    public void loginNumbersKeepFirstThreeAndLastFour() {
        // The first three and last four characters stay: 11 digits leave four stars, 18 leave
        // eleven; a missing number gives an empty string.
        assertEquals("138****5678", TuoMinUtil.getTuoMinLoginNo(user("{\"loginNo\":\"13812345678\"}")));
        assertEquals("430***********1234", TuoMinUtil.getTuoMinLoginNo(user("{\"loginNo\":\"430102199003071234\"}")));
        assertEquals("", TuoMinUtil.getTuoMinLoginNo(user("{}")));
    }
}
