/*
 * A custom RelativeLayout shows one category's child rows in a scrollable list. Each row pairs an
 * image banner with a grid of that row's own children, and the grandchildren of all rows are also
 * flattened and handed to a SortView. Data arrives through setData, which stores the category that
 * both adapters read from and reveals the layout, which starts out hidden. Tapping a grid cell
 * logs an analytics event and passes the chosen category to the ICategoryView callback. Tapping a
 * banner ad opens a seckill, web, product detail or search screen, depending on the ad's fields. A
 * floating button returns the list to the top and shows only after the list has scrolled.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.iview.ICategoryView;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.ui.widget.sortview.SortView;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ViewCountryFragment extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private Context context;
    private SortView sortView;
    private ListView listGridView;
    /**
     * Both adapters read from this category. It is null until setData runs, and when it is
     * non-null its childCategories list must be non-null, because getCount reads its size
     * directly.
     */
    private CategoryBean.Category countryData;
    private ListGridAdapter listDridAdapter;
    private ICategoryView interf;
    private ImageView mIvReturnTop;

    public ViewCountryFragment(Context context, ICategoryView interf) {
        super(context);
        this.context = context;
        initView();
        // The callback is assigned after initView, which does not read it; it is used only later,
        // by grid clicks and setData.
        this.interf = interf;
    }

    public void initView() {
        // The layout is inflated with no parent, so the XML layout parameters of its root are not
        // applied; addView at the end of this method attaches it to this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_category_country, null);
        // The layout stays hidden until setData first runs, so an empty list is not shown before
        // any data arrives.
        rootView.setVisibility(View.INVISIBLE);
        sortView = (SortView) rootView.findViewById(R.id.sort_view);
        listGridView = (ListView) rootView.findViewById(R.id.view_country_grid_listview);
        mIvReturnTop = (ImageView) rootView.findViewById(R.id.iv_return_top);
        listGridView.setFocusable(false);
        listDridAdapter = new ListGridAdapter();

        listGridView.setAdapter(listDridAdapter);

        mIvReturnTop.setVisibility(INVISIBLE);
        mIvReturnTop.setOnClickListener(this);
        listGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs on every scroll callback: the button shows whenever the first visible
                // row is past the top, e.g. firstVisibleItem 3 shows it and 0 hides it.
                mIvReturnTop.setVisibility(firstVisibleItem == 0 ? INVISIBLE : VISIBLE);
            }
        });
        addView(rootView);
    }


    public void setData(CategoryBean.Category countryData) {
        this.countryData = countryData;
        // The adapter always exists after construction, so this branch refreshes the rows and
        // reveals the layout even when countryData is null, which leaves an empty list.
        if (listDridAdapter != null) {
            listDridAdapter.notifyDataSetChanged();
            rootView.setVisibility(View.VISIBLE);
        }
        if (countryData != null) {
            // Two levels are flattened in order, e.g. rows with 3 and 2 children give a 5-item
            // list. Rows whose children are null add nothing, and duplicates are kept.
            ArrayList<CategoryBean.Category> brandLists = new ArrayList<>();
            for (CategoryBean.Category countryList : countryData.childCategories) {
                if (countryList.childCategories != null) {
                    for (CategoryBean.Category brand : countryList.childCategories) {
                        brandLists.add(brand);
                    }
                }
            }
            // The SortView gets a newly built list on each call, together with the selection
            // callback.
            sortView.setSourceData(interf, brandLists);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_top:      //回到顶部
                if (listGridView != null)
                    listGridView.smoothScrollToPosition(0);
                // The button is hidden at once instead of waiting for onScroll, which shows it
                // again if the smooth scroll stops short of the top.
                mIvReturnTop.setVisibility(INVISIBLE);
                break;

            default:
                break;
        }
    }

    private class ListGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ViewCountryFragment.this.countryData != null ? ViewCountryFragment.this.countryData.childCategories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return ViewCountryFragment.this.countryData != null ? ViewCountryFragment.this.countryData.childCategories
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_categroy_grid_country_item,
                        parent, false);
                holder = new ViewHolder();
                holder.noScrollGridView = (NoScrollGridView) convertView.findViewById(R.id.listview_item_gridview);
                holder.mConvenientBanner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new grid adapter is built on every bind, because a recycled row view may have last
            // shown another position. The row index is passed along only for the analytics event
            // id.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(countryData.childCategories.get(position).childCategories, position);
            // Rows that have slide ads get the ad banner; every other row gets a single static
            // page built from the row's own imageUrl.
            if (countryData.childCategories.get(position).slid != null && countryData.childCategories.get(position).slid.size() > 0) {
                addAdsHeaderView(countryData.childCategories.get(position).slid, holder.mConvenientBanner);
            } else {
                ArrayList<AdvertResult> mAdvList = new ArrayList<AdvertResult>();
                AdvertResult item = new AdvertResult();
                item.setImage(countryData.childCategories.get(position).imageUrl);
                mAdvList.add(item);

                // The fallback page uses holders with adFlag false, so the ad tip label is hidden
                // and paging by hand is turned off.
                holder.mConvenientBanner.setPages(
                        new CBViewHolderCreator<NetImageHolderView>() {
                            @Override
                            public NetImageHolderView createHolder() {
                                return new NetImageHolderView(false);
                            }
                        }, mAdvList)
                        //设置指示器的方向
                        .setPointViewVisible(false)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .setManualPageable(false);//设置不能手动影响
                // A recycled row may still carry an auto-turning ad banner and its click handler
                // from another row, so both are cleared here.
                holder.mConvenientBanner.stopTurning();
                holder.mConvenientBanner.setOnItemClickListener(null);
            }
            holder.noScrollGridView.setAdapter(gridViewAdapter);
            gridViewAdapter.notifyDataSetChanged();
            return convertView;
        }

        class ViewHolder {
            NoScrollGridView noScrollGridView;
            ConvenientBanner mConvenientBanner;
        }

    }

    private class GridViewAdapter extends BaseAdapter {

        private ArrayList<CategoryBean.Category> listData;
        /**
         * This is the index of the parent row in the outer list, used only to build the analytics
         * event id.
         */
        int selectCountry = 0;

        GridViewAdapter(ArrayList<CategoryBean.Category> datas, int selectCountry) {
            this.listData = datas;
            this.selectCountry = selectCountry;
        }

        @Override
        public int getCount() {
            return listData != null ? listData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listData != null ? listData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_categroy_country_gridview_item,
                        null, false);
                holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.gridview_item_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on every bind, so it captures this cell's position rather
            // than the position the recycled view last showed.
            holder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event id is built from the row and cell indexes, e.g. row 1, cell 4
                    // gives "2.1.2.4.0.0".
                    BIUtils.collectEvent(context, "2." + selectCountry + ".2." + position + ".0.0");
                    interf.selectedCategory(listData.get(position), true);
                }
            });
            // Only a non-empty imageUrl is parsed; otherwise the view gets a null uri in place of
            // whatever was last bound to it.
            Uri uri = null;
            if (!TextUtils.isEmpty(listData.get(position).imageUrl)) {
                uri = Uri.parse(listData.get(position).imageUrl);
            }
            holder.iconImage.setImageURI(uri);
            return convertView;
        }

        private class ViewHolder {
            SimpleDraweeView iconImage;
        }

    }

    /**
     * This is the banner page holder. adFlag decides whether the ad tip label is visible: true for
     * ad banners, false for the single fallback image.
     */
    public class NetImageHolderView implements Holder<AdvertResult> {

        private SimpleDraweeView imgView;
        private TextView txtView;
        private boolean adFlag;

        NetImageHolderView(boolean adFlag) {
            this.adFlag = adFlag;
        }

        @Override
        public View createView(Context context) {
            // createView stores the image and tip views in fields that UpdateUI then fills, so
            // createView must run on a holder before UpdateUI.
            RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.layout_adv_banner, null);
            imgView = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
            txtView = (TextView) view.findViewById(R.id.tv_ad_tip);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, AdvertResult data) {

            String downUrl = data.getImage();

            imgView.setImageURI(TextUtils.isEmpty(downUrl) ? null : Uri.parse(downUrl));

            txtView.setVisibility(adFlag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This method converts the slide ads into AdvertResult pages, sets up paging differently for
     * one page than for several, and installs the click routing. A null or empty list leaves the
     * banner untouched.
     */
    public void addAdsHeaderView(ArrayList<HomePageBean.SlidAdv> advList, final ConvenientBanner mConvenientBanner) {

        if (advList != null && advList.size() > 0) {
            final ArrayList<AdvertResult> mAdvList = new ArrayList<AdvertResult>();
            for (HomePageBean.SlidAdv ad : advList) {
                AdvertResult item = new AdvertResult();
                item.setImage(ad.ad_img);
                // Fields are copied only when long enough: the URL needs more than 2 characters,
                // the name more than 1, and the other strings at least 1. Shorter values leave the
                // AdvertResult defaults in place.
                if (ad.ad_url != null && ad.ad_url.length() > 2) {
                    item.adUrl = ad.ad_url;
                }
                if (ad.product_id != null && ad.product_id.length() > 0) {
                    item.productId = ad.product_id;
                }
                if (ad.ad_name != null && ad.ad_name.length() > 1) {
                    item.adName = ad.ad_name;
                }
                if (ad.pointType != null && ad.pointType.length() > 0) {
                    item.pointType = ad.pointType;
                }
                if (ad.searchWords != null && ad.searchWords.length() > 0) {
                    item.searchWords = ad.searchWords;
                }
                if (!Utils.isNull(ad.isNav)) {
                    // isNav becomes true only for the exact string "1"; any other non-null value
                    // gives false.
                    item.isNav = "1".equals(ad.isNav);
                }
                if (!Utils.isNull(ad.secKill)) {
                    item.secKill = ad.secKill;
                }
                if (!Utils.isNull(ad.activityId)) {
                    item.activityId = ad.activityId;
                }
                mAdvList.add(item);
            }
            mConvenientBanner.setPages(new CBViewHolderCreator<NetImageHolderView>() {
                @Override
                public NetImageHolderView createHolder() {
                    return new NetImageHolderView(true);
                }
            }, mAdvList);
            // A single page gets no looping, no auto-turning and no dot indicator, but it can
            // still be swiped by hand.
            if (mAdvList != null && mAdvList.size() == 1) {
                mConvenientBanner.setPageIndicator(new int[]{R.drawable.ic_focus_select,
                        R.drawable.selector_banner_radio_home});
                mConvenientBanner.setPointViewVisible(false)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true);
                mConvenientBanner.setCanLoop(false);
                mConvenientBanner.stopTurning();
            } else {
                // With several pages, this setup runs only when the banner is not already turning,
                // so rebinding a recycled row does not restart the timer. Pages then turn every
                // 2000 ms and loop.
                if (!mConvenientBanner.isTurning()) {
                    //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合myPointRes一起设置
                    mConvenientBanner.setPageIndicator(new int[]{R.drawable.ic_focus_select, R.drawable
                            .selector_banner_radio_home});
                    mConvenientBanner.setPointViewVisible(true)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .startTurning(2000)
                            .setManualPageable(true);//设置可以手动滑动
                    mConvenientBanner.setCanLoop(true);
                }
            }

            // The listener captures the mAdvList of this call, so the position the banner reports
            // indexes the pages set just above.
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {


                @Override
                public void onItemClick(int position) {
                    if (mAdvList.get(position) instanceof AdvertResult) {
                        // The event id uses the page index, e.g. page 2 gives "7.2.2.0.0.0".
                        BIUtils.collectEvent(getContext(), "7." + position + ".2.0.0.0");

                        AdvertResult result = (AdvertResult) mAdvList.get(position);
                        // A seckill flag takes precedence over pointType. Otherwise "1" opens a
                        // web page titled with the ad name, "2" a web page with a fixed title, "3"
                        // product detail and "4" a search. Unknown types, or ads whose target
                        // field is empty, do nothing.
                        if (result.secKill) {

                            IntentUtils.intentSeckillProductDetailActivity(context, result.productId, result.activityId);

                        } else if (result.pointType != null) {
                            if ("1".equals(result.pointType)) {
                                // 去H5

                                if (result.adUrl != null && !"".equals(result.adUrl)) {

                                    Intent intent = new Intent(context, WebActivity.class);

                                    // The title stays empty unless the ad name is longer than one
                                    // character, the same threshold used when it was copied.
                                    String title = "";
                                    if (result.adName != null && result.adName.length() > 1) {
                                        title = result.adName;
                                    }
                                    intent.putExtra("title", title);
                                    intent.putExtra("url", result.adUrl);
                                    intent.putExtra("isNav", result.isNav());
                                    context.startActivity(intent);

                                }

                            } else if ("2".equals(result.pointType)) {

                                // 专题
                                if (result.adUrl != null && !"".equals(result.adUrl)) {

                                    Intent intent = new Intent(context, WebActivity.class);

                                    intent.putExtra("title", "专题");
                                    intent.putExtra("url", result.adUrl);
                                    intent.putExtra("isNav", result.isNav());
                                    context.startActivity(intent);

                                }
                            } else if ("3".equals(result.pointType)) {
                                if (result.productId != null && result.productId.length() > 0) {
                                    // Only the product id is passed; the second argument is null,
                                    // so its key is left out of the bundle.
                                    gotoProductDetailActivity(result.productId, null);
                                }
                            } else if ("4".equals(result.pointType)) {
                                // Search
                                if (result.searchWords != null && !"".equals(result.searchWords)) {

                                    Intent intent = new Intent(context, SearchListFilterActivity.class);
                                    intent.putExtra("keywords", result.searchWords);
                                    context.startActivity(intent);

                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each non-null identifier goes under its own key, and the detail screen is started from this
     * view's context.
     */
    private void gotoProductDetailActivity(String product_Id, String product_bn) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if (product_Id != null) {
            bundle.putString("key_product_id", product_Id);
        }
        if (product_bn != null) {
            bundle.putString("key_product_bn", product_bn);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
