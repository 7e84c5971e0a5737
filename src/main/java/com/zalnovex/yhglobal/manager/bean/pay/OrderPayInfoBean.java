/*
 * Models a payment-info response for Gson: the inherited ResponseBean part plus data, whose Data
 * holds a token, its signature, a status, a timeout end time and a list of PayGroupItem trades,
 * one per payable entry.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 获取支付相关数据
 * </pre>
 */

public class OrderPayInfoBean extends ResponseBean {

    public Data data;

    public class Data {
        @SerializedName("tradeObjectList")
        public ArrayList<PayGroupItem> tradeObjectList;
        public String payToken;
        public int status;
        public String tokenSign;
        @SerializedName("timeoutEndTime")
        public long timeoutEndTime;
    }

    public class PayGroupItem {
        public String orderName;
        public long tradeCreateTime;
        public String tradeCode;//提交支付成功后的交易代码
        public String tradeNos;
        /**
         * Amounts arrive as strings, so callers must parse them before doing arithmetic; nothing
         * here checks their format.
         */
        public String paymentTotal;
        public String realPaymentTotal;
        public String discountTotal;
        public String realDiscountTotal;
        public String sign;//提交支付成功后的签名
        public String callbackUrl;
        public String tradeStatus;
        public int tradeType;
        public String tradeTimeout;
        public String orderType;
    }
}
