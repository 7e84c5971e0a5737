/*
 * Fills a list of flash-sale sessions, one row per session with its name, an optional time range
 * and a vertical stack of that session's product views. The list reference is the caller's own, so
 * getCount and getView always read its current contents, and the caller only has to notify after
 * changing it. Rows are recycled through a ViewHolder kept in the row's tag, which is why every
 * bind resets the name, the time visibility and the product stack. Add-to-cart and buy-now taps on
 * any product are forwarded to the ISecKillView given at construction.
 */
package com.zalnovex.yhglobal.ui.activity.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.ui.iview.ISecKillView;
import com.zalnovex.yhglobal.ui.widget.HomeSingleProductHolder;
import com.zalnovex.yhglobal.utils.DateUtils;

import java.util.List;

/**
 * 手机秒杀列表适配器：每行一场秒杀（场次名、时间），下面是该场的商品
 */
public class MiaoShaAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 与Activity共用同一个列表实例，Activity改完后调用notifyDataSetChanged
     */
    private List<HomePageBean.SecKillData> list;
    private ISecKillView mView;

    public MiaoShaAdapter(Context context, List<HomePageBean.SecKillData> list, ISecKillView view) {
        this.mContext = context;
        this.list = list;
        this.mView = view;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public HomePageBean.SecKillData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The three child views are looked up once per new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_miaosha_item, parent, false);
            vh = new ViewHolder();
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_miaosha_name);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_miaosha_time);
            vh.layoutProducts = (LinearLayout) convertView.findViewById(R.id.layout_miaosha_products);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        HomePageBean.SecKillData item = list.get(position);
        vh.tvName.setText(item.name == null ? "" : item.name);
        // The time line is shown only when both start and end are present; otherwise it is set to
        // GONE so a recycled row does not keep an earlier session's time.
        if (item.startDate != null && item.endDate != null) {
            // 场次起止时间（毫秒），格式同秒杀商品页
            vh.tvTime.setText(DateUtils.transferLongToDate("MM月dd日 HH:mm", Long.valueOf(item.startDate)) + " - "
                    + DateUtils.transferLongToDate("MM月dd日 HH:mm", Long.valueOf(item.endDate)));
            vh.tvTime.setVisibility(View.VISIBLE);
        } else {
            vh.tvTime.setVisibility(View.GONE);
        }

        // 商品行复用首页单品的样式，按钮回调交给Activity
        vh.layoutProducts.removeAllViews();
        // The stack has just been cleared, so each bind builds fresh product views; without that
        // clear a recycled row would keep the previous session's products on top of the new ones.
        // A null array leaves the session with no products.
        if (item.seckillArray != null) {
            for (int i = 0; i < item.seckillArray.size(); i++) {
                HomeRecommedProductBean product = item.seckillArray.get(i);
                // Each product view carries its HomeSingleProductHolder in its tag; the holder is
                // filled with the product and its index i within this session before the view is
                // added.
                View productView = HomeSingleProductHolder.getSingleProductView(mContext,
                        new HomeSingleProductHolder.ProductActionListener() {
                            @Override
                            public void onAddToCart(String productId) {
                                mView.addToCart(productId);
                            }

                            @Override
                            public void onBuyNow(String productId) {
                                mView.buyNow(productId);
                            }
                        });
                ((HomeSingleProductHolder) productView.getTag()).initData(product, i);
                vh.layoutProducts.addView(productView);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTime;
        LinearLayout layoutProducts;
    }
}
