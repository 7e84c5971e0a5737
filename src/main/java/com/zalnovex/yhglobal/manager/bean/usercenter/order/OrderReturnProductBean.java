/*
 * Maps the list of products an order allows returning. data is a JSON array of Data entries, each
 * with its price, quantities and a selected flag.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 可退货的商品
 */
public class OrderReturnProductBean extends ResponseBean implements Serializable{
   public List<Data> data;

   public class Data implements Serializable{
      @SerializedName("goodsId") public String goodsId;
      @SerializedName("productName") public String productName;
      @SerializedName("taxAmount") public String taxAmount;
      @SerializedName("finalPrice") public Long finalPrice;
      @SerializedName("orderId") public String orderId;
      @SerializedName("salePrice") public Long salePrice;
      @SerializedName("productSpec") public String productSpec;
      @SerializedName("imageUrl") public String imageUrl;
      /**
       * returnNum and availableApplyNum default to 0 when absent, and selected defaults to false.
       * selected is a plain public field, so it can also be set after parsing.
       */
      @SerializedName("returnNum") public int returnNum;
      @SerializedName("productType") public String productType;
      @SerializedName("availableApplyNum") public int availableApplyNum;
      @SerializedName("productId") public String productId;
      @SerializedName("selected") public boolean selected;
   }
}
