/*
 * Gson-mapped checkout settlement response with no @SerializedName anywhere, so each JSON key
 * comes from the field name under the Gson naming policy in use. Data carries submit and id-check
 * flags, a tip, totals and Address choices. Its groups each carry a shopId and split into
 * Warehouses, and Product appears at every level: as group and warehouse products and gifts, and
 * as unableItems. Amounts are Strings throughout, so callers must parse them before doing
 * arithmetic.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleAccountsBean extends ResponseBean {
    public Data data;

    public class Data implements Serializable {
        public int submitTag;
        public int idCheckType;
        public int submitCheckTag;
        public String tip;
        public ArrayList<Group> groups;
        /**
         * Reuses Product for items listed apart from the groups.
         */
        public ArrayList<Product> unableItems;
        public ArrayList<Address> addresses;
        public String totalPrice;
        public String totalTariff;
        public String totalRealPrice;
        public String totalPmt;
        public String totalFreight;
        public String memberId;
        public boolean needIdCheck;
        public String productWeight;
    }

    public class Address implements Serializable {
        public String mobile;
        public String idCard;
        public String realName;
        public String zip;
        public String tel;
        /**
         * selected and needEdit are booleans, unlike Product.selected, which is a String.
         */
        public boolean selected;
        public String name;
        public String addrId;
        public boolean needEdit;
        public String addr;
        public String areaInfo;
    }

    public class Group implements Serializable {
        public ArrayList<Warehouses> warehouses;
        public String shopId;
        public String totalPrice;
        public String totalTariff;
        public String totalRealPrice;
        public String totalPmt;
        public String totalFreight;
        public String totalWeight;
        public String shopName;
        /**
         * A single Coupon object, not a list, with String-typed amounts.
         */
        public Coupon useCoupon;
        public String productWeight;
        public ArrayList<Promotion> promotions;
        public ArrayList<Product> products;
        public ArrayList<Product> gifts;
    }

    public class Warehouses implements Serializable {
        public ArrayList<Product> gifts;
        public String warehouseName;
        public String maxAmountPrompt;
        public ArrayList<Product> products;
        public String goodsTotalPrice;
        public String warehouseId;
        /**
         * tarrif and tarrifPrompt must keep this spelling, since with no annotation the field name
         * sets the JSON key.
         */
        public String tarrif;
        public String tarrifPrompt;
        /**
         * Initialised to false in code; an isExpand key in the JSON would overwrite it.
         */
        public boolean isExpand = false;
    }

    public class Promotion implements Serializable {
        public String ad;
        public String toolName;
        public String discount;
    }

    public class Coupon implements Serializable {
        public String code;
        public String cpnsName;
        public String amount;
        public String type;
        public String discount;
    }

    public class Product implements Serializable {
        public boolean idCheck;
        public String crossedPrice;
        public String productAd;
        public String backCatId;
        public boolean favorite;
        public String limit;
        public String addTime;
        public String productStatus;
        public String salePrice;
        public String limitKind;
        public String productId;
        public String weight;
        public boolean sale;
        public String bargainPrice;
        public String tariff;
        /**
         * num is an int while quantity, stock and limit are Strings, so only num can be used as a
         * number without parsing.
         */
        public int num;
        public String stock;
        public String quantity;
        /**
         * targetId is the only long here; every other id, including productId and goodsId, is a
         * String.
         */
        public long targetId;
        public String shopType;
        public int type;
        public String productImage;
        public String unit;
        public String bn;
        public String barcode;
        public String selected;
        public String productName;
        public String shopId;
        public String price;
        public String buyType;
        public String unCrossedPrice;
        public String goodsId;
        /**
         * Each Spec pairs specId and name with value and valueId, all Strings.
         */
        public ArrayList<Spec> specList;
    }

    public class Spec implements Serializable {
        public String specId;
        public String value;
        public String name;
        public String valueId;
    }

}
