/*
 * Shows a flash-sale product page and drives its buy button from a countdown. refreshData asks
 * SeckillProductDetailPresenter for the page data. getSeckillProductDetailSuccess stores the
 * goods, addresses, sale window and login flag, and initData then fills the banner, prices, tips,
 * HTML intro and address picker. initProductInfo starts a one-second countdown thread that posts
 * status codes to myHandler, and myHandler sets the isbuy and isaddress flags that onClick checks
 * before placing an order. Login broadcasts, address changes and the address-list result all call
 * refreshData again. Identity photos go through capture or gallery, a crop step and a background
 * upload whose result also arrives at myHandler.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.PersonalManager;
import com.zalnovex.yhglobal.manager.bean.AdvertBean;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ImageVo;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhglobal.manager.presenter.SeckillProductDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.SeckillTipsAdapter;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.InputIdentiferActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.IAddressAddOrUpdateView;
import com.zalnovex.yhglobal.ui.iview.ISeckillProductDetailView;
import com.zalnovex.yhglobal.ui.widget.SwipeView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.cusview.SeckillDetailAddressView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.dialog.ShowImageViewDialog;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters, one for the sale detail and order and one for address
 * edits, and also handles clicks and page swipes. All of its UI work runs on the main thread,
 * apart from the countdown and upload threads, which report back through myHandler.
 */
public class SeckillProductDetailFragment extends BaseFragment implements ISeckillProductDetailView,
        View.OnClickListener, SwipeView.SwipeViewListener, IAddressAddOrUpdateView {

    public static final String KEY_PRODUCT_ID = "key_product_id";

    /**
     * Extra key under which the address-list screen returns the chosen address id.
     * onActivityResult reads it for request 99.
     */
    public static final String ADDRESS_ID = "key_address_id";

    /**
     * Message codes that the countdown thread sends to myHandler. They stand for the sale running,
     * the countdown window before the start, the sale ended, and the time before the countdown
     * window.
     */
    public static final int ACTIVITY_START = 101;

    public static final int ACTIVITY_COUNT_TIME_START = 102;

    public static final int ACTIVITY_END = 103;

    public static final int ACTIVITY_COUNT_TIME_UNSTART = 104;

    /**
     * The two-page swipe container. onSwipe receives its state changes, and btn_to_top calls
     * goToTop on it.
     */
    SwipeView swipe;

    ImageView bgPullTag;

    /**
     * 广告
     */
    AdvertBannerView mAdvsView;

    TextView tv_name;

    TextView tv_address;

    TextView tv_shop_name;

    // 联系客服
    LinearLayout contactServer;

    /**
     * Receives the goods intro as an HTML string in initProductInfo.
     */
    WebView webView_product_detail;

    /**
     * 轮播图布局
     */
    RelativeLayout ads_layout;

    /**
     * Hidden by refreshData while a request is in flight and shown again by
     * getSeckillProductDetailSuccess.
     */
    LinearLayout productDetailMainLayout;

    LinearLayout layoutBottomView;
    /**
     * 商品原价
     */
    TextView tv_price;

    /**
     * 商品秒杀价
     */
    TextView tv_payPrice;

    /**
     * Shown instead of layoutUseAddress when the reply says the user is not logged in. Tapping it
     * opens the login screen.
     */
    LinearLayout layoutAddressUnlogin;

    /**
     * Holds the address view, which initAddress rebuilds on every successful load.
     */
    LinearLayout layoutUseAddress;

    TextView tv_time;

    ImageView img_time;

    /**
     * Status text set by each myHandler status case, and hidden once the sale has ended.
     */
    TextView activityStatus;

    ImageView iv_country;// 国旗

    LinearLayout layout_seckill_tip;

    NoScrollListView seckill_tip_list;

    LinearLayout layout_conetnt;

    /**
     * Handed to the address view so that the view can add addresses. This fragment receives the
     * results through the IAddressAddOrUpdateView callbacks.
     */
    private AddressAddOrUpdatePresenter addressPresenter;

    // 秒杀结果
    SeckillProductDetailBean.Goods data;

    /**
     * Addresses from the last reply. When the list is non-empty, initAddress takes addressid from
     * the address view's current choice.
     */
    ArrayList<SeckillProductDetailBean.Addrs> addressData;

    /**
     * Prices, tip text, ID check type and sale times. countDown steps the times by 1000 for each
     * one-second sleep, so they are read as milliseconds.
     */
    SeckillProductDetailBean.Seckill seckillData;

    /**
     * Chooses between the address picker and the login prompt, and decides whether a pay tap
     * places an order or opens login.
     */
    boolean isLogin;

    ScrollView sv_top;

    private Button btnGoTop;

    /**
     * The color fields are filled by initColor before initProductInfo starts the countdown, so
     * they are set by the time myHandler reads them.
     */
    private int color_White;

    private int color_Faa9bf;

    private int color_9;

    private int color_F03468;

    private int color_Gray_666;

    LinearLayout layout_pay;

    TextView tv_pay;

    ImageView icon_cart;

    View divderLine;

    /**
     * Root view kept from initView so that initListener can look up btn_to_top.
     */
    View view;

    private SeckillDetailAddressView addressView;

    /**
     * Padding of 10 dp in pixels, applied to the pay button again after each background change.
     */
    int px;

    // 商品ID
    String productId = "";

    // 活动ID
    String actityId = "";

    // 地址ID
    private String addressid;

    private SeckillProductDetailPresenter seckillPresenter;

    // 上传身份证
    private Bitmap photo = null;

    /**
     * Request code of the photo-source chooser. The two constants after it are the result codes
     * that mean camera or gallery.
     */
    public static final int SYSTEM_PHOTO = 450;

    public static final int SYSTEM_PHOTO_CAMERA = 1;

    public static final int SYSTEM_PHOTO_GALLERY = 2;

    // 倒计时控制
    private volatile boolean isCountdown = true;

    /**
     * A generation counter. Each countDown call takes the next value, and a loop whose value is no
     * longer current stops.
     */
    private volatile int countdownId = 0;

    // 可购买判断
    private boolean isbuy = false;

    // 是否选中地址判断
    private boolean isaddress = false;

    static final int REQUEST_COMMENT = 0x42;

    static final String KEY_VIEWPAGER_DIALOG = "showImage";

    /**
     * Upload result codes for myHandler: 1001 is front-image success, 1000 is reverse-image
     * success and 1002 is failure. upLoadAlbumPhoto hands the left or right success code to the
     * uploader.
     */
    public static final int UPLOADFILE_RIGHT_SUCCESS = 1000;

    public static final int UPLOADFILE_LEFT_SUCCESS = 1001;

    public static final int UPLOADFILE_FAIL = 1002;

    public static final int UPLOADFILE_SUCCESS = 998;

    /**
     * Request codes whose results start a crop. The file codes crop the saved camera file and the
     * gallery codes crop the picked image. Left crops return as request 12 and right crops as
     * request 13.
     */
    public static final int ROTATE_LEFT_FILE = 1003;

    public static final int ROTATE_RIGHT_FILE = 1004;

    public static final int ROTATE_LEFT_GALLERY_FILE = 1005;

    public static final int ROTATE_RIGHT_GALLERY_FILE = 1006;

    public static final int UP_LOAD_LEFT_FILE = 10;

    public static final int UP_LOAD_RIGHT_FILE = 11;

    public static final int UP_LOAD_LEFT_GALLERY_FILE = 12;

    public static final int UP_LOAD_RIGHT_GALLERY_FILE = 13;

    /**
     * 滑动状态
     */
    int state = 0;

    @Override
    public void initListener() {
        super.initListener();
        // The fragment itself is the swipe listener, so the swipe state goes to onSwipe.
        swipe.setListener(this);

        layout_pay.setOnClickListener(this);
        contactServer.setOnClickListener(this);
        layoutAddressUnlogin.setOnClickListener(this);
        // Looked up through the saved root view, so initView must run before this method.
        view.findViewById(R.id.btn_to_top).setOnClickListener(this);
    }

    /**
     * 初始化
     * 
     * @param productId
     * @param actityId
     */
    public void init(String productId, String actityId) {
        // Only stores the ids. Nothing is fetched until refreshData runs.
        this.productId = productId;
        this.actityId = actityId;
    }

    /**
     * 初始化数据
     * 
     */
    @Override
    public void initData() {
        // Any exception while drawing is logged, which leaves a partly filled page instead of a
        // crash.
        try {
            if (data == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            // Colors are loaded first because the countdown that initProductInfo starts makes
            // myHandler apply them.
            initColor();
            initBanner(getAdvertBean(data.goodsImages));
            initProductInfo();
            initAddress();
            scrollToTop();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 初始化收货地址
     */
    private void initAddress() {
        // initAddress shows the address picker when the user is logged in, and the login prompt
        // otherwise.
        if (isLogin) {
            // Clearing the container first stops a second load from stacking a second address
            // view.
            layoutUseAddress.removeAllViews();
            layoutUseAddress.setVisibility(View.VISIBLE);
            layoutAddressUnlogin.setVisibility(View.GONE);

            // A fresh view is inflated on every load and given the current addressid, so the
            // choice made earlier can be preselected.
            addressView = (SeckillDetailAddressView) View.inflate(mContext, R.layout.view_seckill_detail_address,
                    null);
            addressView.setContext(mContext, addressPresenter, this);
            addressView.setCheckType(seckillData.idCheckType);
            addressView.setData(addressData, addressid);
            layoutUseAddress.addView(addressView);

            // addressid changes only when addresses exist. For example, request 99 returns id X,
            // refreshData reloads, the new view is given X, and addressid then takes whatever
            // address the view reports as chosen.
            if (!Utils.isNull(addressData) && addressData.size() > 0) {
                // 获得默认地址Id
                addressid = addressView.getAddress().addrId;
            }
        } else {
            layoutUseAddress.setVisibility(View.GONE);
            layoutAddressUnlogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // The 30 ms delay lets the newly filled views lay out before scrolling. The Handler is
        // bound to the calling thread, which is the main thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_top != null) {
                    // Scrolls to y offset 10, not 0. The null check covers a run that happens
                    // after onDestroyView has cleared sv_top.
                    sv_top.smoothScrollTo(0, 10);
                }
            }
        }, 30);
    }

    /**
     * 初始化颜色
     */
    private void initColor() {
        color_White = mContext.getResources().getColor(R.color.white);
        color_Faa9bf = mContext.getResources().getColor(R.color.color_faa9bf);
        color_Gray_666 = mContext.getResources().getColor(R.color.gray_666);
        color_9 = mContext.getResources().getColor(R.color.color_9);
        color_F03468 = mContext.getResources().getColor(R.color.color_f03468);
    }

    /**
     * 初始化商品的信息
     */
    void initProductInfo() {
        // Every failure in this method is logged, which leaves the rest of the page as it stands.
        try {

            String crossPrice = "";
            String unCrossPrice = "";

            // Formatting has its own try block, so a failure leaves empty price strings and the
            // page keeps filling.
            try {

                crossPrice = FormatUtil.changeF2Y(seckillData.price);
                unCrossPrice = FormatUtil.changeF2Y(seckillData.seckillPrice);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }

            // The branches pick which price fields to show. With price 1000, seckillPrice 500 and
            // a crossed price unlike the uncrossed one, both fields show and the crossed-out field
            // holds the original price. With price 1000 and equal crossed and uncrossed prices,
            // only tv_payPrice shows, holding the original price. With price 0 and seckillPrice
            // 500, only the sale price shows.
            if (seckillData.price > 0 && seckillData.seckillPrice >= 0
                    && data.crossedPrice != data.unCrossedPrice) {
                tv_price.setText("￥" + crossPrice);
                tv_payPrice.setText("￥ " + unCrossPrice);
                tv_price.setVisibility(View.VISIBLE);
                tv_payPrice.setVisibility(View.VISIBLE);
            } else if (seckillData.price > 0) {
                tv_payPrice.setText("￥" + crossPrice);
                tv_price.setVisibility(View.GONE);
                tv_payPrice.setVisibility(View.VISIBLE);
            } else if (seckillData.seckillPrice >= 0) {
                tv_payPrice.setText("￥ " + unCrossPrice);
                tv_price.setVisibility(View.GONE);
                tv_payPrice.setVisibility(View.VISIBLE);
            }

            tv_name.setText(data.goodsName + " ");
            tv_address.setText(data.address);
            tv_shop_name.setText(data.shopName);
            // The single desc string is wrapped in a one-item list because the tip adapter takes a
            // list.
            if (!Utils.isNull(seckillData.desc)) {
                layout_seckill_tip.setVisibility(View.VISIBLE);
                ArrayList<String> descList = new ArrayList<String>();
                descList.add(seckillData.desc);
                seckill_tip_list.setAdapter(new SeckillTipsAdapter(mContext, descList));
            } else {
                layout_seckill_tip.setVisibility(View.GONE);
            }

            // 加载国旗
            ImageLoader.getInstance().displayImage(data.countryFlag, iv_country);

            // The intro is loaded only when it is non-empty and the web view still exists. It goes
            // in as HTML with an empty base URL.
            if (data.intro != null && data.intro.length() > 0 && webView_product_detail != null
                    && webView_product_detail.getSettings() != null) {
                webView_product_detail.getSettings().setDefaultTextEncodingName("utf-8");
                webView_product_detail.loadDataWithBaseURL("", data.intro, "text/html", "UTF-8", "");
            }

            // 倒计时
            countDown(myHandler, seckillData.currentTime, seckillData.startTime, seckillData.endTime,
                    seckillData.countdownTime);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 获取Banner
     * 
     * @param list
     * @return
     */
    AdvertBean getAdvertBean(List<ImageVo> list) {
        AdvertBean ads = new AdvertBean();
        ads.data = new ArrayList<AdvertResult>();
        AdvertResult ar = new AdvertResult();
        if (list != null) {
            for (ImageVo image : list) {
                ar = new AdvertResult();
                ar.adName = image.imageKey;
                ar.image = image.imageUrl;
                ads.data.add(ar);
            }
        }
        return ads;
    }

    /**
     * 获取Banner
     * 
     * @param url
     * @return
     */
    AdvertBean getAdvertBean(String url) {
        AdvertBean ads = new AdvertBean();
        ads.data = new ArrayList<AdvertResult>();
        AdvertResult ar = new AdvertResult();

        if (url != null) {
            ar = new AdvertResult();
            ar.image = url;
            ads.data.add(ar);
        }
        return ads;
    }

    @Override
    public void initPresenter() {
        addressPresenter = new AddressAddOrUpdatePresenter(SeckillProductDetailFragment.this);
        seckillPresenter = new SeckillProductDetailPresenter(SeckillProductDetailFragment.this);
        refreshData();
    }

    /**
     * 重新请求
     */
    public void refreshData() {
        // Without a context no request is sent. Otherwise the content and the bottom bar stay
        // hidden until getSeckillProductDetailSuccess shows them.
        if (mContext != null) {
            showProgress(true, "");
            productDetailMainLayout.setVisibility(View.GONE);
            layoutBottomView.setVisibility(View.GONE);
            seckillPresenter.getSeckillProductDetail(productId + "", actityId + "");
        }
    }

    /**
     * 初始化广告
     * 
     * @param adv
     */
    private void initBanner(final AdvertBean adv) {
        try {
            // With no images the banner is skipped, and ads_layout stays hidden as initView left
            // it.
            if (Utils.isNull(adv) || Utils.isNull(adv.getData()) || adv.getData().isEmpty()) {
                return;
            }
            mAdvsView = new AdvertBannerView(mContext, adv.getData(), new AdvertRallBack() {

                @Override
                public void clickItem(Object obj, int position) {
                    try {
                        ShowImageViewDialog dialog = new ShowImageViewDialog();
                        Bundle bundle = new Bundle();
                        // A tap opens the image pager with the full URL list and the tapped
                        // position, so paging starts at the tapped image.
                        bundle.putStringArrayList("imgIdArray", getImageUrlList(adv));
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ImageViewPagerActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            });
            if (ads_layout != null && !Utils.isNull(mAdvsView.getView())) {
                ads_layout.removeAllViews();
                ads_layout.setVisibility(View.VISIBLE);
                ads_layout.addView(mAdvsView.getView());
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 获取Banner URL
     */
    ArrayList<String> getImageUrlList(AdvertBean obj) {
        // Returns null for a missing bean. getUrlList below returns an empty list in that case.
        if (obj != null && obj.data != null) {
            // 拼装
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < obj.data.size(); i++) {
                list.add(obj.data.get(i).getImage());
            }
            return list;
        } else {
            return null;
        }

    }

    /**
     * 获取Banner URL
     * 
     * @param obj
     * @return
     */
    ArrayList<String> getUrlList(AdvertBean obj) {
        // Same mapping as getImageUrlList, except that it always returns a list, which is empty
        // when the bean or its data is missing.
        ArrayList<String> list = new ArrayList<String>();
        if (obj != null && obj.data != null) {
            // 拼装
            for (int i = 0; i < obj.data.size(); i++) {
                list.add(obj.data.get(i).getImage());
            }
            return list;
        } else {
            return list;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.contact_server:
                    ArrayList<String> arr = new ArrayList<String>();
                    // The customer-service screen receives this product's id as a one-item list.
                    arr.add(data.productId + "");
                    Utils.intentSkipCustomerService(getActivity(), null, arr);
                    break;
                case R.id.layout_pay:

                    // A tap places an order only when myHandler has set both flags and the user is
                    // logged in. With no address it shows a toast. With an address but no buyable
                    // state it does nothing. When not logged in it opens login.
                    if (isaddress) {
                        if (isbuy) {
                            // 有无登录
                            if (isLogin) {
                                BIUtils.collectEvent(getActivity(), "3.1.1.1.30." + productId);
                                showProgress(true, "");
                                // The progress indicator stays up until addSeckillOrderSuccess or
                                // addSeckillOrderFail hides it.
                                seckillPresenter.addSeckillOrder(productId, actityId, addressid);
                            } else {
                                Intent intentlogin = new Intent(mContext, LoginActivity.class);
                                // The login screen gets 107 as its request-code extra. The local
                                // receiver reloads the page when the login-success action arrives.
                                intentlogin.putExtra("requestCode", 107);
                                mContext.startActivity(intentlogin);
                            }
                        }
                    } else {
                        showToast(R.string.address_is_no_save);
                    }
                    break;
                case R.id.btn_to_top:
                    swipe.goToTop();
                    break;
                case R.id.use_address_unlogin_layout:
                    // 地址未设置去登录
                    Intent intentlogin = new Intent(mContext, LoginActivity.class);
                    intentlogin.putExtra("requestCode", 107);
                    mContext.startActivity(intentlogin);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 注册Boradcast
     */
    private void registerBoradcastReceiver() {
        // A local broadcast manager is used so that only in-app broadcasts reach the receiver.
        // onDestroyView unregisters it through the same lbm, so this must run first.
        lbm = LocalBroadcastManager.getInstance(mContext);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_seckill_product_detail_login_succ");
        // 注册广播
        lbm.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        // 设置标题
        setTitle("商品秒杀", R.drawable.titile_bar_left_icon, R.color.white, R.color.black);

        productDetailMainLayout = (LinearLayout) view.findViewById(R.id.productDetailMainLayout);

        layoutBottomView = (LinearLayout) view.findViewById(R.id.layout_bottom);

        swipe = (SwipeView) view.findViewById(R.id.swipe);
        bgPullTag = (ImageView) view.findViewById(R.id.bg_pull_tag);

        tv_name = (TextView) view.findViewById(R.id.tv_name);

        tv_address = (TextView) view.findViewById(R.id.tv_address);

        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);

        // 联系客服
        contactServer = (LinearLayout) view.findViewById(R.id.contact_server);

        webView_product_detail = (WebView) view.findViewById(R.id.webView_product_detail);

        ads_layout = (RelativeLayout) view.findViewById(R.id.ads_layout);
        ads_layout.setVisibility(View.GONE);

        tv_price = (TextView) view.findViewById(R.id.tv_price);
        // setFlags replaces all paint flags with the strike-through flag, so anti-aliasing has to
        // be switched on again on the next line.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price.getPaint().setAntiAlias(true);

        tv_payPrice = (TextView) view.findViewById(R.id.tv_payPrice);

        layoutAddressUnlogin = (LinearLayout) view.findViewById(R.id.use_address_unlogin_layout);

        layoutUseAddress = (LinearLayout) view.findViewById(R.id.use_address_layout);

        tv_time = (TextView) view.findViewById(R.id.tv_time);

        img_time = (ImageView) view.findViewById(R.id.img_time);

        activityStatus = (TextView) view.findViewById(R.id.activityStatus);

        iv_country = (ImageView) view.findViewById(R.id.iv_country);

        layout_seckill_tip = (LinearLayout) view.findViewById(R.id.layout_seckill_tip);
        seckill_tip_list = (NoScrollListView) view.findViewById(R.id.seckill_tip_list);

        sv_top = (ScrollView) view.findViewById(R.id.sv_top);
        btnGoTop = (Button) view.findViewById(R.id.btn_to_top);

        layout_pay = (LinearLayout) view.findViewById(R.id.layout_pay);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        icon_cart = (ImageView) view.findViewById(R.id.icon_cart);

        divderLine = view.findViewById(R.id.divderLine);

        // 10 dp converted to pixels once, for myHandler's padding calls.
        px = Utils.dip2px(mContext, 10);

        registerBoradcastReceiver();
    }

    /**
     * 倒计时
     * 
     * @param handler
     * @param currentTime
     * @param startTime
     * @param endTime
     * @param countDownTime
     */
    public void countDown(final Handler handler, final long currentTime, final long startTime, final long endTime,
            final long countDownTime) {

        // Each call starts a new thread with its own clock. The clock begins at the server's
        // currentTime and adds 1000 ms per loop, so the device clock is never read. All such
        // threads share isCountdown, so clearing it stops every running loop at its next check.
        // A loop also stops once a newer call has taken a new countdownId.
        final int id = ++countdownId;
        // Example: current time 0, start 60000, window 30000, end 120000. UNSTART is sent once
        // with the start date. Ticks 0 to 29000 send nothing. Ticks 30000 to 59000 send
        // COUNT_TIME_START with the time left to the start. Ticks 60000 to 119000 send
        // ACTIVITY_START with the time left to the end. Tick 120000 sends END and stops.
        new Thread() {
            @Override
            public void run() {
                try {
                    long currentTimeTemp = currentTime;

                    // Setting the flag back to true lets a new countdown run after an earlier one
                    // ended or was stopped.
                    isCountdown = true;
                    long countDownTimeTemp = 0;
                    // A missing window counts as zero. With zero, the COUNT_TIME_START branch can
                    // never match, so the page goes straight from the unstarted text to the
                    // running sale at startTime.
                    if (Utils.isNull(countDownTime)) {
                        countDownTimeTemp = 0;
                    } else {
                        countDownTimeTemp = countDownTime;
                    }

                    // Sent once before the loop, with the start time formatted as a date. No tick
                    // repeats it, so the text stays until a later phase replaces it.
                    if (startTime - countDownTimeTemp > currentTimeTemp) {
                        Message msg = handler.obtainMessage();
                        msg.what = ACTIVITY_COUNT_TIME_UNSTART;
                        msg.obj = DateUtils.transferLongToDate("MM月dd日 HH:mm", startTime);
                        handler.sendMessage(msg);
                    }

                    // The id check stops this loop once a newer load has started its own
                    // countdown.
                    while (isCountdown && id == countdownId) {

                        // Each tick sends at most one message. Ticks before the window match no
                        // branch and leave the screen as it is.
                        if (startTime - countDownTimeTemp <= currentTimeTemp && startTime > currentTimeTemp) {
                            Message msg = handler.obtainMessage();
                            msg.what = ACTIVITY_COUNT_TIME_START;
                            msg.obj = DateUtils.dateBetween(currentTimeTemp, startTime);
                            handler.sendMessage(msg);
                        } else if (startTime <= currentTimeTemp && currentTimeTemp < endTime) {
                            Message msg = handler.obtainMessage();
                            msg.what = ACTIVITY_START;
                            msg.obj = DateUtils.dateBetween(currentTimeTemp, endTime);
                            handler.sendMessage(msg);
                        } else if (currentTimeTemp >= endTime) {
                            handler.sendEmptyMessage(ACTIVITY_END);
                            isCountdown = false;
                        }
                        // Time moves in fixed 1000 steps from the server value, not from the
                        // device clock.
                        currentTimeTemp += 1000;
                        sleep(1000);

                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            };
        }.start();

    }

    /**
     * 倒计时
     */
    public Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ACTIVITY_START:
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(msg.obj + "");
                        tv_time.setTextColor(color_F03468);
                        img_time.setBackgroundResource(R.drawable.lightning_icon);
                        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        tv_pay.setTextColor(color_White);
                        tv_pay.setText(mContext.getResources().getString(R.string.seckill_activity_status_pay_start));
                        icon_cart.setVisibility(View.VISIBLE);
                        // With no address the pay button is disabled and drawn in pink, so taps
                        // are ignored until an address arrives and a later tick enables it.
                        if (Utils.isNull(addressid)) {
                            layout_pay.setEnabled(false);
                            icon_cart.setBackgroundResource(R.drawable.icon_buy_now_pink);
                            tv_pay.setTextColor(color_Faa9bf);
                            layout_pay.setBackgroundResource(R.drawable.selector_btn_addtocart);
                            isaddress = false;
                        } else {
                            layout_pay.setEnabled(true);
                            icon_cart.setBackgroundResource(R.drawable.icon_buy_now_white);
                            tv_pay.setTextColor(color_White);
                            layout_pay.setBackgroundResource(R.drawable.button_red4_style);
                            isaddress = true;
                        }

                        activityStatus.setText(mContext.getResources().getString(
                                R.string.seckill_activity_status_unend));
                        // Padding is set again after each background change because a new
                        // background resource can replace the view's padding.
                        layout_pay.setPadding(px, px, px, px);
                        // This is the only status case that makes a tap able to order.
                        isbuy = true;
                        break;
                    case ACTIVITY_COUNT_TIME_START:
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(msg.obj + "");
                        img_time.setBackgroundResource(R.drawable.lightning_icon_pink);
                        tv_time.setTextColor(color_Faa9bf);
                        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        tv_pay.setTextColor(color_Faa9bf);
                        icon_cart.setVisibility(View.GONE);
                        tv_pay.setText(mContext.getResources().getString(R.string.seckill_activity_status_pay_end));
                        layout_pay.setBackgroundResource(R.drawable.product_detail_buy_disabled);
                        activityStatus.setText(mContext.getResources().getString(
                                R.string.seckill_activity_status_unstart));
                        layout_pay.setPadding(px, px, px, px);
                        isbuy = false;
                        break;
                    case ACTIVITY_END:
                        // Ending hides the timer, its icon, the cart icon and the status text, and
                        // leaves the disabled button look.
                        tv_time.setVisibility(View.GONE);
                        tv_pay.setTextColor(color_White);
                        img_time.setVisibility(View.GONE);
                        icon_cart.setVisibility(View.GONE);
                        tv_pay.setTextColor(color_Faa9bf);
                        tv_pay.setText(mContext.getResources().getString(R.string.seckill_activity_status_end));
                        layout_pay.setBackgroundResource(R.drawable.product_detail_buy_disabled);
                        activityStatus.setVisibility(View.GONE);
                        layout_pay.setPadding(px, px, px, px);
                        isbuy = false;
                        break;
                    case ACTIVITY_COUNT_TIME_UNSTART:
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(msg.obj + "");
                        tv_time.setTextColor(color_Faa9bf);
                        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        img_time.setBackgroundResource(R.drawable.lightning_icon_pink);
                        icon_cart.setVisibility(View.GONE);
                        tv_pay.setText(getResources().getString(R.string.seckill_activity_status_pay_end));
                        tv_pay.setTextColor(color_Faa9bf);
                        activityStatus.setText(getResources().getString(R.string.seckill_activity_status_start));
                        layout_pay.setBackgroundResource(R.drawable.product_detail_buy_disabled);
                        layout_pay.setPadding(px, px, px, px);
                        isbuy = false;
                        break;
                    // 上传成功
                    case UPLOADFILE_RIGHT_SUCCESS:
                        // The uploaded bitmap is recycled on every result, whether the upload
                        // succeeded or failed.
                        hideProgress();
                        if (photo != null) {
                            photo.recycle();
                            photo = null;
                        }
                        showToast(R.string.identifer_pictrue_opposite_updaload_success);
                        UserImageBean rightBean = (UserImageBean) msg.obj;
                        // The first returned image id becomes the reverse-side image, and the
                        // address view is marked with state 2.
                        if (rightBean != null && rightBean.data != null && rightBean.data.size() > 0) {
                            addressView.setBackroundColor(2);
                            // 身份证反面图
                            addressView.setReverseImg(rightBean.data.get(0).id);
                        }
                        break;
                    // 上传成功
                    case UPLOADFILE_LEFT_SUCCESS:
                        hideProgress();
                        if (photo != null) {
                            photo.recycle();
                            photo = null;
                        }
                        showToast(R.string.identifer_pictrue_front_updaload_success);
                        UserImageBean leftBean = (UserImageBean) msg.obj;
                        // The first returned image id becomes the front-side image, and the
                        // address view is marked with state 1.
                        if (leftBean != null && leftBean.data != null && leftBean.data.size() > 0
                                && addressView != null) {
                            addressView.setBackroundColor(1);
                            // 身份证正面图
                            addressView.setFrontImg(leftBean.data.get(0).id);
                        }
                        break;
                    // 上传失败
                    case UPLOADFILE_FAIL:
                        hideProgress();
                        if (photo != null) {
                            photo.recycle();
                            photo = null;
                        }
                        showToast(R.string.identifer_pictrue_updaload_fail);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }

    };

    Dialog dialog = null;

    /**
     * Set once the view is destroyed.
     */
    boolean isCancelled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 商品秒杀页面访问
        BIUtils.collectPage(getActivity(), "2.12", "seckilling");
        return inflater.inflate(R.layout.fragment_seckill_product_detail, container, false);
    }

    private LocalBroadcastManager lbm;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCountdown = false;
        // 移除延时消息
        myHandler.removeMessages(ACTIVITY_COUNT_TIME_START);
        myHandler.removeMessages(ACTIVITY_COUNT_TIME_UNSTART);
        myHandler.removeMessages(ACTIVITY_END);
        myHandler.removeMessages(ACTIVITY_START);
        myHandler = null;

        isCancelled = true;
        // Matches the registration in initView.
        lbm.unregisterReceiver(mBroadcastReceiver);
        productId = null;
        swipe = null;
        addressid = null;
        webView_product_detail = null;
        tv_name = null;
        tv_address = null;
        tv_shop_name = null;
        data = null;
        tv_price = null;
        tv_payPrice = null;
        iv_country = null;
        sv_top = null;
        layout_pay = null;
        icon_cart = null;
    }

    @Override
    public boolean leftTitleOnClick(View v) {
        // The back arrow closes the whole host activity.
        getActivity().finish();
        return true;
    }

    @Override
    public void showNetError() {
        try {
            hideProgress();
            // The retry button in the dialog runs the same refreshData as the first load.
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
            super.showNetError();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        // Tapping the empty view shows the progress indicator and requests the page again.
        try {
            showProgress(true, "");
            refreshData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The login-success action reloads the page, so the address panel switches to the
            // logged-in state. Other actions are ignored.
            switch (action) {
                case "action_seckill_product_detail_login_succ":
                    refreshData();
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onSwipe(int state) {
        // State 0 shows the pull tag and hides the go-top button. State 1 shows the button and the
        // upward tag. Any other value changes nothing, and state is not recorded for it.
        if (state == 0) {
            this.state = state;
            bgPullTag.setBackground(getResources().getDrawable(R.drawable.pull_loading_tag));
            btnGoTop.setVisibility(View.GONE);
        } else if (state == 1) {
            this.state = state;
            btnGoTop.setVisibility(View.VISIBLE);
            bgPullTag.setBackground(getResources().getDrawable(R.drawable.pull_loading_up));

        }
    }

    /**
     * Stays null until the first empty view is needed.
     */
    ViewStub mStubEnmpty;

    @Override
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        // The stub is inflated only once and later calls reuse mEmptyLayout, since a ViewStub can
        // be inflated a single time.
        if (mStubEnmpty == null) {
            mStubEnmpty = (ViewStub) getActivity().findViewById(R.id.viewstub_empty_seckill_product_detail);
            mEmptyLayout = (EmptyLayout) mStubEnmpty.inflate().findViewById(R.id.enmpty_layout);
        }
        super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
    }

    // ============================= 商品详情 ISeckillProductDetailView =============================

    @Override
    public void getSeckillProductDetailSuccess(SeckillProductDetailBean SeckillDetail) {
        try {
            hideProgress();
            // A null reply or reply body shows the empty view with a refresh button.
            if (SeckillDetail == null || SeckillDetail.data == null) {
                showEnmpty("秒杀商品详情获取失败", R.drawable.empty_nodata, true);
            } else {
                // All four fields must be set before initData, which reads each of them.
                data = SeckillDetail.data.goods;
                addressData = SeckillDetail.data.addrs;
                seckillData = SeckillDetail.data.seckill;
                isLogin = SeckillDetail.data.login;
                initData();
                setTitle("商品秒杀", R.drawable.titile_bar_left_icon, R.color.white, R.color.black);
            }
            // The content and bottom bar are shown after both outcomes, hiding what refreshData
            // hid.
            productDetailMainLayout.setVisibility(View.VISIBLE);
            layoutBottomView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void getSeckillProductDetailFail(String msg) {
        try {
            // The server message is shown in the empty view, which offers a refresh.
            showEnmpty(msg, R.drawable.empty_nodata, true);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void getSeckillProductDetailDescGetSuccess(ProductDetailDesc productDetailDesc) {
        // 本页不请求描述图片
    }

    @Override
    public void getSeckillProductDetailDescGetFail(String msg) {
        // 本页不请求描述图片
    }

    /**
     * 本页没有侧滑菜单：返回键直接关闭页面
     */
    public boolean getSlidingmenuStatus() {
        return false;
    }

    /**
     * Ignores the status, since this page has no sliding menu.
     */
    public void setSlidingmenuStatus(boolean status) {
    }

    // ============================= 修改地址 IAddressAddOrUpdateView =============================

    @Override
    public void addAddressSuccess(AddOrUpdateAddressBean bean) {
        // Reloads the page after an address is added, so the address view is rebuilt with the new
        // address.
        try {
            showProgress(true, "");
            refreshData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void addAddressFailure(String msg) {
        try {
            // Shows the error and clears the progress indicator. The page data stays as it was.
            showToast(msg);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * This callback and the five after it do nothing on this page.
     */
    @Override
    public void updateAddressSuccess() {
    }

    @Override
    public void updateAddressFailure(String msg) {
    }

    @Override
    public void getIdCardByNameSuccess(GetIdCardBean bean) {
    }

    @Override
    public void getIdCardByNameFailure(String msg) {
    }

    @Override
    public void updateCertificationSuccess() {
    }

    @Override
    public void updateCertificationFailure(String msg) {
    }

    // ============================ 身份证拍照上传 ==============================================================

    private void upLoadAlbumPhoto(Intent data, final int requstCode) {
        // A null intent means the crop was cancelled, and only a toast is shown.
        if (data != null) {
            photo = null;
            // The crop result is read first as a file path carried in the intent's action, then as
            // a bitmap in the data extra.
            Uri photoUri = data.getAction() != null ? Uri.parse(data.getAction()) : null;
            if (photoUri != null) {
                photo = BitmapFactory.decodeFile(photoUri.getPath());
            }
            if (photo == null) {
                Bundle extra = data.getExtras();
                if (extra != null && (extra.get("data") != null)) {
                    photo = (Bitmap) extra.get("data");
                }
            }
            // The progress indicator stays until myHandler receives an upload result.
            showProgress(false, "");
            // The worker writes the bitmap to one fixed file, replacing the previous image, and
            // uploads it with the requested success code. It reaches the handler through the
            // myHandler field.
            new Thread() {

                @Override
                public void run() {
                    try {
                        SystemPhotoUtils.saveFile(photo, Config.AVATOR_LOCATION + "yh_global_identity" + ".jpg");
                        SystemPhotoUtils.uploadFile(Config.AVATOR_LOCATION + "yh_global_identity" + ".jpg", myHandler,
                                requstCode);
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            }.start();

        } else {
            showToast(R.string.upload_cancel);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop cases replace this intent before use. The other cases never read it.
        Intent intent = new Intent();
        switch (requestCode) {

            // Request 12 is a finished front-side crop and is uploaded with the left success code.
            // Request 13 below is the reverse side.
            case 12:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        upLoadAlbumPhoto(data, UPLOADFILE_LEFT_SUCCESS);
                    }
                }
                break;
            case 13:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        upLoadAlbumPhoto(data, UPLOADFILE_RIGHT_SUCCESS);
                    }
                }
                break;
            // The chooser's result code selects camera or gallery handling in the address view,
            // and any other code counts as a cancel.
            case SYSTEM_PHOTO:
                // 摄像机拍照
                if (resultCode == SYSTEM_PHOTO_CAMERA) {
                    addressView.PhotoResultCamera();
                    // 相册选择
                } else if (resultCode == SYSTEM_PHOTO_GALLERY) {
                    addressView.PhotoResultGallery();
                } else {
                    showToast(R.string.select_cancel);
                }
                break;
            // The camera cases crop the fixed capture file. A cancel returns early and skips
            // super.onActivityResult.
            case ROTATE_LEFT_FILE:
                if (resultCode == Activity.RESULT_CANCELED) {
                    showToast(R.string.upload_cancel);
                    return;
                }
                intent = SystemPhotoUtils.startPhotoZoom(
                        mContext,
                        Uri.fromFile(new File(Config.AVATOR_LOCATION +
                                "yh_global_identity" + ".jpg")), false, false, false, true, 0, 0);
                startActivityForResult(intent, 12);
                break;

            case ROTATE_RIGHT_FILE:
                if (resultCode == Activity.RESULT_CANCELED) {
                    showToast(R.string.upload_cancel);
                    return;
                }
                intent = SystemPhotoUtils.startPhotoZoom(
                        mContext,
                        Uri.fromFile(new File(Config.AVATOR_LOCATION +
                                "yh_global_identity" + ".jpg")), false, false, false, true, 0, 0);
                startActivityForResult(intent, 13);
                break;

            // The gallery cases turn the picked URI into a file path before cropping. A null
            // intent or a cancel shows a toast and returns early.
            case ROTATE_LEFT_GALLERY_FILE:
                if (data != null) {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (data != null) {
                            if (resultCode == Activity.RESULT_OK) {
                                String path = InputIdentiferActivity.getPath(mContext, data.getData());
                                intent = SystemPhotoUtils.startPhotoZoom(mContext, Uri.fromFile(new File(path)), false,
                                        false, false, true, 0, 0);
                                startActivityForResult(intent, 12);
                            }
                        }
                    } else {
                        showToast(R.string.upload_cancel);
                        return;
                    }
                } else {
                    showToast(R.string.upload_cancel);
                    return;
                }

                break;
            case ROTATE_RIGHT_GALLERY_FILE:
                if (data != null) {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (data != null) {
                            if (resultCode == Activity.RESULT_OK) {
                                String path = InputIdentiferActivity.getPath(mContext, data.getData());
                                intent = SystemPhotoUtils.startPhotoZoom(mContext, Uri.fromFile(new File(path)), false,
                                        false, false, true, 0, 0);
                                startActivityForResult(intent, 13);
                            }
                        }
                    } else {
                        showToast(R.string.upload_cancel);
                        return;
                    }
                } else {
                    showToast(R.string.upload_cancel);
                    return;
                }

                break;
            // 收货地址结束
            case 99:
                if (!Utils.isNull(data)) {
                    addressid = data.getStringExtra(ADDRESS_ID);
                }
                refreshData();
                break;
            default:
                break;
        }
        // Reached by every case except the early returns for cancels.
        super.onActivityResult(requestCode, resultCode, data);

    }

    // ============================= 秒杀下单

    @Override
    public void addSeckillOrderSuccess(AddSeckillOrderBean SeckillOrder) {
        try {
            hideProgress();
            // Only a reply with data opens payment, passing the new order id as a one-item list.
            // An empty reply just hides the progress indicator.
            if (!Utils.isNull(SeckillOrder) && !Utils.isNull(SeckillOrder.data)) {
                ArrayList<String> orderids = new ArrayList<String>();
                orderids.add(SeckillOrder.data.orderId);
                Intent intent = new Intent(mContext, MyPayActivity.class);
                intent.putStringArrayListExtra("orderIds", orderids);
                startActivity(intent);
                // Flags the personal data as needing an update, then closes the host activity. The
                // countdown is stopped afterwards.
                PersonalManager.getInstance().setUpdate(true);
                ((Activity) mContext).finish();
                isCountdown = false;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void addSeckillOrderFail(String msg) {
        try {
            // Shows the server message. The page stays open so the user can retry.
            showToast(msg);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

}
