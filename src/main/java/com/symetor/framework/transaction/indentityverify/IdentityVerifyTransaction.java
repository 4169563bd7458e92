package com.symetor.framework.transaction.indentityverify;

import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;
import com.symetor.framework.transaction.RunUiThreadResultListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request of the identity verification transactions: its public fields are the request's JSON
 * fields; send() posts them and hands the answer to the listener on the UI thread.
 */
public abstract class IdentityVerifyTransaction<T> {

    private transient boolean showUi = true;

    /**
     * Last chance for a subclass to change the fields before they are sent.
     */
    protected void overrideParams() {
    }

    /**
     * @param showUi false: errors are not shown to the user
     */
    public void setShowUi(boolean showUi) {
        this.showUi = showUi;
    }

    protected abstract Call<T> createCall(IdentityVerifyApi api);

    public void send(final RunUiThreadResultListener<T> listener) {
        overrideParams();
        Call<T> call;
        try {
            call = createCall(RetrofitClient.getInstance().getApiService(IdentityVerifyApi.class));
        } catch (RuntimeException e) {
            // No back end address: nothing can be sent.
            listener.deliver(null, e, showUi);
            return;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.deliver(response.body(), null, showUi);
                } else {
                    listener.deliver(null, new IOException("HTTP " + response.code()), showUi);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.deliver(null, t instanceof Exception ? (Exception) t : new Exception(t), showUi);
            }
        });
    }
}
