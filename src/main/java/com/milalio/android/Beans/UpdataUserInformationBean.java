/*
 * Wraps a response holding the member profile returned after an update. Its fields match
 * LoginBean's Member without updateTime, so the result can refresh a profile read from login,
 * except for that field.
 */
package com.milalio.android.Beans;

public class UpdataUserInformationBean extends BaseBean {
    UpdateUserInformationData data;

    public UpdateUserInformationData getData() {
        return data;
    }

    public class UpdateUserInformationData{

        private String address;
        private String createTime;
        private String email;
        private String gender;
        private String headImage;
        /**
         * An int id, as in LoginBean's Member. createTime above stays a String.
         */
        private int id;
        private String ip;
        private String nickname;
        private String port;
        private String tel;

        public String getAddress() {
            return address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPort() {
            return port;
        }

        public String getTel() {
            return tel;
        }
    }
}
