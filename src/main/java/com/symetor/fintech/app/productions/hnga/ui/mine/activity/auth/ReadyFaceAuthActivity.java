/*
 * Shows the name and masked certificate number to be checked, then waits for the start button. The
 * button only requests permissions. Once they are granted, the face check is handed to
 * LoadHnFaceFlagPresenter, which reports back through OnFaceVerifyCallback. On success, a
 * FaceUpdateLevelPrestener is created, and its listener closes both route screens and this one. On
 * failure the screen only shows a toast, so the user can start again.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc70010RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.jump.LoadHnFaceFlagPresenter;
import com.symetor.fintech.app.productions.hnga.ui.mine.FaceUpdateLevelPrestener;

/**
 * Face step of the real-name upgrade: shows whose face is checked (the "bean" request, else the
 * logged-in user), runs the face check and, once it passed, raises the level; the route screens
 * close with it.
 */
public class ReadyFaceAuthActivity extends YnBaseActivity implements LoadHnFaceFlagPresenter.OnFaceVerifyCallback {
    /**
     * Created in init() and reused by every attempt, with this activity as its callback.
     */
    private LoadHnFaceFlagPresenter facePresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_ready_face_auth;
    }

    @Override
    protected void initView() {
        // The "bean" extra is optional. A null bean or a blank field falls back, field by field,
        // to the logged-in user in MemoryData, so the name and the number may come from different
        // sources.
        GspUc70010RequestBean bean = (GspUc70010RequestBean) getIntent().getSerializableExtra("bean");
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        String name = bean != null && !TextUtils.isEmpty(bean.getUserName()) ? bean.getUserName() : user.getUserName();
        // Numbers longer than 10 characters are masked: an 18-character number keeps its first 6
        // and last 4 characters with eight asterisks between, 6 + 8 + 4 = 18 shown. Shorter
        // numbers and null are passed through unchanged.
        String certNo = bean != null && !TextUtils.isEmpty(bean.getCertNo()) ? bean.getCertNo() : user.getCertNo();
        ((TextView) findViewById(R.id.tv_face_name)).setText(name);
        ((TextView) findViewById(R.id.tv_face_cert_no)).setText(certNo != null && certNo.length() > 10
                ? certNo.substring(0, 6) + "********" + certNo.substring(certNo.length() - 4) : certNo);
        findViewById(R.id.btn_start_face).setOnClickListener(this);
    }

    @Override
    protected void init() {
        facePresenter = new LoadHnFaceFlagPresenter();
        // The callback is set before handle() can run, because handle() is only reached from a
        // permission grant.
        facePresenter.setFaceVerifyCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_start_face) {
            // Request code 1. The face check itself starts in authorizationSuccessful, not here.
            accessPermissions("人脸识别需要使用相机和麦克风", 1, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    protected void authorizationSuccessful(int requestCode) {
        // requestCode is not inspected, so any grant reported to this activity starts a face
        // check.
        super.authorizationSuccessful(requestCode);
        ServiceInfoResponseBean faceFlag = new ServiceInfoResponseBean();
        // A fresh bean carries only the face-handle flag "00" for the presenter.
        faceFlag.setFaceHandleFlag("00");
        facePresenter.handle(faceFlag, this);
    }

    @Override
    public void onFaceVerifySuccess() {
        FaceUpdateLevelPrestener levelPresenter = new FaceUpdateLevelPrestener(this);
        // The listener is set before the query call, so it is already in place when the presenter
        // reports back.
        levelPresenter.setFaceSuccessListener(() -> {
            showToast("实人认证成功");
            // The route screens are finished through AppManager before this activity, so Back does
            // not return to them.
            AppManager.getAppManager().finishActivity(PersonAuthRouteActivity.class);
            AppManager.getAppManager().finishActivity(LegalAuthRouteActivity.class);
            finish();
        });
        levelPresenter.appsConvoyFaceVerifyQueryHttpSuccess();
    }

    @Override
    public void onFaceVerifyFailure() {
        // Nothing is reset or disabled, so tapping start again repeats the permission request and
        // the check.
        showToast("人脸核验未通过，请重试");
    }
}
