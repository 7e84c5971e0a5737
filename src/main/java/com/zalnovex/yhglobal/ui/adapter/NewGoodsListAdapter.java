/*
 * Binds recommended products into rows showing an image, name, current price, an optional
 * struck-through price and one action button. Button taps go to the INewGoodsView given to the
 * constructor: buyNow for product types 1 to 3 and addToCart for the rest. setData only stores the
 * list, so the caller must call notifyDataSetChanged itself for the list to redraw.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.ui.iview.INewGoodsView;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 新品推荐列表：图片、名称、价格、加入购物车/立即购买
 */
public class NewGoodsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Receives the button callbacks and is kept for the adapter's lifetime.
     */
    private INewGoodsView mView;
    private ArrayList<HomeRecommedProductBean> data;

    public NewGoodsListAdapter(Context context, INewGoodsView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void setData(ArrayList<HomeRecommedProductBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public HomeRecommedProductBean getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_goods_item, parent, false);
            vh.iv_item_exclusive_image = (ImageView) convertView.findViewById(R.id.iv_item_exclusive_image);
            vh.tv_new_goods_name = (TextView) convertView.findViewById(R.id.tv_new_goods_name);
            vh.tv_new_goods_price = (TextView) convertView.findViewById(R.id.tv_new_goods_price);
            vh.tv_new_goods_original_price = (TextView) convertView.findViewById(R.id.tv_new_goods_original_price);
            // The strike-through flag is set once per inflated view. Recycled rows keep it because
            // the same TextView is reused.
            vh.tv_new_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.btn_new_goods_action = (TextView) convertView.findViewById(R.id.btn_new_goods_action);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // data must be set before rows are shown. getCount returns 0 for null, which keeps getView
        // from being called before then.
        final HomeRecommedProductBean item = data.get(position);
        ImageLoader.getInstance().displayImage(item.productImageUrl, vh.iv_item_exclusive_image,
                MyApplication.getInstance().getOption());
        vh.tv_new_goods_name.setText(item.product_name != null ? item.product_name : "");
        // Prices go through FormatUtil.changeF2Y after a cast to long, so any fractional part of
        // the field is dropped first.
        vh.tv_new_goods_price.setText("¥" + FormatUtil.changeF2Y((long) item.unCrosedPrice));
        // A zero crossed price hides the original price with INVISIBLE rather than GONE, so the
        // row keeps that space in its layout.
        if (item.crossedPrice == 0) {
            vh.tv_new_goods_original_price.setVisibility(View.INVISIBLE);
        } else {
            vh.tv_new_goods_original_price.setText("¥" + FormatUtil.changeF2Y((long) item.crossedPrice));
            vh.tv_new_goods_original_price.setVisibility(View.VISIBLE);
        }
        // 商品类型1~3只能立即购买，其余加入购物车
        if (item.productType == 1 || item.productType == 2 || item.productType == 3) {
            vh.btn_new_goods_action.setText("立即购买");
            // A new listener is set on each bind, capturing this row's final item, so recycled
            // rows act on the product they now show.
            vh.btn_new_goods_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mView.buyNow(item.product_id);
                }
            });
        } else {
            vh.btn_new_goods_action.setText("加入购物车");
            vh.btn_new_goods_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // realStore is passed as a string, while product_id and marketable are passed
                    // as they are.
                    mView.addToCart(item.product_id, item.marketable, String.valueOf(item.realStore));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_exclusive_image;
        TextView tv_new_goods_name;
        TextView tv_new_goods_price;
        TextView tv_new_goods_original_price;
        TextView btn_new_goods_action;
    }
}
