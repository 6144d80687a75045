// Stand-in for the app's backend: Club/* (circles, follows, activities, sign-up orders, recommend codes,
// activity comments and their notices).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class ClubApi {
	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		on.accept("Club/CategoryList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("club_category")) out.add(c.pick("category_id", "category_name"));
			return out;
		});

		// 有圈子的城市
		on.accept("Club/CityList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("city")) if (st.count("club_circle", "city_id", c.s("city_id")) > 0) out.add(c.pick("city_id", "city_name"));
			return out;
		});

		on.accept("Club/CircleList", r -> {
			Row a = r.account();
			String key = r.s("circle_key"), cat = r.s("category_id"), city = r.s("city_id");
			List<Row> rows = new ArrayList<>();
			for (Row c : st.table("club_circle")) {
				if (key != null && !c.s("circle_name").contains(key)) continue;
				if (cat != null && !c.is("category_id", cat)) continue;
				if (city != null && !c.is("city_id", city)) continue;
				rows.add(c);
			}
			return circles(st, a, byFollowers(st, rows), r.page(), 10);
		});

		on.accept("Club/FollowCircleList", r -> {
			Row a = r.user();
			List<Row> rows = new ArrayList<>();
			for (Row f : st.where("circle_follow", "account_id", a.s("account_id"))) {
				Row c = st.find("club_circle", "circle_id", f.s("circle_id"));
				if (c != null) rows.add(c);
			}
			return circles(st, a, rows, 1, Integer.MAX_VALUE);
		});

		// 首页推荐圈子：所在城市中推荐的圈子
		on.accept("Club/RecommendCircleList", r -> {
			Row a = r.account();
			List<Row> rows = new ArrayList<>();
			for (Row c : inCity(st, "club_circle", r.s("city_name"))) if (c.i("is_recommend") == 1) rows.add(c);
			return circles(st, a, byFollowers(st, rows), 1, Integer.MAX_VALUE);
		});

		// 首次进入时推荐关注：所在城市（没有则全部）的圈子，按关注人数，每页 5 个
		on.accept("Club/FirstRecommendCircleList", r -> {
			Row a = r.account();
			List<Row> rows = inCity(st, "club_circle", r.s("city_name"));
			if (rows.isEmpty()) rows = new ArrayList<>(st.table("club_circle"));
			return circles(st, a, byFollowers(st, rows), r.page(), 5);
		});

		// circle_ids 以逗号分隔
		on.accept("Club/FollowCircle", r -> {
			Row a = r.user();
			for (String id : r.need("circle_ids", "圈子").split(",")) {
				if (id.trim().isEmpty()) continue;
				if (st.find("club_circle", "circle_id", id.trim()) == null) throw new Refusal("圈子不存在");
				if (st.find("circle_follow", "circle_id", id.trim(), "account_id", a.s("account_id")) == null) {
					st.insert("circle_follow", Row.of("circle_id", id.trim(), "account_id", a.s("account_id"), "follow_time", Store.now()));
				}
			}
			return null;
		});

		on.accept("Club/CancelFollowCircle", r -> {
			Row a = r.user();
			for (String id : r.need("circle_ids", "圈子").split(",")) {
				Row c = st.find("club_circle", "circle_id", id.trim());
				if (c != null && c.is("owner_account_id", a.s("account_id"))) throw new Refusal("圈主不能取消关注自己的圈子");
				st.removeWhere("circle_follow", "circle_id", id.trim(), "account_id", a.s("account_id"));
			}
			return null;
		});

		on.accept("Club/CircleDetails", r -> {
			Row a = r.account();
			Row c = st.find("club_circle", "circle_id", r.need("circle_id", "圈子"));
			if (c == null) throw new Refusal("圈子不存在");
			Row owner = st.find("account", "account_id", c.s("owner_account_id"));
			List<Row> acts = new ArrayList<>();
			for (Row act : sortActivities(st.where("club_activity", "circle_id", c.s("circle_id")))) acts.add(activity(st, act));
			List<Row> members = new ArrayList<>();
			List<Row> follows = st.where("circle_follow", "circle_id", c.s("circle_id"));
			for (Row f : follows.subList(0, Math.min(follows.size(), Math.max(0, r.i("member_count", 10))))) {
				Row m = st.find("account", "account_id", f.s("account_id"));
				if (m != null) members.add(Row.of("head_image", m.s("head_image"), "account_id", m.s("account_id")));
			}
			return circle(st, a, c).with("background_image", c.s("background_image")).with("owner_account_id", c.s("owner_account_id"))
					.with("owner_mini_name", owner == null ? null : owner.s("mini_name")).with("owner_head_image", owner == null ? null : owner.s("head_image"))
					.with("activity_list", acts).with("member_list", members);
		});

		on.accept("Club/CircleMemberList", r -> {
			Row me = r.account();
			String key = r.s("member_key");
			List<Row> out = new ArrayList<>();
			for (Row f : st.where("circle_follow", "circle_id", r.need("circle_id", "圈子"))) {
				Row m = st.find("account", "account_id", f.s("account_id"));
				if (m == null || (key != null && !m.s("mini_name").contains(key))) continue;
				Row fr = me == null ? null : st.find("friend", "account_id", me.s("account_id"), "friend_account_id", m.s("account_id"));
				out.add(Row.of("account_id", m.s("account_id"), "head_image", m.s("head_image"), "mini_name", m.s("mini_name"),
						"friend_remark", fr == null ? null : fr.s("friend_remark"),
						"default_vehicle_model", AccountApi.baseInfo(st, m).s("default_vehicle_model")));
			}
			return Store.page(out, r.page(), 20);
		});

		// 全部活动：进行中的在前
		on.accept("Club/ActivityList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row act : Store.page(sortActivities(new ArrayList<>(st.table("club_activity"))), r.page(), 10)) out.add(activity(st, act));
			return out;
		});

		// 我关注的圈子里的活动
		on.accept("Club/FollowActivityList", r -> {
			Row a = r.user();
			List<Row> rows = new ArrayList<>();
			for (Row f : st.where("circle_follow", "account_id", a.s("account_id"))) rows.addAll(st.where("club_activity", "circle_id", f.s("circle_id")));
			List<Row> out = new ArrayList<>();
			for (Row act : sortActivities(rows)) out.add(activity(st, act));
			return out;
		});

		// 首页推荐活动：所在城市进行中的活动
		on.accept("Club/RecommendActivityList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row act : sortActivities(inCity(st, "club_activity", r.s("city_name")))) {
				if ("1001".equals(status(act))) out.add(activity(st, act));
			}
			return out;
		});

		on.accept("Club/ActivityDetails", r -> {
			Row a = r.account();
			Row act = activityOf(st, r);
			Row c = st.find("club_circle", "circle_id", act.s("circle_id"));
			Row out = activity(st, act);
			Row mine = a == null ? null : myOrder(st, act.s("activity_id"), a.s("account_id"));
			List<Row> participants = new ArrayList<>();
			for (Row o : joinedOrders(st, act.s("activity_id"))) {
				if (participants.size() >= r.i("member_count", 10)) break;
				Row m = st.find("account", "account_id", o.s("account_id"));
				if (m != null) participants.add(Row.of("account_id", m.s("account_id"), "mini_name", m.s("mini_name"), "head_image", m.s("head_image")));
			}
			List<Row> comments = threads(st, act.s("activity_id"));
			return out.with("circle_id", act.s("circle_id")).with("circle_name", c == null ? null : c.s("circle_name"))
					.with("activity_content", act.s("activity_content")).with("activity_price", act.s("activity_price"))
					.with("activity_maxmember", act.s("activity_maxmember")).with("activity_address", act.s("activity_address"))
					.with("is_participate", mine == null ? 0 : mine.is("order_status", "1001") ? 2 : 1)
					.with("order_id", mine == null ? null : mine.s("order_id")).with("order_status", mine == null ? null : mine.s("order_status"))
					.with("recommend_desc", act.s("recommend_desc"))
					.with("is_recommend", a != null && st.find("club_recommend", "activity_id", act.s("activity_id"), "account_id", a.s("account_id"), "is_shared", 1) != null ? 1 : 0)
					.with("recommend_price", act.d("recommend_price")).with("applicant_price", act.d("applicant_price"))
					.with("image_list", act.get("images") == null ? new ArrayList<>() : act.get("images"))
					.with("service_list", act.get("services") == null ? new ArrayList<>() : act.get("services"))
					.with("participate_list", participants).with("comment_list", comments.subList(0, Math.min(5, comments.size())));
		});

		on.accept("Club/ActivityMemberList", r -> {
			String key = r.s("member_key");
			List<Row> out = new ArrayList<>();
			for (Row o : joinedOrders(st, r.need("activity_id", "活动"))) {
				Row m = st.find("account", "account_id", o.s("account_id"));
				if (m == null || (key != null && !m.s("mini_name").contains(key))) continue;
				out.add(Row.of("account_id", m.s("account_id"), "mini_name", m.s("mini_name"), "head_image", m.s("head_image"),
						"default_vehicle_model", AccountApi.baseInfo(st, m).s("default_vehicle_model")));
			}
			return Store.page(out, r.page(), 20);
		});

		// ---- 报名订单（order_type 1010）：免费活动直接报名成功，付费活动待支付；1008 已取消

		on.accept("Club/AddOrder", r -> {
			Row a = r.user();
			Row act = activityOf(st, r);
			if (!"1001".equals(status(act))) throw new Refusal("活动已结束");
			if (myOrder(st, act.s("activity_id"), a.s("account_id")) != null) throw new Refusal("您已报名该活动");
			boolean free = act.is("circle_activity_type", "1001");
			int n = free ? 1 : r.i("participate_number", 1);
			if (n < 1) throw new Refusal("报名人数不正确");
			int max = act.i("activity_maxmember");
			if (max > 0 && taken(st, act.s("activity_id")) + n > max) throw new Refusal("报名人数已满");
			double discount = 0;
			Row rec = null;
			if (!free && r.s("recommend_code") != null) {
				rec = recommendCode(st, act.s("activity_id"), r.s("recommend_code"), a);
				discount = act.d("applicant_price");
			}
			double price = free ? 0 : act.d("activity_price");
			double pay = Store.money(Math.max(0, (price - discount) * n));
			List<Object> services = new ArrayList<>();
			if (r.s("service_list") != null) {
				for (Object o : (List<?>) Json.parse(r.s("service_list"))) {
					String sid = ((Row) o).s("service_id");
					List<Object> offered = act.list("services");
					if (offered != null) for (Object x : offered) if (((Row) x).is("service_id", sid)) services.add(x);
				}
			}
			String id = st.newId();
			Row o = st.insert("club_order", Row.of("order_id", id, "order_code", "HD" + Store.today().replace("-", "") + id,
					"account_id", a.s("account_id"), "activity_id", act.s("activity_id"), "participate_number", n,
					"activity_price", price, "discount_price", Store.money(discount * n), "pay_price", pay,
					"order_status", pay > 0 ? "1001" : "1002", "order_remark", r.s("order_remark"),
					"recommend_code", rec == null ? null : rec.s("recommend_code"), "customer_phone", r.s("customer_phone", a.s("mobile_telephone")),
					"services", services, "order_time", Store.now()));
			return Row.of("order_id", o.s("order_id"), "order_pay_price", o.d("pay_price"));
		});

		on.accept("Club/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("club_order", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) out.add(order(st, o));
			return out;
		});

		on.accept("Club/OrderDetails", r -> order(st, ownOrder(st, r)));

		on.accept("Club/CancelOrder", r -> {
			Row o = ownOrder(st, r);
			if (o.is("order_status", "1008")) throw new Refusal("订单已取消");
			if (o.is("order_status", "1002") && o.d("pay_price") > 0) throw new Refusal("已支付的订单不能取消");
			o.with("order_status", "1008").with("cancel_time", Store.now());
			return null;
		});

		s.payable("1010", new Payable() {
			public Row find(Req r, String order_id) {
				Row o = st.find("club_order", "order_id", order_id, "account_id", r.user().s("account_id"));
				return o == null ? null : order(st, o).with("row", o);
			}

			public double due(Row view) {
				Row o = view.row("row");
				Row act = st.find("club_activity", "activity_id", o.s("activity_id"));
				return o.is("order_status", "1001") && act != null && "1001".equals(status(act)) ? o.d("pay_price") : 0;
			}

			public void paid(Req r, Row view, String channel) {
				Row o = view.row("row");
				o.with("order_status", "1002").with("pay_time", Store.now()).with("channel_type", channel);
				Row rec = o.s("recommend_code") == null ? null : st.find("club_recommend", "recommend_code", o.s("recommend_code"));
				Row act = st.find("club_activity", "activity_id", o.s("activity_id"));
				if (rec != null && act.d("recommend_price") > 0) {
					st.insert("collect", Row.of("collect_id", st.newId(), "account_id", rec.s("account_id"), "from_account_id", o.s("account_id"),
							"collect_type", "1004", "collect_type_name", "活动推荐奖励", "collect_money", Store.money(act.d("recommend_price") * o.i("participate_number")),
							"collect_time", Store.now(), "collect_desc", act.s("activity_name")));
				}
			}
		});

		// ---- 推荐码：每人每个活动一个；分享后记为已推荐；报名者使用他人推荐码每人优惠 applicant_price

		on.accept("Club/RecommendCode", r -> Row.of("recommend_code", myCode(st, r.user(), activityOf(st, r)).s("recommend_code")));

		on.accept("Club/AddRecommend", r -> {
			myCode(st, r.user(), activityOf(st, r)).put("is_shared", 1);
			return null;
		});

		on.accept("Club/VerifyRecommendCode", r -> {
			Row act = activityOf(st, r);
			recommendCode(st, act.s("activity_id"), r.need("recommend_code", "推荐码"), r.account());
			return Row.of("discount_price", act.d("applicant_price"));
		});

		// ---- 活动评论与消息（1002 评论了你的圈子活动，1003 回复了你）

		on.accept("Club/ActivityCommentList", r -> {
			activityOf(st, r);
			return Store.page(threads(st, r.s("activity_id")), r.page(), 10);
		});

		on.accept("Club/SaveMessageCommentDetails", r -> {
			Row a = r.user();
			Row act = activityOf(st, r);
			String text = r.need("comment_content", "评论内容").trim();
			String group = r.s("group_id");
			if (group != null && st.find("club_comment", "comment_id", group, "activity_id", act.s("activity_id")) == null) throw new Refusal("评论不存在");
			String id = st.newId();
			String reply = r.s("reply_account_id");
			st.insert("club_comment", Row.of("comment_id", id, "activity_id", act.s("activity_id"), "account_id", a.s("account_id"),
					"comment_content", text, "reply_account_id", group == null ? null : reply, "group_id", group == null ? id : group,
					"publish_time", Store.now()));
			Row c = st.find("club_circle", "circle_id", act.s("circle_id"));
			String to = group != null && reply != null ? reply : c == null ? null : c.s("owner_account_id");
			if (to != null && !to.equals(a.s("account_id"))) {
				st.insert("club_notice", Row.of("record_id", st.newId(), "account_id", to, "from_account_id", a.s("account_id"),
						"type", group != null && reply != null ? "1003" : "1002", "activity_id", act.s("activity_id"), "comment_id", id,
						"group_id", group == null ? id : group, "content", text, "publish_time", Store.now(), "is_read", 0));
			}
			return Row.of("comment_id", id, "group_id", group == null ? id : group);
		});

		on.accept("Club/GetNewMessageCount", r -> Row.of("new_message_count", st.count("club_notice", "account_id", r.user().s("account_id"), "is_read", 0)));

		// 我的车友会消息，读取后记为已读
		on.accept("Club/GetNewMessageList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("club_notice", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row n) -> n.s("publish_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row n : Store.page(rows, r.page(), 10)) {
				n.put("is_read", 1);
				Row from = st.find("account", "account_id", n.s("from_account_id"));
				Row act = st.find("club_activity", "activity_id", n.s("activity_id"));
				Row thread = null;
				for (Row t : threads(st, n.s("activity_id"))) if (t.is("group_id", n.s("group_id"))) thread = t;
				List<Object> comments = new ArrayList<>();
				if (thread != null) {
					comments.add(thread.pick("comment_id", "account_id", "mini_name", "comment_content", "group_id").with("reply_mini_name", null));
					comments.addAll(thread.list("reply_list"));
				}
				out.add(Row.of("new_message_record_id", n.s("record_id"), "new_message_account_id", n.s("from_account_id"),
						"new_message_head_image", from == null ? null : from.s("head_image"), "new_message_mini_name", from == null ? null : from.s("mini_name"),
						"new_message_default_vehicle_model", from == null ? null : AccountApi.baseInfo(st, from).s("default_vehicle_model"),
						"new_message_publish_time", n.s("publish_time"), "new_message_content", n.s("content"), "new_message_type", n.s("type"),
						"activity_id", n.s("activity_id"), "activity_image", act == null ? null : act.s("activity_image"),
						"activity_name", act == null ? null : act.s("activity_name"), "message_group_id", n.s("group_id"),
						"comment_id", n.s("comment_id"), "comment_list", comments));
			}
			return out;
		});
	}

	// ---- helpers

	/** 1001 进行中, 1002 已结束 */
	static String status(Row act) {
		return act.s("expired_date") != null && act.s("expired_date").compareTo(Store.today()) < 0 ? "1002" : "1001";
	}

	/** Orders that signed up (status 1002), oldest first. */
	static List<Row> joinedOrders(Store st, String activity_id) {
		List<Row> out = st.where("club_order", "activity_id", activity_id, "order_status", "1002");
		out.sort(Comparator.comparing((Row o) -> o.s("order_time")));
		return out;
	}

	/** People signed up. */
	static int participants(Store st, String activity_id) {
		int n = 0;
		for (Row o : joinedOrders(st, activity_id)) n += o.i("participate_number");
		return n;
	}

	/** Places taken: signed up or waiting for payment. */
	private static int taken(Store st, String activity_id) {
		int n = participants(st, activity_id);
		for (Row o : st.where("club_order", "activity_id", activity_id, "order_status", "1001")) n += o.i("participate_number");
		return n;
	}

	private static Row myOrder(Store st, String activity_id, String account_id) {
		for (Row o : st.where("club_order", "activity_id", activity_id, "account_id", account_id)) {
			if (o.is("order_status", "1001") || o.is("order_status", "1002")) return o;
		}
		return null;
	}

	private static Row activityOf(Store st, Req r) {
		Row act = st.find("club_activity", "activity_id", r.need("activity_id", "活动"));
		if (act == null) throw new Refusal("活动不存在");
		return act;
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("club_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null) throw new Refusal("订单不存在");
		return o;
	}

	private static List<Row> inCity(Store st, String table, String city_name) {
		Row city = city_name == null ? null : st.find("city", "city_name", city_name);
		return city == null ? new ArrayList<>() : st.where(table, "city_id", city.s("city_id"));
	}

	private static List<Row> byFollowers(Store st, List<Row> circles) {
		circles.sort(Comparator.comparingInt((Row c) -> -st.count("circle_follow", "circle_id", c.s("circle_id"))));
		return circles;
	}

	private static List<Row> sortActivities(List<Row> acts) {
		acts.sort(Comparator.comparing(ClubApi::status).thenComparing(Comparator.comparing((Row a) -> a.s("effective_date")).reversed()));
		return acts;
	}

	private static List<Row> circles(Store st, Row a, List<Row> rows, int page, int size) {
		List<Row> out = new ArrayList<>();
		for (Row c : Store.page(rows, page, size)) out.add(circle(st, a, c));
		return out;
	}

	private static Row circle(Store st, Row a, Row c) {
		return Row.of("circle_id", c.s("circle_id"), "circle_name", c.s("circle_name"), "head_image", c.s("head_image"),
				"activity_number", st.count("club_activity", "circle_id", c.s("circle_id")),
				"follow_number", st.count("circle_follow", "circle_id", c.s("circle_id")),
				"is_follow", a != null && st.find("circle_follow", "circle_id", c.s("circle_id"), "account_id", a.s("account_id")) != null ? 1 : 0);
	}

	/** Club_Activity_Bean fields. */
	static Row activity(Store st, Row act) {
		Row city = st.find("city", "city_id", act.s("city_id"));
		Row c = st.find("club_circle", "circle_id", act.s("circle_id"));
		Row cat = c == null ? null : st.find("club_category", "category_id", c.s("category_id"));
		String status = status(act);
		return Row.of("activity_id", act.s("activity_id"), "activity_name", act.s("activity_name"), "activity_image", act.s("activity_image"),
				"circle_activity_status", status, "circle_activity_status_name", "1001".equals(status) ? "进行中" : "已结束",
				"circle_activity_type", act.s("circle_activity_type"),
				"circle_activity_type_name", act.is("circle_activity_type", "1002") ? "付费活动" : "免费活动",
				"city_id", act.s("city_id"), "city_name", city == null ? null : city.s("city_name"),
				"participate_number", participants(st, act.s("activity_id")), "effective_date", act.s("effective_date"),
				"expired_date", act.s("expired_date"), "category_name", cat == null ? null : cat.s("category_name"));
	}

	/** Club_Orders fields. */
	private static Row order(Store st, Row o) {
		Row act = st.find("club_activity", "activity_id", o.s("activity_id"));
		String actStatus = act == null ? "1002" : status(act);
		String status = o.s("order_status");
		if ("1002".equals(status) && "1002".equals(actStatus)) status = "1003";
		String name = "1001".equals(status) ? "待支付" : "1002".equals(status) ? "报名成功" : "1003".equals(status) ? "已完成" : "已取消";
		return Row.of("order_id", o.s("order_id"), "order_code", o.s("order_code"), "account_id", o.s("account_id"),
				"activity_id", o.s("activity_id"), "activity_name", act == null ? null : act.s("activity_name"),
				"activity_image", act == null ? null : act.s("activity_image"), "activity_content", act == null ? null : act.s("activity_content"),
				"activity_address", act == null ? null : act.s("activity_address"), "activity_price", o.d("activity_price"),
				"pay_price", o.d("pay_price"), "discount_price", o.d("discount_price"), "participate_number", o.i("participate_number"),
				"order_status", status, "order_status_name", name, "order_remark", o.s("order_remark"),
				"is_rebate", o.s("recommend_code") != null ? 1 : 0,
				"customer_service_phone", act == null ? null : act.s("customer_service_phone"),
				"effective_date", act == null ? null : act.s("effective_date"), "expired_date", act == null ? null : act.s("expired_date"),
				"circle_activity_status", actStatus, "order_time", o.s("order_time"));
	}

	private static Row myCode(Store st, Row a, Row act) {
		Row rec = st.find("club_recommend", "activity_id", act.s("activity_id"), "account_id", a.s("account_id"));
		if (rec == null) {
			String code = Long.toString(Long.parseLong(st.newId()) * 7919 + act.i("activity_id"), 36).toUpperCase();
			rec = st.insert("club_recommend", Row.of("activity_id", act.s("activity_id"), "account_id", a.s("account_id"),
					"recommend_code", code, "is_shared", 0, "create_time", Store.now()));
		}
		return rec;
	}

	private static Row recommendCode(Store st, String activity_id, String code, Row user) {
		Row rec = st.find("club_recommend", "activity_id", activity_id, "recommend_code", code.trim().toUpperCase());
		if (rec == null) throw new Refusal("推荐码无效");
		if (user != null && rec.is("account_id", user.s("account_id"))) throw new Refusal("不能使用自己的推荐码");
		return rec;
	}

	/** Comment threads of an activity (newest first), each with its replies (oldest first). */
	private static List<Row> threads(Store st, String activity_id) {
		List<Row> all = st.where("club_comment", "activity_id", activity_id);
		all.sort(Comparator.comparing((Row c) -> c.s("publish_time")));
		List<Row> out = new ArrayList<>();
		for (Row c : all) {
			if (!c.is("group_id", c.s("comment_id"))) continue;
			Row who = st.find("account", "account_id", c.s("account_id"));
			List<Row> replies = new ArrayList<>();
			for (Row x : all) {
				if (x == c || !x.is("group_id", c.s("comment_id"))) continue;
				Row xw = st.find("account", "account_id", x.s("account_id"));
				Row to = x.s("reply_account_id") == null ? null : st.find("account", "account_id", x.s("reply_account_id"));
				replies.add(Row.of("comment_id", x.s("comment_id"), "account_id", x.s("account_id"), "mini_name", xw == null ? null : xw.s("mini_name"),
						"comment_content", x.s("comment_content"), "reply_mini_name", to == null ? null : to.s("mini_name"), "group_id", x.s("group_id")));
			}
			out.add(0, Row.of("comment_id", c.s("comment_id"), "account_id", c.s("account_id"), "head_image", who == null ? null : who.s("head_image"),
					"mini_name", who == null ? null : who.s("mini_name"),
					"default_vehicle_model", who == null ? null : AccountApi.baseInfo(st, who).s("default_vehicle_model"),
					"comment_content", c.s("comment_content"), "publish_time", c.s("publish_time"), "group_id", c.s("group_id"), "reply_list", replies));
		}
		return out;
	}
}
