/*
 * Adapts a list of home-tab beans into a ListView that mixes six row kinds: ad, recommended-topic
 * ad, two-ad pair, product, child-topic ad and an eight-slot shortcut grid. Each bean's dataType
 * decides the row kind. getView inflates a view for that kind only when no recycled view is
 * offered, tags it with a holder, and then always binds through a second switch that reads the tag
 * back. Product and topic rows hand both steps to external holder classes. Clicks record a BIUtils
 * event whose code embeds tagIndex, then navigate either through the OtherTabContract.View or by
 * starting an activity from mContext. updateDataSetList replaces the list that every method reads.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.mvp.homepage.OtherTabContract;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.widget.HomeAdChildTopicHolder;
import com.zalnovex.yhglobal.ui.widget.HomeAdTopicHolder;
import com.zalnovex.yhglobal.ui.widget.HomeSingleProductHolder;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Row kind comes only from HomePageRecommedBaseBean.dataType, so the bean behind a position must
 * be the subclass that the matching bind method casts it to.
 */
public class MbabyListAdapter extends BaseAdapter {
    /**
     * 广告类型标识
     */
    public static final int TYPE_AD = 0;
    /**
     * These values are returned by getItemViewType and must stay within 0 to getViewTypeCount()-1,
     * because ListView keys its recycled views by this number.
     */
    public static final int TYPE_RECOMMEND_AD = 1;
    public static final int TYPE_TWO_ADS = 2;
    public static final int TYPE_PRODUCT = 3;
    public static final int TYPE_CHILDTOPIC_AD = 4;
    public static final int TYPE_FOR_CUSTOM_INTENT = 5;
    private final float defaultAdvScale = 0.42673108f;
    private final float defaultProductScale = 0.37439615f;

    /**
     * Backing list for every row. It is replaced wholesale, never edited here, and getCount treats
     * null as empty.
     */
    private List<HomePageRecommedBaseBean> mDatas;
    private LayoutInflater mInflater;

    /**
     * Inserted right after "7." in every event code built by this adapter, so the same row types
     * report under separate codes per tab.
     */
    private String tagIndex;

    /**
     * Receiver for web, search, product-detail and cart actions, so the hosting view decides how
     * each navigation is carried out.
     */
    private OtherTabContract.View iTabView;

    private Context mContext;
    private AdvertBannerView mAdvBannerView = null;
    private ImageLoader imageLoader;
    /**
     * Display option sets fetched once from MyApplication, each keyed by a placeholder resource
     * id.
     */
    private DisplayImageOptions options, listAdsOptions, twoAdsOptions;

    /**
     * Starts with an empty list so getCount returns 0 until the first updateDataSetList call.
     */
    public MbabyListAdapter(Context context, OtherTabContract.View iView, String tagIndex) {

        this.tagIndex = tagIndex;
        mContext = context;
        iTabView = iView;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = MyApplication.getInstance().getOption(R.color.transparent);
        listAdsOptions = MyApplication.getInstance().getOption(R.drawable.ic_ad_banner_default);
        twoAdsOptions = MyApplication.getInstance().getOption(R.drawable.default_two_ads);
    }

    /**
     * Keeps the caller's list by reference and triggers a redraw. Passing null leaves the list
     * showing no rows.
     */
    public void updateDataSetList(List<HomePageRecommedBaseBean> mainList) {
        mDatas = mainList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public HomePageRecommedBaseBean getItem(int position) {
        // Returns null only when the list is null. An index outside the list is passed to List.get
        // as is.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, and hasStableIds keeps BaseAdapter's false, so the ListView does
        // not match rows across updates by id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE constants (0 to 5). A dataType at or above this count
        // cannot be recycled by the ListView.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to TYPE_AD. Any other position returns the bean's own
        // dataType unchanged.
        if (position < 0 || position > mDatas.size()) {
            return TYPE_AD;
        }
        HomePageRecommedBaseBean bean = getItem(position);
        return bean.dataType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // The type is computed before inflation because a recycled convertView always comes from a
        // row of this same type, so its tag is the holder the bind switch expects.
        final int type = getItemViewType(position);
        // Inflation runs only for a fresh row. Every branch leaves a tag on the view, which the
        // bind step below casts back without checking.
        if (convertView == null) {
            switch (type) {
                case TYPE_AD:
                    mViewHolder = new ViewHolder();
                    convertView = getADContentView(mViewHolder);
                    break;
                case TYPE_TWO_ADS:
                    mViewHolder = new ViewHolder();
                    convertView = getTwoAdsView(mViewHolder);
                    break;
                case TYPE_PRODUCT:
                    // Product, recommended and child-topic views come from holder factories that
                    // set their own tags. The matching set*Data methods cast getTag() to those
                    // holder classes.
                    convertView = getProductView();
                    break;
                case TYPE_RECOMMEND_AD:
                    convertView = HomeAdTopicHolder.getAdTopicView(mContext);
                    break;
                case TYPE_CHILDTOPIC_AD:
                    convertView = HomeAdChildTopicHolder.getAdTopicView(mContext);
                    break;
                case TYPE_FOR_CUSTOM_INTENT:
                    // Inflated against the parent without attaching, so the layout's root params
                    // are resolved for the list. The holder then caches all 24 child views once
                    // per row instance.
                    convertView = mInflater.inflate(R.layout.layout_home_custom_intent, parent, false);
                    ViewHolderCustomIntent mViewHolderCustomIntent = new ViewHolderCustomIntent();
                    mViewHolderCustomIntent.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
                    mViewHolderCustomIntent.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
                    mViewHolderCustomIntent.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
                    mViewHolderCustomIntent.layout4 = (LinearLayout) convertView.findViewById(R.id.layout4);
                    mViewHolderCustomIntent.layout5 = (LinearLayout) convertView.findViewById(R.id.layout5);
                    mViewHolderCustomIntent.layout6 = (LinearLayout) convertView.findViewById(R.id.layout6);
                    mViewHolderCustomIntent.layout7 = (LinearLayout) convertView.findViewById(R.id.layout7);
                    mViewHolderCustomIntent.layout8 = (LinearLayout) convertView.findViewById(R.id.layout8);
                    mViewHolderCustomIntent.iv_intent1 = (ImageView) convertView.findViewById(R.id.iv_intent1);
                    mViewHolderCustomIntent.iv_intent2 = (ImageView) convertView.findViewById(R.id.iv_intent2);
                    mViewHolderCustomIntent.iv_intent3 = (ImageView) convertView.findViewById(R.id.iv_intent3);
                    mViewHolderCustomIntent.iv_intent4 = (ImageView) convertView.findViewById(R.id.iv_intent4);
                    mViewHolderCustomIntent.iv_intent5 = (ImageView) convertView.findViewById(R.id.iv_intent5);
                    mViewHolderCustomIntent.iv_intent6 = (ImageView) convertView.findViewById(R.id.iv_intent6);
                    mViewHolderCustomIntent.iv_intent7 = (ImageView) convertView.findViewById(R.id.iv_intent7);
                    mViewHolderCustomIntent.iv_intent8 = (ImageView) convertView.findViewById(R.id.iv_intent8);
                    mViewHolderCustomIntent.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
                    mViewHolderCustomIntent.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
                    mViewHolderCustomIntent.tv_name3 = (TextView) convertView.findViewById(R.id.tv_name3);
                    mViewHolderCustomIntent.tv_name4 = (TextView) convertView.findViewById(R.id.tv_name4);
                    mViewHolderCustomIntent.tv_name5 = (TextView) convertView.findViewById(R.id.tv_name5);
                    mViewHolderCustomIntent.tv_name6 = (TextView) convertView.findViewById(R.id.tv_name6);
                    mViewHolderCustomIntent.tv_name7 = (TextView) convertView.findViewById(R.id.tv_name7);
                    mViewHolderCustomIntent.tv_name8 = (TextView) convertView.findViewById(R.id.tv_name8);
                    convertView.setTag(mViewHolderCustomIntent);
                    break;
            }
        }

        // Binding is wrapped so that a bean of the wrong subclass or with missing fields is logged
        // and the row is returned as it stands instead of crashing the list.
        try {
            switch (type) {
                // Ad rows bind nothing here. They show only the layout inflated by
                // getADContentView.
                case TYPE_AD:
                    break;
                case TYPE_TWO_ADS:
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    setTwoAdsData(position, holder);
                    break;
                case TYPE_PRODUCT:
                    setProductViewData(position, convertView);
                    break;
                case TYPE_RECOMMEND_AD:
                    setRecommendAdData(position, convertView);
                    break;
                case TYPE_CHILDTOPIC_AD:
                    setRecommendChildAdData(position, convertView);
                    break;
                case TYPE_FOR_CUSTOM_INTENT:
                    setDataFroCustomIntent(convertView, position);
                    break;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

        return convertView;
    }

    /**
     * Fills up to eight shortcut slots from the bean's configures list and hides the whole row
     * when that list is null or empty. Slot k is filled only when size >= k, so with three entries
     * slots 1 to 3 show data and slots 4 to 8 stay as clearSlot left them. Entries past the eighth
     * are ignored.
     */
    private void setDataFroCustomIntent(View v, final int position) {
        ViewHolderCustomIntent holder = (ViewHolderCustomIntent) v.getTag();

        if (mDatas != null && (mDatas.size() > 0) && mDatas.get(position).configures != null && mDatas.get(position).configures.size() > 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
            return;
        }
        // Clearing comes first because the row may be recycled. Without it, a row that last showed
        // eight entries and now has three would keep old images, names and click targets in slots
        // 4 to 8.
        clearSlot(holder.iv_intent1, holder.tv_name1);
        clearSlot(holder.iv_intent2, holder.tv_name2);
        clearSlot(holder.iv_intent3, holder.tv_name3);
        clearSlot(holder.iv_intent4, holder.tv_name4);
        clearSlot(holder.iv_intent5, holder.tv_name5);
        clearSlot(holder.iv_intent6, holder.tv_name6);
        clearSlot(holder.iv_intent7, holder.tv_name7);
        clearSlot(holder.iv_intent8, holder.tv_name8);
        if (mDatas.get(position).configures.size() >= 1) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(0).img, holder.iv_intent1, MyApplication.getInstance().getOption(0));
            holder.tv_name1.setText(mDatas.get(position).configures.get(0).name);
            // The listener reads mDatas again when clicked, using the captured position, so it
            // acts on whatever list is current at click time, not at bind time.
            holder.iv_intent1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.0.0.0");
                    String url = mDatas.get(position).configures.get(0).url;
                    // Only the first slot treats a URL containing "keyword" as a search. The term
                    // is everything after "keyword" plus one character. For example
                    // "...?keyword=milk%20powder" yields "milk%20powder", which Uri.decode turns
                    // into "milk powder". Any parameters after it remain part of the term.
                    if (url.contains("keyword")) {
                        String keyword = url.substring(url.indexOf("keyword") + "keyword".length() + 1);
                        keyword = Uri.decode(keyword);
                        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
                        intent.putExtra("keywords", keyword);
                        mContext.startActivity(intent);
                    } else {
                        // URLs without "keyword" are recorded as a page visit and opened in
                        // WebActivity, titled by the entry's name.
                        BIUtils.collectPage(mContext, "", url);
                        gotoWebActivity(mDatas.get(position).configures.get(0).name,url);
                    }
                }
            });
        }

        if (mDatas.get(position).configures.size() >= 2) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(1).img, holder.iv_intent2, MyApplication.getInstance().getOption(0));
            holder.tv_name2.setText(mDatas.get(position).configures.get(1).name);
            holder.iv_intent2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Slots 2 to 8 always open the entry's URL as a web page. Their event codes
                    // differ only in the slot digit, 1 through 7.
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.1.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(1).name, mDatas.get(position).configures.get(1).url);
                }
            });
        }

        if (mDatas.get(position).configures.size() >= 3) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(2).img, holder.iv_intent3, MyApplication.getInstance().getOption(0));
            holder.tv_name3.setText(mDatas.get(position).configures.get(2).name);
            holder.iv_intent3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.2.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(2).name, mDatas.get(position).configures.get(2).url);
                }
            });
        }
        if (mDatas.get(position).configures.size() >= 4) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(3).img, holder.iv_intent4, MyApplication.getInstance().getOption(0));
            holder.tv_name4.setText(mDatas.get(position).configures.get(3).name);
            holder.iv_intent4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.3.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(3).name, mDatas.get(position).configures.get(3).url);
                }
            });
        }
        if (mDatas.get(position).configures.size() >= 5) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(4).img, holder.iv_intent5, MyApplication.getInstance().getOption(0));
            holder.tv_name5.setText(mDatas.get(position).configures.get(4).name);
            holder.iv_intent5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.4.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(4).name, mDatas.get(position).configures.get(4).url);
                }
            });
        }
        if (mDatas.get(position).configures.size() >= 6) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(5).img, holder.iv_intent6, MyApplication.getInstance().getOption(0));
            holder.tv_name6.setText(mDatas.get(position).configures.get(5).name);
            holder.iv_intent6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.5.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(5).name, mDatas.get(position).configures.get(5).url);
                }
            });
        }
        if (mDatas.get(position).configures.size() >= 7) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(6).img, holder.iv_intent7, MyApplication.getInstance().getOption(0));
            holder.tv_name7.setText(mDatas.get(position).configures.get(6).name);
            holder.iv_intent7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.6.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(6).name, mDatas.get(position).configures.get(6).url);
                }
            });
        }
        if (mDatas.get(position).configures.size() >= 8) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).configures.get(7).img, holder.iv_intent8, MyApplication.getInstance().getOption(0));
            holder.tv_name8.setText(mDatas.get(position).configures.get(7).name);
            holder.iv_intent8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "9.1.7.0.0");
                    gotoWebActivity(mDatas.get(position).configures.get(7).name, mDatas.get(position).configures.get(7).url);
                }
            });
        }
    }

    /**
     * Resets one slot to its empty state. Cancelling the pending load first stops an image
     * requested for an earlier binding from arriving after the placeholder is set.
     */
    private void clearSlot(ImageView iv, TextView tv) {
        ImageLoader.getInstance().cancelDisplayTask(iv);
        iv.setImageResource(R.drawable.res_placeholder);
        iv.setOnClickListener(null);
        tv.setText(null);
    }

    /**
     * Ignores null or empty URLs silently. Otherwise it starts WebActivity from mContext with the
     * title and URL as extras.
     */
    private void gotoWebActivity(String title,String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * Binds a pair of side-by-side ads from the bean's list, reading only indices 0 and 1. isTop
     * chooses between showing the top line and showing the divider view, so exactly one of the two
     * is visible.
     */
    private void setTwoAdsData(final int position, ViewHolder viewHolder) {
        final MbabyBean.MbabyTwoAds item = (MbabyBean.MbabyTwoAds) getItem(position);
        final ArrayList<MbabyBean.MbabyTwoAds> twoAds = item.list;

        if (item.isTop) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.fengeView.setVisibility(View.GONE);
        } else {
            viewHolder.fengeView.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.GONE);
        }

        // Both images get the smaller height-to-width ratio so they sit at one height. For
        // example, left 600x300 (0.5) and right 600x360 (0.6) give 0.5. On a 1080 px wide screen
        // each gets width (1080-10)/2 = 535 and height 267. If a size fails to parse, the error is
        // logged and the views keep their previous layout params.
        if (twoAds != null && twoAds.size() > 0) {
            try {
                int leftHeight = Integer.parseInt(twoAds.get(0).imgHeight);
                int rightHeight = Integer.parseInt(twoAds.get(1).imgHeight);
                int leftWidth = Integer.parseInt(twoAds.get(0).imgWidth);
                int rightWidth = Integer.parseInt(twoAds.get(1).imgWidth);
                float scaleLeft = (float)leftHeight / (float)leftWidth;
                float scaleRight = (float)rightHeight / (float)rightWidth;
                float scale = scaleLeft < scaleRight ? scaleLeft : scaleRight;
                setAdsMoreImageHeight(viewHolder.ivLeft, scale);
                setAdsMoreImageHeight(viewHolder.ivRight, scale);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }

            // Both URLs are loaded through the SimpleDraweeViews, whether or not the sizing above
            // succeeded.
            viewHolder.ivLeft.setImageURI(Uri.parse(twoAds.get(0).adImg));
            viewHolder.ivRight.setImageURI(Uri.parse(twoAds.get(1).adImg));

            viewHolder.ivLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both sides send the same event code, built from the row position. Non-empty
                    // searchWords takes priority and opens search. Otherwise isNav is true for any
                    // non-empty isNav string, and the ad URL opens as a web page.
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "4.1." + position + ".0.0");
                    String searchWords = twoAds.get(0).searchWords;
                    if (TextUtils.isEmpty(searchWords)) {
                        boolean isNav = TextUtils.isEmpty(twoAds.get(0).isNav) ? false : true;
                        BIUtils.collectPage(mContext, "",twoAds.get(0).adUrl);
                        iTabView.goToWebActivity(twoAds.get(0).adName, twoAds.get(0).adUrl, isNav);
                    } else {
                        iTabView.goToSearchListFilterActivity(searchWords);
                    }
                }
            });

            viewHolder.ivRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "7." + tagIndex + "4.1." + position + ".0.0");
                    String searchWords = twoAds.get(1).searchWords;
                    if (TextUtils.isEmpty(searchWords)) {
                        boolean isNav = TextUtils.isEmpty(twoAds.get(1).isNav) ? false : true;
                        BIUtils.collectPage(mContext, "",twoAds.get(1).adUrl);
                        iTabView.goToWebActivity(twoAds.get(1).adName, twoAds.get(1).adUrl, isNav);
                    } else {
                        iTabView.goToSearchListFilterActivity(searchWords);
                    }
                }

            });

        }
    }

    /**
     * Hands the bean and position to the holder tagged on the view by
     * HomeAdTopicHolder.getAdTopicView.
     */
    private void setRecommendAdData(int position, View convertView) {
        HomeRecommedAdBannerBean item = (HomeRecommedAdBannerBean) getItem(position);
        HomeAdTopicHolder holder = (HomeAdTopicHolder) convertView.getTag();
        holder.initData(item, position);
    }

    /**
     * Same hand-off as the recommended ad, for child-topic rows and HomeAdChildTopicHolder.
     */
    private void setRecommendChildAdData(int position, View convertView) {
        HomeChildTopicBean item = (HomeChildTopicBean) getItem(position);
        HomeAdChildTopicHolder holder = (HomeAdChildTopicHolder) convertView.getTag();
        holder.initData(item, position);
    }

    /**
     * Product rows bind through the HomeSingleProductHolder created in getProductView.
     */
    private void setProductViewData(int position, View convertView) {
        HomeRecommedProductBean item = (HomeRecommedProductBean) getItem(position);
        HomeSingleProductHolder holder = (HomeSingleProductHolder) convertView.getTag();
        holder.initData(item, position);
    }

    /**
     * Expects a price string containing '.'. Text before the first dot keeps normal size and the
     * digits after it shrink to 70%. For "12.50", "12" stays at 1x, "50" drops to 0.7x, and the
     * dot itself gets no span.
     */
    private Spannable formatPrice(String targetPrice) {
        int pointIndex = targetPrice.indexOf(".");
        Spannable result = new SpannableString(targetPrice);
        result.setSpan(new RelativeSizeSpan(1), 0, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new RelativeSizeSpan(0.7f), (pointIndex + 1), targetPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Creates the plain ad row and keeps only its main LinearLayout in the holder. Nothing else
     * about the row is bound later.
     */
    private View getADContentView(ViewHolder viewHolder) {
        View convertView = mInflater.inflate(R.layout.mbaby_fragment_ads_layout, null);
        viewHolder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Caches the two image views, their container and both separator views used by setTwoAdsData,
     * and tags the row with this holder.
     */
    private View getTwoAdsView(ViewHolder viewHolder) {
        View contentView = mInflater.inflate(R.layout.adapter_mbaby_two_ads_item, null);
        viewHolder.ivLeft = (SimpleDraweeView) contentView.findViewById(R.id.view_mbaby_two_ads_left);
        viewHolder.ivRight = (SimpleDraweeView) contentView.findViewById(R.id.view_mbaby_two_ads_right);
        viewHolder.twoAdsLayout = (LinearLayout) contentView.findViewById(R.id.view_mbaby_two_ads_layout);
        viewHolder.topLine = contentView.findViewById(R.id.topLine);
        viewHolder.fengeView = contentView.findViewById(R.id.fenge);
        contentView.setTag(viewHolder);
        return contentView;
    }

    /**
     * Creates a product row whose buy-now and add-to-cart callbacks forward the product id
     * straight to iTabView.
     */
    private View getProductView() {
        View convertView = HomeSingleProductHolder.getSingleProductView(mContext, new HomeSingleProductHolder.ProductActionListener() {

            @Override
            public void onBuyNow(String productId) {
                iTabView.buyNow(productId);
            }

            @Override
            public void onAddToCart(String productId) {
                iTabView.addToCart(productId);
            }
        });
        return convertView;
    }

    /**
     * Sizes a view to the full screen width, with height = width * scale. For example, 1080 px at
     * scale 0.5 gives 540.
     */
    private void setImageHeight(View view, float scale) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = getDisplayWidth();
        mLayoutParams.height = (int) (mLayoutParams.width * scale);
        view.setLayoutParams(mLayoutParams);
    }

    private int getDisplayWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width is half of the screen width minus 10 px, and height follows the scale. The new params
     * use MATCH_PARENT with weight 1 so the two ads split the row. They replace any params the
     * view had, including margins.
     */
    private void setAdsMoreImageHeight(View view, float scale) {
        int width = (int)(((mContext.getResources().getDisplayMetrics().widthPixels-10)*0.5));
        int height = (int) (width * scale);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height,1);
        view.setLayoutParams(param);
    }

    /**
     * Click handler for advert banners. Only AdvertResult items react. The banner index i goes
     * into the event code. secKill items open the flash-sale product detail, and all others go
     * through gotoIntent as advertisements.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {

        @Override
        public void clickItem(Object obj, int i) {

            if (obj instanceof AdvertResult) {
                BIUtils.collectEvent(mContext, "7." + tagIndex + "1.1." + i + ".0.0");
                AdvertResult mAdvertResult = (AdvertResult) obj;
                if (mAdvertResult.secKill) { //secKill true跳转到秒杀
                    IntentUtils.intentSeckillProductDetailActivity(mContext, mAdvertResult.productId, mAdvertResult.activityId);
                } else {
                    gotoIntent(mAdvertResult.pointType, mAdvertResult.adUrl, mAdvertResult.adName, mAdvertResult.searchWords, mAdvertResult.productId, null, true, mAdvertResult.isNav());
                }
            }
        }
    };

    /**
     * Dispatches on the point type string: "1" and "2" open content as a web URL, "3" opens a
     * product detail, and "4" runs a keyword search. Null or any other value does nothing. Types 1
     * and 2 differ only in the title rule. A title of "A" opens as "专题" under type 1, which needs
     * more than one character, but as "A" under type 2, which needs only a non-empty title.
     */
    public void gotoIntent(String type, String content, String title, String keyword, String productId, String productBn, boolean isAdvertisement, boolean isNav) {

        if (type == null) {
            return;
        }
        String jumpTitleDefault = "专题";

        if ("1".equals(type)) {
            if (!TextUtils.isEmpty(content)) {
                if (title != null && title.length() > 1) {
                    jumpTitleDefault = title;
                }

                iTabView.goToWebActivity(jumpTitleDefault, content, isNav);
            }
        } else if ("2".equals(type)) {
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(title)) {
                    jumpTitleDefault = title;
                }

                iTabView.goToWebActivity(jumpTitleDefault, content, isNav);
            }
        } else if ("3".equals(type)) {
            if (isAdvertisement) {
                if (productId != null && productId.length() > 0) {
                    iTabView.goToProductDetailActivity(productId, null);
                }
            }
        } else if ("4".equals(type)) {
            if (!TextUtils.isEmpty(keyword)) {
                iTabView.goToSearchListFilterActivity(keyword);
            }
        }

    }

    /**
     * Shared by ad rows and two-ad rows. Each row kind fills only its own fields, so the rest stay
     * null for that row.
     */
    static class ViewHolder {
        LinearLayout twoAdsLayout;
        SimpleDraweeView ivLeft, ivRight;
        LinearLayout llMain;
        public int dataType;
        View topLine;
        View fengeView;
    }

    /**
     * Holds the eight shortcut slots. Slot k (image, name and surrounding layout) shows configures
     * entry k-1.
     */
    private final class ViewHolderCustomIntent extends ViewHolder {
        public TextView tv_name1;
        public TextView tv_name2;
        public TextView tv_name3;
        public TextView tv_name4;
        public TextView tv_name5;
        public TextView tv_name6;
        public TextView tv_name7;
        public TextView tv_name8;
        public ImageView iv_intent1;
        public ImageView iv_intent2;
        public ImageView iv_intent3;
        public ImageView iv_intent4;
        public ImageView iv_intent5;
        public ImageView iv_intent6;
        public ImageView iv_intent7;
        public ImageView iv_intent8;
        public LinearLayout layout1;
        public LinearLayout layout2;
        public LinearLayout layout3;
        public LinearLayout layout4;
        public LinearLayout layout5;
        public LinearLayout layout6;
        public LinearLayout layout7;
        public LinearLayout layout8;
    }

}
