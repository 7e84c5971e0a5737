/*
 * Marks a server response as succeeded or token-expired according to its code, writing both flags
 * onto the bean it was given and returning that same bean.
 */
package com.zalnovex.yhglobal.utils;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

/**
 * 校验服务器返回：code 为 0000 即成功，0098/0099 为 token 失效
 */
public class VerificationUtil {

    private static final String CODE_SUCCEED = "0000";
    private static final String TOKEN_OUT_0098 = "0098";
    private static final String TOKEN_OUT_0099 = "0099";

    /**
     * Returns the bean itself (typed as the caller's bean), with success/tokenMiss set.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ResponseBean> T verificationResponse(T response) {
        if (response == null) {
            // A null response yields a fresh bean that skips the code checks, so callers get an
            // object rather than null.
            return (T) new ResponseBean();
        }
        response.success = CODE_SUCCEED.equals(response.code);
        response.tokenMiss = TOKEN_OUT_0098.equals(response.code) || TOKEN_OUT_0099.equals(response.code);
        return response;
    }
}
