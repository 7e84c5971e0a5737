/*
 * Starts the seckill product detail screen, passing the product and activity ids as extras.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.content.Intent;

import com.zalnovex.yhglobal.ui.activity.product.SeckillProductDetailActivity;

/**
 * 页面跳转
 */
public class IntentUtils {

    /**
     * 打开秒杀商品详情
     */
    public static void intentSeckillProductDetailActivity(Context context, String productId, String activityId) {
        Intent intent = new Intent(context, SeckillProductDetailActivity.class);
        intent.putExtra(SeckillProductDetailActivity.KEY_PRODUCT_ID, productId);
        intent.putExtra(SeckillProductDetailActivity.KEY_ACTIVITY_ID, activityId);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in needs to be an Activity.
        context.startActivity(intent);
    }
}
