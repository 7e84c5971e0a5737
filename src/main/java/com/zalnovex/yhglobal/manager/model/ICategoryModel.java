/*
 * Requests category data for a cid and reports it through an ICategoryListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ICategoryListener;

public interface ICategoryModel {
    void getCategory(String cid, ICategoryListener listener);
}
