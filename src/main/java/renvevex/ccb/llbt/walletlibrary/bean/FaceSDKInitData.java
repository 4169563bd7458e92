/*
 * Keeps one shared set of face check settings for the whole process: the host Application, a key,
 * and two strings that start with fixed defaults. Callers read and replace them through plain
 * getters and setters, so whatever was set last is what every later reader sees.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

import android.app.Application;

/**
 * Settings of the wallet's face check, set by the host app. The channel and transaction start as
 * the app's own face check's.
 */
public class FaceSDKInitData {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * works on the same fields.
     */
    private static final FaceSDKInitData INSTANCE = new FaceSDKInitData();

    /**
     * Stays null until the host calls setApplication.
     */
    private Application application;
    private String esafe_key;
    private String Stm_Chnl_ID = "1351";
    private String Stm_Chnl_Txn_CD = "FACE-CQZW";

    public static FaceSDKInitData getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getEsafe_key() {
        return esafe_key;
    }

    public void setEsafe_key(String esafe_key) {
        this.esafe_key = esafe_key;
    }

    public String getStm_Chnl_ID() {
        return Stm_Chnl_ID;
    }

    public void setStm_Chnl_ID(String stm_Chnl_ID) {
        Stm_Chnl_ID = stm_Chnl_ID;
    }

    public String getStm_Chnl_Txn_CD() {
        return Stm_Chnl_Txn_CD;
    }

    public void setStm_Chnl_Txn_CD(String stm_Chnl_Txn_CD) {
        Stm_Chnl_Txn_CD = stm_Chnl_Txn_CD;
    }
}
