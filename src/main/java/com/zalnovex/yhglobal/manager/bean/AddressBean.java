/*
 * Gson-mapped response holding a list of Data nodes, each linked to a parent through parentid and
 * tagged with a level and an operator code.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressBean extends ResponseBean {
    @SerializedName("data")
    public ArrayList<Data> data;
    /**
     * Codes for Data.operator; its default of 0 matches none of them.
     */
    public static final int OPERATOR_INSERT = 1;
    public static final int OPERATOR_DELETE = 2;
    public static final int OPERATOR_UPDATE = 3;

    public class Data implements Serializable {
        public String id = "";
        public String name = "";
        public String parentid = "";
        public int operator = 0;
        public String version = "";
        public int level = 0;
    }
}
