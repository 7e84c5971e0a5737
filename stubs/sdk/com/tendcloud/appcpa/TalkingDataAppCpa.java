/*
 * Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa.TalkingDataAppCpa).
 * Analytics service SDK, not served: events are accepted and sent nowhere.
 */
package com.tendcloud.appcpa;

/**
 * Every call is dropped, whereas the TalkingData SDK records these events and uploads them.
 */
public class TalkingDataAppCpa {
    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onViewItem(String itemId, String category, String name, int unitPrice) {
    }

    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType, String payType) {
    }
}
