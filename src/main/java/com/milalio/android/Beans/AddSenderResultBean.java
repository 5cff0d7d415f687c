/*
 * Wraps the data part of a response describing one sender record: id, memberId, sendAdress, name,
 * phone and defFlag. All of these are read-only through getters.
 */
package com.milalio.android.Beans;

public class AddSenderResultBean extends BaseBean {

    AddSenderResultData data;

    public AddSenderResultData getData() {
        return data;
    }

    public class AddSenderResultData {

        private int id;
        private int memberId;
        private String sendAdress;
        private String sendName;
        private String sendTel;
        /**
         * An int flag, whereas SendRecordListData keeps its defFlag as a boolean.
         */
        private int defFlag;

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

        public int getDefFlag() {
            return defFlag;
        }
    }
}
