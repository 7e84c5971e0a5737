// Stand-in of the shop backend (stubs/server): a small working replacement of the server the app talks to, for runs and tests here.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in of the shop backend (stubs/server): the in-memory state of the stand-in server and the small
 * data set it starts with (catalogue, topics, labels, coupons, one seckill and one group-buy activity, one
 * member). Prices are integer cents, as the app's beans carry them.
 */
public class Store {

    public static class Product {
        public long productId, goodsId;
        public String name, brandId, catId, country = "日本", tab, specName, specValue, explain;
        public long price, crossed;
        public int store;
        public int type;   // the app's productType: 1, 2 or 3 is sold by buy-now, 0 through the cart
        public long praiseCount;

        Product(long productId, long goodsId, String name, String brandId, String catId, String tab,
                long price, long crossed, int store, String specName, String specValue) {
            this.productId = productId; this.goodsId = goodsId; this.name = name; this.brandId = brandId;
            this.catId = catId; this.tab = tab; this.price = price; this.crossed = crossed; this.store = store;
            this.specName = specName; this.specValue = specValue; this.explain = name + "，正品保证";
        }

        public String image() { return "img/product/" + productId + ".png"; }
        public String specText() { return specName == null ? "" : specName + ":" + specValue; }

        /** The product's EAN-13 code: 69012345 + product id, then the check digit. */
        public String barCode() {
            String d = "69012345" + productId;
            int sum = 0;
            for (int i = 0; i < 12; i++) sum += (d.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            return d + (10 - sum % 10) % 10;
        }
    }

    public static class Category {
        public String id, name, parentId;
        Category(String id, String name, String parentId) { this.id = id; this.name = name; this.parentId = parentId; }
    }

    public static class Brand {
        public String id, name;
        Brand(String id, String name) { this.id = id; this.name = name; }
    }

    public static class User {
        public long memberId;
        public String mobile, password, nickName, headImg = "", token, secret;
        public long peach = 200, peachFreeze = 0;
        public boolean subscribed = true;
        public final Map<Long, Integer> cart = new LinkedHashMap<>();      // productId -> quantity
        public final Map<Long, Boolean> cartSelected = new LinkedHashMap<>();
        public Long direct;                                             // buy-now product
        public int directQty = 1;
        public String selectedAddr;
        public final Map<String, String> usedCoupon = new LinkedHashMap<>(); // buyType -> coupon code
        public final List<Long> praised = new ArrayList<>();             // productIds liked
        public final List<String> anhao = new ArrayList<>();
        public boolean firstPacketGiven;
        public final List<Map<String, Object>> peachLog = new ArrayList<>();
        public final List<String> sharedTargets = new ArrayList<>();
    }

    public static class Address {
        public long addrId, memberId;
        public String name, realName, mobile, addr, areaInfo, idCard = "";
        public boolean defAddr;
    }

    public static class IdCard {
        public long id, memberId;
        public String realName, idCard, frontImg = "", reverseImg = "";
    }

    public static class Coupon {
        public String code, name, info;
        public long amount, needPeach, memberId, min;   // memberId 0: exchangeable with peach points
        public int status = 1, type = 1;              // 1 usable, 2 used, 3 expired
        public long start, end;
        public String changTime = "";
    }

    public static class OrderItem {
        public long productId, goodsId, price, crossed;
        public int num;
        public String name, spec, image;
    }

    public static class Order {
        public long orderId, memberId, created, total, tax, freight, discount;
        public int payStatus, shipStatus;   // 0/1
        public String status = "wait_pay";   // the app's viewStatus: wait_pay, paid, finish_send_goods, ship_success, canceled
        public String cancelReason, payment = "", paymentName = "";
        public boolean deleted, commented;
        public Address address;
        public final List<OrderItem> items = new ArrayList<>();
        public final List<Object[]> tracks = new ArrayList<>();   // {time, info}
        public String groupId;
        public String buyType = "normal";
    }

    public static class Reverse {
        public long id, orderId, memberId, created;
        public int status = 10;  // the app's reverseApplyStatus: 10 applied, 20 approved (goods may be sent back); 2 cancelled
        public String type, reason, desc, imagePath = "", expressNo = "", expressCompanyName = "", cancelReason;
        public long amount;
        public final List<OrderItem> items = new ArrayList<>();
        public final List<Object[]> log = new ArrayList<>();
    }

    public static class Comment {
        public long commentId, memberId, goodsId, forCommentId, orderId, created;
        public String text, images = "";
        public final List<Long> praisedBy = new ArrayList<>();
        public final List<String> topicIds = new ArrayList<>(), labelIds = new ArrayList<>();
        public boolean isPo;
    }

    public static class Topic {
        public long id;
        public String name, desc;
        Topic(long id, String name, String desc) { this.id = id; this.name = name; this.desc = desc; }
    }

    public static class Group {
        public String groupId;
        public long productId, activityId, opener, created;
        public int people = 2;
        public final List<Long> members = new ArrayList<>();
        public final Map<Long, Long> orders = new LinkedHashMap<>();  // member -> orderId
    }

    public static class Message {
        public long id, memberId, created, ref;   // ref: orderId (order/logistics), commentId (information), goodsId (activity)
        public int group;    // the app's msgGroup: 1 information, 2 order, 3 logistics, 4 activity
        public int type = 1; // information: 1 reply, 2 praise
        public String title, content, fromImg = "";
        public boolean read;
    }

    public final AtomicLong ids = new AtomicLong(100000);
    public final Map<Long, Product> products = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Brand> brands = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new LinkedHashMap<>();
    public final Map<Long, Address> addresses = new LinkedHashMap<>();
    public final Map<Long, IdCard> idCards = new LinkedHashMap<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, Reverse> reverses = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final Map<Long, Topic> topics = new LinkedHashMap<>();
    public final Map<Long, Topic> labels = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<Long, Message> messages = new LinkedHashMap<>();
    public final Map<String, String> captchas = new LinkedHashMap<>();   // sessionId -> image code
    public final Map<String, String> smsCodes = new LinkedHashMap<>();   // mobile -> last SMS code
    public final Map<String, String> anhaoCodes = new LinkedHashMap<>(); // valid codes -> coupon code
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<String> biData = new ArrayList<>();                // each received biData string
    public final List<String> monitorReports = new ArrayList<>();        // each received monitor report (JSON)
    public final List<String> hotWords = new ArrayList<>();
    public final Map<String, Integer> loginFailures = new LinkedHashMap<>();

    /** The app update the start-up config offers: none (null) unless a test sets the apk address. */
    public String updateUrl, updateContent = "";
    public int updateMinVersion;
    /** The hot patch offered for the app's version: none (null) unless a test sets its file name and content. */
    public String patchName;
    public byte[] patchContent;

    /** Seckill activity: product, price, window. */
    public long seckillActivityId = 7001, seckillProductId = 1004, seckillPrice = 5900;
    public long seckillStart, seckillEnd;
    /** Group-buy activity: product, group price, group size. */
    public long groupActivityId = 8001, groupProductId = 1007, groupPrice = 9900;
    /** The customs check checkout asks for: 0 none (unless a test sets it), 1 the receiver's ID number, 2 also the ID card's photos. */
    public int idCheckType;
    /** A tab offered second in the start-up config with an empty mark: none (null) unless a test sets its name. */
    public String emptyMarkTab;
    /** A method (without the prefix) the server answers with a server error: none (null) unless a test sets it. */
    public String failing;

    public Store() {
        category("1", "美妆个护", null); category("11", "面部护理", "1"); category("12", "彩妆", "1");
        category("2", "母婴", null); category("21", "奶粉", "2"); category("22", "纸尿裤", "2");
        category("3", "食品保健", null); category("31", "零食", "3"); category("32", "保健品", "3");
        brand("501", "花漾"); brand("502", "森田"); brand("503", "贝亲"); brand("504", "海岸");
        product(1001, 2001, "保湿面膜 10片装", "501", "11", "makeup", 8900, 12900, 50, "规格", "10片");
        product(1002, 2001, "保湿面膜 20片装", "501", "11", "makeup", 16900, 23900, 20, "规格", "20片");
        product(1003, 2002, "柔雾口红 01号", "501", "12", "makeup", 12900, 0, 30, "色号", "01");
        product(1004, 2003, "玻尿酸精华液 30ml", "502", "11", "recommend", 9900, 15900, 40, null, null);
        product(1005, 2004, "婴儿配方奶粉 3段 800g", "503", "21", "mbaby", 21900, 26900, 60, null, null);
        product(1006, 2005, "婴儿纸尿裤 M码 64片", "503", "22", "mbaby", 11900, 14900, 80, "尺码", "M");
        product(1009, 2005, "婴儿纸尿裤 L码 54片", "503", "22", "mbaby", 11900, 14900, 0, "尺码", "L");
        product(1007, 2006, "深海鱼油软胶囊 200粒", "504", "32", "food", 15900, 19900, 25, null, null);
        product(1008, 2007, "海苔脆片 6袋装", "504", "31", "food", 3900, 0, 100, null, null);
        products.get(1003L).type = 1; products.get(1007L).type = 2;
        products.get(1005L).country = "新西兰"; products.get(1007L).country = "澳大利亚";
        topic(topics, 301, "我的护肤心得", "分享你的护肤经验"); topic(topics, 302, "宝宝好物", "妈妈们都在用的");
        topic(topics, 303, "健康生活", "吃出好身体");
        topic(labels, 401, "好用", null); topic(labels, 402, "正品", null); topic(labels, 403, "物流快", null);
        topic(labels, 404, "性价比高", null); topic(labels, 405, "包装好", null);
        hotWords.add("面膜"); hotWords.add("奶粉"); hotWords.add("纸尿裤"); hotWords.add("鱼油");
        long now = System.currentTimeMillis();
        seckillStart = now - 3600_000L; seckillEnd = now + 6 * 3600_000L;
        for (int i = 0; i < 3; i++) {
            Coupon c = new Coupon();
            c.code = "PEACH" + (i + 1); c.name = (i + 1) * 10 + "元优惠券"; c.amount = (i + 1) * 1000;
            c.needPeach = (i + 1) * 100; c.min = (i + 1) * 10000; c.info = "满" + (i + 1) * 100 + "元可用"; c.start = now - 86400_000L;
            c.end = now + 30 * 86400_000L;
            coupons.put(c.code, c);
        }
        anhaoCodes.put("HELLO2016", "PEACH1");
        User u = newUser("13800000000", ShopServer.md5("123456"));   // the app sends Secrt.encrypt(pw) = md5(pw)
        u.nickName = "小桃";
        Address a = new Address();
        a.addrId = ids.incrementAndGet(); a.memberId = u.memberId; a.name = "张三"; a.realName = "张三";
        a.mobile = "13800000000"; a.addr = "科技园路1号"; a.areaInfo = "广东省_深圳市_南山区_:440305"; a.defAddr = true;   // as the app's area picker writes it
        addresses.put(a.addrId, a);
        message(0, 4, "新人专享", "新人下单立减10元", 1005);
    }

    private void category(String id, String name, String parent) { categories.put(id, new Category(id, name, parent)); }
    private void brand(String id, String name) { brands.put(id, new Brand(id, name)); }
    private void topic(Map<Long, Topic> m, long id, String name, String desc) { m.put(id, new Topic(id, name, desc)); }
    private void product(long pid, long gid, String name, String brand, String cat, String tab, long price,
                         long crossed, int store, String specName, String specValue) {
        products.put(pid, new Product(pid, gid, name, brand, cat, tab, price, crossed, store, specName, specValue));
    }

    public synchronized User newUser(String mobile, String password) {
        User u = new User();
        u.memberId = ids.incrementAndGet();
        u.mobile = mobile;
        u.password = password;
        u.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(u.memberId, u);
        return u;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    /** Issues a new token and secret (earlier sessions on other devices stay valid until they log out). */
    public synchronized User login(User u) {
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        u.secret = Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(u.token, u);
        return u;
    }

    public List<Product> goods(long goodsId) {
        List<Product> l = new ArrayList<>();
        for (Product p : products.values()) if (p.goodsId == goodsId) l.add(p);
        return l;
    }

    public Product product(long id) { return products.get(id); }

    public Product byBarCode(String code) {
        for (Product p : products.values()) if (p.barCode().equals(code)) return p;
        return null;
    }

    public Product productOrGoods(long productId, long goodsId) {
        Product p = products.get(productId);
        if (p == null && goodsId > 0) {
            List<Product> l = goods(goodsId);
            if (!l.isEmpty()) p = l.get(0);
        }
        return p;
    }

    /** A copy of a coupon for one member (exchanged, granted by a red packet or an anhao code). */
    public Coupon giveCoupon(Coupon tpl, User u) {
        Coupon c = new Coupon();
        c.code = tpl.code + "-" + ids.incrementAndGet();
        c.name = tpl.name; c.info = tpl.info; c.amount = tpl.amount; c.min = tpl.min; c.memberId = u.memberId;
        c.start = System.currentTimeMillis(); c.end = c.start + 30 * 86400_000L;
        coupons.put(c.code, c);
        return c;
    }

    public List<Address> addressesOf(long memberId) {
        List<Address> l = new ArrayList<>();
        for (Address a : addresses.values()) if (a.memberId == memberId) l.add(a);
        return l;
    }

    public Message message(long memberId, int group, String title, String content, long ref) {
        Message m = new Message();
        m.id = ids.incrementAndGet(); m.memberId = memberId; m.group = group; m.title = title;
        m.content = content; m.created = System.currentTimeMillis(); m.ref = ref;
        messages.put(m.id, m);
        return m;
    }
}
