/*
 * Shows recommended goods as swipeable pages of four, with a RadioGroup indicator; callers add the
 * view from getView to their layout. The constructor computes a square image size per good,
 * inflates the pager, and attaches a one-shot layout listener that fits the ViewFlow to its first
 * page. initDataSource then counts the pages and sets the adapter. Each page holds a
 * NoScrollGridView fed by a CartRecommandAdapter with that page's slice of the list. Tapping a
 * good opens ProductDetailActivity. No auto-flow timer is started, and the first page is selected.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.goodslist.HotGoodsDetail;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CartRecommandView {

    public static final int WIDTH_FILL = 0;
    public static final int WIDTH_CENTER = 1;
    public static final int WIDTH_CAT = 2;
    public static final int INDICATOR_COLOR_RED = 0;
    public static final int INDICATOR_COLOR_WHITE = 1;

    private Context mContext;
    private ArrayList<HotGoodsDetail> mRecommandGoods;
    public ViewFlow myViewFlow;
    public RadioGroup indicator;
    private LayoutInflater mInflater;
    private View convertView;
    private float share = 1f;
    private int widthType = WIDTH_CENTER;
    private int indicatorColorType = INDICATOR_COLOR_WHITE;

    /**
     * Number of pages of four, rounded up. Both getCount and the last-page test in getView read
     * it.
     */
    private int size;// page总数
    private int goodsWidth;

    /**
     * 
     * @param mContext
     * @param advList
     * @param share
     */
    public CartRecommandView(Context mContext, ArrayList<HotGoodsDetail> advList, float share) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.mRecommandGoods = advList;
        this.share = share;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Half of the display width minus 80dp. For example, if 80dp converts to 240 px on a 1080
        // px display, each good image is 420 by 420 px.
        goodsWidth = (MyApplication.displayWidth - DensityUtil.dip2px(mContext, 80.0F)) / 2;
        convertView = mInflater.inflate(R.layout.layout_recommand_viewpager, null);
        initView();
        initDataSource();
    }

    /**
     * Only drops references; the constructor never starts the ViewFlow's timer, so nothing is
     * stopped here.
     */
    public void destroy() {
        if (mInflater != null) {
            mInflater = null;
        }
        if (convertView != null) {
            convertView.destroyDrawingCache();
            convertView = null;
        }
        if (myViewFlow != null) {
            myViewFlow.destroyDrawingCache();
            myViewFlow = null;
        }
        if (indicator != null) {
            indicator.destroyDrawingCache();
            indicator = null;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(ArrayList<HotGoodsDetail> advList) {
        this.mRecommandGoods = advList;
        initDataSource();
    }

    public View getView() {
        return convertView;
    }

    private void initView() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.width = width;
        convertView.setLayoutParams(lp);
        myViewFlow = (ViewFlow) convertView.findViewById(R.id.adViewPager);
        indicator = (RadioGroup) convertView.findViewById(R.id.indicator);
        // Attached during construction, before any page exists, so it acts on the first layout
        // pass after the view is placed in a window.
        ViewTreeObserver treeObserver = myViewFlow.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed before measuring, so the resize runs only once. It
                // copies the first page's laid-out size onto the ViewFlow, and is skipped when
                // there is no page.
                myViewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View view = myViewFlow.getChildAt(0);
                if (view == null) {
                    return;
                }
                ViewManager.setLayoutParams(myViewFlow, view.getWidth(), view.getMeasuredHeight());
            }
        });
    }

    /**
     * 设置点切换位置
     * 
     * @param v
     */
    void setIndicatorLayoutParams(View v) {
        if (v == null) {
            Log.e("viewManager", "v is null");
            return;
        }
        // The cast requires a LinearLayout parent. The new wrap-content params replace any
        // margins, weight or gravity set in XML.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams2);
    }

    /***
     * 数据配置
     */
    private void initDataSource() {

        setIndicatorLayoutParams(indicator);
        myViewFlow.setOnViewSwitchListener(switchListener);
        myViewFlow.setAdapter(new ViewFlowBannerAdapter());
        // Example: 9 goods leaves a remainder of 1, so the count is 2 + 1 = 3 pages; 8 goods gives
        // 2 pages, and an empty list gives 0. The list must be non-null here.
        size = mRecommandGoods.size() % 4 == 0 ? mRecommandGoods.size() / 4 : (mRecommandGoods.size() / 4 + 1);
        myViewFlow.setmSideBuffer(size); // 实际页数
        // 设置指示器
        ViewUtils.setIndicatorIcon(indicator, size, mContext);

        // Pages are not virtualised, so position 0 is the real first page and the index needs no
        // modulo.
        myViewFlow.setSelection(0); // 设置初始位置
    }

    /**
     * The position is a real page index, so the button at index j is checked only when j equals
     * the page. A child that is not a RadioButton throws a ClassCastException, which is caught and
     * logged.
     */
    ViewFlow.ViewSwitchListener switchListener = new ViewFlow.ViewSwitchListener() {

        @Override
        public void onSwitched(View view, int position) {
            try {
                for (int j = 0; j < indicator.getChildCount(); j++) {
                    ((RadioButton) indicator.getChildAt(j)).setChecked(j == position);
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }

    };

    /****
     * 适配器
     */
    @SuppressWarnings({ "rawtypes" })
    public class ViewFlowBannerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Utils.isNull(mRecommandGoods) ? 0 : size;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_cart_recommand, null);
                vh = new ViewHolder();
                vh.gv_recommand = (NoScrollGridView) convertView.findViewById(R.id.gv_recommand);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // A recycled page keeps its inner adapter, which is reused and given the new slice
            // instead of being rebuilt.
            CartRecommandAdapter adapter = (CartRecommandAdapter) vh.gv_recommand.getAdapter();
            if (adapter == null) {
                adapter = new CartRecommandAdapter();
            }
            List<HotGoodsDetail> goodsInfos;
            // Example with 10 goods and 3 pages: page 0 takes 0 to 4, page 1 takes 4 to 8, and the
            // last page takes 8 to 10, which holds 2 goods. subList returns views backed by
            // mRecommandGoods, so that list must not be structurally changed while pages show;
            // refreshData swaps the reference instead.
            if (position == size - 1) { // 最后一页
                goodsInfos = mRecommandGoods.subList(position * 4, mRecommandGoods.size());
            } else {
                goodsInfos = mRecommandGoods.subList(position * 4, position * 4 + 4);
            }
            adapter.setAllData(goodsInfos);
            vh.gv_recommand.setAdapter(adapter);
            // A fully transparent drawable removes the grid's pressed and selected highlight.
            vh.gv_recommand.setSelector(new ColorDrawable(0));

            // The listener captures this page's slice. Its own position parameter shadows the page
            // position and indexes into the slice.
            final List<HotGoodsDetail> list = goodsInfos;
            vh.gv_recommand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    HotGoodsDetail goodsDetail = list.get(position);
                    Intent toProducDetail = new Intent(mContext, ProductDetailActivity.class);
                    // The ids are always passed as strings. The bn and barcode extras are added
                    // only when non-empty, so the detail screen may receive neither.
                    toProducDetail.putExtra("key_goods_id", String.valueOf(goodsDetail.goodsId));
                    toProducDetail.putExtra("key_product_id", String.valueOf(goodsDetail.productId));
                    if (!TextUtils.isEmpty(goodsDetail.goodsBn)) {
                        toProducDetail.putExtra("key_product_bn", goodsDetail.goodsBn);
                    }
                    if (!TextUtils.isEmpty(goodsDetail.barcode)) {
                        toProducDetail.putExtra("key_product_barCode", goodsDetail.barcode);
                    }
                    mContext.startActivity(toProducDetail);
                }
            });

            return convertView;
        }

        // One instance per page grid; setAllData swaps the slice and notifies the grid to rebind
        // its cells.
        class CartRecommandAdapter extends BaseAdapter {

            List<HotGoodsDetail> mAllData;

            public CartRecommandAdapter() {
            }

            public void setAllData(List<HotGoodsDetail> allData) {
                mAllData = allData;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return mAllData == null ? 0 : mAllData.size();
            }

            @Override
            public Object getItem(int position) {
                return mAllData == null ? null : mAllData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_cart_recommand_goods, null);
                    holder.initView(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.initData(position);

                return convertView;
            }

            class ViewHolder {
                ImageView iv_goods_img;
                TextView goods_name;
                TextView curr_price;
                TextView market_price;

                public void initData(int position) {
                    // Both prices are divided by 100 before formatting; for example, an
                    // unCrossedPrice of 12990 is passed to FloatToString as 129.9 after the yen
                    // sign.
                    HotGoodsDetail item4HotDto = mAllData.get(position);
                    ImageLoader.getInstance().displayImage(item4HotDto.goodsImageUrl, iv_goods_img,
                            MyApplication.getInstance().getOption(-1));
                    goods_name.setText(item4HotDto.goodsName + "\n");

                    curr_price.setText("\u00a5" + Utils.FloatToString(item4HotDto.unCrossedPrice / 100f));
                    Paint paint = market_price.getPaint();
                    paint.setAntiAlias(true);
                    // setFlags replaces the paint's whole flag set with strike-through, and this
                    // runs on every bind whether or not the old price is shown.
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // A zero crossedPrice hides the struck-through price entirely, so only the
                    // current price shows.
                    if (item4HotDto.crossedPrice != 0) {
                        market_price.setText("\u00a5" + Utils.FloatToString(item4HotDto.crossedPrice / 100f));
                        market_price.setVisibility(View.VISIBLE);
                    } else {
                        market_price.setVisibility(View.GONE);
                    }

                }

                public void initView(View view) {
                    iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
                    goods_name = (TextView) view.findViewById(R.id.goods_name);
                    curr_price = (TextView) view.findViewById(R.id.curr_price);
                    market_price = (TextView) view.findViewById(R.id.market_price);
                    // Runs once per inflated cell, so recycled cells keep the square goodsWidth
                    // image size without setting it again.
                    ViewManager.setReLayoutParams(iv_goods_img, goodsWidth, goodsWidth);
                }
            }
        }

    }

    /**
     * Holds the grid of one page so that a recycled page reuses it and its adapter.
     */
    class ViewHolder {
        NoScrollGridView gv_recommand;
    }

}
