package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;

public interface ICategoryView extends IBaseView {
    /**
     * 接口加载成功后回调
     * @param bean 接口对应数据类型bean
     */
    void onSuccess(CategoryBean bean);

    /**
     * 接口加载失败后回调
     * @param msg 失败信息
     */
    void onFail(String msg);

    /**
     * 点击大类目名称时调用
     * @param parentCate
     */
    void selectedCategory(CategoryBean.Category parentCate, boolean isInit);

    /**
     * Companion to selectedCategory for a country entry. It takes no isInit flag, so an initial
     * selection cannot be marked.
     */
    void selectedCountry(CategoryBean.Category country);

    /**
     * 加载成功后更新adapter数据
     */
    void refreshData();
}
