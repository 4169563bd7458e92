/*
 * Holds a single DataBean under the field data; nothing is checked, so data and every member
 * inside it stay null until a setter stores a value.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

/**
 * Who the wallet page asks the face check for.
 */
public class ActivateFaceRecognitionData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries the person's details as five plain strings, and each setter stores its argument
     * unchanged, null included.
     */
    public static class DataBean {
        private String Name;
        private String Phone;
        private String Identity;
        private String CstId;
        /**
         * Kept as one opaque string; nothing in these classes parses or splits it, so whatever
         * format it has is left to the code that reads it.
         */
        private String Comm_Auth_Fields;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String identity) {
            Identity = identity;
        }

        public String getCstId() {
            return CstId;
        }

        public void setCstId(String cstId) {
            CstId = cstId;
        }

        public String getComm_Auth_Fields() {
            return Comm_Auth_Fields;
        }

        public void setComm_Auth_Fields(String comm_Auth_Fields) {
            Comm_Auth_Fields = comm_Auth_Fields;
        }
    }
}
