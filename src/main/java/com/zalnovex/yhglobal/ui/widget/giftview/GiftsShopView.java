/*
 * Builds in code a vertical list for one gift promotion: a title TextView, then one row per gift
 * item. Each row inflates the shared order-item layout and reuses its name, spec, price and count
 * fields. setData rebuilds all of it on every call.
 */
package com.zalnovex.yhglobal.ui.widget.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;

/**
 * 一个赠品活动：活动名称，下面每个赠品一行（图片、名称、规格、“赠品”或“赠品券”、数量）。
 */
public class GiftsShopView extends LinearLayout {

    public GiftsShopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GiftsShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(SkuPromotionActivity.Gifts gifts) {
        // Drops the views from an earlier call so that binding again replaces the list instead of
        // appending to it.
        removeAllViews();
        // 10dp in pixels, used for every padding; at density 2.0 this is 20px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getContext());
        title.setText(gifts.name);
        title.setTextColor(getResources().getColor(R.color.widget_text_dark));
        title.setTextSize(15);
        title.setPadding(pad, pad, pad, 0);
        addView(title);
        // With no item list only the title is shown.
        if (gifts.items == null) {
            return;
        }
        // The price slot holds a label: type 1 shows the gift-coupon text and any other type the
        // plain gift text. A null spec shows blank, and the count shows as e.g. "x2".
        for (SkuPromotionActivity.Gifts.Items item : gifts.items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            // attachToRoot is true, so the inflated views sit inside row and the lookups below
            // search row.
            LayoutInflater.from(getContext()).inflate(R.layout.widget_order_item, row, true);
            ((TextView) row.findViewById(R.id.order_item_name)).setText(item.name);
            ((TextView) row.findViewById(R.id.order_item_spec)).setText(item.specText == null ? "" : item.specText);
            ((TextView) row.findViewById(R.id.order_item_price)).setText(item.type == 1 ? "赠品券" : "赠品");
            ((TextView) row.findViewById(R.id.order_item_num)).setText("x" + item.num);
            ImageLoader.getInstance().displayImage(item.imageUrl, (ImageView) row.findViewById(R.id.order_item_img));
            addView(row);
        }
    }
}
