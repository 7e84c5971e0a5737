/*
 * Response envelope whose data reuses ReputationBean.ProductVo for the product and adds a list of
 * participant avatar strings.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 口碑里的商品页：商品和参与者头像
 */
public class ProductDetailBean extends ResponseBean {
    public Data data;

    public class Data {
        public ReputationBean.ProductVo ProductVo;
        public ArrayList<String> joinImages;
    }
}
