package com.symetor.fintech.app.commons.auth;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

/**
 * What the app itself adds to a face check: the ID number checked and the random code it sent,
 * for matching the back end's later answers, and the face image.
 */
public class MySignContractSJPX03Model extends SignContractSJPX03Model {
    private final String id;
    private final String randomCode;

    public MySignContractSJPX03Model(String id, String randomCode, String base64Image) {
        this.id = id;
        this.randomCode = randomCode;
        setBase64_Ecrp_Txn_Inf(base64Image);
    }

    public String getId() {
        return id;
    }

    public String getRandomCode() {
        return randomCode;
    }
}
