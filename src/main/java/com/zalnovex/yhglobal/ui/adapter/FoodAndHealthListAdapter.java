/*
 * Feeds an AdapterView with two kinds of row, ad banners and product cards, chosen per item by the
 * bean's own type field. updateDataSetList swaps in the whole list and refreshes. getView inflates
 * each kind of row once and caches its child views in a ViewHolder tag. It then binds the image,
 * name, prices, stock badge and a single action button. Button clicks call back into the
 * IFoodAndHealthView given at construction, passing the product id. Both row layouts are sized to
 * the screen width with a fixed height ratio.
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
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthListBean;
import com.zalnovex.yhglobal.ui.iview.IFoodAndHealthView;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康食品首页适配器。
 */
public class FoodAndHealthListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by reference in updateDataSetList, so destroy clears the caller's own list.
     */
    private List<FondAndHealthListBean> mDatas;
    /**
     * Receives buyNow and addToCart calls, with the product id, from the row buttons.
     */
    private IFoodAndHealthView iHealthProductView;
    private LayoutInflater mInflater;

    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus one,
     * which is 0 or 1 here.
     */
    public static final int TYPE_ADS = 0;

    public static final int TYPE_PRODUCT = 1;

    public FoodAndHealthListAdapter(Context context, IFoodAndHealthView iMakeUpView) {
        mContext = context;
        iHealthProductView = iMakeUpView;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list itself rather than a copy; a null list shows as empty because getCount
     * returns 0.
     */
    public void updateDataSetList(List<FondAndHealthListBean> mainList) {
        mDatas = mainList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public FondAndHealthListBean getItem(int position) {
        return (mDatas == null) ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the bean's type field, so each item must carry TYPE_ADS or TYPE_PRODUCT; any other
        // value matches neither branch of getView.
        final FondAndHealthListBean item = getItem(position);
        return item.type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        ViewHolder viewHolder;
        if (viewType == TYPE_PRODUCT) {
            // Recycled views are only handed back for the same view type, so on reuse the tag here
            // is always a product holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = mInflater
                        .inflate(R.layout.adapter_makeup_product_item, parent, false);

                viewHolder.llProMain = convertView.findViewById(R.id.ll_product);
                viewHolder.separetor = convertView.findViewById(R.id.view_separetor);
                viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
                viewHolder.proImg = (ImageView) convertView.findViewById(R.id.iv_product);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.promotePrice = (TextView) convertView.findViewById(R.id.tv_promote_price);

                TextView tv = (TextView) convertView.findViewById(R.id.tv_original_price);
                // Set once at inflation, because the paint flag stays on the recycled TextView.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置文字删除线
                viewHolder.originalPrice = tv;

                viewHolder.ivAddCart = (ImageView) convertView.findViewById(R.id.btn_addcart);
                viewHolder.ivBuyNow = (ImageView) convertView.findViewById(R.id.btn_buy_now);
                viewHolder.ivNullStore = (ImageView) convertView.findViewById(R.id.img_main_makeup_product_nullstore);
                convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                // Card height is 37% of screen width, for example 1080 px wide gives (int) 399.6 =
                // 399 px.
                setViewHeight(viewHolder.llProMain, 0.37f);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FondAndHealthListBean item = getItem(position);

            // Both views are set on every bind, because a recycled row may still carry the other
            // state.
            if (item.isShowTop) {
                viewHolder.tvTop.setVisibility(View.VISIBLE);
                viewHolder.separetor.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTop.setVisibility(View.GONE);
                viewHolder.separetor.setVisibility(View.GONE);
            }

            String url = item.imageUrl;

            DisplayImageOptions options = MyApplication.getInstance().getOption(R.drawable.ic_single_product_default);
            ImageLoader.getInstance().displayImage(url, viewHolder.proImg, options);
            viewHolder.name.setText(item.proName);

            // Prices are floats cast to long before FormatUtil.changeF2Y formats them, so any
            // fraction is dropped, for example 1999.7 becomes 1999.
            float unCrossPrice = item.unCrosedPrice;
            float crossedPrice = item.crossedPrice;
            String strUnCrossPrice = FormatUtil.changeF2Y((long)unCrossPrice);

            viewHolder.promotePrice.setText(strUnCrossPrice);

            // Exactly zero hides the struck-through price; INVISIBLE keeps its space, so the row
            // layout does not shift.
            if (0f == crossedPrice) {
                viewHolder.originalPrice.setVisibility(View.INVISIBLE);
            } else {
                String strCrossedPrice = FormatUtil.changeF2Y((long)crossedPrice);
                // Only the original price gets the ¥ prefix; the promote price shows the formatted
                // string as is.
                viewHolder.originalPrice.setText("¥" + strCrossedPrice);
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
            }

            // Statuses 1, 2 and 3 each show their own badge and block buying; any other status
            // hides the badge and allows it.
            final boolean goodsCanBuy;
            if (item.goodsStatus == 1) {    //1已抢光
                goodsCanBuy = false;
                viewHolder.ivNullStore.setImageResource(R.drawable.ic_robbed);
                viewHolder.ivNullStore.setVisibility(View.VISIBLE);
            } else if (item.goodsStatus == 2) { //2售罄
                goodsCanBuy = false;
                viewHolder.ivNullStore.setImageResource(R.drawable.ic_sold_out);
                viewHolder.ivNullStore.setVisibility(View.VISIBLE);
            } else if(item.goodsStatus == 3) {  //下架
                goodsCanBuy = false;
                viewHolder.ivNullStore.setImageResource(R.drawable.ic_out_of_shelf);
                viewHolder.ivNullStore.setVisibility(View.VISIBLE);
            } else {
                goodsCanBuy = true;
                viewHolder.ivNullStore.setVisibility(View.INVISIBLE);
            }

            final String proId = item.proId;
            int proType = item.productType; //满足其中一个，则显示立即购买。
            // Types 1, 2 and 3 show only the buy-now button; every other type shows only the
            // add-to-cart button.
            if (proType == 1 || proType == 2 || proType == 3) {
                viewHolder.ivBuyNow.setVisibility(View.VISIBLE);
                viewHolder.ivAddCart.setVisibility(View.GONE);
                //**立即购买;
                if (goodsCanBuy) {
                    viewHolder.ivBuyNow.setImageResource(R.drawable.ic_direct_payment_1);
                    if (!item.secKill) {
                        viewHolder.ivBuyNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            iHealthProductView.buyNow(proId);
                            }
                        });
                    } else {
                        // Sec-kill items keep the enabled image but lose the click; setting null
                        // drops a listener the recycled row may still hold.
                        viewHolder.ivBuyNow.setOnClickListener(null);
                    }
            } else {
                    viewHolder.ivBuyNow.setImageResource(R.drawable.ic_direct_payment_1_disable);
                    // The disabled image and the null listener both have to be set, or a reused
                    // row keeps the buyable look and click from a previous item.
                    viewHolder.ivBuyNow.setOnClickListener(null);
            }
        } else {
                viewHolder.ivBuyNow.setVisibility(View.GONE);
                viewHolder.ivAddCart.setVisibility(View.VISIBLE);

                if (goodsCanBuy) {
                    viewHolder.ivAddCart.setImageResource(R.drawable.add_cart_2);
                    if (!item.secKill) {
                        viewHolder.ivAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks secKill again at click time, on the same final item
                                // captured when the row was bound.
                                if (!item.secKill) {
                                    // Event key joins position and product id, for example
                                    // position 4 and id 88 give 3.1.1.4.3.88.
                                    BIUtils.collectEvent(mContext, "3.1.1." + position+".3." + proId);
                                    iHealthProductView.addToCart(proId);
                                }
                            }
                        });
                    } else {
                        viewHolder.ivAddCart.setOnClickListener(null);
                    }
                } else {
                    viewHolder.ivAddCart.setImageResource(R.drawable.add_cart_2_disable);
                    viewHolder.ivAddCart.setOnClickListener(null);
                }
            }
        } else if (viewType == TYPE_ADS) {
            // A new holder is made on every call, but it is replaced by the tagged one whenever
            // the row is recycled.
            viewHolder = new ViewHolder();

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_makeup_ad_banner, parent, false);
                viewHolder.ivBanner = (ImageView) convertView.findViewById(R.id.imgview_ad_banner);
                // Banner height is 42% of screen width, for example 1080 px wide gives (int) 453.6
                // = 453 px.
                setViewHeight(viewHolder.ivBanner, 0.42f);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final FondAndHealthListBean item = getItem(position);

            DisplayImageOptions options = MyApplication.getInstance().getOption(R.drawable.ic_ad_banner_default);
            // Banner rows bind only the ad image, using the banner default drawable as a
            // placeholder.
            ImageLoader.getInstance().displayImage(item.adImgUrl, viewHolder.ivBanner, options);
        }
        return convertView;
    }

    /**
     * Needs the view to already have layout params, which inflating against a parent provides;
     * width is forced to the full display width in pixels and height to width times scale,
     * truncated.
     */
    private void setViewHeight(View view, float scale) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = (int) (mLayoutParams.width * scale);
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * Shared by both kinds of row: product rows fill every field except ivBanner, and banner rows
     * fill only ivBanner.
     */
    static class ViewHolder {
        View llProMain;
        ImageView ivBanner;
        ImageView proImg;
        TextView name;
        TextView promotePrice;
        TextView originalPrice;
        ImageView ivAddCart;
        ImageView ivBuyNow;
        ImageView ivNullStore;
        View separetor;
        TextView tvTop;
    }

    /**
     * Empties the current list in place without calling notifyDataSetChanged, so the list only
     * shows as empty after the next refresh.
     */
    public void destroy() {
        if (mDatas != null)
            mDatas.clear();
    }
}
