/*
 * Declares static native methods whose bodies live in the libraries NetCenter loads in its static
 * block. NetCenter calls secrt for every request's secrt parameter and sign for the logged-in
 * signature.
 */
package com.zalnovex.yhglobal.net;

import android.content.Context;

public class Secrt {

	/**
     * timestamp:时间戳
     * mId：IMEI码
     * uCode：SIM卡码
     * @return
     */
    native public static String secrt(long timestamp, String mId ,String uCode);

    native public static String random(long timestamp, String suffix);

    /**
     * secret：用户密钥
     * content：待签名的内容
     * @return
     */
    native public static String sign(String secret, String content);

    native public static String encrypt(String orig);

    native public static String getAuthKey(Context mContext);
    
    native public static String capture(String url, String json);

}
