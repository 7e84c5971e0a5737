/*
 * Builds an auto-scrolling ad carousel as a plain helper object; callers add the view returned by
 * getView to their own layout. Every constructor ends in the seven-argument one, which inflates
 * the layout, finds the ViewFlow and RadioGroup in initView, and then calls initDataSource.
 * initDataSource sizes the ViewFlow from the screen width, sets an adapter whose count is huge for
 * several ads, and starts near the middle of that range so the user can swipe both ways. The
 * switch listener maps each virtual position back to an ad index to move the indicator. As a
 * scroll listener, the class pauses autoplay while a list scrolls. After destroy, refreshData and
 * isAutoRun must not be called, because myViewFlow is null.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdvertBannerView implements AbsListView.OnScrollListener {

    public static final int WIDTH_FILL = 0;
    public static final int WIDTH_CENTER = 1;
    public static final int WIDTH_CAT = 2;
    public static final int INDICATOR_COLOR_RED = 0;
    public static final int INDICATOR_COLOR_WHITE = 1;

    private Context mContext;
    private ArrayList<AdvertResult> advList;
    public ViewFlow myViewFlow;
    public RadioGroup indicator;
    private AdvertRallBack mAdvertRallBack;
    private LayoutInflater mInflater;
    private View convertView;
    private float share = 1f;
    private int widthType = WIDTH_FILL;
    private int indicatorColorType = INDICATOR_COLOR_WHITE;

    /**
     * Stops the auto-flow timer before dropping the ViewFlow reference, so no further page
     * switches are scheduled on a released view.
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
            myViewFlow.stopAutoFlowTimer();
            myViewFlow.destroyDrawingCache();
            myViewFlow = null;
        }
        if (indicator != null) {
            indicator.destroyDrawingCache();
            indicator = null;
        }
        if (mAdvertRallBack != null) {
            mAdvertRallBack = null;
        }
    }

    /**
     * When true, each banner page shows its tv_ad_tip label.
     */
    private boolean adFlag;

    /**
     * 首页广告栏
     * 
     * @param mContext
     * @param advList
     * @param mAdvertRallBack
     */
    public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList,
            AdvertRallBack mAdvertRallBack) {
        // The short form uses share 1 and WIDTH_CENTER, not the field default WIDTH_FILL.
        this(mContext, advList, mAdvertRallBack, 1f, WIDTH_CENTER);
    }

    public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList,
            AdvertRallBack mAdvertRallBack, int flag) {
        // Delegates to the same defaults as the three-argument constructor.
        this(mContext, advList, mAdvertRallBack, 1f, WIDTH_CENTER);
    }

    /**
     * @param mContext
     * @param advList
     * @param mAdvertRallBack
     * @param width_type
     *            0:屏宽 1:屏宽的0.6
     */
    public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList,
            AdvertRallBack mAdvertRallBack, float share, int width_type) {
        this(mContext, advList, mAdvertRallBack, share, width_type, INDICATOR_COLOR_WHITE, false);
    }

    /**
     * @param mContext
     * @param advList
     * @param mAdvertRallBack
     * @param width_type
     *            0:屏宽 1:屏宽的0.6
     */
    public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList,
            AdvertRallBack mAdvertRallBack, float share, int width_type, boolean adFlag) {
        this(mContext, advList, mAdvertRallBack, share, width_type, INDICATOR_COLOR_WHITE, adFlag);
    }

    /**
     * @param mContext
     * @param advList
     * @param mAdvertRallBack
     * @param width_type
     *            0:屏宽 1:屏宽的0.6
     * @param indicatorColor
     *            0:红色 1:白色
     * @param adFlag
     *            是否添加【广告】
     */
    public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList,
            AdvertRallBack mAdvertRallBack, float share, int width_type, int indicatorColor,
            boolean adFlag) {
        // With a null context every field keeps its default and getView returns null.
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.advList = advList;
        this.mAdvertRallBack = mAdvertRallBack;
        this.share = share;
        this.widthType = width_type;
        this.indicatorColorType = indicatorColor;
        this.adFlag = adFlag;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.layout_adv_viewpager, null);
        initView();
        initDataSource();
    }

    public void setShare(float share) {
        this.share = share;
    }
    /**
     * 刷新数据
     */
    public void refreshData(ArrayList<AdvertResult> advList) {
        this.advList = advList;
        initDataSource();
    }

    public View getView() {
        return convertView;
    }

    private void initView() {
        // The root is forced to the full screen pixel width before the ViewFlow is sized
        // separately in initDataSource.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.width = width;
        convertView.setLayoutParams(lp);
        myViewFlow = (ViewFlow) convertView.findViewById(R.id.adViewPager);
        indicator = (RadioGroup) convertView.findViewById(R.id.indicator);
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
        // The cast requires the indicator's parent to be a RelativeLayout. The replacement params
        // pin it to the bottom and centre it horizontally.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v.setLayoutParams(layoutParams2);
    }

    /***
     * 数据配置
     */
    private void initDataSource() {
        // Example on a 1080 px screen: WIDTH_CENTER gives 648, WIDTH_FILL gives 1080, and
        // WIDTH_CAT gives 777 (777.6 truncated). Any other type keeps 1080. The height is width
        // times share, so WIDTH_FILL with share 0.5 gives 1080 by 540.
        int content_w = mContext.getResources().getDisplayMetrics().widthPixels;
        if (widthType == WIDTH_CENTER) {
            content_w = (int) (content_w * 0.6);
        } else if (widthType == WIDTH_FILL) {
            content_w = content_w * (1);
        } else if (widthType == WIDTH_CAT) {
            content_w = (int) (content_w * 0.72);
        }
        ViewManager.setFrameLayoutParams(myViewFlow, content_w, (int) (content_w * share));
        setIndicatorLayoutParams(indicator);
        myViewFlow.setAdapter(new ViewFlowBannerAdapter(mContext, mAdvertRallBack));
        myViewFlow.setOnViewSwitchListener(switchListener);
        // advList must be non-null here, because its size is read directly for the buffer, the
        // indicator and the start position.
        myViewFlow.setmSideBuffer(advList.size()); // 实际图片张数
        // 设置指示器
        if (indicatorColorType == INDICATOR_COLOR_WHITE) {
            ViewUtils.setIndicatorIcon(indicator, advList.size(), mContext, widthType);
        } else {
            ViewUtils.setIndicatorIconColor(indicator, advList.size(), mContext, indicatorColorType);
        }

        // Starting at size times 1000 lands on the first ad: with 3 ads the start is 3000, and
        // 3000 % 3 is 0, leaving 3000 pages to swipe back through.
        myViewFlow.setSelection(advList.size() * 1000); // 设置初始位置
        myViewFlow.startAutoFlowTimer(); // 启动自动播放
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor calls initDataSource.
     */
    ViewFlow.ViewSwitchListener switchListener = new ViewFlow.ViewSwitchListener() {

        @Override
        public void onSwitched(View view, int position) {
            try {
                // The modulo turns the virtual position into an ad index; for example, position
                // 3004 with 3 ads checks 1. RadioGroup.check takes a view id, so the index is used
                // as that id. An empty list makes the modulo throw, and the exception is caught
                // and logged.
                indicator.check(position % advList.size());
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }

        }
    };

    /****
     * 适配器
     */
    @SuppressWarnings({"rawtypes"})
    public class ViewFlowBannerAdapter extends BaseAdapter {

        private List<String> urls;

        private AdvertRallBack mAdvertRallBack;

        public ViewFlowBannerAdapter(Context mContext, AdvertRallBack mAdvertRallBack) {
            this.mAdvertRallBack = mAdvertRallBack;
        }

        @Override
        public int getCount() {
            // A single ad gets a count of 1, so it does not loop. A missing or empty list gets 0.
            // Any other size reports Integer.MAX_VALUE, which makes the carousel appear endless.
            if (Utils.isNull(advList) || advList.isEmpty()) {
                return 0;
            }
            return advList.size() != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Every virtual position is bound to advList.get(position % size), so page 3001 with 3 ads
        // shows the second ad.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adv_banner,
                        null);
                vh.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_banner);
                vh.tvAdTip = (TextView) convertView.findViewById(R.id.tv_ad_tip);
                // WIDTH_CAT sets neither a scale type nor a placeholder, so those pages keep
                // whatever the layout XML defines.
                if (widthType == WIDTH_CENTER) {
                    vh.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    vh.image.getHierarchy().setPlaceholderImage(R.drawable.default_product);
                } else if (widthType == WIDTH_FILL) {
                    vh.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    vh.image.getHierarchy().setPlaceholderImage(R.drawable.ic_ads_list_banner_default);
                }

                vh.tvAdTip.setVisibility(adFlag ? View.VISIBLE : View.GONE);

                convertView.setTag(vh);

            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            String downUrl = advList.get(position % advList.size()).getImage();

            vh.image.setImageURI(Uri.parse(downUrl));
            // A new listener is set on each bind, so a recycled page reports the ad it currently
            // shows, not the ad it was first created for.
            vh.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	try {
                        if (!Utils.isNull(mAdvertRallBack)) {
                            // The callback receives the real ad and its index in advList, never
                            // the virtual position.
                            mAdvertRallBack.clickItem(advList.get(position % advList.size()), position % advList.size());
                        }
					} catch (Exception e) {
						BBGLogUtil.error(e);
					}
                }
            });
            return convertView;
        }

    }

    class ViewHolder {
        SimpleDraweeView image;
        TextView tvAdTip;
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Register this object on a scrolling list to pause the carousel while the list moves and
     * resume it once the list is idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isAutoRun(true);
        } else {
            isAutoRun(false);
        }
    }

    /**
     * 自动轮番显示
     * 
     * @param b
     *            true 执行 false 停止
     */
    public void isAutoRun(boolean b) {
        if (b) {
            myViewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            myViewFlow.stopAutoFlowTimer(); // 停止自动播放
        }

    }

}
