/*
 * Takes a parameter string and reports the praise result to an AddPraiseListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.AddPraiseListener;

public interface IAddPraiseModel {
    void AddPraiseModel(String params, AddPraiseListener listener);
}
