/*
 * Turns one brand from a MakeUpBrandBean into a list row: type 0 rows carry a
 * MakeupExplosionBrandBean's id, name, image and product list, and type 1 rows carry a
 * MakeupOrdinaryBrandBean's outer id, name, link and item list.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

import java.util.ArrayList;

/**
 * 获取美妆品牌列表数据实体类
 *
 */
public class MakeUpBrandListBean {

    public boolean isFirstItem = false;
    public int type; //0 是爆款牌子，1是普通品牌
    public String brandId;
    public String brandName;
    public String brandImgURL;

    public ArrayList<MakeUpBrandBean.MakeupExplosionProductBean> productList;
    public String bigBrandId;
    public String bigBrandName;
    public String bigBrandUrl;
    public ArrayList<MakeUpBrandBean.MpOdinaryBrandItemBean> itemBeanList;

    /**
     * Only positon 0 sets isFirstItem, and nothing resets it. productList shares eBrandBean's list
     * object rather than copying it.
     */
    public void setExpBrandData(MakeUpBrandBean.MakeupExplosionBrandBean eBrandBean, int positon) {
        if (positon ==0) {
            this.isFirstItem = true;
        }
        this.type = 0;
        this.brandId = eBrandBean.brandId;
        this.brandName = eBrandBean.brandName;
        this.brandImgURL = eBrandBean.brandImgUrl;
        productList = eBrandBean.recmdProductList;
    }

    public void setOrdinaryData(MakeUpBrandBean.MakeupOrdinaryBrandBean oBrandBean) {
        this.type = 1;
        this.bigBrandId = oBrandBean.brandOutId;
        this.bigBrandName = oBrandBean.brandOutName;
        this.bigBrandUrl = oBrandBean.brandOutUrl;
        itemBeanList = oBrandBean.odBrandItemList;
    }
}
