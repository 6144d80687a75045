// Stand-in for the app's backend: Account/*, AccountAddress/*, AccountCar/* (login, profile, addresses, cars,
// members, earnings, points records).
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

public class AccountApi {
	static final String[] SEX = { "1001", "男", "1002", "女", "1003", "保密" };

	public static void register(StubServer s) {
		Store st = s.store();
		BiConsumer<String, Handler> on = (address, h) -> s.on(address, r -> Row.blanks(h.handle(r), "longitude", "latitude", "share_details"));

		// 登录：login_name 为手机号，login_password 为小写密码的 MD5
		on.accept("Account/Login", r -> {
			String name = r.need("login_name", "手机号");
			Row a = st.find("account", "mobile_telephone", name);
			if (a == null || !a.s("login_password").equalsIgnoreCase(r.s("login_password", ""))) throw new Refusal("手机号或密码错误");
			st.login(r.s("device_id"), a.s("account_id"));
			a.put("last_login_time", Store.now());
			return baseInfo(st, a);
		});

		on.accept("Account/Logout", r -> {
			st.logout(r.s("device_id"));
			return null;
		});

		// 注册：手机号须先通过 1001 验证码校验
		on.accept("Account/Register", r -> {
			String mobile = r.need("mobile_number", "手机号");
			if (st.find("account", "mobile_telephone", mobile) != null) throw new Refusal("该手机号已注册");
			Row code = st.find("sms_code", "mobile_number", mobile, "operation_type", "1001", "checked", 1);
			if (code == null) throw new Refusal("请先验证手机号");
			st.remove("sms_code", code);
			String id = st.newId();
			Row a = st.insert("account", Row.of("account_id", id, "mobile_telephone", mobile,
					"login_password", r.need("login_password", "密码"), "mini_name", r.s("mini_name", mobile.substring(7)),
					"head_image", null, "sex", "1003", "integral_value", 0, "growth_value", 0, "last_money", 0,
					"message_background_image", null, "parent_account_id", null, "register_time", Store.now()));
			return Row.of("account_id", a.s("account_id"));
		});

		// 重置密码：手机号须先通过 1002 验证码校验
		on.accept("Account/SaveLoginPassword", r -> {
			String mobile = r.need("login_name", "手机号");
			Row a = st.find("account", "mobile_telephone", mobile);
			if (a == null) throw new Refusal("该手机号尚未注册");
			Row code = st.find("sms_code", "mobile_number", mobile, "operation_type", "1002", "checked", 1);
			if (code == null) throw new Refusal("请先验证手机号");
			st.remove("sms_code", code);
			a.put("login_password", r.need("login_password", "密码"));
			return null;
		});

		on.accept("Account/BaseInfo", r -> baseInfo(st, r.user()));

		on.accept("Account/SaveHeadImage", r -> {
			Row a = r.user();
			String url = r.fileUrl("file");
			if (url == null) throw new Refusal("请选择头像图片");
			a.put("head_image", url);
			return Row.of("head_image", url);
		});

		on.accept("Account/SaveBackgroundImage", r -> {
			Row a = r.user();
			String url = r.fileUrl("file");
			if (url == null) throw new Refusal("请选择背景图片");
			a.put("message_background_image", url);
			return Row.of("message_background_image", url);
		});

		on.accept("Account/SaveMiniName", r -> {
			Row a = r.user();
			String name = r.need("mini_name", "昵称").trim();
			if (name.length() > 16) throw new Refusal("昵称不能超过16个字");
			a.put("mini_name", name);
			return null;
		});

		on.accept("Account/SaveSex", r -> {
			Row a = r.user();
			String sex = r.need("sex", "性别");
			if (sexName(sex) == null) throw new Refusal("性别不正确");
			a.put("sex", sex);
			return null;
		});

		// 我邀请的会员
		on.accept("Account/MemberList", r -> {
			Row a = r.user();
			List<Row> members = st.where("account", "parent_account_id", a.s("account_id"));
			members.sort(Comparator.comparing((Row m) -> m.s("register_time")).reversed());
			List<Row> list = new ArrayList<>();
			for (Row m : Store.page(members, r.page(), 10)) {
				double money = 0;
				for (Row c : st.where("collect", "account_id", a.s("account_id"), "from_account_id", m.s("account_id"))) money += c.d("collect_money");
				list.add(Row.of("account_id", m.s("account_id"), "mini_name", m.s("mini_name"), "head_image", m.s("head_image"),
						"mobile_telephone", m.s("mobile_telephone"),
						"contacts_count", String.valueOf(st.count("account", "parent_account_id", m.s("account_id"))),
						"collect_money", Store.money(money)));
			}
			return Row.of("member_count", String.valueOf(members.size()), "contacts_list", list);
		});

		// 收益明细；my_collect 为可提现收益（收益合计减去提现）
		on.accept("Account/CollectList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("collect", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row c) -> c.s("collect_time")).reversed());
			List<Row> list = new ArrayList<>();
			for (Row c : Store.page(rows, r.page(), 10)) {
				Row from = c.s("from_account_id") == null ? null : st.find("account", "account_id", c.s("from_account_id"));
				list.add(Row.of("head_image", from == null ? a.s("head_image") : from.s("head_image"),
						"mini_name", from == null ? a.s("mini_name") : from.s("mini_name"), "collect_type", c.s("collect_type"),
						"collect_type_name", c.s("collect_type_name"), "collect_time", c.s("collect_time"), "collect_money", c.d("collect_money")));
			}
			return Row.of("my_collect", WalletApi.earnings(st, a.s("account_id")), "collect_list", list);
		});

		// 车险返利转入收益的明细（collect_type 1003）
		on.accept("Account/RebateRollInList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("collect", "account_id", a.s("account_id"), "collect_type", "1003");
			rows.sort(Comparator.comparing((Row c) -> c.s("collect_time")).reversed());
			double total = 0;
			for (Row c : rows) total += c.d("collect_money");
			List<Row> list = new ArrayList<>();
			for (Row c : Store.page(rows, r.page(), 10)) {
				list.add(Row.of("rebate_name", c.s("collect_type_name"), "rebate_desc", c.s("collect_desc"),
						"rebate_time", c.s("collect_time"), "rebate_money", c.d("collect_money")));
			}
			return Row.of("my_collect", Store.money(total), "rebate_list", list);
		});

		// 积分收支明细
		on.accept("Account/IntegralList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("integral_record", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row c) -> c.s("operation_date")).reversed());
			List<Row> list = new ArrayList<>();
			for (Row c : Store.page(rows, r.page(), 10)) {
				list.add(c.pick("record_id", "action_id", "action_name", "action_value", "operation_date", "reference_id",
						"reference_type", "reference_type_name"));
			}
			return list;
		});

		// ---- 收货地址

		on.accept("AccountAddress/List", r -> {
			Row a = r.user();
			List<Row> list = new ArrayList<>();
			List<Row> rows = st.where("account_address", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparingInt((Row x) -> -x.i("is_default")));
			for (Row x : rows) list.add(address(st, x));
			return list;
		});

		on.accept("AccountAddress/Save", r -> {
			Row a = r.user();
			String id = r.s("address_id");
			Row x;
			if (id == null) {
				x = Row.of("address_id", st.newId(), "account_id", a.s("account_id"));
			} else {
				x = st.find("account_address", "address_id", id, "account_id", a.s("account_id"));
				if (x == null) throw new Refusal("收货地址不存在");
			}
			String contact = r.s("contact_name", x.s("contact_name"));
			String phone = r.s("contact_phone", x.s("contact_phone"));
			String desc = r.s("address_desc", x.s("address_desc"));
			if (contact == null) throw new Refusal("请填写联系人");
			if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			if (desc == null) throw new Refusal("请填写详细地址");
			String city = r.s("city_id", x.s("city_id"));
			if (city == null || st.find("city", "city_id", city) == null) throw new Refusal("请选择所在城市");
			x.with("contact_name", contact).with("contact_phone", phone).with("address_desc", desc).with("city_id", city)
					.with("province_id", r.s("province_id", x.s("province_id"))).with("area_id", r.s("area_id", x.s("area_id")));
			boolean first = st.count("account_address", "account_id", a.s("account_id")) == (id == null ? 0 : 1);
			int def = first ? 1 : r.i("is_default", x.i("is_default"));
			if (def == 1) for (Row o : st.where("account_address", "account_id", a.s("account_id"))) o.put("is_default", 0);
			x.put("is_default", def);
			if (id == null) st.insert("account_address", x);
			return Row.of("address_id", x.s("address_id"));
		});

		on.accept("AccountAddress/Delete", r -> {
			Row a = r.user();
			Row x = st.find("account_address", "address_id", r.need("address_id", "地址"), "account_id", a.s("account_id"));
			if (x == null) throw new Refusal("收货地址不存在");
			st.remove("account_address", x);
			if (x.i("is_default") == 1) {
				List<Row> rest = st.where("account_address", "account_id", a.s("account_id"));
				if (!rest.isEmpty()) rest.get(0).put("is_default", 1);
			}
			return null;
		});

		// ---- 我的爱车

		on.accept("AccountCar/List", r -> {
			Row a = r.user();
			List<Row> list = new ArrayList<>();
			List<Row> cars = st.where("account_car", "account_id", a.s("account_id"));
			cars.sort(Comparator.comparingInt((Row x) -> -x.i("is_default")));
			for (Row c : cars) {
				list.add(car(st, c).pick("car_id", "brand_id", "brand_image", "brand_name", "model_name", "type_name", "owner_name",
						"car_area", "car_number", "registered_time", "card_id", "engine_number", "frame_number", "is_default",
						"car_mileage", "authenticate_status", "authenticate_status_name", "is_free_wash", "last_free_count",
						"is_set_free_wash"));
			}
			return list;
		});

		on.accept("AccountCar/Details", r -> {
			Row c = ownCar(st, r);
			return car(st, c).pick("car_id", "brand_id", "brand_name", "brand_image", "model_id", "model_name", "type_id", "type_name",
					"province_id", "province_name", "city_id", "city_name", "owner_name", "car_area", "car_number", "frame_number",
					"engine_number", "registered_time", "is_default", "card_id", "car_mileage", "car_registration_direct",
					"car_registration_reverse", "authenticate_status", "authenticate_status_name", "is_free_wash", "last_free_count");
		});

		// 新增或修改车辆；type_id 传来的是车款名称。认证状态：缺证件照 1001 待提交，证件齐全 1003 已认证（无人工审核）
		on.accept("AccountCar/SaveDetails", r -> {
			Row a = r.user();
			String id = r.s("car_id");
			Row c;
			if (id == null) {
				c = Row.of("car_id", st.newId(), "account_id", a.s("account_id"), "is_free_wash", 0, "last_free_count", 0,
						"is_set_free_wash", 0, "create_time", Store.now());
			} else {
				c = ownCar(st, r);
			}
			boolean locked = "1003".equals(c.s("authenticate_status"));
			String brand = r.s("brand_id", c.s("brand_id"));
			if (brand == null || st.find("brand", "brand_id", brand) == null) throw new Refusal("请选择品牌");
			String area = r.s("car_area", c.s("car_area"));
			String number = r.s("car_number", c.s("car_number"));
			if (area == null || number == null || !number.matches("[A-Za-z][A-Za-z0-9]{5}")) throw new Refusal("请填写正确的车牌号");
			number = number.toUpperCase();
			for (Row o : st.where("account_car", "car_area", area, "car_number", number)) {
				if (!o.is("car_id", c.s("car_id"))) throw new Refusal("该车牌号已被绑定");
			}
			if (locked && (!c.is("brand_id", brand) || !c.is("car_number", number) || !c.is("car_area", area))) {
				throw new Refusal("已认证车辆不能修改品牌和车牌");
			}
			String typeText = r.s("type_id");
			String model = r.s("model_id", c.s("model_id"));
			Row type = typeText == null ? null : st.find("car_type", "model_id", model, "type_name", typeText);
			if (type == null && typeText != null) type = st.find("car_type", "type_id", typeText);
			c.with("brand_id", brand).with("model_id", model)
					.with("type_id", type == null ? null : type.s("type_id"))
					.with("type_name", type == null ? typeText : type.s("type_name"))
					.with("province_id", r.s("province_id", c.s("province_id"))).with("city_id", r.s("city_id", c.s("city_id")))
					.with("owner_name", r.s("owner_name", c.s("owner_name"))).with("car_area", area).with("car_number", number)
					.with("frame_number", r.s("frame_number", c.s("frame_number")))
					.with("engine_number", r.s("engine_number", c.s("engine_number")))
					.with("registered_time", r.s("registered_time", c.s("registered_time")))
					.with("card_id", r.s("card_id", c.s("card_id"))).with("car_mileage", r.d("car_mileage", c.d("car_mileage")));
			if (!locked) {
				if (r.fileUrl("1.jpg") != null) c.put("car_registration_direct", r.fileUrl("1.jpg"));
				if (r.fileUrl("2.jpg") != null) c.put("car_registration_reverse", r.fileUrl("2.jpg"));
				c.put("authenticate_status", c.s("car_registration_direct") != null && c.s("car_registration_reverse") != null ? "1003" : "1001");
			}
			List<Row> mine = st.where("account_car", "account_id", a.s("account_id"));
			boolean def = r.i("is_default", c.i("is_default")) == 1 || mine.isEmpty() || (mine.size() == 1 && id != null);
			if (def) for (Row o : mine) o.put("is_default", 0);
			c.put("is_default", def ? 1 : 0);
			if (id == null) st.insert("account_car", c);
			return Row.of("car_id", c.s("car_id"));
		});

		on.accept("AccountCar/UpdateIsDefault", r -> {
			Row a = r.user();
			Row c = ownCar(st, r);
			int def = r.i("is_default", 1);
			if (def == 1) for (Row o : st.where("account_car", "account_id", a.s("account_id"))) o.put("is_default", 0);
			c.put("is_default", def == 1 ? 1 : 0);
			return null;
		});

		on.accept("AccountCar/DeleteDetails", r -> {
			Row a = r.user();
			Row c = ownCar(st, r);
			if (c.i("is_free_wash") == 1) throw new Refusal("免费洗车车辆不能删除");
			st.remove("account_car", c);
			if (c.i("is_default") == 1) {
				List<Row> rest = st.where("account_car", "account_id", a.s("account_id"));
				if (!rest.isEmpty()) rest.get(0).put("is_default", 1);
			}
			return null;
		});
	}

	/** The Account bean's fields, computed from the account's rows. */
	static Row baseInfo(Store st, Row a) {
		String id = a.s("account_id");
		Row level = null;
		for (Row l : st.table("account_level")) {
			if (l.d("min_growth") <= a.d("growth_value") && (level == null || l.d("min_growth") > level.d("min_growth"))) level = l;
		}
		Row car = st.find("account_car", "account_id", id, "is_default", 1);
		Row carInfo = car == null ? null : car(st, car);
		int coupons = 0;
		for (Row c : st.where("account_coupon", "account_id", id)) if ("1001".equals(WalletApi.couponStatus(st, c))) coupons++;
		return Row.of("account_id", id, "level_id", level == null ? null : level.s("level_id"),
				"level_name", level == null ? null : level.s("level_name"), "mini_name", a.s("mini_name"),
				"head_image", a.s("head_image"), "mobile_telephone", a.s("mobile_telephone"),
				"integral_value", a.i("integral_value"), "growth_value", a.i("growth_value"),
				"sex", a.s("sex"), "sex_name", sexName(a.s("sex")),
				"brand_id", car == null ? null : car.s("brand_id"),
				"default_vehicle_logo", carInfo == null ? null : carInfo.s("brand_image"),
				"default_vehicle_model", carInfo == null ? null : carInfo.s("brand_name") + " " + carInfo.s("model_name"),
				"child_account_count", st.count("account", "parent_account_id", id),
				"coupon_count", coupons,
				"friend_request_count", st.count("friend_request", "friend_account_id", id, "request_status", "1001"),
				"friend_account_count", st.count("friend", "account_id", id),
				"message_background_image", a.s("message_background_image"),
				"last_money", a.i("last_money"),
				"is_vip", st.count("recharge_order", "account_id", id, "pay_status", "1002") > 0 ? 1 : 0,
				"account_insurance_rebate", WalletApi.points(st, id, null).d("last_point"),
				"account_earning", WalletApi.earnings(st, id));
	}

	static String sexName(String sex) {
		for (int k = 0; k < SEX.length; k += 2) if (SEX[k].equals(sex)) return SEX[k + 1];
		return null;
	}

	/** An address row with its place names. */
	static Row address(Store st, Row x) {
		Row out = x.pick("address_id", "contact_name", "contact_phone", "province_id", "city_id", "area_id", "address_desc", "is_default");
		Row p = st.find("province", "province_id", x.s("province_id"));
		Row c = st.find("city", "city_id", x.s("city_id"));
		Row ar = st.find("area", "area_id", x.s("area_id"));
		return out.with("province_name", p == null ? null : p.s("province_name")).with("city_name", c == null ? null : c.s("city_name"))
				.with("area_name", ar == null ? "" : ar.s("area_name"));
	}

	/** A car row with brand, model, place and status names. */
	static Row car(Store st, Row c) {
		Row out = new Row();
		out.putAll(c);
		Row b = st.find("brand", "brand_id", c.s("brand_id"));
		Row m = st.find("car_model", "model_id", c.s("model_id"));
		Row p = st.find("province", "province_id", c.s("province_id"));
		Row ci = st.find("city", "city_id", c.s("city_id"));
		String status = c.s("authenticate_status");
		return out.with("brand_name", b == null ? null : b.s("brand_name")).with("brand_image", b == null ? null : b.s("brand_image"))
				.with("model_name", m == null ? null : m.s("model_name"))
				.with("province_name", p == null ? null : p.s("province_name")).with("city_name", ci == null ? null : ci.s("city_name"))
				.with("authenticate_status_name", "1001".equals(status) ? "待提交" : "1002".equals(status) ? "待认证"
						: "1003".equals(status) ? "已认证" : "1004".equals(status) ? "认证失败" : null);
	}

	private static Row ownCar(Store st, Req r) {
		Row a = r.user();
		Row c = st.find("account_car", "car_id", r.need("car_id", "车辆"), "account_id", a.s("account_id"));
		if (c == null) throw new Refusal("车辆不存在");
		return c;
	}
}
