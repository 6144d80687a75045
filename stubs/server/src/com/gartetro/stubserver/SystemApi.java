// Stand-in for the app's backend: System/* (versions, settings, places, brands, adverts, SMS codes),
// Help/List, Feedback/AddDetails and IM/GetToken.
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;

public class SystemApi {
	private static final Random RANDOM = new Random();

	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// 启动时的强制更新检查：app_version 为 versionName；有比它新的强制版本时 is_update=1
		on.accept("System/ApplyUpdate", r -> {
			Row latest = latest(st);
			String mine = r.s("app_version", "");
			int is_update = 0;
			for (Row v : versions(st)) {
				if (v.is("version_code", mine)) break;
				if (v.i("is_force") == 1) is_update = 1;
			}
			return Row.of("is_update", is_update, "version_address", latest == null ? "" : latest.s("version_address"));
		});

		// 版本检查：app_version 为 versionCode
		on.accept("System/CheckAppVersion", r -> {
			Row latest = latest(st);
			if (latest == null) throw new Refusal("暂无版本信息");
			int mine = r.i("app_version", 0);
			return Row.of("version_number", latest.i("version_number"), "version_code", latest.s("version_code"),
					"version_desc", latest.s("version_desc"), "version_address", latest.s("version_address"),
					"is_update", latest.i("version_number") > mine ? 1 : 0);
		});

		on.accept("System/ParameterList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row p : st.table("setting")) out.add(p.pick("setting_id", "setting_value", "setting_desc"));
			return out;
		});

		on.accept("System/LocationList", r -> {
			List<Row> ps = new ArrayList<>(), cs = new ArrayList<>(), as = new ArrayList<>();
			for (Row p : st.table("province")) ps.add(p.pick("province_id", "province_name"));
			for (Row c : st.table("city")) cs.add(c.pick("city_id", "province_id", "city_name"));
			for (Row a : st.table("area")) as.add(a.pick("area_id", "city_id", "area_name"));
			return Row.of("province_list", ps, "city_list", cs, "area_list", as);
		});

		on.accept("System/HotCityList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.where("city", "is_hot", 1)) out.add(c.pick("city_name", "city_id", "province_id"));
			return out;
		});

		// 武汉市的区县（维保门店按区筛选）
		on.accept("System/LocationWuhanList", r -> {
			Row wuhan = st.find("city", "city_name", "武汉市");
			List<Row> out = new ArrayList<>();
			if (wuhan != null) for (Row a : st.where("area", "city_id", wuhan.s("city_id"))) out.add(a.pick("area_id", "city_id", "area_name"));
			return out;
		});

		// 推送设备登记：按 device_id 保存或更新
		on.accept("System/SaveDevice", r -> {
			String device_id = r.need("device_id", "设备号");
			Row d = st.find("device", "device_id", device_id);
			if (d == null) d = st.insert("device", Row.of("device_id", device_id, "create_time", Store.now()));
			Row a = r.account();
			d.with("account_id", a == null ? null : a.s("account_id")).with("device_token", r.s("device_token"))
					.with("device_name", r.s("device_name")).with("device_type", r.s("device_type"))
					.with("app_version", r.s("app_version")).with("update_time", Store.now());
			return null;
		});

		// 广告：city_code 参数实为城市名；不分城市的广告对所有城市显示
		on.accept("System/AdvertList", r -> {
			String city = r.s("city_code");
			List<Row> out = new ArrayList<>();
			for (Row a : st.table("advert")) {
				if (a.s("city_name") == null || a.s("city_name").isEmpty() || a.is("city_name", city)) out.add(a);
			}
			out.sort(Comparator.comparingInt(a -> a.i("sort")));
			List<Row> res = new ArrayList<>();
			for (Row a : out) res.add(a.pick("advert_id", "advert_image", "advert_url", "advert_type", "advert_title"));
			return res;
		});

		// 首页资讯：该栏目最新一条
		on.accept("System/Home", r -> {
			Row best = null;
			for (Row n : st.where("home_news", "menu_type", r.s("menu_type", "1001"))) {
				if (best == null || n.s("publish_time").compareTo(best.s("publish_time")) > 0) best = n;
			}
			return best == null ? null : best.pick("menu_type", "menu_name", "title", "image_url", "web_url");
		});

		on.accept("System/CarNoGroupBrandList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row b : st.table("brand")) out.add(b.pick("brand_id", "brand_name", "brand_image", "brand_litter"));
			out.sort(Comparator.comparing(b -> b.s("brand_litter")));
			return out;
		});

		on.accept("System/CarModelList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row m : st.where("car_model", "brand_id", r.need("brand_id", "品牌"))) out.add(m.pick("model_id", "model_name", "brand_id"));
			return out;
		});

		on.accept("System/CarTypeList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row t : st.where("car_type", "model_id", r.need("model_id", "车系"))) out.add(t.pick("type_id", "type_name", "model_id"));
			return out;
		});

		// 短信验证码：1001 注册（号码须未注册），1002 找回密码（号码须已注册）；验证码只记在服务端并打印出来
		on.accept("System/SendMobileMessage", r -> {
			String mobile = r.need("mobile_number", "手机号");
			String op = r.s("operation_type", "1001");
			if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
			boolean known = st.find("account", "mobile_telephone", mobile) != null;
			if ("1001".equals(op) && known) throw new Refusal("该手机号已注册");
			if ("1002".equals(op) && !known) throw new Refusal("该手机号尚未注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.removeWhere("sms_code", "mobile_number", mobile, "operation_type", op);
			st.insert("sms_code", Row.of("mobile_number", mobile, "operation_type", op, "mobile_code", code,
					"send_time", Store.now(), "checked", 0));
			System.out.println("[stub sms] " + mobile + " (" + op + "): " + code);
			return null;
		});

		on.accept("System/CheckMobileMessage", r -> {
			String mobile = r.need("mobile_number", "手机号");
			Row c = st.find("sms_code", "mobile_number", mobile, "operation_type", r.s("operation_type", "1001"));
			if (c == null) throw new Refusal("请先获取验证码");
			if (!c.is("mobile_code", r.s("mobile_code"))) throw new Refusal("验证码错误");
			c.put("checked", 1);
			return null;
		});

		on.accept("Help/List", r -> {
			List<Row> out = new ArrayList<>(st.table("help"));
			out.sort(Comparator.comparingInt(h -> h.i("sort")));
			List<Row> res = new ArrayList<>();
			for (Row h : out) res.add(h.pick("help_id", "help_title", "help_content"));
			return res;
		});

		on.accept("Feedback/AddDetails", r -> {
			Row a = r.account();
			st.insert("feedback", Row.of("feedback_id", st.newId(), "account_id", a == null ? null : a.s("account_id"),
					"feedback_content", r.need("feedback_content", "反馈内容"), "contact_name", r.s("contact_name"),
					"contact_phone", r.s("contact_phone"), "create_time", Store.now()));
			return null;
		});

		// 融云 token：每个账号一个，首次请求时生成
		on.accept("IM/GetToken", r -> {
			Row a = r.user();
			if (a.s("im_token") == null) a.put("im_token", "stub-" + a.s("account_id") + "-" + Long.toHexString(RANDOM.nextLong()));
			return Row.of("token", a.s("im_token"), "account_id", a.s("account_id"));
		});
	}

	/** Released versions of the Android app, newest first. */
	private static List<Row> versions(Store st) {
		List<Row> v = st.where("app_version", "device_type", "1002");
		v.sort(Comparator.comparingInt((Row x) -> x.i("version_number")).reversed());
		return v;
	}

	private static Row latest(Store st) {
		List<Row> v = versions(st);
		return v.isEmpty() ? null : v.get(0);
	}
}
