/*
 * Wraps a response whose data is an array of id and groupName pairs.
 */
package com.milalio.android.Beans;

public class ThingTypeAdapterBean extends BaseBean {
    ThingTypeData[] data;

    public ThingTypeData[] getData() {
        return data;
    }

    public class ThingTypeData {

        private int id;
        private String groupName;

        public int getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
