/*
 * Requests praise data from a parameter string and reports through a MyPriaseListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.MyPriaseListener;

public interface IMyPraiseModel {
    void getPraiseModel(String params, MyPriaseListener listener);
}
