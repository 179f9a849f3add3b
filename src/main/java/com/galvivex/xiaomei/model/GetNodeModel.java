/*
 * Keeps a local Sugar ORM table of country records built from server JSON. saveDbState treats its
 * input as a full snapshot: it empties the table and inserts every parsed entry whose is_free is
 * not 1. updateDbState applies a delta instead. It first removes rows by id from delete_countrys,
 * then inserts the entries from create_countrys under the same is_free rule. Both methods share
 * only the database table. A full save is meant to set a baseline that later updates change.
 */
package com.galvivex.xiaomei.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sugar ORM creates and maps a table for this class.
 */
@Table
public  class GetNodeModel extends SugarRecord {
    // 定义数据库字段
    @Unique @JSONField(name = "id") int it;
    String country_zh, country_en;int is_free;int sort;

    /**
     * The no-argument constructor lets fastjson create instances while parsing and lets Sugar ORM
     * create them when loading rows.
     */
    public GetNodeModel(){}

    public GetNodeModel(int it, String country_zh, String country_en,int is_free,int sort ){
        this.it = it;
        this.country_zh=country_zh;
        this.country_en=country_en;
        this.is_free=is_free;
        this.sort = sort;

    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public String getCountry_zh() {
        return country_zh;
    }

    public void setCountry_zh(String country_zh) {
        this.country_zh = country_zh;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    /**
     * 保存数据到数据库
     * */
    public  void saveDbState(String data) {
        // All rows are loaded only to check whether the table is empty.
        List<GetNodeModel> countryList = GetNodeModel.listAll(GetNodeModel.class);

        //清空数据
        if(countryList.size()!=0) {
            // Deleting only when rows exist leaves the same result either way: an empty table
            // before the inserts.
            GetNodeModel.deleteAll(GetNodeModel.class);
        }
        //解析json字符串,获取插入数据库字段数据
        Map map = JSON.parseObject(data, HashMap.class);
        List<GetNodeModel>  country_array = JSON.parseArray( map.get("countrys").toString(),GetNodeModel.class);
        //插入数据
        for(int i=0;i<country_array.size();i++){
            // Only is_free equal to 1 is skipped. Values of 0, 2 or a missing key, which parses as
            // 0, are all stored.
            if(country_array.get(i).getIs_free()!=1) {

                // The five fields are copied into a new record, and save() then inserts it into
                // the table.
                GetNodeModel country = new GetNodeModel(country_array.get(i).getIt(), country_array.get(i).getCountry_zh(), country_array.get(i).getCountry_en(), country_array.get(i).getIs_free(),country_array.get(i).getSort());
                country.save();
            }
        }
    }

    /**
     * 保存动态数据到数据库
     *
     * */
    public void  updateDbState(String data){
        Map map = JSON.parseObject(data, HashMap.class);
        // Here "countrys" is an object holding the two arrays delete_countrys and create_countrys,
        // not the flat array that saveDbState expects.
        Map countrys = JSON.parseObject( map.get("countrys").toString(),HashMap.class);
        //删除 delete_countrys 中列出的国家
        List<GetNodeModel> delete_countrys = JSON.parseArray(countrys.get("delete_countrys").toString(),GetNodeModel.class);
        for(int j=0; j<delete_countrys.size();j++){
            // The int id is passed as text to match the it column. An id with no row yields an
            // empty list, and nothing is deleted.
            List<GetNodeModel>  rows = GetNodeModel.find(GetNodeModel.class,"it = ?","" + delete_countrys.get(j).getIt());
            for(int q= 0;q<rows.size();q++){
                rows.get(q).delete();
            }

        }
        // Creates run after deletes. If id 5 appears in both lists, its old row is removed and a
        // new one is inserted, unless is_free is 1.
        List<GetNodeModel> create_countrys = JSON.parseArray(countrys.get("create_countrys").toString(),GetNodeModel.class);
        for(int k=0; k<create_countrys.size();k++){
            if(create_countrys.get(k).getIs_free()!=1) {
                GetNodeModel country = new GetNodeModel(create_countrys.get(k).getIt(), create_countrys.get(k).getCountry_zh(), create_countrys.get(k).getCountry_en(), create_countrys.get(k).getIs_free(),create_countrys.get(k).getSort());
                country.save();
            }
        }
    }

}
