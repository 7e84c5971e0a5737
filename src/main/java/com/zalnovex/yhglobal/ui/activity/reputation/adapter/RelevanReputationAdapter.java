/*
 * Shows related public-praise entries as cards with a square cover image, a round avatar
 * overlapping it, and text. The cover, avatar and text padding are sized once, when a row is
 * inflated, from the screen width. Recycled rows keep those sizes and reach their views through
 * the ViewHolder tag.
 */
package com.zalnovex.yhglobal.ui.activity.reputation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * description：关联的口碑列表adapter
 *
 */
public class RelevanReputationAdapter extends BaseAdapter {

    /**
     * May be null until setDataList is called, and getCount then returns zero.
     */
    private ArrayList<ReputationDetailBean.RelatedPublicPraiseVo> dataList;
    private Context mContext;
    private ViewHolder holder;

    public RelevanReputationAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(ArrayList<ReputationDetailBean.RelatedPublicPraiseVo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sizing runs only on inflation; recycled rows keep the layout params they got then.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_relevan_reputation_list, null);
            holder = new ViewHolder();
            holder.rivUserImg = (RoundImageView) convertView.findViewById(R.id.riv_user_img);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ivCoverImg = (ImageView) convertView.findViewById(R.id.iv_cover_img);

            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Each cover is half the screen width after 25dp is taken off. If dip2px returns 75
            // for 25, a 1080px screen gives (1080 − 75) / 2 = 502px.
            int width = (screenWidth - Utils.dip2px(mContext, 25)) / 2;

            // The cast requires the cover's parent in this layout to be a LinearLayout. Setting
            // height equal to width makes the cover square.
            LinearLayout.LayoutParams lpCover = (LinearLayout.LayoutParams) holder.ivCoverImg.getLayoutParams();
            lpCover.width = width;
            lpCover.height = width;
            holder.ivCoverImg.setLayoutParams(lpCover);

            RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) holder.rivUserImg.getLayoutParams();
            // The avatar is a fifth of the cover width, so 502 gives 100px.
            lpImg.width = width / 5;
            lpImg.height = lpImg.width;
            // The top margin is the cover size minus half the avatar size, so 502 − 50 = 452px.
            // Measured from the cover's top, this puts the avatar across the cover's lower edge.
            lpImg.setMargins(0, width - lpImg.width / 2, 0, 0);
            holder.rivUserImg.setLayoutParams(lpImg);

            // A top padding of half the avatar size keeps the text clear of the part of the avatar
            // that hangs below the cover.
            holder.tvContent.setPadding(Utils.dip2px(mContext, 10), lpImg.width / 2, Utils.dip2px(mContext, 10), 0);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReputationDetailBean.RelatedPublicPraiseVo item = dataList.get(position);
        ImageLoader.getInstance().displayImage(item.headImages, holder.rivUserImg, MyApplication.getInstance().getCommentsOption());
        // The cover uses the feature display option, while the avatar uses the comments option.
        ImageLoader.getInstance().displayImage(item.images, holder.ivCoverImg, MyApplication.getInstance().getFeatrueOption());

        holder.tvContent.setText(item.content);
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView rivUserImg;
        private ImageView ivCoverImg;
        private TextView tvContent;
    }


}
