/*
 * Stand-in for the TalkingData order record (com.tendcloud.appcpa.Order).
 * Analytics service SDK, not served: it only holds the order and its items.
 */
package com.tendcloud.appcpa;

import java.util.ArrayList;
import java.util.List;

public class Order {
    private final String orderId;
    private final int total;
    private final String currencyType;
    private final List<String[]> items = new ArrayList<String[]>();

    private Order(String orderId, int total, String currencyType) {
        this.orderId = orderId;
        this.total = total;
        this.currencyType = currencyType;
    }

    public static Order createOrder(String orderId, int total, String currencyType) {
        return new Order(orderId, total, currencyType);
    }

    public Order addItem(String category, String name, int unitPrice, int amount) {
        items.add(new String[]{category, name, String.valueOf(unitPrice), String.valueOf(amount)});
        return this;
    }
}
