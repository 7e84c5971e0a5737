/*
 * Reports a user image upload: a UserImageBean on success, or a message on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;

public interface UserImageListener extends BaseListener {
    void uploadSuccess(UserImageBean userImageBean);

    void uploadFailure(String msg);
}
