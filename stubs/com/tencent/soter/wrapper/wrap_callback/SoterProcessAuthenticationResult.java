/*
 * Stand-in for Tencent Soter's authenticate-and-sign result (com.tencent.soter.wrapper.wrap_callback).
 * On success its data is the signature over the challenge.
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessAuthenticationResult extends SoterProcessResultBase<SoterProcessAuthenticationResult.SoterSignatureResult> {

    public SoterProcessAuthenticationResult(int errCode, String errMsg, SoterSignatureResult extData) {
        super(errCode, errMsg, extData);
    }

    /**
     * The signed JSON (challenge, fid, cpu id, counter) and its signature by the scene's auth key.
     */
    public static class SoterSignatureResult {
        private final String fid;
        private final String cpuId;
        private final String rawValue;
        private final String signature;

        public SoterSignatureResult(String fid, String cpuId, String rawValue, String signature) {
            this.fid = fid;
            this.cpuId = cpuId;
            this.rawValue = rawValue;
            this.signature = signature;
        }

        public String getFid() {
            return fid;
        }

        public String getCpuId() {
            return cpuId;
        }

        public String getRawValue() {
            return rawValue;
        }

        public String getSignature() {
            return signature;
        }

        @Override
        public String toString() {
            return "SoterSignatureResult{rawValue=" + rawValue + ", signature=" + signature + "}";
        }
    }
}
