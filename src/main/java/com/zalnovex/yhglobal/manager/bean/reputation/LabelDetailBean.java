/*
 * Response envelope for a label page; data carries the title and a list of participant avatar
 * strings.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 标签详情：标题和参与者头像
 */
public class LabelDetailBean extends ResponseBean {
    public Data data;

    public class Data {
        public String labelTitle;
        public ArrayList<String> joinImages;
    }
}
