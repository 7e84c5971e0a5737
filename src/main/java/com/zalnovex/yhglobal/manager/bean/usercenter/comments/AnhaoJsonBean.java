/*
 * Response envelope whose data lists each code with its validity window, its valid flag and the
 * coupon plans it grants.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的暗号列表：每个暗号带有效期和可领的优惠券（plans）
 */
public class AnhaoJsonBean extends ResponseBean {
    public List<AnHaoBean> data;

    public class AnHaoBean implements Serializable {
        public String code;
        /** 毫秒 */
        public long startDate;
        /**
         * endDate uses the same millisecond unit as startDate, so both compare directly with
         * System.currentTimeMillis().
         */
        public long endDate;
        public boolean valid;
        public List<CouponBean> plans;
        /** 客户端编辑状态，不来自服务端 */
        public boolean showDelInView;
    }

    public class CouponBean implements Serializable {
        public String title;
        public String shop;
        /** 0 折扣，1 金额 */
        public int discountType;
        /**
         * discount is a string whose meaning depends on discountType: a rate when the type is 0,
         * an amount when it is 1.
         */
        public String discount;
    }
}
