/*
 * Wraps a login response whose data holds a Token string, the default sender record and the member
 * profile. UserData is reached through getUserData rather than getData. Member and DefSender are
 * inner classes of UserData, two levels below LoginBean. Every field is read through a getter and
 * none has a setter.
 */
package com.milalio.android.Beans;

public class LoginBean extends BaseBean {
    UserData data;

    public UserData getUserData() {
        return data;
    }

    public class UserData {
        /**
         * Capitalised and package-private. getToken returns it.
         */
        String Token;
        DefSender defSender;
        Member member;

        public DefSender getDefSender() {
            return defSender;
        }

        public Member getMember() {
            return member;
        }

        public String getToken() {
            return Token;
        }

        public class Member {

            private String address;
            /**
             * Kept as a String here, while the list beans keep createTime as a long.
             */
            private String createTime;
            private String email;
            private String gender;
            private String headImage;
            private int id;
            private String ip;
            private String nickname;
            private String port;
            private String tel;
            private String updateTime;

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

            public String getUpdateTime() {
                return updateTime;
            }
        }

        /**
         * Same sender fields as AddSenderResultData, plus createTime and updateTime as strings.
         */
        public class DefSender {

            private String createTime;
            /**
             * An int flag here as well. Only SendRecordListData stores defFlag as a boolean.
             */
            private int defFlag;
            private int id;
            private int memberId;
            private String sendAdress;
            private String sendName;
            private String sendTel;
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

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

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
