/*
 * Callbacks a presenter uses to drive one screen: the progress dialog, toasts, server messages,
 * network or parse errors, and an invalid token.
 */
package com.zalnovex.yhglobal.base;

/**
 * MVP 视图基础接口：进度框、提示、网络/解析错误和 token 失效
 */
public interface IBaseView {

    void showProgress(boolean flag, String message);

    void hideProgress();

    void showToast(int resId);

    void showToast(String msg);

    void showTMessage(String tMessage);

    void showNetError();

    void showParseError();

    void tokenInvalid();
}
