/*
 * Compound view that inflates a goods layout into itself and shows one group-buy item's image,
 * name, current price and struck-through original price. All three constructors call init, so the
 * child views are ready before setDataItem is called.
 */
package com.zalnovex.yhglobal.ui.activity.group;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class MyGroupGoodsItemLayout extends LinearLayout {

    private LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private ImageView imgIcon;
    private ImageView imgGift;
    private TextView txtprice;
    private TextView mOriginalPrice;
    private TextView txtName;
    private TextView txtSpec;
    private DecimalFormat decimalFormat;
    private View viewContent;

    public MyGroupGoodsItemLayout(Context context) {
        super(context);
        init();
    }

    public MyGroupGoodsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyGroupGoodsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated without a parent and then added with wrap-content params, so the layout's own
        // root params are not used.
        viewContent = LayoutInflater.from(getContext()).inflate(R.layout.adapter_mygroup_goods_item, null);
        addView(viewContent, mLayoutParams);

        imgIcon = (ImageView) viewContent.findViewById(R.id.item_goods_image);
        imgGift = (ImageView) viewContent.findViewById(R.id.item_goods_gift);
        txtprice = (TextView) viewContent.findViewById(R.id.price);
        mOriginalPrice = (TextView) viewContent.findViewById(R.id.original_price);
        // setFlags replaces every paint flag with anti-aliasing plus strike-through, which marks
        // this text as the old price.
        mOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        txtName = (TextView) viewContent.findViewById(R.id.item_goods_name);
        txtSpec = (TextView) viewContent.findViewById(R.id.item_goods_spec);
        decimalFormat = new DecimalFormat("0.00");
    }

    public void setDataItem(MyGroupListBean.DataItem dataItem) {
        // Both prices are in cents: uncrossPrice 1990 shows ¥19.90 as the current price and
        // crossPrice is the struck-through one.
        txtprice.setText("¥" + decimalFormat.format(dataItem.uncrossPrice / 100.0));
        mOriginalPrice.setText("¥" + decimalFormat.format(dataItem.crossPrice / 100.0));
        txtName.setText(dataItem.goodsName);
        // The spec line is always hidden, and the image loads through the shared ImageLoader with
        // the application's display options.
        txtSpec.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(dataItem.goodsImage, imgIcon, MyApplication.getInstance().getOption());

    }

    private void setData() {

    }
}
