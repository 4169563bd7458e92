/*
 * Collects a phone number and an SMS code and runs two calls against the Ctid service: one asks
 * for a code to be sent to the number, and the other checks the code the user typed. Both requests
 * share the same envelope, filled from an eSafeLib helper, and the same ccbParam fields: the fixed
 * ID "0014", the phone number, and the application serial number taken from the launching Intent
 * in init. getCode tags its call with request code 1 and commit tags its call with 2.
 * onCtidSuccess reads that tag back: code 1 starts the resend countdown, and code 2 returns the
 * server result to the caller and closes the screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symetor.crypto.tp.tool.eSafeLib;
import com.symetor.fintech.app.commons.auth.ToastUtils;
import com.symetor.fintech.app.commons.base.widget.topbar.CommonToolBar;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidCcbParamGetCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidCcbParamVerificationCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidPhoneCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidVerificationCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.CtidPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICtidView;
import com.symetor.fintech.app.commons.ga.ui.widget.PhoneNumberEditText;
import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

import java.util.concurrent.TimeUnit;

/**
 * 获取短信验证码并校验验证码
 */
public class CtidPhoneCodeActivity extends YnBaseActivity implements ICtidView {
    private String apl_Aply_TrcNo; //由启动页面传入的申请流水号
    /**
     * User info read from MemoryData in initView; only its mobile number is read from it here.
     */
    private UserInfoResponseBean bean;
    private Button gain_verifiation_code, submit_alter_phone;
    /**
     * Presenter built each time setVisible runs; getCode and commit each build their own local
     * presenter instead, so this field is not what sends either request.
     */
    private CtidPresenter ctidPresenter;
    /**
     * Value returned by the router path "/GASPD/getToken" in initView; it is stored but not added
     * to either request built here.
     */
    private String token;
    private EditText input_verifiation_code, input_modeifier_password;
    private String mobile;
    private PhoneNumberEditText input_new_phone;
    /**
     * Countdown tied to the get-code button: 60000 ms in total, ticking every 1000 ms, so it runs
     * 60 one-second ticks. It is started only when the code-request call succeeds.
     */
    private TimeCountUtil time;
    private String raw_phone;
    private CommonToolBar title_bar_cellphone_modifier;

    @Override
    public void setVisible(boolean isVisibleToUser) {
        super.setVisible(isVisibleToUser);
        // Calls super first, then replaces the presenter field with a new one bound to this
        // activity.
        ctidPresenter = new CtidPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ctid_getcode;
    }

    @Override
    public void initView() {
        title_bar_cellphone_modifier = findViewById(R.id.title_bar_cellphone_modifier);
        // Precondition: MemoryData must already hold user info, because getUserMobile is called on
        // it at the end of this method without a null check.
        bean = MemoryData.getInstance().getUserInfo();
        token = (String) CCBRouter.getInstance().build("/GASPD/getToken").value();
        input_verifiation_code = findViewById(R.id.input_verifiation_code);
        input_new_phone = findViewById(R.id.input_new_phone);
        input_modeifier_password = findViewById(R.id.input_modeifier_password);
        gain_verifiation_code = findViewById(R.id.gain_verifiation_code);
        submit_alter_phone = findViewById(R.id.submit_alter_phone);
        // Built after gain_verifiation_code is looked up, because the button is passed in;
        // building it earlier would hand it a null view.
        time = new TimeCountUtil(TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1), gain_verifiation_code, this);
        // Both buttons send clicks to this activity's onClick, which tells them apart by view ID.
        gain_verifiation_code.setOnClickListener(this);
        submit_alter_phone.setOnClickListener(this);
        mobile = bean.getUserMobile();
    }

    @Override
    protected void init() {
        super.init();
        // Precondition: the launching Intent must carry extras, because getExtras() is
        // dereferenced directly. If the "apl_Aply_TrcNo" key is absent, the field stays null and
        // is sent as null in both requests.
        apl_Aply_TrcNo = getIntent().getExtras().getString("apl_Aply_TrcNo");
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView reach a case; any other view falls through
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.gain_verifiation_code://获取验证码
               getCode();
                break;
            case R.id.submit_alter_phone://提交验证码校验
                // The checks run in order and stop at the first failure, with one toast each:
                // empty code, then empty phone, then a number rejected by
                // RegularStrings.checkPhoneNumber. A request is sent only when all three pass.
                // Example: a filled code with an empty phone shows "手机号码不能为空" and sends nothing.
                if (input_verifiation_code.getText().toString().isEmpty()) {
                    showToast("请输入验证码");
                } else if (input_new_phone.getPhoneNumberText().isEmpty()) {
                    showToast("手机号码不能为空");
                } else if (!RegularStrings.checkPhoneNumber(input_new_phone.getPhoneNumberText())) {
                    showToast("请输入正确的手机号码");
                } else {
                    commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交验证码校验
     */

    private void commit() {
        CtidPresenter ctidPresenter =new CtidPresenter(this);
        // The helper is built from this activity and a fixed string, and it supplies the APP_NAME,
        // SYS_CODE, MP_CODE and version copied into the envelope below; getCode builds its helper
        // the same way.
        eSafeLib helper = new eSafeLib(this, "mUsfCWEoxo9NxG1PDiMcllp12XYqVZP2EJFV3KFo2MdwC6ifezwAdojuWsIMyedK86DoLOITSC48fOy7VMFarX37spLWiS6E4DbM3yzbDki1XgSUpD2XkDqeDalrPulMN+t9npPAP1o9+ctqfI6pGEzQTZsnXxvRc7TT2gnmpO3daj1+HZRuS/nEyCZIL7kPrYrrmKqdZGyiAZ3SJjtdhpnwH7u74GI0grfM4bauhS0p54PqjVGasnWHDICUNN6/6MoKlFmiPNGWPPArGfC+x+5HGMaa2wg8KijW8Lg1wWCKZwfgDdA/gmvlbwX3yDJ/QnCNDxShIO5naSM6evRgnOBSJFyiTSf/ySh9O4vZTKXBuvK3OXZTr1/mPsq2uYH50W22qKdOk47az7IqYH/rtdkJwvFtBikbxcJYYw3zQxuEDz31EgrbffJ7a848gESw0049Zu4azkdhdCbX8/bpQaYr0L89EyNIei58lR6LRVCfBlznAjpN8sZwqdbH0rhjm8A62HX6p0OBncUkmbevNnmjbh2fG4vSkEMzVpRWh+0KS9PJcOYyhUoUoM/I2NoosfLEWgNMVRnN2FfDMlK1fidc3v1NINoE3ME5wtF91puDl+evWSajEeBwB/6D1GetZvRRO9mJAGrrixFmr5xJrPbP3bqLOU8+4VdvWxmX35DmKbSZWqv/+zJERb9QXdeXtvZ713NGE8qzB6ZIKHP7VELKiKntMPavBJirrSrxVVzorU8nQKKRT+LRXg+6eYOwhFe5PmOtjJ8jnyXP/dpWlTfalrqmhcxppquL4tXlqdk2nYbAPfIV9Hx9tVDopJ6pcMU5ZXeHMXvg+LzTVvBer+JH829ceERao6QWQiBqkoxt9Be31oLdNGFhAQ7DBbhO2hU/x8B+E7adobqqt1X1OHK4eZ9MPaNl2wLCKiPne+jZpYPLwcwyUlZ6xF81lUXh8fEdbVqZn9018vg8s8AKNf6BCUEAYoVjLl5uFBt0RvkBvTJCej8TpM/Y7A1ydkQBXd8dgV8wa4YHtm+kM3ghXZiCqQDMUwXYoLQ4Rt15lLI+hauh5cM/+JCCrJE/jWfc76KQMsrj2d1I94ZOm3DK1kjkHnWHnymWOjTK8vWtybRVfvoby2ysAxBpUzZnDNOxXsQ4m7ceazODocQj1g1HzFaLBoNBSjYkxz6YYX8akuLnlztpVjwGxAWru1qB/dSZTi6wi0BXPEVL3oJuujg8x2BuQJWDBQhY/VfbJ7e/esh4cvo1C+bzf/UjcI2oMQ5z0RLLQXeg3IIP414Lm3faNTga/P4Qt3EQh3i8pJ2kEGpVf2i/Ht38cD5b/4LNnzlGmgyB9+qZvh3JszyjcnqbOxJJfi0g1tDBk8dMxJHqoAVA+GbxSDbEYngFpr+9g4gBdL4bX2tn8KPgFcphcQ8v4zs4lHmO10e9Nlp40T69KWGLYg3xd0s6sTEUNsLfV1pqKuiD4GxqRd3h0wPRu9d0rxNSyEkll6ylcB8UZ+6oshzHc8I0sgIsllLj3MKpv8+ghZO4wfkurTcIEEkv0ftJnmgxJ215/dYAuOcfi7U19YyUqKf3SOgNMUpXb7I+Qvt87uOcEBT5GWCQiNIdnUo9hjvZYamKDVDTtCpEM2M4WIYl7J53pL6Xw3HIp6FLqNX0vLJg/jPyE8aXh2jOYxjg5iJR0XtLd4qrTyhZvWclfzNlmrd+HdScmvOv5ug2wJRAc73WtcpKeREZEUz/fYj3SvnuBpN41iXCBTcWQYQeb2XywneaKrXUMWJ8XT1szkVE8iSPQhsLFV8Fk0r/kGwcbfCKYT/QS7HHAHJDDdZqpXNZvgebvCvSZ/tQ81mvHLCgxRogk6eAunPpRyhmaBtfMVeO2lSox3jxgA0/enURY+jXNkhdp7feKNawGSLk5CE5TZ8ynSykZiQRPgWfOqjUNWYbZ5RGmAkq0GexlxFHhc9XSzHRJYv3YA8gyE1RNmHBTG9eRN2RFtQBRz1W0w3Ir3kR4gVnCo3XyZTsL4ruJm1qTtt2J7xaUWEBN3nQfya9S79O0OHfCStm/vx/ARibLAn3rvUa/SZUG4tlZwpNICnbrPPxLHsRGFFTQkPDm4jQYWfRH6lJU1Y93J9Pvoj5Q9cjOuK63dmlt2omdaa2RTeWYmnhxmyWX58or+gwiWTpdapqebQpAjO5RLNm1Bxnke5lckn3GpeV97ubQJpD1r8TtB/fc55Bwg9yLXv+rPFy+oT29hl+JPiRSAawTbGZrUIr8IpXoTYP+bpFhwHRx2sv3QY/yBU7E7t9Qwof7jnUjkGV+NuAj37RjgFnug8IZI74SSiKLXMa9S2TYEC4sDCWZo4OUKjQA6SE2y2YOqcbjRJd6xTzegjmCWKqI4EG59OS1w5g4BkEZuQewq9xzwGnE/NEI/+cfgIHzQUADTYrDd2mz+eejbcda4YVLvihhQnVxmlD+kmdQg224NWAy2HMADfssNqxVZt3fO3R2tRuGjURsqqIRhreRl5LURIBKsTzqM4of/INWqGNluBQqE+LEEk068xRYiByOKjmzWsHeSXFFztmQN+XrwOzWuTe+ocEg1Zzet6144kV0bzU1+bvtqe/rhLhdb9IsND+2HWwqk/9oR5eWygPUtvy84rbrD0pzPZN9R7+OqqXzl2aOa4RYyHx0k51JM8YYDfaSgRRjqyD5Vr9Rw44KJ5pD4CdNuft3esXlm3co1vt0ITxGqv7OEfXZzqGlI/g0g8z0fH+EwVaBJJQWBuDbNmYGuSymHUt2OJQnvygq2/FgR/6jBwOZ3CZNg1J1SSOjjwTboVwHsZbSO4c7HCn44OWQjnPvRiANQ7b3Mr9+p34FczQYf9m3dsdCFtoDV4HDw3N7ff8SGwMdLucBH8pnmjF8tbrWbkXhDVgCfz6KTpfwepH8/9SlefkNuWno7S+n9DyaibDQpIB7Yy5RX6jtj2G525FUDJ/RY/8S8Wn/uhnkalreejybjk2aPi0cdOzNMD1hg5efS3EbRT+yWNW9jMxp8D7IWGMJImffg99ZNMwi3ylHojU25inh6FG173bAGshw5Wv");
        CtidVerificationCodeRequestBean ctidRequestBean =new CtidVerificationCodeRequestBean();
        ctidRequestBean.setAPP_NAME(helper.getAPP_NAME());
        ctidRequestBean.setSYS_CODE(helper.getSYS_CODE());
        ctidRequestBean.setMP_CODE(helper.getMP_CODE());
        ctidRequestBean.setSEC_VERSION(helper.getVersion());
        // The transaction code chooses the server operation: "CtidVerifyMsgCode" here, and
        // "CtidGetMsgCode" in getCode.
        ctidRequestBean.setTXCODE("CtidVerifyMsgCode");
        CtidCcbParamVerificationCodeRequestBean ccbParamRequestBean = new CtidCcbParamVerificationCodeRequestBean();
        ccbParamRequestBean.setApl_Exmp_ID("0014");
        // The typed code is trimmed before sending. The phone number comes from
        // getPhoneNumberText, the same accessor the validation checks use.
        ccbParamRequestBean.setSMS_Vld_CD(input_verifiation_code.getText().toString().trim());
        ccbParamRequestBean.setMblPh_No(input_new_phone.getPhoneNumberText());
        ccbParamRequestBean.setApl_Aply_TrcNo(apl_Aply_TrcNo);
        ctidRequestBean.setCcbParam(ccbParamRequestBean);
        // Request code 2 tells onCtidSuccess that this is the verification call.
        ctidPresenter.verificationCode(2,ctidRequestBean);

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Checks only the phone number, so a code can be requested before anything is typed into
        // the code field. The format-error toast wording differs from the one in onClick.
        if (input_new_phone.getPhoneNumberText().isEmpty()) {
            showToast("手机号码不能为空");
        } else if (!RegularStrings.checkPhoneNumber(input_new_phone.getPhoneNumberText())) {
            showToast("输入正确的新手机号码");
        } else {
            CtidPresenter ctidPresenter = new CtidPresenter(this);
            eSafeLib helper = new eSafeLib(this, "mUsfCWEoxo9NxG1PDiMcllp12XYqVZP2EJFV3KFo2MdwC6ifezwAdojuWsIMyedK86DoLOITSC48fOy7VMFarX37spLWiS6E4DbM3yzbDki1XgSUpD2XkDqeDalrPulMN+t9npPAP1o9+ctqfI6pGEzQTZsnXxvRc7TT2gnmpO3daj1+HZRuS/nEyCZIL7kPrYrrmKqdZGyiAZ3SJjtdhpnwH7u74GI0grfM4bauhS0p54PqjVGasnWHDICUNN6/6MoKlFmiPNGWPPArGfC+x+5HGMaa2wg8KijW8Lg1wWCKZwfgDdA/gmvlbwX3yDJ/QnCNDxShIO5naSM6evRgnOBSJFyiTSf/ySh9O4vZTKXBuvK3OXZTr1/mPsq2uYH50W22qKdOk47az7IqYH/rtdkJwvFtBikbxcJYYw3zQxuEDz31EgrbffJ7a848gESw0049Zu4azkdhdCbX8/bpQaYr0L89EyNIei58lR6LRVCfBlznAjpN8sZwqdbH0rhjm8A62HX6p0OBncUkmbevNnmjbh2fG4vSkEMzVpRWh+0KS9PJcOYyhUoUoM/I2NoosfLEWgNMVRnN2FfDMlK1fidc3v1NINoE3ME5wtF91puDl+evWSajEeBwB/6D1GetZvRRO9mJAGrrixFmr5xJrPbP3bqLOU8+4VdvWxmX35DmKbSZWqv/+zJERb9QXdeXtvZ713NGE8qzB6ZIKHP7VELKiKntMPavBJirrSrxVVzorU8nQKKRT+LRXg+6eYOwhFe5PmOtjJ8jnyXP/dpWlTfalrqmhcxppquL4tXlqdk2nYbAPfIV9Hx9tVDopJ6pcMU5ZXeHMXvg+LzTVvBer+JH829ceERao6QWQiBqkoxt9Be31oLdNGFhAQ7DBbhO2hU/x8B+E7adobqqt1X1OHK4eZ9MPaNl2wLCKiPne+jZpYPLwcwyUlZ6xF81lUXh8fEdbVqZn9018vg8s8AKNf6BCUEAYoVjLl5uFBt0RvkBvTJCej8TpM/Y7A1ydkQBXd8dgV8wa4YHtm+kM3ghXZiCqQDMUwXYoLQ4Rt15lLI+hauh5cM/+JCCrJE/jWfc76KQMsrj2d1I94ZOm3DK1kjkHnWHnymWOjTK8vWtybRVfvoby2ysAxBpUzZnDNOxXsQ4m7ceazODocQj1g1HzFaLBoNBSjYkxz6YYX8akuLnlztpVjwGxAWru1qB/dSZTi6wi0BXPEVL3oJuujg8x2BuQJWDBQhY/VfbJ7e/esh4cvo1C+bzf/UjcI2oMQ5z0RLLQXeg3IIP414Lm3faNTga/P4Qt3EQh3i8pJ2kEGpVf2i/Ht38cD5b/4LNnzlGmgyB9+qZvh3JszyjcnqbOxJJfi0g1tDBk8dMxJHqoAVA+GbxSDbEYngFpr+9g4gBdL4bX2tn8KPgFcphcQ8v4zs4lHmO10e9Nlp40T69KWGLYg3xd0s6sTEUNsLfV1pqKuiD4GxqRd3h0wPRu9d0rxNSyEkll6ylcB8UZ+6oshzHc8I0sgIsllLj3MKpv8+ghZO4wfkurTcIEEkv0ftJnmgxJ215/dYAuOcfi7U19YyUqKf3SOgNMUpXb7I+Qvt87uOcEBT5GWCQiNIdnUo9hjvZYamKDVDTtCpEM2M4WIYl7J53pL6Xw3HIp6FLqNX0vLJg/jPyE8aXh2jOYxjg5iJR0XtLd4qrTyhZvWclfzNlmrd+HdScmvOv5ug2wJRAc73WtcpKeREZEUz/fYj3SvnuBpN41iXCBTcWQYQeb2XywneaKrXUMWJ8XT1szkVE8iSPQhsLFV8Fk0r/kGwcbfCKYT/QS7HHAHJDDdZqpXNZvgebvCvSZ/tQ81mvHLCgxRogk6eAunPpRyhmaBtfMVeO2lSox3jxgA0/enURY+jXNkhdp7feKNawGSLk5CE5TZ8ynSykZiQRPgWfOqjUNWYbZ5RGmAkq0GexlxFHhc9XSzHRJYv3YA8gyE1RNmHBTG9eRN2RFtQBRz1W0w3Ir3kR4gVnCo3XyZTsL4ruJm1qTtt2J7xaUWEBN3nQfya9S79O0OHfCStm/vx/ARibLAn3rvUa/SZUG4tlZwpNICnbrPPxLHsRGFFTQkPDm4jQYWfRH6lJU1Y93J9Pvoj5Q9cjOuK63dmlt2omdaa2RTeWYmnhxmyWX58or+gwiWTpdapqebQpAjO5RLNm1Bxnke5lckn3GpeV97ubQJpD1r8TtB/fc55Bwg9yLXv+rPFy+oT29hl+JPiRSAawTbGZrUIr8IpXoTYP+bpFhwHRx2sv3QY/yBU7E7t9Qwof7jnUjkGV+NuAj37RjgFnug8IZI74SSiKLXMa9S2TYEC4sDCWZo4OUKjQA6SE2y2YOqcbjRJd6xTzegjmCWKqI4EG59OS1w5g4BkEZuQewq9xzwGnE/NEI/+cfgIHzQUADTYrDd2mz+eejbcda4YVLvihhQnVxmlD+kmdQg224NWAy2HMADfssNqxVZt3fO3R2tRuGjURsqqIRhreRl5LURIBKsTzqM4of/INWqGNluBQqE+LEEk068xRYiByOKjmzWsHeSXFFztmQN+XrwOzWuTe+ocEg1Zzet6144kV0bzU1+bvtqe/rhLhdb9IsND+2HWwqk/9oR5eWygPUtvy84rbrD0pzPZN9R7+OqqXzl2aOa4RYyHx0k51JM8YYDfaSgRRjqyD5Vr9Rw44KJ5pD4CdNuft3esXlm3co1vt0ITxGqv7OEfXZzqGlI/g0g8z0fH+EwVaBJJQWBuDbNmYGuSymHUt2OJQnvygq2/FgR/6jBwOZ3CZNg1J1SSOjjwTboVwHsZbSO4c7HCn44OWQjnPvRiANQ7b3Mr9+p34FczQYf9m3dsdCFtoDV4HDw3N7ff8SGwMdLucBH8pnmjF8tbrWbkXhDVgCfz6KTpfwepH8/9SlefkNuWno7S+n9DyaibDQpIB7Yy5RX6jtj2G525FUDJ/RY/8S8Wn/uhnkalreejybjk2aPi0cdOzNMD1hg5efS3EbRT+yWNW9jMxp8D7IWGMJImffg99ZNMwi3ylHojU25inh6FG173bAGshw5Wv");
            // Same envelope layout as commit, but the ccbParam type has no code field, only ID,
            // serial number and phone.
            CtidPhoneCodeRequestBean ctidRequestBean =new CtidPhoneCodeRequestBean();
            ctidRequestBean.setAPP_NAME(helper.getAPP_NAME());
            ctidRequestBean.setSYS_CODE(helper.getSYS_CODE());
            ctidRequestBean.setMP_CODE(helper.getMP_CODE());
            ctidRequestBean.setSEC_VERSION(helper.getVersion());
            ctidRequestBean.setTXCODE("CtidGetMsgCode");
            CtidCcbParamGetCodeRequestBean ccbParamRequestBean = new CtidCcbParamGetCodeRequestBean();
            ccbParamRequestBean.setApl_Exmp_ID("0014");
            ccbParamRequestBean.setApl_Aply_TrcNo(apl_Aply_TrcNo);
            ccbParamRequestBean.setMblPh_No(input_new_phone.getPhoneNumberText());
            ctidRequestBean.setCcbParam(ccbParamRequestBean);
            // Request code 1 tells onCtidSuccess to start the countdown, so the timer begins only
            // after the server accepts the send request.
            ctidPresenter.getCode(1,ctidRequestBean);
        }
    }

    @Override
    public void onCtidSuccess(int requestCode ,String result) {
        // Dispatches on the tag that getCode (1) or commit (2) passed to the presenter; any other
        // value is ignored.
        switch (requestCode){
            case 1:
                // Starts the 60-second countdown on the get-code button.
                time.start();
                break;
            case 2:
                ToastUtils.showToast(this, "验证成功");
                Intent intent = new Intent();
                intent.putExtra("result", result);
                // Returns result code 1, with the server's result string in the "result" extra, to
                // whoever started this activity for a result, then finishes.
                setResult(1,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Failures for either request code do nothing here: no toast is shown, and for code 1 the
     * countdown is not started.
     */
    @Override
    public void onCtidFailure(int requestCode ,String type) {

    }

}
