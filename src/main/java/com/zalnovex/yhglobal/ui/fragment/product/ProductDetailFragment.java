/*
 * Drives a product detail screen. refreshData asks ProductDetailPresenter for the product, and
 * getProductDetailSuccess stores the answer in data. It then requests the long description and the
 * related products, and initDataAfterGetData fills the header, banner, promotions, tips, tariff,
 * praise strip, comments and bottom buy bar. Picking values in the spec dialog calls
 * getProductSpec; its answer is kept in spec, replaces productId and goodsId, and reloads the
 * whole page, and spec then overrides data in the buy-button decisions. myHandler carries the
 * countdown text, the praise-strip snap steps, browsing history and the timed product pop-up
 * chain, and onPause clears its queue. Call order matters: initParams runs in onCreateView and
 * initView builds every view and registers the receiver. initPresenter loads data at once, unless
 * an entry animation is running; in that case the animation's completion listener triggers the
 * load.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.AdvertBean;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpData;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ImageVo;
import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.bean.product.member.PraisePerson;
import com.zalnovex.yhglobal.manager.bean.product.shop.ShopTips;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuName;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuValue;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.manager.db.DBProductPopUpManager;
import com.zalnovex.yhglobal.manager.db.DBUserManager;
import com.zalnovex.yhglobal.manager.presenter.AddPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.CancelPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.ClickPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.LoadProductPopUpPresenter;
import com.zalnovex.yhglobal.manager.presenter.PraiseListPresenter;
import com.zalnovex.yhglobal.manager.presenter.ProductDetailPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.ShareGetPeachPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductAllCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.activity.product.SeckillProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.product.adapter.PraisePersonAdapter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ProductAllCommentsAdapter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ProductSpecAdapter;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.BrowsingProductListAdapter;
import com.zalnovex.yhglobal.ui.adapter.ProductDetailLovesViewPagerAdapter;
import com.zalnovex.yhglobal.ui.animation.MagnifySkipAnimation2;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.IAddPraiseView;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.ui.iview.ILoadProductPopUpView;
import com.zalnovex.yhglobal.ui.iview.IMyPraiseView;
import com.zalnovex.yhglobal.ui.iview.IPraiseListView;
import com.zalnovex.yhglobal.ui.iview.IProductDetailView;
import com.zalnovex.yhglobal.ui.iview.IProductToSearchListListener;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.ui.widget.slidingmenu.SimpleSlidingMenu;
import com.zalnovex.yhglobal.ui.widget.verticalSlide.CustScrollView;
import com.zalnovex.yhglobal.ui.widget.verticalSlide.DragLayout;
import com.zalnovex.yhglobal.ui.widget.verticalSlide.NoScrollCustViewPager;
import com.zalnovex.yhglobal.ui.widget.viewpager.ProductDetailPraiseViewPager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.custom.vg.list.CustomListView;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 商品详情
 */
public class ProductDetailFragment extends BaseFragment implements IProductDetailView, View.OnClickListener
        ,IMyPraiseView, IPraiseListView, IAddPraiseView, ProductSpecAdapter.ISpecListener,ICartView
        , ProductAllCommentsAdapter.IClickItem, IReplyCommentsView, IClickPraiseView, CustScrollView.IPullCallback
        , ILoadProductPopUpView, WebViewProductDetailFragment.OnPagerFinishedListener
        , SimpleSlidingMenu.MenuInterf {
    private static final String TAG = ProductDetailFragment.class.getSimpleName();
    static final String KEY_VIEWPAGER_DIALOG = "showImage";
    public static final String ACTION_COMMENTS = "action_comments";
    public static final String ACTION_PRAISE = "action_praise";
    /**
     * Message codes for the product pop-up chain. showProductPopUp queues HIDE 4 s and the next
     * SHOW 8 s after each pop-up, and onResult of the pop-up load queues the first SHOW.
     */
    public static final int SHOW_PRODUCT_POPUP = 1503;
    public static final int HIDE_PRODUCT_POPUP = 1502;
    public static final String KEY_PRODUCT_ID = "key_product_id";
    public static final String KEY_PRODUCT_BN ="key_product_bn" ;
    /**
     * Delayed follow-up messages sent by getPraiseListSuccess once the animated scroll of the
     * praise strip has had time to finish. myHandler then snaps the strip without animation.
     */
    public static final int ADD_PRAISE_EMPTY = 501;
    public static final int DEL_PRAISE_EMPTY = 502;
    /**
     * 活动剩余时间倒计时
     */
    public static final int ACTIVITY_COUNT_DOWN = 503;
    public static final int ACTIVITY_START = 1001;
    public static final int COUNT_TIME_MSG = 1002;
    public static final int REFRESH_ACTIVITY_STATUS = 1003;
    /**
     * Passed to Utils.countDown together with myHandler. Each message that comes back carries text
     * in msg.obj, which myHandler writes into seckillTimer, as it writes ACTIVITY_COUNT_DOWN text
     * into btnAdd2cartTimer.
     */
    public static final int SECKILL_ACTIVITY_COUNT_DOWN = 504;
    /**
     * Reply code given to DBUserManager.getBrowsingInfo. myHandler receives the browsing list
     * under this code in msg.obj.
     */
    public static final int MSG_GET_BROWSING_TAG  = 1234;
    public static final String KEY_PRODUCT_BARCODE = "key_product_barCode";
    /**
     * Request code for the comment screens. onActivityResult reacts to it whatever the result
     * code, so returning by any path reloads the page.
     */
    static final int REQUEST_COMMENT = 66;
    /**
     * Arguments are read by initParams under the plain keys "productId", "productBn",
     * "productBarCode" and "goodsId", not under the KEY_ constants declared above.
     */
    public static  ProductDetailFragment newInstance(Bundle args) {
        ProductDetailFragment f = new ProductDetailFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Identify the product to load. They start empty, may be filled by init or initParams, and are
     * replaced by the resolved SKU's ids in getProductSpecSuccess before each reload.
     */
    String productId = "";
    String productBn = "";
    String productBarCode = "";
    String goodsId = "";
    int state = 0;
    /**
     * Milliseconds used for the praise strip's animated scroll, for the hide and show animators
     * and as the default FixedSpeedScroller duration. The praise snap messages are sent 100 ms
     * after it.
     */
    private static final int DURATION_TIME = 400;
    LinearLayout productDetailMainLayout;
    private LinearLayout loves_parent_layout;
    TextView problems_answer_btn;
    RelativeLayout problems_answer_layout;
    TextView webView_product_detail_btn;
    RelativeLayout webView_product_detail_layout;
    NoScrollListView listViewComments;
    ProductAllCommentsAdapter commentAdapter;
    TextView txt_product_detail_praisecount;
    ImageView imageview_product_detail_like;
    LinearLayout linearlayout_product_detail_like;
    ProductDetailPraiseViewPager viewpager_product_detail_like;
    LinearLayout layoutBottomView;
    private EditText etCommentsText;
    private TextView tvCommentsCommit;
    KeyboardListenRelativeLayout productDataLayout;
    RelativeLayout bottomLayout;
    View view;
    private View blankView;
    /**
     * True until the bottom detail pager has been built once in onDragNext. It stays true while
     * webInfo is still empty, so a later drag can build the pager after the description arrives.
     */
    boolean first = true;
    TextView webView_product_detail_btn_bottomline;
    TextView problems_answer_btn_bottomline;
    /**
     * Two-page vertical layout. onDragNext reads its child index: 1 builds and shows the bottom
     * detail pager, and 2 restores the pull hint and hides the go-top button.
     */
    DragLayout swipe;
    ImageView bgPullTag;
    AdvertBannerView mAdvsView;
    RelativeLayout ads_layout;
    // 弹出商品信息
    LinearLayout product_popup_layout;
    ImageView product_popup_img;
    TextView product_popup_text;
    Animation showAnimation;
    Animation hideAnimation;
    CustScrollView sv_top;
    FrameLayout sv_bottom;
    NoScrollCustViewPager svBottomViewPager;
    WebViewProductDetailFragment mWebViewProductDetailFragment;
    ProblemsAnswerFragment mProblemsAnswerFragment;
    /**
     * Filled only once, on the first drag to the bottom page, with the web detail page at index 0
     * and the Q&A page at index 1. The tab clicks rely on those indices.
     */
    List<Fragment> bottmViewpagerFragments = new ArrayList<Fragment>();
    /**
     * HTML body of the long description, set by onLoadProductDescGetSuccess and handed to
     * WebViewProductDetailFragment under the "webInfo" key.
     */
    String webInfo;
    /**
     * Detail of the current product. Almost every handler dereferences it, so it is usable only
     * after getProductDetailSuccess has stored a non-null answer.
     */
    GlobalGoodsDetail data;
    /**
     * Last answer from getProductSpec, or null before any spec is picked. When it is set, its
     * productType takes precedence over data's in the pay button, the submit button and
     * addDirectProductSuccess.
     */
    GlobalSimpleGoodsDetail spec = null;
    /**
     * Full-size black overlay added on top of layout_bottom. Its alpha (0 to 255, as
     * Drawable.setAlpha takes) follows onScrollChange from the top scroll view.
     */
    View bgShawdow;//阴影背景
    TextView tv_price;
    TextView tv_payPrice;
    TextView tv_description;
    TextView tv_name;
    TextView tv_address;
    LinearLayout layout_promotion;
    LinearLayout layout_tips;
    ImageView iv_country;
    //跨境税费相关
    ImageView product_tariff_detail_down;
    TextView tv_tariff;
    WebView tv_tariff_label;
    WebView tv_tariff_getheight_view;
    RelativeLayout layout_tariff_label;
    TextView tv_shop_name;
    TextView express_desc;
    ImageView ivShopLogo;
    View layout_shop_name;
    TextView tv_cartCount;
    TextView tv_comments_count;
    TextView tv_salepoint;

    TextView tv_likes_count;
    TextView tv_2CartTxt;

    LinearLayout contactServer;
    ImageView iv_description;
    ImageView icon_cart;

    int screenHeight;
    LinearLayout layout_pay;
    LinearLayout btn_add2art;
    LinearLayout product_info_layout;
    LinearLayout layout_spec_content;
    LinearLayout.LayoutParams viewPagerLayoutParams;

    private LinearLayout dotLayout;//点的容器
    /**
     * Pop-up state. The list is read back from DBProductPopUpManager, and the index points at the
     * next entry to show. The create time is that of the last pop-up shown; it is persisted under
     * SHAREKEY, and entries older than it are skipped.
     */
    ProductPopUpData currentPopUpData ;
    List<ProductPopUpData> currentPopUpDataList ;
    int currentPopUpDataIndex = 0;
    long currentPopUpDataCreateTime = 0L;
    /**
     * Private preferences file "product_popup_tag", opened in onCreateView and written by
     * showProductPopUp with commit, so the last shown create time survives across screens.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String SHARENAME = "product_popup_tag";
    private static final String SHAREKEY = "product_popup_createtime";
    LoadProductPopUpPresenter mLoadProductPopUpPresenter;

    TextView txtAdd2cart;
    TextView txtAdd2cartTimer;
    private TextView btnAdd2cartTimer;
    private LinearLayout seckillActivityLayout;
    TextView seckillTimer;

    /**
     * Main-thread dispatcher shared by timers, presenters and DB callbacks. The no-argument
     * Handler binds to the looper of the thread that constructs the fragment. Every UI change
     * triggered by a delayed or background result passes through here.
     */
    @SuppressLint("HandlerLeak")
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the fresh praise list. A blank PraisePerson is put back at index 0 as
                // the leading placeholder page. The scroll duration is set to zero and the strip
                // jumps to item 1, so the first real avatar is shown without a second animation.
                case ADD_PRAISE_EMPTY:
                    List<PraisePerson> list = (List<PraisePerson>) msg.obj;
                    list.add(0, new PraisePerson());
                    if (praisePersonAdapter != null) {
                        praisePersonAdapter.setList(list);
                        praisePersonAdapter.notifyDataSetChanged();
                        setPraiseListViewPager(0);
                        viewpager_product_detail_like.setCurrentItem(1);
                    }
                    break;
                // Undo step of the unpraise animation. The list already holds the placeholder, so
                // only the adapter is refreshed and the strip jumps, with zero duration, back to
                // item 1.
                case DEL_PRAISE_EMPTY:
                    praisePersonAdapter.notifyDataSetChanged();
                    setPraiseListViewPager(0);
                    viewpager_product_detail_like.setCurrentItem(1);
                    break;
            // Text computed by Utils.countDown and posted with this code. The add-to-cart timer
            // shows the remaining activity time for normal products.
            case ACTIVITY_COUNT_DOWN:
                btnAdd2cartTimer.setText(msg.obj.toString());
                break;
            case SECKILL_ACTIVITY_COUNT_DOWN:
                seckillTimer.setText(msg.obj.toString());
                break;
            // Shows the browsing-history toggle only when the stored history is non-empty. Its
            // click handlers are wired only here, so the toggle stays inert until history has
            // loaded.
            case MSG_GET_BROWSING_TAG:
                browsingData = (ArrayList<GlobalGoodsDetail>) msg.obj;
                if (browsingData != null && browsingData.size() > 0) {
                    browsing_layout.setVisibility(View.VISIBLE);
                    browsing_toggle.setOnClickListener(ProductDetailFragment.this);
                    browsing_toggle_txt.setOnClickListener(ProductDetailFragment.this);
                } else {
                    browsing_layout.setVisibility(View.INVISIBLE);
                }
                break;
            // Starts the fade-out, then sets GONE at once. onPause also sends this message so that
            // a visible pop-up is hidden when leaving.
            case HIDE_PRODUCT_POPUP:
                product_popup_layout.startAnimation(hideAnimation);
                product_popup_layout.setVisibility(View.GONE);
                break;
            // initProductPopUp decides whether another entry is due. If it shows one, it queues
            // the next hide and show, which keeps the chain going.
            case SHOW_PRODUCT_POPUP:
                initProductPopUp();
                break;
        }
    }
    };
    PraisePersonAdapter praisePersonAdapter;
    ViewPager lovesViewPager;
    int lovesViewPagerHeight;
    View line_tips_bottom, line_tips_top, line_comments_bottom, line_comments_top,
            line_praise_bottom, line_praise_top, line_loves_top;
    int screenWidth;
    AddPraisePresenter addPraisePresenter;
    CancelPraisePresenter cancelPraisePresenter;
    PraiseListPresenter praiseListPresenter;
    ProductDetailPresenter productDetailPresenter;
    ViewStub mStubEnmpty;
    RelativeLayout layout_spec_info;
    View divderLine;
    /**
     * Header shown in the spec dialog: image, name and two price strings. refreshData sets it to
     * null so the next dialog rebuilds it from the fresh product.
     */
    ProductSpec productSpec;
    TextView spec_info;
    LinearLayout layout_spec;
    /**
     * Root view of the most recently opened spec dialog. updateDialog and getProductDetailSuccess
     * redraw rows inside it while the dialog stays open.
     */
    LinearLayout layout_conetnt;
    private int color_White,
            color_Faa9bf,
            color_9,
            color_Gray_666,
            color_F03468;
    /**
     * Expanded state of the description text, flipped on each tap of the description row.
     */
    boolean isOpenDesc = false;

    Dialog dialog = null;
    /**
     * One ProductSpecAdapter per SkuName row, in the same order as the rows. initUpdateDialog
     * addresses it by row index, so its size must equal the number of rows built by initDialog.
     */
    ArrayList<ProductSpecAdapter> adapterList = new ArrayList<ProductSpecAdapter>();
    /**
     * Price strings p and pPay are parsed as doubles by initProductSpecInfo. productId stays ""
     * unless updateDialog resolved a concrete SKU.
     */
    class ProductSpec{
        public String p;
        public String pPay;
        public String name;
        public String image;
        public String productId = "";
    }

    /**
     * Maps each ImageVo to an AdvertResult, with adName taken from imageKey and image from
     * imageUrl. A null list yields an empty data list, which initBanner treats as no banner. The
     * object created before the loop is replaced on the first pass and never added.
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
     * Wraps one image URL as a single banner entry. A null URL gives an empty list.
     */
    AdvertBean getAdvertBean(String url) {
        AdvertBean ads = new AdvertBean();
        ads.data = new ArrayList<AdvertResult>();
        AdvertResult ar = new AdvertResult();
        if (url != null) {
            ar.image = url;
            ads.data.add(ar);
        }
        return ads;
    }

    /**
     * Uses views found in initView, so it must run after initView has assigned them.
     */
    @Override
    public void initListener() {
        super.initListener();
        sv_top.setScrollCallback(this);
        imageview_product_detail_like.setOnClickListener(this);
        layout_shop_name.setOnClickListener(this);
        view.findViewById(R.id.iv_comments).setOnClickListener(this);
        view.findViewById(R.id.imageview_product_detail_like).setOnClickListener(this);
        layout_spec_info.setOnClickListener(this);
        btn_add2art.setOnClickListener(this);
        layout_pay.setOnClickListener(this);
        contactServer.setOnClickListener(this);
        seckillActivityLayout.setOnClickListener(this);
        view.findViewById(R.id.layout_comment_more).setOnClickListener(this);
        view.findViewById(R.id.layout_desceiption).setOnClickListener(this);
        view.findViewById(R.id.btn_to_top).setOnClickListener(this);
        // When the layout reports state -2, the reply bar is closed through removeBottomLayout,
        // which also clears its text and watcher. Other states are ignored.
        productDataLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -2:
                        removeBottomLayout();
                        break;
                }
            }
        });
        // Called after each drag between the two pages. Child index 2 resets the pull hint and
        // hides the go-top button, and index 1 logs the view and shows the go-top button.
        swipe.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (swipe.getChildIndex() == 2) {
                    bgPullTag.setBackgroundResource(R.drawable.pull_loading_tag);
                    btnGoTop.setVisibility(View.GONE);
                } else if (swipe.getChildIndex() == 1) {
                    if (!Utils.isNull(productId)) {
                        BIUtils.collectEvent(getActivity(), "3.1.1.1.26." + productId);
                    }
                    btnGoTop.setVisibility(View.VISIBLE);
                    bgPullTag.setBackgroundResource(R.drawable.pull_loading_up);
                    // The bottom pager is built only once, and only when the description HTML has
                    // already arrived and the pager view exists. Otherwise nothing is built and a
                    // later drag tries again.
                    if (webInfo != null && webInfo.length() > 0
                            && svBottomViewPager != null && first) {
                        first = false;
                        //点击上拉详情查看，将网页内容交给webview
                        showProgress(true, "");
                        // The web page gets the HTML through its arguments and reports back
                        // through onPagerFinished, which hides the progress shown just above.
                        if (bottmViewpagerFragments != null) {
                            Bundle args = new Bundle();
                            args.putString("webInfo", webInfo);
                            mWebViewProductDetailFragment = WebViewProductDetailFragment.newInstance(args);
                            mWebViewProductDetailFragment.setOnPagerFinishedListener(ProductDetailFragment.this);
                            mProblemsAnswerFragment = new ProblemsAnswerFragment();
                            bottmViewpagerFragments.add(mWebViewProductDetailFragment);
                            bottmViewpagerFragments.add(mProblemsAnswerFragment);
                        }
                        // The adapter is built on getFragmentManager, not the child manager. It
                        // starts on page 0, and the tab colours are set to match the details tab
                        // being selected.
                        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getFragmentManager(), bottmViewpagerFragments);
                        svBottomViewPager.setAdapter(mFragmentAdapter);
                        svBottomViewPager.setCurrentItem(0);
                        mFragmentAdapter.notifyDataSetChanged();
                        problems_answer_btn_bottomline.setVisibility(View.GONE);
                        webView_product_detail_btn_bottomline.setVisibility(View.VISIBLE);
                        problems_answer_btn.setTextColor(getResources().getColor(R.color.color_3));
                        webView_product_detail_btn.setTextColor(getResources().getColor(R.color.red_f03458));
                    }
                }
            }
        });
    }

    /**
     * Callback from WebViewProductDetailFragment once its page has loaded. It ends the progress
     * started in onDragNext and reveals the bottom container.
     */
    @Override
    public void onPagerFinished() {
        hideProgress();
        sv_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Shares the product image, the name, and a URL built from the share_url format with the
     * product id and "?share=ok" appended. This fragment is the listener, so onResult fires on
     * success. Does nothing while data is null.
     */
    private void uMengShare() {
        BIUtils.collectEvent(getActivity(), "3.1.1.1.19.0");
        if (data != null) {
            UMImage urlImage = new UMImage(mContext, data.productImageUrl);
            String url = String.format(getString(R.string.share_url), data.productId) + "?share=ok";
            ShareUtil.share(getActivity(), 
            		getString(R.string.share_detail), 
            		data.productName, 
                    url,
                    urlImage, this);
            // The reward report is sent right after the share call returns, whether or not the
            // share succeeds later.
            mShareGetPeachPresenter.shareGetPeach(""+data.shopId, ""+data.productId, "item");
        }
    }

    /**
     * 分享成功的回调
     */
    @Override
    public void onResult(SHARE_MEDIA arg0) {
        super.onResult(arg0);
        BBGLogUtil.debug("UMShareListener::onResult", "分享成功");
    }

    ShareGetPeachPresenter mShareGetPeachPresenter;
    Timer timer = new Timer();
    TimerTask showTask = new TimerTask() {
        public void run() {
            myHandler.sendEmptyMessage(SHOW_PRODUCT_POPUP);
        }
    };
    TimerTask hideTask = new TimerTask() {
        public void run() {
            myHandler.sendEmptyMessage(HIDE_PRODUCT_POPUP);
        }
    };

    @Override
    public void initData() {
    }

    /**
     * Returns early without data or context. initColor must come first because the later steps
     * read the colour fields. initProductInfo must also run before onAdd2Cart, which reads the
     * label text that initProductInfo sets.
     */
    public void initDataAfterGetData() {
        if (data == null || mContext == null) {
            return ;
        }
        // Each step hides its own section when its part of data is null or empty, so a sparse
        // product leaves only the header and buy bar.
        initColor();
        initProductInfo();
        initBanner(getAdvertBean(data.goodsImages));
        initPromotion();
        initTips();
        initTariff();
        initPraise();
        initComments();

        // Recomputes the bottom pay button from login and cart state. stopAnimation then ends any
        // entry animation once real content is on screen.
        onAdd2Cart();
        stopAnimation();
    }

    /**
     * ressf is plain text shown in tv_tariff. sfDisplay is HTML loaded into two WebViews: a hidden
     * one, added to productDataLayout only so its measured height can be read on the first tariff
     * tap, and the visible label that expands and collapses.
     */
    private void initTariff() {
        if(Utils.isNull(data.ressf)) {
            product_tariff_detail_down.setVisibility(View.GONE);
            tv_tariff.setVisibility(View.GONE);
        } else {
            product_tariff_detail_down.setVisibility(View.GONE);
            tv_tariff.setVisibility(View.VISIBLE);
            tv_tariff.setText(data.ressf);
        }
        if(Utils.isNull(data.sfDisplay)) {
            tv_tariff_label.setVisibility(View.GONE);
        } else {
            // A new measuring view is created on every call. INVISIBLE, unlike GONE, keeps it in
            // layout so getMeasuredHeight returns a real value later.
            tv_tariff_getheight_view = new WebView((Activity) getActivity());

            tv_tariff_getheight_view.getSettings().setJavaScriptEnabled(true);

            tv_tariff_getheight_view.getSettings().setDefaultTextEncodingName("utf-8");

            tv_tariff_getheight_view.loadDataWithBaseURL("", data.sfDisplay, "text/html", "UTF-8", "");
            productDataLayout.removeView(tv_tariff_getheight_view);
            productDataLayout.addView(tv_tariff_getheight_view);
            tv_tariff_getheight_view.setVisibility(View.INVISIBLE);


            // The visible label uses the same HTML and settings as the measuring view, so the two
            // heights match.
            tv_tariff_label.getSettings().setJavaScriptEnabled(true);

            tv_tariff_label.getSettings().setDefaultTextEncodingName("utf-8");

            tv_tariff_label.loadDataWithBaseURL("", data.sfDisplay, "text/html", "UTF-8", "");

            // If the label already has a measured height, it is collapsed to zero so the tariff
            // click handler can animate it open from there.
            if(tv_tariff_label.getMeasuredHeight() > 0){
                tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

        }
    }

    /**
     * Lays out related products four per page, each page a grid with its own dot. Example with 10
     * items: 10/4 = 2, so i runs 0 to 2; pages 0 and 1 take 4 items each, and page 2 takes 10%4 =
     * 2, giving 3 pages and 3 dots. With 8 items the third pass builds an empty page, which is
     * neither added nor given a dot.
     */
    private void initLovesViewPager(FavoriteProduct favoriteProduct) {
        if (getActivity() == null) {
            return;
        }
        if (favoriteProduct == null || favoriteProduct.data == null || favoriteProduct.data.size() == 0) {
            loves_parent_layout.setVisibility(View.GONE);
            line_loves_top.setVisibility(View.GONE);
            return;
        }
        loves_parent_layout.setVisibility(View.VISIBLE);
        line_loves_top.setVisibility(View.VISIBLE);
        views = new ArrayList<View>();
        dotViewsList = new ArrayList<View>();
        dotLayout.removeAllViews();

        dotViewsList.clear();
        // Each pass takes items i*4 to i*4+3, except the pass where i equals size/4, which takes
        // only size%4 items.
        for (int i = 0; i <= favoriteProduct.data.size() / 4; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.loves_grid_view, null);
            NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.loves_gridView);
            ArrayList<FavoriteProduct.Favorite> tempList = new ArrayList<FavoriteProduct.Favorite>();
            if (i == favoriteProduct.data.size() / 4) {
                for (int j = 0; j < favoriteProduct.data.size() % 4; j++) {
                    tempList.add(favoriteProduct.data.get(i * 4 + j));
                }
            } else {
                for (int j = 0; j < 4; j++) {
                    tempList.add(favoriteProduct.data.get(i * 4 + j));
                }
            }
            // With at most 4 items there is a single page, so the dots are hidden. With at most 2
            // items one grid row suffices, and the pager is shrunk to half the height read from
            // the layout in initView.
            if (favoriteProduct.data.size() <= 4) {
                dotLayout.setVisibility(View.GONE);
                if (favoriteProduct.data.size() <= 2) {
                    if (favoriteProduct.data.size() <= 2) {
                        ViewGroup.LayoutParams lp = lovesViewPager.getLayoutParams();
                        lp.height = lovesViewPagerHeight / 2;
                        lovesViewPager.setLayoutParams(lp);
                    }
                }
            }
            gridView.setAdapter(new MyLovesGridViewAdapter(tempList));
            gridView.setSelector(new ColorDrawable(0));
            // Keeps only non-empty pages. The same condition decides whether a dot is added, so
            // dotViewsList and views stay the same length for onPageSelected.
            if (i != favoriteProduct.data.size() / 4 || favoriteProduct.data.size() % 4 != 0) {
                views.add(view);
            }
            ImageView dotView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            // default selected first dot
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.open_store_select);
            } else {
                dotView.setBackgroundResource(R.drawable.open_store_noselect);
            }
            if (i != favoriteProduct.data.size() / 4 || favoriteProduct.data.size() % 4 != 0) {
                dotLayout.addView(dotView, params);
                dotViewsList.add(dotView);
            }

        }
        lovesViewPager.setAdapter(new ProductDetailLovesViewPagerAdapter(views));
        lovesViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Ends the entry animation, if one was started, so the page shows once data or an error has
     * arrived.
     */
    private void stopAnimation() {
        if (mAnimation != null) {
            mAnimation.stopAnimation();
        }
    }

    private void initColor() {
        color_White = mContext.getResources().getColor(R.color.white);
        color_Faa9bf = mContext.getResources().getColor(R.color.color_faa9bf);
        color_Gray_666 = mContext.getResources().getColor(R.color.gray_666);
        color_9 = mContext.getResources().getColor(R.color.color_9);
        color_F03468 = mContext.getResources().getColor(R.color.color_f03468);
    }

    /**
     * The adapter holds the short comment list from the detail answer. Without comments the whole
     * block and both divider lines are hidden.
     */
    void  initComments() {
        if (data.comments == null || data.comments.size() <= 0)  {
            layout_comments_content.setVisibility(View.GONE);
            line_comments_top.setVisibility(View.GONE);
            line_comments_bottom.setVisibility(View.GONE);
            return;
        }
        commentAdapter.setData(data.comments);
        commentAdapter.notifyDataSetInvalidated();
        layout_comments_content.setVisibility(View.VISIBLE);
        line_comments_top.setVisibility(View.VISIBLE);
        line_comments_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes are in twelfths of the screen width. At 1080 px one unit is 90 px, so the avatar strip
     * is 810 by 90 and the count cell is 90 by 90. Counts above 99 show as "99+".
     */
    void initPraise() {
        viewpager_product_detail_like.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 12 * 9, screenWidth / 12));
        txt_product_detail_praisecount.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 12, screenWidth / 12));
        int pagemargindip = Utils.dip2px(mContext, 8.5f);
        viewpager_product_detail_like.setPageMargin(pagemargindip);
        if (data.praiseMembs != null && data.praiseMembs.size() > 0) {
            layout_praise.setVisibility(View.VISIBLE);
            line_praise_top.setVisibility(View.VISIBLE);
            line_praise_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_praise.setVisibility(View.GONE);
            line_praise_top.setVisibility(View.GONE);
            line_praise_bottom.setVisibility(View.GONE);
        }
        if (data.praiseCount > 99) {
            txt_product_detail_praisecount.setText("99+");
        } else {
            txt_product_detail_praisecount.setText("" + data.praiseCount);
        }
        // Moves the signed-in member's entry to the front: it is inserted at index 0, which shifts
        // the original entry to i+1, where it is removed. A blank PraisePerson is then added at
        // index 0 as the leading placeholder page.
        if (data.praiseMembs != null) {
            for (int i = 0; i < data.praiseMembs.size(); i++) {
                if (Utils.isNull(data.praiseMembs.get(i).memberId)) continue;
                if (UserInfoManager.getInstance().getMemberId() == data.praiseMembs.get(i).memberId) {
                    data.praiseMembs.add(0, data.praiseMembs.get(i));
                    data.praiseMembs.remove(i + 1);
                }
            }
            data.praiseMembs.add(0, new PraisePerson());
            praisePersonAdapter.setList(data.praiseMembs);
            praisePersonAdapter.notifyDataSetChanged();
        }
        // Nothing is drawn for a null praise flag. Otherwise the icon reflects the flag, and the
        // strip moves to item 1, the first real avatar after the placeholder.
        if (!Utils.isNull(data.isPraise)) {
            if (data.isPraise) {
                imageview_product_detail_like.setImageResource(R.drawable.icon_praise_already);
            } else {
                imageview_product_detail_like.setImageResource(R.drawable.icon_praise);
            }
            viewpager_product_detail_like.setCurrentItem(1);
        }

    }

    /**
     * Adds one row per promotion activity and picks its icon from the type string. Only the types
     * routed through startMarketingPage get an arrow and a click target. A null list hides the
     * block; an empty list leaves it visible with no rows.
     */
    void initPromotion() {

        if (data.promotionActivities == null) {
            layout_promotion.setVisibility(View.GONE);
        } else {
            layout_promotion.setVisibility(View.VISIBLE);
            layout_promotion.removeAllViews();
            for (final SkuPromotionActivity promontion : data.promotionActivities) {
                RelativeLayout layout = (RelativeLayout) View.inflate(mContext, R.layout.layout_product_detail_promotion, null);
                ImageView iv_title = (ImageView) layout.findViewById(R.id.iv_title);
                TextView tv_gift = (TextView) layout.findViewById(R.id.tv_gift);
                ImageView ivArrow = (ImageView) layout.findViewById(R.id.tv_arrow);

                iv_title.setVisibility(View.VISIBLE);
                // Unknown types fall through to the default icon at the end of the chain. A null
                // type would throw here and abort the rest of the list.
                if (promontion.type.equals("ump-order-mjz")) {
                    iv_title.setImageResource(R.drawable.image_icon_mz);
                    startMarketingPage(promontion, ivArrow, layout);

                } else if (promontion.type.equals("ump-goods-xscx")) {
                    iv_title.setImageResource(R.drawable.image_icon_xscx);

                } else if (promontion.type.equals("ump-goods-xsqg")) {
                    iv_title.setImageResource(R.drawable.image_icon_xsqg);

                } else if (promontion.type.equals("ump-order-mlj")) {
                    iv_title.setImageResource(R.drawable.image_icon_mj);
                    startMarketingPage(promontion, ivArrow, layout);

                } else if (promontion.type.equals("ump-order-coupon")) {
                    iv_title.setImageResource(R.drawable.image_icon_coupon); // 优惠券
                    startMarketingPage(promontion, ivArrow, layout);

                } else if (promontion.type.equals("ump-order-zk")) {
                    iv_title.setImageResource(R.drawable.image_icon_zk);
                    startMarketingPage(promontion, ivArrow, layout);

                } else if (promontion.type.equals("ump-order-vip-zk")) {
                    iv_title.setImageResource(R.drawable.image_icon_zk); // 会员折扣
                    startMarketingPage(promontion, ivArrow, layout);

                } else if (promontion.type.equals("ump-plat-bank")) {
                    iv_title.setImageResource(R.drawable.image_icon_zk);

                } else if (promontion.type.equals("ump-goods-sjzx")) {
                    iv_title.setImageResource(R.drawable.image_icon_sjzx);

                } else if (promontion.type.equals("ump-order-freeshipping")) {
                    iv_title.setImageResource(R.drawable.image_icon_by);

                } else if (promontion.type.equals("ump-goods-groupbuy")) {   // 预售
                    iv_title.setImageResource(R.drawable.image_icon_pre_sell);

                } else {
                    iv_title.setImageResource(R.drawable.image_icon_yh);
                }
                tv_gift.setText(promontion.ad);
                layout_promotion.addView(layout);
            }
        }

    }


    /**
     * Adds an arrow and a click only when actId is non-empty. The click opens
     * SearchListFilterActivity with the activity id and its ad text as marketingId and
     * marketingName, using FLAG_ACTIVITY_NEW_TASK.
     */
    private void startMarketingPage(final SkuPromotionActivity promontion, ImageView iv_arrow,
                                    RelativeLayout layout) {
        if (!Utils.isEmpty(promontion.actId)) {
            iv_arrow.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchListFilterActivity.class);
                    intent.putExtra("marketingId", promontion.actId);
                    intent.putExtra("marketingName", promontion.ad);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Rows render as title plus a full-width colon, then content. The bottom divider is hidden
     * here even when tips exist; only the top one shows.
     */
    void initTips() {
        if (data.goodsTip == null || data.goodsTip.size() <= 0) {
            layout_tips_content.setVisibility(View.GONE);
            line_tips_top.setVisibility(View.GONE);
            line_tips_bottom.setVisibility(View.GONE);
            return;
        }

        layout_tips_content.setVisibility(View.VISIBLE);
        line_tips_top.setVisibility(View.VISIBLE);
        line_tips_bottom.setVisibility(View.GONE);
        layout_tips.removeAllViews();

        for (ShopTips tips : data.goodsTip) {
            LinearLayout layout = (LinearLayout) View.inflate(mContext, R.layout.layout_product_detail_tips, null);
            TextView tv_tips_name =  (TextView) layout.findViewById(R.id.tv_tips_name);
            TextView tv_tips_value =  (TextView) layout.findViewById(R.id.tv_tips_value);
            tv_tips_name.setText(tips.tipTitle + "：");
            tv_tips_value.setText(tips.titContent);
            layout_tips.addView(layout);
        }

    }


    /**
     * Sets the buy buttons, the activity countdowns, prices, name, description, shop and shipping
     * text. Everything runs in one try block, so an exception midway leaves the later fields as
     * they were and is only logged.
     */
    void initProductInfo() {
        try {
            setSpecInfo();
            hideProgress();

            // 秒杀
            if (data.seckillActity) {
                seckillActivityLayout.setVisibility(View.VISIBLE);
            } else {
                seckillActivityLayout.setVisibility(View.GONE);
            }
            // Any goodsStatus other than "0" greys out add-to-cart and shows the server's
            // buyButtonTips. Under status "0", productType "1", "2" or "3" hides add-to-cart and
            // turns the pay button into the "买买买" direct-buy button, while other types keep
            // add-to-cart.
            if (!"0".equals(data.goodsStatus)) {
                btn_add2art.setBackgroundResource(R.drawable.btn_add_cart_disable);
                txtAdd2cart.setTextColor(color_Faa9bf);
                txtAdd2cart.setText(data.buyButtonTips);
                btnAdd2cartTimer.setVisibility(View.GONE);
            } else {
                if (!"1".equals(data.productType) && !"3".equals(data.productType) && !"2".equals(data.productType)) {
                    btn_add2art.setBackgroundResource(R.drawable.btn_add_cart);
                    txtAdd2cart.setTextColor(color_F03468);
                    txtAdd2cart.setText(data.buyButtonTips);
                    seckillLayout.setVisibility(View.GONE);
                    btn_add2art.setVisibility(View.VISIBLE);
                } else {
                    btn_add2art.setVisibility(View.GONE);
                    layout_pay.setBackgroundResource(R.drawable.button_red4_style);
                    icon_cart.setImageResource(R.drawable.icon_buy_now_white);
                    tv_2CartTxt.setTextColor(color_White);
                    tv_2CartTxt.setText("买买买");
                    seckillLayout.setVisibility(View.VISIBLE);
                    btn_add2art.setVisibility(View.GONE);
                }
            }

            // The activity logic runs only when an end date exists and lies after the server time
            // in sysDate. Before activityStartDate the activity label reads "后开始"; from the start
            // it reads "后结束".
            if (data.activityEndDate > 0l && data.activityEndDate > data.sysDate) {
                try {
                    if (!"0".equals(data.productType)) {
                        if (!"0".equals(data.goodsStatus)) {
                            btn_add2art.setBackgroundResource(R.drawable.btn_add_cart_disable);
                            txtAdd2cart.setTextColor(color_Faa9bf);
                            txtAdd2cart.setText(data.buyButtonTips);
                            btnAdd2cartTimer.setVisibility(View.GONE);
                            txtAdd2cart.setVisibility(View.VISIBLE);

                        } else {
                            if (data.sysDate < data.activityStartDate) {

                                tv_2CartTxt.setTextColor(color_Gray_666);
                                layout_pay.setBackgroundResource(R.drawable.btn_add_cart);
                                tv_cartCount.setVisibility(View.GONE);
                                seckillTxt.setText("后开始");
                                seckillLayout.setVisibility(View.VISIBLE);
                                btn_add2art.setVisibility(View.GONE);

                            } else {

                                if (data.sysDate < data.activityEndDate) {
                                    seckillTxt.setText("后结束");
                                }
                                seckillLayout.setVisibility(View.VISIBLE);
                                btn_add2art.setVisibility(View.GONE);
                            }

                            // Countdowns appear only within 48 hours of the end: 48*60*60*1000 =
                            // 172,800,000 ms. Example: with sysDate = end - 100,000,000, sysDate
                            // is greater than end - 172,800,000, so the timer starts; at end -
                            // 200,000,000 the layout becomes INVISIBLE instead.
                            if (data.sysDate > data.activityEndDate - 48 * 60 * 60 * 1000) {
                                seckillLayout.setVisibility(View.VISIBLE);
                                Utils.countDown(myHandler, SECKILL_ACTIVITY_COUNT_DOWN, data.sysDate, data.activityStartDate, data.activityEndDate);
                            } else {
                                seckillLayout.setVisibility(View.INVISIBLE);
                            }

                        }

                    } else {
                        // ProductType "0" uses the timer on the add-to-cart button rather than the
                        // activity layout, under the same 48-hour rule.
                        seckillLayout.setVisibility(View.GONE);
                        btn_add2art.setVisibility(View.VISIBLE);

                        if (data.sysDate > data.activityEndDate - 48 * 60 * 60 * 1000) {
                            btnAdd2cartTimer.setVisibility(View.VISIBLE);
                            Utils.countDown(myHandler, ACTIVITY_COUNT_DOWN, data.sysDate, data.activityStartDate, data.activityEndDate);
                        } else {
                            btnAdd2cartTimer.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }

            } else {
                btnAdd2cartTimer.setVisibility(View.GONE);
            }

            // The price strings come from FormatUtil.changeF2Y, each in its own try so one failure
            // does not block the other. A failed conversion leaves "" and is logged.
            String crossPrice = "";
            String unCrossPrice = "";
            try {
                crossPrice = FormatUtil.changeF2Y(data.crossedPrice);
            } catch (Exception e) {
                BBGLogUtil.error(e);

            }

            try {
                unCrossPrice = FormatUtil.changeF2Y(data.unCrossedPrice);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }

            // Both prices are shown, the struck-through one and the pay price, only when they
            // differ and both are valid. Example: crossed 1999 and uncrossed 1599 show both; equal
            // values fall to the next branch and show one price. With crossedPrice at 0 or below
            // and unCrossedPrice negative, neither TextView is touched.
            if (data.crossedPrice > 0
                    && data.unCrossedPrice >= 0
                    && data.crossedPrice != data.unCrossedPrice) {

                tv_price.setText(String.format("¥%s", crossPrice));
                tv_payPrice.setText(String.format("¥%s", unCrossPrice));
                tv_price.setVisibility(View.VISIBLE);
                tv_payPrice.setVisibility(View.VISIBLE);
            } else if (data.crossedPrice > 0) {
                tv_payPrice.setText(String.format("¥%s", crossPrice));
                tv_price.setVisibility(View.GONE);
                tv_payPrice.setVisibility(View.VISIBLE);
            } else if (data.unCrossedPrice >= 0) {
                tv_payPrice.setText(String.format("¥%s", unCrossPrice));
                tv_price.setVisibility(View.GONE);
                tv_payPrice.setVisibility(View.VISIBLE);
            }
            if (data.goodsExplain != null && data.goodsExplain.length() > 0) {
                tv_description.setText(data.goodsExplain);
                layout_desceiption.setVisibility(View.VISIBLE);
            } else {
                tv_description.setText("");
                layout_desceiption.setVisibility(View.GONE);
            }
            // The sale point is placed inside <b> tags ahead of the name and rendered through
            // Html.fromHtml. Without a sale point the name is set as plain text. A trailing space
            // is appended in both cases.
            if (data.goodsName != null) {
                if(data.salePoint != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("<b>");
                    stringBuffer.append(data.salePoint);
                    stringBuffer.append("</b>");
                    stringBuffer.append(data.goodsName + " ");
                    tv_name.setText(Html.fromHtml(stringBuffer.toString()));
                } else {
                    tv_name.setText(data.goodsName + " ");
                }

            } else {
                tv_name.setText("");
            }

            tv_comments_count.setText("" + data.commentCount);
            tv_likes_count.setText("" + data.praiseCount);
            tv_address.setText(data.address);
            tv_shop_name.setText(data.shopName);
            if (data.shopLogo != null && !"".equals(data.shopLogo)){
                ImageLoader.getInstance().displayImage(data.shopLogo, ivShopLogo,MyApplication.getInstance().getOption(R.drawable.bg_shop_default));
            }

            if(Utils.isNull(data.expressDesc)) {
                express_desc.setVisibility(View.GONE);
            } else {
                express_desc.setText(data.expressDesc);
            }
            ImageLoader.getInstance().displayImage(data.countryFlag, iv_country);
            // Reports the view to TalkingData with the uncrossed price cast to int.
            TalkingDataAppCpa.onViewItem(""+data.productId, data.productName, data.productName, (int)data.unCrossedPrice);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Builds the label of the chosen spec values joined by ";". Example: colour with "red" checked
     * and size with "L" checked gives "red;L". If any checked value is disabled, the label becomes
     * "请选择规格", which the pay button later treats as no spec chosen.
     */
    private void setSpecInfo() {
        if(data.storeTotalNum > 0 && data.marketable
                && data.skuNames != null
                && data.skuNames.size() > 0) {
            layout_spec_info.setVisibility(View.VISIBLE);
            divderLine.setVisibility(View.VISIBLE);
            String specTemp = "";
            boolean enable = true;
            // A ";" is added after each row except the last, and only while no disabled value has
            // been seen and the label so far is non-empty.
            for ( int i = 0; i < data.skuNames.size(); i ++ ) {
                for (int j = 0; j <  data.skuNames.get(i).values.size(); j ++ ) {
                    if (data.skuNames.get(i).values.get(j).checked) {
                        if (data.skuNames.get(i).values.get(j).disable) {
                            enable = false;
                        } else {
                            specTemp += data.skuNames.get(i).values.get(j).name;
                        }
                    }
                }
                if (i != data.skuNames.size() - 1
                        && enable
                        && !Utils.isNull(specTemp)
                        ) {
                    specTemp += ";";
                }
            }
            // The row stays hidden unless stock is positive, the product is marketable and it has
            // spec rows; layout_spec uses the same test before opening the dialog.
            if (enable) {
                spec_info.setText(specTemp);
            } else {
                spec_info.setText("请选择规格");
            }
        } else {
            layout_spec_info.setVisibility(View.GONE);
            divderLine.setVisibility(View.GONE);
        }

    }

    /**
     * @see BaseFragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts to REQUEST_COMMENT regardless of resultCode. It sends a system-wide
        // ACTION_COMMENTS broadcast through Context.sendBroadcast, carrying the product id, then
        // reloads the page so new comments and counts appear.
        switch (requestCode) {
            case REQUEST_COMMENT:
                Intent intent = new Intent(ACTION_COMMENTS);
                intent.putExtra(KEY_PRODUCT_ID, productId);
                mContext.sendBroadcast(intent);
                refreshData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The praise and pop-up presenters must exist before any click or onResume uses them. When an
     * entry image was given through init, loading waits for the animation's completion listener
     * instead of starting here.
     */
    @Override
    public void initPresenter() {
        mShareGetPeachPresenter = new ShareGetPeachPresenter();
        mLoadProductPopUpPresenter = new LoadProductPopUpPresenter(this);

        addPraisePresenter = new AddPraisePresenter(this);
        cancelPraisePresenter = new CancelPraisePresenter(this);
        praiseListPresenter = new PraiseListPresenter(this);
        if (imgURL == null || (imgURL.length() <= 0)) {
            refreshData();
        }
    }

    /**
     * Each call builds a new presenter. The answer arrives in getProductDetailSuccess,
     * getProductDetailFail or showNetError. Resetting productSpec makes the next spec dialog take
     * its header from the reloaded product.
     */
    public void refreshData() {
        if (mContext == null) {
            return;
        }
        // The loading dialog is shown only when the host activity's short class name equals that
        // string exactly, i.e. when the fragment sits in ProductDetailActivity.
        if (((Activity)mContext).getComponentName().getShortClassName().equals(".ui.activity.product.ProductDetailActivity")) {
            showProgress(true, "正在加载");
        }
        productSpec = null;
        productDetailPresenter = new ProductDetailPresenter(this);
        productDetailPresenter.getProductDetail(""+productId, ""+goodsId, productBn, productBarCode);
    }

    /**
     * Sends the cart update through CartManager, then onAlteration redraws the bottom bar with the
     * new count.
     */
    void refreshCart(SimplenessCart cart) {
        CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(cart);
        onAlteration();
    }

    /**
     * Always adds a quantity of 1. data must already be loaded for the event id. The result comes
     * back in onAdd2CartSuccess or onAdd2CartFail.
     */
    void add2Cart(String id) {
        BIUtils.collectEvent(getActivity(), "3.1.1.1.3." + data.productId);
        showProgress(false, "");
        new CartPresenter(this).add2Cart("" + id, 1);
    }


    /**
     * Without images it returns early, and ads_layout stays GONE as initView left it. A tap on an
     * image opens ImageViewPagerActivity with every image URL and the tapped position.
     */
    private void initBanner(final AdvertBean adv) {
        try {
        if (Utils.isNull(adv) || Utils.isNull(adv.getData()) || adv.getData().isEmpty()) {
            return;
        }
        mAdvsView = new AdvertBannerView(mContext, adv.getData(), new AdvertRallBack() {
            @Override
            public void clickItem(Object obj, int position) {
                try {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imgIdArray",getImageUrlList(adv));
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
     * Collects the image URL of each entry in order. Returns null when the bean or its list is
     * null.
     */
    ArrayList<String> getImageUrlList(AdvertBean obj) {
        ArrayList<String> list = null;
        if (obj == null || obj.data == null) {
            return null;
        }
        list = new ArrayList<String>();
        for (int i = 0; i < obj.data.size(); i++) {
            list.add(obj.data.get(i).getImage());
        }
        return list;
    }

    /**
     * Same as getImageUrlList, except that a null bean or list gives an empty list instead of
     * null.
     */
    ArrayList<String> getUrlList(AdvertBean obj) {
        ArrayList<String> list = null;
        if (obj == null || obj.data == null) {
            return list = new ArrayList<String>();
        }
        list = new ArrayList<String>();
        for (int i = 0; i < obj.data.size(); i++) {
            list.add(obj.data.get(i).getImage());
        }
        return list;
    }

    /**
     * Single click dispatcher for most views on the page. The whole switch is inside a try, so a
     * failing branch, for instance one run before data is loaded, is logged instead of crashing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        try {
            Intent intentlogin = null;
            switch (v.getId()) {

                // Opens the seckill detail screen for this product with its activity id.
                case R.id.seckill_activity_layout:

                    if (!Utils.isNull(productId)) {
                        BIUtils.collectEvent(getActivity(), "3.1.1.1.30." + productId);
                    }

                    Intent intent = new Intent(mContext, SeckillProductDetailActivity.class);
                    intent.putExtra(KEY_PRODUCT_ID,""+data.productId);
                    intent.putExtra("key_activity_id", data.actityId);
                    startActivity(intent);
                    break;
                case R.id.iv_comments:
                    comments();
                    break;
                case R.id.imageview_product_detail_like:
                    // 点赞
                    praise();
                    break;
                // Expanded shows up to 999 lines, collapsed shows 2, and the arrow icon flips to
                // match.
                case R.id.layout_desceiption:
                    isOpenDesc = !isOpenDesc;
                    if(isOpenDesc){
                        tv_description.setMaxLines(999);
                        iv_description.setImageResource(R.drawable.icon_desc_top);
                    }else{
                        tv_description.setMaxLines(2);
                        iv_description.setImageResource(R.drawable.icon_desc_bottom);
                    }
                    break;

                // Uses the same test as setSpecInfo, so the dialog opens only when the spec row is
                // visible. isSpec true makes a normal product's submit button read "加入购物车".
                case R.id.layout_spec:
                    if (data.storeTotalNum > 0
                            && data.marketable
                            && data.skuNames != null
                            && data.skuNames.size() > 0) {
                        showDialog(data.skuNames, true);
                    }
                    break;
                // Passes the member id and a productId entry to the Unicorn SDK, then opens its
                // service screen with a product card built from data. qiyuGoodUrl is used both as
                // the card link and as the consult source URI.
                case R.id.contact_server:
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = UserInfoManager.getInstance().getMemberId()+"";
                    userInfo.data = "[{key:productId, value:"+data.productId+"}]";

                    Unicorn.setUserInfo(userInfo);
                    ProductDetail.Builder builder = new ProductDetail.Builder()
                            .setTitle(data.productName)
                            .setDesc(data.goodsExplain)
                            .setPicture(data.productImageUrl)
                            .setUrl(data.qiyuGoodUrl)
                            .setShow(1);
                    ProductDetail toQiYukfDetail = builder.create();
                    String title = "云猴客服";
                    ConsultSource source = new ConsultSource(data.qiyuGoodUrl, "商品详情页", "null");
                    source.productDetail = toQiYukfDetail;
                    Unicorn.openServiceActivity(getContext(), title, source);
                    break;
                // A shop URL that starts with "http:" opens in WebActivity. Otherwise a positive
                // shopId goes to the host's search-list listener when it implements one, or to
                // SearchListFilterActivity. With neither, a toast is shown.
                case R.id.layout_shop_name:
                    if(data != null && data.shopUrl!= null && data.shopUrl.startsWith("http:")) {
                        Intent intent1 = new Intent(mContext, WebActivity.class);
                        intent1.putExtra("title", data.shopName);
                        intent1.putExtra("url", data.shopUrl);
                        mContext.startActivity(intent1);
                    } else {
                        if(data != null && data.shopId > 0l) {
                            if (productToSearchListListener!=null) {
                                productToSearchListListener.toSearchListListener(String.valueOf(data.shopId));
                            } else {
                                Intent intent1 = new Intent(mContext, SearchListFilterActivity.class);
                                intent1.putExtra("shopId", String.valueOf(data.shopId));
                                startActivity(intent1);
                            }
                        } else {
                            showToast("服务器返回错误，请稍后尝试");
                        }
                    }
                    break;
                // The list screen is started for REQUEST_COMMENT, so coming back reloads the page
                // through onActivityResult.
                case R.id.layout_comment_more:
                    if (data != null) {
                        BIUtils.collectEvent(getActivity(), "3.1.1.1.25." + data.productId);

                        Intent intent1 = new Intent(mContext, ProductAllCommentsActivity.class);
                        intent1.putExtra("good_id", "" + data.goodsId);
                        intent1.putExtra("productId", "" + data.productId);

                        Bundle b = new Bundle();
                        b.putSerializable("good_topic", data.topics);
                        intent1.putExtra("bundle", b);

                        startActivityForResult(intent1, REQUEST_COMMENT);
                    }
                    break;

                // Details tab: bottom pager page 0, red label and underline on this tab, and the
                // go-top button shown, since it scrolls the details WebView.
                case R.id.webView_product_detail_layout:
                    svBottomViewPager.setCurrentItem(0);
                    problems_answer_btn_bottomline.setVisibility(View.GONE);
                    webView_product_detail_btn_bottomline.setVisibility(View.VISIBLE);
                    problems_answer_btn.setTextColor(getResources().getColor(R.color.color_3));
                    webView_product_detail_btn.setTextColor(getResources().getColor(R.color.red_f03458));
                    btnGoTop.setVisibility(View.VISIBLE);
                    break;

                case R.id.problems_answer_layout:
                    svBottomViewPager.setCurrentItem(1);
                    problems_answer_btn_bottomline.setVisibility(View.VISIBLE);
                    webView_product_detail_btn_bottomline.setVisibility(View.GONE);
                    problems_answer_btn.setTextColor(getResources().getColor(R.color.red_f03458));
                    webView_product_detail_btn.setTextColor(getResources().getColor(R.color.color_3));
                    btnGoTop.setVisibility(View.GONE);
                    break;

                // Acts only when goodsStatus is "0". It asks for login first. With spec rows it
                // opens the dialog in non-spec mode, whose button reads "确定" for normal products;
                // without spec rows it adds the product straight to the cart.
                case R.id.btn_add2art:
                    if ("0".equals(data.goodsStatus)) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            intentlogin = new Intent(mContext, LoginActivity.class);
                            intentlogin.putExtra("requestCode", 102);
                            startActivity(intentlogin);
                        } else {

                            if (data.skuNames != null  && data.skuNames.size() > 0) {
                                showDialog(data.skuNames, false);
                            } else {
                                add2Cart("" + data.productId);
                            }
                        }
                    }
                    break;
                // The pay button serves both as buy-now and go-to-cart; which one is decided by
                // its current label. Login comes first, and the "未开始" label, meaning the activity
                // has not started, blocks everything.
                case R.id.layout_pay:
                    if (!UserInfoManager.getInstance().isLogin()) {
                        intentlogin = new Intent(mContext, LoginActivity.class);
                        intentlogin.putExtra("requestCode", 102);
                        startActivity(intentlogin);
                        return;
                    }
                    // Without a spec answer, direct-buy types showing "买买买" need a chosen spec
                    // (the label is not "请选择规格"), then addDirectProduct starts checkout through
                    // addDirectProductSuccess. Every other case opens the cart.
                    if ("未开始".equals(tv_2CartTxt.getText().toString().trim())) {
                        return;
                    }

                    if (Utils.isNull(spec)) {
                        if (("1".equals(data.productType) || "2".equals(data.productType) || "3".equals(data.productType))
                                && "买买买".equals(tv_2CartTxt.getText().toString().trim())) {
                            if ("请选择规格".equals(spec_info.getText().toString().trim())) {
                                showToast("请选择规格");
                                return;
                            }
                            BIUtils.collectEvent(getActivity(), "3.1.1.1.12." + data.productId);
                            showProgress(true, "");
                            new ProductDetailPresenter(this).addDirectProduct("" + data.productId, goodsId);
                            return;
                        }



                        Intent intent4Cart = new Intent(mContext, CartActivity.class);
                        startActivity(intent4Cart);
                    } else {
                        // With a spec answer, the product type and id come from spec. The cart
                        // path here also refuses to continue while no spec is chosen.
                        if (("1".equals(spec.data.productType) || "2".equals(spec.data.productType) || "3".equals(spec.data.productType))
                                && "买买买".equals(tv_2CartTxt.getText().toString().trim())) {
                            if ("请选择规格".equals(spec_info.getText().toString().trim())) {
                                showToast("请选择规格");
                                return;
                            }
                            showProgress(true, "");
                            new ProductDetailPresenter(this).addDirectProduct("" + spec.data.productId, goodsId);
                        } else {
                            if ("请选择规格".equals(spec_info.getText().toString().trim())) {
                                showToast("请选择规格");
                                return;
                            }
                            Intent intent4Cart = new Intent(mContext, CartActivity.class);
                            startActivity(intent4Cart);
                        }
                    }


                    break;
                // mWebViewProductDetailFragment exists only after the first drag built the bottom
                // pager; the go-top button is made visible only from that point.
                case R.id.btn_to_top:
                    mWebViewProductDetailFragment.getWebView_product_detail().scrollTo(0, 0);
                    break;

                // The adapter is rebuilt from the latest browsingData only when the menu is about
                // to open, then the menu toggles.
                case R.id.browsing_toggle:
                case R.id.browsing_toggle_txt:
                    if (!simpleSlidingMenu.getToggleStatus()) {
                        browsingProductListAdapter = new BrowsingProductListAdapter(browsingData, mContext);
                        browsing_list.setAdapter(browsingProductListAdapter);
                    }
                    simpleSlidingMenu.toggle();
                    break;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The host activity may not implement IProductToSearchListListener. The ClassCastException is
     * swallowed, the listener stays null, and the shop click falls back to starting
     * SearchListFilterActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            productToSearchListListener = (IProductToSearchListListener) getActivity();
        } catch (Exception e) {
        }
    }

    private LocalBroadcastManager lbm;
    /**
     * Registers on the local broadcast bus. onDestroyView unregisters through the same lbm, which
     * is set only here, so initView must have run before the view is destroyed.
     */
    private void registerBoradcastReceiver(){
        lbm = LocalBroadcastManager.getInstance(mContext);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_product_detail_praise_login_succ");
        //注册广播
        lbm.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    /**
     * A login-success broadcast for this screen reloads the product, so praise state and prices
     * reflect the signed-in member.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_product_detail_praise_login_succ":
                    refreshData();
                    break;
            }
        }
    };
    IProductToSearchListListener productToSearchListListener;

    /**
     * Applies a spec answer to the open dialog. It copies the new spec rows into data, redraws the
     * rows and the submit button, and updates the header. A positive productId means a concrete
     * SKU was resolved, and the header takes its image, name, prices and id. Otherwise the header
     * falls back to the base product and keeps any earlier productId.
     */
    void updateDialog(GlobalSimpleGoodsDetail data) {
        if (data != null
                && data.data != null
                && data.data.skuNames != null) {
            this.data.skuNames = data.data.skuNames;
            initUpdateDialog(data.data.skuNames, layout_conetnt);
            submitButton(data, layout_conetnt);
            if (productSpec == null) {
                productSpec = new ProductSpec();
            }
            if (data.data.productId > 0) {
                productSpec.image = data.data.imageUrl;
                productSpec.name = data.data.goodsName;
                productSpec.p = data.data.priceYuan;
                productSpec.pPay = data.data.payPriceYuan;
                productSpec.productId = data.data.productId+"";
            } else {
                productSpec.image = this.data.goodsImageUrl;
                productSpec.name = this.data.goodsName;
                productSpec.p = this.data.priceYuan;
                productSpec.pPay = this.data.payPriceYuan;
            }
            initProductSpecInfo(productSpec, layout_conetnt);
            for (int i = 0; i < adapterList.size(); i ++) {
                adapterList.get(i).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadProductPopUpSuccess(ProductPopUpBean productPopUpBean) {
        DBProductPopUpManager.saveProductPopUpBean(mContext, productPopUpBean, currentPopUpDataCreateTime);
        currentPopUpDataList = DBProductPopUpManager.getProductPopUpList(mContext);
        // The pop-up list is re-read from the local store after saving, and the first pop-up is
        // shown 1 s later, unless the page was left before the answer came (onPause dropped the
        // chain, and the pop-up would find no activity). onResume reloads the list on every visit.
        if (isResumed()) myHandler.sendEmptyMessageDelayed(SHOW_PRODUCT_POPUP, 1000);  // 延迟初始化
    }

    @Override
    public void onLoadProductPopUpFail(String msg) {

    }

    /**
     * Grid adapter for one page of related products, up to four items. getItem returns the
     * position itself. The sale price is always shown; the struck-through price appears only when
     * crossedPrice is non-zero.
     */
    private class MyLovesGridViewAdapter extends BaseAdapter {

        ArrayList<FavoriteProduct.Favorite> favoriteList;

        public MyLovesGridViewAdapter(ArrayList<FavoriteProduct.Favorite> favoriteList) {
            this.favoriteList = favoriteList;
        }

        @Override
        public int getCount() {
            return favoriteList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are inflated once per cell and reused through the tag. The strike-through paint
         * flag is set only at inflation, which is enough because it stays on the reused TextView.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_detail_loves_item, null);
                vh.imageView = (ImageView) convertView.findViewById(R.id.img_loves_product);
                vh.goodsName = (TextView) convertView.findViewById(R.id.txt_loves_product_name);
                vh.productSalePrice = (TextView) convertView.findViewById(R.id.sale_price);
                vh.productCrossPrice = (TextView) convertView.findViewById(R.id.cross_price);
                vh.productCrossPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                vh.productCrossPrice.getPaint().setAntiAlias(true);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(favoriteList.get(position).imgUrl, vh.imageView, MyApplication.getInstance().getOption(R.drawable.default_product));
            // A fresh 500 ms fade is attached on every bind. A tap opens a new
            // ProductDetailActivity for that product and logs the event with the cell position.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 100);
            alphaAnimation.setDuration(500);
            vh.imageView.setAnimation(alphaAnimation);
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                     if (favoriteList.get(position).productId != null) {
                         BIUtils.collectEvent(getActivity(), "8.1.1." + position + ".0." + favoriteList.get(position).productId);
                         Intent intent = new Intent(mContext, ProductDetailActivity.class);
                         Bundle bundle = new Bundle();
                         bundle.putString(KEY_PRODUCT_ID, favoriteList.get(position).productId);
                         intent.putExtras(bundle);
                         mContext.startActivity(intent);
                     }
                }
            });
            vh.goodsName.setText(favoriteList.get(position).goodsName);
            vh.productSalePrice.setText(String.format("¥%s", FormatUtil.changeF2Y(favoriteList.get(position).unCrossedPrice)));
            if (!Utils.isNull(favoriteList)
                    && !Utils.isNull(favoriteList.get(position).crossedPrice)
                    && favoriteList.get(position).crossedPrice != 0) {
                vh.productCrossPrice.setText(String.format("¥%s", FormatUtil.changeF2Y(favoriteList.get(position).crossedPrice)));
            } else {
                vh.productCrossPrice.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView goodsName;
            TextView productSalePrice;
            TextView productCrossPrice;
        }
    }

    /**
     * Entry-animation inputs set by the seven-argument init. An empty imgURL means there is no
     * animation and initPresenter loads data at once.
     */
    private int mStartY;
    private int mStartX;
    private int titleHeight;
    private int windowWidth;
    private int viewWidth;
    private String imgURL = "";
    /**
     * Loading waits for the entry animation: its completion triggers the first refreshData.
     */
    private MagnifySkipAnimation2.OnCompleteListener mOnCompleteListener = new MagnifySkipAnimation2.OnCompleteListener() {
        @Override
        public void onComplete() {
            refreshData();
        }
    };
    /**
     * initParams must run before the view exists so BI logging and later loading see the ids. The
     * pop-up create time defaults to -1 when nothing was stored, so any entry with a create time
     * of -1 or more can show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initParams();
        if (!Utils.isNull(productId)) {
            BIUtils.collectEvent(getActivity(), "3.1.1.1.26." + productId);
        }
        // Mode 0 is Context.MODE_PRIVATE. The editor is created once and reused by
        // showProductPopUp.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(SHARENAME, 0);
        }
        if (editor == null) {
            editor = mSharedPreferences.edit();
        }
        currentPopUpDataCreateTime = mSharedPreferences.getLong(SHAREKEY, -1);
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    /**
     * With no arguments it keeps whatever init or the defaults left. With arguments, each id is
     * replaced by Bundle.getString, which returns null for a missing key, so values from init are
     * overwritten.
     */
    private void initParams() {
        Bundle bundle = getArguments();
        if (Utils.isNull(bundle)) {
            return;
        }
        productId = bundle == null ? "" : bundle.getString("productId");
        productBn = bundle == null ? "" : bundle.getString("productBn");
        productBarCode = bundle == null ? "" : bundle.getString("productBarCode");
        goodsId = bundle == null ? "" : bundle.getString("goodsId");
    }

    private MagnifySkipAnimation2 mAnimation;

    /**
     * Animates the tapped image from its position to the detail layout. The final width is 60% of
     * the window: a 1080 px window gives (int)(1080 * 0.6) = 648 px.
     */
    private void startAnimIn() {
        mAnimation = new MagnifySkipAnimation2(mContext);
        mAnimation.setOnCompleteListener(mOnCompleteListener);
        mAnimation.setAnimationTier(imgURL, mStartX, mStartY, titleHeight, windowWidth, viewWidth, (int) (windowWidth * 0.6));
        mAnimation.startAnimation();
    }
    
    /**
     * The title bar's right button is labelled "分享" by setTitle in initView, so a tap shares.
     */
    @Override
    public void rightTitleOnClick(View v) {
    	super.rightTitleOnClick(v);
    	uMengShare();
    }

    /**
     * Must be called before the fragment's arguments are read. initParams overwrites productId
     * whenever arguments are present.
     */
    public void init(String productIdValue) {
        productId = productIdValue;
    }

    /**
     * 供偏移动画使用
     * @param productIdValue 商品id
     * @param imgURLValue 显示图片的url
     * @param startX 显示图片的在屏幕中的x坐标
     * @param startY 显示图片的在屏幕中的y坐标
     * @param heightValue 标题栏bar的高度
     * @param viewWidthValue 显示图片view的窗口宽度
     * @param windowWidthValue 窗口的宽度
     */
    public void init(String productIdValue, String imgURLValue, int startX, int startY, int heightValue, int viewWidthValue, int windowWidthValue) {
        productId = productIdValue;
        mStartX = startX;
        mStartY = startY;
        imgURL = imgURLValue;
        titleHeight = heightValue;
        windowWidth = windowWidthValue;
        viewWidth = viewWidthValue;
    }

    /**
     * Stops the entry animation and drops the login broadcast receiver tied to this view.
     * isCancelled is only set here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAnimation != null) {
            mAnimation.endAnimation();
        }
        isCancelled = true;
        lbm.unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Returns false inside ProductDetailActivity so the caller handles back. In any other host it
     * pops this fragment off the back stack and reports the click as handled.
     */
    @Override
    public boolean leftTitleOnClick(View v) {
        if (((Activity)mContext).getComponentName().getShortClassName().contains("ProductDetailActivity")) {
            return false;
        } else {
            this.getFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * Marks the product as praised, then reloads the praise list. getPraiseListSuccess reads
     * data.isPraise to pick the add animation.
     */
    @Override
    public void addPraiseSuccess(boolean isSuccess) {
        try {
        imageview_product_detail_like.setImageResource(R.drawable.icon_praise_already);
        data.isPraise = true;
        praiseListPresenter.getPraiseList(data.productId);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void addPraiseFailure(String result) {
        try {
        hideProgress();
        showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * IMyPraiseView callback; only the progress is closed.
     */
    @Override
    public void getDataList(List<MyPraiseBean.PraiseProduct> data) {
        try {
        hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Clears the flag before the reload, so getPraiseListSuccess picks the removal animation.
     */
    @Override
    public void cancelSuccess(int position) {
        try {
        imageview_product_detail_like.setImageResource(R.drawable.icon_praise);
        data.isPraise = false;
        praiseListPresenter.getPraiseList(data.productId);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void cancelFiald(String msg) {
        try {
        hideProgress();
        showToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * A missing or zero count hides the praise block. The count 1 with the block hidden is the
     * first praise, and the block slides in. Otherwise the count is broadcast locally as
     * ACTION_PRAISE, the labels are updated, and the strip is animated in one of two ways
     * depending on data.isPraise.
     */
    @Override
    public void getPraiseListSuccess(PraiseListBean praiseListBean) {
        hideProgress();
        try {
        if (Utils.isNull(praiseListBean)) return;
        if (Utils.isNull(praiseListBean.data)) return;
        // A null or non-positive count still writes the value into the likes label before the
        // section is hidden.
        if (Utils.isNull(praiseListBean.data.praiseCount)
                || praiseListBean.data.praiseCount <= 0) {
            tv_likes_count.setText(""
                    + praiseListBean.data.praiseCount);
            layout_praise.setVisibility(View.GONE);
            line_praise_top.setVisibility(View.GONE);
            line_praise_bottom.setVisibility(View.GONE);
            return;
        }
        if (
                !Utils.isNull(praiseListBean.data.praiseCount)
                        && praiseListBean.data.praiseCount == 1
                        && layout_praise.getVisibility() != View.VISIBLE) {
            Animation am = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            layout_praise.startAnimation(am);
            am.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    layout_praise.setVisibility(View.INVISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    layout_praise.setVisibility(View.VISIBLE);
                }
            });
        }
        line_praise_top.setVisibility(View.VISIBLE);
        line_praise_bottom.setVisibility(View.VISIBLE);

        // Listeners on the local bus get the new praise count under "PRAISECOUNT" with this
        // product's id.
        Intent intent = new Intent(ACTION_PRAISE);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_ID, productId);
        bundle.putInt("PRAISECOUNT", praiseListBean.data.praiseCount);
        intent.putExtras(bundle);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        lbm.sendBroadcast(intent);
        tv_likes_count.setText("" + praiseListBean.data.praiseCount);
        if (praiseListBean.data.praiseCount > 99) {
            txt_product_detail_praisecount.setText("99+");
        } else {
            txt_product_detail_praisecount
                    .setText("" + praiseListBean.data.praiseCount);
        }
        // Praised: the fresh list goes in without a placeholder and the strip scrolls to item 0
        // over 400 ms, so the new avatar slides in. 500 ms later ADD_PRAISE_EMPTY re-adds the
        // placeholder and snaps to item 1 with no visible jump.
        if (data.isPraise) {
            praisePersonAdapter
                    .setList(praiseListBean.data.praisePersons);
            praisePersonAdapter.notifyDataSetChanged();
            setPraiseListViewPager(DURATION_TIME);
            viewpager_product_detail_like.setCurrentItem(0);
            Message message = new Message();
            message.what = ADD_PRAISE_EMPTY;
            message.obj = praiseListBean.data.praisePersons;
            myHandler.sendMessageDelayed(message, DURATION_TIME + 100);
        } else {
            // Unpraised: the member's entry is moved to the front and the placeholder added as in
            // initPraise. The strip scrolls to item 2 over 400 ms, and DEL_PRAISE_EMPTY later
            // snaps it back to item 1.
            for (int i = 0; i < praiseListBean.data.praisePersons.size(); i++) {
                if (Utils.isNull(praiseListBean.data.praisePersons.get(i).memberId)) continue;
                if (UserInfoManager.getInstance().getMemberId() == praiseListBean.data.praisePersons.get(i).memberId) {
                    praiseListBean.data.praisePersons.add(0, praiseListBean.data.praisePersons.get(i));
                    praiseListBean.data.praisePersons.remove(i + 1);
                }
            }
            praiseListBean.data.praisePersons.add(0, new PraisePerson());
            praisePersonAdapter.setList(praiseListBean.data.praisePersons);
            setPraiseListViewPager(DURATION_TIME);
            viewpager_product_detail_like.setCurrentItem(2);
            Message message = new Message();
            message.what = DEL_PRAISE_EMPTY;
            myHandler.sendMessageDelayed(message, DURATION_TIME + 100);
        }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Besides filling the page, a valid answer starts two further requests. The description answer
     * goes to onLoadProductDescGetSuccess, and the related products go to
     * onLoadProductFavGetSuccess.
     */
    @Override
    public void getProductDetailSuccess(com.zalnovex.yhglobal.manager.bean.product.ProductDetail product) {
        try {
            hideProgress();
            // A null answer shows the empty view with a refresh button. The main layout and bottom
            // bar are still made visible below.
            if (product == null || product.data == null) {
                showEnmpty("商品详情获取失败", R.drawable.empty_nodata, true);
            } else {
                data = product.data;
                productDetailPresenter.getProductDetailDesc(""+data.productId);
                productDetailPresenter.getProductDetailFavget(""+data.productId);
                initDataAfterGetData();
            }
            // A spec dialog left open across the reload gets its rows refreshed from the new spec
            // list.
            if (dialog != null && dialog.isShowing()) {
                if (layout_conetnt != null) {
                    initUpdateDialog(data.skuNames, layout_conetnt);
                }
            }
            productDetailMainLayout.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);

            // The history read is requested before this product is saved; its list arrives in
            // myHandler under MSG_GET_BROWSING_TAG.
            DBUserManager.getBrowsingInfo(mContext, myHandler, MSG_GET_BROWSING_TAG);
            //保存浏览记录
            DBUserManager.saveBrowsing(mContext, data);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getPraiseListFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The answer is applied to the open dialog first. Then the page switches to the resolved SKU's
     * productId and goodsId and reloads, so the header, prices and buttons follow the chosen spec.
     */
    @Override
    public void getProductSpecSuccess(GlobalSimpleGoodsDetail spec) {
        try {
            this.spec = spec;
            updateDialog(spec);
            // A null answer is still stored in spec, and updateDialog ignores it, but the ids are
            // not changed and no reload happens.
            if (!Utils.isNull(spec)) {
                productId = "" + spec.data.productId;
                goodsId = "" +spec.data.goodsId;
                refreshData();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The empty view offers a refresh button, whose tap reaches enmptyRefreshOnClick and reloads.
     */
    @Override
    public void getProductDetailFail(String msg) {
        try {
            stopAnimation();
            showEnmpty(msg, R.drawable.empty_nodata, true);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The retry button of the global dialog calls refreshData again. The base class is also told
     * of the network error.
     */
    @Override
    public void showNetError() {
        try {
            stopAnimation();
            hideProgress();
            BBGGlobalDialog.getInstance().showDialog(
                    mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {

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
    public void getProductSpecFail(String msg) {
        try {
            hideProgress();
            showToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The argument is not read. The text of every checked value in every row is concatenated, each
     * value followed by ";". Example: "red" and "L" checked give "red;L;". An empty result is
     * returned when there are no spec rows.
     */
    String getSpecText(SkuValue spec) {
        StringBuffer sb = new StringBuffer();
        if (data.skuNames == null) return "";
        for (SkuName goodSpec : data.skuNames) {
            if (goodSpec.values != null) {
                for (SkuValue vo : goodSpec.values) {
                    if (vo.checked) {
                        sb.append(vo.text);
                        sb.append(";");
                    }
                }
            }
        }
        if (sb.length() > 1)
            sb.subSequence(0, sb.length() - 1);
        return sb.toString();
    }

    /**
     * Refresh button of the empty view: shows progress and reloads.
     */
    @Override
    public void enmptyRefreshOnClick(View v) {
        try {
        showProgress(true, "");
        refreshData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Request error: stops the entry animation and shows the message.
     */
    @Override
    public void vollyError(String result) {
        try {
            stopAnimation();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * ICartView callbacks with no effect on this screen.
     */
    @Override
    public void onCartSuccess(Cart cart) {
    }

    @Override
    public void onCartFail(String msg) {
    }

    /**
     * Styles the pay button. Logged in with items in the cart, and not labelled "未开始": type "0"
     * and non-buyable goods show the count with a cart icon, while other buyable types show the
     * buy-now icon, always white text on red. Otherwise normal goods get a grey disabled cart, and
     * buyable direct types keep the red buy-now style.
     */
    void onAdd2Cart() {
        try {
        if (!Utils.isNull(data)) {
            // Reads the label that initProductInfo set, so the "未开始" state survives this restyle.
            if (UserInfoManager.getInstance().isLogin() && CartManager.getInstance(getActivity()).getCartCount() > 0 && !"未开始".equals(tv_2CartTxt.getText().toString().trim())) {
                if("0".equals(data.productType)) {
                    tv_cartCount.setText("" + CartManager.getInstance(getActivity()).getCartCount());
                    tv_cartCount.setVisibility(View.VISIBLE);
                    icon_cart.setImageResource(R.drawable.icon_add_cart_while);
                } else if("0".equals(data.goodsStatus)){
                    icon_cart.setImageResource(R.drawable.icon_buy_now_white);
                } else {
                    tv_cartCount.setText("" + CartManager.getInstance(getActivity()).getCartCount());
                    icon_cart.setImageResource(R.drawable.icon_add_cart_while);
                    tv_cartCount.setVisibility(View.VISIBLE);
                }
                tv_2CartTxt.setTextColor(color_White);
                layout_pay.setBackgroundResource(R.drawable.button_red4_style);
            } else {
                // The count is cleared and hidden on this path whatever the branch.
                if("0".equals(data.productType)) {
                    icon_cart.setImageResource(R.drawable.icon_add_cart_gury);
                    layout_pay.setBackgroundResource(R.drawable.btn_tocart_disable);
                } else if("0".equals(data.goodsStatus)) {
                    icon_cart.setImageResource(R.drawable.icon_buy_now_white);
                    layout_pay.setBackgroundResource(R.drawable.button_red4_style);
                    tv_2CartTxt.setTextColor(color_White);
                } else {
                    icon_cart.setImageResource(R.drawable.icon_add_cart_gury);
                    layout_pay.setBackgroundResource(R.drawable.btn_tocart_disable);
                    tv_2CartTxt.setTextColor(color_Gray_666);
                }
                tv_cartCount.setText("");
                tv_cartCount.setVisibility(View.GONE);
            }
        }
        // A logged-out user never sees a cart count, even when the branches above showed one.
        if (!UserInfoManager.getInstance().isLogin()) {
            tv_cartCount.setVisibility(View.GONE);
        }
    } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Updates the cart badge through refreshCart, then closes the spec dialog, which may be null
     * when the add came from the bar.
     */
    @Override
    public void onAdd2CartSuccess(final SimplenessCart resp) {
        try {
        refreshCart(resp);
            hideProgress();
            showToast("添加购物车成功");
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onAdd2CartFail(String msg) {
        try {
            hideProgress();
            showToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Asks the server for the SKU matching the checked values of all rows. The answer goes to
     * getProductSpecSuccess or getProductSpecFail.
     */
    @Override
    public void onSpecClick(SkuValue specF, ProductSpecAdapter adapter) {
        showProgress(false, "");
        new ProductDetailPresenter(this).getProductSpec(""+data.goodsId, getSpecText(specF));
    }

    /**
     * The pop-up list is requested on every visit because onPause drops the queued chain. The page
     * view is logged only when a product id is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLoadProductPopUpPresenter != null) {
            mLoadProductPopUpPresenter.loadProductPopUp();
        }
        if (!Utils.isNull(productId)) {
            BIUtils.collectPage(getActivity(), "2.5", "goods."+productId);
        }
    }


    /**
     * The ViewStub is looked up in the activity's view tree and inflated only once; mStubEnmpty
     * keeps the inflated state. mEmptyLayout is assigned before the base class shows the empty
     * view.
     */
    @Override
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        if (mStubEnmpty == null)  {
            mStubEnmpty = (ViewStub)getActivity().findViewById(R.id.viewstub_empty_product_detail);
            mEmptyLayout = (EmptyLayout)mStubEnmpty.inflate().findViewById(R.id.enmpty_layout);
        }
        super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
    };


    /**
     * Called after a cart change. onAdd2Cart restyles the bar first, then direct-buy products are
     * switched back to the "买买买" style. A spec answer decides the type when present, otherwise
     * data, which must also be marketable and in stock.
     */
    public void onAlteration() {
        onAdd2Cart();
        // Hiding add-to-cart with INVISIBLE rather than GONE keeps the bar's layout width
        // unchanged.
        if (!Utils.isNull(spec)
                && !"0".equals(spec.data.productType)
                && !"未开始".equals(tv_2CartTxt.getText().toString().trim())) {
            btn_add2art.setVisibility(View.INVISIBLE);
            layout_pay.setBackgroundResource(R.drawable.button_red4_style);
            icon_cart.setImageResource(R.drawable.icon_buy_now_white);
            tv_cartCount.setVisibility(View.GONE);
            tv_2CartTxt.setTextColor(color_White);
            tv_2CartTxt.setText("买买买");
        } else if (Utils.isNull(spec)
                && !Utils.isNull(data)
                && data.marketable && data.storeTotalNum > 0
                && ("1".equals(data.productType) || "3".equals(data.productType) || "2".equals(data.productType))
                && !"未开始".equals(tv_2CartTxt.getText().toString().trim())) {
            btn_add2art.setVisibility(View.INVISIBLE);
            layout_pay.setBackgroundResource(R.drawable.button_red4_style);
            icon_cart.setImageResource(R.drawable.icon_buy_now_white);
            tv_cartCount.setVisibility(View.GONE);
            tv_2CartTxt.setTextColor(color_White);
            tv_2CartTxt.setText("买买买");
        }
        if (!UserInfoManager.getInstance().isLogin()) {
            tv_cartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeoutFail(String msg) {
    }

    @Override
    public void getDataCount(long count) {
        
    }

    /**
     * Closes the dialog and opens settlement. BUY_TYPE is "normal" for productType "0" and
     * "direct" for any other type, with spec taking precedence over data.
     */
    @Override
    public void addDirectProductSuccess() {
        hideProgress();
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(getActivity(), SettleActivity.class);
        if (!Utils.isNull(spec)) {
            if ("0".equals(spec.data.productType)) {
                intent.putExtra(SettleActivity.BUY_TYPE, "normal");
            } else {
                intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            }
        } else {
            if ("0".equals(data.productType)) {
                intent.putExtra(SettleActivity.BUY_TYPE, "normal");
            } else {
                intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            }
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void addDirectProductFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    
    /**
     * Builds a new dialog and content view on each call. The parameter shadows the field, so
     * product fields are read through this.data. For types "1", "2" and "3" the button reads
     * "立即购买"; for others it reads "加入购物车" in spec mode and "确定" otherwise.
     */
    void showDialog(List<SkuName> data, boolean isSpec) {
        if (data != null && data.size() > 0) {
            dialog = new Dialog(mContext, R.style.dialog);
            layout_conetnt = (LinearLayout) View.inflate(mContext,
                    R.layout.layout_dialog_spec, null);
            Button btn = (Button) layout_conetnt.findViewById(R.id.btn_submit);
            // The label set here can be replaced at once by setSubmitButtonStatus, which picks its
            // own text from spec or data.
            if("1".equals(this.data.productType) || "2".equals(this.data.productType) || "3".equals(this.data.productType)) {
                btn.setText("立即购买");
            }else {
                if (isSpec) {
                    btn.setText("加入购物车");
                } else {
                    btn.setText("确定");
                }
            }
            initDialog(data, layout_conetnt);
            // Product-level stock decides whether submit starts enabled; a later spec answer can
            // change that through submitButton.
            if (this.data.store > 0) {
                setSubmitButtonStatus(true, layout_conetnt, ""+ this.data.productId);
            } else {
                setSubmitButtonStatus(false, layout_conetnt, ""+ this.data.productId);
            }
            // Kept from an earlier dialog unless a reload reset it. A fresh header takes the
            // product image, name and both price strings.
            if (productSpec == null) {
                productSpec = new ProductSpec();
                productSpec.image = this.data.productImageUrl;
                productSpec.name = this.data.goodsName;
                productSpec.p = this.data.priceYuan;
                productSpec.pPay = this.data.payPriceYuan;
            }
            initProductSpecInfo(productSpec, layout_conetnt);
            dialog.setContentView(layout_conetnt);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottomDialogStyle);
            dialog.show();
            // The width is written after show(), and set to the full screen width in pixels so the
            // bottom sheet spans the screen.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(lp);

            // With an earlier spec answer, the new dialog is brought in line with the SKU already
            // chosen.
            if (spec != null) {
                updateDialog(spec);
            }
        }
    }

    /**
     * The spec scroll area is a third of the screen height: 1920 px gives 640 px. adapterList is
     * cleared first so its indices match the rows added below.
     */
    void  initDialog(List<SkuName> data, View view) {
        if (data != null && data.size() > 0) {
            int height  = mContext.getResources().getDisplayMetrics().heightPixels;
            ScrollView scrollSpec = (ScrollView) view.findViewById(R.id.layout_spec_scrollView);
            if (height > 0) {
                scrollSpec.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 3));
            }

            layout_spec = (LinearLayout) view.findViewById(R.id.layout_spec_content);
            adapterList.clear();
            for (SkuName specVo: data) {
                LinearLayout layout_item = (LinearLayout) View.inflate(mContext, R.layout.layout_product_spec_item, null);
                initSpecItem(specVo, layout_item);
                layout_spec.addView(layout_item);
            }
        }
    }

    /**
     * On a first call with no container yet, the rows are built. Otherwise the existing rows are
     * updated in place by index, which requires the new spec list to have the same row count as
     * the rows built for the dialog.
     */
    void initUpdateDialog(List<SkuName> data, View view) {
         if (data != null && data.size() > 0) {
             if (layout_spec == null) {
                 layout_spec = (LinearLayout) view.findViewById(R.id.layout_spec_content);
                 for (SkuName specVo: data) {
                     LinearLayout layout_item = (LinearLayout) View.inflate(mContext, R.layout.layout_product_spec_item, null);
                     initSpecItem(specVo, layout_item);
                     layout_spec.addView(layout_item);
                 }
             } else {
                 for (int i = 0; i < data.size(); i ++) {
                     TextView tv_spec = (TextView) layout_spec.getChildAt(i).findViewById(R.id.tv_spec);
                     adapterList.get(i).setList(data.get(i).values);
                     tv_spec.setText(data.get(i).name);
                     adapterList.get(i).notifyDataSetChanged();
                 }
             }
         }
    }

    /**
     * Each row gets its own adapter with 20 px gaps, reporting clicks to onSpecClick. Adding to
     * adapterList here keeps the list in the same order as the rows.
     */
    void initSpecItem(SkuName spec, View v) {
        TextView tv_spec = (TextView) v.findViewById(R.id.tv_spec);
        CustomListView gv_spec = (CustomListView) v.findViewById(R.id.gv_spec);
        ProductSpecAdapter adapter = new ProductSpecAdapter(mContext);
        gv_spec.setDividerHeight(20);
        gv_spec.setDividerWidth(20);
        adapter.setListener(this);
        adapter.setList(spec.values);
        gv_spec.setAdapter(adapter);
        tv_spec.setText(spec.name);
        adapterList.add(adapter);
    }


    /**
     * A resolved SKU with stock switches the bottom bar to direct-buy or cart style by spec's
     * type, and enables submit for that SKU's id. Otherwise submit is disabled. productType is
     * read from the field spec, which callers set before reaching here.
     */
    void submitButton(GlobalSimpleGoodsDetail data, LinearLayout layout){
        try {
        if (data.data.productId > 0
                && data.data.store > 0) {

            if ("0".equals(spec.data.productType)) {
                changePayLayout(false);
            } else {
                changePayLayout(true);
            }
            setSubmitButtonStatus(true, layout, ""+ data.data.productId);
        } else {
            setSubmitButtonStatus(false, layout, "" + this.data.productId);
        }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 是否可提交
     * @param enable
     */
    void setSubmitButtonStatus(boolean enable, LinearLayout layout, final String id) {
        // Enabling sets white text and a label chosen by product type, spec first, then data. The
        // click asks for login first. It buys directly only when spec is set and its type is "1",
        // "2" or "3"; without a spec answer the click always adds to the cart.
        if (enable) {
            layout.findViewById(R.id.btn_submit).setEnabled(true);
            Button btnSubmit = (Button) layout.findViewById(R.id.btn_submit);
            btnSubmit.setTextColor(color_White);
            if (!Utils.isNull(spec)) {
                if("1".equals(spec.data.productType) || "2".equals(spec.data.productType) || "3".equals(spec.data.productType)) {
                    btnSubmit.setText("立即购买");
                }else {
                    btnSubmit.setText("加入购物车");
                }
            } else {
                if("1".equals(data.productType) || "2".equals(data.productType) || "3".equals(data.productType)) {
                    btnSubmit.setText("立即购买");
                } else {
                    btnSubmit.setText("加入购物车");
                }
            }
            // id is captured at the time the button is enabled, so a later spec answer must call
            // this again to submit the new SKU.
            layout.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        if (!Utils.isNull(spec) && ("1".equals(spec.data.productType) || "2".equals(spec.data.productType) || "3".equals(spec.data.productType))) {
                            new ProductDetailPresenter(ProductDetailFragment.this).addDirectProduct("" + id, goodsId);
                        } else {
                            add2Cart("" + id);
                        }
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            });
        } else {
            layout.findViewById(R.id.btn_submit).setEnabled(false);
            ((Button) layout.findViewById(R.id.btn_submit)).setTextColor(color_9);
        }
    }

    /**
     * Direct mode hides add-to-cart and shows "买买买". Cart mode shows "去结算", red with the count
     * when the cart has items and grey when it is empty.
     */
    private void changePayLayout(boolean isDirect) {
        if (isDirect) {
            btn_add2art.setVisibility(View.GONE);
            layout_pay.setBackgroundResource(R.drawable.button_red4_style);
            icon_cart.setImageResource(R.drawable.icon_buy_now_white);
            tv_cartCount.setVisibility(View.GONE);
            tv_2CartTxt.setTextColor(color_White);
            tv_2CartTxt.setText("买买买");
        } else {
            btn_add2art.setVisibility(View.VISIBLE);
            tv_cartCount.setVisibility(View.VISIBLE);
            tv_2CartTxt.setTextColor(color_White);
            tv_2CartTxt.setText("去结算");
            if (CartManager.getInstance(getActivity()).getCartCount() > 0) {
                icon_cart.setImageResource(R.drawable.icon_add_cart_while);
                tv_2CartTxt.setTextColor(color_White);
                tv_cartCount.setVisibility(View.VISIBLE);
                tv_cartCount.setText("" + CartManager.getInstance(getActivity()).getCartCount());
                layout_pay.setBackgroundResource(R.drawable.button_red4_style);
            } else {
                icon_cart.setImageResource(R.drawable.icon_add_cart_gury);
                tv_2CartTxt.setTextColor(color_Gray_666);
                tv_cartCount.setText("");
                tv_cartCount.setVisibility(View.GONE);
                layout_pay.setBackgroundResource(R.drawable.btn_tocart_disable);
            }
        }

    }

    /**
     * A search-list host runs its own transition to the detail screen. A detail host opens a new
     * ProductDetailActivity. Any other host gets no navigation.
     */
    public void toDetailActivity(String productId, View parent, View v, String imgUrl) {
        if (getActivity() instanceof SearchListFilterActivity) {
            ((SearchListFilterActivity)getActivity()).toDetailActivity(productId, parent, v, imgUrl);
        }
        else if (getActivity() instanceof ProductDetailActivity) {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("key_product_id", productId);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Finds every view the rest of the fragment uses, wires the click targets, sizes nothing yet,
     * and ends by registering the receiver and starting the entry animation if an image was given.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        blankView = view.findViewById(R.id.blank_view);

        // The right title button shows "分享", which rightTitleOnClick turns into a share.
        setTitle("商品详情", R.drawable.ic_back_grey, "分享", R.color.white, R.color.black, R.color.color_6);

        etCommentsText = (EditText) view
                .findViewById(R.id.et_comments_text);
        tvCommentsCommit = (TextView) view
                .findViewById(R.id.tv_comments_commit);
        productDataLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.product_data_layout);
        bottomLayout = (RelativeLayout) view
                .findViewById(R.id.rl_bottom);

        productDetailMainLayout = (LinearLayout) view.findViewById(R.id.productDetailMainLayout);


        title_bar_bottom_line = view.findViewById(R.id.title_bar_bottom_line);
        layout_bottom = (RelativeLayout) view.findViewById(R.id.layout_bottom);

        swipe = (DragLayout) view.findViewById(R.id.swipe);
        bgPullTag = (ImageView) view.findViewById(R.id.bg_pull_tag);

        simpleSlidingMenu = (SimpleSlidingMenu) view.findViewById(R.id.slidingmeu);
        simpleSlidingMenu.setInterf(this);
        browsing_layout = (RelativeLayout) view.findViewById(R.id.browsing_layout);
        browsing_layout.setVisibility(View.INVISIBLE);
        browsing_toggle = (ImageView) view.findViewById(R.id.browsing_toggle);
        browsing_toggle_txt = (TextView) view.findViewById(R.id.browsing_toggle_txt);
        browsing_list = (ListView) view.findViewById(R.id.browsing_list);
        // Rows are read from the end of browsingData: with 5 entries, row 0 opens element 4 and
        // row 4 opens element 0.
        browsing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (browsingData != null && browsingData.size() > 0) {
                    toDetailActivity(String.valueOf(browsingData.get(browsingData.size() - 1 -i).productId)
                            , title_bar_bottom_line
                            , view
                            , browsingData.get(browsingData.size() - 1 -i).productImageUrl);
                }

            }
        });
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        ivShopLogo = (ImageView)view.findViewById(R.id.iv_shop_logo);
        layout_shop_name  = view.findViewById(R.id.layout_shop_name);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        express_desc = (TextView) view.findViewById(R.id.express_desc);
        tv_cartCount = (TextView) view.findViewById(R.id.tv_cartCount);

        tv_comments_count = (TextView) view.findViewById(R.id.tv_comments_count);
        tv_salepoint = (TextView) view.findViewById(R.id.tv_salepoint);

        tv_likes_count = (TextView) view.findViewById(R.id.tv_likes_count);
        tv_2CartTxt = (TextView) view.findViewById(R.id.tv_2CartTxt);
        contactServer = (LinearLayout) view.findViewById(R.id.contact_server);
        viewpager_product_detail_like = (ProductDetailPraiseViewPager)view.findViewById(R.id.viewpager_product_detail_praiselist);
        listViewComments = (NoScrollListView) view.findViewById(R.id.lv_product_detail_comments);
        loves_parent_layout = (LinearLayout) view.findViewById(R.id.loves_parent_layout);
        lovesViewPager = (ViewPager) view.findViewById(R.id.love_viewPager);
        // Captures the pager height from the layout XML before any data arrives;
        // initLovesViewPager halves this value for one-row pages.
        lovesViewPagerHeight = lovesViewPager.getLayoutParams().height;
        dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        svBottomViewPager = (NoScrollCustViewPager) view.findViewById(R.id.sv_bottom_viewpager);
        webView_product_detail_btn = (TextView) view.findViewById(R.id.webView_product_detail_btn);
        problems_answer_btn = (TextView) view.findViewById(R.id.problems_answer_btn);

	    webView_product_detail_layout = (RelativeLayout) view.findViewById(R.id.webView_product_detail_layout);
	    problems_answer_layout = (RelativeLayout) view.findViewById(R.id.problems_answer_layout);
        webView_product_detail_btn_bottomline = (TextView) view.findViewById(R.id.webView_product_detail_btn_bottomline);
        problems_answer_btn_bottomline = (TextView) view.findViewById(R.id.problems_answer_btn_bottomline);

        webView_product_detail_layout.setOnClickListener(this);
        problems_answer_layout.setOnClickListener(this);
        // 点赞
        txt_product_detail_praisecount = (TextView) view.findViewById(R.id.txt_product_detail_praisecount);
        imageview_product_detail_like = (ImageView) view.findViewById(R.id.imageview_product_detail_like);
        linearlayout_product_detail_like = (LinearLayout) view.findViewById(R.id.linearlayout_product_detail_like);
        ads_layout = (RelativeLayout) view.findViewById(R.id.ads_layout);
        ads_layout.setVisibility(View.GONE);
        layout_desceiption = (RelativeLayout)view. findViewById(R.id.layout_desceiption);

        layout_tips_content= (LinearLayout)view. findViewById(R.id.layout_tips_content);
        layout_praise = (LinearLayout)view. findViewById(R.id.layout_praise);
        line_tips_bottom = view.findViewById(R.id.line_tips_bottom);
        line_tips_top = view.findViewById(R.id.line_tips_top);
        line_comments_bottom = view.findViewById(R.id.line_comments_bottom);
        line_loves_top = view.findViewById(R.id.line_loves_top);
        line_comments_top = view.findViewById(R.id.line_comments_top);
        line_praise_bottom = view.findViewById(R.id.line_praise_bottom);
        line_praise_top = view.findViewById(R.id.line_praise_top);
        layout_comments_content = (LinearLayout)view. findViewById(R.id.layout_comments_content);

        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_price.getPaint().setAntiAlias(true);//抗锯齿
        tv_payPrice = (TextView) view.findViewById(R.id.tv_payPrice);
        layout_promotion = (LinearLayout) view.findViewById(R.id.layout_promotion);
        layout_tips = (LinearLayout) view.findViewById(R.id.layout_tips);
        iv_country = (ImageView) view.findViewById(R.id.iv_country);

        product_tariff_detail_down = (ImageView) view.findViewById(R.id.product_tariff_detail_down);
        tv_tariff = (TextView) view.findViewById(R.id.tv_tariff);
        tv_tariff_label = (WebView) view.findViewById(R.id.tv_tariff_label);
        // Colour 0 is fully transparent, so the page background shows through the tariff HTML.
        tv_tariff_label.setBackgroundColor(0);
        tv_tariff_label.getBackground().setAlpha(0);
        layout_tariff_label =  (RelativeLayout) view.findViewById(R.id.layout_tariff_label);
        // The tariff container starts at zero height; the first tap opens it to wrap content.
        layout_tariff_label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));



        // On the first tap the target height is taken from the hidden measuring view, the
        // container is opened, and the label is set to zero height. Each tap then grows or shrinks
        // the label step by step through the two runnables and flips the arrow icon.
        tv_tariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target height is read only when the container is still closed and the
                // measured value has changed.
                if(layout_tariff_label.getHeight() == 0) {
                    if(tv_tariff_getheight_view != null && tvTariffLabelHeight != tv_tariff_getheight_view.getMeasuredHeight()){
                        tvTariffLabelHeight = tv_tariff_getheight_view.getMeasuredHeight();
                    }
                    layout_tariff_label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(tv_tariff_label.getWidth(), 0));
                }
                // A label taller than zero is open and collapses; otherwise it is made visible and
                // expands.
                if(tv_tariff_label.getHeight() > 0){
                    myHandler.post(hidetvTariffLabelRunnable);
                    product_tariff_detail_down.setImageResource(R.drawable.product_tariff_detail_down);
                }else{
                    tv_tariff_label.setVisibility(View.VISIBLE);
                    myHandler.post(showtvTariffLabelRunnable);
                    product_tariff_detail_down.setImageResource(R.drawable.product_tariff_detail_up);
                }
            }
        });

        //弹窗
        product_popup_layout = (LinearLayout) view.findViewById(R.id.product_popup_layout);
        product_popup_img = (ImageView) view.findViewById(R.id.product_popup_img);
        product_popup_text = (TextView) view.findViewById(R.id.product_popup_text);
        // The fade animations are shared by every pop-up show and hide.
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_layout_alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_layout_alpha_out);


        sv_top = (CustScrollView) view.findViewById(R.id.sv_top);
        sv_bottom = (FrameLayout) view.findViewById(R.id.sv_bottom);
        btnGoTop = view.findViewById(R.id.btn_to_top);
        btn_add2art = (LinearLayout) view.findViewById(R.id.btn_add2art);
        btnAdd2cartTimer = (TextView) view.findViewById(R.id.btn_add2art_timer);
        txtAdd2cart = (TextView) view.findViewById(R.id.btn_add2art_text);
        // 优惠活动
        seckillLayout = (LinearLayout) view.findViewById(R.id.seckill_layout);
        seckillTimer = (TextView) view.findViewById(R.id.seckill_timer);
        seckillTxt =(TextView) view.findViewById(R.id.seckill_text);
        seckillActivityLayout = (LinearLayout) view.findViewById(R.id.seckill_activity_layout);

        layout_pay = (LinearLayout) view.findViewById(R.id.layout_pay);
        iv_description =(ImageView) view.findViewById(R.id.iv_description);
        icon_cart = (ImageView) view.findViewById(R.id.icon_cart);

        layout_spec_info = (RelativeLayout) view.findViewById(R.id.layout_spec);
        divderLine = view.findViewById(R.id.divderLine);
        spec_info = (TextView) view.findViewById(R.id.spec_info);
        praisePersonAdapter = new PraisePersonAdapter(mContext);
        viewpager_product_detail_like.setAdapter(praisePersonAdapter);

        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        commentAdapter = new ProductAllCommentsAdapter(mContext,false,false);
        commentAdapter.setInterface(this);

        listViewComments.setAdapter(commentAdapter);
        listViewComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (data != null) {
                    Intent intent = new Intent(mContext, ProductAllCommentsActivity.class);
                    intent.putExtra("good_id", "" + data.goodsId);
                    intent.putExtra("productId", "" + data.productId);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("good_topic", data.topics);
                    intent.putExtra("bundle", bundle);

                    startActivityForResult(intent, REQUEST_COMMENT);
                }
            }
        });
        listViewComments.setFocusable(false);

        // Overlay with zero alpha at first, so the bottom bar looks unchanged until onScrollChange
        // raises it.
        bgShawdow = new View(getActivity());
        bgShawdow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bgShawdow.setBackgroundColor(Color.BLACK); // 设置背景色
        bgShawdow.getBackground().setAlpha(0); // 设置填充透明度
        layout_bottom.addView(bgShawdow);

        // Must follow the view lookups, because onDestroyView unregisters through the manager
        // created here.
        registerBoradcastReceiver();

        // With an entry image, data loading is left to the animation's completion listener, not
        // initPresenter.
        if (imgURL != null && (imgURL.length() > 0)) {
            startAnimIn();
        }

    }

    /**
     * Shows the next pop-up entry unless the user turned pop-ups off under
     * Config.KEY_ISHIDE_BARRAGE. Example with 3 entries: shown at t, t+8 s and t+16 s; the fourth
     * call finds the index equal to the size and returns, which ends the chain.
     */
    private void initProductPopUp() {
        if (PreferencesUtils.getBoolean(getActivity(),Config.KEY_ISHIDE_BARRAGE)) {
            return;
        }
        // An entry older than the last one shown also stops the chain, so an entry already shown
        // is not repeated on later visits.
        if (currentPopUpDataList == null ||
                currentPopUpDataList.size() <= currentPopUpDataIndex ||
                currentPopUpDataList.get(currentPopUpDataIndex).createTime < currentPopUpDataCreateTime) {
            return;
        }
        currentPopUpData = currentPopUpDataList.get(currentPopUpDataIndex);
        showProductPopUp();
        currentPopUpDataIndex ++ ;
    }

    /**
     * Adds each id only when non-null, so the target screen sees missing keys rather than null
     * values.
     */
    private void gotoProductDetailActivity(Context context, String product_Id, String product_bn) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if (product_Id != null) {
            bundle.putString(KEY_PRODUCT_ID, product_Id);
        }
        if (product_bn != null) {
            bundle.putString(KEY_PRODUCT_BN, product_bn);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Persists the entry's create time with a synchronous commit before showing it. It then queues
     * the hide at 4 s and the next show at 8 s, and deletes the shown entry from the local store.
     */
    private void showProductPopUp() {
        currentPopUpDataCreateTime = currentPopUpData.createTime;
        if (editor == null) {
            editor = mSharedPreferences.edit();
        }
        editor.putLong(SHAREKEY, currentPopUpDataCreateTime);
        editor.commit();
        product_popup_layout.startAnimation(showAnimation);
        product_popup_layout.setVisibility(View.VISIBLE);
        product_popup_text.setText(currentPopUpData.note);
        ImageLoader.getInstance().displayImage(currentPopUpData.goodsImgUrl, product_popup_img);
        // The click reads currentPopUpData when tapped, so it opens whichever entry is current at
        // that moment.
        product_popup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BIUtils.collectEvent(mContext, "3.1.1.1.35.0");
                gotoProductDetailActivity(mContext, currentPopUpData.productId, null);
            }
        });
        if (myHandler != null) {
            myHandler.sendEmptyMessageDelayed(HIDE_PRODUCT_POPUP, 4000);
            myHandler.sendEmptyMessageDelayed(SHOW_PRODUCT_POPUP, 8000);
        }
        
        // A failing delete is printed and ignored; the pop-up stays on screen.
        try {
        	DBProductPopUpManager.deleteProductPopUp(mContext, currentPopUpData.orderId, currentPopUpData.productId);
        } catch (Exception e) {
        	 e.printStackTrace();
        }

    }

    /**
     * Leaving the screen drops every pending message and runnable on myHandler, including the
     * pop-up chain and the tariff height steps. It then hides the pop-up at once.
     */
    @Override
    public void onPause() {
        super.onPause();
        myHandler.removeCallbacksAndMessages(null);
        myHandler.sendEmptyMessage(HIDE_PRODUCT_POPUP);

    }
    /**
     * Swaps ViewPager's private mScroller field through reflection for a FixedSpeedScroller with
     * the given duration, so 0 makes setCurrentItem jump. A new scroller is installed on each
     * call. If reflection fails the error is logged and the pager keeps its old scroller.
     */
    private void setPraiseListViewPager(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager_product_detail_like.getContext(),
                    new AccelerateInterpolator());
            field.set(viewpager_product_detail_like, scroller);
            scroller.setmDuration(duration);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Scroller whose every scroll uses mDuration, whatever duration the pager asks for.
     */
    public class FixedSpeedScroller extends Scroller {

        private int mDuration = DURATION_TIME;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Takes effect from the next scroll started on this instance.
         */
        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

    boolean isCancelled = false;
    private int currentItem = 0;
    private List<View> views, dotViewsList;
    BrowsingProductListAdapter browsingProductListAdapter;
    ArrayList<GlobalGoodsDetail> browsingData;
    ImageView browsing_toggle;
    TextView browsing_toggle_txt;
    ListView browsing_list;
    RelativeLayout browsing_layout;
    LinearLayout layout_comments_content;
    LinearLayout layout_praise;
    private View btnGoTop;
    LinearLayout layout_tips_content;
    LinearLayout seckillLayout;
    RelativeLayout layout_desceiption;
    TextView seckillTxt;
    View title_bar_bottom_line;
    private RelativeLayout layout_bottom;
    SimpleSlidingMenu simpleSlidingMenu;

    /**
     * The menu state is passed to the drag layout. The arrow and the label swap, and blankView
     * covers the page while the menu is open.
     */
    @Override
    public void statusChanged(boolean isOpen) {
        swipe.setSlidingIsOpen(isOpen);
        if (isOpen) {
            browsing_toggle.setImageResource(R.drawable.detail_browsing_arrow_new_open);
            browsing_toggle_txt.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        } else {
            browsing_toggle.setImageResource(R.drawable.detail_browsing_arrow_new_close);
            browsing_toggle_txt.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
    }


    /**
     * Loops the related-products pager at its ends. isAutoPlay is set when the pager settles after
     * a drag (state 2) and cleared when a drag starts (state 1).
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // On idle (state 0) after a drag that did not settle, for example a swipe past the
            // last page of 3, the pager jumps from the last page to page 0, or from page 0 to the
            // last page.
            switch (arg0) {
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:
                    isAutoPlay = true;
                    break;
                case 0:// 静止状态
                    if (lovesViewPager.getCurrentItem() == lovesViewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        lovesViewPager.setCurrentItem(0);
                    } else if (lovesViewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        lovesViewPager.setCurrentItem(lovesViewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * The dot at the selected index gets the selected drawable and all others the unselected
         * one. This relies on the dots list matching the pages one to one.
         */
        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i1 = 0; i1 < dotViewsList.size(); i1++) {
                if (i1 == pos) {
                    ((View) dotViewsList.get(pos)).setBackgroundResource(R.drawable.open_store_select);
                } else {
                    ((View) dotViewsList.get(i1)).setBackgroundResource(R.drawable.open_store_noselect);
                }
            }
        }
    }

    /**
     * Fills the dialog header. The price strings are parsed separately, and an unparsable or null
     * string stays -1. Example: p "99.00" and pPay "79.00" differ, so "¥79.00" is shown; when they
     * are equal, p is shown.
     */
    void initProductSpecInfo(ProductSpec productSpec, View view) {
        try {
        ImageView iv_product_image = (ImageView) view.findViewById(R.id.iv_product_image);
        TextView tv_tv_product_name = (TextView) view.findViewById(R.id.tv_tv_product_name);
        TextView tv_tv_product_price = (TextView) view.findViewById(R.id.tv_tv_product_price);

        ImageLoader.getInstance().displayImage(productSpec.image, iv_product_image,MyApplication.getInstance().getOption(R.drawable.default_product));
        tv_tv_product_name.setText(productSpec.name);
        // -1 marks a price that could not be parsed, so the branches below skip it.
        double p = -1;
        double pPay = -1;
        try {
        p = Double.parseDouble(""+productSpec.p);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        try {
        pPay = Double.parseDouble(""+productSpec.pPay);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        if (p >=0 && pPay >= 0 && p != pPay) {
            tv_tv_product_price.setText(String.format("¥%s", productSpec.pPay));
        } else if (p >=0) {
            tv_tv_product_price.setText(String.format("¥%s", productSpec.p));
        } else if (pPay >=0) {
            tv_tv_product_price.setText(String.format("¥%s", productSpec.pPay));
        }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Target height for the tariff label, -1 until the first tap measures it.
     */
    int tvTariffLabelHeight = -1;
    /**
     * Grows the label by a tenth of the target every 1 ms until it reaches the target. Example: a
     * target of 300 px grows in steps of 30, about ten steps. The last step is clamped to the
     * target.
     */
    Runnable showtvTariffLabelRunnable = new Runnable() {
        @Override
        public void run() {
            if(tv_tariff_label != null && tv_tariff_label.getHeight() < tvTariffLabelHeight) {
                int h = tv_tariff_label.getHeight() + tvTariffLabelHeight / 10;
                if(h > tvTariffLabelHeight){
                    tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(tv_tariff_label.getWidth(), tvTariffLabelHeight));
                }else{
                    tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(tv_tariff_label.getWidth(), h));
                }
                myHandler.postDelayed(this, 1);
            }
        }
    };

    /**
     * Shrinks the label by a tenth of the target per step, clamping at zero, and stops once the
     * height is no longer positive.
     */
    Runnable hidetvTariffLabelRunnable = new Runnable() {

        @Override
        public void run() {
            if(tv_tariff_label != null && tv_tariff_label.getHeight() > 0) {
                int h = tv_tariff_label.getHeight() - tvTariffLabelHeight / 10;
                if(h <= 0){
                    tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(tv_tariff_label.getWidth(), 0));
                }else{
                    tv_tariff_label.setLayoutParams(new RelativeLayout.LayoutParams(tv_tariff_label.getWidth(), h));
                }
                myHandler.postDelayed(this, 1);
            }
        }

    };

    /**
     * Lets the host read and set the browsing-history menu state.
     */
    public boolean getSlidingmenuStatus(){
        return simpleSlidingMenu.getToggleStatus();
    }

    public void setSlidingmenuStatus(boolean status){
        if(status)
            simpleSlidingMenu.openMenu();
        else
            simpleSlidingMenu.closeMenu();
    }

    /**
     * Only stores the HTML. The bottom pager is built from it on the next drag to the bottom page.
     */
    @Override
    public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {
        if (!Utils.isNull(productDetail))
            webInfo = productDetail.data.info;
    }

    /**
     * A description failure replaces the page with the empty view and its refresh button.
     */
    @Override
    public void onLoadProductDescGetFailure(String result) {
        try {
            stopAnimation();
            showEnmpty(result, R.drawable.empty_nodata, true);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * Related products are laid out into pages.
     */
    @Override
    public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {
        initLovesViewPager(favoriteProduct);
    }

    /**
     * A failed load hides the related-products block and its divider.
     */
    @Override
    public void onLoadProductFavGetFailure(String result) {
        loves_parent_layout.setVisibility(View.GONE);
        line_loves_top.setVisibility(View.GONE);
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {

    }

    @Override
    public void onBuyNowFail(String msg) {

    }

    /**
     * Whether the reply bar's button submits text or closes the bar.
     */
    private enum  CommitState {
        STATE_COMMIT, STATE_CANCEL
    }
    private  CommitState commitState = CommitState.STATE_CANCEL;
    private String topicIds = "";

    /**
     * Keeps the reply button in step with the text. Empty text switches to cancel ("取消"). The
     * first character switches to submit ("提交"); later characters skip the switch because the
     * label already reads submit.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = etCommentsText.getText().toString();
            if (Utils.isNull(text)) {
                commitState = CommitState.STATE_CANCEL;
                tvCommentsCommit.setText("取消");
            } else {
                if (!"提交".equals(tvCommentsCommit.getText().toString())) {
                    commitState = CommitState.STATE_COMMIT;
                    tvCommentsCommit.setText("提交");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Opens the reply bar for one comment. The hint uses the nickname, cut to 11 characters plus
     * "..." (a 14-character name shows its first 11), or an anonymous label when there is none.
     * Focus, the watcher and the keyboard come up together.
     */
    private void initReplyView(Comments.Data2 item) {

        bottomLayout.setVisibility(View.VISIBLE);
        tvCommentsCommit.setText("取消");
        if (item.nickName == null){
            etCommentsText.setHint("回复"+" "+"匿名用户");
        }else{
            String name = item.nickName;
            if (name.length() > 11) {
                name = name.substring(0, 11)+"...";
            }
            etCommentsText.setHint("回复"+" "+name);
        }

        etCommentsText.requestFocus();
        // Each open adds the watcher again; removeBottomLayout removes it, so only one watcher is
        // attached at a time.
        etCommentsText.addTextChangedListener(watcher);

        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        final String goodId = item.goodsId;
        final String commentId = item.commentId;
        final String productId = item.productId;

        // Submit trims the text, refuses empty input with a toast, asks for login, then sends the
        // reply with the comment's goods and comment ids. Cancel closes the bar.
        tvCommentsCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commitState == CommitState.STATE_COMMIT) {
                    String commentsText = etCommentsText
                            .getText().toString().trim();
                    if (commentsText == null || ("").equals(commentsText)) {
                        showToast(R.string.comments_is_null);
                    } else {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            sendReplyComment(etCommentsText
                                    .getText().toString().trim(), goodId, commentId);
                        }
                    }
                } else if (commitState == CommitState.STATE_CANCEL) {
                    removeBottomLayout();
                }
            }
        });

    }
    @Override
    public void clickItemDel(Comments.Data2 item) {

    }

    @Override
    public void clickItemReply(Comments.Data2 item) {
        initReplyView(item);
    }

    /**
     * Sends nothing without a comment id. topicIds is passed as held by the field.
     */
    public void sendReplyComment(String content, String goodsId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            showProgress(false, "");
            new ReplyCommentsPresenter(this).replyComments(content, commentId, goodsId, topicIds);
        }
    }

    /**
     * Sends nothing without a comment id. No progress is shown for a praise, unlike the cancel
     * path.
     */
    private void sendClickPraise(String goodsId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            new ClickPraisePresenter(this).clickPraise(commentId, goodsId);
        }
    }

    /**
     * Cancelling uses the comment's memberId together with the comment id.
     */
    private void sendCancelClickPraise(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {

            showProgress(false, "");
            new ClickPraisePresenter(this).cancelClickPraise(commentId, memberId);
        }
    }


    /**
     * Undoes initReplyView. The text is cleared while the watcher is still attached, so the
     * watcher puts the state back to cancel before it is removed. Then the keyboard is hidden and
     * the bar closed.
     */
    private void removeBottomLayout() {
        tvCommentsCommit.setOnClickListener(null);
        etCommentsText.setText("");
        etCommentsText.removeTextChangedListener(watcher);
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles by the comment's own flag. Adding uses the fragment's goodsId; cancelling uses the
     * comment's memberId.
     */
    @Override
    public void clickItemPraise(Comments.Data2 item) {
        if (item.isPraise) {
            sendCancelClickPraise(item.memberId, item.commentId);
        } else {
            sendClickPraise(goodsId, item.commentId);
        }
    }

    /**
     * System-wide ACTION_COMMENTS broadcast without a product id, unlike the one sent from
     * onActivityResult.
     */
    private void sendAction() {
        Intent intent = new Intent(ACTION_COMMENTS);
        getActivity().sendBroadcast(intent);
    }
    /**
     * Announces the new reply, redraws the list, confirms and closes the reply bar.
     */
    @Override
    public void replyCommentsSuccess(ReplyCommentsBean repBean) {
        sendAction();
        commentAdapter.notifyDataSetChanged();
        hideProgress();
        showToast(R.string.comments_send_success);
        removeBottomLayout();
    }

    /**
     * The bar is closed on failure too, so the typed text is lost.
     */
    @Override
    public void replyCommentsFiald(String result) {
        hideProgress();
        showToast(result);
        removeBottomLayout();
    }

    /**
     * Applies the server's answer locally without reloading. The comment whose id matches is
     * updated: its count goes up by one and its flag is set when hasPraise is true, and the
     * reverse otherwise. Comments without an id are skipped.
     */
    @Override
    public void clickPraiseSuccess(CommentsPraiseBean commentsPraiseBean) {

        hideProgress();
        // The comment id from the server is compared as a string against each comment's id.
        if (commentsPraiseBean.data.hasPraise) {
            for (Comments.Data2 c : data.comments) {
                if (c.commentId==null) continue;
                if (c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise ++;
                    c.isPraise = true;

                }
            }
        } else {
            for (Comments.Data2 c : data.comments) {
                if (c.commentId==null) continue;
                if (c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise--;
                    c.isPraise = false;
                }
            }
        }
        commentAdapter.setData(data.comments);
        commentAdapter.notifyDataSetChanged();
        commentAdapter.setIsPariseingForFalse();
    }

    @Override
    public void clickPraiseFiald(String result) {
        hideProgress();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.setIsPariseingForFalse();

    }

    /**
     * Raises the shadow over the bottom bar as the top scroll view moves.
     */
    @Override
    public void onScrollChange(int alphaBg){
        bgShawdow.getBackground().setAlpha(alphaBg);
    }

    /**
     * Asks for login first. With a null praise flag nothing is sent. Otherwise a cancel posts
     * {"productId": id} with position 0, or an add posts the product id. Results arrive in
     * cancelSuccess, addPraiseSuccess or their failure callbacks.
     */
    void praise() {
        if (!UserInfoManager.getInstance().isLogin()) {
            Intent intentlogin = new Intent(mContext, LoginActivity.class);
            intentlogin.putExtra("requestCode", 102);
            mContext.startActivity(intentlogin);
        } else {
            if (!Utils.isNull(data.isPraise)) {
                if (data.isPraise) {
                    JsonObject js = new JsonObject();
                    js.addProperty("productId", data.productId);
                    cancelPraisePresenter.cancelPraise(js.toString(), 0);
                } else {
                    BIUtils.collectEvent(getActivity(), "3.1.1.1.4." + data.productId);
                    addPraisePresenter.addPraise(data.productId);
                }
            }
        }
    }
    /**
     * Opens the comment editor for REQUEST_COMMENT, with the goods and product ids, the image and
     * the name. Returning reloads the page through onActivityResult.
     */
    void comments() {
        if (!UserInfoManager.getInstance().isLogin()) {
            Intent intentlogin = new Intent(mContext, LoginActivity.class);
            intentlogin.putExtra("requestCode", 102);
            startActivity(intentlogin);
        } else {
            BIUtils.collectEvent(getActivity(), "3.1.1.1.33."+data.productId);
            Intent intent = new Intent(mContext, NewCommentsActivity.class);
            intent.putExtra("goodsId", "" + data.goodsId);
            intent.putExtra("productId", "" + data.productId);
            intent.putExtra("GOODS_IMAGE", data.goodsImageUrl);
            intent.putExtra("GOODS_NAME", data.goodsName);
            intent.putExtra("GOODS_TITLE", "评论");
            Bundle b = new Bundle();
            b.putSerializable("good_topic", data.topics);
            intent.putExtra("bundle", b);
            startActivityForResult(intent, REQUEST_COMMENT);
        }
    }
    /**
     * Menu chosen from the pull gesture of the top scroll view. Cart, search and home open their
     * screens; comments, praise and share reuse the same handlers as the buttons.
     */
    @Override
    public void onSelectitem(CustScrollView.SelectType item) {
        switch (item) {
            case Cart:
                startActivity(new Intent(getActivity(), CartActivity.class));// 购物车
                break;
            case Comments: // 评论
                comments();
                break;
            case Praise: // 点赞

                praise();
                break;
            case Search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);

                break;
            case Main:
                toMainPage();
                break;
            case Share:
                uMengShare();
                break;
            case UserCenter:
                // The user-centre entry casts the host to BaseFragmentActivity, so any other host
                // throws here.
                BaseFragmentActivity base = (BaseFragmentActivity) getActivity();
                base.toUserPage();
                break;
            default:
                break;
        }
    }

    /**
     * Slides the view up by its own height over DURATION_TIME. If the animation is cancelled, show
     * is started instead.
     */
    private void hide(final View view) {
        ViewPropertyAnimator animatorHide =
                view.animate().translationY(-view.getHeight()).setInterpolator(INTERPOLATOR).setDuration(DURATION_TIME);
        animatorHide.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            // A cancel reverses the motion, so an interrupted hide ends with the view back in
            // place.
            @Override
            public void onAnimationCancel(Animator animator) {
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorHide.start();
    }

    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Slides the view back to its original position. A cancel starts hide, the mirror of hide's
     * own listener.
     */
    private void show(final View view) {
        ViewPropertyAnimator animatorShow =
                view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(DURATION_TIME);
        animatorShow.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorShow.start();
    }

    /**
     * State pager adapter over a list the fragment owns. It shows the list in order and reports
     * its current size.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
