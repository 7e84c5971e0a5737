/*
 * Describes one promotion on a SKU: name, slogan, hint text, price and end time. It also holds
 * gift groups and an Extras object. Each gift group nests Items that carry stock, limits and a
 * type code. Extras has one XSQG section and one GroupBuy section, each with its own purchase
 * numbers.
 */
package com.zalnovex.yhglobal.manager.bean.product.ump;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品活动（秒杀/加购等）
 */
public class SkuPromotionActivity implements Serializable {
    public String actId;//活动ID（营销活动商品列表用）
    public String name = "";//活动名称（秒杀/加购等）
    public String ad = "";//活动宣传语（6.18秒杀/5.1加购等）
    public String text = "";//文字提示
    /**
     * A plain text description, separate from the structured gifts list; nothing here keeps the
     * two in step.
     */
    public String gift;//赠品描述
    @SerializedName(value = "gifts")
    public ArrayList<Gifts> gifts;
    /**
     * May be null, and so may xsqg and group_buy inside it, so check each level before reading.
     */
    public Extras extras;
    public String type = "";
    /**
     * Held as a string here, while XSQG.realValue is an int.
     */
    public String price;
    /**
     * Reads 0 when not set.
     */
    public long endTime;


    public class Gifts implements Serializable {
        public long id;
        public String name;
        @SerializedName(value = "items")
        public ArrayList<Items> items;

        public class Items implements Serializable {
            public long id;
            public String name;
            public int num;
            public int store;
            public String imageUrl;
            public String imageKey;
            public int type;//0-普通商品1-赠品券
            public int limitValue;
            public boolean limited;//是否受限制
            public String specText;
            /**
             * Kept apart from the limited flag; this class does not tie the two fields together.
             */
            public int limitType;//限制类型
        }
    }

    public class Extras implements Serializable {
        public XSQG xsqg;
        public GroupBuy group_buy;

        public class XSQG implements Serializable {
            public int canBuyNum; // 可购买数量
            public int numPerMember; // 限购数量
            public int realNum; // 活动总库存
            public int realValue; // 商品活动价格
            public int limitValue;//限购数量
            public int limitType;//限购类型
            public String kindPerMemberOrder; // 购物车限制购买
        }

        public class GroupBuy implements Serializable {
            public int canBuyNum; // 可购买数量
            public int realNum; // 活动总库存
            public int limitValue;//限购数量
            public int numPerMenber;
            public int initPurchaseNum;
            public long startTime;
            public long endTime;
            public long sendTime;
            public int actType;
            public boolean useCoupon;
        }
    }


}
