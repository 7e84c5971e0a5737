/*
 * Supplies the pages for the product-detail strip of liker avatars, each page a freshly inflated
 * view holding one member's rounded avatar. The caller sets the list and then notifies, and every
 * notify rebuilds all pages because getItemPosition always reports POSITION_NONE. An entry with
 * memberId 0 and no avatar URL is treated as a placeholder whose image stays invisible.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.product.member.PraisePerson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情点赞用户头像条（ProductDetailPraiseViewPager）的适配器。
 * 一屏并排显示多个头像；下标0的空PraisePerson是占位页，不显示头像。
 */
public class PraisePersonAdapter extends PagerAdapter {

    /**
     * 每个头像占ViewPager宽度的比例
     */
    private static final float PAGE_WIDTH = 0.125f;

    private Context mContext;
    private List<PraisePerson> list;

    public PraisePersonAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PraisePerson> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.125 of the pager width, so eight avatars fit across one screen.
        return PAGE_WIDTH;
    }

    @Override
    public int getItemPosition(Object object) {
        // 列表会整体替换，刷新时重建全部页卡
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_praise_person, container, false);
        ImageView head = (ImageView) view.findViewById(R.id.img_praise_person_head);
        PraisePerson person = list.get(position);
        // The placeholder test needs both a zero id and an empty URL; either one alone still loads
        // the image. INVISIBLE rather than GONE keeps the placeholder's slot in the strip.
        if (person.memberId == 0 && (person.memberHeadUrl == null || person.memberHeadUrl.length() == 0)) {
            // 占位页
            head.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(person.memberHeadUrl, head,
                    MyApplication.getInstance().getRoundedOption());
        }
        // The view is added to the container here and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
