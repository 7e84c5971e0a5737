/*
 * Holds a full product detail: ids, prices, images, stock, shop and spec data, comments with
 * praise, promotion texts, topics and labels, and a per-SKU map used when ordering. It is a plain
 * Serializable class with no Gson annotations, so any JSON keys must equal the field names. Its
 * inner Topic and Label types are referenced by Comments.Data2, and comments reuses
 * Comments.Data2, so the two models share shapes.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.bean.product.member.PraisePerson;
import com.zalnovex.yhglobal.manager.bean.product.shop.ShopTips;
import com.zalnovex.yhglobal.manager.bean.product.spec.ProductSpecVo;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuExtraInfo;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuName;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalGoodsDetail implements Serializable {
    public long shopId;
    public long productId;
    public long goodsId;
    public long unCrossedPrice;

    public long crossedPrice;
    public long sysDate;
    public String buyButtonTips;
    public String goodsStatus;
    public String ressf;
    public String sfDisplay;
    public String salePoint;
    public List<SkuName> skuNames;
    public List<ImageVo> productImages;
    public List<ImageVo> goodsImages;
    public boolean seckillActity;

    public String qiyuGoodUrl = "http://www.shop.example/";//七鱼客服
    public int canBuyNum;//"购买商品的数量（大于0可购买）",
    public String goodsName = "";
    public String goodsImageUrl = "";//"第一个商品主图地址（small）",
    public String productImageUrl = "";//"默认sku的主图地址（small）",
    public String shopName = "";
    public String shopUrl = "";//"店铺访问地址",
    public String shopLogo = "";//"店铺Logo图片地址（表太大用的是TINY）",
    public String expressDesc = "";//"说明文本（拼装好的带入到页面即可）",
    public int commentCount = 0;//商品的评论（包括默认对应相关的SKU值）,
    public int praiseCount = 0;//商品的所有评论的赞（包含商品默认对应相关的SKU的点赞值）,

    public String brief = "";//"商品简介",
    /**
     * These three lists start as null, unlike most strings here that start empty, so callers must
     * null-check before iterating.
     */
    public List<Comments.Data2> comments = null;
    public List<PraisePerson> praiseMembs = null;
    public List<ShopTips> goodsTip = null;// 促销文本

    public int store = 0;// 剩余库存数量
    public String productName = "";
    public List<ProductSpecVo> productSpecs = null;//,// 商品的规格相关的EDM值（下方listSize大于1使用到；否则后端拼接 规格名，规格，规了.....赋值到productSpecText即可）
    public String productSpecText = "";// 规格（拼接好传过来的信息）
    public String priceYuan = "";// 默认商品的原价（需要展示到前端，带上元前缀）
    public String payPriceYuan = "";// 最终的支付价（默认商品的支付价）// 在特卖库存大于0或未开始时，就是商品的支付设计；否则是商品原价
    public String produceCountry = "";// 产国
    public String goodsExplain = "";// 跨境规则
    public String countryFlag = "";// 该字段的实际意义是国家国旗图片路径或可以通过该url进行访问
    /**
     * Starts true, so an object whose value is never set counts as on the shelf; only an explicit
     * false takes it off.
     */
    public boolean marketable = true;// 0或false=下架(如有特卖=>商品状态确定下架)
    public String intro = "";// 商品描述
    public int storeTotalNum = 0;// 商品总库存
    public long activityEndDate = 0;// 活动时间最后时间
    public long activityStartDate = 0;// 活动开始时间
    public boolean isPraise = false;// 是否收藏
    public boolean hasBuy = false;// 立即购买是否显示

    public long orderDate = 0;
    public long orderId = 0;
    public String address = ""; // 地址

    public ArrayList<Topic> topics;
    public ArrayList<Topic> selectTopic;
    public ArrayList<Label> labels;

    public List<SkuPromotionActivity> promotionActivities;
    /**
     * Values carry per-SKU extra info; keys are Strings, so a numeric id must be turned into text
     * before lookup.
     */
    public Map<String, SkuExtraInfo> skuMap;//提交订单 查看购物车的时需要用到的信息
    /**
     * Holds the type code as a String, so compare with "2" as text, not the number 2; actityId
     * keeps the server's spelling as its field name.
     */
    public String productType;//商品类型，0：普通商品 1：黑金商品  2：限时抢购
    public String actityId;//活动Id：商品类型是2时显示倒计时
    public String customerUrl = ""; // 客服地址

    /**
     * Non-static inner types, so each Topic or Label instance is tied to an enclosing
     * GlobalGoodsDetail; their ids are Strings here.
     */
    public class Topic implements Serializable {
        public String topicId;
        public String topicName;
        public String refCommentCount;
        public String refTopCommentCount;
        public String topicImageUrl;
        public boolean hasSelect;
    }

    public class Label implements Serializable {
        public String labelId;
        public String labelName;
        public boolean hasSelect;
    }
}
