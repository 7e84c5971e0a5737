/*
 * Holds the fixed values that other classes read by name: dotted method names such as
 * zalnovex.mobile.global.trade.order.add, one full http address, two int codes named SUCCESS and
 * FAIL, an int request code and two name strings. Nothing here runs or changes while the app runs,
 * so there is no mutable shared state and no call order to keep. Every field is a compile-time
 * constant, which javac copies into each class that reads it, so a changed value reaches only
 * callers recompiled with this class. The mbaby and makeup index entries hold the same string.
 */
package com.zalnovex.yhglobal.app;

/**
 * Declares no constructor, so Java supplies a public no-argument one, and an instance carries
 * nothing of its own; every member is static and is read as Constants.NAME.
 */
public class Constants {
    /**
     * Final and inlined like every String here, so a caller cannot point it elsewhere at runtime
     * through this class; a different value takes an edit here and a rebuild of each reader.
     */
    public static final String LOADING_IMAGE_URL = "";
    /**
     * Readers get this literal compiled into them, so editing it changes the name they pass only
     * from their next build on, and anything keyed by the old literal is no longer matched by the
     * new one.
     */
    public static final String SP_NAME = "bbgds";
    /**
     * A separate literal from SP_NAME, so the two are not interchangeable; swapping them changes
     * which name each reader passes, and the same inlining rule applies to any edit.
     */
    public static final String DB_NAME = "YunHouGlobal";
    /**
     * SUCCESS is 1000 and FAIL is 1001, one apart; an equality test against SUCCESS treats FAIL
     * and every other int alike as not equal, so it cannot tell a FAIL from an unknown code.
     */
    public static final int SUCCESS = 1000;
    /**
     * A value outside both codes, such as 0 or 1002, matches neither constant, so any branch on
     * SUCCESS and FAIL needs its own else case to handle it.
     */
    public static final int FAIL = 1001;

    /**
     * Names member.center.getMemberInfoById, a different method from member.center.getMemberInfo
     * held in ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFO further down; the field name drops the
     * member segment that the value has, so trace uses by the value rather than by the name.
     */
    public static final String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFOBYID = "zalnovex.mobile.global.member.center.getMemberInfoById";
    /**
     * The lowercase field spelling mirrors the dotted value with underscores; product.commentList
     * is distinct from product.commentListForMember and product.commentAllList below, so each of
     * the three constants reaches its own method.
     */
    public static final String zalnovex_mobile_global_member_product_commentList = "zalnovex.mobile.global.member.product.commentList";
    /**
     * Buy-now uses the trade.cart.direct.add method, which differs from the plain trade.cart.add
     * method kept in zalnovex_mobile_global_trade_cart_add. Swapping one for the other changes
     * which server method the request reaches.
     */
    public static final String BUY_NOW = "zalnovex.mobile.global.trade.cart.direct.add";//立即购买

    /**
     * goods.simpleInfo.getWithSpec and goods.detailInfo.get on the next line both sit under goods
     * but are separate method names, so choosing one constant or the other decides which method a
     * goods request names.
     */
    public static final String zalnovex_mobile_global_goods_simpleInfo_getWithSpec = "zalnovex.mobile.global.goods.simpleInfo.getWithSpec";
    /**
     * Pairs with the getWithSpec key above; the two differ in their last segments, detailInfo.get
     * against simpleInfo.getWithSpec, and are not interchangeable.
     */
    public static final String zalnovex_mobile_global_goods_detailInfo_get = "zalnovex.mobile.global.goods.detailInfo.get";
    /**
     * Names member.rcloud.authRCloud and keeps the same lowercase field style as the goods keys
     * above, where the field mirrors the value with dots replaced by underscores.
     */
    public static final String zalnovex_mobile_global_member_rcloud_authRCloud = "zalnovex.mobile.global.member.rcloud.authRCloud";

    /**
     * Every other String key here is a dotted method name; this one holds a complete http address
     * instead, so it cannot stand in where a method name is expected, and no method-name constant
     * can take its place.
     */
    public static final String FREE_UPDATE = "http://pms.server.example/pms/is/app/upgrade";

    //获取选择列表后退的
    public static final int PICK_CANCEL_REASON_REQUEST = 10001;

    //首页
    public static final String ZALNOVEX_MOBILE_GLOBAL_ADS_GET = "zalnovex.mobile.global.ads.get";
    //首页mbaby广告
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_MBABY_GET = "zalnovex.mobile.global.index.info.getByTagV1.1";
    //美妆（新）
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_MAKEUP_GET = "zalnovex.mobile.global.index.info.getByTagV1.1";
    //疯抢
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_SECKILLINFO_GET = "zalnovex.mobile.global.index.seckillInfo.getV1.1";
    //热门分类
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_RECOMMENDPRODUCT_GET = "zalnovex.mobile.global.index.newRecommendProduct.getV1.1";
    //小编推荐信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_COMPLEXINFO_GET = "zalnovex.mobile.global.index.complexInfo.getV1.1";
    //低价爆款
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_RECOMMENDPRODUCT_GET = "zalnovex.mobile.global.index.recommendProduct.getV1.1";

    //首页(老)
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_GET = "zalnovex.mobile.global.index.get";

    //热销排行
    public static final String ZALNOVEX_MOBILE_GLOBAL_HOT_GOODSLIST = "zalnovex.mobile.global.searchs.getHotGoods";


    //公告轮播图
    public static final String ZALNOVEX_MOBILE_GLOBAL_ANNOUNCEMENT_GET = "zalnovex.mobile.global.announcement.get";
    //商家直选
    public static final String ZALNOVEX_MOBILE_GLOBAL_SJTOPICS_GET = "zalnovex.mobile.global.sjTopics.get";
    //美妆品牌
    public static final String ZALNOVEX_MOBILE_GLOBAL_MAKEUP_BRAND_GET = "zalnovex.mobile.global.popular.brand.getV1.1";
    //美妆功效
    public static final String ZALNOVEX_MOBILE_GLOBAL_MAKEUP_EFFECT_GET = "zalnovex.mobile.global.goods.efficacy.categories.get";
    //热门分类
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_CATEGORIES_GET = "zalnovex.mobile.global.goods.categories.get";
    //系统参数
    public static final String ZALNOVEX_MOBILE_GLOBAL_SYSPARAMS_GET = "zalnovex.mobile.global.system.params.getV1.1";
    //商详点赞列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_PRAISEPERSON_GET = "zalnovex.mobile.global.goods.detailInfo.praisePerson.get";

    //登陆
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN = "zalnovex.mobile.global.member.login";
    //注册
    public static final String ZALNOVEX_MOBILE_GLOBAL_REGISTER = "zalnovex.mobile.global.member.register.doRegister";
    //注册之获取验证码
    public static final String ZALNOVEX_MOBILE_GLOBAL_REGISTER_GETCAPTCHASMS = "zalnovex.mobile.global.member.register.sendCaptchaSms";
    //登陆或注册获取验证码
    public static final String ZALNOVEX_MOBILE_GLOBAL_REGISTER_GETCAPTCHAIMAGE = "zalnovex.mobile.global.member.register.getCaptchaImage";
    //退出
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_LOGIN_LOGOUT = "zalnovex.mobile.global.member.login.logout";
    //快捷登陆
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN_SMS = "zalnovex.mobile.global.member.fastlogin";
    //登陆获取登陆验证码
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN_GETCAPTCHAIMAGE = "zalnovex.mobile.global.member.login.getCaptchaImage";
    //qq登录
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN_QQ = "zalnovex.mobile.global.member.login.qq";
    //微信登录
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN_WEIXIN = "zalnovex.mobile.global.member.login.weixin";
    //微博登录
    public static final String ZALNOVEX_MOBILE_GLOBAL_LOGIN_SINA = "zalnovex.mobile.global.member.login.sina";

    //商家直选
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_SJZX = "zalnovex.mobile.global.searchs.sjzx";

    //商品列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_SEARCH = "zalnovex.mobile.global.searchs.search";

    //获取筛选项
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_GETFACET = "zalnovex.mobile.global.searchs.getFacet";
    //下单
    public static final String ZALNOVEX_MOBILE_GLOBAL_CART_ORDER_ADD = "zalnovex.mobile.global.trade.cart.order.add";

    //获取购物车列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_GET = "zalnovex.mobile.global.trade.cart.get";
    //获取购物车列表(新)
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_SIMPLECART_GET = "zalnovex.mobile.global.trade.cart.simplecart.get";
    //修改购物车数量
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_UPDATE = "zalnovex.mobile.global.trade.cart.update";
    //移除购物车
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_REMOVE = "zalnovex.mobile.global.trade.cart.remove";
    //更改购物车选中状态
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_CHECK = "zalnovex.mobile.global.trade.cart.check";

    //添加购物车
    public static final String zalnovex_mobile_global_trade_cart_add = "zalnovex.mobile.global.trade.cart.add";

    //查看所有收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_LIST = "zalnovex.mobile.global.member.address.getlist";
    //添加收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_ADD = "zalnovex.mobile.global.member.address.add";
    //修改收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_UPDATE = "zalnovex.mobile.global.member.address.update";
    //删除收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_DEL = "zalnovex.mobile.global.member.address.del";
    //根据测试地址获取真实姓名和id信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_GET_CERTIFI_BY＿NAME = "zalnovex.mobile.global.member.address.getCertifiByName";

    /**
     * The value ends in member.address.getAddrByName while the field name says IDCARD; go by the
     * value. Like the constant before it, the identifier uses the full-width low line (＿) before
     * NAME, which Java accepts in identifiers, so a reference typed with an ASCII underscore is a
     * different, undeclared name and fails to compile.
     */
    public static final String ZALNOVEX_MOBILE_GLOBAL_GET_IDCARD_BY＿NAME = "zalnovex.mobile.global.member.address.getAddrByName";
    //订单列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_LIST_GET = "zalnovex.mobile.global.trade.order.list.get";

    //订单详情
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_INFO_GET = "zalnovex.mobile.global.trade.order.info.get";
    //取消订单
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CANCEL = "zalnovex.mobile.global.trade.order.cancel";
    //确认订单
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CONFIRM = "zalnovex.mobile.global.trade.order.markship.success";

    //编辑收货地址时设置默认地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_SETDEFAULT = "zalnovex.mobile.global.member.address.setDefault";

    //获取验证信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_GETBYMEMBERID = "zalnovex.mobile.global.member.certification.getByMemberId";

    //删除验证信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_DEL = "zalnovex.mobile.global.member.certification.del";

    //修改验证信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_UPDATE = "zalnovex.mobile.global.member.certification.update";

    //获取某一订单跟踪信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_TRACK_GET = "zalnovex.mobile.global.trade.order.track.get";

    //获取订单支付状态
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY_INFO_GET = "zalnovex.mobile.global.trade.pay.info.get";

    //支付
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY = "zalnovex.mobile.global.trade.pay";

    //去结算
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CHECKOUT_GET = "zalnovex.mobile.global.trade.checkout.get";

    //获取支付方式
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY_METHOD_GET = "zalnovex.mobile.global.trade.pay.method.get";

    //删除订单
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_DELETE = "zalnovex.mobile.global.trade.order.delete";

    //获取联系方式、
    public static final String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFO = "zalnovex.mobile.global.member.center.getMemberInfo";

    //保存用户昵称
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETNICKNAME = "zalnovex.mobile.global.member.center.setNickName";
    //选择地址（订单收货地址绑定）
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ADDRESS_SELECT = "zalnovex.mobile.global.trade.address.select";

    //获取会员优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_COUPON_GET = "zalnovex.mobile.global.trade.member.coupon.get";

    //创建订单
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_ADD = "zalnovex.mobile.global.trade.order.add";

    //订单商品点赞
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_ADD = "zalnovex.mobile.global.member.praise.goods.add";

    //取消订单商品点赞
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_CANCEL = "zalnovex.mobile.global.member.praise.goods.cancel";

    //上传头像
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETUSERHEADIMG = "zalnovex.mobile.global.member.center.setUserHeadImg";

    //订单商品点赞总数【订单详情】
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_PRAISEPRODUCT = "zalnovex.mobile.global.member.praise.goods.praiseproduct";

    //通过订单id获取已购商品列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_GOODSFORCOMMENT = "zalnovex.mobile.global.member.product.goodsForComment";

    //通过订单id获取评价详情
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ORDER_COMMENTDETAIL = "zalnovex.mobile.global.member.order.commentDetail";
    //商品评价
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENT = "zalnovex.mobile.global.member.product.comment";

    //查看是否购买商品
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_HASORDERFORGOODS = "zalnovex.mobile.global.member.product.hasOrderForGoods";

    //查找自己的商品评论列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTLISTFORMEMBER = "zalnovex.mobile.global.member.product.commentListForMember";

    //商品评论回复
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTREPLY = "zalnovex.mobile.global.member.product.commentReply";

    //查看自己和他人的商品评论回复列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTALLLIST = "zalnovex.mobile.global.member.product.commentAllList";


    //使用优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_USE = "zalnovex.mobile.global.trade.coupon.use";

    //查看优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_GET = "zalnovex.mobile.global.trade.coupon.get";

    //取消优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_CANCEL = "zalnovex.mobile.global.trade.coupon.cancel";

    //分享红包（第一次注册红包）
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHARE_FIRST = "zalnovex.mobile.global.trade.share.first";

    //分享红包（注册后购买红包）
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHARE_PAID = "zalnovex.mobile.global.trade.share.paid";


    //搜索补全
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_AUTOCOMPLETE = "zalnovex.mobile.global.searchs.autoComplete";
}
