/*
 * Mutable payload holding an integer block value and a text tip. Both values are set in the
 * constructor and can be replaced later through the setters.
 */
package com.galvivex.xiaomei.eventbus;

public class ChineseEventbus {
    private int chinese_block;
    private String chinese_tip;

    public ChineseEventbus(int chinese_block, String chinese_tip) {
        this.chinese_block = chinese_block;
        this.chinese_tip = chinese_tip;
    }

    public int getChinese_block() {
        return chinese_block;
    }

    public void setChinese_block(int chinese_block) {
        this.chinese_block = chinese_block;
    }

    public String getChinese_tip() {
        return chinese_tip;
    }

    public void setChinese_tip(String chinese_tip) {
        this.chinese_tip = chinese_tip;
    }
}
