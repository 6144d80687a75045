// Stand-in for the app's backend: Invitation/* (shops' invitations sent to accounts, sign-up, prize draw).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;

public class InvitationApi {
	private static final Random RANDOM = new Random();

	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// 我收到的请帖，最新的在前；1001 进行中，1002 已结束
		on.accept("Invitation/List", r -> {
			Row a = r.user();
			List<Row> mine = new ArrayList<>();
			for (Row ia : st.where("invitation_account", "account_id", a.s("account_id"))) {
				Row i = st.find("invitation", "invitation_id", ia.s("invitation_id"));
				if (i != null) mine.add(i);
			}
			mine.sort(Comparator.comparing((Row i) -> status(i)).thenComparing(Comparator.comparing((Row i) -> i.s("effective_date")).reversed()));
			List<Row> out = new ArrayList<>();
			for (Row i : Store.page(mine, r.page(), 10)) {
				Row p = st.find("provider", "provider_id", i.s("provider_id"));
				out.add(i.pick("invitation_id", "invitation_name", "provider_id", "invitation_image", "background_image", "effective_date",
						"invitation_address", "expired_date", "invitation_home_image")
						.with("provider_name", p == null ? null : p.s("provider_name")).with("invitation_activity_status", status(i)));
			}
			return out;
		});

		// 请帖详情；绑定车友会活动的请帖按活动报名统计，member_list 分页
		on.accept("Invitation/Details", r -> {
			Row a = r.account();
			Row i = invitation(st, r);
			boolean act = i.s("activity_id") != null;
			Row activity = act ? st.find("club_activity", "activity_id", i.s("activity_id")) : null;
			List<Row> members = new ArrayList<>();
			if (activity != null) {
				for (Row o : ClubApi.joinedOrders(st, activity.s("activity_id"))) members.add(Row.of("account_id", o.s("account_id"), "participate_time", o.s("order_time")));
			} else {
				members.addAll(st.where("invitation_member", "invitation_id", i.s("invitation_id")));
			}
			members.sort(Comparator.comparing((Row m) -> m.s("participate_time")).reversed());
			int number = activity != null ? ClubApi.participants(st, activity.s("activity_id")) : members.size();
			boolean joined = false;
			if (a != null) for (Row m : members) if (m.is("account_id", a.s("account_id"))) joined = true;
			List<Row> list = new ArrayList<>();
			for (Row m : Store.page(members, r.page(), 10)) {
				Row who = st.find("account", "account_id", m.s("account_id"));
				if (who == null) continue;
				Row info = AccountApi.baseInfo(st, who);
				list.add(Row.of("account_id", who.s("account_id"), "mini_name", who.s("mini_name"), "head_image", who.s("head_image"),
						"default_vehicle_model", info.s("default_vehicle_model"), "participate_time", m.s("participate_time")));
			}
			String prize = i.s("lottery_result") != null ? i.s("lottery_result") : i.s("lottery_prize");
			return i.pick("invitation_id", "invitation_name", "provider_id", "invitation_content_url", "effective_date", "expired_date",
					"invitation_address", "activity_id")
					.with("provider_name", st.find("provider", "provider_id", i.s("provider_id")).s("provider_name"))
					.with("lottery_content", prize).with("is_activity", act ? 1 : 0).with("is_lottery", i.s("lottery_result") != null ? 1 : 0)
					.with("activity_maxmember", activity != null ? activity.i("activity_maxmember") : i.i("activity_maxmember"))
					.with("participate_number", number).with("is_participate", joined ? 1 : 0).with("member_list", list);
		});

		// 报名普通请帖（活动请帖在活动页报名）
		on.accept("Invitation/Participate", r -> {
			Row a = r.user();
			Row i = invitation(st, r);
			if (i.s("activity_id") != null) throw new Refusal("请在活动详情中报名");
			if (!"1001".equals(status(i))) throw new Refusal("活动已结束");
			if (st.find("invitation_member", "invitation_id", i.s("invitation_id"), "account_id", a.s("account_id")) != null) {
				throw new Refusal("您已报名");
			}
			int max = i.i("activity_maxmember");
			if (max > 0 && st.count("invitation_member", "invitation_id", i.s("invitation_id")) >= max) throw new Refusal("报名人数已满");
			st.insert("invitation_member", Row.of("invitation_id", i.s("invitation_id"), "account_id", a.s("account_id"), "participate_time", Store.now()));
			return null;
		});

		// 抽奖：由报名者发起，从报名者中抽出 lottery_count 名，结果保存后不再变化
		on.accept("Invitation/Lottery", r -> {
			Row a = r.user();
			Row i = invitation(st, r);
			if (i.s("lottery_prize") == null) throw new Refusal("该请帖没有抽奖");
			if (i.s("lottery_result") != null) throw new Refusal("已经开过奖了");
			List<Row> members = st.where("invitation_member", "invitation_id", i.s("invitation_id"));
			if (st.find("invitation_member", "invitation_id", i.s("invitation_id"), "account_id", a.s("account_id")) == null) {
				throw new Refusal("报名后才能参与抽奖");
			}
			Collections.shuffle(members, RANDOM);
			StringBuilder names = new StringBuilder();
			for (Row m : members.subList(0, Math.min(Math.max(1, i.i("lottery_count")), members.size()))) {
				Row who = st.find("account", "account_id", m.s("account_id"));
				if (names.length() > 0) names.append("、");
				names.append(who == null ? m.s("account_id") : who.s("mini_name"));
			}
			i.put("lottery_result", "恭喜 " + names + " 获得" + i.s("lottery_prize"));
			return Row.of("lottery_content", i.s("lottery_result"));
		});
	}

	private static Row invitation(Store st, Req r) {
		Row i = st.find("invitation", "invitation_id", r.need("invitation_id", "请帖"));
		if (i == null) throw new Refusal("请帖不存在");
		return i;
	}

	/** 1001 进行中, 1002 已结束 */
	static String status(Row i) {
		return i.s("expired_date") != null && i.s("expired_date").compareTo(Store.today()) < 0 ? "1002" : "1001";
	}
}
