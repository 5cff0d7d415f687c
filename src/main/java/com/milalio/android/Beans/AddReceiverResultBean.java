/*
 * Wraps the data part of a response describing one receiver record: its id, owning memberId,
 * address, name, phone and defFlag. There are no setters, so these values are only filled by
 * whatever writes the fields directly.
 */
package com.milalio.android.Beans;

public class AddReceiverResultBean extends BaseBean {

    AddReceiverResultData data;

    public AddReceiverResultData getData() {
        return data;
    }

    public class AddReceiverResultData {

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
         * Callers must use this spelling. The method returns the field receiverAddress.
         */
        public String getReceiverAdress() {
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
