// Stand-in for the app's backend: CarMall/* and FindCar/* (car market, test drives, buy-car orders and their steps,
// asking the dealer to find a car). Buy-car payments are order_type 1001.
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CarMallApi {
	/** 购车阶段 */
	static final String[] STAGE = { "1001", "保证金交易", "1002", "配置确认", "1003", "签约交付", "1004", "临时车", "1005", "提车付款",
			"2001", "交易完成", "2002", "交易终止" };
	static final String[] STAGE_CONTENT = { "1001", "支付购车保证金，锁定车源", "1002", "为您寻找车源，确认车辆配置", "1003", "签订购车合同并支付首付款",
			"1004", "办理临时牌照，车辆运输到店", "1005", "到店验车并支付尾款", "2001", "提车完成，交易结束" };
	/** 阶段内的日志状态 */
	static final String[] LOG = { "100101", "待支付保证金", "100102", "保证金已支付", "100199", "已取消订单", "100201", "正在寻找车源",
			"100202", "暂未找到合适车源", "100203", "已找到车源，请确认配置", "100204", "已确认成交", "100299", "交易终止", "100303", "待支付首付款",
			"100304", "首付款已支付", "100401", "正在办理临时牌照", "100501", "待支付尾款", "100502", "尾款已支付", "200101", "交易完成" };
	static final String[] APPOINTMENT_STATUS = { "1001", "待确认", "1002", "已确认", "1003", "已完成", "1004", "已取消" };
	/** 首付比例 */
	static final double DOWN_PAYMENT = 0.3;

	public static void register(StubServer s) {
		Store st = s.store();

		s.on("CarMall/NewList", r -> {
			List<Row> cars = new ArrayList<>(st.table("car_mall"));
			cars.sort(Comparator.comparing((Row c) -> c.s("shop_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row c : cars.subList(0, Math.min(4, cars.size()))) out.add(item(c));
			return out;
		});

		s.on("CarMall/List", r -> {
			String cls = r.s("car_class"), brand = r.s("brand_id"), key = r.s("car_key");
			List<Row> found = new ArrayList<>();
			for (Row c : st.table("car_mall")) {
				if (cls != null && !c.is("car_class", cls)) continue;
				if (brand != null && !c.is("brand_id", brand)) continue;
				if (key != null && !c.s("car_name").toLowerCase().contains(key.trim().toLowerCase())) continue;
				found.add(c);
			}
			List<Row> out = new ArrayList<>();
			for (Row c : Store.page(found, r.page(), 10)) out.add(item(c));
			return out;
		});

		s.on("CarMall/Details", r -> {
			Row c = car(st, r.s("car_id"));
			Row p = st.find("provider", "provider_id", c.s("provider_id"));
			List<Row> images = new ArrayList<>();
			for (Object u : c.list("images")) images.add(Row.of("image_url", u));
			return c.pick("car_id", "car_type", "car_type_name", "car_name", "car_desc", "factory_time", "shop_time", "appearance_desc",
					"interior_desc", "is_refit", "car_class", "car_class_name").with("is_support_buy", c.i("is_support_buy"))
					.with("car_price", c.d("car_price")).with("market_price", c.d("market_price")).with("car_image_list", images)
					.with("provider_details", p == null ? null : p.pick("provider_id", "provider_name", "provider_address", "provider_mobile",
							"provider_image", "provider_desc"));
		});

		s.on("CarMall/DetailsImageList", r -> {
			Row c = car(st, r.s("car_id"));
			List<Row> out = new ArrayList<>();
			int n = 0;
			for (Object u : c.list("images")) out.add(Row.of("image_id", c.s("car_id") + "-" + (++n), "image_url", u, "image_width", 750, "image_height", 500));
			return out;
		});

		// ---- 试驾预约

		s.on("CarMall/GenerateAppointment", r -> {
			Row a = r.user();
			Row c = car(st, r.need("car_id", "车型"));
			List<Row> dealers = new ArrayList<>();
			for (Row p : dealers(st, c)) dealers.add(p.pick("provider_id", "provider_name", "provider_address", "provider_mobile", "provider_image"));
			return Row.of("car_id", c.s("car_id"), "car_name", c.s("car_name"), "user_name", a.s("mini_name"),
					"user_phone", a.s("mobile_telephone"), "car_provider_list", dealers);
		});

		s.on("CarMall/SaveAppointmentOrder", r -> {
			Row a = r.user();
			Row c = car(st, r.need("car_id", "车型"));
			String provider = r.need("provider_id", "经销商");
			if (dealers(st, c).stream().noneMatch(p -> p.is("provider_id", provider))) throw new Refusal("该经销商不提供此车型试驾");
			String name = r.need("user_name", "姓名");
			String phone = r.need("user_phone", "联系电话");
			if (!phone.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			String date = r.need("user_date", "试驾日期");
			if (date.compareTo(Store.today()) < 0) throw new Refusal("试驾日期不能早于今天");
			String id = st.newId();
			st.insert("car_appointment", Row.of("order_id", id, "account_id", a.s("account_id"), "car_id", c.s("car_id"), "provider_id", provider,
					"user_name", name, "user_phone", phone, "user_time", date + " " + r.need("user_time", "试驾时间"),
					"user_address", r.need("user_address", "试驾地点"), "order_status", "1001", "order_desc", "", "create_time", Store.now()));
			return Row.of("order_id", id);
		});

		s.on("CarMall/AppointmentOrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("car_appointment", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				Row c = car(st, o.s("car_id"));
				Row p = st.find("provider", "provider_id", o.s("provider_id"));
				out.add(o.pick("car_id", "order_desc", "order_status", "user_address", "user_time").with("car_name", c.s("car_name"))
						.with("car_image_url", c.s("image_url")).with("order_status_name", ShopApi.name(APPOINTMENT_STATUS, o.s("order_status")))
						.with("provider_mobile", p == null ? "" : p.s("provider_mobile")));
			}
			return out;
		});

		// ---- 购车订单：order_type 1001 现车购买，1002 预订

		s.on("CarMall/GenerateBuyCarOrder", r -> {
			r.user();
			Row c = car(st, r.need("car_id", "车型"));
			String type = r.s("order_type", "1002");
			if ("1001".equals(type) && c.i("is_support_buy") != 1) throw new Refusal("该车型暂不支持现车购买");
			List<Row> steps = new ArrayList<>();
			for (int k = 0; k < STAGE_CONTENT.length; k += 2) {
				steps.add(Row.of("status_title", ShopApi.name(STAGE, STAGE_CONTENT[k]), "status_content", STAGE_CONTENT[k + 1]));
			}
			return Row.of("order_margin", c.d("margin"), "order_process_desc", "支付保证金" + String.format("%.0f", c.d("margin"))
					+ "元后，顾问将在1个工作日内联系您；交易终止时保证金全额退还。", "order_status_list", steps);
		});

		s.on("CarMall/AddBuyCarOrder", r -> {
			Row a = r.user();
			Row c = car(st, r.need("car_id", "车型"));
			String type = r.s("order_type", "1002");
			if ("1001".equals(type) && c.i("is_support_buy") != 1) throw new Refusal("该车型暂不支持现车购买");
			String id = st.newId();
			Row o = st.insert("buy_car_order", Row.of("order_id", id, "order_code", ShopApi.code("GC", id), "account_id", a.s("account_id"),
					"car_id", c.s("car_id"), "order_type", type, "order_price", Store.money(c.d("car_price") * 10000), "pay_price", 0.0,
					"order_status", "1001", "order_time", Store.now(), "logs", new ArrayList<Row>()));
			log(st, o, "1001", "100101", c.d("margin"), "请在24小时内支付保证金" + String.format("%.0f", c.d("margin")) + "元");
			return Row.of("order_id", id, "order_need_pay", c.d("margin"));
		});

		s.on("CarMall/BuyCarOrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("buy_car_order", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				Row c = car(st, o.s("car_id"));
				out.add(o.pick("order_id", "order_code", "order_time").with("car_name", c.s("car_name")).with("car_image_url", c.s("image_url"))
						.with("order_status_name", ShopApi.name(STAGE, o.s("order_status"))).with("order_type_name", typeName(o))
						.with("order_price", o.d("order_price")).with("pay_price", o.d("pay_price")));
			}
			return out;
		});

		// 订单详情：每个已到达的阶段一行（该阶段最新的日志）
		s.on("CarMall/BuyCarOrderDetails", r -> {
			Row o = ownOrder(st, r);
			Row c = car(st, o.s("car_id"));
			List<Row> stages = new ArrayList<>();
			for (Object x : o.list("logs")) {
				Row l = (Row) x;
				Row last = stages.isEmpty() ? null : stages.get(stages.size() - 1);
				Row row = Row.of("order_log_id", l.s("order_log_id"), "order_status", l.s("stage"), "order_status_desc", ShopApi.name(STAGE, l.s("stage")),
						"order_log_status", l.s("order_log_status"), "order_log_status_desc", l.s("order_log_status_desc"),
						"order_log_need_pay", String.format("%.2f", l.d("order_log_need_pay")), "order_log_already_pay", l.d("order_log_already_pay"),
						"order_log_time", l.s("order_log_time"), "order_log_desc", l.s("order_log_desc"));
				if (last != null && last.is("order_status", l.s("stage"))) stages.set(stages.size() - 1, row);
				else stages.add(row);
			}
			return o.pick("order_id", "order_code", "car_id", "order_time", "order_type", "order_status").with("car_name", c.s("car_name"))
					.with("car_image_url", c.s("image_url")).with("pay_price", o.d("pay_price")).with("order_price", o.d("order_price"))
					.with("order_type_name", typeName(o)).with("order_status_name", ShopApi.name(STAGE, o.s("order_status")))
					.with("order_details_list", stages);
		});

		s.on("CarMall/BuyCarOrderLogDetails", r -> {
			Row o = ownOrder(st, r);
			String stage = r.need("order_status", "订单阶段");
			List<Row> out = new ArrayList<>();
			for (Object x : o.list("logs")) {
				Row l = (Row) x;
				if (!l.is("stage", stage)) continue;
				out.add(l.pick("order_log_id", "order_log_status", "order_log_status_desc", "order_log_time", "order_log_desc")
						.with("order_log_need_pay", l.d("order_log_need_pay")).with("order_log_already_pay", l.d("order_log_already_pay"))
						.with("order_details_attachment_list", new ArrayList<Row>()));
			}
			return out;
		});

		// 用户在各阶段的操作：取消（待付保证金时）、继续找车、终止交易、确认成交（生成首付款）
		s.on("CarMall/UpdateBuyCarOrder", r -> {
			Row o = ownOrder(st, r);
			String stage = r.need("order_status", "订单状态");
			String to = r.need("order_log_status", "订单状态");
			String now = current(o).s("order_log_status");
			String[] moves = { "100199", "2002", "100201", "1002", "100299", "2002", "100204", "1003" };
			if (!stage.equals(ShopApi.name(moves, to))) throw new Refusal("订单状态不正确");
			if ("100199".equals(to) && "100101".equals(now)) {
				log(st, o, "2002", "100199", 0, "您已取消订单");
			} else if ("100201".equals(to) && ("100202".equals(now) || "100203".equals(now))) {
				log(st, o, "1002", "100201", 0, "顾问将继续为您寻找车源");
			} else if ("100299".equals(to) && ("100202".equals(now) || "100203".equals(now))) {
				log(st, o, "2002", "100299", 0, "交易已终止，保证金" + String.format("%.2f", o.d("pay_price")) + "元将原路退还");
			} else if ("100204".equals(to) && "100203".equals(now)) {
				log(st, o, "1003", "100204", 0, "您已确认车辆配置");
				double down = Store.money(o.d("order_price") * DOWN_PAYMENT - o.d("pay_price"));
				log(st, o, "1003", "100303", down, "购车合同已生成，请支付首付款" + String.format("%.2f", down) + "元（首付" + (int) (DOWN_PAYMENT * 100) + "%，已抵扣保证金）");
			} else {
				throw new Refusal("当前订单状态不能进行此操作");
			}
			return null;
		});

		s.payable("1001", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("buy_car_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				Row l = current(o);
				String st = l.s("order_log_status");
				return "100101".equals(st) || "100303".equals(st) || "100501".equals(st) ? l.d("order_log_need_pay") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				Row l = current(o);
				double money = l.d("order_log_need_pay");
				o.put("pay_price", Store.money(o.d("pay_price") + money));
				l.put("order_log_already_pay", money);
				String what = l.s("order_log_status");
				if ("100101".equals(what)) {
					log(st, o, "1001", "100102", 0, "保证金" + String.format("%.2f", money) + "元已支付");
					log(st, o, "1002", "100201", 0, "顾问正在为您寻找车源");
				} else if ("100303".equals(what)) {
					log(st, o, "1003", "100304", 0, "首付款" + String.format("%.2f", money) + "元已支付");
					log(st, o, "1004", "100401", 0, "正在为您办理临时牌照");
				} else {
					log(st, o, "1005", "100502", 0, "尾款" + String.format("%.2f", money) + "元已支付");
					log(st, o, "2001", "200101", 0, "恭喜您提车成功");
				}
			}
		});

		// ---- 寻车

		s.on("FindCar/SaveDetails", r -> {
			Row a = r.user();
			String phone = r.need("account_telephone", "联系电话");
			if (!phone.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			Row b = st.find("brand", "brand_id", r.need("find_car_brand_id", "品牌"));
			if (b == null) throw new Refusal("请选择品牌");
			String id = st.newId();
			st.insert("find_car", Row.of("find_car_id", id, "account_id", a.s("account_id"), "account_telephone", phone,
					"real_name", r.s("real_name", a.s("mini_name")), "find_car_brand_id", b.s("brand_id"), "find_car_brand_name", b.s("brand_name"),
					"find_car_model_id", r.s("find_car_model_id"), "find_car_model_name", r.s("find_car_model_name"), "type_id", r.s("type_id"),
					"type_name", r.s("type_name"), "answer_call_time", r.s("answer_call_time"), "buy_car_time", r.s("buy_car_time"),
					"find_car_desc", r.s("find_car_desc", ""), "create_time", Store.now()));
			return Row.of("find_car_id", id);
		});
	}

	/** Adds a log (a step of stage) to a buy-car order; the stage becomes the order's stage. */
	private static void log(Store st, Row o, String stage, String status, double needPay, String desc) {
		o.put("order_status", stage);
		o.list("logs").add(Row.of("order_log_id", st.newId(), "stage", stage, "order_log_status", status,
				"order_log_status_desc", ShopApi.name(LOG, status), "order_log_need_pay", needPay, "order_log_already_pay", 0.0,
				"order_log_time", Store.now(), "order_log_desc", desc));
	}

	private static Row current(Row o) {
		List<Object> logs = o.list("logs");
		return (Row) logs.get(logs.size() - 1);
	}

	private static String typeName(Row o) {
		return o.is("order_type", "1001") ? "现车购买" : "预订购车";
	}

	private static List<Row> dealers(Store st, Row c) {
		List<Row> out = new ArrayList<>();
		for (Row p : st.where("provider", "provider_type_id", "1003")) {
			List<Object> brands = p.list("brand_ids");
			if (brands == null || brands.isEmpty() || brands.contains(c.s("brand_id")) || p.is("provider_id", c.s("provider_id"))) out.add(p);
		}
		return out;
	}

	private static Row item(Row c) {
		return c.pick("car_id", "car_type", "car_type_name", "car_name", "image_url", "car_class", "car_class_name")
				.with("car_price", c.d("car_price")).with("image_width", 750).with("image_height", 500);
	}

	private static Row car(Store st, String id) {
		Row c = id == null ? null : st.find("car_mall", "car_id", id);
		if (c == null) throw new Refusal("车型不存在");
		return c;
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("buy_car_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null) throw new Refusal("订单不存在");
		return o;
	}
}
