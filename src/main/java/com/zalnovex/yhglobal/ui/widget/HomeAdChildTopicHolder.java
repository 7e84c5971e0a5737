/*
 * Builds and fills one home-page row backed by a HomeChildTopicBean. getAdTopicView inflates the
 * layout, caches its title, header spacer and HorizontalMarketingSubTopicsView through initView,
 * and stores the holder as the view's tag. initData must run after that: it shows or hides the
 * spacer and floor name from the bean, then sizes the banner image and passes the bean and
 * position on to the sub-topics view.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class HomeAdChildTopicHolder {

    public TextView tvFloorName;
    public View viewBlank;//头部预留板块
    public HorizontalMarketingSubTopicsView topicsView;
    private final float defaultScaleAdv = 0.42673108f;// 默认的banner图高宽比

    private HomeChildTopicBean mDataBean;
    private Context mContext;

    public HomeAdChildTopicHolder(Context context) {
        mContext = context;
    }

    public void initView(View itemView) {
        tvFloorName = itemView.findViewById(R.id.tv_floor_name);
        viewBlank = itemView.findViewById(R.id.view_blank);
        topicsView = itemView.findViewById(R.id.contentview);
    }

    public static View getAdTopicView(Context context) {

        // Inflated with no parent, so the caller attaches the view; the tag lets a reused view
        // hand back this same holder.
        View view = View.inflate(context, R.layout.adapter_home_recommed_childtopicad_banner,null);
        HomeAdChildTopicHolder holder = new HomeAdChildTopicHolder(context);
        holder.initView(view);
        view.setTag(holder);
        return view;
    }

    public void initData(HomeChildTopicBean bean, int position) {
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
                // A width of "750" and a height of "300" give 0.4; an empty or unparsable size
                // keeps the default ratio.
                scale = Float.valueOf(bean.imgHeight) / Float.valueOf(bean.imgWidth);
            }
            catch (NumberFormatException e){
                BBGLogUtil.error(e);
            }
        }

        // 高度差超过10像素才重新设置图片高度
        if (Math.abs(getDisplayWidth()* scale - topicsView.getTopicImageView().getHeight()) > 10) {
            // On a 1080-pixel-wide screen with 0.4 the target is 432, so a current height of 430
            // differs by only 2 and is left unchanged.
            topicsView.setImageViewHeight(scale);
        }

        topicsView.setHomeRecommedAdBannerBean(bean, position);
    }

    private int getDisplayWidth() {

        // The full screen width is taken as the banner width, not the width of the view itself.
        DisplayMetrics metrices = mContext.getResources().getDisplayMetrics();
        return metrices.widthPixels;
    }
}
