/*
 * Pairs an array of express company entries with two flags, isType and isChoiced, all fixed at
 * construction. Its nested ExpressCompanyData mirrors ExpressCompanyBean's entry, but it keeps
 * maxHeight and maxLength as ints.
 */
package com.milalio.android.Beans;

public class ExpressCompanyListBean extends BaseBean {
    private boolean isType;
    private boolean isChoiced;
    ExpressCompanyData[] data;

    /**
     * Stores the given array reference as is. A null data makes getData return null.
     */
    public ExpressCompanyListBean(boolean isType, boolean isChoiced, ExpressCompanyData[] data) {
        this.isType = isType;
        this.isChoiced = isChoiced;
        this.data = data;
    }

    public boolean isType() {
        return isType;
    }

    public boolean isChoiced() {
        return isChoiced;
    }

    public ExpressCompanyData[] getData() {
        return data;
    }

    /**
     * As a non-static inner class, each instance needs an enclosing ExpressCompanyListBean, so the
     * no-arg constructor below can only be called through one.
     */
    public class ExpressCompanyData {
        private String companyName;
        private long createTime;
        private int id;
        private String initials;
        private String logoUrlX2;
        private String logoUrlX3;
        private int maxHeight;
        private int maxLength;
        private int postFrmatId;

        public ExpressCompanyData() {
        }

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

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public int getPostFrmatId() {
            return postFrmatId;
        }

    }
}
