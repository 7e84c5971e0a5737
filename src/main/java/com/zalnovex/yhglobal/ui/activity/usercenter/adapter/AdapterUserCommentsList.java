/*
 * Fills a list of products the user has commented on. Each row shows the product image, name and
 * price, plus a nested list of that product's comments, built by its own
 * AdapterUserCommentsListCItem that shares this adapter's click callback. Rows read from the list
 * given to setCommentsData, and the caller must refresh the list view itself. Tapping a row opens
 * the product detail screen. Tapping the "to all" text starts the all-comments screen for a
 * result, which needs the context to be a UserCommentsActivity.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.UserAllCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.UserCommentsActivity;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 描述：用户评论adapter<br>
 */
public class AdapterUserCommentsList extends BaseAdapter {
    /**
     * Kept by reference from setCommentsData and may be null, in which case the list shows no
     * rows.
     */
    private ArrayList<MyCommentsBean.CommentsProduct> data;
    private Context mContext;
    /**
     * Handed to every row's nested comment adapter, so it should be set before the list is drawn.
     */
    private AdapterUserCommentsListCItem.IClickItem interf;
    protected boolean listsAll;   // each row lists all its comments, not only the first two

    public AdapterUserCommentsList(Context context) {
        mContext = context;
    }

    public void setInterf(AdapterUserCommentsListCItem.IClickItem interf) {
        this.interf = interf;
    }

    public void setCommentsData(ArrayList<MyCommentsBean.CommentsProduct> comments) {
        data = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data is set, but a position outside a set list still throws from
        // ArrayList.get.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ContentView stored as the row's tag caches the looked-up child views, so recycled rows
        // skip findViewById.
        ContentView cv = null;
        if (convertView == null) {
            cv = new ContentView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_comments_item, null);
            cv.iv_user_comments_item_product_icon = (ImageView) convertView.findViewById(R.id.iv_user_comments_item_product_icon);
            cv.iv_user_comments_item_product_name = (TextView) convertView.findViewById(R.id.iv_user_comments_item_product_name);
            cv.iv_user_comments_item_product_price = (TextView) convertView.findViewById(R.id.iv_user_comments_item_product_price);
            cv.tv_user_comments_item_list = (NoScrollListView) convertView.findViewById(R.id.tv_user_comments_item_list);
            cv.tv_user_comments_to_all = (TextView) convertView.findViewById(R.id.tv_user_comments_to_all);
            cv.rl_user_comments_item = (RelativeLayout) convertView.findViewById(R.id.rl_user_comments_item);
            convertView.setTag(cv);
        } else {
            cv = (ContentView) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(data.get(position).goodsImgUrl, cv.iv_user_comments_item_product_icon, MyApplication.getInstance().getOption());
        cv.iv_user_comments_item_product_name.setText(data.get(position).goodsName);
        // The stored price is divided by 100 before formatting, so 123456 shows as "¥1,234.56".
        cv.iv_user_comments_item_product_price.setText("¥" + Utils.doubleFormat((double) (data.get(position).goodsPrice * 1.0 / 100), "###,###,##0.00"));
        if (data.get(position).commentList != null && data.get(position).commentList.size() > 0) {
            cv.tv_user_comments_item_list.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind because recycled rows may still hold
            // another product's comments.
            AdapterUserCommentsListCItem itemAdapter = new AdapterUserCommentsListCItem(mContext);
            itemAdapter.setData(data.get(position).commentList);
            itemAdapter.setInterface(interf);
            // Turns on the nested adapter's full listing when this adapter is set to list all
            // comments.
            if (listsAll) itemAdapter.showAll();
            cv.tv_user_comments_item_list.setAdapter(itemAdapter);
        } else {
            // Hiding the nested list stops a recycled row from still showing the previous
            // product's comments.
            cv.tv_user_comments_item_list.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so they use this row's position, not the one the
        // recycled view first had.
        cv.rl_user_comments_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into text before the emptiness check, and the same text is sent
                // as "key_goods_id".
                if (!Utils.isEmpty(data.get(position).goodsId + "")) {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("key_goods_id", data.get(position).goodsId + "");
                    mContext.startActivity(intent);
                }
            }
        });
        cv.tv_user_comments_to_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The product fields are sent as text, and the price uses the same
                    // divide-by-100 format as the row but without "¥". The context is cast to
                    // UserCommentsActivity so it can get the result back with request code 1002.
                    // Any other context throws ClassCastException.
                    Intent intent = new Intent(mContext, UserAllCommentsActivity.class);
                    intent.putExtra("goodsId", data.get(position).goodsId + "");
                    intent.putExtra("goodsIcon", data.get(position).goodsImgUrl + "");
                    intent.putExtra("goodsName", data.get(position).goodsName + "");
                    intent.putExtra("goodsPrice", Utils.doubleFormat((double) (data.get(position).goodsPrice * 1.0 / 100), "###,###,##0.00") + "");
                    Bundle bundle=new Bundle();
                    // The topic list goes into a Bundle as a Serializable, under the key
                    // "goodsAllTopic".
                    bundle.putSerializable("goodsAllTopic",data.get(position).allTopics);
                    intent.putExtra("bundle",bundle);
                    ((UserCommentsActivity)(mContext)).startActivityForResult(intent, 1002);

            }
        });
        return convertView;
    }

    class TitleView {
        TextView tv_user_comments_top_num;
        Button btn_user_comments_top;
    }

    /**
     * Holds the child views of one row so the views can be reused.
     */
    class ContentView {
        ImageView iv_user_comments_item_product_icon;
        TextView iv_user_comments_item_product_name;
        TextView iv_user_comments_item_product_price;
        NoScrollListView tv_user_comments_item_list;
        TextView tv_user_comments_to_all;
        RelativeLayout rl_user_comments_item;
    }

}
