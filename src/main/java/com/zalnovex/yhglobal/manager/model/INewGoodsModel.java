/*
 * Requests new goods data from a parameter string and reports to a NewGoodsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.NewGoodsListener;

public interface INewGoodsModel {
    void NewGoodsModel(String params, NewGoodsListener listener);
}
