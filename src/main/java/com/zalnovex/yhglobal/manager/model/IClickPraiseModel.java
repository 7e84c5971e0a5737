/*
 * Praise and cancel-praise calls share one ClickPraiseListener type, so that single listener type
 * receives the outcomes of both.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ClickPraiseListener;

public interface IClickPraiseModel {
    void clickPraiseModel(String params, ClickPraiseListener listener);
    void cancelClickPraiseModel(String params, ClickPraiseListener listener);
}
