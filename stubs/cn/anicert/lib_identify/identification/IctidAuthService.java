/*
 * Stand-in for the CTID reader's service interface (cn.anicert.lib_identify.identification): the
 * blocking calls and the data they are given.
 */
package cn.anicert.lib_identify.identification;

import cn.anicert.lib_identify.third.Result;

public interface IctidAuthService {

    Result<String> getApplyData(ApplyData applyData);

    Result<String> getAuthCodeData(String ctfnAhnStmId, int mode);

    Result<String> getAuthQRCodeData(String ctfnAhnStmId, QRCodeData qrCodeData);

    /** What an identity application is for: the auth mode, the organisation and the application. */
    class ApplyData {
        public final int authMode;
        public final String organizeId;
        public final String appId;

        public ApplyData(int authMode, String organizeId, String appId) {
            this.authMode = authMode;
            this.organizeId = organizeId;
            this.appId = appId;
        }
    }

    /** A scanned CTID QR code with the organisation and application it is checked for. */
    class QRCodeData {
        public final String qrCode;
        public final String organizeId;
        public final String appId;

        public QRCodeData(String qrCode, String organizeId, String appId) {
            this.qrCode = qrCode;
            this.organizeId = organizeId;
            this.appId = appId;
        }
    }
}
