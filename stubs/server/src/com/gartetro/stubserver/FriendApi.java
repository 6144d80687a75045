// Stand-in for the app's backend: Friend/* (friends, friend requests, remarks, moment settings, QR codes, contacts,
// plate scans and their leaderboard).
package com.gartetro.stubserver;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendApi {
	/** 好友来源 from_type */
	static final String[] FROM = { "1001", "扫一扫", "1002", "手机通讯录", "1003", "扫车牌", "1005", "好友推荐", "1006", "群聊",
			"1007", "车友圈", "1008", "搜索" };
	static final String INVITE = "我在用这款车主App，洗车保养、车友圈都很方便，快来加我好友吧！注册地址：";
	/** 我的二维码内容：{base}qrcode/friend/<account_id>，扫码时由 Friend/RequestQRCodeString 解析 */
	static final Pattern QR = Pattern.compile("qrcode/friend/(\\d+)$");
	static final Comparator<String> NAMES = Collator.getInstance(Locale.CHINA)::compare;

	public static void register(StubServer s) {
		Store st = s.store();

		// 我的好友（search_key 按备注、昵称、手机号），按名称排序
		s.on("Friend/List", r -> {
			Row a = r.user();
			return Store.page(friends(st, a, r.s("search_key")), r.page(), 20);
		});

		s.on("Friend/ListByMiniName", r -> friends(st, r.user(), r.s("mini_name")));

		// 好友详情；非好友也可查看（群聊、评论里的陌生人），此时不给手机号
		s.on("Friend/Details", r -> {
			Row a = r.user();
			Row o = other(st, r);
			Row f = friendRow(st, a.s("account_id"), o.s("account_id"));
			boolean self = a.is("account_id", o.s("account_id"));
			return person(st, o).with("friend_remark", f == null ? "" : nz(f.s("friend_remark")))
					.with("mobile_telephone", f != null || self ? o.s("mobile_telephone") : "")
					.with("from_type", f == null ? "" : f.s("from_type")).with("from_type_name", f == null ? "" : from(f.s("from_type")))
					.with("is_read", f == null ? "1" : f.s("is_read")).with("is_allow", f == null ? "1" : f.s("is_allow"))
					.with("image_list", images(st, a.s("account_id"), o.s("account_id")));
		});

		s.on("Friend/WhetherFriend", r -> {
			Row a = r.user();
			return Row.of("is_friend", friendRow(st, a.s("account_id"), other(st, r).s("account_id")) == null ? 0 : 1);
		});

		// 删除好友：双方的好友关系都删除
		s.on("Friend/DeleteDetails", r -> {
			Row a = r.user();
			Row o = other(st, r);
			if (friendRow(st, a.s("account_id"), o.s("account_id")) == null) throw new Refusal("对方不是您的好友");
			st.removeWhere("friend", "account_id", a.s("account_id"), "friend_account_id", o.s("account_id"));
			st.removeWhere("friend", "account_id", o.s("account_id"), "friend_account_id", a.s("account_id"));
			return null;
		});

		s.on("Friend/ReportDetails", r -> {
			Row a = r.user();
			Row o = other(st, r);
			st.insert("friend_report", Row.of("report_id", st.newId(), "account_id", a.s("account_id"), "friend_account_id",
					o.s("account_id"), "report_reason", r.need("report_reason", "举报原因"), "report_time", Store.now()));
			return null;
		});

		s.on("Friend/SaveRemark", r -> {
			Row f = ownFriend(st, r);
			String remark = r.s("friend_remark", "").trim();
			if (remark.length() > 16) throw new Refusal("备注不能超过16个字");
			f.put("friend_remark", remark);
			return null;
		});

		// 是否看他的车友圈（1 看，0 不看）
		s.on("Friend/SaveIsReadFriendMoment", r -> {
			Row f = ownFriend(st, r);
			f.put("is_read", "0".equals(r.s("is_read")) ? "0" : "1");
			return null;
		});

		// 是否让他看我的车友圈（1 允许，0 不允许）
		s.on("Friend/SaveIsAllowReadMyMoment", r -> {
			Row f = ownFriend(st, r);
			f.put("is_allow", "0".equals(r.s("is_allow")) ? "0" : "1");
			return null;
		});

		// ---- 好友请求

		// 加好友页面上对方的资料
		s.on("Friend/GenerateRequestDetails", r -> {
			Row a = r.user();
			Row o = other(st, r);
			return person(st, o).with("image_list", images(st, a.s("account_id"), o.s("account_id")));
		});

		s.on("Friend/SaveRequestDetails", r -> {
			Row a = r.user();
			Row o = other(st, r);
			String from = r.s("from_type", "1008");
			request(st, a, o, from, r.s("message_content", ""), null);
			return null;
		});

		// 把好友 friend_account_id 推荐给好友 receive_account_id：receive 收到来自 friend 的好友请求
		s.on("Friend/SaveRecommendationFriend", r -> {
			Row a = r.user();
			Row f = other(st, r);
			Row to = st.find("account", "account_id", r.need("receive_account_id", "推荐给谁"));
			if (to == null) throw new Refusal("该用户不存在");
			if (friendRow(st, a.s("account_id"), f.s("account_id")) == null || friendRow(st, a.s("account_id"), to.s("account_id")) == null) {
				throw new Refusal("只能在好友之间推荐");
			}
			request(st, f, to, "1005", a.s("mini_name") + "向你推荐了TA", a.s("account_id"));
			return null;
		});

		// 向我发来的好友请求，新的在前
		s.on("Friend/RequestList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("friend_request", "friend_account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row q) -> q.s("request_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row q : rows) out.add(requestItem(st, q));
			return out;
		});

		s.on("Friend/RequestDetails", r -> {
			Row a = r.user();
			Row q = ownRequest(st, r, a);
			Row sender = st.find("account", "account_id", q.s("account_id"));
			Row out = requestItem(st, q);
			Row p = person(st, sender);
			out.put("sex", p.s("sex"));
			out.put("sex_name", p.s("sex_name"));
			out.put("default_vehicle_model", p.s("default_vehicle_model"));
			out.put("image_list", images(st, a.s("account_id"), sender.s("account_id")));
			return out;
		});

		// 同意：双方互为好友，来源为请求的来源
		s.on("Friend/AgreeRequestDetails", r -> {
			Row a = r.user();
			Row q = ownRequest(st, r, a);
			if (!q.is("request_status", "1001")) throw new Refusal("该请求已处理");
			q.put("request_status", "1002");
			q.put("agree_time", Store.now());
			makeFriends(st, q.s("account_id"), a.s("account_id"), q.s("from_type"));
			for (Row back : st.where("friend_request", "account_id", a.s("account_id"), "friend_account_id", q.s("account_id"),
					"request_status", "1001")) {
				back.put("request_status", "1002");
			}
			return null;
		});

		s.on("Friend/DeleteRequestDetails", r -> {
			Row a = r.user();
			st.remove("friend_request", ownRequest(st, r, a));
			return null;
		});

		// ---- 二维码

		s.on("Friend/QRCodeString", r -> Row.of("qrcode_string", "{base}qrcode/friend/" + r.user().s("account_id")));

		// 扫码：个人二维码（1001）解析出账号，客户端随后打开加好友页面
		s.on("Friend/RequestQRCodeString", r -> {
			Row a = r.user();
			Matcher m = QR.matcher(r.need("qrcode_string", "二维码").trim());
			Row o = m.find() ? st.find("account", "account_id", m.group(1)) : null;
			if (o == null) throw new Refusal("无法识别该二维码");
			if (a.is("account_id", o.s("account_id"))) throw new Refusal("这是您自己的二维码");
			Handler.Reply reply = new Handler.Reply();
			reply.put("message", friendRow(st, a.s("account_id"), o.s("account_id")) != null ? o.s("mini_name") + "已经是您的好友"
					: "找到用户" + o.s("mini_name"));
			reply.put("data", Row.of("friend_account_id", o.s("account_id"), "qrcode_type", "1001"));
			return reply;
		});

		// ---- 手机号、通讯录

		s.on("Friend/WhetherAccount", r -> {
			Row a = r.user();
			String mobile = digits(r.need("mobile_number", "手机号"));
			List<Row> list = new ArrayList<>();
			Row o = st.find("account", "mobile_telephone", mobile);
			if (o != null) {
				Row f = friendRow(st, a.s("account_id"), o.s("account_id"));
				list.add(item(st, o, f));
			}
			return Row.of("account_list", list, "invite_text", INVITE);
		});

		// 通讯录号码：1001 已注册可加、1002 已是好友、1003 已申请待验证、1004 未注册（mobile_status_name 为邀请短信）
		s.on("Friend/RequestMobileList", r -> {
			Row a = r.user();
			Object parsed;
			try {
				parsed = Json.parse(r.need("mobile_telephone_list", "通讯录"));
			} catch (RuntimeException e) {
				throw new Refusal("通讯录格式不正确");
			}
			List<Row> out = new ArrayList<>();
			if (parsed instanceof List) for (Object x : (List<?>) parsed) {
				if (!(x instanceof Row)) continue;
				Row c = (Row) x;
				Row o = st.find("account", "mobile_telephone", digits(c.s("mobile_telephone")));
				String status;
				if (o == null) status = "1004";
				else if (o.is("account_id", a.s("account_id")) || friendRow(st, a.s("account_id"), o.s("account_id")) != null) status = "1002";
				else if (st.find("friend_request", "account_id", a.s("account_id"), "friend_account_id", o.s("account_id"),
						"request_status", "1001") != null) status = "1003";
				else status = "1001";
				out.add(Row.of("friend_account_id", o == null ? "" : o.s("account_id"), "friend_name", nz(c.s("friend_name")),
						"mobile_telephone", nz(c.s("mobile_telephone")), "mobile_status", status,
						"mobile_status_name", "1004".equals(status) ? INVITE : "1003".equals(status) ? "待验证" : "1002".equals(status) ? "已添加" : "添加",
						"friend_litter", c.s("friend_litter", "#")));
			}
			return out;
		});

		// ---- 扫车牌

		// 车牌识别服务不在本地：照片收下，识别结果为空，客户端转为手动输入车牌
		s.on("Friend/ResolveCarAreaNumber", r -> {
			r.user();
			if (r.fileUrl("file") == null) throw new Refusal("请上传车牌照片");
			return new ArrayList<Row>();
		});

		// 按车牌找车主，并记一次"被扫"
		s.on("Friend/RequestCarAreaNumber", r -> {
			Row a = r.user();
			String plate = r.need("car_area_number", "车牌号").replaceAll("[\\s·.-]", "").toUpperCase();
			if (plate.length() < 2) throw new Refusal("请填写正确的车牌号");
			Row car = st.find("account_car", "car_area", plate.substring(0, 1), "car_number", plate.substring(1));
			if (car == null) throw new Refusal("该车牌尚未绑定车主");
			if (car.is("account_id", a.s("account_id"))) throw new Refusal("这是您自己的车辆");
			st.insert("car_sweep", Row.of("sweep_id", st.newId(), "account_id", a.s("account_id"), "swept_account_id",
					car.s("account_id"), "car_id", car.s("car_id"), "sweep_time", Store.now()));
			return Row.of("friend_account_id", car.s("account_id"));
		});

		// 我和好友的被扫次数排行（今日、本周、本月）
		s.on("Friend/SweepLeaderboard", r -> {
			Row a = r.user();
			String me = a.s("account_id");
			List<Row> people = new ArrayList<>();
			people.add(a);
			for (Row f : st.where("friend", "account_id", me)) {
				Row o = st.find("account", "account_id", f.s("friend_account_id"));
				if (o != null) people.add(o);
			}
			Calendar c = Calendar.getInstance();
			String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
			c.setFirstDayOfWeek(Calendar.MONDAY);
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			Date monday = c.getTime();
			c.add(Calendar.DAY_OF_MONTH, 6);
			String week = new SimpleDateFormat("yyyy-MM-dd").format(monday);
			String weekName = new SimpleDateFormat("MM.dd").format(monday) + "-" + new SimpleDateFormat("MM.dd").format(c.getTime());
			String month = day.substring(0, 8) + "01";
			Row out = new Row();
			String[][] periods = { { "today", day, day }, { "week", week, weekName }, { "month", month, day.substring(0, 4) + "年" + day.substring(5, 7) + "月" } };
			for (String[] p : periods) {
				List<Row> list = new ArrayList<>();
				for (Row o : people) list.add(sweepItem(st, o, p[1]));
				list.sort(Comparator.comparingInt((Row x) -> -x.i("sweep_count")));
				int rank = 1;
				while (rank <= list.size() && !list.get(rank - 1).is("account_id", me)) rank++;
				out.put(p[0] + "_sweep_count", list.get(rank - 1).i("sweep_count"));
				out.put(p[0] + "_friends_ranking", rank);
				out.put(p[0] + "_sweep_date", p[2]);
				out.put(p[0] + "_sweep_list", list);
			}
			return out;
		});

		// 热门车主：被扫次数最多的非好友用户
		s.on("Friend/HotAccount", r -> {
			Row a = r.user();
			List<Row> list = new ArrayList<>();
			for (Row o : st.table("account")) {
				if (o.is("account_id", a.s("account_id")) || friendRow(st, a.s("account_id"), o.s("account_id")) != null) continue;
				list.add(sweepItem(st, o, "0000-00-00"));
			}
			list.sort(Comparator.comparingInt((Row x) -> -x.i("sweep_count")));
			return Store.page(list, 1, 10);
		});
	}

	// ---- helpers

	static String nz(String v) {
		return v == null ? "" : v;
	}

	static String digits(String phone) {
		String d = phone == null ? "" : phone.replaceAll("\\D", "");
		return d.length() > 11 && d.startsWith("86") ? d.substring(d.length() - 11) : d;
	}

	static String from(String type) {
		for (int k = 0; k < FROM.length; k += 2) if (FROM[k].equals(type)) return FROM[k + 1];
		return "其他";
	}

	/** My friend row for the other account (one row per direction), or null. */
	static Row friendRow(Store st, String account_id, String friend_account_id) {
		return st.find("friend", "account_id", account_id, "friend_account_id", friend_account_id);
	}

	/** The account named by friend_account_id. */
	static Row other(Store st, Req r) {
		Row o = st.find("account", "account_id", r.need("friend_account_id", "好友"));
		if (o == null) throw new Refusal("该用户不存在");
		return o;
	}

	private static Row ownFriend(Store st, Req r) {
		Row f = friendRow(st, r.user().s("account_id"), other(st, r).s("account_id"));
		if (f == null) throw new Refusal("对方不是您的好友");
		return f;
	}

	private static Row ownRequest(Store st, Req r, Row a) {
		Row q = st.find("friend_request", "friend_request_id", r.need("friend_request_id", "好友请求"), "friend_account_id", a.s("account_id"));
		if (q == null) throw new Refusal("好友请求不存在");
		return q;
	}

	/** "品牌 车型" of the account's default car, or "". */
	static String vehicle(Store st, String account_id) {
		Row car = st.find("account_car", "account_id", account_id, "is_default", 1);
		if (car == null) car = st.find("account_car", "account_id", account_id);
		if (car == null) return "";
		Row c = AccountApi.car(st, car);
		return nz(c.s("brand_name")) + " " + nz(c.s("model_name"));
	}

	/** An account as the friend beans read it. */
	static Row person(Store st, Row o) {
		return Row.of("friend_account_id", o.s("account_id"), "head_image", nz(o.s("head_image")), "mini_name", nz(o.s("mini_name")),
				"sex", nz(o.s("sex")), "sex_name", nz(AccountApi.sexName(o.s("sex"))),
				"default_vehicle_model", vehicle(st, o.s("account_id")).trim());
	}

	/** FriendsItem: account plus my remark. */
	static Row item(Store st, Row o, Row f) {
		return person(st, o).pick("friend_account_id", "head_image", "mini_name", "default_vehicle_model")
				.with("friend_remark", f == null ? "" : nz(f.s("friend_remark")));
	}

	static List<Row> friends(Store st, Row a, String key) {
		List<Row> out = new ArrayList<>();
		for (Row f : st.where("friend", "account_id", a.s("account_id"))) {
			Row o = st.find("account", "account_id", f.s("friend_account_id"));
			if (o == null) continue;
			if (key != null && !(nz(f.s("friend_remark")).contains(key) || nz(o.s("mini_name")).contains(key)
					|| nz(o.s("mobile_telephone")).contains(key))) continue;
			out.add(item(st, o, f));
		}
		out.sort(Comparator.comparing((Row x) -> x.s("friend_remark").isEmpty() ? x.s("mini_name") : x.s("friend_remark"), NAMES));
		return out;
	}

	static void makeFriends(Store st, String a, String b, String from_type) {
		for (String[] p : new String[][] { { a, b }, { b, a } }) {
			if (friendRow(st, p[0], p[1]) != null) continue;
			st.insert("friend", Row.of("account_id", p[0], "friend_account_id", p[1], "friend_remark", "", "from_type", from_type,
					"is_read", "1", "is_allow", "1", "add_time", Store.now()));
		}
	}

	/** A pending request from sender to receiver; a pending one from the same sender is renewed. */
	static Row request(Store st, Row sender, Row receiver, String from_type, String content, String recommend_account_id) {
		if (sender.is("account_id", receiver.s("account_id"))) throw new Refusal("不能添加自己为好友");
		if (friendRow(st, sender.s("account_id"), receiver.s("account_id")) != null) throw new Refusal("你们已经是好友了");
		Row q = st.find("friend_request", "account_id", sender.s("account_id"), "friend_account_id", receiver.s("account_id"),
				"request_status", "1001");
		if (q == null) {
			q = st.insert("friend_request", Row.of("friend_request_id", st.newId(), "account_id", sender.s("account_id"),
					"friend_account_id", receiver.s("account_id"), "request_status", "1001"));
		}
		return q.with("from_type", from_type).with("message_content", content).with("recommend_account_id", recommend_account_id)
				.with("request_time", Store.now());
	}

	/** FriendRequestBean of a request row. */
	static Row requestItem(Store st, Row q) {
		Row sender = st.find("account", "account_id", q.s("account_id"));
		String name = sender == null ? "" : nz(sender.s("mini_name"));
		boolean recommended = q.s("recommend_account_id") != null;
		return Row.of("friend_request_id", q.s("friend_request_id"), "sender_account_id", q.s("account_id"),
				"head_image", sender == null ? "" : nz(sender.s("head_image")), "mini_name", name,
				"message_title", recommended ? "好友推荐" : name + "请求添加您为好友", "message_content", nz(q.s("message_content")),
				"message_type", recommended ? "1002" : "1001", "message_type_name", recommended ? "好友推荐" : "好友请求",
				"from_type", q.s("from_type"), "from_type_name", from(q.s("from_type")),
				"message_status", q.s("request_status"), "message_status_name", q.is("request_status", "1002") ? "已同意" : "待验证");
	}

	/** SweepListBean: times the account's cars were scanned since the day given (yyyy-MM-dd). */
	static Row sweepItem(Store st, Row o, String since) {
		int n = 0;
		for (Row w : st.where("car_sweep", "swept_account_id", o.s("account_id"))) if (w.s("sweep_time").compareTo(since) >= 0) n++;
		Row car = st.find("account_car", "account_id", o.s("account_id"), "is_default", 1);
		Row c = car == null ? null : AccountApi.car(st, car);
		return Row.of("account_id", o.s("account_id"), "head_image", nz(o.s("head_image")), "mini_name", nz(o.s("mini_name")),
				"car_brand", c == null ? "" : nz(c.s("brand_name")), "car_model", c == null ? "" : nz(c.s("model_name")), "sweep_count", n);
	}

	/** Pictures (at most 4) of the owner's latest moments: for friends as the moments rules allow, else shown. */
	static List<Row> images(Store st, String viewer, String owner) {
		List<Row> out = new ArrayList<>();
		boolean friends = friendRow(st, viewer, owner) != null || friendRow(st, owner, viewer) != null;
		if (friends && !NewsApi.canSee(st, viewer, owner)) return out;
		List<Row> moments = st.where("moment", "account_id", owner);
		moments.sort(Comparator.comparing((Row m) -> m.s("publish_time")).reversed());
		for (Row m : moments) {
			List<Object> imgs = m.list("images");
			if (imgs != null) for (Object i : imgs) {
				if (out.size() < 4 && i instanceof Row) out.add(((Row) i).pick("image_id", "image_url", "image_thum_url"));
			}
		}
		return out;
	}
}
