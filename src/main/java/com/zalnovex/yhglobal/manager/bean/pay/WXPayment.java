/*
 * Holds the WeChat Pay order parameters, filled through setters and read back through getters.
 * pack, errcode and errmsg have setters only, so callers cannot read them back through this class.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

/**
 * 微信支付下单参数（服务端返回的 data 里的 appid、partnerid、prepayid、package、noncestr、timestamp、sign）
 */
public class WXPayment {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Holds the package value. It is named pack because package is a reserved word in Java and
     * cannot be a field name.
     */
    private String pack;
    private String noncestr;
    /**
     * The timestamp is kept as a String and passed through as received, with no numeric
     * conversion.
     */
    private String timestamp;
    private String sign;
    private String errcode;
    private String errmsg;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
