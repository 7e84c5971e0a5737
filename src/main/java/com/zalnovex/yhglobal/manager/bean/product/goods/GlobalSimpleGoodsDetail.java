/*
 * Response model for one goods item, with its payload in data. Ids, names, prices, stock, the spec
 * groups and per-SKU details all sit in that one Data object.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuExtraInfo;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GlobalSimpleGoodsDetail extends ResponseBean implements Serializable {


    /**
     * Starts null, so code that reads it should check for null first.
     */
    public Data data;


    /**
     * Ids and stock start at 0 and names start empty, but the price strings, imageUrl and both
     * collections start null.
     */
    public class Data implements Serializable {
        //商品Id
        public long goodsId = 0l;
        //productId
        public long productId = 0l;
        //商品名称
        public String goodsName = "";
        //产品名称
        public String productName = "";
        // 商品售价
        public String payPrice;
        // 商品售价(元)
        public String payPriceYuan;
        // 商品定价
        public String priceYuan;
        //商品产地(国内，国外)
        public String productType;
        // 商品图片
        public String imageUrl;
        //商品库存
        public int store = 0;
        /**
         * Each SkuName here is a spec group holding its own list of SkuValue options.
         */
        public List<SkuName> skuNames;
        /**
         * Looks up a SkuExtraInfo, carrying stock, prices and picture, by a string key.
         */
        public Map<String, SkuExtraInfo> skuMap;


    }


}
