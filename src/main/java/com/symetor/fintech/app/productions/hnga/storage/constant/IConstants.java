package com.symetor.fintech.app.productions.hnga.storage.constant;

/**
 * App-wide constants holder; screens and adapters implement it to share the constants.
 */
public interface IConstants {
}
