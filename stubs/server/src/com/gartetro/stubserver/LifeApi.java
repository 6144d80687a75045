// Stand-in for the app's backend: Life/* (life house: rental goods, rental cart and orders, pickup points, VIP combos).
// Rental orders are order_type 1008, VIP combo orders 1009.
package com.gartetro.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LifeApi {
	static final String[] ORDER_STATUS = { "1001", "待付款", "1002", "待交易", "1003", "待领取", "1004", "待退还", "1005", "已完成",
			"1006", "已删除", "1007", "已失效" };
	static final String[] PRODUCT_CLASS = { "1001", "普通租借", "1002", "押金租借", "1003", "实名租借", "1004", "VIP专享" };

	public static void register(StubServer s) {
		Store st = s.store();

		// ---- 商品

		s.on("Life/CategoryList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("life_category")) out.add(c.pick("category_id", "category_name"));
			return out;
		});

		s.on("Life/SearchList", r -> {
			String key = r.s("product_key");
			String cat = r.s("category_id");
			List<Row> found = new ArrayList<>();
			for (Row p : st.table("life_product")) {
				if (key != null && !p.s("product_name").contains(key.trim())) continue;
				if (cat != null && !p.is("category_id", cat)) continue;
				found.add(p);
			}
			List<Row> out = new ArrayList<>();
			for (Row p : Store.page(found, r.page(), 10)) {
				out.add(p.pick("product_id", "product_name", "product_image", "product_class").with("product_class_name", className(p))
						.with("rent", p.d("rent")).with("image_width", 480).with("image_height", 360));
			}
			return out;
		});

		s.on("Life/Details", r -> {
			Row p = product(st, r.s("product_id"));
			Row a = r.account();
			Row car = a == null ? null : verifiedCar(st, a);
			List<Row> images = new ArrayList<>();
			for (Object u : p.list("images")) images.add(Row.of("image_url", u));
			return p.pick("product_id", "product_code", "product_name", "product_desc", "product_class", "product_rules")
					.with("product_class_name", className(p)).with("rent", p.d("rent")).with("deposit", p.d("deposit"))
					.with("account_details", Row.of("is_vip", a != null && vip(st, a.s("account_id")) != null ? 1 : 0,
							"is_perfection", car != null ? 1 : 0, "authenticate_status", car == null ? "" : car.s("authenticate_status"),
							"authenticate_status_name", car == null ? "" : AccountApi.car(st, car).s("authenticate_status_name")))
					.with("image_list", images).with("service_list", services(st, p));
		});

		s.on("Life/DetailsImageList", r -> {
			Row p = product(st, r.s("product_id"));
			List<Row> out = new ArrayList<>();
			int n = 0;
			for (Object u : p.list("images")) out.add(Row.of("image_id", p.s("product_id") + "-" + (++n), "image_url", u, "image_width", 640, "image_height", 480));
			return out;
		});

		s.on("Life/DetailsVideoList", r -> {
			Row p = product(st, r.s("product_id"));
			List<Row> out = new ArrayList<>();
			for (Object u : p.list("videos")) out.add(Row.of("video_url", u));
			return out;
		});

		// ---- 租借购物车

		s.on("Life/CartList", r -> {
			Row a = r.user();
			List<Row> out = new ArrayList<>();
			for (Row c : st.where("life_cart", "account_id", a.s("account_id"))) {
				Row p = st.find("life_product", "product_id", c.s("product_id"));
				if (p == null) continue;
				out.add(Row.of("cart_id", c.s("cart_id"), "product_id", p.s("product_id"), "product_code", p.s("product_code"),
						"product_name", p.s("product_name"), "product_image", p.s("product_image"), "rent", p.d("rent"), "deposit", p.d("deposit"),
						"product_count", c.i("product_count"), "is_selected", c.i("is_selected"), "product_class", p.s("product_class"),
						"product_class_name", className(p), "service_list", services(st, p)));
			}
			return out;
		});

		s.on("Life/AddCart", r -> {
			Row a = r.user();
			Row p = product(st, r.need("product_id", "商品"));
			int n = r.i("product_count", 1);
			if (n < 1) throw new Refusal("商品数量不正确");
			Row c = st.find("life_cart", "account_id", a.s("account_id"), "product_id", p.s("product_id"));
			int total = (c == null ? 0 : c.i("product_count")) + n;
			if (total > p.i("stock")) throw new Refusal("可租数量不足，仅剩" + p.i("stock") + "件");
			if (c == null) {
				c = st.insert("life_cart", Row.of("cart_id", st.newId(), "account_id", a.s("account_id"), "product_id", p.s("product_id"),
						"product_count", 0, "is_selected", 1));
			}
			c.put("product_count", total);
			return Row.of("cart_id", c.s("cart_id"));
		});

		s.on("Life/UpdateCartCount", r -> {
			Row c = ShopApi.cartLine(st, r, "life_cart");
			Row p = product(st, c.s("product_id"));
			int n = r.i("product_count", 0);
			if (n < 1) throw new Refusal("商品数量不能少于1件");
			if (n > p.i("stock")) throw new Refusal("可租数量不足，仅剩" + p.i("stock") + "件");
			c.put("product_count", n);
			return null;
		});

		s.on("Life/UpdateCartSelected", r -> {
			ShopApi.selectCart(st, r, "life_cart");
			return null;
		});

		s.on("Life/DeleteCart", r -> {
			Row a = r.user();
			int n = 0;
			for (String id : ShopApi.ids(r.need("cart_id", "购物车商品"))) n += st.removeWhere("life_cart", "cart_id", id, "account_id", a.s("account_id"));
			if (n == 0) throw new Refusal("购物车中没有该商品");
			return null;
		});

		// ---- 下单

		s.on("Life/CalculateOrderPrice", r -> {
			Row a = r.user();
			Row price = price(st, a, r);
			return price.pick("rent_total_price", "deposit_total_price", "total_price").with("order_details_list", price.list("lines"));
		});

		s.on("Life/GenerateOrder", r -> {
			Row a = r.user();
			Row price = price(st, a, r);
			return Row.of("product_list", price.list("lines"), "order_price_details", price.pick("rent_total_price", "deposit_total_price", "total_price"));
		});

		s.on("Life/ProviderList", r -> {
			r.user();
			double lng = r.d("longitude", Double.NaN), lat = r.d("latitude", Double.NaN);
			List<Row> out = new ArrayList<>();
			for (Row p : st.where("provider", "provider_type_id", "1004")) {
				double km = Double.isNaN(lng) || Double.isNaN(lat) ? 0 : WalletApi.distanceKm(lng, lat, p.d("longitude"), p.d("latitude"));
				out.add(p.pick("provider_id", "provider_name", "provider_image", "provider_address", "provider_mobile")
						.with("provider_distance", Math.round(km * 10) / 10.0));
			}
			out.sort(Comparator.comparingDouble(p -> p.d("provider_distance")));
			return out;
		});

		s.on("Life/AddOrder", r -> {
			Row a = r.user();
			Row shop = st.find("provider", "provider_id", r.need("provider_id", "取货门店"), "provider_type_id", "1004");
			if (shop == null) throw new Refusal("请选择取货门店");
			String phone = r.need("contact_phone", "联系电话");
			if (!phone.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			String receive = r.need("receive_time", "取货时间");
			Row price = price(st, a, r);
			boolean isVip = vip(st, a.s("account_id")) != null;
			Row car = verifiedCar(st, a);
			List<Row> lines = new ArrayList<>();
			int count = 0;
			for (Object x : price.list("lines")) {
				Row l = (Row) x;
				Row p = product(st, l.s("product_id"));
				if (p.is("product_class", "1004") && !isVip) throw new Refusal(p.s("product_name") + " 仅限生活馆VIP租借");
				if (p.is("product_class", "1003") && (car == null || !car.is("authenticate_status", "1003"))) {
					throw new Refusal(p.s("product_name") + " 需先完善资料并通过审核");
				}
			}
			for (Object x : price.list("lines")) {
				Row l = (Row) x;
				Row p = product(st, l.s("product_id"));
				p.put("stock", p.i("stock") - l.i("product_count"));
				st.removeWhere("life_cart", "account_id", a.s("account_id"), "product_id", p.s("product_id"));
				Row line = Row.of("order_details_id", st.newId());
				line.putAll(l);
				lines.add(line);
				count += l.i("product_count");
			}
			String id = st.newId();
			st.insert("life_order", ProviderApi.withProvider(st, Row.of("order_id", id, "order_code", ShopApi.code("SH", id), "account_id", a.s("account_id"),
					"provider_id", shop.s("provider_id"), "receive_address", r.s("receive_address", shop.s("provider_address")),
					"contact_phone", phone, "receive_time", receive, "estimated_return_time", r.s("estimated_return_time", ""),
					"estimated_days", price.i("days"), "rent_total_price", price.d("rent_total_price"),
					"deposit_total_price", price.d("deposit_total_price"), "order_product_count", count,
					"order_price", price.d("total_price"), "pay_price", price.d("total_price"), "order_remark", r.s("order_remark", ""),
					"order_time", Store.now(), "order_status", "1001", "order_details_list", lines)));
			return Row.of("order_id", id, "order_pay_price", price.d("total_price"), "order_coin_price", 0.0, "minus_price", 0.0);
		});

		// ---- 租借订单

		s.on("Life/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("life_order", "account_id", a.s("account_id"))) if (!o.is("order_status", "1006")) rows.add(o);
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) out.add(order(st, o).with("order_product_count", o.i("order_product_count")));
			return out;
		});

		s.on("Life/OrderDetails", r -> {
			Row o = ownOrder(st, r);
			Row shop = st.find("provider", "provider_id", o.s("provider_id"));
			return order(st, o).with("customer_service_phone", shop == null ? "" : shop.s("provider_mobile"));
		});

		s.on("Life/CancelOrder", r -> {
			Row o = ownOrder(st, r);
			String status = o.s("order_status");
			if ("1001".equals(status)) {
				for (Object x : o.list("order_details_list")) {
					Row p = st.find("life_product", "product_id", ((Row) x).s("product_id"));
					if (p != null) p.put("stock", p.i("stock") + ((Row) x).i("product_count"));
				}
			} else if (!"1005".equals(status) && !"1007".equals(status)) {
				throw new Refusal("当前订单状态不能删除");
			}
			o.put("order_status", "1006");
			return reply("1001".equals(status) ? "订单已取消" : "订单已删除");
		});

		// 确认归还：待退还的订单完成，押金退回，库存恢复
		s.on("Life/ConfirmReturn", r -> {
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1004")) throw new Refusal("当前订单不能确认归还");
			o.with("order_status", "1005").with("return_time", Store.now());
			for (Object x : o.list("order_details_list")) {
				Row p = st.find("life_product", "product_id", ((Row) x).s("product_id"));
				if (p != null) p.put("stock", p.i("stock") + ((Row) x).i("product_count"));
			}
			return reply("已确认归还，押金" + String.format("%.2f", o.d("deposit_total_price")) + "元将原路退回");
		});

		s.payable("1008", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("life_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("order_status", "1001") ? o.d("pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				o.with("order_status", "1003").with("pay_time", Store.now()).with("channel_type", channel);
			}
		});

		// ---- VIP 套餐

		s.on("Life/VipCombineList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("vip_combine")) out.add(c.pick("vip_combine_id", "vip_combine_name", "vip_combine_price", "vip_combine_desc"));
			return out;
		});

		s.on("Life/VipCombineDetails", r -> {
			Row c = combine(st, r.s("vip_combine_id"));
			List<Row> images = new ArrayList<>();
			for (Object u : c.list("images")) images.add(Row.of("image_url", u));
			return c.pick("vip_combine_id", "vip_combine_name", "vip_combine_desc", "vip_combine_content", "vip_combine_price")
					.with("image_list", images);
		});

		s.on("Life/AccountVipDetails", r -> {
			Row a = r.user();
			Row v = vip(st, a.s("account_id"));
			Row last = st.find("account_vip", "account_id", a.s("account_id"));
			Row c = last == null ? null : st.find("vip_combine", "vip_combine_id", last.s("vip_combine_id"));
			Row car = verifiedCar(st, a);
			long days = v == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(v.s("expire_date")));
			return Row.of("is_vip", v == null ? 0 : 1, "available_days", String.valueOf(days),
					"vip_combine_id", c == null ? "" : c.s("vip_combine_id"), "vip_combine_name", c == null ? "" : c.s("vip_combine_name"),
					"vip_combine_desc", c == null ? "" : c.s("vip_combine_desc"), "vip_combine_price", c == null ? "" : c.s("vip_combine_price"),
					"authenticate_status", car == null ? "" : car.s("authenticate_status"));
		});

		s.on("Life/IsPerfectionCarInfo", r -> {
			Row car = verifiedCar(st, r.user());
			return Row.of("is_perfection", car != null && car.is("authenticate_status", "1003") ? 1 : 0);
		});

		s.on("Life/AddAccountVip", r -> {
			Row a = r.user();
			Row c = combine(st, r.need("vip_combine_id", "VIP套餐"));
			if (vip(st, a.s("account_id")) != null) throw new Refusal("您已是生活馆VIP会员");
			Row car = verifiedCar(st, a);
			if (car == null || !car.is("authenticate_status", "1003")) throw new Refusal("请先完善并审核通过我的爱车信息");
			return vipOrder(st, a, c, "1001");
		});

		s.on("Life/UpdateAccountVip", r -> {
			Row a = r.user();
			Row c = combine(st, r.need("vip_combine_id", "VIP套餐"));
			if (st.find("account_vip", "account_id", a.s("account_id")) == null) throw new Refusal("您还不是生活馆VIP会员");
			return vipOrder(st, a, c, "1002");
		});

		s.on("Life/ExchangeAccountVip", r -> {
			Row a = r.user();
			Row k = st.find("vip_key", "vip_key", r.need("vip_key", "兑换码").trim().toUpperCase());
			if (k == null) throw new Refusal("兑换码不存在");
			if (k.s("used_by") != null) throw new Refusal("兑换码已被使用");
			k.with("used_by", a.s("account_id")).with("used_time", Store.now());
			extendVip(st, a.s("account_id"), combine(st, k.s("vip_combine_id")));
			return null;
		});

		s.payable("1009", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("vip_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("pay_status", "1001") ? o.d("order_pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				o.with("pay_status", "1002").with("pay_time", Store.now()).with("channel_type", channel);
				extendVip(st, o.s("account_id"), st.find("vip_combine", "vip_combine_id", o.s("vip_combine_id")));
			}
		});
	}

	/**
	 * Rental prices of product_info_list for estimated_days: a VIP's combo rents free_count items free for free_days
	 * days; other items pay rent × days; deposit × count for all. Returns lines, rent/deposit/total prices, days.
	 */
	private static Row price(Store st, Row a, Req r) {
		int days = r.i("estimated_days", 1);
		if (days < 1) throw new Refusal("租期至少1天");
		Row v = vip(st, a.s("account_id"));
		Row c = v == null ? null : st.find("vip_combine", "vip_combine_id", v.s("vip_combine_id"));
		int freeLeft = c == null ? 0 : c.i("free_count");
		double rentSum = 0, depositSum = 0;
		List<Row> lines = new ArrayList<>();
		for (Object x : ShopApi.jsonArray(r, "product_info_list")) {
			Row want = (Row) x;
			Row p = product(st, want.s("product_id"));
			int n = want.i("product_count");
			if (n < 1) throw new Refusal("商品数量不正确");
			if (n > p.i("stock")) throw new Refusal(p.s("product_name") + " 可租数量不足，仅剩" + p.i("stock") + "件");
			int free = Math.min(freeLeft, n);
			freeLeft -= free;
			int freeDays = free == 0 ? 0 : Math.min(days, c.i("free_days"));
			int payDays = free == 0 ? 0 : days - freeDays;
			int payCount = n - free;
			double rent = Store.money(p.d("rent") * (payCount * days + free * payDays));
			double deposit = Store.money(p.d("deposit") * n);
			rentSum += rent;
			depositSum += deposit;
			lines.add(Row.of("product_id", p.s("product_id"), "product_class", p.s("product_class"), "product_class_name", className(p),
					"product_name", p.s("product_name"), "product_count", n, "product_image", p.s("product_image"), "rent", p.d("rent"),
					"deposit", p.d("deposit"), "estimated_days", days, "rent_count", free, "free_days", freeDays, "pay_count", payCount,
					"pay_days", payDays, "rent_total_price", rent, "deposit_total_price", deposit, "total_price", Store.money(rent + deposit),
					"service_list", services(st, p)));
		}
		if (lines.isEmpty()) throw new Refusal("请选择商品");
		return Row.of("lines", lines, "days", days, "rent_total_price", Store.money(rentSum), "deposit_total_price", Store.money(depositSum),
				"total_price", Store.money(rentSum + depositSum));
	}

	/** The account's VIP row while it runs (expire_date today or later), or null. */
	static Row vip(Store st, String account_id) {
		Row v = st.find("account_vip", "account_id", account_id);
		return v != null && v.s("expire_date").compareTo(Store.today()) >= 0 ? v : null;
	}

	private static void extendVip(Store st, String account_id, Row c) {
		LocalDate from = vip(st, account_id) == null ? LocalDate.now() : LocalDate.parse(vip(st, account_id).s("expire_date"));
		Row v = st.find("account_vip", "account_id", account_id);
		if (v == null) v = st.insert("account_vip", Row.of("account_id", account_id));
		v.with("vip_combine_id", c.s("vip_combine_id")).with("expire_date", from.plusDays(c.i("valid_days")).toString());
	}

	private static Row vipOrder(Store st, Row a, Row c, String kind) {
		String id = st.newId();
		st.insert("vip_order", Row.of("order_id", id, "account_id", a.s("account_id"), "vip_combine_id", c.s("vip_combine_id"),
				"order_kind", kind, "order_pay_price", c.d("vip_combine_price"), "pay_status", "1001", "order_time", Store.now()));
		return Row.of("order_id", id, "order_pay_price", c.d("vip_combine_price"));
	}

	/** The account's default car (else the first one), or null: its authenticate_status tells whether the profile is checked. */
	static Row verifiedCar(Store st, Row a) {
		Row car = st.find("account_car", "account_id", a.s("account_id"), "is_default", 1);
		return car != null ? car : st.find("account_car", "account_id", a.s("account_id"));
	}

	private static Row combine(Store st, String id) {
		Row c = id == null ? null : st.find("vip_combine", "vip_combine_id", id);
		if (c == null) throw new Refusal("VIP套餐不存在");
		return c;
	}

	private static Row product(Store st, String id) {
		Row p = id == null ? null : st.find("life_product", "product_id", id);
		if (p == null) throw new Refusal("商品不存在");
		return p;
	}

	private static String className(Row p) {
		return ShopApi.name(PRODUCT_CLASS, p.s("product_class"));
	}

	private static List<Row> services(Store st, Row p) {
		List<Row> out = new ArrayList<>();
		if (p.list("services") != null) for (Object id : p.list("services")) {
			Row sv = st.find("life_service", "service_id", id);
			if (sv != null) out.add(sv.pick("service_id", "service_name", "service_desc", "serivce_image"));
		}
		return out;
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("life_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null || o.is("order_status", "1006")) throw new Refusal("订单不存在");
		return o;
	}

	private static Row order(Store st, Row o) {
		return o.pick("order_id", "order_code", "provider_id", "receive_address", "contact_phone", "receive_time", "estimated_return_time",
				"order_remark", "order_time", "order_status", "order_details_list")
				.with("estimated_days", o.s("estimated_days")).with("rent_total_price", String.format("%.2f", o.d("rent_total_price")))
				.with("deposit_total_price", String.format("%.2f", o.d("deposit_total_price")))
				.with("order_product_count", o.s("order_product_count")).with("order_price", String.format("%.2f", o.d("order_price")))
				.with("pay_price", String.format("%.2f", o.d("pay_price"))).with("order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status")));
	}

	static Handler.Reply reply(String message) {
		Handler.Reply rep = new Handler.Reply();
		rep.put("code", 0);
		rep.put("message", message);
		rep.put("data", null);
		return rep;
	}
}
