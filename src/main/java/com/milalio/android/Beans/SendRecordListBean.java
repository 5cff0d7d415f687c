/*
 * Wraps a response whose data is an array of sent-record entries. Each entry has ids, memberId and
 * postId, a barcode, receiver details, and creation and update times as longs. Every field is read
 * through a getter.
 */
package com.milalio.android.Beans;

public class SendRecordListBean extends BaseBean {

    SendRecordListData[] data;

    public SendRecordListData[] getData() {
        return data;
    }

    public class SendRecordListData {

        private long createTime;
        /**
         * A boolean here, unlike the int defFlag in the sender and receiver beans, so it is read
         * with isDefFlag.
         */
        private boolean defFlag;
        private int id;
        private int memberId;
        private String postBarcode;
        private int postId;
        private String receiverAddress;
        private String receiverName;
        private String receiverTel;
        private long updateTime;

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public boolean isDefFlag() {
            return defFlag;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getId() {
            return id;
        }

        public int getPostId() {
            return postId;
        }

        /**
         * Returns the postBarcode field under a shorter name.
         */
        public String getBarcode() {
            return postBarcode;
        }

        public int getMemberId() {
            return memberId;
        }
    }
}
