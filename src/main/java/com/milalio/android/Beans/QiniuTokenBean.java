/*
 * Wraps a response whose data carries a single token string.
 */
package com.milalio.android.Beans;

public class QiniuTokenBean extends BaseBean {
    QiniuTokenData data;

    public QiniuTokenData getData() {
        return data;
    }

    public class QiniuTokenData {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
