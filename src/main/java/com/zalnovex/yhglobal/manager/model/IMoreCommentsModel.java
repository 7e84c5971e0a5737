/*
 * Requests comments from a parameter string and reports to a MoreCommentsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.MoreCommentsListener;

public interface IMoreCommentsModel {
    void getCommentsModel(String params, MoreCommentsListener listener);
}
