/*
 * Binds one order line item to a row inflated from widget_order_item: name, spec, price and
 * quantity as text, the picture through the shared ImageLoader. setOrderItem sets every field on
 * each call, so a reused row is fully overwritten.
 */
package com.zalnovex.yhglobal.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;

import java.text.DecimalFormat;

/**
 * 订单列表里的一件商品：图片、名称、规格、成交价（分转元）和数量。
 */
public class OrderItemLayout extends LinearLayout {

    private final ImageView mImg;
    private final TextView mName;
    private final TextView mSpec;
    private final TextView mPrice;
    private final TextView mNum;

    public OrderItemLayout(Context context) {
        this(context, null);
    }

    public OrderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 10dp in pixels, e.g. 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LayoutInflater.from(context).inflate(R.layout.widget_order_item, this, true);
        mImg = (ImageView) findViewById(R.id.order_item_img);
        mName = (TextView) findViewById(R.id.order_item_name);
        mSpec = (TextView) findViewById(R.id.order_item_spec);
        mPrice = (TextView) findViewById(R.id.order_item_price);
        mNum = (TextView) findViewById(R.id.order_item_num);
    }

    public void setOrderItem(OrderBean.OrderItems item) {
        mName.setText(item.name);
        mSpec.setText(item.specText == null ? "" : item.specText);
        // bargainPrice is divided by 100.0 and printed with two decimals, so 1999 becomes ¥19.99
        // and 5 becomes ¥0.05; a null price leaves the text empty.
        mPrice.setText(item.bargainPrice == null ? "" : "¥" + new DecimalFormat("0.00").format(item.bargainPrice / 100.0));
        mNum.setText("x" + item.buyNum);
        ImageLoader.getInstance().displayImage(item.imageUrl, mImg);
    }
}
