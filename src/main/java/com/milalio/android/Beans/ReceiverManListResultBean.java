/*
 * Wraps a response whose data is an array of receiver records. Each element has the same shape as
 * AddReceiverResultBean's data, so a list element can be read field for field like a single added
 * receiver.
 */
package com.milalio.android.Beans;

public class ReceiverManListResultBean extends BaseBean {

    ReceiverManListResultData[] data;

    public ReceiverManListResultData[] getData() {
        return data;
    }

    public class ReceiverManListResultData {

        /**
         * Same fields as AddReceiverResultData.
         */
        private int id;
        private int memberId;
        private String receiverAddress;
        private String receiverName;
        private String receiverTel;
        private int defFlag;

        public int getId() {
            return id;
        }

        public int getMemberId() {
            return memberId;
        }

        /**
         * Spelled normally here, while AddReceiverResultData names the same getter
         * getReceiverAdress. Code switching between the two types must change the call.
         */
        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public int getDefFlag() {
            return defFlag;
        }
    }
}
