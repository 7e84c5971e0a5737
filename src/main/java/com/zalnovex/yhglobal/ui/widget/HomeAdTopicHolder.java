/*
 * Builds and fills one home-page advertising row backed by a HomeRecommedAdBannerBean.
 * getAdTopicView inflates the layout, caches its title, header spacer and
 * HorizontalGoodsSubTopicsView through initView, and tags the view with the holder. initData must
 * follow: it toggles the spacer and floor name, picks an image height-to-width ratio, resizes the
 * banner only on a real change, then forwards the bean and position.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class HomeAdTopicHolder {

    public TextView tvFloorName;
    public View viewBlank;//头部预留板块
    public HorizontalGoodsSubTopicsView topicsView;
    private final float defaultScaleAdv = 0.42673108f;// 默认的banner图高宽比

    private HomeRecommedAdBannerBean mDataBean;
    private Context mContext;

    public HomeAdTopicHolder(Context context) {
        mContext = context;
    }

    public void initView(View itemView) {
        tvFloorName = itemView.findViewById(R.id.tv_floor_name);
        viewBlank = itemView.findViewById(R.id.view_blank);
        topicsView = itemView.findViewById(R.id.contentview);
    }

    public static View getAdTopicView(Context context) {

        // With a null parent the caller attaches this view; getTag on a reused view returns the
        // holder set below.
        View view = View.inflate(context, R.layout.adapter_home_recommed_ad_banner,null);
        HomeAdTopicHolder holder = new HomeAdTopicHolder(context);
        holder.initView(view);
        view.setTag(holder);
        return view;
    }

    public void initData(HomeRecommedAdBannerBean bean, int position) {
        mDataBean = bean;

        viewBlank.setVisibility(bean.isTop ? View.VISIBLE : View.GONE);

        if (bean.isShowFloorName) {
            tvFloorName.setText(bean.floorName);
            tvFloorName.setVisibility(View.VISIBLE);
        } else {
            tvFloorName.setVisibility(View.GONE);
        }

        float scale = defaultScaleAdv;
        if (bean != null
                && !TextUtils.isEmpty(bean.imgWidth)
                && !TextUtils.isEmpty(bean.imgHeight)) {
            try {
                // Height "200" over width "500" gives 0.4; if either string is empty or not a
                // number, the default ratio stays.
                scale = Float.valueOf(bean.imgHeight) / Float.valueOf(bean.imgWidth);
            }
            catch (NumberFormatException e){
                BBGLogUtil.error(e);
            }
        }

        // 高度差超过10像素才重新设置图片高度
        if (Math.abs(getDisplayWidth()* scale - topicsView.getTopicImageView().getHeight()) > 10) {
            // For a 1080-pixel screen the target is 1080 × 0.4 = 432; a current height of 440
            // differs by 8 and is not reset.
            topicsView.setImageViewHeight(scale);
        }

        topicsView.setHomeRecommedAdBannerBean(bean, position);
    }

    private int getDisplayWidth() {

        // Screen width in pixels stands in for the banner's width.
        DisplayMetrics metrices = mContext.getResources().getDisplayMetrics();
        return metrices.widthPixels;
    }
}
