package com.galvivex.xiaomei.tools;

public class StringNullto {

    /**
     * Maps null or the literal text "null" to an empty string and returns any other input
     * unchanged.
     */
    public static String nullto(String string){

        if (string == null || string.equals("null")){
            string = "";
        }
        return string;
    }
}
