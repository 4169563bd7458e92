package com.symetor.fintech.app.commons.storage.memory;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps logical screen names ("loginActivity", "ForgetPwdNewActivity") to their activity classes,
 * so commons code can open app screens it cannot name. Filled at app start.
 */
public class ActivityMapData {

    private static final ActivityMapData INSTANCE = new ActivityMapData();
    private final Map<String, Object> mMap = new HashMap<>();

    public static ActivityMapData getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void put(String key, Object value) {
        mMap.put(key, value);
    }
}
