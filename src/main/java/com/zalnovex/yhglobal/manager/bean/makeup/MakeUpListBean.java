/*
 * Flattens either one advertisement or one product from a MakeUpBean response into a single list
 * row, so a mixed list can hold both kinds. setAdsData fills the ad fields and sets type 0, while
 * setProData fills the product fields and sets type 1. Readers should check getType before using a
 * group, since the other group's fields are left as they were. The remaining getters and setters
 * read and write the fields one by one.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

/**
 * 用于传递数据 本地过度实体类
 *
 */
public class MakeUpListBean {

    /**
     * Set by setAdsData to true only when the ad's isNav string is exactly "1"; defaults to false.
     */
    private boolean isNav = false;
    private String adId;
    private String adImg;
    private String adName;
    private String adUrl;
    private String adPointType;
    //广告搜索词
    private String adSearchWords;

    /**
     * Copied from the product's realStore by setProData, alongside proStore, which takes the
     * product's store count; the two are kept separately.
     */
    private int realStore;

    private int type;//0广告 1商品

    /**
     * 商品所有信息
     */
    private String proId;
    private String proName;
    private float proPrice;
    private float proPayPrice;
    private int proStore;

    private String proMarketable;
    private float proMkPrice;
    private String proActivityId;
    private float proCrossedPrice;
    private float unCrossPrice;
    private int proType;//商品类型

    private boolean isShowTop = false;//默认不显示
    private String proImgUrl;
    private String proBarCode;
    private String proBn;
    private String proBrandid;

    /**
     * Stays -1 until setProData or setGoodsStatus writes it; setProData copies the product's
     * value, whose own default is also -1 when the response sends none.
     */
    private int goodsStatus = -1;

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public boolean isSecKill() {
        return secKill;
    }

    public void setSecKill(boolean secKill) {
        this.secKill = secKill;
    }

    /**
     * Public field that is read and written both directly and through isSecKill and setSecKill;
     * setProData copies the product's flag into it.
     */
    public boolean secKill;

    public boolean isNav() {
        return isNav;
    }

    public void setNav(boolean isNav) {
        this.isNav = isNav;
    }

    public int getRealStore() {
        return realStore;
    }

    public void setRealStore(int realStore) {
        this.realStore = realStore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdPointType() {
        return adPointType;
    }

    public void setAdPointType(String adPointType) {
        this.adPointType = adPointType;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public float getProPrice() {
        return proPrice;
    }

    public void setProPrice(float proPrice) {
        this.proPrice = proPrice;
    }

    public float getProPayPrice() {
        return proPayPrice;
    }

    public void setProPayPrice(float proPayPrice) {
        this.proPayPrice = proPayPrice;
    }

    public String getProMarketable() {
        return proMarketable;
    }

    public void setProMarketable(String proMarketable) {
        this.proMarketable = proMarketable;
    }

    public float getProMkPrice() {
        return proMkPrice;
    }

    public void setProMkPrice(float proMkPrice) {
        this.proMkPrice = proMkPrice;
    }

    public String getProActivityId() {
        return proActivityId;
    }

    public void setProActivityId(String proActivityId) {
        this.proActivityId = proActivityId;
    }

    public float getProCrossedPrice() {
        return proCrossedPrice;
    }

    public void setProCrossedPrice(float proCrossedPrice) {
        this.proCrossedPrice = proCrossedPrice;
    }

    public float getUnCrossPrice() {
        return unCrossPrice;
    }

    public void setUnCrossPrice(float unCrossPrice) {
        this.unCrossPrice = unCrossPrice;
    }

    public int getProStore() {
        return proStore;
    }

    public void setProStore(int proStore) {
        this.proStore = proStore;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public String getProImgUrl() {
        return proImgUrl;
    }

    public void setProImgUrl(String proImgUrl) {
        this.proImgUrl = proImgUrl;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public String getProBarCode() {
        return proBarCode;
    }

    public void setProBarCode(String proBarCode) {
        this.proBarCode = proBarCode;
    }

    public String getProBn() {
        return proBn;
    }

    public void setProBn(String proBn) {
        this.proBn = proBn;
    }

    public String getProBrandid() {
        return proBrandid;
    }

    public void setProBrandid(String proBrandid) {
        this.proBrandid = proBrandid;
    }

    public String getAdSearchWords() {
        return adSearchWords;
    }

    public void setAdSearchWords(String adSearchWords) {
        this.adSearchWords = adSearchWords;
    }

    /**
     * 设置商品数据
     *
     * @param products 单条商品数据
     * @param position 位置
     * @param isLeft   第一条数据是否显示顶部
     */
    public void setProData(MakeUpBean.MakeUpProducts products, int position, boolean isLeft) {
        // isShowTop turns true only for position 0 of a left-side call. For example, (p, 0, true)
        // sets it, while (p, 0, false) or (p, 3, true) leave it as it was, since nothing here sets
        // it back to false.
        if (isLeft) {
            if (position == 0) {
                isShowTop = true;
            }
        }
        // proPrice and proBrandid are not written here and keep whatever their setters last
        // stored; every other product field below is overwritten, nulls included.
        proId = products.productId;
        proName = products.productName;
        proPayPrice = products.payPrice;
        proMarketable = products.marketable;
        proMkPrice = products.mkPrice;
        proActivityId = products.activityId;
        proCrossedPrice = products.crossedPrice;
        unCrossPrice = products.unCrosedPrice;
        proStore = products.store;
        proImgUrl = products.imageUrl;
        proType = products.productType;
        proBarCode = products.barCode;
        proBn = products.bn;
        // Marks the row as a product so readers use the product fields rather than the ad fields.
        type = 1;
        realStore = products.realStore;
        secKill = products.secKill;
        // Unboxes the product's Integer status into the int field.
        goodsStatus = products.goodsStatus;

    }

    /**
     * Sets type 0 and copies the ad's id, image, name, link, point type and search words; product
     * fields from any earlier setProData call on the same object stay in place.
     */
    public void setAdsData(MakeUpBean.MakeUpAds ad) {
        type = 0;
        adId = ad.id;
        adImg = ad.adImg;
        adName = ad.adName;
        adUrl = ad.adUrl;
        adPointType = ad.pointType;
        adSearchWords = ad.searchWords;
        // Calling equals on the literal keeps a null isNav from throwing: null, "0" or any other
        // value gives false, and only "1" gives true.
        isNav = "1".equals(ad.isNav);
    }
}
