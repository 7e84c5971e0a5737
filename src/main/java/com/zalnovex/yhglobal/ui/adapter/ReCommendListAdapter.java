/*
 * Adapts a mixed list of home-page recommendation beans for an Android list view, where each
 * bean's dataType picks both the row layout and the method that binds it. getView reuses the
 * recycled row or asks getConvertView to build one with its holder set as the view tag, then sends
 * the row to the binder for that type, which reads the holder back with getTag. The public list
 * methods reorder or replace entries by dataType in the shared dataList. The seckill binder keeps
 * the last holder it bound so stopSecKillTimer can stop that countdown, and the promotion row
 * reads the configs given to setPromotionData.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedCustomIntentBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.mvp.homepage.RecommendTabContract;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.group.GroupListActivity;
import com.zalnovex.yhglobal.ui.activity.homepage.BuyMiaoShaActivity;
import com.zalnovex.yhglobal.ui.widget.HomeAdChildTopicHolder;
import com.zalnovex.yhglobal.ui.widget.HomeAdTopicHolder;
import com.zalnovex.yhglobal.ui.widget.HomeSingleProductHolder;
import com.zalnovex.yhglobal.ui.widget.progressbar.SeckillLayout;
import com.zalnovex.yhglobal.ui.widget.progressbar.SeckillOfHomeRecom;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReCommendListAdapter extends BaseAdapter {
    private final float defaultScaleProduct = 0.37439615F;
    /**
     * Fallback height-to-width ratio for the seckill banner, used when the bean's image size is
     * missing or cannot be parsed.
     */
    private final float defaultScaleAdv = 0.42673108F;
    private final float defaultScaleSeckill = 0.2979066F;
    private int startIndex;
    private int endIndex;
    private LayoutInflater mInflater;
    private ArrayList<HomePageRecommedBaseBean> dataList;
    private Activity mContext;
    /**
     * Reset to zero by the constructor and by updateDataSetList.
     */
    private long systemdiffTime;
    private RecommendTabContract.View mView;
    /**
     * Overwritten every time a seckill row is bound, so it always points at the most recently
     * bound seckill row, or null if none has been bound yet.
     */
    VeiwHolderSeckill viewSeckillHolder = null;
    /**
     * Starts empty so that a custom-intent row bound before setPromotionData hides its promotion
     * area instead of failing.
     */
    private List<HomePageBean.Configures> promotionConfigList = new ArrayList<>();

    /**
     * Base holder; the dataType field records which view type the row was built for.
     */
    private class ViewHolder {
        public int dataType;
        public float defaultScale;
    }


    @SuppressLint("UseSparseArrays")
    public ReCommendListAdapter(Activity ctx, RecommendTabContract.View view) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
        this.dataList = new ArrayList<HomePageRecommedBaseBean>();
        this.mView = view;
        systemdiffTime = 0;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public ArrayList<HomePageRecommedBaseBean> getDataList() {
        return dataList;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * Stops only the timer of the last bound seckill row and does nothing if no seckill row has
     * been bound.
     */
    public void stopSecKillTimer() {
        if (viewSeckillHolder != null && viewSeckillHolder.seckillTimer != null) {
            viewSeckillHolder.seckillTimer.stop();
        }
    }

    /**
     * Keeps the caller's list object itself, so later edits through this adapter also change that
     * list; a null list makes getCount return 0 but breaks the other list methods.
     */
    public void updateDataSetList(ArrayList<HomePageRecommedBaseBean> list) {
        this.dataList = list;
        systemdiffTime = 0;
    }

    /**
     * Replaces every entry of dataType with the given list at the spot of the first match, in
     * order. For example, types [2,4,4,5] with dataType 4 and list [X,Y] give pos 1, then [2,5]
     * after removal, then [2,X,Y,5]. If no entry has that type, the new list is dropped.
     */
    public void replaceDataList(ArrayList<HomePageRecommedBaseBean> list, int dataType) {
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataType == dataList.get(i).dataType) {
                if (pos == -1)
                    pos = i;
                // Stepping i back checks the element that shifted into the removed slot, so
                // neighbouring matches are all removed.
                dataList.remove(i--);
            }
        }

        if (pos >= 0) {
            // Inserting from the last element down at the same index leaves the new items in their
            // original order.
            for (int i = list.size() - 1; i >= 0; i--) {
                dataList.add(pos, list.get(i));
            }
        }
    }

    /**
     * Removes only the first entry of this type that is not a group-buy entry; the break is needed
     * because size was read once and the list shrinks after a removal.
     */
    public void removeDataFromeList(int dataType) {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (dataType == dataList.get(i).dataType && !dataList.get(i).isPinhoutuan) {
                dataList.remove(i);
                break;
            }


        }
    }

    /**
     * Swaps the first non-group-buy entry of this type for data in the same place; group-buy
     * entries of that type stay. If nothing matches, data goes to the front, e.g. types [4,5] with
     * dataType 0 become [data,4,5].
     */
    public void replaceDataList(HomePageRecommedBaseBean data, int dataType) {
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataType == dataList.get(i).dataType) {
                if (!dataList.get(i).isPinhoutuan) {
                    if (pos == -1)
                        pos = i;
                    dataList.remove(i--);
                    break;
                }
            }
        }

        if (pos >= 0) {
            dataList.add(pos, data);
        } else {
            dataList.add(0, data);
        }
    }

    public void addDataList(ArrayList<HomePageRecommedBaseBean> list) {
        dataList.addAll(list);
    }

    @Override
    public int getCount() {
        // getCount and getItem allow a null list; the mutating methods above do not.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's dataType is used directly as the view type, so it has to lie in 0..7 to match
        // getViewTypeCount; an empty list reports type 0.
        return dataList != null && dataList.size() > 0 ? dataList.get(position).dataType : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // The list view only hands back a recycled row of the same view type, so the holder in its
        // tag matches the cast in the binder chosen below.
        if (convertView == null)
            convertView = getConvertView(position, parent);

        switch (type) {
            case 0:
                setDataFroSeckillProduct(convertView, position);
                break;
            case 1:
                setDataFroCustomIntent(convertView, position);
                break;
            case 2:
            case 3:
                setDataFroAdBanner(convertView, position);
                break;
            case 4:
            case 5:
                setDataFroMainSingleProduct(convertView, position);
                break;
            case 7:
                setDataFroChildAdBanner(convertView, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    @SuppressLint("CutPasteId")
    private View getConvertView(int position, ViewGroup parent) {
        int type = getItemViewType(position);
        View convertView = null;
        switch (type) {
            case 0:
                convertView = mInflater.inflate(R.layout.adapter_home_recommed_seckill, parent, false);
                VeiwHolderSeckill mViewHolderSeckillProduct = new VeiwHolderSeckill();
                mViewHolderSeckillProduct.dataType = 0;
                mViewHolderSeckillProduct.seckillTitle = (TextView) convertView.findViewById(R.id.seckill_title);
                mViewHolderSeckillProduct.line = convertView.findViewById(R.id.line);
                mViewHolderSeckillProduct.seckillTimer = (SeckillOfHomeRecom) convertView.findViewById(R.id.seckill_timer);
                // When the countdown ends, the contract view is asked to load the first seckill
                // group again.
                mViewHolderSeckillProduct.seckillTimer.setOnCountDownFinishListener(new SeckillOfHomeRecom.CountDownFinishListener() {

                    @Override
                    public void onCountDownFinish() {
                        mView.getSeckillProductFirstGroup();
                    }
                });
                mViewHolderSeckillProduct.nextSeckillLayout = (LinearLayout) convertView.findViewById(R.id.next_seckill_layout);
                mViewHolderSeckillProduct.nextSeckill = (TextView) convertView.findViewById(R.id.next_seckill);
                mViewHolderSeckillProduct.seckillBackground = (SimpleDraweeView) convertView.findViewById(R.id.seckill_product_layout);
                convertView.setTag(mViewHolderSeckillProduct);
                break;
            case 1:
                convertView = mInflater.inflate(R.layout.adapter_home_recommed_custom_view_for_intent, parent, false);
                ViewHolderCustomIntent mViewHolderCustomIntent = new ViewHolderCustomIntent();
                mViewHolderCustomIntent.dataType = 1;
                mViewHolderCustomIntent.viewSeckillIntentLayout = convertView.findViewById(R.id.view_seckill_intent_layout);
                mViewHolderCustomIntent.viewNextSeckillIntent = convertView.findViewById(R.id.view_seckill_intent);
                mViewHolderCustomIntent.viewPromotionIntent = (ViewGroup) convertView.findViewById(R.id.layout_promotion_entry_container);
                mViewHolderCustomIntent.viewConfig = (LinearLayout) convertView.findViewById(R.id.view_config);
                convertView.setTag(mViewHolderCustomIntent);
                break;
            case 2:
            case 3:
                convertView = HomeAdTopicHolder.getAdTopicView(mContext);
                break;
            case 4:
            case 5:
                // Buy and add-to-cart taps in a product row go to the contract view with the
                // product id.
                convertView = HomeSingleProductHolder.getSingleProductView(mContext, new HomeSingleProductHolder.ProductActionListener() {
                    @Override
                    public void onBuyNow(String productId) {
                        mView.buyNow(productId);
                    }

                    @Override
                    public void onAddToCart(String productId) {
                        mView.addToCart(productId);
                    }
                });
                break;
            case 7:
                convertView = HomeAdChildTopicHolder.getAdTopicView(mContext);
                break;
        }
        return convertView;
    }


    private TextView formatViewForOriginalPrice(TextView targetView) {
        // Draws the text struck through, with anti-aliasing on the same paint.
        targetView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        targetView.getPaint().setAntiAlias(true);
        return targetView;
    }

    private void setDataFroSeckillProduct(View v, final int position) {
        final HomePageRecommedBaseBean item = dataList.get(position);
        // Stored in the field so stopSecKillTimer can reach this row's timer later.
        viewSeckillHolder = (VeiwHolderSeckill) v.getTag();
        viewSeckillHolder.seckillBackground.setVisibility(View.VISIBLE);
        // The divider shows only for group-buy entries that are not the first row.
        if (item.isPinhoutuan) {
            viewSeckillHolder.line.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        } else {
            viewSeckillHolder.line.setVisibility(View.GONE);
        }
        float adscale = defaultScaleAdv;
        // The ratio is height over width; imgWidth "750" and imgHeight "320" give about 0.4267,
        // and empty or unparsable values keep the fallback.
        try {
            if (!TextUtils.isEmpty(item.imgWidth) && !TextUtils.isEmpty(item.imgHeight))
                adscale = Float.valueOf(item.imgHeight) / Float.valueOf(item.imgWidth);
        } catch (NumberFormatException e) {
            BBGLogUtil.error(e);
        }
        int orgHeight = viewSeckillHolder.seckillBackground.getHeight();
        // The banner is resized only when the target height differs from the current one by more
        // than 10 px. A 1080 px wide screen at 0.4267 targets about 460 px, so a banner already
        // 455 px tall is left alone. Before the first layout getHeight is 0, so a new row always
        // gets resized.
        if (Math.abs(getDisplayWidth() * adscale - orgHeight) > 10) {
            setFrameLayoutHeight(viewSeckillHolder.seckillBackground, adscale);
        }
        if (!TextUtils.isEmpty(item.secKillImg)) {
            Uri uri = Uri.parse(item.secKillImg);
            viewSeckillHolder.seckillBackground.setImageURI(uri);
        }

        // A group-buy entry opens the group list; any other opens its seckill page, which
        // gotoWebActivity skips when the url is empty.
        viewSeckillHolder.seckillBackground.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (item.isPinhoutuan) {
                    BIUtils.collectEvent(mContext, "7.98.1.1.0.0");
                    gotoPinhoutuan();
                } else {
                    BIUtils.collectEvent(mContext, "7.99.1.1.0.0");
                    gotoWebActivity(item.secKillTitle, item.secKillUrl);
                }
            }
        });


        // Three display states follow: group-buy hides all timer views, a running round shows its
        // countdown, and otherwise a known next start time is shown as a label.
        if (Utils.isNull(item) || item.isPinhoutuan) {
            viewSeckillHolder.seckillTitle.setVisibility(View.GONE);
            viewSeckillHolder.nextSeckillLayout.setVisibility(View.GONE);
            viewSeckillHolder.seckillTimer.setVisibility(View.GONE);
        } else if (item.currentEndTime > 0 && (item.currentEndTime - item.systemDate) > 0) {
            viewSeckillHolder.seckillTimer.setCurrentCount(item, false);
            viewSeckillHolder.seckillTitle.setText("本场秒杀倒计时");
            viewSeckillHolder.seckillTitle.setVisibility(View.VISIBLE);
            viewSeckillHolder.seckillTimer.setVisibility(View.VISIBLE);
            if (item.nextStartTime > 0) {
                viewSeckillHolder.nextSeckillLayout.setVisibility(View.VISIBLE);
                // Result 0 labels the next round with today, 1 with tomorrow, and any other result
                // hides the next-round row.
                if (DateUtils.judgeDateIsTodayOrTomorrow(item.nextStartTime) == 0) {
                    viewSeckillHolder.nextSeckill.setText(Html.fromHtml("<font color='#666666'>今日</font> " + DateUtils.transferLongToDate("HH:mm", item.nextStartTime)));
                } else if (DateUtils.judgeDateIsTodayOrTomorrow(item.nextStartTime) == 1) {
                    viewSeckillHolder.nextSeckill.setText(Html.fromHtml("<font color='#666666'>明日</font> " + DateUtils.transferLongToDate("HH:mm", item.nextStartTime)));
                } else {
                    viewSeckillHolder.nextSeckillLayout.setVisibility(View.GONE);
                }
            } else {
                viewSeckillHolder.nextSeckillLayout.setVisibility(View.GONE);
            }
        } else if (item.nextStartTime > 0) {
            // The running countdown is stopped before the timer view is reused to show the next
            // start time.
            viewSeckillHolder.seckillTimer.stop();
            viewSeckillHolder.seckillTitle.setText("下一场开始时间");
            viewSeckillHolder.seckillTitle.setVisibility(View.VISIBLE);
            viewSeckillHolder.seckillTimer.setVisibility(View.VISIBLE);
            viewSeckillHolder.seckillTimer.setCurrentCount(item, true);
            if (DateUtils.judgeDateIsTodayOrTomorrow(item.nextStartTime) == 0) {
                viewSeckillHolder.seckillTimer.setText("今日 " + DateUtils.transferLongToDate("HH:mm", item.nextStartTime));
            } else if (DateUtils.judgeDateIsTodayOrTomorrow(item.nextStartTime) == 1) {
                viewSeckillHolder.seckillTimer.setText("明日 " + DateUtils.transferLongToDate("HH:mm", item.nextStartTime));
            } else {
                // A next round further away than tomorrow hides both the title and the timer.
                viewSeckillHolder.seckillTitle.setVisibility(View.GONE);
                viewSeckillHolder.seckillTimer.setVisibility(View.GONE);
            }
            viewSeckillHolder.nextSeckillLayout.setVisibility(View.GONE);
        }
    }

    private void setDataFroMainSingleProduct(View v, int position) {
        HomeRecommedProductBean item = (HomeRecommedProductBean) dataList.get(position);
        HomeSingleProductHolder holder = (HomeSingleProductHolder) v.getTag();
        holder.initData(item, position);
    }


    private void setDataFroCustomIntent(View v, final int position) {
        final HomeRecommedCustomIntentBean item = (HomeRecommedCustomIntentBean) dataList.get(position);
        ViewHolderCustomIntent holder = (ViewHolderCustomIntent) v.getTag();

        // The seckill entry shows only when the bean asks for it, and tapping it opens the seckill
        // activity.
        if (item.isShowSeckillIntent) {
            holder.viewSeckillIntentLayout.setVisibility(View.VISIBLE);
            holder.viewNextSeckillIntent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, BuyMiaoShaActivity.class));
                }
            });
        } else {
            holder.viewSeckillIntentLayout.setVisibility(View.GONE);
        }

        // Promotion entries show only when exactly four configs are set; each of the four image
        // views gets its config's image and opens its config's page. The event code embeds the row
        // position rather than the entry index.
        if (!promotionConfigList.isEmpty() && promotionConfigList.size() == 4) {
            holder.viewPromotionIntent.setVisibility(View.VISIBLE);

            int[] imgIds = {R.id.view_promotion_index_entry_one, R.id.view_promotion_index_entry_two,
                    R.id.view_promotion_index_entry_three, R.id.view_promotion_index_entry_four};
            for (int i = 0; i < 4; i++) {

                ImageView img = (ImageView) holder.viewPromotionIntent.findViewById(imgIds[i]);
                final HomePageBean.Configures config = promotionConfigList.get(i);

                ImageLoader.getInstance().displayImage(config.img,
                        img, MyApplication.getInstance().getOption(-1));

                img.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        BIUtils.collectEvent(mContext, "7.14.1." + position + ".0.0");
                        gotoWebActivity(config.name, config.url);
                    }
                });
            }

        } else {
            holder.viewPromotionIntent.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the caller's list; rows bound after this call use it.
     */
    public void setPromotionData(List<HomePageBean.Configures> configs) {
        promotionConfigList = configs;
    }

    /**
     * Does nothing when the url is null or empty.
     */
    private void gotoWebActivity(String title, String url) {
        if (url != null && !"".equals(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    private void gotoPinhoutuan() {
        Intent intent = new Intent(mContext, GroupListActivity.class);
        mContext.startActivity(intent);
    }

    private void setDataFroAdBanner(View v, int position) {
        HomeRecommedAdBannerBean item = (HomeRecommedAdBannerBean) dataList.get(position);
        HomeAdTopicHolder holder = (HomeAdTopicHolder) v.getTag();
        holder.initData(item, position);
    }

    private void setDataFroChildAdBanner(View v, int position) {
        // Reads the bean through getItem, which returns null when dataList is null.
        HomeChildTopicBean item = (HomeChildTopicBean) getItem(position);
        HomeAdChildTopicHolder holder = (HomeAdChildTopicHolder) v.getTag();
        holder.initData(item, position);
    }


    private final class ViewHolderCustomIntent extends ViewHolder {
        public View viewSeckillIntentLayout;
        public View viewNextSeckillIntent;
        public ViewGroup viewPromotionIntent;
        public LinearLayout viewConfig;
    }

    private final class ViewHolderSeckillProduct extends ViewHolder {
        public View viewSeckillProduct;
        public View viewLine;
        public ImageView img;
        public TextView tvName;
        public TextView tvPromote_Price;
        public TextView tvOriginal_Price;
        public ImageView viewSoldOut;
        public ImageView btnBuyNow;
        public ImageView btnAddCart;
        public SeckillLayout sbCountDown;
        public View viewFloor;
    }

    private final class VeiwHolderSeckill extends ViewHolder {
        public SimpleDraweeView seckillBackground;
        public TextView seckillTitle;
        public SeckillOfHomeRecom seckillTimer;
        public View line;
        public TextView nextSeckill;
        public LinearLayout nextSeckillLayout;
    }

    private void setViewHeight(View view, float scale) {
        // Height is screen width times scale, e.g. 1080 × 0.5 gives 540 px, with width set to
        // match the parent.
        int width = getDisplayWidth();
        int height = (int) (width * scale);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(param);
    }

    private int getDisplayWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private void setFrameLayoutHeight(View view, float scale) {
        // Same height rule as setViewHeight, but with FrameLayout parameters, which suit a view
        // whose parent is a FrameLayout.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = (int) (width * scale);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(param);
    }
}
