// Stand-in of the shop backend (stubs/server): a small working replacement of the server the app talks to, for runs and tests here.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ShopServer.m;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.str;

/**
 * Stand-in of the shop backend (stubs/server): start-up config, home floors and tabs, categories,
 * search, product detail/spec/description, seckill list, sticker list. Everything is computed from
 * the {@link Store} catalogue.
 */
class CatalogApi {

    static final String[][] TABS = {{"热门", "recommend", "1"}, {"美妆", "makeup", "2"}, {"母婴", "mbaby", "3"}, {"食品", "food", "4"}};

    static void register(ShopServer s) {
        s.on("sysParamAndLoading.get", c -> config(c));
        s.on("apppatch.getAndroidPatch", c -> c.store().patchName == null ? null : m("content",
                "http://" + c.server.patchHost + "/" + c.store().patchName, "md5", ShopServer.md5(c.store().patchContent)));
        s.on("area.incremental.update", c -> areas(c));
        s.on("index.recommend.get", c -> home(c));
        s.on("index.product.getGeneralProduct", c -> tabProducts(c, c.s("tagName")));
        s.on("index.recommendProduct.getV1.1", c -> tabProducts(c, tabOfType(c.s("type"))));
        s.on("index.info.getTabByTag", c -> tab(c, c.s("tagName")));
        s.on("index.info.getByTagV1.1", c -> tab(c, tabOfType(c.s("tagType"))));
        s.on("index.newRecommendProduct.groupgetV1.1", c -> tabProducts(c, "recommend"));
        s.on("index.mobileSecKill.get", c -> mobileSeckill(c));
        s.on("index.secKillActivity.get", c -> Collections.singletonList(seckillActivity(c)));
        s.on("goods.categories.type.get", c -> categories(c));
        s.on("goods.efficacy.categories.get", c -> efficacy(c));
        s.on("custom.page.get", c -> brandsPage(c));
        s.on("search.adWord.get", c -> hotWords(c.store()));
        s.on("searchs.autoComplete", c -> autoComplete(c));
        s.on("searchs.groupsearch", c -> search(c));
        s.on("searchs.sjzx", c -> search(c));
        s.on("searchs.getFacet", c -> facet(c.store(), match(c.store(), c.s("lastKWs"), c.s("lastFCate"), c.s("backCate"), null, 0, 0, false)));
        s.on("searchs.getHotProducts", c -> hotProducts(c));
        s.on("goods.detailInfo.basicget", c -> detail(c));
        s.on("goods.detailInfo.descget", c -> m("info", descHtml(product(c, c.l("productId", 0), 0))));
        s.on("goods.detailInfo.favget", c -> favorites(c));
        s.on("goods.detailInfo.praisePerson.get", c -> praisePersons(c));
        s.on("goods.simpleInfo.getWithSpec", c -> withSpec(c));
        s.on("goods.popup", c -> popups(c.store()));
        s.on("announcement.getByType", c -> {
            List<Object> l = new ArrayList<>();
            for (String[] a : ANNOUNCEMENTS) if (a[0].equals(c.s("type"))) l.add(m("title", a[1], "info", a[2]));
            return l;
        });
    }

    /** Announcements by type: 1 shopping, 2 payment (the cashier asks type 2). */
    static final String[][] ANNOUNCEMENTS = {{"1", "购物公告", "全场满199元包邮"}, {"2", "支付公告", "订单请在30分钟内完成支付"}};

    static Store.Product product(ShopServer.Call c, long productId, long goodsId) {
        Store.Product p = c.store().productOrGoods(productId, goodsId);
        if (p == null) throw new ShopServer.ApiError("商品不存在");
        return p;
    }

    static String img(ShopServer.Call c, String path) { return c.server.host() + path; }

    static String tabOfType(String type) {
        for (String[] t : TABS) if (t[2].equals(type)) return t[1];
        return "recommend";
    }

    // ---- start-up ----

    static Object config(ShopServer.Call c) {
        String host = c.server.host();
        List<Object> bmms = new ArrayList<>();
        String[][] kv = {
                {"stickerFontURL", host + "sticker"}, {"addressVersion", "2"}, {"openUpdateSwitch", "1"},
                {"UPDATE_MIN_VERSION", "0"}, {"BI_UPLOAD_SIZE_WIFI", "20"}, {"BI_UPLOAD_SIZE_4G", "50"},
                {"URL_FINDPWD", host + "page/findpwd"}, {"URL_REGISTER_PROTOCOL", host + "page/agreement"},
                {"redPacketMoney", "10"}, {"STABLE_ENTRY_SWITCH", "0"}, {"URL_DOOR_SWITCH", "1"}, {"URL_DOOR_TITLE", "新人礼"},
                {"URL_DOOR_IMAGE", host + "img/ad/door.png"}, {"URL_DOOR", host + "page/door"},
                {"URL_DOOR_BIGIMAGE", host + "img/ad/door_big.png"}, {"URL_DOOR_BIGIMAGE_SWITCH", "1"},
                {"SEARCH_DIALOG_TXT", "搜索商品、品牌、分类"}, {"union_url", host + "page/union"}};
        int id = 1;
        for (String[] e : kv) bmms.add(m("id", String.valueOf(id++), "name", e[0], "value", e[1], "isAndroid", "1", "isIos", "0"));
        String url = c.store().updateUrl;
        if (url != null) {
            String[][] up = {{"UPDATE_URL", url}, {"UPDATE_CONTENT", c.store().updateContent}, {"UPDATE_MIN_VERSION", String.valueOf(c.store().updateMinVersion)}};
            for (String[] e : up) bmms.add(m("id", String.valueOf(id++), "name", e[0], "value", e[1], "isAndroid", "1", "isIos", "0"));
        }
        List<Object> tabs = new ArrayList<>();
        int sort = 1;
        for (String[] t : TABS) tabs.add(m("name", t[0], "mark", t[1], "sort", String.valueOf(sort++), "tagType", t[2], "pn", t[1]));
        if (c.store().emptyMarkTab != null) tabs.add(1, m("name", c.store().emptyMarkTab, "mark", "", "sort", "1", "tagType", "", "pn", ""));
        long now = System.currentTimeMillis();
        return m("load", Collections.singletonList(m("id", "1", "name", "开屏", "img", host + "img/ad/loading.png",
                        "url", host + "page/welcome", "beginTime", now - 86400_000L, "endTime", now + 86400_000L)),
                "global", Collections.singletonList(m("paramKey", "servicePhone", "paramValue", "4000-000-000")),
                "bmms", bmms, "adTrakcingSwitch", false, "isUpdate", url != null, "tabVos", tabs);
    }

    /** Area rows newer than the version the app has (a small set of provinces, cities, districts). */
    static Object areas(ShopServer.Call c) {
        long have = num(c.p, "version", 0);
        String[][] rows = {{"440000", "广东省", "0", "1"}, {"440300", "深圳市", "440000", "2"}, {"440305", "南山区", "440300", "3"},
                {"110000", "北京市", "0", "1"}, {"110100", "北京市", "110000", "2"}, {"110105", "朝阳区", "110100", "3"},
                {"440307", "龙岗区", "440300", "3"}};
        List<Object> out = new ArrayList<>();
        if (have < 2) {
            for (String[] r : rows) out.add(m("id", r[0], "name", r[1], "parentid", r[2], "operator", 1, "version", "2", "level", Integer.parseInt(r[3])));
        }
        return out;
    }

    static Map<String, Object> stickers(String host) {
        List<Map<String, Object>> l = new ArrayList<>();
        String[] names = {"爱心", "星星", "皇冠"};
        for (int i = 0; i < names.length; i++) {
            l.add(m("title", names[i], "smallPic", host + "img/sticker/s" + i + ".png", "bigPic", host + "img/sticker/b" + i + ".png",
                    "changeURL", "", "text", "", "isNew", i == 0 ? 1 : 0));
        }
        List<Map<String, Object>> text = new ArrayList<>();
        text.add(m("title", "今日好物", "smallPic", host + "img/sticker/t0.png", "bigPic", host + "img/sticker/t0b.png", "changeURL", "", "text", "今日好物", "isNew", 0));
        return m("stickers", l, "text", text);
    }

    // ---- product views ----

    /** A product as the home/tab feeds read it (HomeRecommedProductBean, MakeUpProducts, FondAndHealthProducts). */
    static Map<String, Object> feed(ShopServer.Call c, Store.Product p) {
        Store st = c.store();
        boolean sk = p.productId == st.seckillProductId;
        long now = System.currentTimeMillis();
        return m("productId", String.valueOf(p.productId), "goodsId", String.valueOf(p.goodsId), "bn", "BN" + p.productId,
                "productName", p.name, "productType", p.type, "activityId", sk ? String.valueOf(st.seckillActivityId) : "",
                "activityStartTime", sk ? st.seckillStart : 0, "activityEndTime", sk ? st.seckillEnd : 0,
                "realStore", p.store, "store", p.store, "secKill", sk, "unCrosedPrice", (float) p.price,
                "crossedPrice", (float) p.crossed, "price", (float) p.price, "payPrice", (float) (sk ? st.seckillPrice : p.price),
                "mkPrice", (float) p.crossed, "goodsExplain", p.explain, "countryFlag", img(c, "img/flag/" + p.country + ".png"),
                "produceCountry", p.country, "marketable", "1", "commentCount", String.valueOf(commentCount(st, p.goodsId)),
                "praiseCount", String.valueOf(p.praiseCount), "goodsStatus", p.store > 0 ? 0 : 1, "sysDate", String.valueOf(now),
                "goodsImageUrl", img(c, p.image()), "imageUrl", img(c, p.image()), "brandId", p.brandId, "brandid", p.brandId,
                "barCode", p.barCode(), "seckillActivityId", sk ? String.valueOf(st.seckillActivityId) : "",
                "secKillActivityId", sk ? String.valueOf(st.seckillActivityId) : "", "activityName", sk ? "限时秒杀" : "");
    }

    /** A goods entry of the search list (GoodsListBean.GoodsBean). */
    static Map<String, Object> goodsEntry(ShopServer.Call c, Store.Product p) {
        return m("goodsId", String.valueOf(p.goodsId), "productId", String.valueOf(p.productId), "goodsName", p.name,
                "goodsBn", "BN" + p.goodsId, "goodsImage", img(c, p.image()), "goodsImageUrl", img(c, p.image()),
                "salePrice", String.valueOf(p.price), "mktPrice", String.valueOf(p.crossed), "crossedPrice", String.valueOf(p.crossed),
                "unCrossedPrice", String.valueOf(p.price), "umpPrice", String.valueOf(p.price), "storeCount", String.valueOf(p.store),
                "saleCount", "0", "shopId", "1", "shopName", "自营", "buyType", "0", "productType", String.valueOf(p.type), "marketable", "1",
                "countryFlag", img(c, "img/flag/" + p.country + ".png"), "produceCountry", p.country, "goodsExplain", p.explain,
                "commentCount", commentCount(c.store(), p.goodsId), "praiseCount", p.praiseCount, "goodsStatus", p.store > 0 ? 0 : 1,
                "isZiYin", true, "activityText", "");
    }

    static long commentCount(Store st, long goodsId) {
        long n = 0;
        for (Store.Comment cm : st.comments.values()) if (cm.goodsId == goodsId && cm.forCommentId == 0) n++;
        return n;
    }

    // ---- home ----

    static Object home(ShopServer.Call c) {
        Store st = c.store();
        List<Object> chars = new ArrayList<>();
        chars.add(m("adImg", img(c, "img/ad/slide1.png"), "adName", "新品上市", "adUrl", "", "productId", "1001",
                "secKill", false, "activityId", "", "pointType", "3", "searchWords", "", "isNav", "1"));
        chars.add(m("adImg", img(c, "img/ad/slide2.png"), "adName", "母婴专场", "adUrl", "", "productId", "",
                "secKill", false, "activityId", "", "pointType", "4", "searchWords", "奶粉", "isNav", "1"));
        List<Object> main = new ArrayList<>(), special = new ArrayList<>();
        for (Store.Product p : st.products.values()) {
            if (p.productId == st.seckillProductId) continue;
            if (main.size() < 4) main.add(feed(c, p)); else special.add(feed(c, p));
        }
        List<Object> ads = new ArrayList<>();
        ads.add(m("adImg", img(c, "img/ad/floor1.png"), "adName", "美妆馆", "adUrl", "", "pointType", "4", "searchWords", "面膜",
                "isNav", "1", "floorName", "美妆馆", "isShowFloorName", true, "products", tabFeed(c, "makeup")));
        return m("chars", chars,
                "acs", Collections.singletonList(m("title", "公告", "info", "全场满199元包邮")),
                "secKillActivity", seckillActivity(c), "mainProducts", main, "specialProducts", special,
                "mainAds", ads, "commonAds", new ArrayList<>(), "adsMulti", new ArrayList<>(),
                "mobileSecKill", mobileSeckill(c), "configures", Collections.singletonList(m("btnId", "PingHouTuan_IMGURL", "id", "1",
                        "name", "拼厚团", "img", img(c, "img/ad/group.png"), "url", "", "sort", 1, "imgWidth", "750", "imgHeight", "200")));
    }

    static List<Object> tabFeed(ShopServer.Call c, String tab) {
        List<Object> l = new ArrayList<>();
        for (Store.Product p : c.store().products.values()) if ("recommend".equals(tab) || tab == null || tab.equals(p.tab)) l.add(feed(c, p));
        return l;
    }

    static Object tabProducts(ShopServer.Call c, String tab) {
        List<Object> all = tabFeed(c, tab);
        long page = c.l("pageIndex", 1), size = c.l("pageSize", 10);
        return ShopServer.page(all, page, size).get("data");
    }

    static Object tab(ShopServer.Call c, String tab) {
        List<Object> chars = new ArrayList<>();
        List<Object> products = tabFeed(c, tab);
        if (!products.isEmpty()) {
            @SuppressWarnings("unchecked") Map<String, Object> first = (Map<String, Object>) products.get(0);
            chars.add(m("id", "1", "adImg", img(c, "img/ad/" + tab + ".png"), "adName", tab, "adUrl", "", "pointType", "3",
                    "searchWords", "", "isNav", "1", "productId", first.get("productId"), "secKill", first.get("secKill"),
                    "activityId", first.get("activityId")));
        }
        return m("chars", chars, "ads", chars, "adsOne", new ArrayList<>(), "adsMore", new ArrayList<>(), "adsMulti", new ArrayList<>(),
                "configures", new ArrayList<>(), "products", products, "dataList", products);
    }

    static Object mobileSeckill(ShopServer.Call c) {
        Store st = c.store();
        long now = System.currentTimeMillis();
        return m("secKillImg", img(c, "img/ad/seckill.png"), "secKillTitle", "限时秒杀", "secKillUrl", img(c, "page/seckill"), "currentEndTime", st.seckillEnd,
                "nextStartTime", st.seckillEnd + 18 * 3600_000L, "sysDate", now, "imgWidth", "750", "imgHeight", "200");
    }

    /** The page the home seckill floor opens (secKillUrl): the current seckill, its product and price. */
    static String seckillPage(ShopServer s) {
        Store st = s.store();
        Store.Product p = st.product(st.seckillProductId);
        return "<html><head><meta charset=\"utf-8\"><title>限时秒杀</title></head><body><h3>限时秒杀</h3><p><img src=\"" + s.host() + p.image()
                + "\" width=\"120\"></p><p>" + p.name + "</p><p>秒杀价 ¥" + yuan(st.seckillPrice) + "　原价 ¥" + yuan(p.price) + "</p></body></html>";
    }

    static Object seckillActivity(ShopServer.Call c) {
        Store st = c.store();
        long now = System.currentTimeMillis();
        Store.Product p = st.product(st.seckillProductId);
        Map<String, Object> prod = m("productId", String.valueOf(p.productId), "productName", p.name, "unCrosedPrice", (float) st.seckillPrice,
                "crossedPrice", (float) p.price, "store", p.store, "realStore", p.store, "secKill", true,
                "activityId", String.valueOf(st.seckillActivityId), "activityStartTime", st.seckillStart, "activityEndTime", st.seckillEnd,
                "goodsImageUrl", img(c, p.image()), "productType", p.type, "goodsStatus", p.store > 0 ? 0 : 1);
        List<Object> l = Collections.singletonList(prod);
        return m("id", String.valueOf(st.seckillActivityId), "name", "限时秒杀", "startDate", String.valueOf(st.seckillStart),
                "endDate", String.valueOf(st.seckillEnd), "currentEndTime", st.seckillEnd, "nextStartTime", st.seckillEnd + 18 * 3600_000L,
                "sysDate", now, "secKillImg", "", "secKillUrl", img(c, "page/seckill"), "products", l, "seckillArray", l);
    }

    // ---- categories ----

    static Object categories(ShopServer.Call c) {
        Store st = c.store();
        List<Object> out = new ArrayList<>();
        for (Store.Category top : st.categories.values()) {
            if (top.parentId != null) continue;
            List<Object> children = new ArrayList<>();
            for (Store.Category ch : st.categories.values()) {
                if (top.id.equals(ch.parentId)) {
                    children.add(m("catId", ch.id, "catName", ch.name, "catPath", top.id + "," + ch.id, "imageUrl", img(c, "img/cat/" + ch.id + ".png"),
                            "isLeaf", true, "parentId", top.id, "targetType", "1", "catSort", ch.id));
                }
            }
            out.add(m("catId", top.id, "catName", top.name, "catPath", top.id, "imageUrl", img(c, "img/cat/" + top.id + ".png"), "isLeaf", false,
                    "parentId", "0", "targetType", "1", "catSort", top.id, "childCategories", children, "slid", new ArrayList<>()));
        }
        // The category tab reads two groups by name: "分类" (first and second level) and "国家" (country -> its brands).
        Map<String, List<Object>> byCountry = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Store.Product p : st.products.values()) {
            List<Object> brands = byCountry.computeIfAbsent(p.country, k -> new ArrayList<>());
            Store.Brand b = st.brands.get(p.brandId);
            if (seen.add(p.country + "/" + b.id)) brands.add(m("catId", b.id, "catName", b.name, "imageUrl", img(c, "img/brand/" + b.id + ".png"),
                    "isLeaf", true, "parentId", p.country, "targetType", "1", "catSort", b.id));
        }
        List<Object> countries = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCountry.entrySet()) {
            countries.add(m("catId", "country" + (countries.size() + 1), "catName", e.getKey(), "imageUrl", img(c, "img/flag/" + e.getKey() + ".png"),
                    "isLeaf", false, "parentId", "country", "targetType", "1", "childCategories", e.getValue()));
        }
        return Arrays.asList(m("catId", "category", "catName", "分类", "isLeaf", false, "childCategories", out),
                m("catId", "country", "catName", "国家", "isLeaf", false, "childCategories", countries));
    }

    static Object efficacy(ShopServer.Call c) {
        Store st = c.store();
        List<Object> out = new ArrayList<>();
        for (Store.Category ch : st.categories.values()) {
            if ("1".equals(ch.parentId)) out.add(m("catId", ch.id, "catName", ch.name, "imageKey", img(c, "img/cat/" + ch.id + ".png"), "linkUrl", "", "isLeaf", true));
        }
        return out;
    }

    static Object brandsPage(ShopServer.Call c) {
        Store st = c.store();
        List<Object> sub = new ArrayList<>(), popular = new ArrayList<>();
        for (Store.Brand b : st.brands.values()) {
            sub.add(m("brandClassId", "1", "brandId", b.id, "brandName", b.name, "url", img(c, "img/brand/" + b.id + ".png")));
            popular.add(m("brandId", b.id, "brandName", b.name, "url", img(c, "img/brand/" + b.id + ".png"), "popularProducts", new ArrayList<>()));
        }
        return m("brands", Collections.singletonList(m("brandOutId", "1", "brandOutName", "热门品牌", "brandOutImgUrl", "", "subBrands", sub)),
                "popularBrands", popular);
    }

    // ---- search ----

    static Object hotWords(Store st) {
        List<Object> l = new ArrayList<>();
        int i = 1;
        for (String w : st.hotWords) l.add(m("word", w, "sort", i++));
        return l;
    }

    static Object autoComplete(ShopServer.Call c) {
        String prefix = c.s("prefixStr");
        Map<String, List<Store.Product>> byWord = new LinkedHashMap<>();
        if (prefix != null && !prefix.trim().isEmpty()) {
            for (Store.Product p : c.store().products.values()) {
                for (String w : words(c.store(), p)) {
                    if (w.contains(prefix.trim())) byWord.computeIfAbsent(w, k -> new ArrayList<>()).add(p);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Store.Product>> e : byWord.entrySet()) {
            Map<String, Integer> cats = new LinkedHashMap<>();
            for (Store.Product p : e.getValue()) cats.merge(p.catId, 1, Integer::sum);
            List<Object> links = new ArrayList<>();
            for (Map.Entry<String, Integer> ce : cats.entrySet()) {
                links.add(m("cateId", ce.getKey(), "name", c.store().categories.get(ce.getKey()).name, "count", String.valueOf(ce.getValue())));
            }
            out.add(m("keyword", e.getKey(), "count", String.valueOf(e.getValue().size()), "pinyin", "",
                    "highLight", e.getKey().replace(prefix.trim(), "<font color='red'>" + prefix.trim() + "</font>"), "cateLink", links));
        }
        return out;
    }

    static List<String> words(Store st, Store.Product p) {
        List<String> w = new ArrayList<>();
        w.add(p.name.split(" ")[0]);
        w.add(st.brands.get(p.brandId).name);
        w.add(st.categories.get(p.catId).name);
        return w;
    }

    static Set<String> csv(String s) {
        Set<String> set = new HashSet<>();
        if (s != null) for (String x : s.replaceAll("[\\[\\]\"]", "").split("[,;|]")) if (!x.trim().isEmpty()) set.add(x.trim());
        return set;
    }

    /** Products matching keyword, front category, back categories, brands, price range (yuan) and stock. */
    static List<Store.Product> match(Store st, String keyword, String fCate, String backCates, String brandIds,
                                     long left, long right, boolean hasStore) {
        Set<String> cats = csv(backCates), brands = csv(brandIds);
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : st.products.values()) {
            Store.Category cat = st.categories.get(p.catId);
            if (keyword != null && !keyword.trim().isEmpty()) {
                String k = keyword.trim();
                if (!p.name.contains(k) && !st.brands.get(p.brandId).name.contains(k) && !cat.name.contains(k)
                        && !st.categories.get(cat.parentId).name.contains(k)) continue;
            }
            if (fCate != null && !fCate.isEmpty() && !fCate.equals(p.catId) && !fCate.equals(cat.parentId) && !fCate.equals(p.brandId)) continue;
            if (!cats.isEmpty() && !cats.contains(p.catId) && !cats.contains(cat.parentId)) continue;
            if (!brands.isEmpty() && !brands.contains(p.brandId)) continue;
            if (left > 0 && p.price < left * 100) continue;
            if (right > 0 && p.price > right * 100) continue;
            if (hasStore && p.store <= 0) continue;
            out.add(p);
        }
        return out;
    }

    static Object search(ShopServer.Call c) {
        Store st = c.store();
        JsonObject q = c.p;
        String hs = str(q, "hasStore");
        List<Store.Product> found = match(st, str(q, "keywords"), str(q, "fCate"), str(q, "backCates"), str(q, "brandIds"),
                num(q, "leftPrice", 0), num(q, "rightPrice", 0), "1".equals(hs) || "true".equals(hs));
        // one entry per goods
        Map<Long, Store.Product> byGoods = new LinkedHashMap<>();
        for (Store.Product p : found) byGoods.putIfAbsent(p.goodsId, p);
        List<Store.Product> list = new ArrayList<>(byGoods.values());
        String sortFile = str(q, "sortFile");
        boolean desc = "desc".equals(str(q, "sortType"));
        Comparator<Store.Product> cmp = null;
        if ("price".equals(sortFile)) cmp = Comparator.comparingLong(p -> p.price);
        else if ("comment".equals(sortFile)) cmp = Comparator.comparingLong(p -> commentCount(st, p.goodsId));
        else if ("uptime".equals(sortFile)) cmp = Comparator.comparingLong(p -> p.productId);
        else if ("salecount".equals(sortFile)) cmp = Comparator.comparingLong(p -> p.praiseCount);
        if (cmp != null) list.sort(desc ? cmp.reversed() : cmp);
        List<Object> goods = new ArrayList<>();
        for (Store.Product p : list) goods.add(goodsEntry(c, p));
        long page = num(q, "pageIndex", 1), size = num(q, "pageSize", 10);
        @SuppressWarnings("unchecked") List<Object> pageGoods = (List<Object>) ShopServer.page(goods, page, size).get("data");
        List<Object> groups = new ArrayList<>();
        // one group per goods of the page: its matching specs (the list shows one row per group, a button per spec)
        for (Object g : pageGoods) {
            List<Object> group = new ArrayList<>();
            for (Store.Product p : found) {
                if (!String.valueOf(p.goodsId).equals(((Map<?, ?>) g).get("goodsId"))) continue;
                Map<String, Object> e = goodsEntry(c, p);
                e.put("groupTag", p.specValue == null ? p.name : p.specValue);
                e.put("groupUnitPrice", String.valueOf(p.price));
                group.add(e);
            }
            groups.add(group);
        }
        Map<String, Object> brand = null;
        Set<String> brandIds = csv(str(q, "brandIds"));
        if (brandIds.size() == 1) {
            Store.Brand b = st.brands.get(brandIds.iterator().next());
            if (b != null) brand = m("brandId", b.id, "brandName", b.name, "brandLogo", img(c, "img/brand/" + b.id + ".png"),
                    "brandDesc", b.name + "官方授权", "brandUrl", "", "isEffective", true, "disabled", false);
        }
        String kw = str(q, "keywords");
        return m("goods", pageGoods, "goodsGroup", groups, "brand", brand,
                "facet", "false".equals(str(q, "needFacet")) ? null : facet(st, found), "keywordOri", kw, "keywordFormat", kw,
                "wordErrorTips", "", "relevanceSearch", kw == null ? new ArrayList<>() : new ArrayList<>(st.hotWords), "count", String.valueOf(goods.size()));
    }

    /** Facets counted over the matching products. */
    static Object facet(Store st, List<Store.Product> found) {
        Map<String, Map<String, Integer>> cates = new LinkedHashMap<>();
        Map<String, Integer> brands = new LinkedHashMap<>();
        int[][] ranges = {{0, 100, 0}, {100, 200, 0}, {200, 0, 0}};
        for (Store.Product p : found) {
            String parent = st.categories.get(p.catId).parentId;
            cates.computeIfAbsent(parent, k -> new LinkedHashMap<>()).merge(p.catId, 1, Integer::sum);
            brands.merge(p.brandId, 1, Integer::sum);
            long yuan = p.price / 100;
            for (int[] r : ranges) if (yuan >= r[0] && (r[1] == 0 || yuan < r[1])) r[2]++;
        }
        List<Object> facetCate = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : cates.entrySet()) {
            List<Object> children = new ArrayList<>();
            int total = 0;
            for (Map.Entry<String, Integer> ch : e.getValue().entrySet()) {
                children.add(m("id", ch.getKey(), "name", st.categories.get(ch.getKey()).name, "count", String.valueOf(ch.getValue())));
                total += ch.getValue();
            }
            facetCate.add(m("parentCate", m("id", e.getKey(), "name", st.categories.get(e.getKey()).name, "count", String.valueOf(total)),
                    "childrenCate", children));
        }
        List<Object> facetBrand = new ArrayList<>();
        for (Map.Entry<String, Integer> e : brands.entrySet()) {
            facetBrand.add(m("id", e.getKey(), "name", st.brands.get(e.getKey()).name, "count", String.valueOf(e.getValue())));
        }
        List<Object> price = new ArrayList<>();
        for (int[] r : ranges) if (r[2] > 0) price.add(m("left", String.valueOf(r[0]), "right", r[1] == 0 ? "" : String.valueOf(r[1]), "count", String.valueOf(r[2])));
        return m("facetShopType", new ArrayList<>(), "facetCate", facetCate, "facetPriceRange", price, "facetProps", new ArrayList<>(),
                "facetShop", new ArrayList<>(), "facetBrand", facetBrand, "facetSpec", new ArrayList<>());
    }

    /** Best-liked products, as many as asked for. */
    static Object hotProducts(ShopServer.Call c) {
        List<Store.Product> l = new ArrayList<>(c.store().products.values());
        l.sort(Comparator.comparingLong((Store.Product p) -> p.praiseCount).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Product p : l.subList(0, (int) Math.min(l.size(), c.l("count", 4)))) {
            out.add(m("productId", p.productId, "goodsId", p.goodsId, "goodsName", p.name, "goodsImageUrl", img(c, p.image()),
                    "crossedPrice", (float) p.crossed, "unCrossedPrice", (float) p.price, "barcode", p.barCode(),
                    "goodsBn", "BN" + p.goodsId, "goodsExplain", p.explain));
        }
        return out;
    }

    // ---- product detail ----

    static List<Object> skuNames(Store st, Store.Product chosen) {
        List<Store.Product> variants = st.goods(chosen.goodsId);
        if (chosen.specName == null) return new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Store.Product v : variants) {
            values.add(m("id", String.valueOf(v.productId), "name", v.specValue, "text", v.specText(),
                    "checked", v == chosen, "disable", v.store <= 0));
        }
        return Collections.singletonList(m("id", "1", "name", chosen.specName, "values", values));
    }

    static Map<String, Object> skuMap(ShopServer.Call c, Store st, Store.Product chosen) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Store.Product v : st.goods(chosen.goodsId)) {
            map.put(v.specText(), m("skuId", v.productId, "skuName", v.name, "store", v.store, "salePrice", yuan(v.price),
                    "salePriceCent", String.valueOf(v.price), "priceCent", String.valueOf(v.crossed), "price", yuan(v.crossed), "skuPic", img(c, v.image())));
        }
        return map;
    }

    static String yuan(long cents) { return String.format("%d.%02d", cents / 100, Math.abs(cents % 100)); }

    static Object detail(ShopServer.Call c) {
        JsonObject q = c.in("query");
        Store st = c.store();
        Store.Product p = st.byBarCode(str(q, "barCode"));
        if (p == null) p = product(c, num(q, "productId", 0), num(q, "goodsId", 0));
        long now = System.currentTimeMillis();
        boolean sk = p.productId == st.seckillProductId && now < st.seckillEnd;
        List<Object> images = new ArrayList<>();
        images.add(m("imageKey", p.image(), "imageUrl", img(c, p.image())));
        List<Object> comments = new ArrayList<>();
        for (Store.Comment cm : SocialApi.goodsComments(st, p.goodsId)) {
            if (comments.size() >= num(q, "commentPageSize", 5)) break;
            comments.add(SocialApi.commentView(c, cm));
        }
        List<Object> praise = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u.praised.contains(p.productId)) praise.add(m("memberId", u.memberId, "memberName", u.nickName, "memberHeadUrl", u.headImg, "productId", p.productId));
        }
        boolean isPraise = c.user != null && c.user.praised.contains(p.productId);
        Store.Order bought = c.user == null ? null : TradeApi.orderWith(st, c.user, p.goodsId);
        return m("shopId", 1, "productId", p.productId, "goodsId", p.goodsId, "goodsName", p.name, "productName", p.name,
                "unCrossedPrice", p.price, "crossedPrice", p.crossed, "sysDate", now,
                "buyButtonTips", p.store > 0 ? "加入购物车" : "已售罄", "goodsStatus", p.store > 0 ? "0" : "1",
                "skuNames", skuNames(st, p), "skuMap", skuMap(c, st, p), "productImages", images, "goodsImages", images,
                "seckillActity", sk, "actityId", sk ? String.valueOf(st.seckillActivityId) : "", "canBuyNum", Math.min(p.store, 99),
                "goodsImageUrl", img(c, p.image()), "productImageUrl", img(c, p.image()), "shopName", "自营", "shopUrl", "",
                "shopLogo", img(c, "img/shop/1.png"), "expressDesc", "满199元包邮", "commentCount", commentCount(st, p.goodsId),
                "praiseCount", praise.size(), "brief", p.explain, "comments", comments, "praiseMembs", praise,
                "goodsTip", Collections.singletonList(m("tipTitle", "正品保证", "titContent", "海外直采", "sortId", 1)),
                "store", p.store, "storeTotalNum", p.store, "productSpecs", new ArrayList<>(), "productSpecText", p.specText(),
                "priceYuan", yuan(p.crossed > 0 ? p.crossed : p.price), "payPriceYuan", yuan(p.price), "produceCountry", p.country,
                "goodsExplain", p.explain, "countryFlag", img(c, "img/flag/" + p.country + ".png"), "marketable", true,
                "intro", p.explain, "activityStartDate", sk ? st.seckillStart : 0, "activityEndDate", sk ? st.seckillEnd : 0,
                "isPraise", isPraise, "hasBuy", bought != null, "orderDate", bought == null ? 0 : bought.created,
                "orderId", bought == null ? 0 : bought.orderId, "address", "",
                "topics", SocialApi.topicViews(c, null), "selectTopic", new ArrayList<>(), "labels", SocialApi.labelViews(st, null),
                "promotionActivities", new ArrayList<>(), "productType", String.valueOf(p.type), "customerUrl", "");
    }

    static String descHtml(Store.Product p) {
        return "<html><body><p>" + p.name + "</p><p>" + p.explain + "</p><p>原产地：" + p.country + "</p></body></html>";
    }

    /** Other products of the same category (the "you may also like" row). */
    static Object favorites(ShopServer.Call c) {
        Store.Product p = product(c, c.l("productId", 0), 0);
        List<Object> out = new ArrayList<>();
        for (Store.Product o : c.store().products.values()) {
            if (o != p && o.goodsId != p.goodsId && c.store().categories.get(o.catId).parentId.equals(c.store().categories.get(p.catId).parentId)) {
                out.add(m("productId", String.valueOf(o.productId), "imgUrl", img(c, o.image()), "goodsName", o.name,
                        "crossedPrice", o.crossed, "unCrossedPrice", o.price));
            }
        }
        return out;
    }

    static Object praisePersons(ShopServer.Call c) {
        Store.Product p = product(c, c.l("productId", 0), c.l("goodsId", 0));
        List<Object> persons = new ArrayList<>();
        for (Store.User u : c.store().users.values()) {
            if (u.praised.contains(p.productId)) persons.add(m("memberId", u.memberId, "memberName", u.nickName, "memberHeadUrl", u.headImg, "productId", p.productId));
        }
        return m("praiseCount", persons.size(), "praisePersons", persons);
    }

    /** The product of a goods whose spec matches the chosen spec texts ("规格:10片;"). */
    static Object withSpec(ShopServer.Call c) {
        Store st = c.store();
        List<Store.Product> variants = st.goods(c.l("goodsId", 0));
        if (variants.isEmpty()) throw new ShopServer.ApiError("商品不存在");
        Set<String> chosen = new HashSet<>(Arrays.asList(String.valueOf(c.s("filterText")).split(";")));
        Store.Product hit = null;
        for (Store.Product v : variants) if (chosen.contains(v.specText())) hit = v;
        Store.Product shown = hit == null ? variants.get(0) : hit;
        return m("goodsId", shown.goodsId, "productId", hit == null ? 0 : hit.productId, "goodsName", shown.name, "productName", shown.name,
                "payPrice", String.valueOf(shown.price), "payPriceYuan", yuan(shown.price), "priceYuan", yuan(shown.crossed > 0 ? shown.crossed : shown.price),
                "productType", String.valueOf(shown.type), "imageUrl", img(c, shown.image()), "store", hit == null ? 0 : hit.store,
                "skuNames", skuNames(st, shown), "skuMap", skuMap(c, st, shown));
    }

    /** Recent orders of other members, shown as "someone just bought" pop-ups. */
    static Object popups(Store st) {
        List<Object> out = new ArrayList<>();
        for (Store.Order o : st.orders.values()) {
            if (o.payStatus == 1 && !o.items.isEmpty()) {
                Store.OrderItem it = o.items.get(0);
                out.add(m("orderId", String.valueOf(o.orderId), "productId", String.valueOf(it.productId), "goodsImgUrl", it.image,
                        "note", st.users.get(o.memberId).nickName + " 刚刚购买了 " + it.name, "createTime", o.created,
                        "intervalTime", 5000, "duringTime", 3000));
            }
        }
        return out;
    }
}
