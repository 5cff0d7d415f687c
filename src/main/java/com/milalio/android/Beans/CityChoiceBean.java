/*
 * Gson model of one province and its cities, each city carrying a list of area names. The province
 * name doubles as the text shown in the picker.
 */
package com.milalio.android.Beans;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 省市区选择数据 (assets/province.json 中的一个省)
 */
public class CityChoiceBean implements IPickerViewData {

    private String name;

    /**
     * Maps the JSON key "city" onto this field.
     */
    @SerializedName("city")
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;

        /**
         * May be null or empty. When it is, BaseApplication puts a single empty string in its
         * place.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
