/*
 * Fetches one region's weather with a single asynchronous Retrofit POST and writes temperature,
 * weather text and hint into the caller's views. The callback moves to the activity's UI thread
 * before touching any view and drops the answer if the activity is finishing by then. Failure at
 * any stage, whether building the service, the HTTP answer or the network, leaves the views as
 * they were.
 */
package com.symetor.fintech.commons.map;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Weather of a region, asked of the back end and shown in the given views.
 */
public class WeatherUtils {

    /** Region asked for when none is chosen. */
    public static final String DEFAULT_REGION = "湖南省";

    /**
     * Asks for the region's weather; the views are filled when the answer comes, if the screen is
     * still there. Nothing changes when the back end can't be reached.
     */
    public static void initView(String regionName, final Activity activity, final TextView number, final TextView state,
                                final ImageView icon, final TextView hint) {
        WeatherRequest request = new WeatherRequest();
        request.regionName = TextUtils.isEmpty(regionName) ? DEFAULT_REGION : regionName;
        Call<WeatherResponse> call;
        // Building the service can throw a RuntimeException; the method then returns without
        // sending anything.
        try {
            call = RetrofitClient.getInstance().getApiService(WeatherApi.class).queryWeather(request);
        } catch (RuntimeException e) {
            return;
        }
        call.enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                // Retrofit gives a null body for a non-2xx answer or an empty one, and either case
                // leaves the views untouched.
                final WeatherResponse weather = response.body();
                if (weather == null) {
                    return;
                }
                // Posting through runOnUiThread keeps the view writes on the UI thread, whichever
                // thread the client delivers callbacks on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the runnable because the activity can start finishing
                        // between the answer and this run.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The temperature arrives as text and gets a degree sign appended, so "26"
                        // shows as "26°".
                        number.setText(weather.getTemperature() + "°");
                        state.setText(weather.getWeather());
                        // The weather text doubles as the icon's content description; the icon
                        // image itself is not changed here.
                        icon.setContentDescription(weather.getWeather());
                        hint.setText(weather.getHint());
                    }
                });
            }

            // Network failures are ignored on purpose, matching the rule that nothing changes when
            // the back end can't be reached.
            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
            }
        });
    }

    public interface WeatherApi {
        String BASE_IP = Hosts.getInstance().getBaseUrl();

        @POST("WeatherQuery")
        Call<WeatherResponse> queryWeather(@Body WeatherRequest request);
    }

    /**
     * Its single field is the whole body of the POST.
     */
    public static class WeatherRequest {
        public String regionName;
    }

    /**
     * Filled by the converter from the answer body; every value stays a string, the temperature
     * included.
     */
    public static class WeatherResponse {
        private String regionName;
        private String temperature;
        private String weather;
        private String hint;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
