/*
 * Maps one order's detail reply. Data holds the shipping contact, status and permission flags, the
 * amount breakdown, a list of OrderPmt discounts, a list of OrderItems and a red packet parsed
 * into RedPacketBean.Data. The amount fields on Data are primitive longs that default to 0 when
 * absent, whereas per-item prices in OrderItems are boxed Longs that can be null. Two extra fields
 * carry no @SerializedName and have initial values.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailBean extends ResponseBean implements Serializable{

    public Data data;

    public class Data implements Serializable {
        @SerializedName("waybillId") public String waybillId;            //运单id
        @SerializedName("orderPmtList") public ArrayList<OrderPmt> orderPmtList;       //订单商品优惠信息列表
        @SerializedName("orderCreateTime") public long orderCreateTime;  //下单时间
        @SerializedName("orderId") public long orderId;               //订单id
        @SerializedName("shipName") public String shipName;            //联系人
        @SerializedName("shipAddr") public String shipAddr;            //联系人地址
        @SerializedName("shipArea") public String shipArea;            //地区
        @SerializedName("shipMobile") public String shipMobile;          //联系人电话
        @SerializedName("shopId") public long shopId;                 //商家id
        @SerializedName("orderStatus") public String orderStatus;          //订单类型
        @SerializedName("statusName") public String statusName;           //订单状态名称
        @SerializedName("viewStatus") public String viewStatus;           //订单状态
        @SerializedName("realName") public String realName;            //订单所有人
        @SerializedName("orderCancelTimeout") public long orderCancelTimeout;//订单支付超时
        @SerializedName("totalRealPrice") public long totalRealPrice;      //总金额
        @SerializedName("payment") public String payment;              //支付方式编码
        @SerializedName("paymentName") public String paymentName;          //支付方式
        @SerializedName("payStatus") public int payStatus;              //是否支付
        @SerializedName("shipStatus") public int shipStatus;             //是否发货
        /**
         * splitType is a String, so its codes arrive as text and must be compared as strings, not
         * numbers.
         */
        @SerializedName("splitType") public String splitType;            //拆单类型：0不拆单、1拆单一、2拆单二
        /**
         * These three flags default to false when the key is absent, so a missing flag reads as
         * not allowed.
         */
        @SerializedName("allowReturn") public boolean allowReturn;          //是否允许退货
        @SerializedName("allowCancel") public boolean allowCancel;          //是否允许退款
        @SerializedName("allowDelete") public boolean allowDelete;          //是否允许删除
        @SerializedName("taxTotalAmount") public long taxTotalAmount;          //税
        @SerializedName("expressFee") public long expressFee;             //运费
        @SerializedName("productPromotionAmount") public long productPromotionAmount;             //商品优惠金额
        @SerializedName("orderPromotionAmount") public long orderPromotionAmount;                //订单优惠金额
        @SerializedName("totalDeductAmount") public long totalDeductAmount;                     //整体优惠金额
        @SerializedName("totalPayAmount") public long totalPayAmount;           //订单支付金额
        @SerializedName("totalProductAmount") public long totalProductAmount;       //商品原金额
        @SerializedName("totalSaleAmount") public long totalSaleAmount;              //商品售卖价金额
        @SerializedName("shopName") public String shopName;                 //门店名称
        @SerializedName("orderItemsList") public ArrayList<OrderItems> orderItems;          //item信息list
        /**
         * This reuses the Data type nested in RedPacketBean, so changing that class changes how
         * this key is parsed.
         */
        @SerializedName("globalRedPacket") public RedPacketBean.Data globalRedPacket;          //红包信息
        public  String customerUrl="";
        public  String qiyuGoodUrl="http://www.shop.example/";

    }

    public class OrderPmt implements Serializable {
        @SerializedName("pmtId") public int pmtId;               //优惠信息id
        @SerializedName("name") public String name;              //优惠信息名称
        @SerializedName("ad") public String ad;                 //优惠信息详情
        /**
         * discount is an int while the order totals are longs, so mixing them in arithmetic widens
         * to long.
         */
        @SerializedName("discount") public int discount;          //优惠金额
    }

    public class OrderItems implements Serializable {
        /**
         * The ids here are primitive longs, so a missing id reads as 0 rather than null.
         */
        @SerializedName("productId") public long productId;           //商品id
        @SerializedName("goodsId") public long goodsId;               //门店商品商品
        @SerializedName("itemType") public String itemType;           //商品的类型
        /**
         * The prices are boxed Longs, and any of them can be null when its key is missing, so
         * unbox only after a null check.
         */
        @SerializedName("mktPrice") public Long mktPrice;             //货品的原价
        @SerializedName("salePrice") public Long salePrice;           //货品的售卖价
        @SerializedName("bargainPrice") public Long bargainPrice;     //货品的成交价
        @SerializedName("crossedPrice") public Long crossedPrice;     //划线价
        @SerializedName("unCrossedPrice") public Long unCrossedPrice;    //不参与满减去的金额
        @SerializedName("name") public String name;                   //商品名称
        @SerializedName("buyNum") public int buyNum;                 //购买的数量
        @SerializedName("specText") public String specText;           //规格值
        /**
         * taxAmount is a Long here, whereas AfterSaleDetailBean keeps item tax as a String.
         */
        @SerializedName("taxAmount") public Long taxAmount;           //货品的税
        @SerializedName("imageUrl") public String imageUrl;           //货品的图片
    }

}
