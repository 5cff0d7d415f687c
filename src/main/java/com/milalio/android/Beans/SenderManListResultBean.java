/*
 * Wraps a response whose data is an array of sender records. Each record has the fields of
 * AddSenderResultData plus senderFax. Every field is read-only through a getter.
 */
package com.milalio.android.Beans;

public class SenderManListResultBean extends BaseBean {

    SenderManListResultData[] data;

    public SenderManListResultData[] getData() {
        return data;
    }

    public class SenderManListResultData {

        private int id;
        private int memberId;
        private String sendAdress;
        private String sendName;
        private String sendTel;
        private String senderFax;

        public String getSenderFax() {
            return senderFax;
        }

        /**
         * Declared after the senderFax getter, but it is an ordinary int field that getDefFlag
         * returns.
         */
        private int defFlag;

        public int getDefFlag() {
            return defFlag;
        }

        public int getId() {
            return id;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getSendAdress() {
            return sendAdress;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendTel() {
            return sendTel;
        }
    }
}
