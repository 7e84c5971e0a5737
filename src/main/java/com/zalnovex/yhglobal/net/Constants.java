/*
 * Holds fixed values that other code reads by name: dotted string identifiers grouped by feature
 * (index, reputation, search, member, cart, trade, returns), a database name, a preferences name,
 * one http URL, and three int codes. Nothing here runs and no state changes; every member is
 * static final. Each one is set from a literal or from another constant, so each is a compile-time
 * constant that javac copies into every class that reads it. After changing a value, rebuild those
 * callers too, not just this class. Several public names share one literal, so a caller comparing
 * values cannot tell those names apart.
 */
package com.zalnovex.yhglobal.net;

/**
 * Has only static members, so callers read values as Constants.NAME and never need an instance.
 */
public class Constants {
    /**
     * A plain name string; data created under this name stays under it, so if the text changes,
     * lookups with the new name no longer find the old data.
     */
    public final static String DB_NAME ="YunHouGlobal";
    /**
     * Same rule as DB_NAME: anything already saved under this exact text is not found under a new
     * one.
     */
    public static final String SP_NAME = "bbgds";
    //新品牌接口
    private static final String NEW_BRAND_GET_INTERFACE = "zalnovex.mobile.global.custom.page.get";
    /**
     * The literal here also feeds HEALTH_POPULAR_BRANDS_GET and MAKEUP_BRAND_GET, so editing it
     * changes three public values at once.
     */
    public static final String ZALNOVEX_MOBILE_GLOBAL_FOOD_POPULAR_BRANDS_GET = "zalnovex.mobile.global.custom.page.get";
    /**
     * Declared as a reference rather than a copy, so it always equals the FOOD constant. Callers
     * cannot tell the two apart by string comparison.
     */
    public static final String ZALNOVEX_MOBILE_GLOBAL_HEALTH_POPULAR_BRANDS_GET = ZALNOVEX_MOBILE_GLOBAL_FOOD_POPULAR_BRANDS_GET;
    /**
     * Same alias as the HEALTH line: this follows ZALNOVEX_MOBILE_GLOBAL_FOOD_POPULAR_BRANDS_GET,
     * so give it its own literal before changing either one.
     */
    public static final String ZALNOVEX_MOBILE_GLOBAL_MAKEUP_BRAND_GET = ZALNOVEX_MOBILE_GLOBAL_FOOD_POPULAR_BRANDS_GET;
    //system
    public static final String ZALNOVEX_MOBILE_GLOBAL_SYSPARAMS_GET = "zalnovex.mobile.global.sysParamAndLoading.get";
    /**
     * The index family mixes plain .get endings with longer ones such as
     * product.getGeneralProduct, so copy each literal whole rather than building it from a shared
     * prefix.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_GET ="zalnovex.mobile.global.index.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_COMPLEXINFO_GET ="zalnovex.mobile.global.index.recommend.get";
    /**
     * This literal has exactly the same text as INDEX_GENERALPRODUCT_GET below. They are separate
     * literals, though, so changing one does not change the other.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_RECOMMENDPRODUCT_GET ="zalnovex.mobile.global.index.product.getGeneralProduct";
    /**
     * Equal in text to INDEX_RECOMMENDPRODUCT_GET above. A switch over string values cannot list
     * both, because they would be duplicate case labels.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_GENERALPRODUCT_GET ="zalnovex.mobile.global.index.product.getGeneralProduct";
    /**
     * The text after groupget is part of the identifier itself. Code that splits these strings on
     * dots would cut it into extra pieces.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_RECOMMENDPRODUCT_GET ="zalnovex.mobile.global.index.newRecommendProduct.groupgetV1.1";
    /**
     * Seckill data is reached from two index identifiers with different names, secKillActivity
     * here and mobileSecKill on the next line. The segment case must match the literal exactly.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_NEW_SECKILLINFO_GET ="zalnovex.mobile.global.index.secKillActivity.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_MOBILESECKILL_GET ="zalnovex.mobile.global.index.mobileSecKill.get";

    /**
     * Not in the reputation or publicpraise families that follow, even though it sits beside them.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_SJTOPICS_GET ="zalnovex.mobile.global.sjTopics.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_ADS_GET ="zalnovex.mobile.global.ads.get";
    /**
     * The reputation identifiers fetch the hot labels, products and topics. Their detail views are
     * under the separate publicpraise prefix further down.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_REPUTATION_PUBLICPRAISE = "zalnovex.mobile.global.reputation.publicpraise";
    public final static String ZALNOVEX_MOBILE_GLOBAL_REPUTATION_HOT_LABELS  = "zalnovex.mobile.global.reputation.hot.labels" ;
    public final static String ZALNOVEX_MOBILE_GLOBAL_REPUTATION_HOT_PRODUCTS = "zalnovex.mobile.global.reputation.hot.products";
    public final static String ZALNOVEX_MOBILE_GLOBAL_REPUTATION_HOT_TOPICS = "zalnovex.mobile.global.reputation.hot.topics";
    /**
     * Many publicpraise entries come in pairs, a detail and a detail.list. The two differ only by
     * the trailing .list segment.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_TOPICDETAIL ="zalnovex.mobile.global.publicpraise.topicdetail";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_TOPICDETAIL_LIST ="zalnovex.mobile.global.publicpraise.topicdetail.list";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_MAINPRODUCT_DETAIL_LIST ="zalnovex.mobile.global.publicpraise.mainproduct.detail.list";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_MAINPRODUCT_DETAIL ="zalnovex.mobile.global.publicpraise.mainproduct.detail";
    /**
     * The literal's spelling differs from the constant's name. Go by the literal when matching
     * server traffic.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_LABELDETAIL ="zalnovex.mobile.global.publicpraise.labledetail";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_LABELDETAIL_LIST ="zalnovex.mobile.global.publicpraise.labledetail.list";
    /**
     * Unlike the paired entries above, this one and the two below have no .list partner.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_ALLTOPIC ="zalnovex.mobile.global.publicpraise.alltopic";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_COMMENTALL ="zalnovex.mobile.global.publicpraise.commentall";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PUBLICPRAISE_DETAIL ="zalnovex.mobile.global.publicpraise.detail";
    /**search**/
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_SJZX = "zalnovex.mobile.global.searchs.sjzx";
    //热销商品
    public final static String ZALNOVEX_MOBILE_GLOBAL_HOT_GOODSLIST = "zalnovex.mobile.global.searchs.getHotGoods";

    /**search**/
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_AUTOCOMPLETE = "zalnovex.mobile.global.searchs.autoComplete";
    /**
     * The search identifiers mix the segments searchs and search. Search ads use search, the
     * others use searchs, so copy the segment as written.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_GETHOTPRODUCTS = "zalnovex.mobile.global.searchs.getHotProducts";
    /**
     * The constant is named SEARCH, but its literal ends in groupsearch, not search.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_SEARCH = "zalnovex.mobile.global.searchs.groupsearch";
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_GETFACET = "zalnovex.mobile.global.searchs.getFacet";
    /**
     * The only identifier in this block that uses the singular search segment.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_SEARCH_ADWORD_GET = "zalnovex.mobile.global.search.adWord.get";
    /**seckill**/
    public final static String ZALNOVEX_MOBILE_GLOBAL_SECKILL_PRODUCT_FAST ="zalnovex.mobile.global.seckill.product.fast";
    /**
     * Paired with the fast variant just above; the two differ only in the last segment.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_SECKILL_PRODUCT_GET = "zalnovex.mobile.global.seckill.product.get";
    //apppatch
    public final static String ZALNOVEX_MOBILE_GLOBAL_APPPATCH_GETANDROIDPATCH = "zalnovex.mobile.global.apppatch.getAndroidPatch";

    /**well know**/
    public final static String FREE_UPDATE ="http://pms.server.example/pms/is/app/upgrade";



    //global
    //添加查询他品牌的方法，根据品类id查询自营同仓品牌，其他同仓品牌和平台品牌
    public final static String ZALNOVEX_MOBILE_GLOBAL_GOODS_CATEGORIES_GET = "zalnovex.mobile.global.goods.categories.type.get";
    //添加查询小编指定商品的接口
    public final static String ZALNOVEX_MOBILE_GLOBAL_MAINPRODUCT_TOPICANDLABEL = "zalnovex.mobile.global.mainproduct.topicandlabel";

    //地址
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_LIST = "zalnovex.mobile.global.member.address.getlist";
    /**
     * The address identifiers form a list, add, del, update and setDefault set under
     * member.address. The last segment is camelCase and case-sensitive.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_ADD = "zalnovex.mobile.global.member.address.add";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_DEL = "zalnovex.mobile.global.member.address.del";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_UPDATE = "zalnovex.mobile.global.member.address.update";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_SETDEFAULT = "zalnovex.mobile.global.member.address.setDefault";
    /**
     * The constant's name contains a full-width low line before NAME, not an ASCII underscore.
     * Java accepts it as an identifier character, so code must use that exact character to refer
     * to this field.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_GET_IDCARD_BY＿NAME = "zalnovex.mobile.global.member.address.getAddrByName";
    /**
     * Uses the same full-width low line in its name as the field above. Its literal ends in
     * getCertifiByName, which differs from getAddrByName.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_GET_CERTIFI_BY＿NAME = "zalnovex.mobile.global.member.address.getCertifiByName";

    //areaInfo
    public final static String ZALNOVEX_MOBILE_GLOBAL_AREA_INCREMENTAL_UPDATE = "zalnovex.mobile.global.area.incremental.update";
    //index
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_INFO_GET ="zalnovex.mobile.global.index.info.getTabByTag";//分类信息界面
    /**
     * Shares the getTabByTag literal with INDEX_INFO_GET and INDEX_MBABY_GET. Whatever tells these
     * tabs apart is not carried by this string.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_MAKEUP_GET ="zalnovex.mobile.global.index.info.getTabByTag";  //彩妆
    /**
     * The third name for the getTabByTag literal; all three compare equal.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_INDEX_MBABY_GET ="zalnovex.mobile.global.index.info.getTabByTag";  //母婴
    //login
    public final static String ZALNOVEX_MOBILE_GLOBAL_REGISTER = "zalnovex.mobile.global.member.register.doRegister";
    /**
     * Register and login each have their own captcha identifier. One flow's captcha string is a
     * different value from the other's.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_REGISTER_GETCAPTCHAIMAGE = "zalnovex.mobile.global.member.register.getCaptchaImage";
    public final static String ZALNOVEX_MOBILE_GLOBAL_REGISTER_GETCAPTCHASMS = "zalnovex.mobile.global.member.register.sendCaptchaSms";
    /**
     * The plain login identifier. The third-party and SMS variants below add a segment after login
     * or use a different one.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN = "zalnovex.mobile.global.member.login";
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN_GETCAPTCHAIMAGE = "zalnovex.mobile.global.member.login.getCaptchaImage";

    /**
     * Each third-party login has its own literal under member.login, ending in the service's
     * segment.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN_SINA = "zalnovex.mobile.global.member.login.sina";
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN_WEIXIN = "zalnovex.mobile.global.member.login.weixin";
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN_QQ = "zalnovex.mobile.global.member.login.qq";
    /**
     * The constant is named LOGIN_SMS, but its literal is member.fastlogin, not a member.login.*
     * path.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_LOGIN_SMS = "zalnovex.mobile.global.member.fastlogin";
    /**
     * Sending a code and checking it use two separate literals, verify.sendSms and verify.sms.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_VERIFY_SENDSMS = "zalnovex.mobile.global.member.verify.sendSms";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_VERIFY_SMS = "zalnovex.mobile.global.member.verify.sms";


    //center
    public final static String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFO ="zalnovex.mobile.global.member.center.getMemberInfo";//获取用户基本信息
    /**
     * Differs from getMemberInfo above by its getGlobalMemberInfoById ending. The two identifiers
     * must not be swapped.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFOBYID ="zalnovex.mobile.global.member.center.getGlobalMemberInfoById";//获取用户基本信息
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETNICKNAME ="zalnovex.mobile.global.member.center.setNickName";  //设置昵称
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETUSERHEADIMG ="zalnovex.mobile.global.member.center.setUserHeadImg";  //设置头像
    /**
     * Logout sits under member.login, not member.center, even though it is declared in the center
     * block.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_LOGIN_LOGOUT ="zalnovex.mobile.global.member.login.logout";// 安全退出
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ORDER_COMMENTDETAIL ="zalnovex.mobile.global.member.order.commentDetail"; //我的订单 发表评论页面

    //点赞 评论
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_PRAISEPRODUCT ="zalnovex.mobile.global.member.praise.goods.praiseproduct";//商品是否已点赞接口
    /**
     * Checks whether the product is liked; add and cancel follow as separate identifiers.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_ADD ="zalnovex.mobile.global.member.praise.goods.add";//给商品点赞接口
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_CANCEL ="zalnovex.mobile.global.member.praise.goods.cancel";//给商品取消点赞接口
    /**
     * The comment likes use the same add and cancel pair as the product likes, under
     * praise.comment rather than praise.goods.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_COMMENT_ADD ="zalnovex.mobile.global.member.praise.comment.add";//给评论点赞
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_COMMENT_CANCEL ="zalnovex.mobile.global.member.praise.comment.cancel";  //给评论取消点赞接口
    //我的订单 发表评论
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENT ="zalnovex.mobile.global.member.product.comment";  //商品评论
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTBATCH ="zalnovex.mobile.global.member.product.commentBatch";  //评论晒图
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTREPLY ="zalnovex.mobile.global.member.product.commentReply";  //评论回复
    /**
     * Lists all comments, while the commentList field declared lower down ends in commentList
     * without All. The two are different values.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTALLLIST ="zalnovex.mobile.global.member.product.commentAllList";
    //删除评论
    public final static String ZALNOVEX_MOBILE_GLOBAL_COMMENT_DELETE = "zalnovex.mobile.global.member.goods.deleteComment";

    //评论列表
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_COMMENTLISTFORMEMBER = "zalnovex.mobile.global.member.product.commentListForMember";
    //查看待评论的商品列表
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_GOODSFORCOMMENT = "zalnovex.mobile.global.member.product.goodsForComment";
    //根据订单号，查询，待评论的商品列表
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_GOODSFORCOMMENTORDER = "zalnovex.mobile.global.member.product.goodsForCommentsOrder";

    /**
     * Uses the member.product prefix shared by the comment queries above.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRODUCT_HASORDERFORGOODS = "zalnovex.mobile.global.member.product.hasOrderForGoods";

    //消息系统
    public final static String ZALNOVEX_MOBILE_GLOBAL_MSG_SHOW = "zalnovex.mobile.global.msg.msgShow";  //新的消息功能
    /**
     * The message identifiers share the msg prefix; check, getAll and subscribe are separate
     * literals.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MSG_CHECK = "zalnovex.mobile.global.msg.check";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MSG_GETALL = "zalnovex.mobile.global.msg.getAll";
    public final static String ZALNOVEX_MOBILE_GLOBAL_MSG_SUBSCRIBE = "zalnovex.mobile.global.msg.subscribe";

    //peach
    public final static String ZALNOVEX_MOBILE_GLOBAL_PEACH_CENTER = "zalnovex.mobile.global.peach.center";
    /**
     * The peach identifiers branch from chang into detail and recode, which are written as extra
     * segments.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_PEACH_CHANG = "zalnovex.mobile.global.peach.chang";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PEACH_CHANG_DETAIL = "zalnovex.mobile.global.peach.chang.detail";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PEACH_CHANG_RECODE = "zalnovex.mobile.global.peach.chang.recode";
    public final static String ZALNOVEX_MOBILE_GLOBAL_PEACH_SHARE = "zalnovex.mobile.global.peach.share";

    //groupBuy group
    public final static String ZALNOVEX_MOBILE_GLOBAL_GROUPBUY_DETAIL = "zalnovex.mobile.global.groupbuy.detail";
    /**
     * The groupbuy identifiers. Code validation has one more segment, validate.groupcode.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_GROUPBUY_FIGHT = "zalnovex.mobile.global.groupbuy.fight";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GROUPBUY_LIST = "zalnovex.mobile.global.groupbuy.list";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GROUPBUY_MYGROUP = "zalnovex.mobile.global.groupbuy.mygroup";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GROUPBUY_VALIDATE_GROUPCODE = "zalnovex.mobile.global.groupbuy.validate.groupcode";
    // 商品详情接口
    public final static String zalnovex_mobile_global_goods_detailInfo_get = "zalnovex.mobile.global.goods.detailInfo.basicget";
    /**
     * The detail-page pieces are under goods.detailInfo, while the basic get uses the
     * lowercase-named field just above.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_PRAISEPERSON_GET = "zalnovex.mobile.global.goods.detailInfo.praisePerson.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_FAVGET = "zalnovex.mobile.global.goods.detailInfo.favget";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_DESCGET = "zalnovex.mobile.global.goods.detailInfo.descget";
    public final static String ZALNOVEX_MOBILE_GLOBAL_GOODS_POPUP = "zalnovex.mobile.global.goods.popup";

    /**
     * The constant's name mentions makeup, but its literal is beautytopic.get.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MAKEUP_FEATURES_GET = "zalnovex.mobile.global.beautytopic.get";  //滚动信息获取
    /**
     * The literal is goods.efficacy.categories.get, which is not under the makeup or index prefix.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_MAKEUP_EFFECT_GET = "zalnovex.mobile.global.goods.efficacy.categories.get";//功效属性

    //公告
    public final static String ZALNOVEX_MOBILE_GLOBAL_ANNOUNCEMENT_GET = "zalnovex.mobile.global.announcement.getByType";

    //permute
    public final static String zalnovex_mobile_global_member_rcloud_authRCloud = "zalnovex.mobile.global.member.rcloud.authRCloud";
    /**
     * Lowercase field names like this one are separate Java identifiers from any uppercase ones.
     * References must match their case exactly.
     */
    public final static String zalnovex_mobile_global_goods_simpleInfo_getWithSpec = "zalnovex.mobile.global.goods.simpleInfo.getWithSpec";
    public final static String zalnovex_mobile_global_member_product_commentList = "zalnovex.mobile.global.member.product.commentList";
    //cps
    public final static String ZALNOVEX_MOBILE_GLOBAL_CPS_SIGNAL_INPUT = "zalnovex.mobile.global.cps.signal.input";
    /**
     * The cps signal identifiers are input, get and del; only the last segment differs.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_CPS_SIGNAL_GET = "zalnovex.mobile.global.cps.signal.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_CPS_SIGNAL_DEL = "zalnovex.mobile.global.cps.signal.del";
    //购物车
    public final static String ZALNOVEX_MOBILE_GLOBAL_CART_ORDER_ADD = "zalnovex.mobile.global.trade.cart.order.add.new";//加入购物车
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_GET = "zalnovex.mobile.global.trade.cart.get.new";//获取购物车
    /**
     * Different from CART_ORDER_ADD above; compare the full literals before using either one.
     */
    public final static String zalnovex_mobile_global_trade_cart_add = "zalnovex.mobile.global.trade.cart.add.new";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_REMOVE = "zalnovex.mobile.global.trade.cart.remove.new";//删除商品
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_CHECK = "zalnovex.mobile.global.trade.cart.check.new";//商品
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_UPDATE = "zalnovex.mobile.global.trade.cart.update.new";//商品
    /**
     * Each cart identifier ends in .new; this one is simplecart.get.new.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_SIMPLECART_GET = "zalnovex.mobile.global.trade.cart.simplecart.get.new";
    /**
     * Unlike the coupon use and cancel entries below, this coupon literal has no .new ending.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_GET = "zalnovex.mobile.global.trade.coupon.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_USE = "zalnovex.mobile.global.trade.coupon.use.new";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_CANCEL = "zalnovex.mobile.global.trade.coupon.cancel.new";
    /**
     * Checkout and address selection also end in .new, like the cart entries.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_CHECKOUT_GET = "zalnovex.mobile.global.trade.checkout.get.new";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ADDRESS_SELECT = "zalnovex.mobile.global.trade.address.select.new";
    //获取身份证详情及添加
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_GETBYMEMBERID = "zalnovex.mobile.global.member.certification.getByMemberId" ;//根据用户ID获取身份证详情
    /**
     * Despite the TRADE in its name, the literal is under member.certification, not trade.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_UPDATE = "zalnovex.mobile.global.member.certification.update" ;
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_CERTIFICATION_DEL = "zalnovex.mobile.global.member.certification.del" ;
    /**
     * This coupon identifier has a member segment (trade.member.coupon.get) and differs from
     * TRADE_COUPON_GET above.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_COUPON_GET = "zalnovex.mobile.global.trade.member.coupon.get";//获取用户可用优惠券
    //合并支付接口
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHARE_FIRST = "zalnovex.mobile.global.trade.member.share.first";//原路支付
    /**
     * Ends in share.paid, directly under trade, while SHARE_FIRST above adds a member segment.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHARE_PAID= "zalnovex.mobile.global.trade.share.paid";

    /**
     * Shares the trade.merge prefix with TRADE_PAY below; the info.load ending tells them apart.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_MERGE_PAY_INFO_LOAD= "zalnovex.mobile.global.trade.merge.pay.info.load";
    //订单接口
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_ADD= "zalnovex.mobile.global.trade.order.add";
    /**
     * The order identifiers are under trade.order, except the entries noted below that use other
     * prefixes.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_DELETE= "zalnovex.mobile.global.trade.order.delete";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_INFO_GET= "zalnovex.mobile.global.trade.order.info.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_LIST_GET= "zalnovex.mobile.global.trade.order.list.get";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_TRACK_GET= "zalnovex.mobile.global.trade.order.track.get";
    /**
     * Declared among the orders, but its literal is under trade.cart and ends in .new like the
     * cart group.
     */
    public final static String BUY_NOW= "zalnovex.mobile.global.trade.cart.direct.add.new";
    /**
     * The constant is named ORDER_CONFIRM; its literal ends in markship.success.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CONFIRM= "zalnovex.mobile.global.trade.order.markship.success";
    /**
     * Cancelling an order uses trade.order.cancel. Returns use reverseapply.cancel instead.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CANCEL= "zalnovex.mobile.global.trade.order.cancel";
    /**
     * The literal is trade.merge.pay, not a trade.order path.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY= "zalnovex.mobile.global.trade.merge.pay";
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY_METHOD_GET= "zalnovex.mobile.global.trade.pay.method.get";
    //订单详情 ---- 订单状态展示接口
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHIPSUCESS_MARK = "zalnovex.mobile.global.trade.shipsucess.mark";
    /**
     * Lives under trade.return, not under the reverseapply prefix used by the returns block below.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_RETURN_PRODUCT_GET = "zalnovex.mobile.global.trade.return.product.get" ;

    /*退货接口*/
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ALL_GET = "zalnovex.mobile.global.trade.reverseapply.all.get";  //根据订单明细ID查询用户的所有退货申请（换货）
    /**
     * The logistics identifiers keep the spelling logistices in both the constant names and the
     * literals.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_LOGISTICES_ADD = "zalnovex.mobile.global.trade.reverseapply.logistices.add";         //保存退货物流信息
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_LOGISTICES_LOAD = "zalnovex.mobile.global.trade.reverseapply.logistices.load";        //退货物流信息加载
    /**
     * Fetches one application by its own id, while REVERSEAPPLY_ALL_GET above ends in all.get.
     */
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ONE_GET = "zalnovex.mobile.global.trade.reverseapply.one.get";            //根据退货申请ID查询退货申请
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_SAVE = "zalnovex.mobile.global.trade.reverseapply.save";               //保存退货申请
    public final static String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_CANCEL  = "zalnovex.mobile.global.trade.reverseapply.cancel";      //取消申请






    /**
     * Codes are compared as ints: 1001 here and 1000 for SUCCESS differ by one, and neither equals
     * 10001.
     */
    public static final int FAIL = 1001;


    /**
     * Declared after FAIL. A switch over both sees two distinct int case labels.
     */
    public static final int SUCCESS = 1000;

    public static final String LOADING_IMAGE_URL = "";


    /**
     * 10001 differs from FAIL's 1001 by one extra digit. It matches neither result code, so a
     * handler switching on all three ints gets no duplicate case labels.
     */
    public static final int PICK_CANCEL_REASON_REQUEST = 10001;

}
