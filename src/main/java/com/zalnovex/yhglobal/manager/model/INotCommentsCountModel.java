/*
 * Reports to NotCommentsCountListener, the same type that IPersonalModel.getCommentCountModel
 * uses.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;

public interface INotCommentsCountModel {
    void getNotCommentsCountModel(String params, NotCommentsCountListener listener);
}
