/*
 * Requests a praise list from a parameter string and reports to a PraiseListListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.PraiseListListener;

public interface IPraiseListModel {
    void getPraiseListModel(String params, PraiseListListener listener);

}
