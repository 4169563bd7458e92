/*
 * Runs a CTID identity check driven by a QR code that arrives as key events from a scanner. For
 * each scan it either shows a form (name, ID-card number, phone) for a face check, or falls back
 * to an auth-code path. Both paths send two presenter requests in order. The apply request (code
 * 1) returns JSON holding the trace number and system id that the verify request (code 2) needs.
 * The decrypted verify reply ends the activity with status "0" and a result string. The
 * isInputCode flag, set by the face-check outcome, picks mode "1" (auth code) or "2" (face
 * picture) for both requests.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.anicert.lib_identify.identification.CtidAuthService;
import cn.anicert.lib_identify.identification.IctidAuthService;
import cn.anicert.lib_identify.third.Result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symetor.crypto.tp.tool.eSafeLib;
import com.symetor.fintech.app.commons.auth.AuthenCallBack;
import com.symetor.fintech.app.commons.auth.AuthenController;
import com.symetor.fintech.app.commons.auth.MySignContractSJPX03Model;
import com.symetor.fintech.app.commons.base.widget.toast.ToastUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidCcbParamRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidRequestBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.presenter.CtidPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICtidView;
import com.symetor.fintech.app.commons.ga.utils.ScanKeyManager;
import com.symetor.fintech.app.commons.ga.utils.SoftKeyBoardListener;
import com.symetor.fintech.app.commons.picture.scan.camera.CameraManager;
import com.symetor.fintech.app.commons.picture.scan.decode.MainHandler;
import com.symetor.fintech.app.commons.picture.scan.utils.BeepManager;
import com.symetor.fintech.app.commons.safe.encode.EncryptUtils;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import java.text.SimpleDateFormat;

/**
 * Gets the presenter's replies through the ICtidView callbacks, keyed by the request code passed
 * to DownCtid.
 */
public class CtidScanActivity extends YnScanActivity implements ICtidView {

    /**
     * Intent extra key under which the verified Rsrv_2_Inf_Dsc value is handed back to the caller.
     */
    public static final String EXTRA_STRING = "extra_string";

    private static final String TAG = "CaptureActivity";

    public static final int VERIFY_FAILURE = 1;
    public static final int VERIFY_SUCCESS = 0;

    private RelativeLayout rlAuth;
    private CtidPresenter ctidPresenter;
    private CtidRequestBean ctidRequestBean;
    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private Rect mCropRect = null;
    private boolean isHasSurface = false;
    private BeepManager beepManager;
    private Context mContext;
    private Bundle extra;
    private String scanResult;
    private SurfaceHolder mHolder;

    /**
     * Failed face checks, counted across scans and only ever incremented here. Reaching 2 switches
     * to auth-code mode, and once above 1, every later scan skips the form entirely.
     */
    private int faceAuthFailCount;

    private String qrCode;

    private CtidAuthService ctidAuthService;

    private String faceBase64String;

    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0x1a;
    private EditText ed_name, ed_id,et_phone;
    private ScanKeyManager scanKeyManager;
    private boolean isOpenCamera = false;
    private Button btn;
    private CameraManager mCameraManager;
    private boolean isInput = false;
    /**
     * Gates the scanner listener so one scan is handled at a time. It is cleared when a scan is
     * accepted and set again only after a face-check failure that came from a scan.
     */
    private boolean isShowResult = true;
    private boolean isGun;
    /**
     * True selects auth-code mode ("1"), false selects face-picture mode ("2"). It is read both
     * when the apply request is built and again in qrCodeVerify.
     */
    private boolean isInputCode = true;

    public Handler getHandler() {
        return mainHandler;
    }

    private MainHandler mainHandler;

    private eSafeLib eSafe = null;

    @Override
    protected void initVariables() {
        mContext = this;
        ctidPresenter = new CtidPresenter(this);
        ctidRequestBean = new CtidRequestBean();
        ctidAuthService = new CtidAuthService(this);

        // The library's app name, system code, MP code and version go into ctidRequestBean once
        // here. Both the apply and verify requests reuse this same bean, so they carry these
        // values too.
        eSafe = new eSafeLib(CtidScanActivity.this, "YOUR_ESAFE_LICENSE");
        ctidRequestBean.setAPP_NAME(eSafe.getAPP_NAME());
        ctidRequestBean.setSYS_CODE(eSafe.getSYS_CODE());
        ctidRequestBean.setMP_CODE(eSafe.getMP_CODE());
        ctidRequestBean.setSEC_VERSION(eSafe.getVersion());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_qrcode2;
    }
    @Override
    public void initView() {

        rlAuth = findViewById(R.id.rl_auth);
        ed_name = (EditText) findViewById(R.id.auth_input_name);
        ed_id = (EditText) findViewById(R.id.auth_input_id);
        et_phone = (EditText)findViewById(R.id.auth_input_phone);
        btn = (Button) findViewById(R.id.auth_input_next);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String nameStr = ed_name.getText().toString();
                String idStr = ed_id.getText().toString();
                String phoneStr = et_phone.getText().toString();
                // Checks run in this order, and only the first failing one shows a toast. faceAuth
                // runs only when every field is present and matches its RegularStrings check.
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtils.show(mContext, "请填写真实姓名", Toast.LENGTH_SHORT);
                } else if (!RegularStrings.isLegalName(nameStr)) {
                    ToastUtils.show(mContext, "请填写合法姓名", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(idStr)) {
                    ToastUtils.show(mContext, "请填写身份证号", Toast.LENGTH_SHORT);
                } else if (!RegularStrings.isIdCardNum(idStr)) {
                    ToastUtils.show(mContext, "请填写正确的身份证号", Toast.LENGTH_SHORT);
                }else if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.show(mContext, "请填写注册手机号", Toast.LENGTH_SHORT);
                }else if (!RegularStrings.checkPhoneNumber(phoneStr)){
                    ToastUtils.show(mContext, "请填写正确的手机号", Toast.LENGTH_SHORT);
                } else {
                    faceAuth();
                }
            }
        });

        scanPreview = findViewById(R.id.capture_preview);

        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);

        findViewById(R.id.capture_imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out returns status "2" with the cancel message under RESULT_FIRST_USER,
                // the same result the failed auth-code fetch in qrCodeVerify gives.
                Intent intent = new Intent();
                intent.putExtra("status", "2");
                intent.putExtra("message", "取消");
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }
        });

        isHasSurface = false;

        beepManager = new BeepManager(this);

        // Moves the scan line from the top down to 0.9 of the parent's height. With a 3000 ms
        // duration and RESTART mode, it jumps back to the top every three seconds, forever.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    /**
     * 人脸认证
     */
    private void faceAuth(){
        // Request code 0 is the one authorizationSuccessful acts on. Once all these permissions
        // are granted, the form values are read again there and passed to authentication.
        accessPermissions("获取刷脸登录相关权限",0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO});
    }

    @Override
    protected void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Request code 1 falls to the default branch of authorizationSuccessful, so granting it
        // triggers nothing further here.
        accessPermissions("获得相机权限",1,new String[]{Manifest.permission.CAMERA});
        extra = getIntent().getExtras();

        onKeyBoardListener();

        scanKeyManager = new ScanKeyManager(new ScanKeyManager.OnScanValueListener() {
            @Override
            public void onScanValue(String result) {
                // Ignores scans while the activity is finishing, or while an earlier scan is still
                // being handled.
                if (!isFinishing() && isShowResult) {
                    isGun = true;
                    isShowResult = false;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    // Stores "Gun-QRCode" followed by a timestamp with seconds precision under the
                    // QRCode1 key. The scanned value itself is kept only in scanResult.
                    SharedPreferencesHelper.setParam(mContext, "QRCode1", "Gun-QRCode" + simpleDateFormat.format(System.currentTimeMillis()));
                    scanResult = result;
                    // After two failed face checks, a new scan goes straight to the auth-code
                    // apply request without showing the form.
                    if (faceAuthFailCount > 1) {
                        isInputCode = true;
                        qrCodeVerifyApply();
                    } else {
                        face(result);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event passes through the scan manager first, so scanner input reaches
        // onScanValue. It is still dispatched normally afterwards.
        scanKeyManager.analysisKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    private void qrCodeVerifyApply(){
        CtidCcbParamRequestBean ccbParamRequestBean = new CtidCcbParamRequestBean();
        ccbParamRequestBean.setApl_Exmp_ID("0014");

            IctidAuthService.ApplyData applyData = new IctidAuthService.ApplyData(0,"00001006","0014");

        // getApplyData runs off the main thread. The request bean is filled in and sent only in
        // onPostExecute, on the main thread.
        new AsyncTask<Void,Integer,Result<String>>() {
            @Override
            protected Result<String> doInBackground(Void... voids) {
                return ctidAuthService.getApplyData(applyData);
            }
            @Override
            protected void onPostExecute(Result<String> result) {
                // The apply data returned by the auth service goes into the picture field of the
                // apply request. The mode then follows isInputCode.
                ccbParamRequestBean.setBase64_Pic_Txn_Inf(result.value);
                if (isInputCode) {
                    ccbParamRequestBean.setCtf_Mnplt_Mode_ID("1");
                } else {
                    ccbParamRequestBean.setCtf_Mnplt_Mode_ID("2");
                }
                ctidRequestBean.setCcbParam(ccbParamRequestBean);
                ctidRequestBean.setTXCODE("CtidQRCodeVerifyApl");
                // Request code 1 brings the reply back to onCtidSuccess, which passes it on to
                // qrCodeVerify.
                ctidPresenter.DownCtid(1, ctidRequestBean);
            }
        }.execute();
    }

    private void qrCodeVerify(String result){
        // The apply reply must be JSON carrying Apl_Aply_TrcNo, which is echoed back in the verify
        // request, and Ctfn_Ahn_Stm_ID, which is passed to both auth-service fetches.
        JSONObject jsonObject = JSON.parseObject(result);
        String apl_aply_trcNo = jsonObject.getString("Apl_Aply_TrcNo");
        String ctfn_ahn_stm_id = jsonObject.getString("Ctfn_Ahn_Stm_ID");
        CtidCcbParamRequestBean ccbParamRequestBean = new CtidCcbParamRequestBean();
        ccbParamRequestBean.setApl_Exmp_ID("0014");
        ccbParamRequestBean.setApl_Aply_TrcNo(apl_aply_trcNo);
        new AsyncTask<Void ,Integer, Pair<Result<String>,Result<String>>>(){
            @Override
            protected Pair<Result<String>, Result<String>> doInBackground(Void... voids) {
                // Wraps the scanned value kept in scanResult with the same two codes used in the
                // apply data.
                IctidAuthService.QRCodeData qrCodeData = new IctidAuthService.QRCodeData(scanResult, "00001006", "0014");
                if (isInputCode) {
                    return new Pair<>(ctidAuthService.getAuthCodeData(ctfn_ahn_stm_id,1),ctidAuthService.getAuthQRCodeData(ctfn_ahn_stm_id,qrCodeData));
                }else{
                    // In face mode there is no auth-code fetch, so the pair's first element is
                    // null. onPostExecute reads it only on the isInputCode branch.
                    return new Pair<>(null,ctidAuthService.getAuthQRCodeData(ctfn_ahn_stm_id,qrCodeData));
                }
            }

            @Override
            protected void onPostExecute(Pair<Result<String>, Result<String>> result) {
                if (isInputCode) {
                    // A non-zero code from the auth-code fetch, or from the QR-code data fetch,
                    // ends the activity with the same "2" status and cancel message the back
                    // button returns, and no verify request is sent.
                    if (result.first.code == 0 && result.second.code == 0) {
                        // In auth-code mode the auth code goes in remark 1 and the picture field
                        // is sent empty.
                        ccbParamRequestBean.setRmrk_1_Rcrd_Cntnt(result.first.value);
                        ccbParamRequestBean.setBase64_Pic_Txn_Inf("");
                        ccbParamRequestBean.setCtf_Mnplt_Mode_ID("1");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("status", "2");
                        intent.putExtra("message", "取消");
                        setResult(RESULT_FIRST_USER, intent);
                        finish();
                        return;
                    }
                } else {
                    // In face mode the picture field carries the value the face check returned in
                    // authentication.
                    ccbParamRequestBean.setBase64_Pic_Txn_Inf(faceBase64String);
                    ccbParamRequestBean.setCtf_Mnplt_Mode_ID("2");
                }

                // Both modes send the QR-code data in remark 2 and the raw scanned value in the
                // reserve field. The verify reply's Rsrv_2_Inf_Dsc is read from that reserve
                // field.
                ccbParamRequestBean.setRmrk_2_Rcrd_Cntnt(result.second.value);
                ccbParamRequestBean.setRsrv_2_Inf_Dsc(scanResult);
                ctidRequestBean.setCcbParam(ccbParamRequestBean);
                ctidRequestBean.setTXCODE("CtidQRCodeVerify");
                // Request code 2 brings the reply to onCtidSuccess, which decrypts it and finishes
                // the activity.
                ctidPresenter.DownCtid(2, ctidRequestBean);
            }
        }.execute();



    }

    /**
     * 软键盘监听
     */
    private void onKeyBoardListener() {

        // Keeps isInput in step with the soft keyboard's visibility.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("软键盘", "键盘显示 高度" + height);
                isInput = true;
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("软键盘", "键盘隐藏 高度" + height);
                isInput = false;
            }
        });
    }

    /**
     * 显示认证信息输入框
     */
    private void face(String qrCode){
        // Shows the form for the scanned code. The next step waits for the user to press the
        // button.
        this.qrCode = qrCode;
        rlAuth.setVisibility(View.VISIBLE);
    }

    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        // Only permission request 0 (the face-check set) starts a step. Other codes, such as the
        // camera request 1 from init, do nothing here.
        switch (permissionsrequestCode){
            case 0:
                String nameStr = ed_name.getText().toString();
                String idStr = ed_id.getText().toString();
                String phoneStr = et_phone.getText().toString();
                authentication(nameStr, idStr, phoneStr);
                break;
            default:
                break;
        }

    }

    private void authentication(String truename, String idCard, String mobile){
        // Runs authentication type 4 with the entered name, ID-card number and mobile. All other
        // string arguments are passed empty.
        AuthenController.getController().authenFromTypes(4,
                getApplication(),mContext, "",truename,idCard,"","",mobile,"",new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... t) {
                        // The success callback is expected to carry at least two models. The
                        // second one holds the encrypted picture data.
                        MySignContractSJPX03Model mySignContractSJPX03Model = (MySignContractSJPX03Model) t[1];
                        rlAuth.setVisibility(View.GONE);
                        // A successful face check switches to face-picture mode before the apply
                        // request is sent.
                        isInputCode = false;
                        faceBase64String = mySignContractSJPX03Model.getBase64_Ecrp_Txn_Inf();
                        qrCodeVerifyApply();
                    }

                    @Override
                    public void identifyFail(String... err) {
                        // Re-opens the scanner gate only if the flow began with a scan.
                        if (isGun) {
                            isShowResult = true;
                        }
                        faceAuthFailCount++;
                        ToastUtils.show(mContext, "人脸验证失败", Toast.LENGTH_SHORT);
                        // Worked case: the first failure raises the count to 1 and retries
                        // authentication at once with the current form values. A second failure
                        // raises it to 2, hides the form and falls back to auth-code mode.
                        if (faceAuthFailCount < 2) {
                            String nameStr = ed_name.getText().toString();
                            String idStr = ed_id.getText().toString();
                            String phoneStr = et_phone.getText().toString();
                            authentication(nameStr, idStr, phoneStr);
                        } else {
                            isInputCode = true;
                            rlAuth.setVisibility(View.GONE);
                            qrCodeVerifyApply();
                        }

                    }

                    @Override
                    public void identifyCancle() {
                    }
                });

    }

    @Override
    public void onCtidSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 1:
                // The apply reply's JSON feeds the verify step.
                qrCodeVerify(result);
                break;
            case 2:
                // The verify reply is decrypted before parsing. Its Rsrv_2_Inf_Dsc field becomes
                // the value returned to the caller.
                String dret_enc_inf = EncryptUtils.getInstance().syyDecryptResponseBody(result);
                String Rsrv_2_Inf_Dsc = JSON.parseObject(dret_enc_inf).getString("Rsrv_2_Inf_Dsc");
                requestIdCardData(Rsrv_2_Inf_Dsc);
                break;
        }
    }

    @Override
    public void onCtidFailure(int requestCode,String type) {

    }

    private void requestIdCardData(String bid){
        // A successful verification returns status "0" under RESULT_FIRST_USER, the same result
        // code used for cancelling. Callers must check the status extra to tell the two apart.
        setResult(RESULT_FIRST_USER, new Intent().putExtra("status", "0").putExtra(EXTRA_STRING, bid));
        finish();
    }

}
