package com.symetor.fintech.app.productions.hnga.ui.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

/**
 * Profile of the logged-in person: head photo, masked name, ID number and mobile, and the
 * real-name level. Answers RESULT_OK so that the settings query the user again.
 */
public class HnPersonalInfoActivity extends YnBaseActivity {
    private static final int[] LABELS = {R.id.info_label1, R.id.info_label2, R.id.info_label3, R.id.info_label4};
    private static final int[] VALUES = {R.id.info_value1, R.id.info_value2, R.id.info_value3, R.id.info_value4};

    @Override
    protected int getLayout() {
        return R.layout.activity_hn_info;
    }

    @Override
    protected void initView() {
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.info_title)).setText(getTitleText());
        if (!TextUtils.isEmpty(user.getPicPath())) {
            MineHeadUtil.getHeadPhoto(user.getPicPath(), this, (ImageView) findViewById(R.id.info_head));
        }
        String[][] rows = getRows(user);
        for (int i = 0; i < LABELS.length; i++) {
            ((TextView) findViewById(LABELS[i])).setText(rows[i][0]);
            ((TextView) findViewById(VALUES[i])).setText(rows[i][1]);
        }
        setResult(RESULT_OK);
    }

    protected String getTitleText() {
        return "个人信息";
    }

    /**
     * @return four rows of label and value
     */
    protected String[][] getRows(UserInfoResponseBean user) {
        String level = user.getUserRealLvl();
        String levelText = "RC04".equals(level) || "RC05".equals(level) ? "实人用户" : "RC03".equals(level) ? "实名用户" : "未实名";
        return new String[][]{{"姓名", mask(user.getUserName(), 0, 1)}, {"证件号码", mask(user.getCertNo(), 6, 4)},
                {"手机号码", mask(user.getUserMobile(), 3, 4)}, {"实名等级", levelText}};
    }

    /**
     * Keeps head and tail characters and puts "*" for the others ("13812345678", 3, 4 gives
     * "138****5678"); a text too short for both is shown as it is.
     */
    protected static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }
}
