/*
 * Reports to the view whether the GPS provider is on each time the system broadcasts a change of
 * location providers. The receiver is registered in the constructor and stays registered until
 * onDestroy.
 */
package com.symetor.fintech.commons.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Watches the device's location switches and tells the view whether GPS is on after each change.
 */
public class GPSPresenter {

    private final Context mContext;
    private final BroadcastReceiver mReceiver;

    public GPSPresenter(Context context, final GPSInterface view) {
        mContext = context;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // A missing LocationManager is reported as GPS off.
                view.gpsSwitchState(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void onDestroy() {
        // Must run once per presenter: a second call throws, because the receiver is no longer
        // registered.
        mContext.unregisterReceiver(mReceiver);
    }
}
