/*
 * A started service that sends one asynchronous POST to InternetIpQuery through the shared
 * RetrofitClient. It passes the returned ip to the "/GASPD/setInternetIp" route, then stops with
 * the startId of the command. Every outcome ends in stopSelf(startId): a call that cannot be
 * built, an empty body, or a network failure. START_NOT_STICKY keeps the system from restarting
 * it.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;
import com.symetor.fintech.app.commons.router.core.CCBRouter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Finds the device's public IP address, as the back end sees it, keeps it under the route
 * "/GASPD/getInternetIp" and stops.
 */
public class InternetIpService extends Service {

    public static void start(Context context) {
        // Each call delivers a new start command, so each call makes its own request.
        context.startService(new Intent(context, InternetIpService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Call<IpResponse> call;
        try {
            // Creating the API or the call may throw at runtime. The service then stops at once
            // instead of leaving the command open.
            call = RetrofitClient.getInstance().getApiService(IpApi.class).queryIp(new IpRequest());
        } catch (RuntimeException e) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // enqueue returns immediately. Retrofit on Android delivers these callbacks on the main
        // thread.
        call.enqueue(new Callback<IpResponse>() {
            @Override
            public void onResponse(Call<IpResponse> call, Response<IpResponse> response) {
                // A non-2xx response has no body and is skipped. A body without an ip still
                // reaches the route, as null.
                if (response.body() != null) {
                    CCBRouter.getInstance().build("/GASPD/setInternetIp").withString("internetIp", response.body().getIp()).go();
                    LogUtils.d("internet ip " + response.body().getIp());
                }
                // stopSelf(startId) only stops the service if no newer start arrived, so
                // overlapping starts each finish their own request.
                stopSelf(startId);
            }

            @Override
            public void onFailure(Call<IpResponse> call, Throwable t) {
                stopSelf(startId);
            }
        });
        // If the process is killed, the service is not restarted to retry.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    public interface IpApi {
        String BASE_IP = Hosts.getInstance().getBaseUrl();

        @POST("InternetIpQuery")
        Call<IpResponse> queryIp(@Body IpRequest request);
    }

    /** Empty request: the answer depends only on where it comes from. */
    public static class IpRequest {
    }

    public static class IpResponse {
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
