/*
 * Response wrapper whose data payload reuses the Facet type of GoodsListBean.
 */
package com.zalnovex.yhglobal.manager.bean.goodslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

public class GoodsListFacetBean extends ResponseBean {
    public GoodsListBean.Facet data;
}
