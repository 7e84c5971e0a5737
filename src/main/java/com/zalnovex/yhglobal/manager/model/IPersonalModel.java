/*
 * Member profile operations, each taking a parameter string: reads of info and statistics,
 * nickname and avatar updates, a comment count and a picture upload.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;
import com.zalnovex.yhglobal.manager.listener.PersonalListener;
import com.zalnovex.yhglobal.manager.listener.UserImageListener;

public interface IPersonalModel {
    void memberInfoModel(String params, PersonalListener listener);

    void memberInfoStatisticsModel(String params, PersonalListener listener);

    /**
     * Reports to NotCommentsCountListener, as INotCommentsCountModel does.
     */
    void getCommentCountModel(String params, NotCommentsCountListener listener);

    /**
     * Upload results go to a UserImageListener, while the nickname and avatar setters reuse
     * PersonalListener.
     */
    void memberInfoUploadPic(String params, UserImageListener listener);

    void memberInfoSetNickName(String params, PersonalListener listener);

    void memberInfoSetAvator(String params, PersonalListener listener);
}
