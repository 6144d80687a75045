// Stand-in for the app's backend: Provider/* and ProviderOrder/* (service providers on the map and in lists, shop
// details, comments, maintenance appointments and their orders). Maintenance orders are order_type 1002.
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProviderApi {
	/** 维保订单状态：预约成功后门店接车（1002）并报价（1003），用户选券确认（1004）后支付（1006）再评价（1008） */
	static final String[] ORDER_STATUS = { "1001", "预约中", "1002", "维修中", "1003", "待确认", "1004", "待支付", "1005", "已完工",
			"1006", "待评价", "1007", "已取消", "1008", "已评价" };
	/** 平台价 = 门店价 × 0.95 */
	static final double YOUXIN_RATE = 0.95;

	public static void register(StubServer s) {
		Store st = s.store();

		s.on("Provider/TypeList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row t : st.table("provider_type")) out.add(t.pick("provider_type_id", "provider_type_name", "provider_type_image"));
			return out;
		});

		// 地图与列表：按类型（provider_type_id 或 service_group）、品牌、区域、关键字、服务类型筛选，按距离或评分排序
		s.on("Provider/List", r -> {
			List<Row> list = providers(st, r);
			return r.s("page_number") == null ? list : Store.page(list, r.page(), 10);
		});

		s.on("Provider/DataList", r -> Store.page(providers(st, r), r.page(), 10));

		s.on("Provider/Details", r -> {
			Row p = provider(st, r.s("provider_id"));
			List<Row> types = new ArrayList<>();
			for (Row t : st.where("provider_service_type", "provider_id", p.s("provider_id"))) types.add(t.pick("service_type", "service_type_name"));
			List<Object> attrs = p.list("attrs") == null ? new ArrayList<>() : p.list("attrs");
			return provider(st, p, r).with("begin_date", p.s("begin_date")).with("end_date", p.s("end_date"))
					.with("provider_comment_count", st.count("provider_comment", "provider_id", p.s("provider_id")))
					.with("provider_attr_list", attrs).with("provider_service_type_list", types).with("provider_image_list", images(p));
		});

		s.on("Provider/DetailsImageList", r -> images(provider(st, r.s("provider_id"))));

		s.on("Provider/ServiceList", r -> {
			Row t = st.find("provider_service_type", "service_type", r.need("service_type_id", "服务类型"));
			if (t == null) throw new Refusal("服务类型不存在");
			List<Row> out = new ArrayList<>();
			for (Row sv : st.where("provider_service", "service_type", t.s("service_type"))) out.add(service(sv, t));
			return out;
		});

		s.on("Provider/CommentList", r -> comments(st, provider(st, r.s("provider_id")).s("provider_id"), r.page()));

		// 预约保养：按所选服务类型带出服务项目和门店报价，等待门店接车
		s.on("Provider/SaveOrder", r -> {
			Row a = r.user();
			Row p = provider(st, r.need("provider_id", "门店"));
			String name = r.need("car_owner_name", "车主姓名");
			String phone = r.need("car_owner_phone", "联系电话");
			if (!phone.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			if (st.find("brand", "brand_id", r.s("car_brand_id", "")) == null) throw new Refusal("请选择车辆品牌");
			Row t = st.find("provider_service_type", "service_type", r.need("service_type_id", "保养项目"), "provider_id", p.s("provider_id"));
			if (t == null) throw new Refusal("该门店没有此服务项目");
			String date = r.need("service_date", "预约日期");
			if (date.compareTo(Store.today()) < 0) throw new Refusal("预约日期不能早于今天");
			String time = r.need("service_time", "预约时间");
			List<Row> lines = new ArrayList<>();
			for (Row sv : st.where("provider_service", "service_type", t.s("service_type"))) {
				lines.add(Row.of("service_name", sv.s("service_name"), "service_price", sv.d("provider_price"), "market_price", sv.d("market_price"),
						"service_count", sv.i("service_count")));
			}
			String id = st.newId();
			st.insert("maintenance_order", withProvider(st, Row.of("order_id", id, "order_code", ShopApi.code("WB", id), "account_id", a.s("account_id"),
					"provider_id", p.s("provider_id"), "service_type", t.s("service_type"), "order_service_type_name", t.s("service_type_name"),
					"order_service_time", date + " " + time, "car_owner_name", name, "car_owner_phone", phone, "car_brand_id", r.s("car_brand_id"),
					"car_model_id", r.s("car_model_id"), "order_status", "1001", "coupon_record_id", null, "order_coupon_price", 0.0,
					"create_time", Store.now(), "lines", lines)));
			return Row.of("order_id", id);
		});

		// order_status 1000 为全部
		s.on("Provider/OrderList", r -> {
			Row a = r.user();
			String status = r.s("order_status", "1000");
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("maintenance_order", "account_id", a.s("account_id"))) {
				if ("1000".equals(status) || ShopApi.ids(status).contains(o.s("order_status"))) rows.add(o);
			}
			rows.sort(Comparator.comparing((Row o) -> o.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				Row p = st.find("provider", "provider_id", o.s("provider_id"));
				boolean live = o.is("order_status", "1002") || o.is("order_status", "1003") || o.is("order_status", "1004") || o.is("order_status", "1005");
				out.add(o.pick("order_id", "order_code", "order_service_time", "order_service_type_name", "order_status", "provider_id")
						.with("order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status"))).with("provider_name", p.s("provider_name"))
						.with("provider_address", p.s("provider_address"))
						.with("video_real_player_url", live ? "{base}page/workshop_live_" + p.s("provider_id") + ".html" : "")
						.with("order_pay_price", prices(o).d("order_pay_price")));
			}
			return out;
		});

		// 订单详情：待确认的订单带出可用的最优维保券
		s.on("Provider/OrderDetails", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			Row price = prices(o);
			Row coupon = null;
			if (o.is("order_status", "1003")) coupon = ShopApi.usableCoupon(st, a.s("account_id"), "1002", price.d("order_youxin_price"), o.s("provider_id"), null);
			if (coupon != null) price = prices(o, coupon.d("coupon_value"));
			Row used = o.s("coupon_record_id") == null ? null : st.find("account_coupon", "record_id", o.s("coupon_record_id"));
			String couponId = coupon != null ? coupon.s("coupon_id") : used != null ? used.s("coupon_id") : "";
			List<Row> lines = new ArrayList<>();
			for (Object x : o.list("lines")) lines.add(((Row) x).pick("service_name", "service_price", "service_count"));
			return price.with("order_id", o.s("order_id")).with("provider_id", o.s("provider_id")).with("order_details_list", lines)
					.with("coupon_details", Row.of("is_use_coupon", coupon != null || used != null ? 1 : 0, "coupon_id", couponId,
							"coupon_value", price.d("order_coupon_price")));
		});

		s.on("Provider/CouponList", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			double youxin = prices(o).d("order_youxin_price");
			List<Row> out = new ArrayList<>();
			for (Row ac : st.where("account_coupon", "account_id", a.s("account_id"))) {
				Row c = st.find("coupon", "coupon_id", ac.s("coupon_id"));
				if (c == null || ShopApi.usableCoupon(st, a.s("account_id"), "1002", youxin, o.s("provider_id"), c.s("coupon_id")) == null) continue;
				if (!"1001".equals(WalletApi.couponStatus(st, ac))) continue;
				out.add(WalletApi.coupon(st, ac, c));
			}
			return out;
		});

		// 确认订单（选券，coupon_id 为空则不用券）后去支付
		s.on("Provider/UpdateOrderDetails", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1003")) throw new Refusal("当前订单状态不能修改");
			String couponId = r.s("coupon_id");
			double youxin = prices(o).d("order_youxin_price");
			if (couponId != null) {
				Row c = ShopApi.usableCoupon(st, a.s("account_id"), "1002", youxin, o.s("provider_id"), couponId);
				if (c == null) throw new Refusal("优惠券不可用");
				ShopApi.useCoupon(st, c.row("record"));
				o.with("coupon_record_id", c.row("record").s("record_id")).with("order_coupon_price", c.d("coupon_value"));
			}
			o.put("order_status", "1004");
			Row price = prices(o);
			return Row.of("order_id", o.s("order_id"), "order_pay_price", price.d("order_pay_price"), "order_coin_price", 0.0,
					"minus_price", price.d("order_coupon_price"));
		});

		s.on("Provider/SaveCommentDetails", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1006")) throw new Refusal("当前订单不能评价");
			saveComment(st, r, a, o);
			o.put("order_status", "1008");
			return null;
		});

		s.on("Provider/CommentDetails", r -> {
			Row a = r.user();
			Row c = st.find("provider_comment", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
			if (c == null) throw new Refusal("该订单尚未评价");
			return comment(st, c);
		});

		// 选服务项目后的订单预览（门店价、最优维保券、应付）
		s.on("ProviderOrder/Generate", r -> {
			Row a = r.user();
			Row p = provider(st, r.need("provider_id", "门店"));
			List<Row> services = new ArrayList<>();
			double sum = 0;
			for (String id : ShopApi.ids(r.need("service_ids", "服务项目"))) {
				Row sv = st.find("provider_service", "service_id", id);
				Row t = sv == null ? null : st.find("provider_service_type", "service_type", sv.s("service_type"), "provider_id", p.s("provider_id"));
				if (t == null) throw new Refusal("该门店没有此服务项目");
				services.add(service(sv, t));
				sum += sv.d("provider_price") * sv.i("service_count");
			}
			Row c = ShopApi.usableCoupon(st, a.s("account_id"), "1002", sum, p.s("provider_id"), null);
			double minus = c == null ? 0 : c.d("coupon_value");
			return Row.of("order_provider_price", Store.money(sum), "order_pay_price", Store.money(sum - minus), "provider", provider(st, p, r),
					"coupon", c == null ? null : Row.of("coupon_name", c.s("coupon_name"), "coupon_id", c.s("coupon_id"), "coupon_price", minus),
					"provider_service_list", services);
		});

		s.payable("1002", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("maintenance_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("order_status", "1004") ? prices(o).d("order_pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				o.with("order_status", "1006").with("pay_time", Store.now()).with("channel_type", channel);
			}
		});
	}

	/** Provider rows filtered as the request asks, with their distance, nearest first (order_key 1002 = best score first). */
	private static List<Row> providers(Store st, Req r) {
		String type = r.s("provider_type_id", r.s("service_group"));
		String brand = r.s("brand_id");
		String area = r.s("area_id");
		String key = r.s("search_key");
		String serviceType = r.s("service_type");
		List<Row> out = new ArrayList<>();
		for (Row p : st.table("provider")) {
			if (type != null && !p.is("provider_type_id", type)) continue;
			List<Object> brands = p.list("brand_ids");
			if (brand != null && brands != null && !brands.isEmpty() && !brands.contains(brand)) continue;
			if (area != null && !p.is("area_id", area)) continue;
			if (key != null && !p.s("provider_name").contains(key.trim())) continue;
			if (serviceType != null && st.find("provider_service_type", "provider_id", p.s("provider_id"), "service_type_name", serviceType) == null
					&& st.find("provider_service_type", "provider_id", p.s("provider_id"), "service_type", serviceType) == null) continue;
			out.add(provider(st, p, r));
		}
		if ("1002".equals(r.s("order_key"))) out.sort(Comparator.comparingInt((Row p) -> -p.i("provider_score")));
		else out.sort(Comparator.comparingDouble(p -> p.d("provider_distance")));
		return out;
	}

	/** The Provider bean of a row: distance in km from the request's longitude/latitude (0 without them). */
	static Row provider(Store st, Row p, Req r) {
		double lng = r.d("longitude", Double.NaN), lat = r.d("latitude", Double.NaN);
		double km = Double.isNaN(lng) || Double.isNaN(lat) ? 0 : WalletApi.distanceKm(lng, lat, p.d("longitude"), p.d("latitude"));
		Row type = st.find("provider_type", "provider_type_id", p.s("provider_type_id"));
		return p.pick("provider_id", "provider_name", "provider_address", "provider_image", "provider_mobile", "provider_type_id", "provider_type_name")
				.with("provider_type_map_image", type == null ? "" : type.s("provider_type_map_image"))
				.with("longitude", p.d("longitude")).with("latitude", p.d("latitude")).with("provider_score", p.i("provider_score"))
				.with("provider_distance", Math.round(km * 10) / 10.0).with("provider_order_count", p.i("provider_order_count"));
	}

	/** Copies the provider's name, picture, address, phone and place into an order row (Pay/OrderOnlinePay sends them back). */
	static Row withProvider(Store st, Row order) {
		Row p = st.find("provider", "provider_id", order.s("provider_id"));
		Row type = p == null ? null : st.find("provider_type", "provider_type_id", p.s("provider_type_id"));
		if (p != null) {
			order.with("provider_name", p.s("provider_name")).with("provider_image", p.s("provider_image"))
					.with("provider_type_image", type == null ? "" : type.s("provider_type_image")).with("provider_address", p.s("provider_address"))
					.with("provider_mobile", p.s("provider_mobile")).with("longitude", p.d("longitude")).with("latitude", p.d("latitude"));
		}
		return order;
	}

	static Row provider(Store st, String id) {
		Row p = id == null ? null : st.find("provider", "provider_id", id);
		if (p == null) throw new Refusal("商家不存在");
		return p;
	}

	/** Detail_Image rows of a provider's pictures. */
	static List<Row> images(Row p) {
		List<Row> out = new ArrayList<>();
		int n = 0;
		if (p.list("images") != null) for (Object u : p.list("images")) {
			out.add(Row.of("image_id", p.s("provider_id") + "-" + (++n), "image_url", u, "image_width", 640, "image_height", 426));
		}
		return out;
	}

	/** A page of a provider's comments (Provider_RemarkDetail), newest first. */
	static List<Row> comments(Store st, String provider_id, int page) {
		List<Row> rows = st.where("provider_comment", "provider_id", provider_id);
		rows.sort(Comparator.comparing((Row c) -> c.s("create_time")).reversed());
		List<Row> out = new ArrayList<>();
		for (Row c : Store.page(rows, page, 10)) out.add(comment(st, c));
		return out;
	}

	static Row comment(Store st, Row c) {
		Row a = st.find("account", "account_id", c.s("account_id"));
		return Row.of("mini_name", a == null ? "" : a.s("mini_name"), "head_image", a == null ? "" : a.s("head_image"),
				"comment_content", c.s("comment_content"), "create_time", c.s("create_time"), "order_score", c.d("order_score"));
	}

	/** Stores a comment of an order (order_score 1..5) and updates the provider's score. */
	static void saveComment(Store st, Req r, Row a, Row o) {
		int score = r.i("order_score", 0);
		if (score < 1 || score > 5) throw new Refusal("请为本次服务评分");
		String content = r.need("comment_content", "评价内容");
		st.insert("provider_comment", Row.of("comment_id", st.newId(), "provider_id", o.s("provider_id"), "account_id", a.s("account_id"),
				"order_id", o.s("order_id"), "order_score", score, "comment_content", content, "create_time", Store.now()));
		double sum = 0;
		List<Row> all = st.where("provider_comment", "provider_id", o.s("provider_id"));
		for (Row c : all) sum += c.d("order_score");
		Row p = st.find("provider", "provider_id", o.s("provider_id"));
		if (p != null && !all.isEmpty()) p.put("provider_score", (int) Math.round(sum / all.size()));
	}

	private static Row service(Row sv, Row t) {
		return sv.pick("service_id", "service_desc", "service_group", "service_group_name", "service_name", "service_icon_image")
				.with("market_price", sv.d("market_price")).with("provider_price", sv.d("provider_price")).with("service_count", sv.i("service_count"))
				.with("service_type", t.s("service_type")).with("service_type_name", t.s("service_type_name"));
	}

	private static Row prices(Row o) {
		return prices(o, o.d("order_coupon_price"));
	}

	/** Market, provider and platform prices of a maintenance order's lines, less a coupon. */
	private static Row prices(Row o, double coupon) {
		double market = 0, provider = 0;
		for (Object x : o.list("lines")) {
			Row l = (Row) x;
			market += l.d("market_price") * l.i("service_count");
			provider += l.d("service_price") * l.i("service_count");
		}
		double youxin = Store.money(provider * YOUXIN_RATE);
		double minus = Math.min(coupon, youxin);
		return Row.of("order_market_price", Store.money(market), "order_provider_price", Store.money(provider), "order_youxin_price", youxin,
				"order_coupon_price", Store.money(minus), "order_pay_price", Store.money(youxin - minus));
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("maintenance_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null) throw new Refusal("订单不存在");
		return o;
	}
}
