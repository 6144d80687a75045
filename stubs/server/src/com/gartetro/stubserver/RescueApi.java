// Stand-in for the app's backend: Rescue/* (position sent when calling the rescue line opens a rescue order;
// insurers' hotlines).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class RescueApi {
	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// 拨打救援电话时上传位置：没有进行中的救援单就开一张（1001 已受理），有就更新位置
		on.accept("Rescue/SaveAccountPosition", r -> {
			Row a = r.user();
			double lng = r.d("longitude", Double.NaN), lat = r.d("latitude", Double.NaN);
			if (Double.isNaN(lng) || Double.isNaN(lat)) throw new Refusal("未获取到您的位置");
			st.insert("rescue_position", Row.of("account_id", a.s("account_id"), "longitude", lng, "latitude", lat, "create_time", Store.now()));
			Row open = null;
			for (Row o : st.where("rescue_order", "account_id", a.s("account_id"))) if (!o.is("status", "1004")) open = o;
			if (open == null) {
				open = st.insert("rescue_order", Row.of("order_id", st.newId(), "account_id", a.s("account_id"), "create_time", Store.now(),
						"status", "1001", "car_address_image", null, "steps", new ArrayList<Object>()));
				open.list("steps").add(Row.of("order_detail_id", st.newId(), "order_detail_status", "1001", "order_detail_operation", "救援已受理",
						"order_detail_desc", "已收到您的求助电话，客服正在为您安排附近的救援车辆", "order_detail_rescue_name", null,
						"order_detail_rescue_phone", null, "status_time", Store.now()));
			}
			open.with("car_longitude", lng).with("car_latitude", lat).with("car_address_image", "{base}img/rescue_map_" + open.s("order_id") + ".png");
			return Row.of("order_id", open.s("order_id"));
		});

		on.accept("Rescue/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("rescue_order", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				List<Row> steps = new ArrayList<>();
				List<Object> all = o.list("steps");
				for (int k = 0; all != null && k < all.size(); k++) {
					Row step = (Row) all.get(k);
					steps.add(step.pick("order_detail_id", "order_detail_status", "order_detail_operation", "order_detail_desc",
							"order_detail_rescue_name", "order_detail_rescue_phone", "status_time")
							.with("is_current_operation", k == all.size() - 1 ? "1" : "0"));
				}
				out.add(Row.of("order_id", o.s("order_id"), "car_address_image", o.s("car_address_image"), "create_time", o.s("create_time"),
						"order_detail_list", steps));
			}
			return out;
		});

		on.accept("Rescue/InsuranceCompnyPhoneList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("insurance_company")) {
				out.add(c.pick("company_id", "company_name", "company_desc", "company_image", "company_phone", "company_icon",
						"company_discount", "activity_image", "web_url"));
			}
			return out;
		});
	}
}
