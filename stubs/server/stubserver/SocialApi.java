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
import java.util.Set;

import static stubserver.ShopServer.m;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.str;

/**
 * Stand-in of the shop backend (stubs/server): comments and replies, comment and product likes,
 * topics and labels, the word-of-mouth (reputation) pages built from the comments, the analytics
 * batch upload (g.bidata.save), which keeps every batch it receives in {@link Store#biData}, and the
 * crash/exception/HTTP monitor reports (g.monitor.save, kept in {@link Store#monitorReports}).
 */
class SocialApi {

    static void register(ShopServer s) {
        s.on("bidata.save", c -> {
            String data = c.s("biData");
            if (data == null) throw new ShopServer.ApiError("biData 为空");
            try {
                JsonParser.parseString(data).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ShopServer.ApiError("biData 格式错误");
            }
            c.store().biData.add(data);
            return "1";
        });
        s.on("monitor.save", c -> {
            JsonObject data = c.p.has("data") && c.p.get("data").isJsonObject() ? c.p.getAsJsonObject("data") : null;
            if (data == null || str(data, "type") == null) throw new ShopServer.ApiError("监控报告格式错误");
            c.store().monitorReports.add(c.rawParams);
            return "1";
        });
        s.on("member.praise.goods.add", c -> {
            Store.Product p = CatalogApi.product(c, c.l("productId", 0), 0);
            if (c.login().praised.contains(p.productId)) return false;
            c.login().praised.add(p.productId);
            p.praiseCount++;
            return true;
        });
        s.on("member.praise.goods.cancel", c -> {
            Store.Product p = CatalogApi.product(c, c.l("productId", 0), 0);
            if (!c.login().praised.remove(p.productId)) return false;
            p.praiseCount--;
            return true;
        });
        s.on("member.praise.goods.praiseproduct", c -> {
            Store.User u = c.user != null && c.l("memberId", 0) == 0 ? c.user : c.store().users.get(c.l("memberId", c.login().memberId));
            if (u == null) throw new ShopServer.ApiError("用户不存在");
            List<Object> l = new ArrayList<>();
            for (Long pid : u.praised) {
                Store.Product p = c.store().product(pid);
                l.add(0, m("productId", p.productId, "goodsId", p.goodsId, "productName", p.name, "imgUrl", c.server.host() + p.image(),
                        "price", p.price / 100.0, "umpPrice", p.price / 100.0, "isPraise", false, "memberId", u.memberId));   // isPraise: unliked
            }
            return ShopServer.page(l, c.l("pageIndex", 1), c.l("pageSize", 10));
        });
        s.on("member.product.commentAllList", c -> commentPage(c, false));
        s.on("member.product.commentList", c -> commentPage(c, true));
        s.on("member.product.commentListForMember", SocialApi::memberComments);
        s.on("member.product.goodsForComment", c -> {
            JsonObject q = c.in("query");
            return ShopServer.page(notCommented(c, 0), num(q, "pageNumber", 1), num(q, "size", 10));
        });
        s.on("member.product.goodsForCommentsOrder", c -> notCommented(c, c.l("orderId", 0)));
        s.on("member.order.commentDetail", c -> m("memberId", c.login().memberId, "countsForShareOrder", (long) notCommented(c, 0).size()));
        s.on("member.product.hasOrderForGoods", c -> {
            Store.Order o = TradeApi.orderWith(c.store(), c.login(), c.l("goodsId", 0));
            return m("hasOrder", o != null, "orderId", o == null ? 0 : o.orderId, "orderTime", o == null ? 0 : o.created,
                    "commentSwitch", true, "goodsId", c.l("goodsId", 0), "memberId", c.login().memberId);
        });
        s.on("member.product.comment", c -> {
            Store.Comment cm = addComment(c, c.in("comment"), 0);
            return commentData(c, cm);
        });
        s.on("member.product.commentBatch", SocialApi::commentBatch);
        s.on("member.product.commentReply", c -> {
            JsonObject q = c.in("comment");
            Store.Comment target = c.store().comments.get(num(q, "forCommentId", 0));
            if (target == null) throw new ShopServer.ApiError("评论不存在");
            Store.Comment cm = addComment(c, q, target.commentId);
            if (target.memberId != cm.memberId) {
                c.store().message(target.memberId, 1, "评论", c.login().nickName + " 回复了你：" + cm.text, root(c.store(), target).commentId).fromImg = c.login().headImg;
            }
            Map<String, Object> d = commentData(c, cm);
            d.put("forCommentId", String.valueOf(target.commentId));
            d.put("memberName", c.login().nickName);
            return d;
        });
        s.on("member.goods.deleteComment", c -> {
            Store.Comment cm = c.store().comments.get(c.l("commentId", 0));
            if (cm == null || cm.memberId != c.login().memberId) throw new ShopServer.ApiError("评论不存在");
            c.store().comments.values().removeIf(o -> o.forCommentId == cm.commentId);
            c.store().comments.remove(cm.commentId);
            return true;
        });
        s.on("msg.msgShow", SocialApi::msgShow);
        s.on("beautytopic.get", c -> {
            List<Object> l = new ArrayList<>();
            for (Store.Topic t : c.store().topics.values()) {
                l.add(m("id", String.valueOf(t.id), "name", t.name, "img", c.server.host() + "img/topic/" + t.id + ".png",
                        "url", c.server.host() + "page/topic/" + t.id, "praiseCount", (int) topicCount(c.store(), t.id, true),
                        "favoriteCount", 0, "seriesId", "", "sort", String.valueOf(t.id), "type", "1"));
            }
            Map<String, Object> page = ShopServer.page(l, c.l("pageIndex", 1), c.l("pageSize", 20));
            return m("data", page.get("data"), "count", l.size(), "pageNumber", page.get("pageNumber"), "size", page.get("size"));
        });
        s.on("member.praise.comment.add", c -> praiseComment(c, true));
        s.on("member.praise.comment.cancel", c -> praiseComment(c, false));
        s.on("mainproduct.topicandlabel", c -> {
            Set<String> labels = CatalogApi.csv(c.s("selectLabels")), topics = CatalogApi.csv(c.s("selectTopics"));
            List<Object> lv = new ArrayList<>(), tv = new ArrayList<>();
            for (Store.Topic t : c.store().labels.values()) lv.add(m("labelId", (int) t.id, "labelName", t.name, "hasSelect", labels.contains(String.valueOf(t.id))));
            for (Store.Topic t : c.store().topics.values()) tv.add(m("topicId", (int) t.id, "topicName", t.name, "hasSelect", topics.contains(String.valueOf(t.id))));
            return m("globalLabelVos", lv, "globalTopicVos", tv);
        });
        s.on("reputation.publicpraise", c -> posts(c, 0, 0, 0));
        s.on("reputation.hot.topics", c -> hot(c, c.store().topics, true));
        s.on("reputation.hot.labels", c -> hot(c, c.store().labels, false));
        s.on("reputation.hot.products", c -> {
            List<Store.Product> l = new ArrayList<>(c.store().products.values());
            l.sort((a, b) -> Long.compare(CatalogApi.commentCount(c.store(), b.goodsId), CatalogApi.commentCount(c.store(), a.goodsId)));
            List<Object> out = new ArrayList<>();
            for (Store.Product p : l.subList(0, (int) Math.min(l.size(), c.l("num", 5)))) {
                out.add(m("productId", p.productId, "productName", p.name, "productImages", c.server.host() + p.image(),
                        "crossPrice", (double) p.crossed, "uncrossPrice", (double) p.price));
            }
            return out;
        });
        s.on("publicpraise.alltopic", c -> {
            @SuppressWarnings("unchecked") List<Object> all = (List<Object>) hot(c, c.store().topics, true);
            Map<String, Object> page = ShopServer.page(all, c.l("pageNo", 1), c.l("pageSize", 10));
            return m("data", page.get("data"), "hasNext", String.valueOf(page.get("hasNext")));
        });
        s.on("publicpraise.topicdetail", c -> {
            Store.Topic t = c.store().topics.get(c.l("topicId", 0));
            if (t == null) throw new ShopServer.ApiError("话题不存在");
            return m("topicTitle", t.name, "topicDes", t.desc, "images", c.server.host() + "img/topic/" + t.id + ".png",
                    "joinImages", joinImages(c, postsWith(c, t.id, 0, 0)), "shareUrl", c.server.host() + "page/topic/" + t.id,
                    "shareImg", c.server.host() + "img/topic/" + t.id + ".png");
        });
        s.on("publicpraise.topicdetail.list", c -> postList(c, c.l("topicId", 0), 0, 0));
        s.on("publicpraise.labledetail", c -> {
            Store.Topic t = c.store().labels.get(c.l("labelId", 0));
            if (t == null) throw new ShopServer.ApiError("标签不存在");
            List<Store.Comment> l = postsWith(c, 0, t.id, 0);
            return m("labelTitle", t.name, "joinImages", joinImages(c, l));
        });
        s.on("publicpraise.labledetail.list", c -> postList(c, 0, c.l("labelId", 0), 0));
        s.on("publicpraise.detail", c -> {
            Store.Comment cm = post(c);
            List<Object> comments = new ArrayList<>();
            for (Store.Comment r : replies(c.store(), cm.commentId)) comments.add(commentView(c, r));
            List<Object> related = new ArrayList<>();
            for (Store.Comment o : postsWith(c, 0, 0, cm.goodsId)) {
                if (o == cm) continue;
                List<String> imgs = images(c, o);
                related.add(m("publicPraiseId", String.valueOf(o.commentId), "content", o.text,
                        "headImages", c.store().users.get(o.memberId).headImg, "images", imgs.isEmpty() ? "" : imgs.get(0)));
            }
            return m("publicPraiseVo", post(c, cm), "comments", comments, "relatedPublicPraiseVos", related);
        });
        s.on("publicpraise.commentall", c -> {
            Store.Comment cm = post(c);
            List<Object> l = new ArrayList<>();
            for (Store.Comment r : replies(c.store(), cm.commentId)) l.add(commentView(c, r));
            Map<String, Object> page = ShopServer.page(l, c.l("pageNo", 1), c.l("pageSize", 10));
            return m("data", page.get("data"), "hasNext", String.valueOf(page.get("hasNext")));
        });
        s.on("publicpraise.mainproduct.detail", c -> {
            Store.Product p = CatalogApi.product(c, c.l("productId", 0), 0);
            return m("ProductVo", productVo(c, p), "joinImages", joinImages(c, postsWith(c, 0, 0, p.goodsId)));
        });
        s.on("publicpraise.mainproduct.detail.list", c -> postList(c, 0, 0, CatalogApi.product(c, c.l("productId", 0), 0).goodsId));
    }

    // ---- comments ----

    static List<Store.Comment> goodsComments(Store st, long goodsId) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment cm : st.comments.values()) if (cm.goodsId == goodsId && cm.forCommentId == 0) l.add(0, cm);
        return l;
    }

    /** The top-level comment of a thread. */
    static Store.Comment root(Store st, Store.Comment cm) {
        while (cm.forCommentId != 0 && st.comments.containsKey(cm.forCommentId)) cm = st.comments.get(cm.forCommentId);
        return cm;
    }

    /** The comment thread a message points at (DynamicCommentActivity), as MyCommentsBean reads it. */
    static Object msgShow(ShopServer.Call c) {
        Store.User u = c.login();
        JsonObject q = c.in("msgQuery");
        Store.Message msg = c.store().messages.get(num(q, "msgKey", 0));
        if (msg == null || msg.memberId != u.memberId || msg.group != 1) throw new ShopServer.ApiError("消息不存在");
        Store.Comment top = c.store().comments.get(msg.ref);
        if (top == null) throw new ShopServer.ApiError("评论已删除");
        List<Object> list = new ArrayList<>();
        list.add(commentView(c, top));
        for (Store.Comment r : allReplies(c.store(), top.commentId)) list.add(commentView(c, r));   // the whole thread, also after a reply (the app replaces its list)
        Store.Product p = c.store().goods(top.goodsId).get(0);
        msg.read = true;
        return ShopServer.page(Collections.singletonList(m("goodsId", p.goodsId, "goodsName", p.name, "goodsImgUrl", c.server.host() + p.image(),
                "goodsPrice", (double) p.price, "goodsDesc", p.explain, "allTopics", topicViews(c, null), "commentList", list)), 1, 1);
    }

    /** Every reply under a comment, at any depth, oldest first. */
    static List<Store.Comment> allReplies(Store st, long commentId) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment cm : st.comments.values()) if (cm.forCommentId != 0 && root(st, cm).commentId == commentId) l.add(cm);
        return l;
    }

    static List<Store.Comment> replies(Store st, long commentId) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment cm : st.comments.values()) if (cm.forCommentId == commentId) l.add(cm);
        return l;
    }

    static String ago(long t) {
        long min = (System.currentTimeMillis() - t) / 60000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 1440) return min / 60 + "小时前";
        return min / 1440 + "天前";
    }

    static List<String> images(ShopServer.Call c, Store.Comment cm) {
        List<String> l = new ArrayList<>();
        for (String id : CatalogApi.csv(cm.images)) l.add(c.server.host() + "files/" + id);
        return l;
    }

    static List<Object> topicViews(ShopServer.Call c, List<String> ids) {
        Store st = c.store();
        List<Object> l = new ArrayList<>();
        for (Store.Topic t : st.topics.values()) {
            if (ids == null || ids.contains(String.valueOf(t.id))) {
                l.add(m("topicId", String.valueOf(t.id), "topicName", t.name, "refCommentCount", String.valueOf(topicCount(st, t.id, true)),
                        "refTopCommentCount", String.valueOf(topPosts(st, t.id)), "topicImageUrl", c.server.host() + "img/topic/" + t.id + ".png", "hasSelect", false));
            }
        }
        return l;
    }

    static List<Object> labelViews(Store st, List<String> ids) {
        List<Object> l = new ArrayList<>();
        for (Store.Topic t : st.labels.values()) {
            if (ids == null || ids.contains(String.valueOf(t.id))) l.add(m("labelId", String.valueOf(t.id), "labelName", t.name, "hasSelect", false));
        }
        return l;
    }

    static long topicCount(Store st, long id, boolean topic) {
        long n = 0;
        for (Store.Comment cm : st.comments.values()) if ((topic ? cm.topicIds : cm.labelIds).contains(String.valueOf(id))) n++;
        return n;
    }

    /** Top-level posts (not replies) that name the topic. */
    static long topPosts(Store st, long topicId) {
        long n = 0;
        for (Store.Comment cm : st.comments.values()) if (cm.forCommentId == 0 && cm.topicIds.contains(String.valueOf(topicId))) n++;
        return n;
    }

    static Map<String, Object> replyView(ShopServer.Call c, Store.Comment cm) {
        Store.User u = c.store().users.get(cm.memberId);
        return m("commentId", String.valueOf(cm.commentId), "comment", cm.text, "goodsId", String.valueOf(cm.goodsId), "isAnonymous", false,
                "memberId", String.valueOf(cm.memberId), "nickName", u.nickName, "memberName", u.nickName, "profileImgUrl", u.headImg,
                "commentTime", cm.created, "commentTimeDistanceNew", ago(cm.created), "hasOrder", TradeApi.orderWith(c.store(), u, cm.goodsId) != null,
                "customerService", false, "disabled", false, "imgUrlList", images(c, cm), "imgUrlHDList", images(c, cm));
    }

    /** A comment as Comments.Data2 / MyCommentsBean.Comment read it. */
    static Map<String, Object> commentView(ShopServer.Call c, Store.Comment cm) {
        Map<String, Object> v = replyView(c, cm);
        Store.Product p = c.store().goods(cm.goodsId).isEmpty() ? null : c.store().goods(cm.goodsId).get(0);
        Store.Comment target = c.store().comments.get(cm.forCommentId);
        v.putAll(m("productId", p == null ? "" : String.valueOf(p.productId), "shopId", "1", "countPraise", cm.praisedBy.size(),
                "isPraise", c.user != null && cm.praisedBy.contains(c.user.memberId), "isPrimePraise", false,
                "replyFor", target == null ? null : replyView(c, target), "topics", topicViews(c, cm.topicIds),
                "selectTopics", topicViews(c, cm.topicIds), "labels", labelViews(c.store(), cm.labelIds),
                "goodsName", p == null ? "" : p.name, "goodsImgUrl", p == null ? "" : c.server.host() + p.image(), "contact", ""));
        return v;
    }

    static Map<String, Object> commentData(ShopServer.Call c, Store.Comment cm) {
        return m("commentId", String.valueOf(cm.commentId), "memberId", cm.memberId, "comment", cm.text, "goodsId", cm.goodsId,
                "goodsImgKeys", cm.images, "orderId", cm.orderId, "commentType", cm.forCommentId == 0 ? 1L : 11L, "commentRefType", 1L,
                "memberName", c.login().nickName, "forCommentId", cm.forCommentId == 0 ? "" : String.valueOf(cm.forCommentId),
                "isAnonymous", false, "contact", "", "ip", "127.0.0.1");
    }

    static List<String> ids(JsonObject q, String listKey, String csvKey) {
        List<String> l = new ArrayList<>();
        JsonElement e = q.get(listKey);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        else if (str(q, listKey) != null) l.addAll(CatalogApi.csv(str(q, listKey).replaceAll("[\\[\\]\"]", "")));
        if (csvKey != null && str(q, csvKey) != null) l.addAll(CatalogApi.csv(str(q, csvKey)));
        return l;
    }

    static Store.Comment addComment(ShopServer.Call c, JsonObject q, long forCommentId) {
        Store.User u = c.login();
        String text = str(q, "comment");
        if (text == null || text.trim().isEmpty()) throw new ShopServer.ApiError("评论内容不能为空");
        long goodsId = num(q, "goodsId", 0);
        if (c.store().goods(goodsId).isEmpty()) throw new ShopServer.ApiError("商品不存在");
        Store.Comment cm = new Store.Comment();
        cm.commentId = c.store().ids.incrementAndGet();
        cm.memberId = u.memberId;
        cm.goodsId = goodsId;
        cm.forCommentId = forCommentId;
        cm.orderId = num(q, "orderId", 0);
        cm.created = System.currentTimeMillis();
        cm.text = text.trim();
        cm.isPo = "true".equals(str(q, "isPo"));
        if (str(q, "goodsImgKeys") != null) cm.images = str(q, "goodsImgKeys");
        cm.topicIds.addAll(ids(q, "topicIdList", "topicIds"));
        cm.labelIds.addAll(ids(q, "tagIdList", null));
        c.store().comments.put(cm.commentId, cm);
        return cm;
    }

    static Object commentBatch(ShopServer.Call c) {
        JsonArray list;
        try {
            JsonElement e = c.p.get("commentJson");
            list = e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
        } catch (RuntimeException ex) {
            throw new ShopServer.ApiError("评论内容格式错误");
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject q = e.getAsJsonObject();
            boolean ok;
            try {
                addComment(c, q, 0);
                ok = true;
            } catch (ShopServer.ApiError err) {
                ok = false;
            }
            out.add(m("goodsId", num(q, "goodsId", 0), "memberId", c.login().memberId, "commentResult", ok));
        }
        return out;
    }

    static Object commentPage(ShopServer.Call c, boolean byMember) {
        JsonObject q = c.in("query");
        long member = num(q, "memberId", 0);
        List<Object> l = new ArrayList<>();
        for (Store.Comment cm : goodsComments(c.store(), num(q, "goodsId", 0))) {
            if (byMember && member != 0 && cm.memberId != member) continue;
            l.add(commentView(c, cm));
            for (Store.Comment r : replies(c.store(), cm.commentId)) if (!byMember) l.add(commentView(c, r));
        }
        return ShopServer.page(l, num(q, "pageNumber", 1), num(q, "size", 10));
    }

    static Object memberComments(ShopServer.Call c) {
        JsonObject q = c.in("query");
        long member = num(q, "memberId", c.user == null ? 0 : c.user.memberId);
        int per = (int) num(q, "commentListSize", 3);
        List<Long> goods = new ArrayList<>();
        for (Store.Comment cm : c.store().comments.values()) if (cm.memberId == member && !goods.contains(cm.goodsId)) goods.add(0, cm.goodsId);
        List<Object> l = new ArrayList<>();
        for (Long gid : goods) {
            Store.Product p = c.store().goods(gid).get(0);
            List<Object> list = new ArrayList<>();
            for (Store.Comment cm : c.store().comments.values()) if (cm.memberId == member && cm.goodsId == gid) list.add(0, commentView(c, cm));
            while (list.size() > per) list.remove(list.size() - 1);   // the latest few, newest first
            l.add(m("goodsId", gid, "goodsName", p.name, "goodsImgUrl", c.server.host() + p.image(), "goodsPrice", (double) p.price,
                    "goodsDesc", p.explain, "allTopics", topicViews(c, null), "commentList", list));
        }
        return ShopServer.page(l, num(q, "pageNumber", 1), num(q, "size", 10));
    }

    /** Goods of the member's paid orders (one order, or all) that the member has not commented on yet. */
    static List<Object> notCommented(ShopServer.Call c, long orderId) {
        Store.User u = c.login();
        List<Object> l = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (Store.Order o : c.store().orders.values()) {
            if (o.memberId != u.memberId || o.payStatus != 1 || (orderId != 0 && o.orderId != orderId)) continue;
            for (Store.OrderItem it : o.items) {
                if (seen.contains(it.goodsId)) continue;
                boolean done = false;
                for (Store.Comment cm : c.store().comments.values()) if (cm.memberId == u.memberId && cm.goodsId == it.goodsId && cm.forCommentId == 0) done = true;
                if (done) continue;
                seen.add(it.goodsId);
                l.add(m("goodsId", it.goodsId, "goodsName", it.name, "goodsImgUrl", it.image, "goodsImgHDUrl", it.image, "goodsPrice", it.price,
                        "goodsDesc", it.spec, "orderCreateTime", o.created, "orderId", o.orderId, "allTopics", topicViews(c, null)));
            }
        }
        return l;
    }

    static Object praiseComment(ShopServer.Call c, boolean add) {
        Store.User u = c.login();
        Store.Comment cm = c.store().comments.get(c.l("commentId", 0));
        if (cm == null) throw new ShopServer.ApiError("评论不存在");
        boolean had = cm.praisedBy.contains(u.memberId);
        if (add && !had) {
            cm.praisedBy.add(u.memberId);
            if (cm.memberId != u.memberId) {
                Store.Message msg = c.store().message(cm.memberId, 1, "点赞", u.nickName + " 赞了你的评论", root(c.store(), cm).commentId);
                msg.type = 2;
                msg.fromImg = u.headImg;
            }
        }
        if (!add && had) cm.praisedBy.remove(u.memberId);
        return m("commentId", cm.commentId, "memberId", u.memberId, "result", add != had, "praiseCount", (long) cm.praisedBy.size(),
                "hasPraise", cm.praisedBy.contains(u.memberId));
    }

    // ---- reputation ----

    static Object hot(ShopServer.Call c, Map<Long, Store.Topic> from, boolean topics) {
        List<Store.Topic> l = new ArrayList<>(from.values());
        l.sort((a, b) -> Long.compare(topicCount(c.store(), b.id, topics), topicCount(c.store(), a.id, topics)));
        List<Object> out = new ArrayList<>();
        for (Store.Topic t : l.subList(0, (int) Math.min(l.size(), c.l("num", l.size())))) {
            out.add(topics ? m("topicId", t.id, "topicName", t.name, "topicImageUrl", c.server.host() + "img/topic/" + t.id + ".png",
                    "refCommentCount", String.valueOf(topicCount(c.store(), t.id, true)), "refTopCommentCount", String.valueOf(topPosts(c.store(), t.id)), "hasSelect", false)
                    : m("labelId", t.id, "labelName", t.name, "hasSelect", false));
        }
        return out;
    }

    static List<Store.Comment> postsWith(ShopServer.Call c, long topic, long label, long goodsId) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment cm : c.store().comments.values()) {
            if (cm.forCommentId != 0) continue;
            if (topic != 0 && !cm.topicIds.contains(String.valueOf(topic))) continue;
            if (label != 0 && !cm.labelIds.contains(String.valueOf(label))) continue;
            if (goodsId != 0 && cm.goodsId != goodsId) continue;
            l.add(0, cm);
        }
        return l;
    }

    static Map<String, Object> posts(ShopServer.Call c, long topic, long label, long goodsId) {
        List<Object> l = new ArrayList<>();
        for (Store.Comment cm : postsWith(c, topic, label, goodsId)) l.add(post(c, cm));
        return ShopServer.page(l, c.l("pageNo", 1), c.l("pageSize", 10));
    }

    /** A page of posts as ReputationListBean reads it: {hasNext, PublicPraiseVo[]}. */
    static Object postList(ShopServer.Call c, long topic, long label, long goodsId) {
        Map<String, Object> page = posts(c, topic, label, goodsId);
        return m("hasNext", String.valueOf(page.get("hasNext")), "PublicPraiseVo", page.get("data"));
    }

    static List<String> joinImages(ShopServer.Call c, List<Store.Comment> l) {
        List<String> out = new ArrayList<>();
        for (Store.Comment cm : l) {
            String h = c.store().users.get(cm.memberId).headImg;
            if (!out.contains(h)) out.add(h);
        }
        return out;
    }

    static Map<String, Object> productVo(ShopServer.Call c, Store.Product p) {
        return m("productId", String.valueOf(p.productId), "goodsId", String.valueOf(p.goodsId), "productName", p.name,
                "productImages", c.server.host() + p.image(), "crossPrice", String.valueOf(p.crossed), "uncrossPrice", String.valueOf(p.price), "buyType", String.valueOf(p.type));
    }

    static Store.Comment post(ShopServer.Call c) {
        Store.Comment cm = c.store().comments.get(c.l("publicPraiseId", 0));
        if (cm == null || cm.forCommentId != 0) throw new ShopServer.ApiError("口碑不存在");
        return cm;
    }

    /** A top-level comment as a word-of-mouth post. */
    static Map<String, Object> post(ShopServer.Call c, Store.Comment cm) {
        Store st = c.store();
        Store.User u = st.users.get(cm.memberId);
        List<Object> topics = new ArrayList<>(), labels = new ArrayList<>();
        List<String> praiseImgs = new ArrayList<>();
        for (String id : cm.topicIds) {
            Store.Topic t = st.topics.get(Long.parseLong(id));
            if (t != null) topics.add(m("topicId", String.valueOf(t.id), "topicName", t.name, "type", 1));
        }
        for (String id : cm.labelIds) {
            Store.Topic t = st.labels.get(Long.parseLong(id));
            if (t != null) labels.add(m("labelId", String.valueOf(t.id), "labelName", t.name, "type", 2));
        }
        for (Long id : cm.praisedBy) praiseImgs.add(st.users.get(id).headImg);
        List<Object> comments = new ArrayList<>();
        for (Store.Comment r : replies(st, cm.commentId)) comments.add(commentView(c, r));
        Store.Product p = st.goods(cm.goodsId).get(0);
        return m("publicPraiseId", cm.commentId, "content", cm.text, "imageLists", images(c, cm), "topicLists", topics, "labelLists", labels,
                "pariseImgLists", praiseImgs, "pariseSize", cm.praisedBy.size(), "commentSize", comments.size(), "comments", comments,
                "isPraise", c.user != null && cm.praisedBy.contains(c.user.memberId), "publicPraiseAuthor", u.nickName,
                "publicPraiseAuthorImages", u.headImg, "commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(cm.created)), "shareUrl", c.server.host() + "page/praise/" + cm.commentId,
                "shareImg", images(c, cm).isEmpty() ? c.server.host() + p.image() : images(c, cm).get(0), "ProductVo", productVo(c, p));
    }

}
