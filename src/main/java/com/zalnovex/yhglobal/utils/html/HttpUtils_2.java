/*
 * Appends query parameters to page URLs: addSource adds the platform tag, and addVeri adds a code
 * built from the device value and the member id. Both use '&' when the URL already has a '?' and
 * '?' otherwise, and on any exception they log it and return the URL as built so far.
 */
package com.zalnovex.yhglobal.utils.html;

import android.content.Context;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DES3;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;

/**
 * 增加来源和验证参数
 */

public class HttpUtils_2 {
    public static String addSource(String url){
        try {
            if(url.contains("?")){
                url += "&from_platform=android";
            }else{
                url += "?from_platform=android";
            }
        }catch (Exception e){
            BBGLogUtil.error(e);
        }

        return url;
    }
    public static String addVeri(Context context,String url){
        try {
            if(url.contains("?")){
                url += "&";
            }else{
                url += "?";
            }
            String user="";
            if(!Utils.isNull(UserInfoManager.getInstance().getMemberId())){
                user+=UserInfoManager.getInstance().getMemberId();
            }
            // Example: device value D and member 7 give DES3.encode("vid=D&member=7"); a null
            // member id leaves member= empty.
            String member= DES3.encode("vid=" + AndroidDevice.getIMEI(context) + "&member="+user+"");

            url +=  "code=" + member;
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
        return url;
    }
}
