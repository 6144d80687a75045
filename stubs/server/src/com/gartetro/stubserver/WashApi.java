// Stand-in for the app's backend: Wash/* (car wash shops, wash services, free-wash car, wash orders and comments).
// Wash orders are order_type 1014; an authenticated car set as the free-wash car gets 52 free exterior washes a year.
package com.gartetro.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WashApi {
	static final String[] ORDER_STATUS = { "1001", "待支付", "1002", "已支付", "1003", "待服务", "1004", "待评价", "1005", "已完成",
			"1006", "已删除" };
	/** 免费洗车只限外观清洗 */
	static final String FREE_TYPE = "1001";
	static final int FREE_COUNT = 52;
	/** 附近门店的距离（公里） */
	static final double NEARBY_KM = 20;

	public static void register(StubServer s) {
		Store st = s.store();

		s.on("Wash/BaseInfo", r -> {
			Row a = r.user();
			List<Row> cars = st.where("account_car", "account_id", a.s("account_id"));
			Row free = freeCar(st, a);
			Row shown = free != null ? free : LifeApi.verifiedCar(st, a);
			boolean authenticated = false;
			for (Row c : cars) authenticated |= c.is("authenticate_status", "1003");
			return Row.of("is_perfection", cars.isEmpty() ? 0 : 1, "car_area_number", shown == null ? "" : plate(shown),
					"last_free_count", free == null ? 0 : free.i("last_free_count"), "is_free_wash", free == null ? 0 : 1,
					"is_authenticate", authenticated ? 1 : 0);
		});

		// 指定免费洗车车辆：须已认证，每个账户只能指定一辆且不可更改
		s.on("Wash/SetFreeCar", r -> {
			Row a = r.user();
			Row car = st.find("account_car", "car_id", r.need("car_id", "车辆"), "account_id", a.s("account_id"));
			if (car == null) throw new Refusal("车辆不存在");
			if (!car.is("authenticate_status", "1003")) throw new Refusal("车辆认证通过后才能设置");
			for (Row c : st.where("account_car", "account_id", a.s("account_id"))) {
				if (c.i("is_free_wash") == 1 || c.i("is_set_free_wash") == 1) throw new Refusal("您已设置过免费洗车车辆，不可更改");
			}
			// The allowance is kept on the car row itself: FREE_COUNT washes and an expiry one
			// year from the server's local date. The expiry is stored as ISO text so that freeCar
			// can compare it with Store.today() as strings.
			car.with("is_free_wash", 1).with("last_free_count", FREE_COUNT).with("free_wash_expire", LocalDate.now().plusYears(1).toString());
			for (Row c : st.where("account_car", "account_id", a.s("account_id"))) c.put("is_set_free_wash", 1);
			return null;
		});

		s.on("Wash/ProviderList", r -> {
			List<Row> list = new ArrayList<>();
			for (Row p : st.where("provider", "provider_type_id", "1002")) list.add(washProvider(st, p, r));
			list.sort(Comparator.comparingDouble(p -> p.d("provider_distance")));
			boolean nearby = !list.isEmpty() && r.s("longitude") != null && list.get(0).d("provider_distance") <= NEARBY_KM;
			return Row.of("is_nearby_provider", nearby ? 1 : 0, "provider_list", list);
		});

		s.on("Wash/ProviderDetails", r -> {
			Row p = washShop(st, r.s("provider_id"));
			List<Row> comments = ProviderApi.comments(st, p.s("provider_id"), 1);
			return washProvider(st, p, r).with("provider_image_list", ProviderApi.images(p))
					.with("comment_list", comments.subList(0, Math.min(3, comments.size())));
		});

		s.on("Wash/ProviderDetailsImageList", r -> ProviderApi.images(washShop(st, r.s("provider_id"))));

		s.on("Wash/ProviderCommentList", r -> ProviderApi.comments(st, washShop(st, r.s("provider_id")).s("provider_id"), r.page()));

		s.on("Wash/TypeList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row t : st.table("wash_type")) out.add(t.pick("wash_type_id", "wash_type_name", "wash_type_desc"));
			return out;
		});

		s.on("Wash/TypeDetails", r -> {
			Row p = washShop(st, r.s("provider_id"));
			List<Row> services = new ArrayList<>();
			for (Row sv : st.where("wash_service", "provider_id", p.s("provider_id"), "wash_type_id", r.need("wash_type_id", "洗车类型"))) {
				services.add(sv.pick("service_id", "service_name").with("service_price", sv.d("provider_price")));
			}
			return Row.of("image_list", ProviderApi.images(p), "service_list", services);
		});

		s.on("Wash/GenerateOrder", r -> {
			Row a = r.user();
			Row sv = service(st, r);
			Row p = st.find("provider", "provider_id", sv.s("provider_id"));
			Row free = freeCar(st, a);
			Row shown = free != null ? free : LifeApi.verifiedCar(st, a);
			return Row.of("provider_id", p.s("provider_id"), "provider_name", p.s("provider_name"), "service_id", sv.s("service_id"),
					"service_name", sv.s("service_name"), "service_pic_uri", sv.s("service_image"), "provider_price", sv.d("provider_price"),
					"is_free_wash", free != null && sv.is("wash_type_id", FREE_TYPE) ? 1 : 0, "car_area_number", shown == null ? "" : plate(shown),
					"last_free_count", free == null ? 0 : free.i("last_free_count"));
		});

		// 下单：免费洗车扣一次免费次数直接预约成功，否则待支付
		s.on("Wash/SaveOrder", r -> {
			Row a = r.user();
			Row sv = service(st, r);
			boolean useFree = r.i("is_free_wash", 0) == 1;
			Row free = freeCar(st, a);
			if (useFree) {
				if (free == null) throw new Refusal("您还没有免费洗车车辆");
				if (!sv.is("wash_type_id", FREE_TYPE)) throw new Refusal("免费洗车仅限外观清洗");
				if (free.i("last_free_count") <= 0) throw new Refusal("免费洗车次数已用完");
				free.put("last_free_count", free.i("last_free_count") - 1);
			}
			Row car = useFree ? free : LifeApi.verifiedCar(st, a);
			String id = st.newId();
			Row type = st.find("wash_type", "wash_type_id", sv.s("wash_type_id"));
			Row o = st.insert("wash_order", ProviderApi.withProvider(st, Row.of("order_id", id, "order_code", ShopApi.code("XC", id), "account_id", a.s("account_id"),
					"provider_id", sv.s("provider_id"), "service_id", sv.s("service_id"), "service_name", sv.s("service_name"),
					"service_desc", sv.s("service_desc"), "wash_type_name", type == null ? "" : type.s("wash_type_name"),
					"car_area_number", car == null ? "" : plate(car), "is_free_wash", useFree ? 1 : 0, "order_price", sv.d("provider_price"),
					"order_pay_price", useFree ? 0.0 : sv.d("provider_price"), "order_status", useFree ? "1003" : "1001",
					"order_captcha", useFree ? captcha(id) : "", "order_remark", useFree ? "免费洗车" : "", "order_time", Store.now())));
			return Row.of("order_id", id, "order_pay_price", o.d("order_pay_price"), "order_status", o.s("order_status"));
		});

		// order_status 1000 为全部，也可传多个状态 "1001,1002,1003"
		s.on("Wash/OrderList", r -> {
			Row a = r.user();
			String status = r.s("order_status", "1000");
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("wash_order", "account_id", a.s("account_id"))) {
				if (o.is("order_status", "1006")) continue;
				if ("1000".equals(status) || ShopApi.ids(status).contains(o.s("order_status"))) rows.add(o);
			}
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				out.add(o.pick("order_id", "order_code", "order_status", "provider_id", "service_name", "car_area_number")
						.with("order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status"))).with("is_free_wash", o.i("is_free_wash"))
						.with("order_pay_price", o.d("order_pay_price")).with("order_price", o.d("order_price")));
			}
			return out;
		});

		s.on("Wash/OrderDetails", r -> {
			Row o = ownOrder(st, r);
			Row p = st.find("provider", "provider_id", o.s("provider_id"));
			return o.pick("order_id", "order_code", "provider_id", "car_area_number", "order_captcha", "order_status", "order_remark", "order_time")
					.with("provider_name", p.s("provider_name")).with("provider_image", p.s("provider_image"))
					.with("provider_address", p.s("provider_address")).with("provider_mobile", p.s("provider_mobile"))
					.with("is_free_wash", o.i("is_free_wash")).with("order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status")))
					.with("order_pay_price", o.d("order_pay_price"))
					.with("order_details_list", List.of(Row.of("order_details_id", o.s("order_id") + "-1",
							"wash_type_id", st.find("wash_service", "service_id", o.s("service_id")).s("wash_type_id"), "wash_type_name", o.s("wash_type_name"),
							"service_id", o.s("service_id"), "service_name", o.s("service_name"), "service_desc", o.s("service_desc"),
							"provider_price", o.d("order_price"))));
		});

		// 取消待支付订单或删除已服务的订单（待评价、已完成）；已支付待服务的不能取消
		s.on("Wash/DeleteOrder", r -> {
			Row o = ownOrder(st, r);
			if (o.is("order_status", "1002") || o.is("order_status", "1003")) throw new Refusal("当前订单状态不能取消或删除");
			o.put("order_status", "1006");
			return null;
		});

		s.on("Wash/SaveCommentDetails", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1004")) throw new Refusal("当前订单不能评价");
			ProviderApi.saveComment(st, r, a, o);
			o.put("order_status", "1005");
			return null;
		});

		s.payable("1014", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("wash_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("order_status", "1001") ? o.d("order_pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				// Paying moves the order straight to 1003 and gives it a captcha. No handler in
				// this file sets 1004, which is the only status SaveCommentDetails accepts.
				o.with("order_status", "1003").with("order_captcha", captcha(o.s("order_id"))).with("pay_time", Store.now())
						.with("channel_type", channel);
			}
		});
	}

	/** The account's free-wash car (set and not expired), or null. */
	static Row freeCar(Store st, Row a) {
		Row c = st.find("account_car", "account_id", a.s("account_id"), "is_free_wash", 1);
		if (c == null) return null;
		String expire = c.s("free_wash_expire");
		return expire == null || expire.compareTo(Store.today()) >= 0 ? c : null;
	}

	static String plate(Row car) {
		return (car.s("car_area") == null ? "" : car.s("car_area")) + (car.s("car_number") == null ? "" : car.s("car_number"));
	}

	/** The code shown at the shop: six digits from the order id. */
	private static String captcha(String id) {
		// The code is a fixed function of the order id, not a random one. For id 1: (1 × 7919 +
		// 104729) % 1000000 = 112648, shown as "112648". Smaller results are zero-padded to six
		// digits. An id that does not parse as a long throws here.
		return String.format("%06d", (Long.parseLong(id) * 7919 + 104729) % 1000000);
	}

	private static Row washProvider(Store st, Row p, Req r) {
		return ProviderApi.provider(st, p, r).pick("provider_id", "provider_name", "provider_address", "longitude", "latitude", "provider_score",
				"provider_image", "provider_distance", "provider_mobile");
	}

	private static Row washShop(Store st, String id) {
		Row p = ProviderApi.provider(st, id);
		if (!p.is("provider_type_id", "1002")) throw new Refusal("该商家不提供洗车服务");
		return p;
	}

	private static Row service(Store st, Req r) {
		Row sv = st.find("wash_service", "service_id", r.need("service_id", "洗车服务"), "provider_id", r.need("provider_id", "洗车门店"));
		if (sv == null) throw new Refusal("该门店没有此洗车服务");
		return sv;
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("wash_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null || o.is("order_status", "1006")) throw new Refusal("订单不存在");
		return o;
	}
}
