// Stand-in for the app's backend: News/* (discover articles with likes and comments; moments posted by car
// owners with images, shares, likes, comment threads, reports and their notices).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class NewsApi {
	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// ---- 发现：资讯

		on.accept("News/List", r -> {
			Row a = r.account();
			List<Row> rows = new ArrayList<>(st.table("news"));
			rows.sort(Comparator.comparing((Row n) -> n.s("publish_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row n : Store.page(rows, r.page(), 10)) {
				out.add(n.pick("news_id", "news_title", "news_image_url").with("good_count", st.count("news_good", "news_id", n.s("news_id")))
						.with("comment_count", st.count("news_comment", "news_id", n.s("news_id"))).with("is_good", newsGood(st, a, n)));
			}
			return out;
		});

		on.accept("News/Details", r -> {
			Row a = r.account();
			Row n = news(st, r);
			return n.pick("news_id", "news_title", "news_content").with("good_count", st.count("news_good", "news_id", n.s("news_id")))
					.with("comment_count", st.count("news_comment", "news_id", n.s("news_id"))).with("is_good", newsGood(st, a, n))
					.with("image_list", n.get("images") == null ? new ArrayList<>() : n.get("images"));
		});

		on.accept("News/SaveGoodDetails", r -> {
			Row a = r.user();
			Row n = news(st, r);
			if (newsGood(st, a, n) == 1) throw new Refusal("您已经点过赞!");
			st.insert("news_good", Row.of("news_id", n.s("news_id"), "account_id", a.s("account_id"), "create_time", Store.now()));
			return null;
		});

		on.accept("News/CommentList", r -> {
			Row n = news(st, r);
			List<Row> rows = st.where("news_comment", "news_id", n.s("news_id"));
			rows.sort(Comparator.comparing((Row c) -> c.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row c : Store.page(rows, r.page(), 10)) {
				Row who = st.find("account", "account_id", c.s("account_id"));
				out.add(c.pick("comment_id", "comment_content", "create_time").with("mini_name", who == null ? null : who.s("mini_name"))
						.with("head_image", who == null ? null : who.s("head_image")));
			}
			return out;
		});

		on.accept("News/SaveCommentDetails", r -> {
			Row a = r.user();
			Row n = news(st, r);
			Row c = st.insert("news_comment", Row.of("comment_id", st.newId(), "news_id", n.s("news_id"), "account_id", a.s("account_id"),
					"comment_content", r.need("comment_content", "评论内容").trim(), "create_time", Store.now()));
			return Row.of("comment_id", c.s("comment_id"));
		});

		// ---- 车友圈

		// 动态列表：自己的，以及互为好友且我看对方、对方允许我看的
		on.accept("News/GetMessageList", r -> {
			Row a = r.user();
			List<Row> rows = new ArrayList<>();
			for (Row m : st.table("moment")) if (canSee(st, a.s("account_id"), m.s("account_id"))) rows.add(m);
			rows.sort(Comparator.comparing((Row m) -> m.s("publish_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row m : Store.page(rows, r.page(), 10)) {
				Row o = moment(st, a, m);
				List<Row> goods = new ArrayList<>();
				for (Row g : st.where("moment_good", "message_id", m.s("message_id"))) {
					Row who = st.find("account", "account_id", g.s("account_id"));
					goods.add(Row.of("mini_name", who == null ? null : who.s("mini_name"), "account_id", g.s("account_id")));
				}
				List<Row> comments = new ArrayList<>();
				for (Row c : comments(st, m.s("message_id"))) comments.add(comment(st, c).pick("mini_name", "comment_content", "account_id", "comment_id", "reply_mini_name", "group_id"));
				out.add(o.with("good_list", goods).with("comment_list", comments));
			}
			return out;
		});

		// 某人的动态（login_account_id 在看 account_id 的）
		on.accept("News/GetMyMessageList", r -> {
			String viewer = r.s("login_account_id");
			Row owner = st.find("account", "account_id", r.need("account_id", "用户"));
			if (owner == null) throw new Refusal("用户不存在");
			Row v = viewer == null ? null : st.find("account", "account_id", viewer);
			List<Row> rows = new ArrayList<>();
			if (v != null && canSee(st, viewer, owner.s("account_id"))) rows.addAll(st.where("moment", "account_id", owner.s("account_id")));
			rows.sort(Comparator.comparing((Row m) -> m.s("publish_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row m : Store.page(rows, r.page(), 10)) out.add(moment(st, v, m));
			return out;
		});

		on.accept("News/GetMessageDetails", r -> {
			Row a = r.user();
			Row m = moment(st, r);
			if (!canSee(st, a.s("account_id"), m.s("account_id"))) throw new Refusal("您没有权限查看该动态");
			List<Row> goods = new ArrayList<>();
			for (Row g : st.where("moment_good", "message_id", m.s("message_id"))) {
				Row who = st.find("account", "account_id", g.s("account_id"));
				goods.add(Row.of("mini_name", who == null ? null : who.s("mini_name"), "account_id", g.s("account_id")));
			}
			List<Row> threads = new ArrayList<>();
			List<Row> all = comments(st, m.s("message_id"));
			for (Row c : all) {
				if (!c.is("group_id", c.s("comment_id"))) continue;
				List<Row> replies = new ArrayList<>();
				for (Row x : all) if (x != c && x.is("group_id", c.s("comment_id"))) replies.add(comment(st, x).pick("comment_id", "account_id", "mini_name", "comment_content", "reply_mini_name", "group_id"));
				threads.add(comment(st, c).with("reply_list", replies));
			}
			return moment(st, a, m).with("good_list", goods).with("comment_list", threads);
		});

		// 发布动态：文字、图片（分段名 0、1、2…）、分享（1001 车友会活动）
		on.accept("News/SaveMessageDetails", r -> {
			Row a = r.user();
			String text = r.s("message_content");
			List<Object> images = new ArrayList<>();
			for (Req.Upload u : r.files.values()) {
				images.add(Row.of("image_id", st.newId(), "image_url", u.url, "image_thum_url", u.url));
			}
			if ((text == null || text.trim().isEmpty()) && images.isEmpty() && r.s("share_id") == null) throw new Refusal("请输入要发布的内容");
			String type = r.s("share_type"), id = r.s("share_id");
			String name = null, image = null;
			if (id != null && "1001".equals(type)) {
				Row act = st.find("club_activity", "activity_id", id);
				if (act == null) throw new Refusal("分享的活动不存在");
				name = act.s("activity_name");
				image = act.s("activity_image");
			}
			Row m = st.insert("moment", Row.of("message_id", st.newId(), "account_id", a.s("account_id"), "message_content", text == null ? "" : text.trim(),
					"publish_time", Store.now(), "share_type", id == null ? null : type, "share_id", id, "share_name", name, "share_image", image,
					"images", images));
			return Row.of("message_id", m.s("message_id"));
		});

		on.accept("News/SaveMessageGoodDetails", r -> {
			Row a = r.user();
			Row m = moment(st, r);
			if (!canSee(st, a.s("account_id"), m.s("account_id"))) throw new Refusal("您没有权限查看该动态");
			if (st.find("moment_good", "message_id", m.s("message_id"), "account_id", a.s("account_id")) != null) throw new Refusal("您已经点过赞!");
			st.insert("moment_good", Row.of("message_id", m.s("message_id"), "account_id", a.s("account_id"), "create_time", Store.now()));
			notice(st, m.s("account_id"), a, "1001", m, null, null, "赞了你的动态");
			return null;
		});

		// 评论动态；group_id 为空是新评论，否则是对该评论串里 reply_account_id 的回复
		on.accept("News/SaveMessageCommentDetails", r -> {
			Row a = r.user();
			Row m = moment(st, r);
			if (!canSee(st, a.s("account_id"), m.s("account_id"))) throw new Refusal("您没有权限查看该动态");
			String text = r.need("comment_content", "评论内容").trim();
			String group = r.s("group_id");
			if (group != null && st.find("moment_comment", "comment_id", group, "message_id", m.s("message_id")) == null) throw new Refusal("评论不存在");
			String reply = group == null ? null : r.s("reply_account_id");
			Row to = reply == null ? null : st.find("account", "account_id", reply);
			String id = st.newId();
			st.insert("moment_comment", Row.of("comment_id", id, "message_id", m.s("message_id"), "account_id", a.s("account_id"),
					"comment_content", text, "reply_account_id", to == null ? null : reply, "group_id", group == null ? id : group, "publish_time", Store.now()));
			if (to != null) notice(st, reply, a, "1003", m, id, group, text);
			else notice(st, m.s("account_id"), a, "1002", m, id, id, text);
			return Row.of("comment_id", id, "reply_mini_name", to == null ? "" : to.s("mini_name"));
		});

		on.accept("News/DeleteMessageDetails", r -> {
			Row a = r.user();
			Row m = moment(st, r);
			if (!m.is("account_id", a.s("account_id"))) throw new Refusal("只能删除自己的动态");
			st.remove("moment", m);
			st.removeWhere("moment_good", "message_id", m.s("message_id"));
			st.removeWhere("moment_comment", "message_id", m.s("message_id"));
			st.removeWhere("moment_notice", "message_id", m.s("message_id"));
			return null;
		});

		// 删除评论：评论者本人或动态的主人；删除评论串的首条会连同回复一起删除
		on.accept("News/DeleteMessageCommentDetails", r -> {
			Row a = r.user();
			Row c = st.find("moment_comment", "comment_id", r.need("comment_id", "评论"));
			if (c == null) throw new Refusal("评论不存在");
			Row m = st.find("moment", "message_id", c.s("message_id"));
			String me = a.s("account_id"), session = st.sessionAccount(r.s("device_id"));
			boolean owner = m != null && (m.is("account_id", me) || m.is("account_id", session));
			if (!c.is("account_id", me) && !owner) throw new Refusal("只能删除自己的评论");
			if (c.is("group_id", c.s("comment_id"))) st.removeWhere("moment_comment", "group_id", c.s("comment_id"));
			else st.remove("moment_comment", c);
			return null;
		});

		on.accept("News/ReportMessageDetails", r -> {
			Row a = r.user();
			Row m = moment(st, r);
			if (st.find("moment_report", "message_id", m.s("message_id"), "account_id", a.s("account_id")) != null) throw new Refusal("您已举报过该动态");
			st.insert("moment_report", Row.of("message_id", m.s("message_id"), "account_id", a.s("account_id"),
					"report_reason", r.need("report_reason", "举报原因"), "create_time", Store.now()));
			return null;
		});

		on.accept("News/GetNewMessageCount", r -> Row.of("new_message_count", st.count("moment_notice", "account_id", r.user().s("account_id"), "is_read", 0)));

		// 与我有关的新消息（1001 赞，1002 评论，1003 回复），读取后记为已读
		on.accept("News/GetNewMessageList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("moment_notice", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row n) -> n.s("publish_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row n : Store.page(rows, r.page(), 10)) {
				n.put("is_read", 1);
				Row from = st.find("account", "account_id", n.s("from_account_id"));
				Row m = st.find("moment", "message_id", n.s("message_id"));
				if (m == null) continue;
				Row owner = st.find("account", "account_id", m.s("account_id"));
				List<Object> imgs = m.list("images");
				List<Row> thread = new ArrayList<>();
				if (n.s("group_id") != null) {
					for (Row c : comments(st, m.s("message_id"))) {
						if (c.is("group_id", n.s("group_id"))) thread.add(comment(st, c).pick("comment_id", "account_id", "mini_name", "comment_content", "reply_mini_name", "group_id"));
					}
				}
				Row view = moment(st, a, m);
				out.add(Row.of("new_message_record_id", n.s("record_id"), "new_message_account_id", n.s("from_account_id"),
						"new_message_head_image", from == null ? null : from.s("head_image"), "new_message_mini_name", from == null ? null : from.s("mini_name"),
						"new_message_default_vehicle_model", from == null ? null : AccountApi.baseInfo(st, from).s("default_vehicle_model"),
						"new_message_publish_time", n.s("publish_time"), "new_message_content", n.s("content"), "new_message_type", n.s("type"),
						"message_id", m.s("message_id"), "message_account_id", m.s("account_id"), "message_mini_name", owner == null ? null : owner.s("mini_name"),
						"message_content", m.s("message_content"),
						"message_image_url", imgs == null || imgs.isEmpty() ? "" : ((Row) imgs.get(0)).s("image_thum_url"),
						"comment_id", n.s("comment_id"), "message_group_id", n.s("group_id"), "is_share", view.i("is_share"),
						"share_details", view.get("share_details"), "comment_list", thread));
			}
			return out;
		});
	}

	// ---- helpers

	private static Row news(Store st, Req r) {
		Row n = st.find("news", "news_id", r.need("news_id", "资讯"));
		if (n == null) throw new Refusal("资讯不存在");
		return n;
	}

	private static int newsGood(Store st, Row a, Row n) {
		return a != null && st.find("news_good", "news_id", n.s("news_id"), "account_id", a.s("account_id")) != null ? 1 : 0;
	}

	private static Row moment(Store st, Req r) {
		Row m = st.find("moment", "message_id", r.need("message_id", "动态"));
		if (m == null) throw new Refusal("动态不存在或已删除");
		return m;
	}

	/** Viewer sees owner's moments: own, or friends both ways with viewer reading owner (is_read) and owner allowing (is_allow). */
	static boolean canSee(Store st, String viewer, String owner) {
		if (viewer == null) return false;
		if (viewer.equals(owner)) return true;
		Row mine = st.find("friend", "account_id", viewer, "friend_account_id", owner);
		Row theirs = st.find("friend", "account_id", owner, "friend_account_id", viewer);
		return mine != null && theirs != null && !mine.is("is_read", 0) && !theirs.is("is_allow", 0);
	}

	/** MyMessage / CarInter fields of a moment, seen by viewer. */
	private static Row moment(Store st, Row viewer, Row m) {
		Row who = st.find("account", "account_id", m.s("account_id"));
		boolean share = m.s("share_id") != null;
		return Row.of("message_id", m.s("message_id"), "account_id", m.s("account_id"), "head_image", who == null ? null : who.s("head_image"),
				"mini_name", who == null ? null : who.s("mini_name"),
				"default_vehicle_model", who == null ? null : AccountApi.baseInfo(st, who).s("default_vehicle_model"),
				"message_content", m.s("message_content"), "publish_time", m.s("publish_time"),
				"good_count", st.count("moment_good", "message_id", m.s("message_id")),
				"comment_count", st.count("moment_comment", "message_id", m.s("message_id")),
				"is_good", viewer != null && st.find("moment_good", "message_id", m.s("message_id"), "account_id", viewer.s("account_id")) != null ? 1 : 0,
				"is_share", share ? 1 : 0,
				"share_details", share ? m.pick("share_type", "share_id", "share_name", "share_image") : null,
				"image_list", m.get("images") == null ? new ArrayList<>() : m.get("images"));
	}

	private static List<Row> comments(Store st, String message_id) {
		List<Row> all = st.where("moment_comment", "message_id", message_id);
		all.sort(Comparator.comparing((Row c) -> c.s("publish_time")));
		return all;
	}

	private static Row comment(Store st, Row c) {
		Row who = st.find("account", "account_id", c.s("account_id"));
		Row to = c.s("reply_account_id") == null ? null : st.find("account", "account_id", c.s("reply_account_id"));
		return Row.of("comment_id", c.s("comment_id"), "account_id", c.s("account_id"), "mini_name", who == null ? null : who.s("mini_name"),
				"head_image", who == null ? null : who.s("head_image"),
				"default_vehicle_model", who == null ? null : AccountApi.baseInfo(st, who).s("default_vehicle_model"),
				"comment_content", c.s("comment_content"), "reply_mini_name", to == null ? "" : to.s("mini_name"),
				"publish_time", c.s("publish_time"), "group_id", c.s("group_id"));
	}

	private static void notice(Store st, String to, Row from, String type, Row m, String comment_id, String group_id, String content) {
		if (to == null || to.equals(from.s("account_id"))) return;
		st.insert("moment_notice", Row.of("record_id", st.newId(), "account_id", to, "from_account_id", from.s("account_id"), "type", type,
				"message_id", m.s("message_id"), "comment_id", comment_id, "group_id", group_id, "content", content,
				"publish_time", Store.now(), "is_read", 0));
	}
}
