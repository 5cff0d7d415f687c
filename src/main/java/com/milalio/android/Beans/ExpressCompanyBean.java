/*
 * Wraps a response whose data is an array of express company entries. Each entry has a name,
 * initials, two logo URLs, a createTime, a postFrmatId and maxHeight and maxLength limits. The
 * getters only read the fields.
 */
package com.milalio.android.Beans;

public class ExpressCompanyBean extends BaseBean {
    ExpressCompanyData[] data;

    public ExpressCompanyData[] getData() {
        return data;
    }

    public class ExpressCompanyData {
        private String companyName;
        private long createTime;
        private int id;
        private String initials;
        private String logoUrlX2;
        private String logoUrlX3;

        /**
         * In this class maxHeight and maxLength are doubles. ExpressCompanyListBean's entries
         * store them as ints, so the two nested classes are not interchangeable.
         */
        public double getMaxHeight() {
            return maxHeight;
        }

        public double getMaxLength() {
            return maxLength;
        }

        private double maxHeight;
        private double maxLength;
        private int postFrmatId;

        public String getCompanyName() {
            return companyName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getInitials() {
            return initials;
        }

        public String getLogoUrlX2() {
            return logoUrlX2;
        }

        public String getLogoUrlX3() {
            return logoUrlX3;
        }

        public int getPostFrmatId() {
            return postFrmatId;
        }

    }
}
