// Stand-in for the app's backend: AccountCoupon/*, WithdrawDeposit/*, Recharge/*, Pay/*, Rebate/OrderBaseInfo
// (coupons, earnings withdrawal, balance top-up, reward points, cashier). Online payment is never confirmed.
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class WalletApi {
	static final String[] CHANNELS = { "1001", "upacp", "1002", "alipay", "1003", "wx", "1004", "rebate", "1005", "kuaiqian" };

	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// ---- 优惠券：search_type 1001 为全部类型，其余按 coupon_type；search_status 为空为全部状态

		on.accept("AccountCoupon/List", r -> {
			Row a = r.user();
			String type = r.s("search_type", "1001");
			String status = r.s("search_status");
			List<Row> out = new ArrayList<>();
			for (Row ac : st.where("account_coupon", "account_id", a.s("account_id"))) {
				Row c = st.find("coupon", "coupon_id", ac.s("coupon_id"));
				if (c == null || (!"1001".equals(type) && !c.is("coupon_type", type))) continue;
				String cs = couponStatus(st, ac);
				if (status != null && !status.equals(cs)) continue;
				out.add(coupon(st, ac, c));
			}
			out.sort(Comparator.comparing((Row c) -> c.s("coupon_status")).thenComparing(c -> c.s("expired_date")));
			return Store.page(out, r.page(), 10);
		});

		// 券详情：可用门店按与 longitude/latitude 的距离排序，provider_distance 为米
		on.accept("AccountCoupon/Details", r -> {
			Row a = r.user();
			Row ac = st.find("account_coupon", "record_id", r.need("record_id", "优惠券"), "account_id", a.s("account_id"));
			Row c = ac == null ? null : st.find("coupon", "coupon_id", ac.s("coupon_id"));
			if (c == null) throw new Refusal("优惠券不存在");
			double lng = r.d("longitude", Double.NaN), lat = r.d("latitude", Double.NaN);
			List<Row> providers = new ArrayList<>();
			List<Object> ids = c.list("provider_ids");
			if (ids != null) for (Object id : ids) {
				Row p = st.find("provider", "provider_id", id);
				if (p == null) continue;
				Row out = p.pick("provider_id", "provider_name", "provider_address", "provider_mobile", "longitude", "latitude",
						"provider_score", "provider_image", "provider_type_id", "provider_type_name");
				double km = Double.isNaN(lng) || Double.isNaN(lat) ? Double.NaN : distanceKm(lng, lat, p.d("longitude"), p.d("latitude"));
				out.put("km", km);
				out.put("provider_distance", Double.isNaN(km) ? "" : String.valueOf(Math.round(km * 1000))); // 米，页面除以 1000 显示 km
				providers.add(out);
			}
			providers.sort(Comparator.comparingDouble(p -> Double.isNaN(p.d("km")) ? 0 : p.d("km")));
			for (Row p : providers) p.remove("km");
			Row out = coupon(st, ac, c);
			out.put("coupon_value", c.s("coupon_value"));
			out.put("provider_list", providers);
			return out;
		});

		// ---- 提现：可提现收益 = 收益合计 - 已申请提现（驳回的除外）

		on.accept("WithdrawDeposit/TransferType", r -> {
			List<Row> out = new ArrayList<>();
			for (Row t : st.table("transfer_type")) out.add(t.pick("transfer_type", "transfer_type_name"));
			return out;
		});

		on.accept("WithdrawDeposit/AddOrder", r -> {
			Row a = r.user();
			double money = Store.money(r.d("withdraw_money", 0));
			Row type = st.find("transfer_type", "transfer_type", r.s("transfer_type"));
			if (type == null) throw new Refusal("请选择提现方式");
			String account = r.need("bank_account", "收款账号");
			String name = r.need("real_name", "真实姓名");
			if (money <= 0) throw new Refusal("请输入提现金额");
			if (money > earnings(st, a.s("account_id"))) throw new Refusal("可提现金额不足");
			// New withdrawals are stored at status 1001, and no handler in this file changes that
			// status, so they keep showing as 审核中. They still reduce earnings() because only
			// status 1003 is left out of the sum.
			Row o = st.insert("withdraw", Row.of("order_id", st.newId(), "account_id", a.s("account_id"), "withdraw_money", money,
					"transfer_type", type.s("transfer_type"), "bank_account", account, "real_name", name, "order_time", Store.now(),
					"withdraw_status", "1001", "order_remark", "提现到" + type.s("transfer_type_name") + " " + account));
			return Row.of("order_id", o.s("order_id"));
		});

		on.accept("WithdrawDeposit/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("withdraw", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				out.add(o.pick("order_id", "withdraw_money", "order_time", "order_remark", "withdraw_status")
						.with("withdraw_status_name", withdrawStatusName(o.s("withdraw_status"))));
			}
			return out;
		});

		// ---- 余额充值（order_type 1012）

		on.accept("Recharge/AddOrder", r -> {
			Row a = r.user();
			int money = r.i("recharge_money", 0);
			Row min = st.find("setting", "setting_id", "recharge_min_money");
			int least = min == null ? 1 : min.i("setting_value");
			if (money < least) throw new Refusal("充值金额不能少于" + least + "元");
			Row o = st.insert("recharge_order", Row.of("order_id", st.newId(), "account_id", a.s("account_id"), "recharge_money", money,
					"order_pay_price", (double) money, "pay_status", "1001", "channel_type", null, "order_time", Store.now()));
			return Row.of("order_id", o.s("order_id"), "order_pay_price", o.d("order_pay_price"));
		});

		on.accept("Recharge/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("recharge_order", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				boolean paid = o.is("pay_status", "1002");
				out.add(Row.of("order_id", o.s("order_id"), "order_time", o.s("order_time"), "recharge_money", o.i("recharge_money"),
						"order_remark", paid ? "充值成功" : "待支付", "money_from", o.s("channel_type"),
						"money_from_name", channelName(o.s("channel_type"))));
			}
			return out;
		});

		s.payable("1012", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("recharge_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("pay_status", "1001") ? o.d("order_pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				o.with("pay_status", "1002").with("channel_type", channel).with("pay_time", Store.now());
				Row a = st.find("account", "account_id", o.s("account_id"));
				a.put("last_money", a.i("last_money") + o.i("recharge_money"));
			}
		});

		// ---- 奖励点（保险返利）

		on.accept("Rebate/OrderBaseInfo", r -> {
			Row a = r.user();
			InsuranceApi.settle(st, a);
			return points(st, a.s("account_id"), r.s("order_id"));
		});

		// ---- 收银台

		on.accept("Pay/IsUsedRebate", r -> {
			r.user();
			return Row.of("is_used", st.find("rebate_pay_type", "order_type", r.s("order_type")) != null ? 1 : 0);
		});

		// 发起在线支付：登记一笔支付，返回 charge；没有支付渠道会确认它，订单保持未支付
		on.accept("Pay/OrderOnlinePay", r -> {
			Row o = payableOrder(s, r);
			String channel = r.need("channel_type", "支付方式");
			if (channelName(channel) == null || "1004".equals(channel)) throw new Refusal("不支持的支付方式");
			Row pay = startPay(st, r, o, channel);
			// The charge is assembled locally, with livemode and paid fixed at false and an id
			// made from the new pay record, so no payment channel ever sees it. The amount is in
			// fen: a due of 12.5 becomes Math.round(1250.0) = 1250.
			Row charge = Row.of("id", "ch_" + pay.s("pay_id"), "object", "charge", "livemode", false, "paid", false,
					"channel", code(channel), "order_no", r.s("order_id"), "amount", Math.round(pay.d("pay_money") * 100),
					"currency", "cny", "subject", "平台订单", "body", "订单 " + r.s("order_id"), "created", System.currentTimeMillis() / 1000);
			return o.pick("order_id", "order_code", "provider_id", "provider_type_image", "provider_image", "provider_name",
					"provider_address", "provider_mobile", "longitude", "latitude", "order_url")
					.with("order_id", r.s("order_id")).with("charge_object", charge);
		});

		// 保险网页支付：返回支付网关地址和提交参数（网关页不会完成支付）
		on.accept("Pay/ThirdParterPayment", r -> {
			Row o = payableOrder(s, r);
			String channel = r.need("channel_type", "支付方式");
			Row pay = startPay(st, r, o, channel);
			return Row.of("url", "{base}page/pay_gateway.html", "parameter", "pay_id=" + pay.s("pay_id") + "&order_id=" + r.s("order_id")
					+ "&amount=" + pay.s("pay_money") + "&channel=" + code(channel));
		});

		// 客户端自报支付成功后查询：在线支付从未到账，订单仍未支付
		on.accept("Pay/UpdateOrderOnlinePayStatus", r -> {
			r.user();
			Payable p = s.payable(r.need("order_type", "订单类型"));
			Row o = p == null ? null : p.find(r, r.need("order_id", "订单"));
			if (o == null) throw new Refusal("订单不存在");
			// Only RebatePay in this file calls Payable.paid, and no handler here moves an online
			// pay record past 1001. So an order paid online still has money due and is refused
			// here; only an order with nothing left to pay returns null.
			if (p.due(o) > 0) throw new Refusal("未查询到支付结果，订单尚未支付");
			return null;
		});

		// 奖励点支付：扣除奖励点并把订单记为已支付
		on.accept("Pay/RebatePay", r -> {
			Row a = r.user();
			if (st.find("rebate_pay_type", "order_type", r.s("order_type")) == null) throw new Refusal("该订单不支持奖励点支付");
			Row o = payableOrder(s, r);
			Payable p = s.payable(r.s("order_type"));
			double due = Store.money(p.due(o));
			if (Math.abs(r.d("pay_money", due) - due) > 0.005) throw new Refusal("支付金额与订单金额不符");
			if (points(st, a.s("account_id"), null).d("last_deduction_point") < due) throw new Refusal("奖励点余额不足");
			charge(st, a.s("account_id"), due, "1003", "订单抵扣 " + r.s("order_id"));
			st.insert("pay_record", Row.of("pay_id", st.newId(), "account_id", a.s("account_id"), "order_id", r.s("order_id"),
					"order_type", r.s("order_type"), "channel_type", "1004", "pay_money", due, "pay_status", "1002", "create_time", Store.now()));
			p.paid(r, o, "1004");
			return null;
		});
	}

	private static Row payableOrder(StubServer s, Req r) {
		r.user();
		Payable p = s.payable(r.need("order_type", "订单类型"));
		if (p == null) throw new Refusal("不支持的订单类型");
		Row o = p.find(r, r.need("order_id", "订单"));
		if (o == null) throw new Refusal("订单不存在");
		if (p.due(o) <= 0) throw new Refusal("订单已支付或不可支付");
		return o;
	}

	private static Row startPay(Store st, Req r, Row o, String channel) {
		Payable p = r.server.payable(r.s("order_type"));
		double due = Store.money(p.due(o));
		if (Math.abs(r.d("pay_money", due) - due) > 0.005) throw new Refusal("支付金额与订单金额不符");
		return st.insert("pay_record", Row.of("pay_id", st.newId(), "account_id", r.user().s("account_id"), "order_id", r.s("order_id"),
				"order_type", r.s("order_type"), "channel_type", channel, "pay_money", due, "pay_status", "1001", "create_time", Store.now()));
	}

	/** Withdrawable earnings: all earnings less what was asked to withdraw (refused requests, 1003, excluded). */
	static double earnings(Store st, String account_id) {
		double sum = 0;
		for (Row c : st.where("collect", "account_id", account_id)) sum += c.d("collect_money");
		for (Row w : st.where("withdraw", "account_id", account_id)) if (!w.is("withdraw_status", "1003")) sum -= w.d("withdraw_money");
		return Store.money(sum);
	}

	/** Reward points (RebateBaseInfoBean) of an account, of one insurance order when order_id is given. */
	static Row points(Store st, String account_id, String order_id) {
		double sum = 0, used = 0;
		for (Row p : st.where("rebate_point", "account_id", account_id)) {
			if (order_id != null && !p.is("order_id", order_id)) continue;
			if (p.d("point") > 0) sum += p.d("point");
			else used -= p.d("point");
		}
		int sd = 0, ud = 0, sv = 0, uv = 0;
		for (Row o : st.where("insurance_order", "account_id", account_id)) {
			if (order_id != null && !o.is("order_id", order_id)) continue;
			sd += o.i("deduction_count");
			ud += o.i("used_deduction_count");
			sv += o.i("violation_count");
			uv += o.i("used_violation_count");
		}
		double last = Store.money(sum - used);
		return Row.of("sum_point", Store.money(sum), "used_point", Store.money(used), "last_point", last, "last_deduction_point", last,
				"sum_deduction_count", sd, "used_deduction_count", ud, "last_deduction_count", sd - ud,
				"sum_violation_count", sv, "used_violation_count", uv, "last_violation_count", sv - uv);
	}

	/** Spends reward points from the account's orders that still hold them, oldest first, one row per order. */
	static void charge(Store st, String account_id, double money, String point_type, String remark) {
		List<Row> orders = st.where("insurance_order", "account_id", account_id);
		orders.sort(Comparator.comparing((Row o) -> o.s("order_time")));
		double left = money;
		for (Row o : orders) {
			double part = Math.min(left, WalletApi.points(st, account_id, o.s("order_id")).d("last_point"));
			if (part <= 0) continue;
			st.insert("rebate_point", Row.of("record_id", st.newId(), "account_id", account_id, "order_id", o.s("order_id"), "point", -part,
					"point_type", point_type, "remark", remark, "create_time", Store.now()));
			left = Store.money(left - part);
		}
	}

	/** 1001 可用, 1002 已使用, 1003 已过期 */
	static String couponStatus(Store st, Row ac) {
		if (ac.i("is_used") == 1) return "1002";
		Row c = st.find("coupon", "coupon_id", ac.s("coupon_id"));
		return c != null && c.s("expired_date").compareTo(Store.today()) < 0 ? "1003" : "1001";
	}

	static Row coupon(Store st, Row ac, Row c) {
		String status = couponStatus(st, ac);
		return Row.of("record_id", ac.s("record_id"), "coupon_id", c.s("coupon_id"), "coupon_name", c.s("coupon_name"),
				"coupon_desc", c.s("coupon_desc"), "coupon_type", c.s("coupon_type"), "coupon_type_name", couponTypeName(c.s("coupon_type")),
				"coupon_value", c.d("coupon_value"), "discount_value", c.s("discount_value"), "effective_date", c.s("effective_date"),
				"expired_date", c.s("expired_date"), "coupon_status", status,
				"coupon_status_name", "1001".equals(status) ? "可使用" : "1002".equals(status) ? "已使用" : "已过期");
	}

	static String couponTypeName(String type) {
		switch (type == null ? "" : type) {
		case "1002": return "维保券";
		case "1003": return "车险券";
		case "1004": return "商城券";
		case "1005": return "洗车券";
		default: return "通用券";
		}
	}

	static String withdrawStatusName(String s) {
		return "1001".equals(s) ? "审核中" : "1002".equals(s) ? "已到账" : "1003".equals(s) ? "已驳回" : null;
	}

	static String channelName(String c) {
		switch (c == null ? "" : c) {
		case "1001": return "银联支付";
		case "1002": return "支付宝";
		case "1003": return "微信支付";
		case "1004": return "奖励点";
		case "1005": return "快钱支付";
		default: return null;
		}
	}

	private static String code(String channel) {
		for (int k = 0; k < CHANNELS.length; k += 2) if (CHANNELS[k].equals(channel)) return CHANNELS[k + 1];
		return channel;
	}

	static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
