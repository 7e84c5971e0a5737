// Stand-in of the shop backend (stubs/server): a small working replacement of the server the app talks to, for runs and tests here.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.ShopServer.m;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.str;

/**
 * Stand-in of the shop backend (stubs/server): accounts (password and SMS login with token and secret,
 * image captchas and SMS codes that the server checks, register, logout; third-party login is refused), member info,
 * addresses, ID cards, phone binding, messages. An "SMS" is printed to standard output and kept in
 * {@link Store#smsCodes}.
 */
class AccountApi {

    static final Random RANDOM = new Random();
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    static void register(ShopServer s) {
        s.on("member.login", AccountApi::login);
        s.on("member.login.getCaptchaImage", AccountApi::captcha);
        s.on("member.register.getCaptchaImage", AccountApi::captcha);
        s.on("member.login.qq", AccountApi::thirdLogin);
        s.on("member.login.weixin", AccountApi::thirdLogin);
        s.on("member.login.sina", AccountApi::thirdLogin);
        s.on("member.register.sendCaptchaSms", AccountApi::sendSms);
        s.on("member.fastlogin", AccountApi::fastLogin);
        s.on("member.register.doRegister", AccountApi::doRegister);
        // Logout calls c.login() first, so the token removal only runs if that call returns
        // normally. It then drops the token named by the form's accessToken from the store's
        // tokens.
        s.on("member.login.logout", c -> { c.login(); c.store().tokens.remove(c.form.get("accessToken")); return true; });
        s.on("member.center.getMemberInfo", c -> memberInfo(c, c.login()));
        s.on("member.center.getGlobalMemberInfoById", AccountApi::statistics);
        // The nickname is stored trimmed. A missing or all-blank nickname is rejected before the
        // user is touched.
        s.on("member.center.setNickName", c -> {
            String n = c.s("nickName");
            if (n == null || n.trim().isEmpty()) throw new ShopServer.ApiError("昵称不能为空");
            c.login().nickName = n.trim();
            return memberInfo(c, c.login());
        });
        // The head image must name an entry already in the store's uploads. Its URL is built from
        // the server host, so an upload id 42 becomes host() + "files/42".
        s.on("member.center.setUserHeadImg", c -> {
            String id = c.s("headImg");
            if (id == null || !c.store().uploads.containsKey(id)) throw new ShopServer.ApiError("头像不存在");
            c.login().headImg = c.server.host() + "files/" + id;
            return memberInfo(c, c.login());
        });
        s.on("member.verify.sendSms", AccountApi::bindSendSms);
        s.on("member.verify.sms", AccountApi::bindVerify);
        s.on("groupbuy.validate.groupcode", AccountApi::groupCode);
        s.on("member.address.getlist", c -> addressList(c));
        s.on("member.address.add", c -> saveAddress(c, true));
        s.on("member.address.update", c -> saveAddress(c, false));
        // If the deleted address was the default, the first remaining address that addressesOf
        // returns becomes the default, so a member with addresses left still has one. A member
        // with none left has no default.
        s.on("member.address.del", c -> {
            Store.Address a = ownAddress(c, c.l("addrId", 0));
            c.store().addresses.remove(a.addrId);
            if (a.defAddr) {
                List<Store.Address> rest = c.store().addressesOf(a.memberId);
                if (!rest.isEmpty()) rest.get(0).defAddr = true;
            }
            return addressList(c);
        });
        // Every address of the member gets defAddr set to whether it is the chosen one, so exactly
        // one ends up as the default.
        s.on("member.address.setDefault", c -> {
            Store.Address a = ownAddress(c, c.l("addrId", 0));
            for (Store.Address o : c.store().addressesOf(a.memberId)) o.defAddr = o == a;
            return addressList(c);
        });
        s.on("member.certification.getByMemberId", c -> idCards(c));
        // The card id is read from "id", falling back to "certificationId", then 0. A card that
        // belongs to another member gets the same error as one that does not exist.
        s.on("member.certification.del", c -> {
            Store.IdCard card = c.store().idCards.get(c.l("id", c.l("certificationId", 0)));
            if (card == null || card.memberId != c.login().memberId) throw new ShopServer.ApiError("身份证信息不存在");
            c.store().idCards.remove(card.id);
            return idCards(c);
        });
        s.on("member.certification.update", AccountApi::saveIdCard);
        s.on("member.address.getCertifiByName", AccountApi::idCardByName);
        s.on("msg.check", AccountApi::msgCheck);
        s.on("msg.getAll", AccountApi::msgAll);
        // processType "3" subscribes and "4" unsubscribes. Any other value leaves the flag alone,
        // and the reply always reports the flag as it now stands.
        s.on("msg.subscribe", c -> {
            Store.User u = c.login();
            String type = str(c.in("msgQuery"), "processType");
            if ("3".equals(type)) u.subscribed = true;
            if ("4".equals(type)) u.subscribed = false;
            return m("isSubScribe", u.subscribed, "isSuccess", true);
        });
    }

    // ---- login / register ----

    static Object loginData(Store.User u) {
        // On success requireCaptcha is always false. verifyMobile is 1 only when the user has a
        // bound mobile, and 0 for an account without one.
        return m("accessToken", u.token, "secret", u.secret, "memberId", u.memberId, "requireCaptcha", false,
                "verifyMobile", u.mobile == null ? 0 : 1);
    }

    /**
     * Looks up the code issued for q's sessionId and compares it, ignoring case, with the trimmed
     * answer under key. A missing session, missing answer or mismatch throws 1003. A match removes
     * the captcha, so each image code passes once only.
     */
    static void checkCaptcha(ShopServer.Call c, JsonObject q, String key) {
        String sid = str(q, "sessionId");
        String want = sid == null ? null : c.store().captchas.get(sid);
        String got = str(q, key);
        if (want == null || got == null || !want.equalsIgnoreCase(got.trim())) {
            throw new ShopServer.ApiError("1003", "图片验证码错误");
        }
        c.store().captchas.remove(sid);
    }

    /**
     * Failures are counted per String.valueOf(name), so a request with no login name is counted
     * under "null". Trace: three wrong passwords take the count 0→1→2→3. The third reply already
     * carries requireCaptcha true (2+1 ≥ 3), and the fourth attempt must pass the captcha.
     */
    static Object login(ShopServer.Call c) {
        Store st = c.store();
        String name = c.s("loginname");
        int failures = st.loginFailures.getOrDefault(String.valueOf(name), 0);
        // Once the limit is reached the captcha is checked before the password. Any captcha error
        // is rethrown with requireCaptcha true, so the client keeps asking for one.
        if (failures >= FAILURES_BEFORE_CAPTCHA) {
            try {
                checkCaptcha(c, c.p, "captcha");
            } catch (ShopServer.ApiError e) {
                throw new ShopServer.ApiError("1003", "请输入正确的验证码", m("requireCaptcha", true));
            }
        }
        // An unknown user, a user with no password (as created by SMS login) and a wrong password
        // all count as one failure and get the same 1001 message.
        Store.User u = st.userByMobile(name);
        if (u == null || u.password == null || !u.password.equals(c.s("password"))) {
            st.loginFailures.put(String.valueOf(name), failures + 1);
            throw new ShopServer.ApiError("1001", "用户名或密码错误", m("requireCaptcha", failures + 1 >= FAILURES_BEFORE_CAPTCHA));
        }
        // A successful login clears the count. loginData then reads the token and secret from the
        // user that st.login returns.
        st.loginFailures.remove(name);
        return loginData(st.login(u));
    }

    /**
     * A caller-supplied sessionId is reused, so a refreshed captcha replaces the code for the same
     * session. Otherwise the id is the next counter value times 7919 in hex plus a random int in
     * hex: counter 5 gives 39595, which is "9aab", followed by the random part.
     */
    static String newSession(ShopServer.Call c) {
        String sid = c.s("sessionId");
        if (sid == null || sid.isEmpty()) sid = Long.toHexString(c.store().ids.incrementAndGet() * 7919L) + Integer.toHexString(RANDOM.nextInt());
        return sid;
    }

    /**
     * The code is four zero-padded digits, so nextInt giving 42 yields "0042". It is stored under
     * the session, replacing any earlier code for it, and the image URL is host + "captcha/" + sid
     * + ".png".
     */
    static Object captcha(ShopServer.Call c) {
        String sid = newSession(c);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.store().captchas.put(sid, code);
        return m("imageUrl", c.server.host() + "captcha/" + sid + ".png", "sessionId", sid,
                "attributes", m("width", 100, "height", 40, "readableLevel", "1", "type", "png"));
    }

    /** Third-party sign-in is a service not rebuilt here: it is refused, always. */
    static Object thirdLogin(ShopServer.Call c) {
        throw new ShopServer.ApiError("第三方授权失败");
    }

    /**
     * The whole string must be 11 digits starting with 1. "13800000000" passes, while
     * "+8613800000000" or a value with spaces fails, since nothing is trimmed.
     */
    static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) throw new ShopServer.ApiError("请输入正确的手机号");
        return m;
    }

    /** Sends a 6-digit code to the mobile (printed and stored); checks the image captcha when one was issued. */
    static String sms(ShopServer.Call c, String mobile, JsonObject q, String captchaKey) {
        // The image captcha is checked only when the caller's sessionId still names a stored
        // captcha; with none issued, an SMS is sent without one. The new six-digit code replaces
        // any earlier code for that mobile, so only the latest works.
        String sid = str(q, "sessionId");
        if (sid != null && c.store().captchas.containsKey(sid)) checkCaptcha(c, q, captchaKey);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.store().smsCodes.put(mobile, code);
        System.out.println("[stub SMS] to " + mobile + ": 验证码 " + code);
        return code;
    }

    /**
     * The trimmed code must match exactly. Success removes it, so a code works once, while a wrong
     * code leaves it stored for another try.
     */
    static void checkSms(ShopServer.Call c, String mobile, String code) {
        String want = c.store().smsCodes.get(mobile);
        if (want == null || code == null || !want.equals(code.trim())) throw new ShopServer.ApiError("1002", "短信验证码错误");
        c.store().smsCodes.remove(mobile);
    }

    /**
     * sms runs first, so a bad number or wrong captcha stops before a session is returned. The
     * returned sessionId is the caller's own when given, otherwise a fresh one from newSession.
     */
    static Object sendSms(ShopServer.Call c) {
        String mobile = mobile(c.s("mobile"));
        sms(c, mobile, c.p, "captcha");
        String sid = newSession(c);
        return m("imageUrl", "", "sessionId", sid, "attributes", null);
    }

    /**
     * An unknown mobile gets a new user with no password, so SMS login doubles as registration.
     * That account then fails password login until it has a password.
     */
    static Object fastLogin(ShopServer.Call c) {
        String mobile = mobile(c.s("mobile"));
        try {
            checkSms(c, mobile, c.s("verifyCode"));
        } catch (ShopServer.ApiError e) {   // the SMS login screen shows a failure only when it carries data
            throw new ShopServer.ApiError("1002", e.getMessage(), m("requireCaptcha", false));
        }
        Store.User u = c.store().userByMobile(mobile);
        if (u == null) u = c.store().newUser(mobile, null);
        return loginData(c.store().login(u));
    }

    /**
     * The checks run in this order: number format, not yet registered (1004), non-empty password,
     * then the SMS code. The code is therefore consumed only when every earlier check passed. The
     * new user is logged in at once, and its token and secret are returned.
     */
    static Object doRegister(ShopServer.Call c) {
        String mobile = mobile(c.s("mobile"));
        if (c.store().userByMobile(mobile) != null) throw new ShopServer.ApiError("1004", "该手机号已注册");
        String pw = c.s("password");
        if (pw == null || pw.isEmpty()) throw new ShopServer.ApiError("请输入密码");
        checkSms(c, mobile, c.s("smsCaptcha"));
        Store.User u = c.store().login(c.store().newUser(mobile, pw));
        return m("result", true, "captchaImageUrl", "", "memberId", u.memberId, "accessToken", u.token, "secret", u.secret);
    }

    /**
     * A known group code logs in the group's opener, found in users by g.opener, and returns that
     * account's token. An unknown code is not an error and just gives validate false.
     */
    static Object groupCode(ShopServer.Call c) {
        Store.Group g = c.store().groups.get(c.s("groupCode"));
        if (g == null) return m("validate", false);
        Store.User u = c.store().login(c.store().users.get(g.opener));
        return m("validate", true, "groupId", g.groupId, "memberId", u.memberId, "accessToken", u.token, "secret", u.secret);
    }

    // ---- phone binding ----

    static Object bindSendSms(ShopServer.Call c) {
        // If an image answer is sent and the session holds a different code (ignoring case,
        // untrimmed), the reply asks for the captcha again without raising an error.
        Store.User u = c.login();
        JsonObject q = c.in("context");
        String sid = str(q, "sessionId");
        if (str(q, "imageCaptch") != null && sid != null && c.store().captchas.containsKey(sid)
                && !c.store().captchas.get(sid).equalsIgnoreCase(str(q, "imageCaptch"))) {
            return m("imgVerifyAgain", true, "requireCaptcha", true, "sessionId", null);
        }
        // A mobile bound to another account is refused. Resending to the caller's own mobile is
        // allowed.
        String mobile = mobile(str(q, "mobile"));
        Store.User other = c.store().userByMobile(mobile);
        if (other != null && other != u) throw new ShopServer.ApiError("该手机号已绑定其他账号");
        // The empty object carries no sessionId, so sms skips its own captcha check here; any
        // captcha was handled above.
        sms(c, mobile, new JsonObject(), null);
        // Without a sessionId one is made from the counter alone, with no random part as
        // newSession adds. The "session:" entry shares the smsCodes map with the per-mobile codes
        // and tells bindVerify which mobile this session is binding.
        if (sid == null) sid = Long.toHexString(c.store().ids.incrementAndGet() * 7919L);
        c.store().captchas.remove(sid);
        c.store().smsCodes.put("session:" + sid, mobile);
        return m("sessionId", sid, "requireCaptcha", false, "imgVerifyAgain", false, "imageUrl", "",
                "waitTimeForNextSms", 60, "captchaValidTimeRemaining", 300);
    }

    /**
     * The session must come from bindSendSms, or the request is refused. checkSms consumes the
     * code, then the session entry is removed, and the caller's mobile is replaced by the verified
     * one.
     */
    static Object bindVerify(ShopServer.Call c) {
        Store.User u = c.login();
        JsonObject q = c.in("context");
        String mobile = c.store().smsCodes.get("session:" + str(q, "sessionId"));
        if (mobile == null) throw new ShopServer.ApiError("请先获取短信验证码");
        checkSms(c, mobile, str(q, "smsCaptch"));
        c.store().smsCodes.remove("session:" + str(q, "sessionId"));
        u.mobile = mobile;
        return m("sessionId", str(q, "sessionId"), "requireCaptcha", false, "imgVerifyAgain", false);
    }

    // ---- member ----

    static Object memberInfo(ShopServer.Call c, Store.User u) {
        // memberIdEncrypt is memberId × 31 in hex, so memberId 7 gives 217, which is "d9". The
        // level text switches to "金桃会员" at 1000 peach or more.
        return m("memberId", u.memberId, "memberIdEncrypt", Long.toHexString(u.memberId * 31), "nickName", u.nickName,
                "memberLevel", u.peach >= 1000 ? "金桃会员" : "普通会员", "headImg", u.headImg, "memberLevelImg", c.server.host() + "img/level.png");
    }

    /**
     * Only the caller's orders that are not deleted are counted, one counter per status.
     * logisticsCount repeats the shipped count, and anhaoCount is the size of the user's anhao
     * collection.
     */
    static Object statistics(ShopServer.Call c) {
        Store.User u = c.login();
        int unpaid = 0, waitSend = 0, receive = 0;
        for (Store.Order o : c.store().orders.values()) {
            if (o.memberId != u.memberId || o.deleted) continue;
            if ("wait_pay".equals(o.status)) unpaid++;
            if ("paid".equals(o.status)) waitSend++;
            if ("finish_send_goods".equals(o.status)) receive++;
        }
        return m("unpaidOrderCount", unpaid, "waitSendGoodsCount", waitSend, "receiveGoodsCount", receive,
                "logisticsCount", receive, "anhaoCount", u.anhao.size());
    }

    // ---- addresses ----

    static Map<String, Object> addressView(Store.Address a) {
        // id and addrId both carry the address id. selfId and selectSelf are fixed values.
        return m("id", a.addrId, "addrId", a.addrId, "memberId", a.memberId, "name", a.name, "realName", a.realName,
                "mobile", a.mobile, "addr", a.addr, "areaInfo", a.areaInfo, "idCard", a.idCard, "defAddr", a.defAddr,
                "selfId", "", "selectSelf", false);
    }

    /**
     * The caller's addresses are listed in the order addressesOf returns them.
     */
    static Object addressList(ShopServer.Call c) {
        List<Object> l = new ArrayList<>();
        for (Store.Address a : c.store().addressesOf(c.login().memberId)) l.add(addressView(a));
        return l;
    }

    /**
     * An address owned by another member is reported exactly like a missing one.
     */
    static Store.Address ownAddress(ShopServer.Call c, long id) {
        Store.Address a = c.store().addresses.get(id);
        if (a == null || a.memberId != c.login().memberId) throw new ShopServer.ApiError("地址不存在");
        return a;
    }

    /**
     * Adding takes a new id from the store's shared counter. Editing reads addrId from the
     * "address" object and requires the caller to own that address.
     */
    static Object saveAddress(ShopServer.Call c, boolean add) {
        Store.User u = c.login();
        JsonObject q = c.in("address");
        Store.Address a;
        if (add) {
            a = new Store.Address();
            a.addrId = c.store().ids.incrementAndGet();
            a.memberId = u.memberId;
        } else {
            a = ownAddress(c, num(q, "addrId", 0));
        }
        // name falls back to realName. A non-blank name, addr and areaInfo are required for both
        // add and edit.
        String name = str(q, "name") != null ? str(q, "name") : str(q, "realName");
        String mobile = str(q, "mobile");
        if (name == null || name.trim().isEmpty() || str(q, "addr") == null || str(q, "areaInfo") == null) {
            throw new ShopServer.ApiError("请填写完整的收货信息");
        }
        if (add || mobile != null) mobile(mobile);   // an edit that leaves out the phone keeps the stored one
        a.name = name.trim();
        // realName falls back to the trimmed name.
        a.realName = str(q, "realName") != null ? str(q, "realName") : a.name;
        if (mobile != null) a.mobile = mobile;
        a.addr = str(q, "addr");
        a.areaInfo = str(q, "areaInfo");
        if (str(q, "idCard") != null) a.idCard = str(q, "idCard");
        // The first address a member adds becomes the default, since the emptiness check runs
        // before the put. An explicit "true" or "1" also makes an address the default.
        boolean def = "true".equals(str(q, "defAddr")) || "1".equals(str(q, "defAddr")) || c.store().addressesOf(u.memberId).isEmpty();
        // The put comes before the default loop so that the loop sees this address and clears the
        // flag on all the others.
        c.store().addresses.put(a.addrId, a);
        if (def) for (Store.Address o : c.store().addressesOf(u.memberId)) o.defAddr = o == a;
        // A non-empty ID number is also recorded as the member's ID card under the address's
        // realName.
        if (!a.idCard.isEmpty()) rememberIdCard(c.store(), u, a.realName, a.idCard);
        Map<String, Object> v = addressView(a);
        // Only the reply's addrId is narrowed to int; its id keeps the long value.
        v.put("addrId", (int) a.addrId);
        return v;
    }

    // ---- ID cards ----

    static Store.IdCard rememberIdCard(Store st, Store.User u, String realName, String idCard) {
        // A member keeps one card per realName. An existing card gets the new number and keeps its
        // images; otherwise a card with the next counter id is added.
        for (Store.IdCard card : st.idCards.values()) {
            if (card.memberId == u.memberId && card.realName.equals(realName)) {
                card.idCard = idCard;
                return card;
            }
        }
        Store.IdCard card = new Store.IdCard();
        card.id = st.ids.incrementAndGet();
        card.memberId = u.memberId;
        card.realName = realName;
        card.idCard = idCard;
        st.idCards.put(card.id, card);
        return card;
    }

    /**
     * Keeps the first and last four characters with ten asterisks between them, so an 18-character
     * number stays 18 characters long. Null or anything shorter than 8 is returned unchanged.
     */
    static String masked(String id) {
        return id == null || id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    /**
     * Each image URL is empty when no image name is stored, otherwise host + "files/" + the name.
     * The HD URLs are the same as the normal ones.
     */
    static Map<String, Object> idCardView(ShopServer.Call c, Store.IdCard card) {
        String h = c.server.host() + "files/";
        return m("id", card.id, "memberId", card.memberId, "realName", card.realName, "idCard", card.idCard,
                "privateIdCard", masked(card.idCard), "frontImg", card.frontImg, "reverseImg", card.reverseImg,
                "frontImgUrl", card.frontImg.isEmpty() ? "" : h + card.frontImg, "reverseImgUrl", card.reverseImg.isEmpty() ? "" : h + card.reverseImg,
                "frontImgUrlHD", card.frontImg.isEmpty() ? "" : h + card.frontImg, "reverseImgUrlHD", card.reverseImg.isEmpty() ? "" : h + card.reverseImg);
    }

    static Object idCards(ShopServer.Call c) {
        List<Object> l = new ArrayList<>();
        for (Store.IdCard card : c.store().idCards.values()) if (card.memberId == c.login().memberId) l.add(idCardView(c, card));
        return l;
    }

    /**
     * The number must be 17 digits followed by a digit, X or x. Images are replaced only when
     * sent. Every address of the member with the same realName gets the new number, so addresses
     * and cards stay in step.
     */
    static Object saveIdCard(ShopServer.Call c) {
        Store.User u = c.login();
        String name = c.s("realName"), id = c.s("idCard");
        if (name == null || id == null || !id.matches("\\d{17}[\\dXx]")) throw new ShopServer.ApiError("请输入正确的身份证号");
        Store.IdCard card = rememberIdCard(c.store(), u, name, id);
        if (c.s("frontImg") != null) card.frontImg = c.s("frontImg");
        if (c.s("reverseImg") != null) card.reverseImg = c.s("reverseImg");
        for (Store.Address a : c.store().addressesOf(u.memberId)) if (name.equals(a.realName)) a.idCard = id;
        return m("realName", name, "idCard", id, "name", name, "memberId", (int) u.memberId);
    }

    static Object idCardByName(ShopServer.Call c) {
        // The name comes from realName, else name, else the raw request parameters as a whole.
        // Only an exact realName match on the caller's cards is found, and a miss returns empty
        // fields rather than an error.
        String name = c.s("realName") != null ? c.s("realName") : c.s("name") != null ? c.s("name") : c.rawParams;
        for (Store.IdCard card : c.store().idCards.values()) {
            if (card.memberId == c.login().memberId && card.realName.equals(name)) return idCardView(c, card);
        }
        return m("idCard", "", "privateIdCard", "", "frontImg", "", "reverseImg", "", "frontImgUrl", "", "reverseImgUrl", "");
    }

    // ---- messages ----

    static Object msgCheck(ShopServer.Call c) {
        // Covers the caller's messages plus those with memberId 0, which every member sees. Index
        // 0 of the flag array is not reported.
        Store.User u = c.login();
        boolean[] unread = new boolean[5];
        for (Store.Message msg : c.store().messages.values()) {
            if ((msg.memberId == u.memberId || msg.memberId == 0) && !msg.read) unread[msg.group] = true;
        }
        return m("information", unread[1], "order", unread[2], "logistics", unread[3], "activity", unread[4]);
    }

    static Object msgAll(ShopServer.Call c) {
        Store.User u = c.login();
        JsonObject q = c.in("msgQuery");
        // The group defaults to 1.
        int group = (int) num(q, "msgGroup", 1);
        List<Object> l = new ArrayList<>();
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message msg : c.store().messages.values()) {
            // Inserting at the front reverses the store's iteration order, so the last message
            // iterated is listed first.
            if ((msg.memberId == u.memberId || msg.memberId == 0) && msg.group == group) mine.add(0, msg);
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd HH:mm");
        for (Store.Message msg : mine) {
            Map<String, Object> row;
            // In group 1, ref is a comment id. The product image comes from the first goods entry
            // for the comment's goodsId, and type 2 is a like ("赞了你") showing the sender's image,
            // while any other type is a reply.
            if (group == 1) {
                Store.Comment cm = c.store().comments.get(msg.ref);
                Store.Product p = cm == null || c.store().goods(cm.goodsId).isEmpty() ? null : c.store().goods(cm.goodsId).get(0);
                row = m("messageId", String.valueOf(msg.id), "messageType", msg.type, "messageTypeContent", msg.type == 2 ? "赞了你" : "回复了你",
                        "showHead", msg.title + "：", "showContent", msg.content, "goodsImgKey", p == null ? "" : c.server.host() + p.image(),
                        "praiseImgKeys", msg.type == 2 ? java.util.Collections.singletonList(msg.fromImg) : new ArrayList<>(),
                        "praiseCount", cm == null ? 0 : cm.praisedBy.size());
            } else if (group == 4) {
                // In group 4, ref is passed on as the goodsId.
                row = m("activityType", 3, "jpush_type", 0, "activityName", msg.title, "activityUrl", "", "goodsId", String.valueOf(msg.ref),
                        "redUrl", "", "redPacketContent", msg.content, "showHead", msg.title + "：", "showContent", msg.content);
            } else {
                row = m("orderId", String.valueOf(msg.ref), "shopId", "1", "applyId", "", "showHead", msg.title + "：", "showContent", msg.content);
            }
            row.put("msgdisTime", fmt.format(new java.util.Date(msg.created)));
            // readState is 2 for read and 1 for unread. It is taken before the message is marked
            // read below, so this page shows the state before the call.
            row.put("readState", msg.read ? 2 : 1);
            l.add(row);
            // Groups other than 1 are marked read while rows are built, which is before paging.
            // Every matching message is marked, not only the ones on the returned page.
            if (group != 1) msg.read = true;
        }
        // Defaults to page 1 with 40 rows.
        Map<String, Object> page = ShopServer.page(l, num(q, "pageIndex", 1), num(q, "pageSize", 40));
        String[] names = {null, "information", "order", "logistics", "activity"};
        // Group 3 uses the key "logisticsVo", the others name + "Vos", so group 2 gives "orderVos"
        // and "orderIsHashMore".
        String list = group == 3 ? "logisticsVo" : names[group] + "Vos";
        Map<String, Object> out = m(list, page.get("data"), names[group] + "IsHashMore", page.get("hasNext"));
        // Unread flags are recomputed after the marking above, so the summary already reflects
        // what this call marked read.
        boolean[] unread = new boolean[5];
        for (Store.Message msg : c.store().messages.values()) {
            if ((msg.memberId == u.memberId || msg.memberId == 0) && !msg.read) unread[msg.group] = true;
        }
        out.put("msgUnReaderReturnVo", m("information", unread[1], "order", unread[2], "logistics", unread[3], "activity", unread[4]));
        return out;
    }
}
