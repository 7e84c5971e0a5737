/*
 * Response envelope whose data holds one page of comments plus a hasNext flag kept as a string.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 一条口碑的全部评论（分页）
 */
public class CommentAllBean extends ResponseBean {
    public Data data;

    public class Data {
        public String hasNext;
        public ArrayList<CommentBean> data;
    }
}
