/*
 * Has the same method name as IMoreCommentsModel, but reports to a MyNotCommentsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.MyNotCommentsListener;

public interface IMyNotCommentsModel {
    void getCommentsModel(String params, MyNotCommentsListener listener);
}
