// Stand-in for the app's backend: Message/* (system notices for everyone, personal messages per account).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class MessageApi {
	static final String[] TYPES = { "1001", "购车订单", "1002", "保养订单", "1003", "保险订单", "1004", "商城订单", "1005", "救援订单",
			"1006", "预约试驾", "1007", "积分订单", "8001", "优惠券", "9001", "系统通知" };

	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		on.accept("Message/List", r -> {
			Row a = r.user();
			List<Row> out = new ArrayList<>();
			for (Row m : Store.page(systemMessages(st, a), r.page(), 10)) out.add(system(st, a, m));
			return out;
		});

		on.accept("Message/Detail", r -> {
			Row a = r.user();
			Row m = st.find("system_message", "message_id", r.need("message_id", "消息"));
			if (m == null) throw new Refusal("消息不存在");
			if (st.find("message_read", "message_id", m.s("message_id"), "account_id", a.s("account_id")) == null) {
				st.insert("message_read", Row.of("message_id", m.s("message_id"), "account_id", a.s("account_id"), "read_time", Store.now()));
			}
			return system(st, a, m);
		});

		on.accept("Message/PersonalList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("personal_message", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row m) -> m.s("message_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row m : Store.page(rows, r.page(), 10)) out.add(personal(m));
			return out;
		});

		// 个人消息详情，同时标记为已读
		on.accept("Message/ReadPersonalDetail", r -> {
			Row a = r.user();
			Row m = st.find("personal_message", "message_id", r.need("message_id", "消息"), "account_id", a.s("account_id"));
			if (m == null) throw new Refusal("消息不存在");
			m.put("is_read", 1);
			return personal(m);
		});

		on.accept("Message/UnReadCount", r -> {
			Row a = r.user();
			int sys = 0;
			for (Row m : systemMessages(st, a)) if (st.find("message_read", "message_id", m.s("message_id"), "account_id", a.s("account_id")) == null) sys++;
			return Row.of("unread_system_count", sys, "unread_personal_count",
					st.count("personal_message", "account_id", a.s("account_id"), "is_read", 0));
		});
	}

	/** Sends a personal message (type 1001–1007 orders, 8001 coupon) to an account; for other areas' events. */
	public static Row notify(Store st, String account_id, String type, String title, String content) {
		return st.insert("personal_message", Row.of("message_id", st.newId(), "account_id", account_id, "message_type", type,
				"message_title", title, "message_content", content, "message_time", Store.now(), "is_read", 0));
	}

	/** System notices sent since the account registered, newest first. */
	private static List<Row> systemMessages(Store st, Row a) {
		List<Row> out = new ArrayList<>();
		String since = a.s("register_time") == null ? "" : a.s("register_time").substring(0, 10);
		for (Row m : st.table("system_message")) if (m.s("message_time").compareTo(since) >= 0) out.add(m);
		out.sort(Comparator.comparing((Row m) -> m.s("message_time")).reversed());
		return out;
	}

	private static Row system(Store st, Row a, Row m) {
		return Row.of("message_id", m.s("message_id"), "message_title", m.s("message_title"), "message_content", m.s("message_content"),
				"message_time", m.s("message_time"), "message_type", "9001", "message_type_name", typeName("9001"),
				"is_read", st.find("message_read", "message_id", m.s("message_id"), "account_id", a.s("account_id")) == null ? 0 : 1);
	}

	private static Row personal(Row m) {
		return m.pick("message_id", "message_title", "message_content", "message_time", "message_type", "is_read")
				.with("message_type_name", typeName(m.s("message_type")));
	}

	static String typeName(String type) {
		for (int k = 0; k < TYPES.length; k += 2) if (TYPES[k].equals(type)) return TYPES[k + 1];
		return null;
	}
}
