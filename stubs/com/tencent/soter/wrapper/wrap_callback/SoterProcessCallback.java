/*
 * Stand-in for Tencent Soter's process callback (com.tencent.soter.wrapper.wrap_callback).
 */
package com.tencent.soter.wrapper.wrap_callback;

import android.support.annotation.NonNull;

public interface SoterProcessCallback<T> {
    void onResult(@NonNull T result);
}
