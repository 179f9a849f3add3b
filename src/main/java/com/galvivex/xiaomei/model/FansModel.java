/*
 * Describes one group inside FansListModel.classData. It holds its flevel, a display name,
 * earnings totals and counts, and the FansDataModel rows of that group. It is a plain bean with no
 * network code, and fastjson fills it while parsing the enclosing FansListModel.
 */
package com.galvivex.xiaomei.model;

import java.util.List;

public class FansModel{
    private int flevel;
    private String flevel_name;
    /**
     * The earnings totals are Strings, while the today_num and total_num counts are ints.
     */
    private String total_get;
    private String today_get;
    private int today_num;
    private int total_num;
    /**
     * This list is filled from the nested "data" array of the group. It stays null when the key is
     * absent.
     */
    private List<FansDataModel> data;

    public List<FansDataModel> getData() {
        return data;
    }

    public void setData(List<FansDataModel> data) {
        this.data = data;
    }

    public int getFlevel() {
        return flevel;
    }

    public void setFlevel(int flevel) {
        this.flevel = flevel;
    }

    public String getFlevel_name() {
        return flevel_name;
    }

    public void setFlevel_name(String flevel_name) {
        this.flevel_name = flevel_name;
    }

    public String getTotal_get() {
        return total_get;
    }

    public void setTotal_get(String total_get) {
        this.total_get = total_get;
    }

    public String getToday_get() {
        return today_get;
    }

    public void setToday_get(String today_get) {
        this.today_get = today_get;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getToday_num() {
        return today_num;
    }

    public void setToday_num(int today_num) {
        this.today_num = today_num;
    }

}
