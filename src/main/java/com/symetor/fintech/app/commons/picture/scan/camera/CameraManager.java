package com.symetor.fintech.app.commons.picture.scan.camera;

/**
 * Camera of the QR scanner. The CTID scan screen only declares a field of it and takes its codes
 * from a scanner gun, so no member is needed.
 */
public class CameraManager {
}
