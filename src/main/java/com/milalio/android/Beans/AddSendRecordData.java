/*
 * Wraps the data part of a response for one send record. The record holds sender and receiver
 * names, phones and addresses, a group name, remarks, post_barcode and an id. Unlike the other
 * beans here, data is public, so callers can replace it as well as read it through getData.
 */
package com.milalio.android.Beans;

public class AddSendRecordData extends BaseBean {

    public AddSendRecord data;

    public AddSendRecord getData() {
        return data;
    }

    public class AddSendRecord{
        private String groupName;

        private String postRemarks;

        private String receiverAddress;

        private String receiverName;

        private String receiverTel;

        private String sendAdress;

        private String sendName;

        private String sendTel;

        private String post_barcode;

        /**
         * An int that reads 0 until something writes a value into it.
         */
        private int id;

        public int getId() {
            return id;
        }

        public String getPost_barcode() {
            return post_barcode;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getSendAdress() {
            return sendAdress;
        }

        public String getSendTel() {
            return sendTel;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public String getPostRemarks() {
            return postRemarks;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getSendName() {
            return sendName;
        }

        public String getReceiverName() {
            return receiverName;
        }
    }
}
