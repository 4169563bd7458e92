package com.symetor.fintech.commons.map;

/**
 * Told when the GPS switch of the device changes.
 */
public interface GPSInterface {
    void gpsSwitchState(boolean isOpen);
}
