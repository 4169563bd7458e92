package com.symetor.framework.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.symetor.common.log.MbsLogManager;

/**
 * Dialogs of the framework.
 */
public class CcbDialogUtil {

    /**
     * Shows the message with its error code and, when there is one, the consult code. Without a
     * live activity to show it on, it is only logged.
     */
    public static void showConsultCodeDialog(Context context, String consultCode, String message, String errCode) {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(message) ? "操作失败" : message);
        if (!TextUtils.isEmpty(errCode)) {
            text.append("\n错误码：").append(errCode);
        }
        if (!TextUtils.isEmpty(consultCode)) {
            text.append("\n咨询码：").append(consultCode);
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            MbsLogManager.logW("showConsultCodeDialog without activity: " + text);
            return;
        }
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).show();
    }
}
