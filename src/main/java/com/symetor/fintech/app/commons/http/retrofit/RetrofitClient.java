/*
 * Builds Retrofit API services for interface classes that declare a public static BASE_IP field. A
 * lazily created singleton exposes getApiService, which first looks for an entry keyed by class
 * name. On a miss it reads BASE_IP by reflection and creates the service from a freshly built
 * Retrofit using FastJson conversion. Each Retrofit gets its own new OkHttpClient with logging,
 * encryption, DCE and data-format interceptors, 300-second timeouts and no proxy.
 */
package com.symetor.fintech.app.commons.http.retrofit;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * <p>Title: RetrofitClient
 * <p/>
 * <p>Description: 封装Retrofit客户端
 * <p/>
 */
public class RetrofitClient {

    private static final int DEFAULT_TIMEOUT = 300;  //超时时间,单位为秒

    /**
     * Keyed by fully qualified class name. ConcurrentHashMap rejects null keys, so
     * clearApiServices(null) throws rather than doing nothing.
     */
    private static Map<String, Class> apiServices = new ConcurrentHashMap();

    //构造方法私有
    private RetrofitClient() {
    }

    //在首次访问时创建单例
    private static class SingletonHolder {
        /**
         * The holder idiom creates the instance once, on the first getInstance call, under the
         * JVM's class-initialization locking.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    //获取单例
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void clearApiServices(String cls) {
        apiServices.remove(cls);
    }

    public void clearApiServices() {
        apiServices.clear();
    }

    /**
     * 获取OkHttpClient  实现添加拦截器
     */
    private OkHttpClient getOkHttpClient() {


        // Application interceptors run in the order they are added. Logging is outermost, so it
        // records a request before the later interceptors change it and a response after they have
        // processed it.
        OkHttpClient okClient = new OkHttpClient.Builder()
                //日志打印拦截器
                .addInterceptor(new HttpLoggingInterceptor(new CcbftHttpLogger()).
                        setLevel(HttpLoggingInterceptor.Level.BODY))
                //请求响应相关的拦截器
                .addInterceptor(new HttpEncryptionInterceptor())
                //DCE加解密拦截器
                .addInterceptor(new HttpDCEEncryptionInterceptor())
                //请求响应相关的拦截器
                .addInterceptor(new HttpFormatDataInterceptor())
                //网络请求的connect、read、write超时时间
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                //禁用请求代理
                .proxy(Proxy.NO_PROXY)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform's default HttpsURLConnection verifier, so host
                        // checks match the default behaviour.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                }).build();

        return okClient;
    }

    /**
     * 获取Retrofit对象
     */
    public Retrofit getRetrofit(String baseUrl) {
        // A new OkHttpClient is built on every call, so separate Retrofit instances share no
        // connection pool or interceptor instances.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        return retrofit;
    }


    @SuppressWarnings("unchecked")
    public <T> T getApiService(Class<T> apiClass) {
        T apiService;
        // A stored entry is returned as is, cast to T without checking.
        if (apiServices.get(apiClass.getName()) != null) {
            apiService = (T) apiServices.get(apiClass.getName());
            return apiService;
        } else {
            String baseUrl = null;
            try {
                // getField finds only public fields, and get(null) requires the field to be
                // static. If the field is missing or inaccessible, the exception is printed,
                // baseUrl stays null, and Retrofit's builder then rejects it inside getRetrofit.
                baseUrl = (String) apiClass.getField("BASE_IP").get(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // On a miss, each call creates a new service and a new client.
            apiService = getRetrofit(baseUrl).create(apiClass);
            return apiService;
        }
    }
}
