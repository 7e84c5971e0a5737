/*
 * Singleton that acts as the view for a CartPresenter, turning add-to-cart and buy-now taps into
 * presenter requests and the replies into navigation, toasts and a caller callback. Each public
 * method checks login first, and two overloads also require the item to be on sale with positive
 * stock. Passing requests store the context and listener in shared fields and then ask the lazily
 * created presenter for quantity 1. The presenter reports back through onAdd2CartSuccess/Fail or
 * onBuyNowSuccess/Fail, which use whichever context and listener the most recent call stored.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * Describe:加入购物车Manager
 */
public class AddCartManager implements ICartView {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static AddCartManager mInstance;

    /**
     * Overwritten by every public call before any check, because the login redirect and every
     * later toast or activity start use it.
     */
    private Context mContext;

    /**
     * Built once by getCartPresenter with this manager as its view, then reused for every request.
     */
    private CartPresenter cartPresenter;

    public interface OnCallbackListener {
        void onCallback(boolean state, ResponseBean result);
    }

    /**
     * Stored only after the checks pass, so a call that returns early leaves the previous listener
     * in place.
     */
    private OnCallbackListener mOnCallbackListener;

    public static AddCartManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddCartManager();
        }
        return mInstance;
    }

    private AddCartManager() {

    }

    /**
     * Must run before any cartPresenter call, because the field stays null until the first request
     * that passes its checks.
     */
    private void getCartPresenter() {
        if (cartPresenter == null) {
            cartPresenter = new CartPresenter(this);
        }
    }

    /**
     * 加入购物车
     *
     * @param context
     * @param goodsId
     * @param callback
     */
    public void addToCart(Context context, String goodsId, String isMarketable, String storeCount, OnCallbackListener callback) {
        mContext = context;
        try {
            // A logged-out user is sent to the login screen and the call ends without invoking the
            // callback.
            if (!UserInfoManager.getInstance().isLogin()) {//未登录
                //登录
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            } else {
                // The item must be marked "1" or "true" and have a stock count above zero; for
                // example "true" with "0" shows the toast and returns. A non-numeric stock count
                // makes Integer.valueOf throw, and that exception is logged by the catch below.
                if (isMarketable == null ||
                        (!isMarketable.equals("1") && !isMarketable.equals("true")) ||
                        storeCount == null ||
                        Integer.valueOf(storeCount).intValue() <= 0) {//非在售状态或数量不大于0
                    Toast.makeText(mContext, R.string.count_or_marketable, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            mOnCallbackListener = callback;
            getCartPresenter();
            // The quantity is always 1, and the outcome comes back through onAdd2CartSuccess or
            // onAdd2CartFail.
            cartPresenter.add2Cart(goodsId, 1);
        } catch (Exception e) {
            // Any exception raised here is only logged, and the callback is not invoked.
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
    }

    /**
     * 加入购物车
     *
     * @param context
     * @param goodsId
     * @param callback
     */
    public void addToCart(Context context, String goodsId, OnCallbackListener callback) {
        // Same flow as the overload above, but it checks only login and skips the sale and stock
        // checks.
        mContext = context;

        try {
            if (!UserInfoManager.getInstance().isLogin()) {//未登录
                //登录
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }

            mOnCallbackListener = callback;
            getCartPresenter();
            cartPresenter.add2Cart(goodsId, 1);

        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
    }

    /**
     * buy now action
     *
     * @param context
     * @param goodsId
     * @param callback
     */
    public void buyNow(Context context, String goodsId, String isMarketable, String storeCount, OnCallbackListener callback) {
        mContext = context;

        try {
            //是否登录
            if (!UserInfoManager.getInstance().isLogin()) {
                //登录
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            } else {
                // Same sale and stock rule as addToCart; for example null isMarketable or stock
                // "-1" stops the purchase with a toast.
                if (isMarketable == null ||
                        (!isMarketable.equals("1") && !isMarketable.equals("true")) ||
                        storeCount == null ||
                        Integer.valueOf(storeCount).intValue() <= 0) {//非在售状态或数量不大于0
                    Toast.makeText(mContext, R.string.count_or_marketable, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            mOnCallbackListener = callback;

            getCartPresenter();

            // The outcome comes back through onBuyNowSuccess or onBuyNowFail.
            cartPresenter.buyNow(goodsId, 1);

        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }

    }

    /**
     * buy now action
     *
     * @param context
     * @param goodsId
     * @param callback
     */
    public void buyNow(Context context, String goodsId, OnCallbackListener callback) {
        // Buy-now without the sale and stock checks; only login is required.
        mContext = context;

        try {
            //是否登录
            if (!UserInfoManager.getInstance().isLogin()) {
                //登录
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            mOnCallbackListener = callback;

            getCartPresenter();

            cartPresenter.buyNow(goodsId, 1);

        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }

    }

    /**
     * The presenter's progress, toast, error and token hooks are empty here, so only the result
     * callbacks below produce any visible effect.
     */
    @Override
    public void showProgress(boolean isCancel, String content) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(int id) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showTMessage(String msg) {

    }

    @Override
    public void showParseError() {

    }

    @Override
    public void tokenInvalid() {

    }

    @Override
    public void onCartSuccess(Cart cart) {

    }

    @Override
    public void onCartFail(String msg) {

    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    @Override
    public void onBuyNowSuccess(ResponseBean responseBean) {
        // Opens the settlement screen in "direct" mode before the listener is told about the
        // success.
        Intent intent = new Intent(mContext, SettleActivity.class);
        intent.putExtra(SettleActivity.BUY_TYPE, "direct");
        mContext.startActivity(intent);

        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(true, responseBean);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        // On failure, the server message is shown and the listener gets false with a null result.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(false, null);
        }
    }

    @Override
    public void onAdd2CartSuccess(SimplenessCart simplenessCart) {
        try {
            // The new cart is broadcast through CartManager first; if that throws, the toast and
            // the callback are skipped and the error is only logged.
            CartManager.getInstance(mContext).sendUpdateCartBroadCast(simplenessCart);

            Toast.makeText(mContext, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
            if (mOnCallbackListener != null) {
                // The SimplenessCart is passed where a ResponseBean is expected, so callers
                // receive it as the result object.
                mOnCallbackListener.onCallback(true, simplenessCart);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onAdd2CartFail(String msg) {
        // On failure, the message is shown and the listener gets false with a null result.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(false, null);
        }
    }
}
