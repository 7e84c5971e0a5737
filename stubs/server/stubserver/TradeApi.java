// Stand-in of the shop backend (stubs/server): a small working replacement of the server the app talks to, for runs and tests here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.ShopServer.m;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.str;

/**
 * Stand-in of the shop backend (stubs/server): cart, checkout, coupons, orders and their status, pay
 * info, after-sale, seckill, group buy, red packets, peach points, anhao codes. The payment step only
 * hands out a pay key: an order stays unpaid until {@link #markPaid} is called (a test's own call, in
 * place of the payment provider's notice); {@link #ship} plays the warehouse sending it.
 */
public class TradeApi {

    static final long FREE_FREIGHT = 19900, FREIGHT = 1000, TAX_FREE_LIMIT = 5000;
    static final long PAY_TIMEOUT = 30 * 60_000L, GROUP_TIME = 24 * 3600_000L;
    static final String[][] STATUS = {{"wait_pay", "待付款"}, {"paid", "待发货"}, {"finish_send_goods", "已发货"},
            {"ship_success", "已签收"}, {"trade_success", "交易成功"}, {"canceled", "已取消"}};

    static void register(ShopServer s) {
        s.on("trade.cart.add.new", c -> { addToCart(c, c.l("productId", 0), c.i("quantity", 1)); return simpleCart(c.store(), c.login()); });
        s.on("trade.cart.direct.add.new", TradeApi::buyNow);
        s.on("trade.cart.get.new", c -> cart(c, c.login()));
        s.on("trade.cart.simplecart.get.new", c -> simpleCart(c.store(), c.login()));
        s.on("trade.cart.check.new", c -> {
            Store.User u = c.login();
            java.util.Set<String> ids = CatalogApi.csv(c.s("productIds"));
            for (Long pid : u.cart.keySet()) u.cartSelected.put(pid, ids.contains(String.valueOf(pid)));
            return cart(c, u);
        });
        s.on("trade.cart.update.new", c -> {
            Store.User u = c.login();
            long pid = c.l("productId", 0);
            if (!u.cart.containsKey(pid)) throw new ShopServer.ApiError("购物车中没有该商品");
            int q = c.i("quantity", 1);
            Store.Product p = c.store().product(pid);
            if (q < 1) throw new ShopServer.ApiError("数量不能小于1");
            if (q > p.store) throw new ShopServer.ApiError("库存不足");
            u.cart.put(pid, q);
            return cart(c, u);
        });
        s.on("trade.cart.remove.new", c -> {
            Store.User u = c.login();
            for (String id : CatalogApi.csv(c.s("productIds"))) {
                u.cart.remove(Long.parseLong(id));
                u.cartSelected.remove(Long.parseLong(id));
            }
            return cart(c, u);
        });
        s.on("trade.cart.order.add.new", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            for (Store.OrderItem it : o.items) {
                Store.Product p = c.store().product(it.productId);
                if (p != null && p.store > 0) addToCart(c, it.productId, Math.min(it.num, p.store));
            }
            return orderDetail(c, o);
        });
        s.on("trade.checkout.get.new", c -> settle(c, buyType(c)));
        s.on("trade.address.select.new", c -> {
            Store.Address a = AccountApi.ownAddress(c, c.l("addrId", 0));
            c.login().selectedAddr = String.valueOf(a.addrId);
            return settle(c, buyType(c));
        });
        s.on("trade.coupon.get", TradeApi::couponsForCheckout);
        s.on("trade.coupon.use.new", c -> {
            Store.Coupon cp = c.store().coupons.get(c.s("code"));
            String bt = buyType(c);
            if (cp == null || cp.memberId != c.login().memberId || cp.status != 1) throw new ShopServer.ApiError("优惠券不可用");
            if (total(c.store(), items(c, c.login(), bt)) < cp.min) throw new ShopServer.ApiError("未满足优惠券使用条件");
            c.login().usedCoupon.put(bt, cp.code);
            return settle(c, bt);
        });
        s.on("trade.coupon.cancel.new", c -> { c.login().usedCoupon.remove(buyType(c)); return settle(c, buyType(c)); });
        s.on("trade.order.add", TradeApi::addOrder);
        s.on("trade.pay.method.get", c -> payMethods(c));
        s.on("trade.merge.pay.info.load", TradeApi::payInfo);
        s.on("trade.merge.pay", TradeApi::payKey);
        s.on("trade.order.list.get", TradeApi::orderList);
        s.on("trade.order.info.get", c -> orderDetail(c, ownOrder(c, c.l("orderId", 0))));
        s.on("trade.order.track.get", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            return m("orderId", o.orderId, "tracks", tracks(o));
        });
        s.on("trade.order.markship.success", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            if (!"finish_send_goods".equals(o.status)) throw new ShopServer.ApiError("订单当前状态不能确认收货");
            status(c.store(), o, "ship_success", "买家已确认收货");
            return orderDetail(c, o);
        });
        s.on("trade.shipsucess.mark", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            if ("finish_send_goods".equals(o.status)) status(c.store(), o, "ship_success", "买家已确认收货");
            return true;
        });
        s.on("trade.order.cancel", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            if (!"wait_pay".equals(o.status) && !"paid".equals(o.status)) throw new ShopServer.ApiError("订单当前状态不能取消");
            cancel(c.store(), o, c.s("cancelReason"));
            return orderDetail(c, o);
        });
        s.on("trade.order.delete", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            if (!allowDelete(o)) throw new ShopServer.ApiError("订单当前状态不能删除");
            o.deleted = true;
            return orderDetail(c, o);
        });
        s.on("trade.return.product.get", c -> returnable(c, ownOrder(c, c.l("orderId", 0))));
        s.on("trade.reverseapply.save", TradeApi::reverseSave);
        s.on("trade.reverseapply.all.get", c -> {
            List<Object> l = new ArrayList<>();
            for (Store.Reverse r : c.store().reverses.values()) if (r.memberId == c.login().memberId) l.add(0, reverseView(c, r, false));
            Map<String, Object> page = ShopServer.page(l, c.l("pageNo", 1), c.l("pageSize", 10));
            return m("data", page.get("data"), "pageNo", String.valueOf(page.get("pageNo")), "pageSize", String.valueOf(page.get("size")), "totalSize", l.size());
        });
        s.on("trade.reverseapply.one.get", c -> reverseView(c, ownReverse(c), true));
        s.on("trade.reverseapply.cancel", c -> {
            Store.Reverse r = ownReverse(c);
            if (r.status != 10) throw new ShopServer.ApiError("售后申请当前状态不能取消");
            r.status = 2;
            r.cancelReason = c.s("cancelReason");
            r.log.add(new Object[]{System.currentTimeMillis(), "买家取消了售后申请"});
            return true;
        });
        s.on("trade.reverseapply.logistices.load", c -> {
            Store.Reverse r = ownReverse(c);
            List<Object> companies = new ArrayList<>();
            String[] names = {"顺丰速运", "中通快递", "圆通速递"};
            for (int i = 0; i < names.length; i++) companies.add(m("expressCompanyId", String.valueOf(i + 1), "expressCompanyName", names[i]));
            return m("expressCompanyList", companies, "expressNo", r.expressNo, "expressCompanyName", r.expressCompanyName,
                    "receiveAddress", "广东省深圳市南山区退货仓1号", "receiveName", "售后部", "recevieMoble", "4000000000", "receiveZip", "518000");
        });
        s.on("trade.reverseapply.logistices.add", c -> {
            Store.Reverse r = ownReverse(c);
            if (r.status != 20) throw new ShopServer.ApiError("售后申请未审核通过，不能寄回");
            if (c.s("expressNo") == null || c.s("expressNo").trim().isEmpty()) throw new ShopServer.ApiError("请填写运单号");
            r.expressNo = c.s("expressNo").trim();
            r.expressCompanyName = c.s("expressCompanyName");
            r.log.add(new Object[]{System.currentTimeMillis(), "买家已寄回商品：" + r.expressCompanyName + " " + r.expressNo});
            return true;
        });
        s.on("seckill.product.get", TradeApi::seckillDetail);
        s.on("seckill.product.fast", TradeApi::seckillOrder);
        s.on("groupbuy.list", TradeApi::groupList);
        s.on("groupbuy.detail", c -> {
            Store.Group g = c.store().groups.get(c.s("fightGroupsId"));
            if (g == null && c.user != null) g = latestGroupOf(c.store(), c.user);
            return groupDetail(c, g);
        });
        s.on("groupbuy.fight", TradeApi::fight);
        s.on("groupbuy.mygroup", TradeApi::myGroups);
        s.on("trade.member.share.first", TradeApi::firstPacket);
        s.on("trade.share.paid", c -> {
            Store.Order o = ownOrder(c, c.l("orderId", 0));
            if (o.payStatus != 1) return null;
            return packet(c, "paid-" + o.orderId, "分享订单领红包");
        });
        s.on("peach.center", TradeApi::peachCenter);
        s.on("peach.chang.recode", TradeApi::peachRecode);
        s.on("peach.chang.detail", TradeApi::peachDetail);
        s.on("peach.chang", TradeApi::peachChange);
        s.on("peach.share", c -> {
            Store.User u = c.login();
            String key = c.s("type") + ":" + c.s("targetId");
            if (c.s("targetId") == null) throw new ShopServer.ApiError("分享内容不存在");
            if (!u.sharedTargets.contains(key)) {
                u.sharedTargets.add(key);
                peach(u, 10, "分享", "分享" + ("item".equals(c.s("type")) ? "商品" : "活动") + "获得桃子");
            }
            return true;
        });
        s.on("trade.member.coupon.get", TradeApi::myCoupons);
        s.on("cps.signal.input", c -> {
            Store.User u = c.login();
            String code = str(c.in("signalVo"), "signal");
            if (code == null || !c.store().anhaoCodes.containsKey(code.trim())) throw new ShopServer.ApiError("暗号不正确");
            if (u.anhao.contains(code.trim())) throw new ShopServer.ApiError("该暗号已使用");
            u.anhao.add(code.trim());
            Store.Coupon tpl = c.store().coupons.get(c.store().anhaoCodes.get(code.trim()));
            if (tpl != null) c.store().giveCoupon(tpl, u);
            return true;
        });
        s.on("cps.signal.get", c -> {
            List<Object> l = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (String code : c.login().anhao) {
                Store.Coupon tpl = c.store().coupons.get(c.store().anhaoCodes.get(code));
                List<Object> plans = tpl == null ? new ArrayList<>()
                        : Collections.singletonList(m("title", tpl.name, "shop", "自营", "discountType", 1, "discount", CatalogApi.yuan(tpl.amount)));
                l.add(m("code", code, "startDate", tpl == null ? now : tpl.start, "endDate", tpl == null ? now : tpl.end,
                        "valid", tpl != null && now < tpl.end, "plans", plans, "showDelInView", false));
            }
            return l;
        });
        s.on("cps.signal.del", c -> {
            String code = str(c.in("signalVo"), "signal");
            if (!c.login().anhao.remove(code)) throw new ShopServer.ApiError("暗号不存在");
            return true;
        });
    }

    // ---- cart ----

    static String buyType(ShopServer.Call c) { return "direct".equals(c.s("buyType")) ? "direct" : "normal"; }

    static void addToCart(ShopServer.Call c, long pid, int qty) {
        Store.User u = c.login();
        Store.Product p = c.store().product(pid);
        if (p == null) throw new ShopServer.ApiError("商品不存在");
        int now = u.cart.getOrDefault(pid, 0) + Math.max(1, qty);
        if (now > p.store) throw new ShopServer.ApiError("库存不足");
        u.cart.put(pid, now);
        u.cartSelected.put(pid, true);
    }

    static Object buyNow(ShopServer.Call c) {
        Store.User u = c.login();
        Store.Product p = c.store().product(c.l("productId", 0));
        if (p == null) throw new ShopServer.ApiError("商品不存在");
        if (p.store < Math.max(1, c.i("quantity", 1))) throw new ShopServer.ApiError("库存不足");
        u.direct = p.productId;
        u.directQty = Math.max(1, c.i("quantity", 1));
        u.usedCoupon.remove("direct");
        return true;
    }

    static Object simpleCart(Store st, Store.User u) {
        int qty = 0;
        long price = 0;
        for (Map.Entry<Long, Integer> e : u.cart.entrySet()) {
            qty += e.getValue();
            if (Boolean.TRUE.equals(u.cartSelected.get(e.getKey()))) price += st.product(e.getKey()).price * e.getValue();
        }
        return m("totalQuantity", qty, "totalType", u.cart.size(), "totalPrice", (int) price);
    }

    /** Lines of the coming order: selected cart lines, or the buy-now product (at the group price for a full group). */
    static List<Store.OrderItem> items(ShopServer.Call c, Store.User u, String buyType) {
        List<Store.OrderItem> l = new ArrayList<>();
        Store st = c.store();
        if ("direct".equals(buyType)) {
            if (u.direct == null) throw new ShopServer.ApiError("请重新选择商品");
            Store.Product p = st.product(u.direct);
            Store.OrderItem it = item(c, p, u.directQty);
            if (fullGroupOf(st, u, p.productId) != null) it.price = st.groupPrice;
            l.add(it);
        } else {
            for (Map.Entry<Long, Integer> e : u.cart.entrySet()) {
                Store.Product p = st.product(e.getKey());
                if (Boolean.TRUE.equals(u.cartSelected.get(e.getKey())) && p.store > 0) l.add(item(c, p, e.getValue()));
            }
        }
        return l;
    }

    static Store.OrderItem item(ShopServer.Call c, Store.Product p, int num) {
        Store.OrderItem it = new Store.OrderItem();
        it.productId = p.productId; it.goodsId = p.goodsId; it.price = p.price; it.crossed = p.crossed;
        it.num = num; it.name = p.name; it.spec = p.specText(); it.image = c.server.host() + p.image();
        return it;
    }

    static long total(Store st, List<Store.OrderItem> items) {
        long t = 0;
        for (Store.OrderItem it : items) t += it.price * it.num;
        return t;
    }

    static long tax(long total) {
        long t = Math.round(total * 0.119);
        return t <= TAX_FREE_LIMIT ? 0 : t;
    }

    static long freight(long total) { return total == 0 || total >= FREE_FREIGHT ? 0 : FREIGHT; }

    static Map<String, Object> cartProduct(ShopServer.Call c, Store.Product p, int qty, boolean selected) {
        return m("productId", p.productId, "goodsId", p.goodsId, "shopId", 1, "targetId", 0, "backCatId", Long.parseLong(p.catId),
                "productName", p.name, "productAd", p.explain, "productImage", c.server.host() + p.image(),
                "bargainPrice", p.price, "crossedPrice", p.crossed, "unCrossedPrice", p.price, "salePrice", (int) p.price,
                "price", (int) p.price, "weight", 0.5f, "stock", p.store, "limit", 99, "limitKind", 0, "quantity", qty,
                "selected", p.store <= 0 ? 3 : selected ? 1 : 0, "unit", "件", "barcode", p.barCode(), "bn", "BN" + p.productId,
                "addTime", System.currentTimeMillis(), "totalWeight", 0.5f * qty, "totalRealPrice", (int) (p.price * qty), "tariff", tax(p.price * qty),
                "idCheck", false, "buyType", 0, "sale", true, "favorite", false, "statusTip", p.store <= 0 ? "已售罄" : "",
                "productStatus", 100, "specList", p.specName == null ? new ArrayList<>()
                        : Collections.singletonList(m("specId", 1, "valueId", p.productId, "name", p.specName, "value", p.specValue)));
    }

    static Object cart(ShopServer.Call c, Store.User u) {
        Store st = c.store();
        List<Object> products = new ArrayList<>();
        int qty = 0, selectedCount = 0;
        for (Map.Entry<Long, Integer> e : u.cart.entrySet()) {
            Store.Product p = st.product(e.getKey());
            boolean sel = Boolean.TRUE.equals(u.cartSelected.get(e.getKey()));
            products.add(cartProduct(c, p, e.getValue(), sel));
            qty += e.getValue();
            if (sel && p.store > 0) selectedCount++;
        }
        List<Store.OrderItem> chosen = items(c, u, "normal");
        long total = total(st, chosen), tax = tax(total), freight = freight(total);
        int allSelected = !u.cart.isEmpty() && selectedCount == countInStock(st, u) ? 1 : 0;
        Map<String, Object> wh = m("warehouseId", "1", "warehouseName", "保税仓", "selected", allSelected, "tarrif", tax,
                "goodsTotalPrice", total, "tarrifPrompt", tax == 0 ? "税费≤50元，免征" : "", "maxAmountPrompt", "",
                "isVisibility", true, "scoreOut", false, "products", products);
        List<Object> groups = new ArrayList<>();
        if (!products.isEmpty()) {
            groups.add(m("shopId", 1, "selected", allSelected, "totalPrice", total, "totalFreight", freight, "shopType", 1,
                    "shopName", "自营", "totalRealPrice", total + tax + freight, "totalPmt", 0L, "productWeight", 0.5f,
                    "tipStatus", "", "promotions", new ArrayList<>(), "gifts", new ArrayList<>(), "warehouses", Collections.singletonList(wh),
                    "totalTariff", tax, "selectedDelivery", m("id", 1L, "title", "快递", "description", "满199元包邮")));
        }
        return m("lastModify", System.currentTimeMillis(), "selected", allSelected, "totalRealPrice", total + tax + freight,
                "totalQuantity", qty, "totalTariff", (int) tax, "productWeight", 0.5f, "totalPmt", 0, "exceedLimit", false,
                "groups", groups, "totalType", u.cart.size());
    }

    static int countInStock(Store st, Store.User u) {
        int n = 0;
        for (Long pid : u.cart.keySet()) if (st.product(pid).store > 0) n++;
        return n;
    }

    // ---- checkout ----

    static Store.Address chosenAddress(Store st, Store.User u) {
        Store.Address pick = null;
        for (Store.Address a : st.addressesOf(u.memberId)) {
            if (String.valueOf(a.addrId).equals(u.selectedAddr)) return a;
            if (a.defAddr || pick == null) pick = a;
        }
        return pick;
    }

    static Object settle(ShopServer.Call c, String buyType) {
        Store st = c.store();
        Store.User u = c.login();
        List<Store.OrderItem> items = items(c, u, buyType);
        if (items.isEmpty()) throw new ShopServer.ApiError("请选择要结算的商品");
        long total = total(st, items), tax = tax(total), freight = freight(total);
        Store.Coupon cp = st.coupons.get(u.usedCoupon.get(buyType));
        if (cp != null && (cp.status != 1 || total < cp.min)) { u.usedCoupon.remove(buyType); cp = null; }
        long pmt = cp == null ? 0 : Math.min(cp.amount, total);
        List<Object> products = new ArrayList<>();
        for (Store.OrderItem it : items) {
            Store.Product p = st.product(it.productId);
            products.add(m("productId", String.valueOf(p.productId), "goodsId", String.valueOf(p.goodsId), "productName", p.name,
                    "productImage", it.image, "quantity", String.valueOf(it.num), "num", it.num, "price", String.valueOf(it.price),
                    "salePrice", String.valueOf(it.price), "bargainPrice", String.valueOf(it.price), "crossedPrice", String.valueOf(p.crossed),
                    "unCrossedPrice", String.valueOf(it.price), "stock", String.valueOf(p.store), "selected", "1", "tariff", String.valueOf(tax(it.price * it.num)),
                    "sale", true, "idCheck", false, "buyType", buyType, "shopId", "1", "type", 0, "productStatus", "100",
                    "specList", p.specName == null ? new ArrayList<>() : Collections.singletonList(m("specId", "1", "name", p.specName, "value", p.specValue, "valueId", String.valueOf(p.productId)))));
        }
        Store.Address chosen = chosenAddress(st, u);
        List<Object> addresses = new ArrayList<>();
        for (Store.Address a : st.addressesOf(u.memberId)) {
            addresses.add(m("addrId", String.valueOf(a.addrId), "name", a.name, "realName", a.realName, "mobile", a.mobile, "addr", a.addr,
                    "areaInfo", a.areaInfo, "idCard", a.idCard, "selected", a == chosen, "needEdit", false, "zip", "", "tel", ""));
        }
        String real = String.valueOf(total + tax + freight - pmt);
        Map<String, Object> group = m("shopId", "1", "shopName", "自营", "totalPrice", String.valueOf(total), "totalFreight", String.valueOf(freight),
                "totalTariff", String.valueOf(tax), "totalPmt", String.valueOf(pmt), "totalRealPrice", real, "totalWeight", "0.5", "productWeight", "0.5",
                "useCoupon", cp == null ? null : m("code", cp.code, "cpnsName", cp.name, "amount", String.valueOf(cp.amount), "type", "1", "discount", "0"),
                "promotions", new ArrayList<>(), "products", products, "gifts", new ArrayList<>(),
                "warehouses", Collections.singletonList(m("warehouseId", "1", "warehouseName", "保税仓", "products", products, "gifts", new ArrayList<>(),
                        "tarrif", String.valueOf(tax), "tarrifPrompt", tax == 0 ? "税费≤50元，免征" : "", "goodsTotalPrice", String.valueOf(total),
                        "maxAmountPrompt", "", "isExpand", true)));
        return m("groups", Collections.singletonList(group), "addresses", addresses, "unableItems", new ArrayList<>(),
                "totalPrice", String.valueOf(total), "totalTariff", String.valueOf(tax), "totalPmt", String.valueOf(pmt),
                "totalFreight", String.valueOf(freight), "totalRealPrice", real, "memberId", String.valueOf(u.memberId),
                "needIdCheck", false, "idCheckType", st.idCheckType, "submitTag", chosen == null ? 0 : 1, "submitCheckTag", chosen == null ? 1 : 0,
                "tip", chosen == null ? "请先添加收货地址" : "", "productWeight", "0.5");
    }

    static Map<String, Object> couponView(Store.Coupon cp) {
        return m("code", cp.code, "name", cp.name, "amount", cp.amount, "discount", 0, "couponStatus", cp.status, "shopName", "自营",
                "info", cp.info, "type", cp.type, "effectStartTime", cp.start, "effectEndTime", cp.end, "needPeach", cp.needPeach,
                "isChang", false, "peachChangTime", cp.changTime, "ischeck", false);
    }

    static Object couponsForCheckout(ShopServer.Call c) {
        Store.User u = c.login();
        long total = total(c.store(), items(c, u, buyType(c)));
        List<Object> ok = new ArrayList<>(), no = new ArrayList<>();
        for (Store.Coupon cp : c.store().coupons.values()) {
            if (cp.memberId != u.memberId || cp.status != 1) continue;
            Map<String, Object> v = couponView(cp);
            v.put("ischeck", cp.code.equals(u.usedCoupon.get(buyType(c))));
            (total >= cp.min ? ok : no).add(v);
        }
        return m("availableItems", ok, "unableItems", no);
    }

    static Object addOrder(ShopServer.Call c) {
        Store st = c.store();
        Store.User u = c.login();
        String bt = buyType(c);
        List<Store.OrderItem> items = items(c, u, bt);
        if (items.isEmpty()) throw new ShopServer.ApiError("请选择要结算的商品");
        Store.Address a = chosenAddress(st, u);
        if (a == null) throw new ShopServer.ApiError("请先添加收货地址");
        for (Store.OrderItem it : items) if (st.product(it.productId).store < it.num) throw new ShopServer.ApiError(it.name + " 库存不足");
        long total = total(st, items);
        Store.Coupon cp = st.coupons.get(u.usedCoupon.remove(bt));
        Store.Order o = newOrder(st, u, items, a);
        o.buyType = bt;
        if (cp != null && cp.status == 1 && total >= cp.min) {
            cp.status = 2;
            o.discount = Math.min(cp.amount, total);
        }
        if ("direct".equals(bt)) {
            Store.Group g = fullGroupOf(st, u, u.direct);
            if (g != null) { g.orders.put(u.memberId, o.orderId); o.groupId = g.groupId; }
            u.direct = null;
        } else {
            for (Store.OrderItem it : items) { u.cart.remove(it.productId); u.cartSelected.remove(it.productId); }
        }
        return Collections.singletonList(String.valueOf(o.orderId));
    }

    static Store.Order newOrder(Store st, Store.User u, List<Store.OrderItem> items, Store.Address a) {
        Store.Order o = new Store.Order();
        o.orderId = st.ids.incrementAndGet();
        o.memberId = u.memberId;
        o.created = System.currentTimeMillis();
        o.items.addAll(items);
        o.total = total(st, items);
        o.tax = tax(o.total);
        o.freight = freight(o.total);
        o.address = a;
        for (Store.OrderItem it : items) st.product(it.productId).store -= it.num;
        o.tracks.add(new Object[]{o.created, "订单已提交，等待付款"});
        st.orders.put(o.orderId, o);
        return o;
    }

    static long payable(Store.Order o) { return o.total + o.tax + o.freight - o.discount; }

    // ---- pay ----

    static Object payMethods(ShopServer.Call c) {
        Object[][] list = {{2L, "支付宝"}, {20L, "微信支付"}, {10L, "银联支付"}};
        List<Object> l = new ArrayList<>();
        for (Object[] p : list) {
            l.add(m("code", p[0], "name", p[1], "iconUrl", c.server.host() + "img/pay/" + p[0] + ".png", "discountName", "", "discountAd", "",
                    "discountHref", "", "discountDetail", "", "yue", "", "curDateRemainActNum", "", "isSelected", (Long) p[0] == 2L, "isClickable", true));
        }
        return l;
    }

    static List<Store.Order> ordersOf(ShopServer.Call c, String ids) {
        List<Store.Order> l = new ArrayList<>();
        for (String id : CatalogApi.csv(ids)) l.add(ownOrder(c, Long.parseLong(id)));
        if (l.isEmpty()) throw new ShopServer.ApiError("订单不存在");
        return l;
    }

    static String tradeCode(List<Store.Order> orders) {
        StringBuilder sb = new StringBuilder("T");
        for (Store.Order o : orders) sb.append(o.orderId);
        return sb.toString();
    }

    static Object payInfo(ShopServer.Call c) {
        List<Store.Order> orders = ordersOf(c, c.s("orderIds"));
        long sum = 0, discount = 0, timeout = Long.MAX_VALUE;
        StringBuilder nos = new StringBuilder();
        boolean paid = true;
        for (Store.Order o : orders) {
            sum += payable(o);
            discount += o.discount;
            timeout = Math.min(timeout, o.created + PAY_TIMEOUT);
            nos.append(nos.length() == 0 ? "" : ",").append(o.orderId);
            if (o.payStatus == 0) paid = false;
            if ("canceled".equals(o.status)) throw new ShopServer.ApiError("订单已取消");
        }
        String code = tradeCode(orders);
        Map<String, Object> trade = m("orderName", orders.get(0).items.get(0).name + (orders.size() > 1 || orders.get(0).items.size() > 1 ? "等" : ""),
                "tradeCreateTime", orders.get(0).created, "tradeCode", code, "tradeNos", nos.toString(),
                "paymentTotal", CatalogApi.yuan(sum + discount), "realPaymentTotal", CatalogApi.yuan(sum), "discountTotal", CatalogApi.yuan(discount),
                "realDiscountTotal", CatalogApi.yuan(discount), "sign", Integer.toHexString((code + sum).hashCode()),
                "callbackUrl", c.server.host() + "pay/notify", "tradeStatus", paid ? "1" : "0", "tradeType", 1,
                "tradeTimeout", String.valueOf(PAY_TIMEOUT / 60000), "orderType", orders.get(0).groupId != null ? "group" : "normal");
        return m("tradeObjectList", Collections.singletonList(trade), "payToken", Integer.toHexString(code.hashCode()),
                "tokenSign", Integer.toHexString((code + "token").hashCode()), "timeoutEndTime", timeout, "status", paid ? 1 : 0);
    }

    /** The pay key handed to the payment SDK; the order stays unpaid (the provider's notice is {@link #markPaid}). */
    static Object payKey(ShopServer.Call c) {
        JsonObject q = c.in("submitData");
        String code = str(q, "tradeCode");
        if (code == null || !code.startsWith("T")) throw new ShopServer.ApiError("交易不存在");
        if (!Integer.toHexString(code.hashCode()).equals(str(q, "payToken"))) throw new ShopServer.ApiError("支付信息已失效，请重新支付");
        String method = str(q, "paymentMethod");
        String amount = str(q, "realPaymentTotal");
        if ("20".equals(method)) {
            return new com.google.gson.Gson().toJson(m("data", m("appid", "YOUR_WX_APP_ID", "partnerid", "1000000001", "prepayid", "wx" + code,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", Integer.toHexString((code + amount).hashCode()))));
        }
        if ("10".equals(method)) return String.valueOf(Math.abs((long) code.hashCode()) * 1000 + 1);
        return "partner=\"2088000000000000\"&out_trade_no=\"" + code + "\"&subject=\"订单" + code + "\"&total_fee=\"" + amount
                + "\"&notify_url=\"" + c.server.host() + "pay/notify\"&sign=\"" + Integer.toHexString((code + amount).hashCode()) + "\"";
    }

    /** The shop's staff approve an after-sale application (called by tests, like {@link #markPaid}; no request of the app does this). */
    public static void approveReverse(Store st, long reverseId) {
        synchronized (st) {
            Store.Reverse r = st.reverses.get(reverseId);
            if (r == null || r.status != 10) return;
            r.status = 20;
            r.log.add(new Object[]{System.currentTimeMillis(), "卖家同意了售后申请，请寄回商品"});
        }
    }

    /** The payment provider's notice that an order was paid (called by tests; no request of the app does this). */
    public static void markPaid(Store st, long orderId, String paymentName) {
        synchronized (st) {
            Store.Order o = st.orders.get(orderId);
            if (o == null || !"wait_pay".equals(o.status)) return;
            o.payStatus = 1;
            o.paymentName = paymentName;
            status(st, o, "paid", "买家已付款，等待发货");
            Store.User u = st.users.get(o.memberId);
            peach(u, payable(o) / 100, "购物", "订单" + o.orderId + "获得桃子");
        }
    }

    /** The warehouse ships a paid order. */
    public static void ship(Store st, long orderId) {
        synchronized (st) {
            Store.Order o = st.orders.get(orderId);
            if (o == null || !"paid".equals(o.status)) return;
            o.shipStatus = 1;
            status(st, o, "finish_send_goods", "商品已出库，运单号 SF" + o.orderId);
            st.message(o.memberId, 3, "物流", "您的订单" + o.orderId + "已发货", o.orderId);
        }
    }

    static void status(Store st, Store.Order o, String status, String track) {
        o.status = status;
        o.tracks.add(new Object[]{System.currentTimeMillis(), track});
        st.message(o.memberId, 2, "交易", "订单" + o.orderId + "：" + statusName(status), o.orderId);
    }

    static void cancel(Store st, Store.Order o, String reason) {
        o.cancelReason = reason;
        for (Store.OrderItem it : o.items) {
            Store.Product p = st.product(it.productId);
            if (p != null) p.store += it.num;
        }
        status(st, o, "canceled", "订单已取消" + (reason == null ? "" : "：" + reason));
    }

    // ---- orders ----

    static String statusName(String s) {
        for (String[] e : STATUS) if (e[0].equals(s)) return e[1];
        return s;
    }

    static boolean allowDelete(Store.Order o) { return "canceled".equals(o.status) || "ship_success".equals(o.status) || "trade_success".equals(o.status); }

    static Store.Order ownOrder(ShopServer.Call c, long id) {
        Store.Order o = c.store().orders.get(id);
        if (o == null || o.deleted || o.memberId != c.login().memberId) throw new ShopServer.ApiError("订单不存在");
        expire(c.store(), o);
        return o;
    }

    /** An order left unpaid past the pay timeout is cancelled. */
    static void expire(Store st, Store.Order o) {
        if ("wait_pay".equals(o.status) && System.currentTimeMillis() > o.created + PAY_TIMEOUT) cancel(st, o, "超时未支付");
    }

    static Store.Order orderWith(Store st, Store.User u, long goodsId) {
        for (Store.Order o : st.orders.values()) {
            if (o.memberId != u.memberId || o.payStatus != 1) continue;
            for (Store.OrderItem it : o.items) if (it.goodsId == goodsId) return o;
        }
        return null;
    }

    static long cancelLeft(Store.Order o) {
        return "wait_pay".equals(o.status) ? Math.max(0, o.created + PAY_TIMEOUT - System.currentTimeMillis()) : 0;
    }

    static Map<String, Object> orderItem(Store.OrderItem it, boolean detail) {
        return m("productId", detail ? (Object) it.productId : String.valueOf(it.productId), "goodsId", detail ? (Object) it.goodsId : String.valueOf(it.goodsId),
                "itemType", "0", "mktPrice", it.crossed, "salePrice", it.price, "crossedPrice", it.crossed, "bargainPrice", it.price,
                "unCrossedPrice", it.price, "name", it.name, "buyNum", it.num, "specText", it.spec, "imageUrl", it.image, "taxAmount", tax(it.price * it.num));
    }

    static Map<String, Object> orderSummary(Store.Order o) {
        List<Object> items = new ArrayList<>();
        for (Store.OrderItem it : o.items) items.add(orderItem(it, false));
        return m("orderId", o.orderId, "shopId", 1L, "payStatus", o.payStatus, "shipStatus", o.shipStatus, "orderCreateTime", o.created,
                "orderStatus", o.status, "statusName", statusName(o.status), "viewStatus", o.status, "orderCancelTimeout", cancelLeft(o),
                "totalRealPrice", payable(o), "totalPayAmount", payable(o), "allowDelete", allowDelete(o), "orderItemsList", items,
                "waybillId", o.shipStatus == 1 ? "SF" + o.orderId : "", "tracks", tracks(o));
    }

    static List<Object> tracks(Store.Order o) {
        List<Object> l = new ArrayList<>();
        for (Object[] t : o.tracks) l.add(0, m("operateTime", t[0], "waybillId", o.shipStatus == 1 ? "SF" + o.orderId : "", "info", t[1], "type", "1"));
        return l;
    }

    /** Orders of the member, newest first, filtered by viewStatus (comma list; empty = all). */
    static Object orderList(ShopServer.Call c) {
        Store.User u = c.login();
        String f = c.s("viewStatus") != null ? c.s("viewStatus") : c.s("orderStatus") != null ? c.s("orderStatus") : c.s("status");
        java.util.Set<String> want = CatalogApi.csv(f);
        List<Object> l = new ArrayList<>();
        for (Store.Order o : c.store().orders.values()) {
            if (o.memberId != u.memberId || o.deleted) continue;
            expire(c.store(), o);
            if (!want.isEmpty() && !want.contains(o.status)) continue;
            l.add(0, orderSummary(o));
        }
        Map<String, Object> page = ShopServer.page(l, c.l("pageNo", c.l("pageIndex", 1)), c.l("pageSize", 10));
        return m("data", page.get("data"), "pageNo", page.get("pageNo"), "pageSize", page.get("size"), "totalSize", (long) l.size());
    }

    static Object orderDetail(ShopServer.Call c, Store.Order o) {
        List<Object> items = new ArrayList<>();
        for (Store.OrderItem it : o.items) items.add(orderItem(it, true));
        Store.Address a = o.address;
        boolean afterSale = "paid".equals(o.status) || "finish_send_goods".equals(o.status) || "ship_success".equals(o.status);
        return m("orderId", o.orderId, "orderCreateTime", o.created, "waybillId", o.shipStatus == 1 ? "SF" + o.orderId : "",
                "orderPmtList", o.discount > 0 ? Collections.singletonList(m("pmtId", 1, "name", "优惠券", "ad", "优惠券抵扣", "discount", (int) o.discount)) : new ArrayList<>(),
                "shipName", a.realName, "shipAddr", a.addr, "shipArea", a.areaInfo, "shipMobile", a.mobile, "shopId", 1L,
                "orderStatus", o.status, "statusName", statusName(o.status), "viewStatus", o.status, "realName", a.realName,
                "orderCancelTimeout", cancelLeft(o), "totalRealPrice", payable(o), "payment", o.payment, "paymentName", o.paymentName,
                "payStatus", o.payStatus, "shipStatus", o.shipStatus, "splitType", "0", "allowReturn", afterSale,
                "allowCancel", "wait_pay".equals(o.status) || "paid".equals(o.status), "allowDelete", allowDelete(o),
                "taxTotalAmount", o.tax, "expressFee", o.freight, "productPromotionAmount", 0L, "orderPromotionAmount", o.discount,
                "totalDeductAmount", o.discount, "totalPayAmount", payable(o), "totalProductAmount", o.total, "totalSaleAmount", o.total,
                "shopName", "自营", "orderItemsList", items, "globalRedPacket", null, "customerUrl", "", "qiyuGoodUrl", "");
    }

    // ---- after-sale ----

    static int applied(Store st, Store.Order o, long productId) {
        int n = 0;
        for (Store.Reverse r : st.reverses.values()) {
            if (r.orderId != o.orderId || r.status == 2) continue;
            for (Store.OrderItem it : r.items) if (it.productId == productId) n += it.num;
        }
        return n;
    }

    static Object returnable(ShopServer.Call c, Store.Order o) {
        List<Object> l = new ArrayList<>();
        for (Store.OrderItem it : o.items) {
            l.add(m("goodsId", String.valueOf(it.goodsId), "productId", String.valueOf(it.productId), "productName", it.name, "productSpec", it.spec,
                    "imageUrl", it.image, "salePrice", it.price, "finalPrice", it.price, "taxAmount", String.valueOf(tax(it.price * it.num)),
                    "returnNum", it.num, "availableApplyNum", it.num - applied(c.store(), o, it.productId), "orderId", String.valueOf(o.orderId),
                    "productType", "product", "selected", false));   // the apply screen's rows are "product" or "gift"
        }
        return l;
    }

    static Object reverseSave(ShopServer.Call c) {
        JsonObject form = c.in("formParams");
        Store.Order o = ownOrder(c, num(form, "orderId", 0));
        if (o.payStatus != 1 || "canceled".equals(o.status)) throw new ShopServer.ApiError("订单当前状态不能申请售后");
        if (str(form, "returnReason") == null) throw new ShopServer.ApiError("请选择售后原因");
        JsonArray lines;
        try {
            JsonElement e = c.p.get("returnJson");
            lines = e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
        } catch (RuntimeException ex) {
            throw new ShopServer.ApiError("请选择售后商品");
        }
        Store.Reverse r = new Store.Reverse();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            long pid = num(line, "productId", 0);
            int n = (int) num(line, "applyNum", num(line, "returnNum", num(line, "num", 1)));
            Store.OrderItem src = null;
            for (Store.OrderItem it : o.items) if (it.productId == pid) src = it;
            if (src == null) throw new ShopServer.ApiError("商品不在订单中");
            if (n < 1 || n > src.num - applied(c.store(), o, pid)) throw new ShopServer.ApiError("申请数量超出可申请数量");
            Store.OrderItem it = new Store.OrderItem();
            it.productId = pid; it.goodsId = src.goodsId; it.name = src.name; it.spec = src.spec; it.image = src.image;
            it.price = src.price; it.num = n;
            r.items.add(it);
            r.amount += src.price * n;
        }
        if (r.items.isEmpty()) throw new ShopServer.ApiError("请选择售后商品");
        r.id = c.store().ids.incrementAndGet();
        r.orderId = o.orderId;
        r.memberId = o.memberId;
        r.created = System.currentTimeMillis();
        r.type = str(form, "applyType");
        r.reason = str(form, "returnReason");
        r.desc = str(form, "returnDesc");
        if (str(form, "imagePath") != null) r.imagePath = str(form, "imagePath");
        r.log.add(new Object[]{r.created, "买家提交了售后申请"});
        c.store().reverses.put(r.id, r);
        return String.valueOf(r.id);
    }

    static Store.Reverse ownReverse(ShopServer.Call c) {
        Store.Reverse r = c.store().reverses.get(c.l("reverseApplyId", 0));
        if (r == null || r.memberId != c.login().memberId) throw new ShopServer.ApiError("售后申请不存在");
        return r;
    }

    static Object reverseView(ShopServer.Call c, Store.Reverse r, boolean detail) {
        String statusName = r.status == 2 ? "已取消" : r.status == 10 ? "待审核" : r.expressNo.isEmpty() ? "退货审核通过" : "退款中";
        List<Object> items = new ArrayList<>();
        for (Store.OrderItem it : r.items) {
            items.add(m("productName", it.name, "applyNum", it.num, "imageUrl", it.image, "productSpec", it.spec, "productType", "0",
                    "finalAmount", it.price * it.num, "taxAmount", "0"));
        }
        Map<String, Object> v = m("orderId", String.valueOf(r.orderId), "reverseApplyId", String.valueOf(r.id),
                "reverseApplyStatus", String.valueOf(r.status), "reverseAppplyStatus", r.status, "reverseType", r.type,
                "statusViewName", statusName, "refundAmount", r.amount, "payAmount", r.amount, "existExpress", !r.expressNo.isEmpty(), "items", items);
        if (detail) {
            List<Object> log = new ArrayList<>();
            int seq = 1;
            for (Object[] e : r.log) {
                log.add(m("operateType", "1", "modifyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((Long) e[0])),
                        "statusViewName", statusName, "memo", e[1], "logStatus", String.valueOf(r.status), "seqNo", String.valueOf(seq++)));
            }
            Store.User u = c.store().users.get(r.memberId);
            v.putAll(m("returnReason", r.reason, "returnDesc", r.desc, "imagePath", r.imagePath, "expressNo", r.expressNo,
                    "expressCompanyName", r.expressCompanyName, "applyRefundAmount", r.amount, "shopName", "自营",
                    "refundInfo", null,   // no refund made yet (the detail screen reads refundLog whenever refundInfo is there)
                    "refundLog", new ArrayList<>(), "reverseApplylog", log, "headImage", u.headImg, "memberName", u.nickName,
                    "createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(r.created)),
                    "qiyuGoodUrl", "", "customerUrl", ""));
        }
        return v;
    }

    // ---- seckill ----

    static int seckillStat(Store st) {
        long now = System.currentTimeMillis();
        return now < st.seckillStart ? 0 : now < st.seckillEnd ? 1 : 2;
    }

    static Object seckillDetail(ShopServer.Call c) {
        Store st = c.store();
        Store.Product p = st.product(c.l("productId", 0));
        if (p == null || p.productId != st.seckillProductId || c.l("activityId", 0) != st.seckillActivityId) throw new ShopServer.ApiError("秒杀活动不存在");
        long now = System.currentTimeMillis();
        List<Object> addrs = new ArrayList<>();
        if (c.user != null) {
            for (Store.Address a : st.addressesOf(c.user.memberId)) {
                addrs.add(m("addrId", String.valueOf(a.addrId), "name", a.name, "realName", a.realName, "mobile", a.mobile, "addr", a.addr,
                        "areaInfo", a.areaInfo, "defAddr", a.defAddr, "idCard", a.idCard, "zip", "", "tel", "", "frontImg", "", "reverseImg", ""));
            }
        }
        String img = c.server.host() + p.image();
        List<Object> images = Collections.singletonList(m("imageKey", p.image(), "imageUrl", img));
        Map<String, Object> goods = m("shopId", 1L, "productId", p.productId, "goodsId", p.goodsId, "unCrossedPrice", p.price, "crossedPrice", p.crossed,
                "buyButtonTips", p.store > 0 ? "立即抢购" : "已抢光", "goodsStatus", p.store > 0 ? "0" : "1", "productImages", images, "goodsImages", images,
                "skuNames", new ArrayList<>(), "goodsName", p.name, "productName", p.name, "goodsImageUrl", img, "productImageUrl", img,
                "shopName", "自营", "shopLogo", "", "expressDesc", "满199元包邮", "brief", p.explain, "produceCountry", p.country,
                "goodsExplain", p.explain, "countryFlag", c.server.host() + "img/flag/" + p.country + ".png", "intro", p.explain, "customerUrl", "");
        Map<String, Object> seckill = m("actityId", st.seckillActivityId, "desc", "每人限购1件", "idCheckType", 0, "price", p.price,
                "seckillPrice", st.seckillPrice, "stat", seckillStat(st), "countdownTime", Math.max(0, (seckillStat(st) == 0 ? st.seckillStart : st.seckillEnd) - now),
                "startTime", st.seckillStart, "endTime", st.seckillEnd, "productId", p.productId, "currentTime", now);
        return m("goods", goods, "seckill", seckill, "addrs", addrs, "login", c.user != null);
    }

    static Object seckillOrder(ShopServer.Call c) {
        Store st = c.store();
        Store.User u = c.login();
        Store.Product p = st.product(c.l("productId", 0));
        if (p == null || p.productId != st.seckillProductId || c.l("activityId", 0) != st.seckillActivityId) throw new ShopServer.ApiError("秒杀活动不存在");
        if (seckillStat(st) != 1) throw new ShopServer.ApiError(seckillStat(st) == 0 ? "秒杀尚未开始" : "秒杀已结束");
        if (p.store <= 0) throw new ShopServer.ApiError("已抢光");
        for (Store.Order o : st.orders.values()) {
            if (o.memberId == u.memberId && "seckill".equals(o.buyType) && !"canceled".equals(o.status)) throw new ShopServer.ApiError("每人限购1件");
        }
        Store.Address a = st.addresses.get(c.l("addrId", 0));
        if (a == null || a.memberId != u.memberId) a = chosenAddress(st, u);
        if (a == null) throw new ShopServer.ApiError("请先添加收货地址");
        Store.OrderItem it = item(c, p, 1);
        it.price = st.seckillPrice;
        Store.Order o = newOrder(st, u, Collections.singletonList(it), a);
        o.buyType = "seckill";
        return m("orderId", String.valueOf(o.orderId), "createtime", String.valueOf(o.created));
    }

    // ---- group buy ----

    static Store.Group fullGroupOf(Store st, Store.User u, long productId) {
        for (Store.Group g : st.groups.values()) {
            if (g.productId == productId && g.members.contains(u.memberId) && g.members.size() >= g.people && !g.orders.containsKey(u.memberId)) return g;
        }
        return null;
    }

    /** The member's newest group of the activity that has not ended (shown when the detail names no group). */
    static Store.Group latestGroupOf(Store st, Store.User u) {
        Store.Group found = null;
        for (Store.Group g : st.groups.values()) {
            if (g.members.contains(u.memberId) && !"2".equals(groupStatus(st, g, u))) found = g;
        }
        return found;
    }

    static Object groupList(ShopServer.Call c) {
        Store st = c.store();
        Store.Product p = st.product(st.groupProductId);
        List<Object> l = new ArrayList<>();
        l.add(m("groupId", "", "productId", String.valueOf(p.productId), "activityID", String.valueOf(st.groupActivityId), "goodsName", p.name,
                "goodsImage", c.server.host() + p.image(), "goodsDesc", p.explain, "crossPrice", (float) p.price, "uncrossPrice", (float) st.groupPrice,
                "groupPeople", 2, "status", p.store > 0 ? 0 : 4, "str", "2人团"));
        Map<String, Object> page = ShopServer.page(l, c.l("pageNo", 1), c.l("pageSize", 10));
        return m("data", page.get("data"), "hasNext", page.get("hasNext"));
    }

    /** Status of a group as the viewer sees it (the app's GROUP_STATUS_* codes). */
    static String groupStatus(Store st, Store.Group g, Store.User viewer) {
        Store.Product p = st.product(st.groupProductId);
        if (g == null) return p.store <= 0 ? "4" : "-1";
        boolean member = viewer != null && g.members.contains(viewer.memberId);
        boolean full = g.members.size() >= g.people;
        if (!full && System.currentTimeMillis() > g.created + GROUP_TIME) return "2";
        if (member && g.orders.containsKey(viewer.memberId)) return "3";
        if (full) return member ? "1" : "5";
        return member ? "0" : p.store <= 0 ? "4" : "-1";
    }

    static Object groupDetail(ShopServer.Call c, Store.Group g) {
        Store st = c.store();
        Store.Product p = st.product(st.groupProductId);
        long now = System.currentTimeMillis();
        List<Object> members = new ArrayList<>();
        if (g != null) {
            for (Long id : g.members) {
                Store.User u = st.users.get(id);
                members.add(m("headImg", u.headImg, "memberId", u.memberId, "nickName", u.nickName, "type", id == g.opener ? "1" : "0", "joinTime", ""));
            }
        }
        Long orderId = g == null || c.user == null ? null : g.orders.get(c.user.memberId);
        int joined = g == null ? 0 : g.members.size();
        return m("uncrossPrice", (float) st.groupPrice, "crossPrice", (float) p.price, "differencePrice", (float) (p.price - st.groupPrice),
                "intro", p.explain, "emsDesc", "包邮", "emsMoney", "0", "ptTipTitle", "还差" + (2 - joined) + "人成团", "ptTip", "快来和我一起拼" + p.name,
                "rapMoney", "0", "goodsExplain", p.explain, "productImg", c.server.host() + p.image(), "productName", p.name, "groupsNum", 2,
                "productId", String.valueOf(p.productId), "fightGroupsId", g == null ? "" : g.groupId, "shopId", "1", "groupPeople", Math.max(0, 2 - joined),
                "activityId", String.valueOf(st.groupActivityId), "joinGroupsNum", joined, "activityBeginTime", now - 86400_000L,
                "activityEndTime", now + 7 * 86400_000L, "store", (long) p.store, "countryFlag", "", "produceCountry", p.country,
                "enabledTime", g == null ? 0 : Math.max(0, g.created + GROUP_TIME - now), "status", groupStatus(st, g, c.user),
                "statusText", "", "isSuccess", g != null && joined >= g.people ? "1" : "0",
                "orderCancelTimeOut", g == null ? 0 : Math.max(0, g.created + GROUP_TIME - now), "orderId", orderId == null ? 0 : orderId,
                "members", members);
    }

    static Object fight(ShopServer.Call c) {
        Store st = c.store();
        Store.User u = c.login();
        if (u.mobile == null) throw new ShopServer.ApiError("请先绑定手机号");
        if (c.l("productId", st.groupProductId) != st.groupProductId) throw new ShopServer.ApiError("拼团活动不存在");
        if (st.product(st.groupProductId).store <= 0) throw new ShopServer.ApiError("商品太火爆啦，补货中");
        Store.Group g = st.groups.get(c.s("fightGroupsId"));
        if (g == null) {
            g = new Store.Group();
            g.groupId = String.valueOf(st.ids.incrementAndGet());
            g.productId = st.groupProductId;
            g.activityId = st.groupActivityId;
            g.opener = u.memberId;
            g.created = System.currentTimeMillis();
            st.groups.put(g.groupId, g);
        } else {
            if (g.members.contains(u.memberId)) return groupDetail(c, g);
            if (g.members.size() >= g.people) throw new ShopServer.ApiError("参团人数已满");
            if ("2".equals(groupStatus(st, g, u))) throw new ShopServer.ApiError("拼团已结束");
        }
        g.members.add(u.memberId);
        if (g.members.size() >= g.people) {
            for (Long id : g.members) st.message(id, 4, "拼团", "您参加的拼团已成团，请尽快支付", g.productId);
        }
        return groupDetail(c, g);
    }

    static Object myGroups(ShopServer.Call c) {
        Store st = c.store();
        Store.User u = c.login();
        Store.Product p = st.product(st.groupProductId);
        List<Object> l = new ArrayList<>();
        for (Store.Group g : st.groups.values()) {
            if (!g.members.contains(u.memberId)) continue;
            String status = groupStatus(st, g, u);
            Long orderId = g.orders.get(u.memberId);
            Store.Order o = orderId == null ? null : st.orders.get(orderId);
            String text = "0".equals(status) ? "拼团中" : "2".equals(status) ? "拼团失败" : "3".equals(status) ? "待收货" : "已成团";
            l.add(0, m("status", Integer.parseInt(status), "orderstatus", o == null ? 0 : o.payStatus, "goodsName", p.name,
                    "productId", String.valueOf(p.productId), "groupId", g.groupId, "goodsDesc", p.explain, "ptTipTitle", text,
                    "ptTip", "还差" + Math.max(0, g.people - g.members.size()) + "人成团", "orderId", orderId == null ? "" : String.valueOf(orderId),
                    "goodsImage", c.server.host() + p.image(), "activityID", String.valueOf(g.activityId), "statusText", text, "shopId", "1",
                    "emsDesc", "包邮", "totoRealPayMoney", String.valueOf(st.groupPrice), "uncrossPrice", (float) st.groupPrice,
                    "crossPrice", (float) p.price, "time", g.created, "groupPeople", Math.max(0, g.people - g.members.size())));
        }
        Map<String, Object> page = ShopServer.page(l, c.l("pageNo", 1), c.l("pageSize", 10));
        return m("data", page.get("data"), "hasNext", page.get("hasNext"));
    }

    // ---- red packets ----

    static Object packet(ShopServer.Call c, String id, String title) {
        Store.User u = c.login();
        Store.Coupon tpl = c.store().coupons.get("PEACH1");
        Store.Coupon got = c.store().giveCoupon(tpl, u);
        return m("packetId", got.code, "ad", "恭喜获得" + got.name + "，" + got.info, "actId", id, "overTime", got.end,
                "shareUrl", c.server.host() + "page/packet/" + got.code, "shareTitle", title, "shareContent", "送你一个" + got.name);
    }

    static Object firstPacket(ShopServer.Call c) {
        Store.User u = c.login();
        if (u.firstPacketGiven) return null;
        u.firstPacketGiven = true;
        return packet(c, "first", "新人红包");
    }

    // ---- peach points and coupons ----

    static void peach(Store.User u, long n, String event, String desc) {
        if (u == null || n == 0) return;
        u.peach += n;
        u.peachLog.add(0, m("eventName", event, "eventDesc", desc, "eventNum", String.valueOf(n), "peach", n,
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()), "ifFreeze", false));
    }

    static Object peachCenter(ShopServer.Call c) {
        Store.User u = c.login();
        List<Object> all = new ArrayList<>();
        boolean has = false;
        for (Store.Coupon cp : c.store().coupons.values()) {
            if (cp.memberId == u.memberId) has = true;
            if (cp.memberId != 0 || cp.needPeach == 0) continue;
            Map<String, Object> v = couponView(cp);
            v.put("isChang", u.peach >= cp.needPeach);
            all.add(v);
        }
        Map<String, Object> page = ShopServer.page(all, c.l("pageIndex", 1), c.l("pageSize", 10));
        Map<String, Object> log = ShopServer.page(u.peachLog, 1, 10);
        return m("peachTot", String.valueOf(u.peach), "peachFreeze", String.valueOf(u.peachFreeze), "peachDescH5Url", c.server.host() + "page/peach",
                "hasCoupons", has ? "1" : "0", "allCoupons", m("data", page.get("data"), "hasNext", page.get("hasNext"), "count", (long) all.size()),
                "changDetails", m("data", log.get("data"), "hasNext", log.get("hasNext")));
    }

    static Object peachRecode(ShopServer.Call c) {
        Store.User u = c.login();
        List<Object> mine = new ArrayList<>();
        for (Store.Coupon cp : c.store().coupons.values()) {
            if (cp.memberId == u.memberId && !cp.changTime.isEmpty()) {
                Map<String, Object> v = couponView(cp);
                v.put("couponStatus", String.valueOf(cp.status));
                mine.add(0, v);
            }
        }
        return m("peachTot", String.valueOf(u.peach), "peachFreeze", String.valueOf(u.peachFreeze),
                "hasCoupons", ShopServer.page(mine, c.l("pageIndex", 1), c.l("pageSize", 10)));
    }

    static Object peachDetail(ShopServer.Call c) {
        Store.User u = c.login();
        Map<String, Object> log = ShopServer.page(u.peachLog, c.l("pageIndex", 1), c.l("pageSize", 10));
        return m("peachTot", String.valueOf(u.peach), "peachFreeze", String.valueOf(u.peachFreeze),
                "changDetails", m("data", log.get("data"), "hasNext", log.get("hasNext")));
    }

    static Object peachChange(ShopServer.Call c) {
        Store.User u = c.login();
        Store.Coupon tpl = c.store().coupons.get(c.s("couponId"));
        if (tpl == null || tpl.memberId != 0) throw new ShopServer.ApiError("优惠券不存在");
        if (u.peach < tpl.needPeach) throw new ShopServer.ApiError("桃子不足");
        peach(u, -tpl.needPeach, "兑换", "兑换" + tpl.name);
        Store.Coupon got = c.store().giveCoupon(tpl, u);
        got.needPeach = tpl.needPeach;
        got.changTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        return true;
    }

    static Object myCoupons(ShopServer.Call c) {
        Store.User u = c.login();
        long want = c.l("couponStatus", 0);
        long now = System.currentTimeMillis();
        List<Object> l = new ArrayList<>();
        for (Store.Coupon cp : c.store().coupons.values()) {
            if (cp.memberId != u.memberId) continue;
            if (cp.status == 1 && now > cp.end) cp.status = 3;
            if (want == 0 || cp.status == want) l.add(couponView(cp));
        }
        Map<String, Object> page = ShopServer.page(l, c.l("pageNumber", 1), c.l("pageSize", 10));
        return m("data", page.get("data"), "pageNumber", page.get("pageNumber"), "size", page.get("size"), "count", l.size());
    }

}
