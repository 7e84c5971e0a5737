/*
 * Gets or deletes ID card records from a parameter string, and both calls report to the one
 * IDCardlistener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IDCardlistener;

public interface IIDCardModel {
    void getIDCardModel(String params, IDCardlistener listener);

    void delIDCardModel(String params, IDCardlistener listener);
}
