/*
 * Shows a browsing-history list of goods, each row with image, name, price and, when non-zero, a
 * struck-through crossed price. Rows are drawn in reverse order of the backing list, so its last
 * entry appears at the top, and getItem uses the same mapping. Row views are recycled through a
 * ViewHolder kept in the view's tag, and the image options and loader are fetched once in the
 * constructor.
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
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BrowsingProductListAdapter extends BaseAdapter {

    public Context mContext;
    private ArrayList<GlobalGoodsDetail> data;
    private LayoutInflater inflater;
    DisplayImageOptions options;
    ImageLoader imgaeLoader;

    public BrowsingProductListAdapter(ArrayList<GlobalGoodsDetail> data, Context context) {
        this.mContext = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        options=MyApplication.getInstance().getOption();
        imgaeLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return data == null || data.size() <= 0 ? 0 : data.size();

    }

    @Override
    public Object getItem(int i) {
        // This applies the same reversal as getView, so getItem(i) is the entry drawn at row i.
        return data == null || data.size() <= 0 ? null : data.get(getCount() - 1 - i);

    }

    @Override
    public long getItemId(int i) {
        // Returns the row index, not the index into the backing list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new view gets a holder; a recycled one carries its holder as its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_browsing_item,
                    null);
            holder.item_browsing_img = (ImageView) view
                    .findViewById(R.id.item_browsing_img);
            holder.item_browsing_name = (TextView) view
                    .findViewById(R.id.item_browsing_name);
            holder.item_browsing_price = (TextView) view
                    .findViewById(R.id.item_browsing_price);
            holder.item_browsing_price_p = (TextView) view
                    .findViewById(R.id.item_browsing_price_p);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Newest entries are shown first
        int position = getCount() - 1 - i;
        // With 5 entries, row 0 reads index 4 and row 4 reads index 0.
        imgaeLoader.displayImage(data.get(position).productImageUrl, holder.item_browsing_img, options);
        holder.item_browsing_name.setText(data.get(position).productName);
        String crossP = "";
        String uncrossP = "";
        // Each price is formatted in its own try, so if one conversion throws, its text stays
        // empty and the other price is still shown.
        try {
            crossP = FormatUtil.changeF2Y(data.get(position).crossedPrice);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        try {
            uncrossP = FormatUtil.changeF2Y(data.get(position).unCrossedPrice);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

        holder.item_browsing_price.setText(String.format("¥%s", uncrossP));
        // Both branches set visibility because rows are recycled; a crossedPrice of 0 hides the
        // view that a previous row may have shown.
        if (0L != data.get(position).crossedPrice) {
            holder.item_browsing_price_p.setVisibility(View.VISIBLE);
            holder.item_browsing_price_p.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_browsing_price_p.setText(String.format("¥%s", crossP));
        } else {
            holder.item_browsing_price_p.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView item_browsing_img;
        TextView item_browsing_name;
        TextView item_browsing_price;
        TextView item_browsing_price_p;

    }


}
