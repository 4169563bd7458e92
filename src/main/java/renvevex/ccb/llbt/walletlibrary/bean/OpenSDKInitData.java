package renvevex.ccb.llbt.walletlibrary.bean;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * What the wallet page asks the pay SDK to open: the product, the scene and the page's parameters.
 */
public class OpenSDKInitData {
    private static final OpenSDKInitData INSTANCE = new OpenSDKInitData();

    private String productId;
    private String sceneId;
    private Map<String, Object> thirdParams = new HashMap<>();

    public static OpenSDKInitData getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public Map<String, Object> getThirdParams() {
        return thirdParams;
    }

    public void setThirdParams(Map<String, Object> thirdParams) {
        this.thirdParams = thirdParams;
    }

    /** @return the device model */
    public String getUQPS_Eqmt_Modl() {
        return Build.MODEL;
    }
}
