/*
 * Registration response. Read data.result for the outcome and data.message for the text;
 * data.captchaImageUrl carries an image-captcha address when one is present.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 注册结果。code 为 "0000" 时 data.result 决定成败；失败时可带图形验证码地址
 */
public class RegisterBean extends ResponseBean {
    public Data data;

    public class Data implements Serializable {
        public boolean result;
        public String message;
        public String captchaImageUrl;
    }
}
