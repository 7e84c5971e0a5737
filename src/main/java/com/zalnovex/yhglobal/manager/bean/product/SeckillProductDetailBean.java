/*
 * Gson model of a flash-sale product detail response. Its data groups four parts: Goods with the
 * product's ids, prices, images and display texts; Seckill with the sale's id, prices, state and
 * time points; a list of Addrs entries; and a login flag.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ImageVo;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeckillProductDetailBean extends ResponseBean {

    @SerializedName("data")
    public Data data;

    public class Data{

        @SerializedName("goods")
        public Goods goods;

        @SerializedName("seckill")
        public Seckill seckill;

        @SerializedName("addrs")
        public ArrayList<Addrs> addrs;

        @SerializedName("login")
        public boolean login;
    }

    public class Goods implements Serializable {
        public long shopId;
        public long productId;
        public long goodsId;
        /**
         * Boxed Boolean, unlike the other flags here, so it is null when the key is absent and
         * must not be unboxed without a check.
         */
        public Boolean skillSfCross;
        public long unCrossedPrice;
        public long crossedPrice;
        public String buyButtonTips;
        public String goodsStatus;
        public String ressf;
        public String rapAndEmsStr;
        public String goodsSf;
        public String sfDisplay;
        public List<ImageVo> productImages;
        public List<ImageVo> goodsImages;
        /**
         * Shares the SkuName and ImageVo types with GlobalGoodsDetail, whose fields Goods largely
         * mirrors.
         */
        public List<SkuName> skuNames;

        public String qiyuGoodUrl = "http://www.shop.example/";//七鱼客服
        public String customerUrl = "";//自己的客服
        public String salePoint = "";//卖点文本
        public String goodsName = "";
        public String goodsImageUrl = "";
        public String productImageUrl = "";
        public String shopName = "";
        public String shopUrl = "";
        public String shopLogo = "";
        public String expressDesc = "";
        public String brief = "";
        public String productName = "";
        public String produceCountry = "";
        public String goodsExplain = "";// 跨境规则
        public String countryFlag = "";// 该字段的实际意义是国家国旗图片路径或可以通过该url进行访问
        public String intro = "";// 商品描述
        public String address = "";// 地址

    }

    public class Seckill implements Serializable {
        /**
         * Spelled actityId as the JSON key is; renaming it without a SerializedName annotation
         * would stop Gson from filling it.
         */
        public long actityId;
        public String desc;
        public int idCheckType;
        public long price;
        public int stat;
        public long countdownTime;
        public long endTime;
        public long startTime;
        public long productId;
        public long seckillPrice;
        /**
         * currentTime sits beside startTime and endTime, so remaining time can be taken against
         * the server's clock, e.g. endTime minus currentTime.
         */
        public long currentTime;
    }

    /**
     * One address entry with contact fields, a defAddr flag, and idCard plus front and reverse
     * image fields.
     */
    public class Addrs implements Serializable {
        public String addr;
        public String areaInfo;
        public boolean defAddr;
        public String mobile;
        public String realName;
        public String zip;
        public String tel;
        public String addrId;
        public String name;

        public String frontImg;
        public String reverseImg;
        public String idCard;
    }
}
