/*
 * Offers a static register hook for an Activity whose body performs no action.
 */
package com.symetor.fintech.app.commons.ga.utils.error;

import android.app.Activity;

public class ErrorHandlerUtils {

    public static void register(Activity mActivity){
    }
}
