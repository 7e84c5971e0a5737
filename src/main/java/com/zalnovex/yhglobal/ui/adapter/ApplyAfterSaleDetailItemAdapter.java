/*
 * Renders each goods line of an after-sale detail as one row of a list, from a list of Items given
 * at construction. getView reuses a recycled row when one is passed in, and gets its child views
 * back from the ViewHolder stored in the row's tag. It then fills image, name, spec, tax, price,
 * count and gift marker from the Items at that position. Each optional view has its visibility set
 * in both branches, so a reused row never keeps the state of the entry it showed before.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean.Items;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyAfterSaleDetailItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<Items> data;
    private ImageLoader mImageLoader = ImageLoader.getInstance();// 商品图片

    public ApplyAfterSaleDetailItemAdapter(Context context, List<Items> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is never reached.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data == null ? null : this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the entry being bound. It is overwritten at the start of every getView call, so it
     * only means something inside one call.
     */
    private Items item;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        item = (Items) getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_layout_order_apply_after_sale_detail_item, null);

            holder.item_goods_image = (ImageView) convertView.findViewById(R.id.item_goods_image);
            holder.item_goods_name = (TextView) convertView.findViewById(R.id.item_goods_name);
            holder.item_goods_spec = (TextView) convertView.findViewById(R.id.item_goods_spec);
            holder.item_goods_traiff = (TextView) convertView.findViewById(R.id.item_goods_traiff);
            holder.item_goods_price = (TextView) convertView.findViewById(R.id.item_goods_price);
            holder.item_goods_number = (TextView) convertView.findViewById(R.id.item_goods_number);
            holder.item_goods_gift = (ImageView) convertView.findViewById(R.id.item_goods_gift);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the application-wide display options. Calling it on every bind points a reused
        // ImageView at the new URL.
        mImageLoader.displayImage(item.imageUrl, holder.item_goods_image, MyApplication.getInstance().getOption());
        holder.item_goods_name.setText(item.productName);
        // The spec line shows only for a non-null, non-empty string. Otherwise it is GONE, so no
        // blank line is left.
        if (!(item.productSpec == null) && !(item.productSpec.equals(""))) {
            holder.item_goods_spec.setVisibility(View.VISIBLE);
            holder.item_goods_spec.setText(item.productSpec);
        } else {
            holder.item_goods_spec.setVisibility(View.GONE);
        }

        // A null tax prints a fixed zero amount. Otherwise the value goes through
        // FormatUtil.cent2Yuan and then Utils.FloatToString.
        if (!(item.taxAmount == null)) {
            holder.item_goods_traiff.setText("税费：¥" + Utils.FloatToString(FormatUtil.cent2Yuan(item.taxAmount)));
        } else {
            holder.item_goods_traiff.setText("税费：¥0.00");
        }

        // The count gets an "x" prefix, e.g. applyNum 3 gives "x3".
        holder.item_goods_number.setText("x" + item.applyNum);
        // finalAmount is run through FormatUtil.changeF2Y and put after "¥". If that returns
        // "12.50", the text reads "¥12.50".
        holder.item_goods_price.setText(String.format("¥%s", FormatUtil.changeF2Y(item.finalAmount)));

        // The gift icon shows only when productType passes Utils.isNull and equals "gift".
        if (!Utils.isNull(item.productType) && item.productType.equals("gift")) {
            holder.item_goods_gift.setVisibility(View.VISIBLE);
        } else {
            holder.item_goods_gift.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so rebinding does not search the view tree.
     */
    class ViewHolder {
        private ImageView item_goods_image;
        private TextView item_goods_name;
        private TextView item_goods_spec, item_goods_traiff;
        private TextView item_goods_price;
        private TextView item_goods_number;
        private ImageView item_goods_gift;
    }
}
