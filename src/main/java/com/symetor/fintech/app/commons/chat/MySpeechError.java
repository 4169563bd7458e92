/*
 * Wraps a SpeechRecognizer error code together with a message that describe() picks once, in the
 * constructor. The getters return both, and toString joins them for display.
 */
package com.symetor.fintech.app.commons.chat;

import android.speech.SpeechRecognizer;

/**
 * A speech recognition error: the recognizer's code and its text.
 */
public class MySpeechError {
    private final int errorCode;
    private final String description;

    public MySpeechError(int errorCode) {
        this.errorCode = errorCode;
        this.description = describe(errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Several codes share one message. The network, network-timeout and server errors map to one
     * text, and no-match and speech-timeout map to another. Any code not listed here, ERROR_CLIENT
     * among them, falls to the default text.
     */
    private static String describe(int code) {
        switch (code) {
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER:
                return "网络连接发生异常";
            case SpeechRecognizer.ERROR_AUDIO:
                return "录音发生错误";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "没有录音权限";
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "没有检测到语音";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "识别服务忙";
            default:
                return "语音识别出错";
        }
    }

    @Override
    public String toString() {
        // For ERROR_INSUFFICIENT_PERMISSIONS (code 9), this gives the permission message followed
        // by ".(错误码:9)".
        return description + ".(错误码:" + errorCode + ")";
    }
}
