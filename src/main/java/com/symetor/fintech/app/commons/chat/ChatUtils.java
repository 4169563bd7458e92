package com.symetor.fintech.app.commons.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Voice input on Android's SpeechRecognizer. Results reach the listener as JSON {"result": text},
 * partial ones with isLast false, the final one with isLast true. Android's results each repeat
 * all heard so far, so each hands on only what is new since the last partial one. A final result
 * that repeats the partials is new in nothing and hands on an empty result; only when nothing was
 * heard at all is the final answer empty.
 */
public class ChatUtils {

    /** Init code when the device has no recognition service. */
    public static final int INIT_NO_SERVICE = 1;

    private static final ChatUtils sInstance = new ChatUtils();
    private SpeechRecognizer mRecognizer;
    private ChatRecognizerListener mListener;
    /** The text heard so far in this utterance, as the last partial result gave it. */
    private String mHeard = "";

    public static ChatUtils getInstance() {
        return sInstance;
    }

    public void setChatRecognizerListener(ChatRecognizerListener listener) {
        mListener = listener;
    }

    /**
     * Creates the recognizer; the listener hears Init(0) or InitError(code).
     */
    public void ChatSpeechRecognizerInit(Context context) {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            if (mListener != null) {
                mListener.InitError(INIT_NO_SERVICE);
            }
            return;
        }
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        mRecognizer.setRecognitionListener(new Listener());
        if (mListener != null) {
            mListener.Init(0);
        }
    }

    public void ChatSpeechRecognizerStart() {
        if (mRecognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        mHeard = "";
        mRecognizer.startListening(intent);
    }

    public void RecognizerStopListening() {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
            if (mListener != null) {
                mListener.onBeginOfSpeech();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (mListener != null) {
                mListener.onVolumeChanged((int) rmsdB, null);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            if (mListener != null) {
                mListener.onEndOfSpeech();
            }
        }

        @Override
        public void onError(int error) {
            if (mListener != null) {
                mListener.onError(new MySpeechError(error));
            }
        }

        @Override
        public void onResults(Bundle results) {
            deliver(results, true);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            deliver(partialResults, false);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            if (mListener != null) {
                mListener.onEvent(eventType, 0, 0, params);
            }
        }

        private void deliver(Bundle bundle, boolean isLast) {
            ArrayList<String> texts = bundle == null ? null : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            if (mListener == null) {
                return;
            }
            String heard = mHeard;
            mHeard = isLast ? "" : text;
            String unseen = text.startsWith(heard) ? text.substring(heard.length()) : text;
            deliver(unseen, isLast, heard.isEmpty() && text.isEmpty());
        }

        private void deliver(String text, boolean isLast, boolean nothingHeard) {
            try {
                mListener.onResult(nothingHeard ? "" : new JSONObject().put("result", text).toString(), isLast);
            } catch (JSONException e) {
                mListener.onResult("", isLast);
            }
        }
    }

    public interface ChatRecognizerListener {
        void onBeginOfSpeech();

        void onError(MySpeechError error);

        void onEndOfSpeech();

        void onResult(String results, boolean isLast);

        void onVolumeChanged(int volume, byte[] data);

        void onEvent(int eventType, int arg1, int arg2, Bundle obj);

        void onWakeUp(String message, int code);

        void Init(int code);

        void InitError(int code);
    }
}
