/*
 * Holds one shared instance that sends cart events to in-app listeners as local broadcasts and
 * keeps the total from the latest cart update. Callers get it through getInstance, pass each new
 * cart to sendUpdateCartBroadCast before reading getCartCount, and use the init and clear methods
 * to signal those states. Each intent carries only an action string and no extras, so a receiver
 * gets no count from the intent itself.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;

public class CartManager {
    private static CartManager mCartManager;
    private LocalBroadcastManager lbm;
    private int mTotalType;

    /**
     * The instance is created on the first call, and later calls ignore ctx, so the context passed
     * first decides which broadcast manager is used.
     */
    public static CartManager getInstance(Context ctx) {
        if (null == mCartManager) {
            mCartManager = new CartManager(ctx);
        }
        return mCartManager;
    }

    private CartManager(Context ctx) {
        try {
            if (null != ctx) {
                // The application context is used so that the long-lived singleton does not keep
                // the caller's context.
                lbm = LocalBroadcastManager.getInstance(ctx.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendUpdateCartBroadCast(@NonNull SimplenessCart cart) {
        // The total is stored before the broadcast goes out, so a receiver that calls getCartCount
        // while handling it already sees the new value.
        mTotalType = cart.data.totalType;
        Intent intent = new Intent("action_get_cart");
        lbm.sendBroadcast(intent);
    }

    public void sendInitCartBroadCast() {
        Intent intent = new Intent("action_init_cart");
        lbm.sendBroadcast(intent);
    }

    /**
     * Returns 0 until an update has been sent, because the field keeps its default until then.
     */
    public int getCartCount() {
        return mTotalType;
    }

    public void sendClearCartBroadCast() {
        Intent intent = new Intent("action_get_cart_empty");
        lbm.sendBroadcast(intent);
    }
}
