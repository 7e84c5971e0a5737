/*
 * Search response for a goods list: data carries the matched goods, optional grouped results, a
 * brand block, the filter facets and the keyword details. Facet lists categories, price ranges,
 * properties, specs and brands, and reuses Cate for category values, property values, spec values
 * and brands alike. Cate and Range have copy constructors, and Props can merge another Props into
 * itself, so filter state can be duplicated or combined apart from the parsed response. Prices,
 * counts and ids are mostly kept as strings.
 */
package com.zalnovex.yhglobal.manager.bean.goodslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListBean extends ResponseBean {

    public SearchResult data;

    public class SearchResult {
        public ArrayList<GoodsBean> goods;
        public Brand brand;
        public Facet facet;
        public String keywordFormat;//格式化后的搜索关键字
        public String keywordOri;//原始搜索关键字
        public String wordErrorTips;//搜索结果失败则结果中的文字提示
        /**
         * Each inner list holds one group of goods, kept separate from the flat goods list above.
         */
        public ArrayList<ArrayList<GoodsBean>> goodsGroup;//分组搜索结果
        public List<String> relevanceSearch;//相关搜索 空则不显示
        /**
         * The total hit count is a string, so callers must parse it before doing any arithmetic.
         */
        public String count;//搜索结果总数
    }

    public class Brand implements Serializable {
        public String brandId;
        public String catbackId;
        public String brandName;
        public String brandLogo;//商家LOGO
        public String shopId;
        public String brandSort;
        public String brandDesc;
        public String brandAlias;
        public String brandAdImage;//商家大广告图
        public String brandStatus;
        public boolean isEffective;
        public boolean disabled;
        public LogoImage brandLogoImage;
        public String brandUrl;//店铺URL
    }

    public class LogoImage implements Serializable {
        public String imageUrl;
        public String imageKey;
    }

    public class Facet implements Serializable {
        public ArrayList<ShopType> facetShopType;//跨境 国内 国内加跨境
        public ArrayList<FacetCate> facetCate;
        public ArrayList<Range> facetPriceRange;//范围
        public ArrayList<Props> facetProps;//属性
        public ArrayList<Shop> facetShop;//商城
        public ArrayList<Cate> facetBrand;//品牌
        public ArrayList<Spec> facetSpec;//规格
    }

    public class FacetCate implements Serializable {
        public ArrayList<Cate> childrenCate;//子分类集合 标签
        public Cate parentCate;//父级分类 筛选
    }

    public class Cate implements Serializable {
        public String id;
        public String name;
        public String count;
        public boolean isExpanded;
        public boolean checked;
        /**
         * Declaring the copy constructor removes Java's implicit default constructor, so this
         * empty one keeps plain construction available.
         */
        public Cate() {
        }

        /**
         * Copies all five fields, so changing checked or isExpanded on the copy leaves the source
         * Cate unchanged; the strings are shared, but they are immutable.
         */
        public Cate(Cate cate) {
            this.id = cate.id;
            this.name = cate.name;
            this.count = cate.count;
            this.isExpanded = cate.isExpanded;
            this.checked = cate.checked;
        }
    }

    public class Range implements Serializable{
        public String count;
        public String right;
        public String left;
        public boolean checked;
        /**
         * An explicit empty constructor is needed because the copy constructor below suppresses
         * the implicit one.
         */
        public Range(){}
        /**
         * Field-by-field copy of the bounds, count and checked flag, so the copy's selection can
         * change without touching the original range.
         */
        public Range(Range range) {
            this.left = range.left;
            this.right = range.right;
            this.count = range.count;
            this.checked = range.checked;
        }
    }

    public class Props implements Serializable {
        public String propsId;
        public String propsName;
        public ArrayList<Cate> propsValues;
        public boolean isExpand;
        public boolean isSelected;
        public boolean isSelectedAll;

        /**
         * Overwrites the id, the name and the three flags with p's values, but appends p's values
         * to the existing list instead of replacing it. For example, if this holds [a] and p holds
         * [b, c], propsValues becomes [a, b, c]. No duplicate check is done, the appended Cate
         * objects are shared rather than copied, and a null list on either side throws
         * NullPointerException.
         */
        public void add(Props p) {
            this.propsId = p.propsId;
            this.propsName = p.propsName;
            this.propsValues.addAll(p.propsValues);
            this.isExpand = p.isExpand;
            this.isSelected = p.isSelected;
            this.isSelectedAll = p.isSelectedAll;
        }
    }


    public class Spec implements Serializable {
        public String specId;
        public String specName;
        public ArrayList<Cate> specValues;
        public boolean isExpand;
        public boolean isSelected;
        public boolean isSelectedAll;
    }




    public class Shop implements Serializable {
    }

    public class ShopType implements Serializable {
    }


    public class GoodsBean implements Serializable {

        public String dispatchArea;    //商品发货地
        public String salePoint;    //商品卖点
        public String goodsId;
        /**商品id*/
        public String productId;
        /**商品名称*/
        public String goodsName;
        /**商品编号*/
        public String goodsBn;
        /**商品图片*/
        public String goodsImage;
        /**价格*/
        public String mktPrice;
        /**售卖价格*/
        public String salePrice;
        /**原价*/
        public String costPrice;
        /**组平均价格*/
        public String groupUnitPrice;
        /**销售成员组个数*/
        public String groupNum;
        public String isVirtualStore;
        /**shopId*/
        public String shopId;
        /**库存数量*/
        public String storeCount;
        /**销售数量*/
        public String saleCount;
        /**所属二级域名*/
        public String twoDomain;
        /**店铺名称*/
        public String shopName;
        /**商品条码*/
        public String barcode;
        public String buyType;
        public String productType;
        public String catePath;
        public String marketable;
        public String countryFlag;
        public String groupTag;
        public String hlField;

        public String crossedPrice;
        public boolean isZiYin;
        public Long commentCount;
        public String umpPrice;
        public Long praiseCount;
        public String produceCountry;
        /**
         * A boxed Integer, so a missing status stays null rather than 0; check for null before
         * unboxing.
         */
        @SerializedName("goodsStatus")
        public Integer goodsStatus;
        public String unCrossedPrice;
        public String goodsExplain;
        public String goodsImageUrl;
        /**
         * Client-side selection flag, false until it is set.
         */
        public boolean isChecked = false;
    }








}
