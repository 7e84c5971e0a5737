/*
 * Paged topic list whose items are koubei.TopicBean, not the reputation package's TopicBean of the
 * same simple name.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicBean;

import java.util.ArrayList;

/**
 * 全部话题（分页）
 */
public class TopicsListBean extends ResponseBean {
    public Data data;

    public class Data {
        public String hasNext;
        public ArrayList<TopicBean> data;
    }
}
