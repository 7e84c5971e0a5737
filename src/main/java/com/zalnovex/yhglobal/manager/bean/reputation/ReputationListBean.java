/*
 * Response envelope carrying one page of posts in data.PublicPraiseVo, with hasNext kept as a
 * string.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 标签、话题、商品下的口碑分页列表
 */
public class ReputationListBean extends ResponseBean {
    public Data data;

    public class Data {
        public String hasNext;
        public ArrayList<ReputationBean> PublicPraiseVo;
    }
}
