/*
 * JSON model of a province holding its cities, each holding its areas; provinces and cities give
 * their name as the picker label.
 */
package com.common.myapplibrary.picker.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of province_data.json: {"name":..,"citylist":[{"name":..,"arealist":[{"name":..}]}]}.
 */
public class ProvinceEntity implements IPickerViewData {
    private String name;
    private List<Citys> citylist;

    public List<Citys> getCitylist() {
        return citylist;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Citys implements IPickerViewData {
        private String name;
        private List<Areas> arealist;

        public List<Areas> getArealist() {
            return arealist;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Areas have no getter and no picker text, so outside this class they are seen only as the
         * entries of getArealist.
         */
        public static class Areas {
            private String name;
        }
    }
}
