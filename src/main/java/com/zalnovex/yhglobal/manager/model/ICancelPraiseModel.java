/*
 * Takes a parameter string and reports the cancelled praise to a CancelPriaseListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.CancelPriaseListener;

public interface ICancelPraiseModel {
    void cancelPraiseModel(String params, CancelPriaseListener listener);
}
