/*
 * Gson-mapped search response: data is a list of Data results, each with a hit count, the matching
 * goods, facet groups for narrowing the search, the original and formatted keywords and related
 * search terms. Good carries one product's ids, shop, stock, sales and price fields. Facet bundles
 * category, brand, price range, property, shop and spec facet lists. Category facets split into
 * parent and child entries, and property facets nest their values, each entry pairing an id and
 * name with a count.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchBean extends ResponseBean {
    /**
     * Declared as a list, so the JSON data value must be an array of result objects.
     */
    public ArrayList<Data> data;

    public class Data {
        /**
         * Hit count read as a long; nothing here ties it to the size of goods.
         */
        @SerializedName("count")
        public long count;
        @SerializedName("goods")
        public ArrayList<Good> goods;
        /**
         * facet is a list, so several Facet objects may arrive, each with its own sub-lists.
         */
        @SerializedName("facet")
        public ArrayList<Facet> facet;
        /**
         * 搜索关键词
         */
        @SerializedName("keywordOri")
        public String keywordOri;
        @SerializedName("keywordFormat")
        public String keywordFormat;
        /**
         * 相关搜索词
         */
        @SerializedName("relevanceSearch")
        public List<String> relevanceSearch;
    }

    public class Good {

        /**
         * All price fields are ints, so the JSON must send whole numbers; a decimal amount would
         * fail to parse.
         */
        @SerializedName("costPrice")
        public int costPrice;

        @SerializedName("goodsId")
        public int goodsId;//商品id
        @SerializedName("productId")
        public int productId;//products表数据id
        @SerializedName("goodsBn")
        public String goodsBn;
        @SerializedName("shopId")
        public int shopId;//店铺
        @SerializedName("shopName")
        public String shopName;//店铺名称
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("catePath")
        public String catePath;
        @SerializedName("barcode")
        public String barcode;//条形码
        @SerializedName("buyType")
        public int buyType;
        /**
         * marketable and isVirtualStore are int flags, not booleans, so JSON true or false values
         * would not parse into them.
         */
        @SerializedName("marketable")
        public int marketable;//是否上架
        @SerializedName("isVirtualStore")
        public int isVirtualStore;//是否为虚拟店铺
        @SerializedName("goodsImage")
        public String goodsImage;
        @SerializedName("mktPrice")//格式化过的市场价
        public int mktPrice;
        @SerializedName("salePrice")//格式化过的销售价
        public int salePrice;
        @SerializedName("storeCount")
        public int storeCount;
        @SerializedName("saleCount")
        public int saleCount;
        @SerializedName("commentCount")
        public int commentCount;
        @SerializedName("umpPrice")//格式化过的促销价
        public int umpPrice;
        @SerializedName("goodsExplain")
        public String goodsExplain;
        @SerializedName("twoDomain")
        public int twoDomain;
        @SerializedName("goodsImageUrl")
        public String goodsImageUrl;//商品图片url
        @SerializedName("hlField")
        public String hlField;
        @SerializedName("countryFlag")
        public String countryFlag;
        @SerializedName("produceCountry")
        public String produceCountry;
        @SerializedName("dispatchArea")
        public String dispatchArea;
        /**
         * praiseCount is a String here, unlike the numeric counters above.
         */
        @SerializedName("praiseCount")
        public String praiseCount;
    }

    public class Facet {
        @SerializedName("facetCate")
        public ArrayList<FacetCate> facetCate;
        @SerializedName("facetBrand")
        public ArrayList<FacetBrand> facetBrand;
        @SerializedName("facetPriceRange")
        public ArrayList<FacetPriceRange> facetPriceRange;
        @SerializedName("facetProps")
        public ArrayList<FacetProps> facetProps;
        @SerializedName("facetShop")
        public ArrayList<FacetShop> facetShop;
        @SerializedName("facetSpec")
        public ArrayList<FacetSpec> facetSpec;
    }

    /**
     * Categories come as two separate lists, parents and children, with no field linking a child
     * to its parent.
     */
    public class FacetCate {
        @SerializedName("parentCate")
        public ArrayList<ParentCate> parentCate;
        @SerializedName("childrenCate")
        public ArrayList<ChildrenCate> childrenCate;
    }

    /**
     * ParentCate, ChildrenCate, FacetBrand and PropsValues share the same id, name and count shape
     * but are distinct types.
     */
    public class ParentCate {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;
    }

    public class ChildrenCate {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;
    }

    public class FacetBrand {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;
    }

    /**
     * The bounds and the count are all ints; left and right give the two ends of the range.
     */
    public class FacetPriceRange {
        @SerializedName("left")
        public int left;
        @SerializedName("right")
        public int right;
        @SerializedName("count")
        public int count;
    }

    /**
     * Each property facet pairs an id and a name with the values found for it.
     */
    public class FacetProps {
        @SerializedName("propsId")
        public long propsId;
        @SerializedName("propsName")
        public String propsName;
        @SerializedName("propsValues")
        public ArrayList<PropsValues> propsValues;
    }

    public class PropsValues {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;
    }

    public class FacetShop {

    }

    public class FacetSpec {

    }
}
