/*
 * Maps the first page of a user's order list. Data carries the paging counters and a list of
 * OrderData, and each OrderData holds status fields, totals and its OrderItems. Unlike the
 * after-sale list, the page counters here are longs, so a missing counter reads as 0.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单信息首页数据
 */
public class OrderBean extends ResponseBean implements Serializable {

    public Data data;


    public class Data implements Serializable {
        /**
         * This is declared as an ArrayList, so Gson builds an ArrayList directly. A missing key
         * leaves it null, not empty.
         */
        @SerializedName("data") public ArrayList<OrderData> data;//订单列表
        @SerializedName("pageNo") public long pageNo;
        @SerializedName("pageSize") public long pageSize;
        @SerializedName("totalSize") public long totalSize;
    }

    public class OrderData implements Serializable {
        @SerializedName("orderId") public long orderId;                 //订单号
        @SerializedName("shopId") public long shopId;                   //门店号
        @SerializedName("payStatus") public int payStatus;               //支付状态
        @SerializedName("shipStatus") public int shipStatus;             //物流状态
        @SerializedName("orderCreateTime") public long orderCreateTime; //下单时间
        @SerializedName("orderStatus") public String orderStatus;//订单状态 只有前端用
        @SerializedName("statusName") public String statusName;//订单状态
        @SerializedName("viewStatus") public String viewStatus;//状态类型名转化
        /**
         * This long defaults to 0 when absent, so an absent value and a real 0 look the same.
         */
        @SerializedName("orderCancelTimeout") public long orderCancelTimeout;//剩余时间
        @SerializedName("totalRealPrice") public long totalRealPrice;//总费用
        @SerializedName("allowDelete") public boolean allowDelete;//是否可删除
        /**
         * The JSON key is orderItemsList while the Java field is orderItems. Keep the annotation
         * string if the field is renamed.
         */
        @SerializedName("orderItemsList") public ArrayList<OrderItems> orderItems; //商品信息数组
    }

    public class OrderItems implements Serializable {
        /**
         * productId and goodsId are Strings here but longs in OrderDetailBean.OrderItems, so ids
         * from the two classes cannot be compared without conversion.
         */
        @SerializedName("productId") public String productId;           //商品id
        @SerializedName("goodsId") public String goodsId;               //门店商品商品
        @SerializedName("itemType") public String itemType;             //商品的类型
        @SerializedName("mktPrice") public Long mktPrice;               //货品的原价
        @SerializedName("salePrice") public Long salePrice;              //供货价
        @SerializedName("crossedPrice") public Long crossedPrice;         //划线价
        @SerializedName("bargainPrice") public Long bargainPrice;          //成交价
        @SerializedName("unCrossedPrice") public Long unCrossedPrice;       //不参与满减去的金额
        @SerializedName("name") public String name;                   //商品名称
        @SerializedName("buyNum") public int buyNum;                    //购买的数量
        @SerializedName("specText") public String specText;            //规格值
        @SerializedName("imageUrl") public String imageUrl;            //货品的图片
    }
}
