/*
 * Goods list requests for the list itself and for its facets, both reporting to the one
 * GoodsListListener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GoodsListListener;

public interface IGoodsListModel {
    void getGoodsListModel(String params,GoodsListListener listener);
    void getGoodsListFacetModel(String params,GoodsListListener listener);

}
