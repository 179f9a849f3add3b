/*
 * A Sugar ORM row pairing an int it, which is unique per table, with a string tss. The empty
 * constructor lets the ORM build rows, and the other constructor sets both fields.
 */
package com.galvivex.xiaomei.model;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class ReportNodeModel extends SugarRecord {
    public ReportNodeModel() {
    }
    public ReportNodeModel(int it, String tss) {
        this.it = it;
        this.tss = tss;
    }

    @Unique
    int it;

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public String getTss() {
        return tss;
    }

    public void setTss(String tss) {
        this.tss = tss;
    }

    String tss;
}
