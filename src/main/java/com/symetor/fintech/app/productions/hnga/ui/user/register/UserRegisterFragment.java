/*
 * Collects a real name, an ID number and a password typed twice, then gates registration behind
 * face authentication. Each edit re-enables the next button once all four fields are non-empty. A
 * click validates the fields in order and requests runtime permissions. When permission is
 * granted, authenticateFromTypes starts face recognition, and its result goes to the verify
 * presenter. The presenter's reply is checked against the stored face models. On a match, the form
 * values and the intent extras read in init are bundled into UserRegisterActivity; every failure
 * path opens a retry dialog that runs face recognition again.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import android.Manifest.permission;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symetor.fintech.app.commons.auth.AuthenCallBack;
import com.symetor.fintech.app.commons.auth.AuthenController;
import com.symetor.fintech.app.commons.auth.MySignContractSJPX03Model;
import com.symetor.fintech.app.commons.base.widget.button.common.CommonButton;
import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;
import com.symetor.fintech.app.commons.base.widget.toast.ToastUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsConvoyFaceVerifyQueryRequest;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsConvoyFaceVerifyQueryResponse;
import com.symetor.fintech.app.commons.ga.http.presenter.AppsConvoyFaceVerifyQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAppsConvoyFaceVerifyQueryView;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;
import com.symetor.fintech.app.productions.hnga.util.RegisterUtils;
import com.symetor.fintech.app.productions.hnga.widget.DialogFactory;
import com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

public class UserRegisterFragment extends YnBaseFragment implements TextWatcher, IAppsConvoyFaceVerifyQueryView {
    private EditText nameEt;
    private View nameLine;
    private EditText cidEt;
    private View cidLine;
    private EditText passwordEt;
    private View passwordLine;
    private EditText password2Et;
    private View password2Line;
    private CommonButton nextBt;

    /**
     * Intent extra read in init and forwarded unchanged in the success bundle; may be null if the
     * launching intent did not set it.
     */
    private String from;
    private BaseDialog dialog;
    /**
     * Created in initView and used only from the face success callback, so initView must have run
     * before face recognition starts.
     */
    private AppsConvoyFaceVerifyQueryPresenter mAppsConvoyFaceVerifyQueryPresenter;
    /**
     * Both face models are filled by identifySuccess and read later by
     * appsConvoyFaceVerifyQueryHttpSuccess, which compares server fields against them.
     */
    private MySignContractSJPX03Model mySignContractSJPX03Model;
    private SignContractSJPX03Model signContractSJPX03Model;

    private TransRegData regData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_register;
    }

    @Override
    protected void initView(View view){
        nameEt = view.findViewById(R.id.name_et);
        nameLine = view.findViewById(R.id.name_line_v);
        cidEt = view.findViewById(R.id.cid_et);
        cidLine = view.findViewById(R.id.cid_line_v);
        passwordEt = view.findViewById(R.id.password_et);
        passwordLine = view.findViewById(R.id.password_line_v);
        password2Et = view.findViewById(R.id.password2_et);
        password2Line = view.findViewById(R.id.password2_line_v);
        nextBt = view.findViewById(R.id.next_bt);
        setOnFocusChange(nameEt, nameLine);
        setOnFocusChange(cidEt, cidLine);
        setOnFocusChange(passwordEt, passwordLine);
        setOnFocusChange(password2Et, password2Line);
        nameEt.addTextChangedListener(this);
        cidEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);
        password2Et.addTextChangedListener(this);
        nextBt.setOnClickListener(this);
        // The fragment itself is the presenter's view, so the verify result arrives through
        // appsConvoyFaceVerifyQueryHttpSuccess or appsConvoyFaceVerifyQueryHttpFailure.
        mAppsConvoyFaceVerifyQueryPresenter = new AppsConvoyFaceVerifyQueryPresenter(this);
    }

    private void setOnFocusChange(EditText et, View line){
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A focused field gets the app blue underline, and losing focus restores the fixed
                // grey, so only the active field is highlighted.
                if(b){
                    line.setBackgroundColor(getActivity().getResources().getColor(R.color.app_blue));
                }else{
                    line.setBackgroundColor(Color.parseColor("#e1e1e1"));
                }
            }
        });
    }

    @Override
    protected void init() {
        // The four extras come from the launching activity's intent, not fragment arguments; info,
        // uid and bindType are kept in regData only to be passed on after face verification.
        from = getActivity().getIntent().getStringExtra("from");
        String info = getActivity().getIntent().getStringExtra("info");
        String uid = getActivity().getIntent().getStringExtra("uid");
        String bindType = getActivity().getIntent().getStringExtra("bindType");
        regData = new TransRegData();
        regData.info = info;
        regData.uid = uid;
        regData.bindType = bindType;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.next_bt:
                nextStep();
                break;
            default:break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows at a
     * time. The permission request, and with it face authentication, starts only after all five
     * checks pass.
     */
    private void nextStep(){
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请填写真实姓名", Toast.LENGTH_SHORT);
            return;
        }
        // The format check runs before the age check, so the age rule only ever sees a well-formed
        // ID number; a bad format shows one toast and stops.
        if(!RegisterUtils.matchID(cidEt.getText().toString().trim())){
            ToastUtils.show(getActivity(), "您输入的身份证号码格式不正确，请重新输入18位字符的身份证号码", Toast.LENGTH_SHORT);
        }else{
            if(!RegisterUtils.stuCardIdCanApplyByAge(cidEt.getText().toString().trim())){
                ToastUtils.show(getActivity(), "您未满18周岁，暂时不能注册", Toast.LENGTH_SHORT);
            }else {
                // Unlike the name and ID, both password values are used untrimmed here and in the
                // equality check below.
                if(!RegisterUtils.matchPassWord(passwordEt.getText().toString())){
                    ToastUtils.show(getActivity(), "提示您输入的密码格式不正确，请参考提示重新输入，输入大小写字母+数字即可成功", Toast.LENGTH_SHORT);
                }else {
                    if(!passwordEt.getText().toString().equals(password2Et.getText().toString())){
                        ToastUtils.show(getActivity(), "两次密码输入不相同，请重新输入", Toast.LENGTH_SHORT);
                    }else {
                        // Request code 1 with all six permissions; on grant, the base fragment
                        // calls authorizationSuccessful, which continues the flow.
                        accessPermissions("人脸权限", 1,
                                new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE, permission.CAMERA, permission.ACCESS_COARSE_LOCATION, permission.RECORD_AUDIO});
                    }
                }
            }
        }
    }

    @Override
    protected void authorizationSuccessful(int requestCode) {
        super.authorizationSuccessful(requestCode);
        // Field values are re-read at grant time rather than captured in nextStep, so edits made
        // during the permission prompt are what gets verified.
        face(nameEt.getText().toString().trim(),cidEt.getText().toString().trim());
    }

    private void face(String name, String idCard){
        AuthenController.getController().authenFromTypes(4, getActivity().getApplication(), getActivity(), "", name, idCard, "", "", "110", "",
                new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... responses) {
                        // The callback delivers two models: index 1 is cast to the extended type
                        // that carries the random code and ID used to check the server reply, and
                        // index 0 supplies the request fields.
                        mySignContractSJPX03Model =  (MySignContractSJPX03Model) responses[1];
                        signContractSJPX03Model = responses[0];
                        // The request is built from the index 0 model's auth fields, trace id,
                        // certificate number and customer name; the server's answer is checked
                        // against the index 1 model.
                        mAppsConvoyFaceVerifyQueryPresenter.validation(new AppsConvoyFaceVerifyQueryRequest(signContractSJPX03Model.getComm_Auth_Fields(), signContractSJPX03Model.SYS_EVT_TRACE_ID, signContractSJPX03Model.getCrdt_No(), signContractSJPX03Model.getCst_Nm()));
                    }

                    @Override
                    public void identifyFail(String... values) {
                        // A face mismatch or SDK failure goes to the same retry dialog as a failed
                        // server check.
                        showErrDialog();
                    }

                    // Cancelling does nothing, leaving the user on the filled form to press next
                    // again.
                    @Override
                    public void identifyCancle() {
                    }
                }
        );
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // One listener serves all four fields, so each edit re-checks every field; only emptiness
        // is checked here, and the format and age rules run in nextStep.
        if(nameEt.getText().length()>0&&cidEt.getText().length()>0&&passwordEt.getText().length()>0&&password2Et.getText().length()>0){
            nextBt.setEnabled(true);
        }else {
            nextBt.setEnabled(false);
        }
    }

    private void showErrDialog(){
        // The dialog is kept in a field so the listener can close it; "retry" reruns face
        // recognition with the current field values, and both buttons cancel the dialog.
        dialog = DialogFactory.getYesOrNoDialog(getActivity(), "", "人脸与身份信息不匹配", "再试一次", "取消", new YesOrNoDialog.OnYesOrNoClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if(isPositive){
                    face(nameEt.getText().toString().trim(),cidEt.getText().toString().trim());
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void appsConvoyFaceVerifyQueryHttpSuccess(AppsConvoyFaceVerifyQueryResponse response) {
        // Success needs a non-null reply with code "0", a uuid equal to this face session's random
        // code and a card number equal to its ID; any other combination, including a null reply,
        // shows the retry dialog.
        if(response!=null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("0")
                && mySignContractSJPX03Model.getRandomCode().equals(response.getUuid())
                && mySignContractSJPX03Model.getId().equals(response.getCardNo())){
            Bundle bundle = new Bundle();
            bundle.putString("realName", nameEt.getText().toString().trim());
            bundle.putString("certNo", cidEt.getText().toString().trim());
            bundle.putString("pwd", passwordEt.getText().toString().trim());
            // The face session's trace id is passed on as faceSwipingNum, tying the next step to
            // this verification.
            bundle.putString("faceSwipingNum", signContractSJPX03Model.getSYS_EVT_TRACE_ID());
            bundle.putString("info", regData.info);
            bundle.putString("uid", regData.uid);
            bundle.putString("bindType", regData.bindType);
            bundle.putString("from", from);
            UserRegisterActivity.actionStart(getActivity(), bundle);
        }else {
            showErrDialog();
        }

    }

    @Override
    public void appsConvoyFaceVerifyQueryHttpFailure() {
        // A transport failure is treated the same as a mismatch: the user can only retry face
        // recognition or cancel.
        showErrDialog();
    }

}
