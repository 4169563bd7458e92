package com.symetor.fintech.app.commons.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.http.api.ApiService;
import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the HTTP presenters. A transaction goes out asynchronously through {@link ApiService};
 * its answer reaches the view on the main thread: the result to the success callback, or the
 * back end's message to the failure callback (to the view's toast when there is none). While a
 * request runs, the view's loading dialog shows unless {@link #setShowLoading} turned it off.
 */
public abstract class BaseHttpPresenter<V extends IHttpUiView> {
    /**
     * Code handed to the failure callback when no answer came from the back end.
     */
    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    private static ApiService sApi;

    protected final V mView;
    private boolean mShowLoading = true;

    public BaseHttpPresenter(V view) {
        mView = view;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }

    public interface Success<T> {
        void onSuccess(T data);
    }

    public interface Failure {
        void onFailure(String code, String msg);
    }

    protected <T> void send(String txCode, Object body, Class<T> type, Success<T> success, Failure failure) {
        send(0, txCode, body, type, success, failure);
    }

    /**
     * Sends one transaction.
     *
     * @param type    class the answer's "data" is read into (String gives its JSON text)
     * @param failure may be null: the message is then shown as a toast
     */
    protected <T> void send(int requestCode, String txCode, Object body, final Class<T> type,
                            final Success<T> success, final Failure failure) {
        final boolean loading = mShowLoading;
        mView.setNetworkStackTag(requestCode);
        if (loading) {
            mView.onHttpLoadingDialogShow();
        }
        api().send(txCode, body).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject answer = response.body();
                if (answer == null) {
                    String code = String.valueOf(response.code());
                    deliver(loading, () -> fail(failure, code, "服务异常(" + code + ")"));
                } else if (!"0".equals(answer.getString("code"))) {
                    deliver(loading, () -> fail(failure, answer.getString("code"), answer.getString("msg")));
                } else {
                    try {
                        T data = convert(answer.get("data"), type);
                        deliver(loading, () -> success.onSuccess(data));
                    } catch (RuntimeException e) {
                        deliver(loading, () -> fail(failure, "DATA_ERROR", "数据解析失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                deliver(loading, () -> fail(failure, NETWORK_ERROR, "网络连接失败，请稍后重试"));
            }
        });
    }

    private void fail(Failure failure, String code, String msg) {
        if (failure != null) {
            failure.onFailure(code, msg);
        } else {
            mView.showToast(msg);
        }
    }

    /**
     * Runs the result on the main thread, after dismissing the loading dialog.
     */
    private void deliver(final boolean loading, final Runnable result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loading) {
                mView.onHttpLoadingDialogDismiss();
            }
            result.run();
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object data, Class<T> type) {
        if (type == String.class) {
            return (T) (data instanceof String ? data : JSON.toJSONString(data));
        }
        return data instanceof JSON ? JSON.toJavaObject((JSON) data, type) : type.cast(data);
    }

    private static synchronized ApiService api() {
        if (sApi == null) {
            sApi = RetrofitClient.getInstance().getApiService(ApiService.class);
        }
        return sApi;
    }
}
