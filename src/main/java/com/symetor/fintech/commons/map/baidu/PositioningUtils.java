/*
 * Runs a locate-once cycle: start registers this object with every enabled provider, and the first
 * onLocationChanged unregisters it from all of them. A background thread then builds the
 * LocationInfoBean through toBean. Because this object is its own listener, one removeUpdates call
 * clears every provider's registration. A request that never gets a fix stays registered until
 * unbindService is called.
 */
package com.symetor.fintech.commons.map.baidu;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Locating on Android's LocationManager: the first fix of any enabled provider is turned into an
 * address by the Geocoder (off the main thread) and handed to the listener on the main thread.
 * Without the location permission or any fix, the listener is not called.
 */
public class PositioningUtils implements LocationListener {

    public interface OnListener {
        void result(LocationInfoBean location);
    }

    private final Activity mActivity;
    private final OnListener mListener;
    private final LocationManager mManager;

    /**
     * Starts locating at once.
     */
    public PositioningUtils(Activity activity, OnListener listener) {
        mActivity = activity;
        mListener = listener;
        mManager = (LocationManager) activity.getApplicationContext().getSystemService(Activity.LOCATION_SERVICE);
        start();
    }

    public void start() {
        // Clears earlier registrations first, so calling start again restarts the search instead
        // of adding to old requests.
        stop();
        try {
            // Only enabled providers are returned; when none is enabled nothing is requested and
            // the listener is never called.
            for (String provider : mManager.getProviders(true)) {
                // Zero minimum time and distance take fixes as often as the provider gives them;
                // the main looper makes onLocationChanged run on the UI thread.
                mManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: nothing to report.
        }
    }

    /**
     * Stops locating.
     */
    public void unbindService() {
        stop();
    }

    private void stop() {
        mManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Unregistering before anything else makes the first fix end the search.
        stop();
        // Geocoder.getFromLocation blocks on I/O, so it runs on a new thread instead of the main
        // thread that delivered this callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocationInfoBean bean = toBean(location);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time, because geocoding can take long enough for the
                        // activity to be closed meanwhile.
                        if (!mActivity.isFinishing()) {
                            mListener.result(bean);
                        }
                    }
                });
            }
        }).start();
    }

    private LocationInfoBean toBean(Location location) {
        LocationInfoBean bean = new LocationInfoBean();
        bean.setLongitude(location.getLongitude());
        bean.setLatitude(location.getLatitude());
        try {
            // Asks for at most one address, with names in the Chinese locale.
            List<Address> addresses = new Geocoder(mActivity, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                bean.setProvince(address.getAdminArea());
                bean.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                bean.setDistrict(address.getSubLocality());
                // The index is -1 when the address has no lines, and the address then stays null.
                bean.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                bean.setAoiName(address.getFeatureName());
                // Copied only when the geocoder's extras carry an adcode; otherwise the bean keeps
                // its "" default.
                if (address.getExtras() != null && address.getExtras().getString("adcode") != null) {
                    bean.setAdcode(address.getExtras().getString("adcode"));
                }
            }
        } catch (Exception e) {
            // No geocoder or no network: the fix goes out without its address.
        }
        // Holds only the coordinates when the geocoder threw or found no address.
        return bean;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
