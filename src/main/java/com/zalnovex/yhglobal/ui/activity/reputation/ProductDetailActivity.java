/*
 * Shows one product and a paged list of reviews for it, with the product drawn as two identical
 * cards: one inside the list header and one floating above the list. initData asks the presenter
 * for the product; its success callback resets pageNo to 1, requests the first review page and
 * binds the product to both cards. Pull-down, load-more and failure callbacks share pageNo, which
 * a failed later page steps back. The scroll listener slides the floating card in or out on flings
 * once the header has moved up, and removes it when the header is back at the top.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.AddCartManager;
import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.presenter.RProductDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.ReputationAdapter;
import com.zalnovex.yhglobal.ui.iview.IRProductDetailView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.PauseOnScrollListener;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.reputation.ImageHorizontalLinearLayout;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductDetailActivity extends BaseActivity implements IRProductDetailView,
        PullToRefreshBase.OnRefreshListener2<AutoLoadListView>, AutoLoadListView.loadMoreListener {

    /**
     * Intent extra key that initData reads the product id from; the value is a String and is
     * passed unchanged to both presenter requests.
     */
    public static final String DATA_FOR_PRODUCT_ID = "product_id";

    private RProductDetailPresenter mRProductDetailPresenter;

    private ReputationAdapter adapter;
    /**
     * Built once in setAnimation; both last ANIMATION_TIME ms and slide the floating card by its
     * own height.
     */
    private TranslateAnimation mShowAction, mHiddenAction;
    /**
     * Together with mLastTime, blocks new fling handling while a show or hide animation is still
     * inside its ANIMATION_TIME window.
     */
    private boolean isScrolling = false;
    /**
     * Tracks whether the floating card was last shown or hidden, so a fling in the same direction
     * twice does not restart the animation.
     */
    private boolean isShow = true;
    private static final int ANIMATION_TIME = 500;

    private Context mContext;
    private View headerView;
    private View viewReputationGang, viewProduct, viewHeaderProduct;
    private LinearLayout viewImageHorizontal;
    private AutoLoadListView listReputation;
    private PullToRefreshAutoLoadListView praList;

    private ImageView ivProductImg, ivHeaderProductImg;
    private TextView tvProductName, tvHeaderProductName;
    private TextView tvProductPrice, tvHeaderProductPrice;
    private TextView tvProductCrossedPrice, tvHeaderProductCrossedPrice;
    private ImageView ivProductCart, ivHeaderProductCart;

    /**
     * Page number of the last review request: 1 after a refresh or product load, raised by
     * onLoadMore, and lowered again when that page fails.
     */
    private int pageNo;
    private boolean hasNextPage;
    private String productId;

    /**
     * mLastY is the estimated scroll offset when a touch scroll starts and y is the offset when it
     * turns into a fling; their difference decides the slide direction.
     */
    private float mLastY = 0;
    private float y = 0;
    /**
     * mLastTime is the time until which flings are ignored (fling time plus ANIMATION_TIME); time
     * is the current fling's timestamp.
     */
    private long mLastTime = 0;
    private long time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already non-null if the base class runs initView
        // during that call, which inflates the header with it.
        mContext = this;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it calls mRProductDetailPresenter, which only
        // initPresenter creates.
        initData();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reputation_product_detail);
        BIUtils.collectPage(this, "2.15", "comment.goods");
    }

    @Override
    public void initView() {
        setTitle("单品详情", R.drawable.ic_back_grey, R.color.white, R.color.color_3);

        // The header is inflated without a parent and looked up by the same ids as the floating
        // card, so each card's views come from their own root.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.list_header_view_product_detail, null);
        viewReputationGang = (View) headerView.findViewById(R.id.view_reputation_gang);
        viewImageHorizontal = (LinearLayout) headerView.findViewById(R.id.view_image_horizontal);

        // These activity lookups run before headerView is added to the list, so they can only
        // match the layout's floating card and not the header copy.
        viewProduct = (View) findViewById(R.id.view_product);
        ivProductImg = (ImageView) findViewById(R.id.iv_product_img);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvProductCrossedPrice = (TextView) findViewById(R.id.tv_product_crossed_price);
        ivProductCart = (ImageView) findViewById(R.id.iv_product_cart);

        viewHeaderProduct = (View) headerView.findViewById(R.id.view_product);
        ivHeaderProductImg = (ImageView) headerView.findViewById(R.id.iv_product_img);
        tvHeaderProductName = (TextView) headerView.findViewById(R.id.tv_product_name);
        tvHeaderProductPrice = (TextView) headerView.findViewById(R.id.tv_product_price);
        tvHeaderProductCrossedPrice = (TextView) headerView.findViewById(R.id.tv_product_crossed_price);
        ivHeaderProductCart = (ImageView) headerView.findViewById(R.id.iv_product_cart);

        praList = (PullToRefreshAutoLoadListView) findViewById(R.id.list_reputation);
        listReputation = praList.getRefreshableView();
        // Only pull-from-start is enabled, which is why onPullUpToRefresh is left empty; paging
        // comes from the list's auto load-more calling onLoadMore.
        praList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        praList.setScrollingWhileRefreshingEnabled(false);
        praList.setOnRefreshListener(this);
        listReputation.enableAutoLoadMore(mContext, this);
        listReputation.addHeaderView(headerView);
        adapter = new ReputationAdapter(mContext, this);
        // The adapter's own product view is turned off; the product is shown by the two cards
        // bound in setData.
        adapter.showProductView(false);
        listReputation.setAdapter(adapter);

        // setFlags replaces every paint flag with the strike-through flag alone, so anti-aliasing
        // has to be switched back on in the next call.
        tvProductCrossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvProductCrossedPrice.getPaint().setAntiAlias(true);
        tvHeaderProductCrossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvHeaderProductCrossedPrice.getPaint().setAntiAlias(true);

        setAnimation();

        listReputation.setOnScrollListener(new PauseOnScrollListener(Fresco.getImagePipeline(), false, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // Records where the finger-driven scroll began; the fling branch below
                        // measures its distance from this value.
                        mLastY = getScrollY();
                        break;

                    case SCROLL_STATE_FLING:
                        time = System.currentTimeMillis();
                        // While an animation started less than ANIMATION_TIME ms ago is running,
                        // mLastTime is still ahead of now and the fling is ignored.
                        if (isScrolling && mLastTime > time) {
                            return;
                        }

                        y = getScrollY();
                        // A change of more than 100 px is needed either way, and only while the
                        // header has moved above the list top. Example: mLastY 640, y 500 gives
                        // -140, so the card is shown if it was hidden.
                        if (y - mLastY < -100 && headerView.getTop() < 0) { // 向上滚动，显示布局
                            if (!isShow) {
                                showOrderLayout();
                                isShow = true;
                                isScrolling = true;
                                mLastTime = time + ANIMATION_TIME;
                            }
                        } else if (y - mLastY > 100 && headerView.getTop() < 0) {// 向下滚动，隐藏布局
                            try {
                                // Hides only when the visible rows are fewer than the adapter's
                                // count, so a list that fits on screen never hides the card; any
                                // exception here is logged and the fling is dropped.
                                if (isShow && listReputation.getLastVisiblePosition() - listReputation.getFirstVisiblePosition() + 1 < adapter.getCount()) {
                                    hideOrderLayout();
                                    isShow = false;
                                    isScrolling = true;
                                    mLastTime = time + ANIMATION_TIME;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                BBGLogUtil.error(e);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the header is fully back at the top its own product card is visible, so the
                // floating copy is removed at once, with no animation.
                if (headerView.getTop() >= 0) {
                    viewProduct.clearAnimation();
                    viewProduct.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Estimates the scroll offset in pixels by treating every row as tall as the first visible
     * one. Example: first visible position 3, row top -40, height 200 gives 40 + 600 = 640.
     * Returns 0 while the list has no children.
     */
    private int getScrollY() {
        View c = listReputation.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listReputation.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Starts the slide only when the card is not already visible, then makes it visible
     * immediately.
     */
    private void showOrderLayout() {
        if (viewProduct.getVisibility() != View.VISIBLE) {
            viewProduct.startAnimation(mShowAction);
            viewProduct.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showOrderLayout: does nothing if the card is already GONE, so a repeated hide
     * starts no animation.
     */
    private void hideOrderLayout() {
        if (viewProduct.getVisibility() != View.GONE) {
            viewProduct.startAnimation(mHiddenAction);
            viewProduct.setVisibility(View.GONE);
        }
    }

    private void setAnimation() {
        // Moves from -1.0 of its own height to 0, so the card slides down from above into place.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(ANIMATION_TIME);

        // Moves from 0 to -1.0 of its own height, so the card slides up out of view.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, even if this hook runs again.
        if (mRProductDetailPresenter == null) mRProductDetailPresenter = new RProductDetailPresenter(this);
    }

    /**
     * 初次加载数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or the extra, productId stays null and is still passed on to the
            // presenter.
            productId = intent.getStringExtra(DATA_FOR_PRODUCT_ID);
        }
        // This progress indicator stays up through the product request and is hidden by either the
        // product failure or a review list callback.
        showProgress(false, null);
        mRProductDetailPresenter.getProductDetail(productId);
    }

    /**
     * 数据加载成功，刷新页面
     */
    private void setData(final ProductDetailBean productDetail) {
        // With no product data nothing is bound, and the header cards and image strip keep their
        // layout defaults.
        if (productDetail == null || productDetail.data == null) return;
        if (productDetail.data.ProductVo != null) {
            getTitleBar().setTitleBar(productDetail.data.ProductVo.productName);
            tvProductName.setText(productDetail.data.ProductVo.productName);
            tvHeaderProductName.setText(productDetail.data.ProductVo.productName);

            ImageLoader.getInstance().displayImage(productDetail.data.ProductVo.productImages, ivProductImg, MyApplication.getInstance().getRoundedOption(R.drawable.ic_product_default));
            ImageLoader.getInstance().displayImage(productDetail.data.ProductVo.productImages, ivHeaderProductImg, MyApplication.getInstance().getRoundedOption(R.drawable.ic_product_default));

            // Both prices start empty: a missing or non-numeric value makes Long.parseLong throw,
            // the exception is printed, and the empty string remains.
            String crossPrice = "", unCrossPrice = "";
            try {
                crossPrice = FormatUtil.changeF2Y(Long.parseLong(productDetail.data.ProductVo.crossPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                unCrossPrice = FormatUtil.changeF2Y(Long.parseLong(productDetail.data.ProductVo.uncrossPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The current price is always set, so a failed parse shows a bare "¥".
            tvProductPrice.setText(String.format("¥%s", unCrossPrice));
            tvHeaderProductPrice.setText(String.format("¥%s", unCrossPrice));

            // An empty crossed price uses INVISIBLE rather than GONE, so the price row keeps its
            // width in both cards.
            if (crossPrice != null && !"".equals(crossPrice)) {
                tvProductCrossedPrice.setVisibility(View.VISIBLE);
                tvProductCrossedPrice.setText(String.format("¥%s", crossPrice));
                tvHeaderProductCrossedPrice.setVisibility(View.VISIBLE);
                tvHeaderProductCrossedPrice.setText(String.format("¥%s", crossPrice));
            } else {
                tvProductCrossedPrice.setVisibility(View.INVISIBLE);
                tvHeaderProductCrossedPrice.setVisibility(View.INVISIBLE);
            }

            // buyType "1", "2" or "3" shows a buy-now button that logs a type-specific event and
            // calls buyNow, "-1" hides the button, and any other value, including null, gives
            // add-to-cart.
            if ("1".equals(productDetail.data.ProductVo.buyType) || "2".equals(productDetail.data.ProductVo.buyType) || "3".equals(productDetail.data.ProductVo.buyType)) {
                ivProductCart.setImageResource(R.drawable.ic_reputation_buynow_pink);
                ivProductCart.setVisibility(View.VISIBLE);
                // The listeners read the final productDetail captured here, so they always act on
                // the product that was bound.
                ivProductCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.12." + productDetail.data.ProductVo.productId);
                        } else if ("2".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.16." + productDetail.data.ProductVo.productId);
                        } else if ("3".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.17." + productDetail.data.ProductVo.productId);
                        }
                        AddCartManager.getInstance().buyNow(mContext, productDetail.data.ProductVo.productId, null);
                    }
                });
                ivHeaderProductCart.setImageResource(R.drawable.ic_reputation_buynow_pink);
                ivHeaderProductCart.setVisibility(View.VISIBLE);
                ivHeaderProductCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.12." + productDetail.data.ProductVo.productId);
                        } else if ("2".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.16." + productDetail.data.ProductVo.productId);
                        } else if ("3".equals(productDetail.data.ProductVo.buyType)) {
                            BIUtils.collectEvent(mContext, "3.1.1.0.17." + productDetail.data.ProductVo.productId);
                        }
                        AddCartManager.getInstance().buyNow(mContext, productDetail.data.ProductVo.productId, null);
                    }
                });
            } else if ("-1".equals(productDetail.data.ProductVo.buyType)) {
                ivProductCart.setVisibility(View.INVISIBLE);
                ivHeaderProductCart.setVisibility(View.INVISIBLE);
            } else {
                ivProductCart.setImageResource(R.drawable.ic_reputation_cart_pink);
                ivProductCart.setVisibility(View.VISIBLE);
                ivProductCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BIUtils.collectEvent(mContext, "3.1.1.0.3." + productDetail.data.ProductVo.productId);
                        AddCartManager.getInstance().addToCart(mContext, productDetail.data.ProductVo.productId, null);
                    }
                });
                ivHeaderProductCart.setImageResource(R.drawable.ic_reputation_cart_pink);
                ivHeaderProductCart.setVisibility(View.VISIBLE);
                ivHeaderProductCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BIUtils.collectEvent(mContext, "3.1.1.0.3." + productDetail.data.ProductVo.productId);
                        AddCartManager.getInstance().addToCart(mContext, productDetail.data.ProductVo.productId, null);
                    }
                });
            }

            // Either card opens the product screen in the product package, passing the id under
            // "key_product_id" rather than DATA_FOR_PRODUCT_ID.
            viewProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "4.25.1.0.0." + productDetail.data.ProductVo.productId);
                    Intent intent = new Intent(mContext, com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity.class);
                    intent.putExtra("key_product_id", productDetail.data.ProductVo.productId);
                    startActivity(intent);
                }
            });

            viewHeaderProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BIUtils.collectEvent(mContext, "4.25.1.0.0." + productDetail.data.ProductVo.productId);
                    Intent intent = new Intent(mContext, com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity.class);
                    intent.putExtra("key_product_id", productDetail.data.ProductVo.productId);
                    startActivity(intent);
                }
            });
        }
        // The image strip is added as a new child of viewImageHorizontal; an empty or null list
        // hides the whole section instead.
        if (productDetail.data.joinImages != null && productDetail.data.joinImages.size() > 0) {
            viewReputationGang.setVisibility(View.VISIBLE);
            viewImageHorizontal.addView(new ImageHorizontalLinearLayout(mContext, productDetail.data.joinImages, productDetail.data.joinImages.size()));
        } else
            viewReputationGang.setVisibility(View.GONE);
    }

    /**
     * 数据加载成功，刷新页面
     */
    private void setReputationList(ReputationListBean reputationList) {
        if (reputationList == null) return;
        // Only the exact string "true" counts as having another page; any other value stops
        // load-more.
        hasNextPage = "true".equals(reputationList.data.hasNext);
        // Page 1 replaces the adapter's rows (refresh or first load), and a later page appends to
        // them.
        if (pageNo == 1)
            adapter.setDataList(reputationList.data.PublicPraiseVo);
        else
            adapter.addDataList(reputationList.data.PublicPraiseVo);
        adapter.notifyDataSetChanged();

        // Sets the list's load-more footer state: finished when there is no next page, ready for
        // more otherwise.
        if (!hasNextPage) onLoadMoreFinish();
        else onLoadMoreSuccessWithMore();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        // A refresh always starts again from page 1, and setReputationList replaces the rows when
        // that page arrives.
        pageNo = 1;
        mRProductDetailPresenter.getReputationList(productId, pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }

    @Override
    public void getProductDetailSuccess(ProductDetailBean productDetail) {
        // The review request goes out before the product is bound; the progress indicator shown in
        // initData is hidden when that review request returns.
        pageNo = 1;
        mRProductDetailPresenter.getReputationList(productId, pageNo);
        setData(productDetail);
    }

    @Override
    public void getProductDetailFail(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void getReputationListSuccess(ReputationListBean reputationList) {
        if (praList != null) {
            // Ends the pull-to-refresh spinner whether the result came from a refresh, the first
            // load or a load-more.
            praList.onRefreshComplete();
        }
        hideProgress();
        setReputationList(reputationList);
    }

    @Override
    public void getReputationListFail(String msg) {
        if (praList != null) {
            praList.onRefreshComplete();
        }
        hideProgress();
        // Only a failed load-more steps back, so the next onLoadMore asks for the same page again.
        // Example: page 3 fails, pageNo becomes 2, and the retry pre-increments it back to 3.
        if (pageNo > 1) {
            pageNo--;
            onLoadMoreFail();
        }
        showToast(msg);
    }

    @Override
    public void showNetError() {
        // A load-more that fails on the network ends here, not in the fail callback above.
        super.showNetError();
        // Uses the same rollback as the fail callback; a failed page 1 is left alone, so pageNo
        // never drops below 1 here.
        if (pageNo > 1) {
            pageNo--;
            onLoadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increments so the request and the later setReputationList both see the new page,
        // which is then appended.
        mRProductDetailPresenter.getReputationList(productId, ++pageNo);
    }

    @Override
    public void onLoadMoreFinish() {
        // These three callbacks only pass the outcome on to the list's load-more footer.
        listReputation.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        listReputation.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        listReputation.loadMoreOnSuccessWithMore();
    }
}
