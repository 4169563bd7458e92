package com.symetor.framework.app;

import android.app.Activity;

/**
 * Base activity of the framework's own screens. It is a plain Activity, so a screen may set any
 * theme before super.onCreate; CcbActivityManager tracks it like every other activity.
 */
public class CcbActivity extends Activity {
}
