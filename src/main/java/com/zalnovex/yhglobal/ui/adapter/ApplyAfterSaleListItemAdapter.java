/*
 * Shows the goods of one after-sale application inside its card in the application list, for at
 * most the first two entries. Each row has an image, name, spec, requested count and a gift
 * marker. Rows are recycled through a ViewHolder kept in the view tag.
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
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean.Items;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyAfterSaleListItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<Items> data;
    private ImageLoader mImageLoader = ImageLoader.getInstance();// 商品图片

    public ApplyAfterSaleListItemAdapter(Context context, List<Items> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // at most two items are shown; the rest is reached through "more"
        return data.size() <= 2 ? data.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        // Positions come from getCount, so only indexes 0 and 1 are ever asked for.
        return this.data == null ? null : this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The entry being bound. It is overwritten at the start of each getView call.
     */
    private Items item;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        item = (Items) getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_layout_order_apply_after_sale_item, null);

            holder.item_goods_image = (ImageView) convertView.findViewById(R.id.item_goods_image);
            holder.item_goods_name = (TextView) convertView.findViewById(R.id.item_goods_name);
            holder.item_goods_spec = (TextView) convertView.findViewById(R.id.item_goods_spec);
            holder.item_goods_number = (TextView) convertView.findViewById(R.id.item_goods_number);
            holder.item_goods_gift = (ImageView) convertView.findViewById(R.id.item_goods_gift);
            // The tag holds the holder so a reused row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads with the application-wide options and rebinds the ImageView to the current URL.
        mImageLoader.displayImage(item.imageUrl, holder.item_goods_image, MyApplication.getInstance().getOption());
        holder.item_goods_name.setText(item.productName);
        // Unlike the detail adapter, the spec text is set as given and the view stays visible even
        // when the spec is empty.
        holder.item_goods_spec.setText(item.productSpec);
        // The count gets an "x" prefix, e.g. applyNum 2 shows "x2".
        holder.item_goods_number.setText("x" + item.applyNum);

        // Visibility is set in both branches so a reused row drops a gift marker left from another
        // entry.
        if (item.productType.equals("gift")) {
            holder.item_goods_gift.setVisibility(View.VISIBLE);
        } else {
            holder.item_goods_gift.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one goods row.
     */
    class ViewHolder {
        private ImageView item_goods_image;
        private TextView item_goods_name;
        private TextView item_goods_spec;
        private TextView item_goods_number;
        private ImageView item_goods_gift;
    }
}
