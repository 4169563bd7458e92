package com.symetor.js;

/**
 * The framework's JS bridge type. The wallet page only declares a field of it; the bridge the page
 * uses is WalletMainActivity's own.
 */
public class CcbAndroidJsInterface {
}
