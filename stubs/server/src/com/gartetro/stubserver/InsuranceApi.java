// Stand-in for the app's backend: Insurance/*, InsuranceCompny/*, InsurancePackage/*, InsuranceOrder/* and Rebate/*
// except Rebate/OrderBaseInfo (insurers, car and owner details, certificate upload, packages and quotes, insurance
// orders, monthly rebates, scratch cards, moving rebate points to earnings). Insurance orders are order_type 1003.
package com.gartetro.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class InsuranceApi {
	static final String[] ORDER_STATUS = { "1001", "待支付", "1002", "进行中", "1003", "已完成", "1004", "已取消", "1005", "投保失败",
			"1006", "待审核", "1007", "审核通过", "1008", "审核未通过" };
	static final String[] CREDENTIALS_STATUS = { "1001", "信息审核中", "1002", "审核通过", "1003", "审核未通过" };
	static final String[] IMPORT_FLAG = { "A", "进口", "B", "国产", "C", "合资" };
	/** 按月返利的返利类型（客户端写死的 id） */
	static final String MONTHLY = "778080A9-8AF2-470A-BE4C-A611012F21AC";
	/** 每条未消除的违章扣减当月返利的比例 */
	static final double VIOLATION_CUT = 0.2;
	private static final Random RANDOM = new Random();

	public static void register(StubServer s) {
		Store st = s.store();

		// ---- 保险公司、套餐、返利类型

		s.on("Insurance/AdvertList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row a : st.table("insurance_advert")) out.add(a.pick("advert_id", "advert_image", "advert_url", "advert_type", "advert_title"));
			return out;
		});

		s.on("Insurance/CompnyList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.table("insurance_company")) if (st.find("insurance_company_rate", "company_id", c.s("company_id")) != null) out.add(company(c));
			return out;
		});

		s.on("InsuranceCompny/DiscountList", r -> {
			Row c = company(st, r.s("company_id"));
			List<Row> out = new ArrayList<>();
			for (Object d : c.list("discounts")) out.add(((Row) d).pick("discount_desc", "discount_number"));
			return out;
		});

		// 最新报价滚动：各账户最近的订单
		s.on("Insurance/NewOrderList", r -> latest(st, false));
		s.on("InsuranceOrder/NewList", r -> latest(st, true));

		s.on("Insurance/PackageList", r -> {
			company(st, r.s("company_id"));
			List<Row> out = new ArrayList<>();
			for (Row p : st.table("insurance_package")) out.add(p.pick("package_id", "package_name"));
			return out;
		});

		// 套餐的险种及默认选项；自由险中商业险可自选（option_class 1001），交强险和车船税为固定项
		s.on("Insurance/PackageOptionList", r -> {
			Row c = company(st, r.s("company_id"));
			Row p = pkg(st, r.s("package_id"));
			// 商业险可奖励的比例（按月返利方式），界面显示为“可奖励x%”
			double reward = st.find("insurance_rebate_type", "rebate_type_id", MONTHLY).d("rebate_ratio");
			List<Row> out = new ArrayList<>();
			for (Row o : st.table("insurance_option")) {
				Row def = packageValue(p, o);
				if (def == null && !isFree(p) && !o.is("option_type", "1002")) continue;
				List<Row> values = new ArrayList<>();
				for (Object x : o.list("values")) {
					Row v = (Row) x;
					values.add(Row.of("is_default", def != null && def.is("option_value_id", v.s("option_value_id")) ? 1 : 0,
							"option_value_id", v.s("option_value_id"), "option_value_company_code", c.s("company_code") + "-" + v.s("option_value_code"),
							"option_value_code", v.s("option_value_code"), "option_value_name", v.s("option_value_name")));
				}
				out.add(optionRow(o, c).with("option_class", o.is("option_type", "1002") ? "1002" : "1001")
						.with("option_discount", reward).with("option_value_list", values));
			}
			return Row.of("syx_discount", reward, "is_appoint_brand", 0, "option_list", out);
		});

		s.on("InsurancePackage/OptionList", r -> {
			Row c = company(st, r.s("company_id"));
			Row p = pkg(st, r.s("package_id"));
			List<Row> out = new ArrayList<>();
			for (Row o : st.table("insurance_option")) {
				Row def = packageValue(p, o);
				if (def == null && !isFree(p) && !o.is("option_type", "1002")) continue;
				List<Row> values = new ArrayList<>();
				for (Object x : o.list("values")) {
					Row v = (Row) x;
					values.add(Row.of("option_value_id", v.s("option_value_id"), "option_value_company_code", c.s("company_code") + "-" + v.s("option_value_code"),
							"option_value_code", v.s("option_value_code"), "option_value_name", v.s("option_value_name"),
							"is_default", def != null && def.is("option_value_id", v.s("option_value_id")) ? "1" : "0"));
				}
				out.add(optionRow(o, c).with("option_class", o.is("option_type", "1002") ? "1002" : "1001").with("option_value_list", values));
			}
			return out;
		});

		s.on("Insurance/RebateTypeInfo", r -> {
			company(st, r.s("company_id"));
			List<Row> out = new ArrayList<>();
			for (Row t : st.table("insurance_rebate_type")) out.add(rebateType(t));
			return out;
		});

		// ---- 车辆与车主信息

		// 信息完善情况：取最近更新的自主填写（account_info）或懒人上传（证件）
		s.on("Insurance/Preview", r -> {
			Row a = r.user();
			Row info = latestInfo(st, a);
			Row cred = st.find("owner_credentials", "account_id", a.s("account_id"));
			if (info == null && cred == null) return noRecord("尚未完善车辆信息");
			if (info != null && (cred == null || info.s("update_time").compareTo(cred.s("update_time")) >= 0)) {
				boolean done = info.s("vehicle_model_dto") != null;
				return Row.of("improve_mode", "1001", "improve_mode_desc", plate(info), "improve_status", done ? "1002" : "1001",
						"improve_status_name", done ? "已完善" : "待完善", "update_time", info.s("update_time"));
			}
			return Row.of("improve_mode", "1002", "improve_mode_desc", "懒人上传", "improve_status", cred.s("credentials_status"),
					"improve_status_name", ShopApi.name(CREDENTIALS_STATUS, cred.s("credentials_status")), "update_time", cred.s("update_time"));
		});

		s.on("Insurance/CredentialsList", r -> {
			Row a = r.user();
			Row c = st.find("owner_credentials", "account_id", a.s("account_id"));
			if (c == null) return noRecord("尚未上传证件");
			return c.pick("owner_credentials_id", "identity_card_direct", "identity_card_reverse", "car_registration_direct",
					"car_registration_reverse", "driving_license", "credentials_status", "credentials_desc")
					.with("credentials_status_name", ShopApi.name(CREDENTIALS_STATUS, c.s("credentials_status")));
		});

		// 懒人上传：身份证正反面、行驶证正副本、驾驶证；提交后等待人工审核录入
		s.on("Insurance/SaveCredentials", r -> {
			Row a = r.user();
			Row c = st.find("owner_credentials", "account_id", a.s("account_id"));
			if (c != null && c.is("credentials_status", "1001")) throw new Refusal("证件审核中，请耐心等待");
			String[] fields = { "identity_card_direct", "identity_card_reverse", "car_registration_direct", "car_registration_reverse", "driving_license" };
			if (c == null) c = Row.of("owner_credentials_id", st.newId(), "account_id", a.s("account_id"));
			for (int k = 0; k < fields.length; k++) {
				String url = r.fileUrl((k + 1) + ".jpg");
				if (url != null) c.put(fields[k], url);
				if (c.s(fields[k]) == null) throw new Refusal("请上传全部5张证件照片");
			}
			c.with("credentials_status", "1001").with("credentials_desc", "").with("update_time", Store.now());
			if (st.find("owner_credentials", "account_id", a.s("account_id")) == null) st.insert("owner_credentials", c);
			return Row.of("owner_credentials_id", c.s("owner_credentials_id"));
		});

		s.on("Insurance/OwnerDefaultDetails", r -> {
			Row a = r.user();
			Row info = latestInfo(st, a);
			Row car = LifeApi.verifiedCar(st, a);
			if (info == null && car == null) throw new Refusal("没有车主信息");
			Row src = info != null ? info : carInfo(st, a, car);
			Row out = src.pick("owner_name", "owner_mobile", "owner_card_id", "owner_sex", "car_area", "car_number", "identity_card_direct",
					"identity_card_reverse", "car_registration_direct", "car_registration_reverse")
					.with("owner_sex_name", AccountApi.sexName(src.s("owner_sex"))).with("car_mileage", src.s("car_mileage"));
			for (String k : out.keySet()) if (out.get(k) == null) out.put(k, "");
			return out;
		});

		// 按车牌查车辆信息：已填过的保险车辆，否则“我的爱车”；可同时上传行驶证（3.jpg、4.jpg）
		s.on("Insurance/CarDefaultDetails", r -> {
			Row a = r.user();
			String area = r.need("car_area", "车牌省份"), number = r.need("car_number", "车牌号").toUpperCase();
			Row info = st.find("account_info", "account_id", a.s("account_id"), "car_area", area, "car_number", number);
			if (info == null) {
				Row car = st.find("account_car", "account_id", a.s("account_id"), "car_area", area, "car_number", number);
				if (car == null) throw new Refusal("未找到该车辆信息，请手动填写");
				info = st.insert("account_info", carInfo(st, a, car).with("account_info_id", st.newId()).with("company_id", r.s("company_id")));
			}
			if (r.fileUrl("3.jpg") != null) info.put("car_registration_direct", r.fileUrl("3.jpg"));
			if (r.fileUrl("4.jpg") != null) info.put("car_registration_reverse", r.fileUrl("4.jpg"));
			return carInformation(st, info);
		});

		// 保存车主和车辆信息（自主填写）
		s.on("Insurance/SaveCarDetails", r -> {
			Row a = r.user();
			String area = r.need("car_area", "车牌省份"), number = r.need("car_number", "车牌号").toUpperCase();
			if (!number.matches("[A-Z][A-Z_0-9]{5}")) throw new Refusal("请填写正确的车牌号");
			Row info = r.s("account_info_id") == null ? null : st.find("account_info", "account_info_id", r.s("account_info_id"), "account_id", a.s("account_id"));
			if (info == null) info = st.find("account_info", "account_id", a.s("account_id"), "car_area", area, "car_number", number);
			boolean isNew = info == null;
			if (isNew) info = Row.of("account_info_id", st.newId(), "account_id", a.s("account_id"));
			String owner = r.need("owner_name", "车主姓名");
			// 客户端带的是登录时缓存的手机号，可能为空：取账户的手机号
			String mobile = r.s("owner_mobile", a.s("mobile_telephone"));
			if (!mobile.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
			Row brand = st.find("brand", "brand_id", r.need("brand_id", "品牌"));
			if (brand == null) throw new Refusal("请选择品牌");
			String effective = r.need("effective_time", "起保日期");
			if (effective.compareTo(Store.today()) < 0) throw new Refusal("起保日期不能早于今天");
			String flag = r.s("import_flag", "B");
			boolean changedCar = !brand.is("brand_id", info.s("brand_id")) || !number.equals(info.s("car_number"));
			info.with("owner_name", owner).with("owner_mobile", mobile).with("owner_card_id", r.need("owner_card_id", "身份证号"))
					.with("owner_sex", r.s("owner_sex", "1003")).with("car_area", area).with("car_number", number)
					.with("car_mileage", r.s("car_mileage", "0")).with("company_id", r.s("company_id"))
					.with("car_province_id", r.s("car_province_id")).with("car_city_id", r.s("car_city_id"))
					.with("brand_id", brand.s("brand_id")).with("brand_name", brand.s("brand_name"))
					.with("type_id", r.s("type_id", "")).with("frame_number", r.need("frame_number", "车架号").toUpperCase())
					.with("engine_number", r.need("engine_number", "发动机号").toUpperCase())
					.with("registered_time", r.need("registered_time", "注册日期")).with("effective_time", effective)
					.with("import_flag", flag).with("import_flag_name", ShopApi.name(IMPORT_FLAG, flag)).with("update_time", Store.now());
			if (changedCar) info.with("vehicle_model_dto", null).with("tmb_vehicle_info", null).with("model_name", "");
			String[] photos = { "identity_card_direct", "identity_card_reverse", "car_registration_direct", "car_registration_reverse" };
			for (int k = 0; k < photos.length; k++) if (r.fileUrl((k + 1) + ".jpg") != null) info.put(photos[k], r.fileUrl((k + 1) + ".jpg"));
			for (String f : photos) if (info.s(f) == null || info.s(f).isEmpty()) throw new Refusal("请上传身份证和行驶证照片");
			if (isNew) st.insert("account_info", info);
			return Row.of("account_info_id", info.s("account_info_id"));
		});

		// 可否投保：同一车牌的保单在到期前三个月内才能续保
		s.on("Insurance/IsBuy", r -> {
			Row a = r.user();
			Row active = activeOrder(st, r.need("car_area", "车牌省份"), r.need("car_number", "车牌号").toUpperCase(), null);
			boolean buy = active == null || !LocalDate.parse(active.s("policy_end_date")).isAfter(LocalDate.now().plusMonths(3));
			Row out = Row.of("is_buy", buy ? 1 : 0);
			if (active != null && active.is("account_id", a.s("account_id"))) out.put("order_details", orderInfo(st, active));
			return out;
		});

		s.on("Insurance/CarModelQuoteList", r -> {
			Row info = info(st, r);
			List<Row> out = new ArrayList<>();
			for (Row m : st.where("insurance_car_model", "brand_id", info.s("brand_id"))) out.add(carModel(m, info));
			if (out.isEmpty()) throw new Refusal("该品牌暂无可投保车型");
			return out;
		});

		s.on("Insurance/SaveTiananDetails", r -> {
			Row info = info(st, r);
			Row m = st.find("insurance_car_model", "vehicle_model_dto", r.need("vehicle_model_dto", "车型"), "brand_id", info.s("brand_id"));
			if (m == null) throw new Refusal("车型不存在");
			info.with("vehicle_model_dto", m.s("vehicle_model_dto")).with("tmb_vehicle_info", r.s("tmb_vehicle_info", m.s("tmb_vehicle_info")))
					.with("model_name", m.s("model_name")).with("car_name", m.s("car_name")).with("purchase_price", m.d("purchase_price"))
					.with("update_time", Store.now());
			return null;
		});

		s.on("InsuranceOrder/CarDefaultDetails", r -> {
			Row a = r.user();
			Row info = latestInfo(st, a);
			if (info == null) throw new Refusal("没有车辆信息");
			Row car = carInformation(st, info);
			return Row.of("effective_time", info.s("effective_time"),
					"car_info", car.pick("car_province_id", "car_province_name", "car_city_id", "car_city_name", "brand_id", "brand_name", "model_id",
							"model_name", "type_id", "frame_number", "engine_number", "registered_time").with("type_name", or(info.s("car_name"), or(info.s("type_id"), "")))
							.with("car_area", info.s("car_area")).with("car_number", info.s("car_number")),
					"owner_info", Row.of("owner_name", info.s("owner_name"), "owner_mobile", info.s("owner_mobile"), "id_number_type", "1001",
							"id_number_type_name", "身份证", "id_number_value", info.s("owner_card_id")));
		});

		s.on("InsuranceOrder/ContactDefaultDetails", r -> {
			Row a = r.user();
			Row addr = ShopApi.defaultAddress(st, a);
			if (addr == null) throw new Refusal("没有收货地址");
			Row x = AccountApi.address(st, addr);
			return Row.of("contact_name", x.s("contact_name"), "contact_phone", x.s("contact_phone"), "contact_province_id", x.s("province_id"),
					"contact_province_name", x.s("province_name"), "contact_city_id", x.s("city_id"), "contact_city_name", x.s("city_name"),
					"contact_area_id", x.s("area_id"), "contact_area_name", x.s("area_name"), "contact_address_desc", x.s("address_desc"));
		});

		// ---- 报价与下单

		s.on("Insurance/PreviewQuote", r -> {
			Row info = info(st, r);
			Row c = company(st, info.s("company_id") == null ? "1" : info.s("company_id"));
			Row q = quote(st, info, c, r);
			Row type = st.find("insurance_rebate_type", "rebate_type_id", r.s("rebate_type_id", MONTHLY));
			double rebate = type == null ? 0 : Store.money(q.d("syx_price") * type.d("rebate_ratio"));
			List<Row> items = new ArrayList<>();
			for (Object x : q.list("options")) {
				Row o = (Row) x;
				items.add(Row.of("option_code_name", o.s("option_code_name"), "option_value_list", List.of(Row.of("option_value_id",
						o.s("option_value_id"), "option_value_name", o.s("option_value_name"), "option_price", o.d("option_price")))));
			}
			return Row.of("syx_discount", type == null ? 0.0 : type.d("rebate_ratio"), "jqx_cjs_price", Store.money(q.d("jqx_price") + q.d("cjs_price")),
					"syx_price", q.d("syx_price"), "total", q.d("total"), "rebate_price", rebate, "option_list", items);
		});

		s.on("Insurance/GenerateOrder", r -> {
			Row a = r.user();
			Row info = info(st, r);
			Row c = company(st, info.s("company_id") == null ? "1" : info.s("company_id"));
			Row q = quote(st, info, c, r);
			Row coupon = ShopApi.usableCoupon(st, a.s("account_id"), "1003", q.d("total"), null, null);
			double minus = coupon == null ? 0 : coupon.d("coupon_value");
			Row addr = ShopApi.defaultAddress(st, a);
			String begin = beginDate(st, info).toString();
			return Row.of("company_id", c.s("company_id"), "company_name", c.s("company_name"), "company_icon", c.s("company_icon"),
					"order_code", "", "order_syx_begin_date", begin, "order_jqx_begin_date", begin,
					"order_syx_price", money(q.d("syx_price")), "order_jqx_price", money(q.d("jqx_price")), "order_cjs_price", money(q.d("cjs_price")),
					"order_company_price", q.d("company_price"), "order_youxin_price", q.d("total"), "order_pay_price", Store.money(q.d("total") - minus),
					"coupon_details", Row.of("is_use_coupon", coupon == null ? 0 : 1, "coupon_id", coupon == null ? "" : coupon.s("coupon_id"),
							"coupon_name", coupon == null ? "" : coupon.s("coupon_name"), "coupon_desc", coupon == null ? "" : coupon.s("coupon_desc"),
							"coupon_value", minus),
					"address_details", addr != null ? ShopApi.addressDetails(st, addr) : Row.of("address_id", "", "contact_name", "",
							"contact_phone", "", "province_id", "", "province_name", "", "city_id", "", "city_name", "", "area_id", "",
							"area_name", "", "address_desc", "", "is_default_address", 0),
					"owner_info", ownerInfo(info), "car_info", carInfoOfOrder(st, info));
		});

		// 提交订单：按所选险种重新报价，扣优惠券；进口车需人工核保
		s.on("Insurance/SaveOrder", r -> {
			Row a = r.user();
			Row info = info(st, r);
			Row c = company(st, info.s("company_id") == null ? "1" : info.s("company_id"));
			Row p = pkg(st, r.s("package_id"));
			Row type = st.find("insurance_rebate_type", "rebate_type_id", r.need("rebate_type_id", "返利方式"));
			if (type == null) throw new Refusal("请选择返利方式");
			Row addr = st.find("account_address", "address_id", r.need("address_id", "保单配送地址"), "account_id", a.s("account_id"));
			if (addr == null) throw new Refusal("请选择保单配送地址");
			Row q = quote(st, info, c, r);
			Row coupon = null;
			if (r.i("is_use_coupon", 0) == 1 && r.s("coupon_id") != null) {
				coupon = ShopApi.usableCoupon(st, a.s("account_id"), "1003", q.d("total"), null, r.s("coupon_id"));
				if (coupon == null) throw new Refusal("优惠券不可用");
			}
			LocalDate earliest = beginDate(st, info);
			String syx = r.s("order_syx_begin_date", earliest.toString()), jqx = r.s("order_jqx_begin_date", earliest.toString());
			if (syx.compareTo(earliest.toString()) < 0 || jqx.compareTo(earliest.toString()) < 0) throw new Refusal("起保日期不能早于" + earliest);
			if (activeOrder(st, info.s("car_area"), info.s("car_number"), null) != null
					&& !LocalDate.parse(activeOrder(st, info.s("car_area"), info.s("car_number"), null).s("policy_end_date")).isBefore(LocalDate.parse(syx))) {
				throw new Refusal("该车辆保单尚未到期");
			}
			double minus = coupon == null ? 0 : coupon.d("coupon_value");
			if (coupon != null) ShopApi.useCoupon(st, coupon.row("record"));
			String id = st.newId();
			Row x = AccountApi.address(st, addr);
			Row o = st.insert("insurance_order", Row.of("order_id", id, "order_code", ShopApi.code("BX", id), "account_id", a.s("account_id"),
					"company_id", c.s("company_id"), "package_id", p.s("package_id"), "package_name", p.s("package_name"),
					"account_info_id", info.s("account_info_id"), "car_area", info.s("car_area"), "car_number", info.s("car_number"),
					"rebate_type_id", type.s("rebate_type_id"), "options", q.list("options"),
					"order_syx_price", q.d("syx_price"), "order_jqx_price", q.d("jqx_price"), "order_cjs_price", q.d("cjs_price"),
					"order_company_price", q.d("company_price"), "order_youxin_price", q.d("total"), "is_use_coupon", coupon == null ? 0 : 1,
					"coupon_price", minus, "coupon_record_id", coupon == null ? null : coupon.row("record").s("record_id"),
					"order_pay_price", Store.money(q.d("total") - minus), "order_status", info.is("import_flag", "A") ? "1006" : "1001",
					"order_time", Store.now(), "order_syx_begin_date", syx, "order_jqx_begin_date", jqx,
					"policy_end_date", LocalDate.parse(syx).plusYears(1).minusDays(1).toString(),
					"contact_name", x.s("contact_name"), "contact_phone", x.s("contact_phone"), "contact_province_name", x.s("province_name"),
					"contact_city_name", x.s("city_name"), "contact_area_name", x.s("area_name"), "contact_address_desc", x.s("address_desc"),
					"deduction_count", 0, "used_deduction_count", 0, "violation_count", 0, "used_violation_count", 0, "deleted", 0));
			return Row.of("order_id", id, "order_pay_price", o.d("order_pay_price"), "order_status", o.s("order_status"));
		});

		// 支付前检查：同一车牌已有未到期保单则不能支付
		s.on("Insurance/IsPay", r -> {
			Row o = ownOrder(st, r);
			Row active = activeOrder(st, o.s("car_area"), o.s("car_number"), o.s("order_id"));
			boolean pay = active == null || LocalDate.parse(active.s("policy_end_date")).isBefore(LocalDate.parse(o.s("order_syx_begin_date")));
			return Row.of("is_pay", pay ? 1 : 0, "is_rebate", o.is("rebate_type_id", MONTHLY) ? 1 : 0);
		});

		s.on("Insurance/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("insurance_order", "account_id", a.s("account_id"))) if (o.i("deleted") == 0) rows.add(o);
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) out.add(orderInfo(st, o));
			return out;
		});

		s.on("InsuranceOrder/List", r -> {
			Row a = r.user();
			String status = r.s("order_status", "1000");
			List<Row> out = new ArrayList<>();
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("insurance_order", "account_id", a.s("account_id"))) {
				if (o.i("deleted") == 0 && ("1000".equals(status) || ShopApi.ids(status).contains(o.s("order_status")))) rows.add(o);
			}
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			for (Row o : Store.page(rows, r.page(), 10)) out.add(newPrice(st, o, true));
			return out;
		});

		s.on("Insurance/OrderDetails", r -> {
			Row o = ownOrder(st, r);
			Row c = company(st, o.s("company_id"));
			Row info = st.find("account_info", "account_info_id", o.s("account_info_id"));
			List<Row> options = new ArrayList<>();
			for (Object x : o.list("options")) options.add(((Row) x).pick("option_value_id", "option_code_name", "option_value_name", "option_price"));
			Row type = st.find("insurance_rebate_type", "rebate_type_id", o.s("rebate_type_id"));
			return Row.of("company_id", c.s("company_id"), "company_name", c.s("company_name"), "company_icon", c.s("company_icon"),
					"order_code", o.s("order_code"), "package_name", o.s("package_name"), "company_phone", c.s("company_phone"),
					"order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status")), "order_syx_begin_date", o.s("order_syx_begin_date"),
					"order_jqx_begin_date", o.s("order_jqx_begin_date"), "order_syx_price", money(o.d("order_syx_price")),
					"order_jqx_price", money(o.d("order_jqx_price")), "order_cjs_price", money(o.d("order_cjs_price")), "order_time", o.s("order_time"),
					"order_company_price", o.d("order_company_price"), "order_pay_price", o.d("order_pay_price"),
					"order_youxin_price", o.d("order_youxin_price"), "is_use_coupon", o.i("is_use_coupon"), "coupon_price", o.d("coupon_price"),
					"option_list", options, "rebate_type_info", type == null ? null : rebateType(type),
					"contact_info", o.pick("contact_name", "contact_phone", "contact_province_name", "contact_city_name", "contact_area_name",
							"contact_address_desc"),
					"owner_info", info == null ? null : ownerInfo(info), "car_info", info == null ? null : carInfoOfOrder(st, info));
		});

		// 取消未支付的订单（退回优惠券）；已取消、失败、审核未通过的订单可删除
		s.on("Insurance/CancelOrder", r -> {
			Row o = ownOrder(st, r);
			String status = o.s("order_status");
			if ("1002".equals(status) || "1003".equals(status)) throw new Refusal("已投保的订单不能取消或删除");
			if ("1001".equals(status) || "1006".equals(status) || "1007".equals(status) || "1008".equals(status)) {
				o.put("order_status", "1004");
				Row ac = o.s("coupon_record_id") == null ? null : st.find("account_coupon", "record_id", o.s("coupon_record_id"));
				if (ac != null) ac.with("is_used", 0).with("use_time", null);
			}
			o.put("deleted", 1);
			return null;
		});

		s.payable("1003", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("insurance_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("order_status", "1001") || o.is("order_status", "1007") ? o.d("order_pay_price") : 0;
			}

			// 支付后等待保险公司出单；按月返利的订单得到一张刮刮卡，一次性返利立即发放奖励点
			public void paid(Req r, Row o, String channel) {
				o.with("order_status", "1002").with("pay_time", Store.now()).with("channel_type", channel);
				Row type = st.find("insurance_rebate_type", "rebate_type_id", o.s("rebate_type_id"));
				if (o.is("rebate_type_id", MONTHLY)) {
					o.put("deduction_count", o.i("deduction_count") + 1);
				} else if (type != null && type.d("rebate_ratio") > 0) {
					point(st, o.s("account_id"), o.s("order_id"), Store.money(o.d("order_syx_price") * type.d("rebate_ratio")),
							"车险一次性返利（" + plate(o) + "）", null);
				}
			}
		});

		// ---- 返利

		s.on("Insurance/RebateInfo", r -> {
			Row o = ownOrder(st, r);
			List<Row> list = new ArrayList<>();
			double total = 0;
			for (Row m : months(st, o)) {
				list.add(Row.of("rebate_month", m.s("rebate_month"), "rebate_money", m.d("base_money")));
				total += m.d("base_money");
			}
			return Row.of("rebate_total", Store.money(total), "rebate_list", list);
		});

		s.on("Rebate/IsBuyInsurance", r -> {
			Row a = r.user();
			settle(st, a);
			return Row.of("is_buy_insurance", rebateOrders(st, a).isEmpty() ? 0 : 1);
		});

		s.on("Insurance/CarAreaNumberList", r -> {
			Row a = r.user();
			settle(st, a);
			List<Row> out = new ArrayList<>();
			for (Row o : rebateOrders(st, a)) out.add(Row.of("order_id", o.s("order_id"), "car_area_number", plate(o)));
			return out;
		});

		s.on("Rebate/OrderList", r -> {
			Row o = ownOrder(st, r);
			List<Row> out = new ArrayList<>();
			for (Row m : months(st, o)) {
				out.add(Row.of("order_id", m.s("month_id"), "rebate_month", m.s("rebate_month"), "month_violation_count", m.s("violation_count"),
						"month_loss_occurred_count", m.s("loss_count"), "month_expect_rebate_money", monthMoney(m), "rebate_status", m.s("rebate_status"),
						"rebate_status_name", m.is("rebate_status", "1002") ? "已发放" : "进行中"));
			}
			return out;
		});

		// 某月返利详情（order_id 为返利月份的编号）
		s.on("Rebate/OrderDetails", r -> {
			Row a = r.user();
			Row m = st.find("rebate_month", "month_id", r.need("order_id", "返利月份"));
			Row o = m == null ? null : st.find("insurance_order", "order_id", m.s("order_id"), "account_id", a.s("account_id"));
			if (o == null) throw new Refusal("返利记录不存在");
			months(st, o);
			double total = 0;
			for (Row x : st.where("rebate_month", "order_id", o.s("order_id"))) total += x.d("base_money");
			double ratio = m.d("base_money") / Math.max(0.01, o.d("order_syx_price"));
			double factor = monthMoney(m) / Math.max(0.01, m.d("base_money"));
			return Row.of("order_id", m.s("month_id"), "insurance_total", o.d("order_syx_price"), "rebate_total", Store.money(total),
					"insurance_effective_time", o.s("order_syx_begin_date"), "rebate_month", m.s("rebate_month"),
					"month_violation_count", m.s("violation_count"), "month_deduction_count", m.s("deduction_count"),
					"month_loss_occurred_count", m.s("loss_count"), "month_rebate_ratio", Math.round(ratio * 10000) / 10000.0,
					"month_rebate_total_ratio", Math.round(ratio * factor * 10000) / 10000.0, "month_rebate_money", m.d("base_money"),
					"last_rebate_money", monthMoney(m), "rebate_status", m.s("rebate_status"),
					"rebate_status_name", m.is("rebate_status", "1002") ? "已发放" : "进行中", "rebate_time", or(m.s("rebate_time"), ""),
					"month_deduction_rebate_money", Store.money(m.i("deduction_count") * m.d("base_money") * VIOLATION_CUT));
		});

		// 刮刮乐：先由服务端决定本次是否中奖，刮卡时以服务端结果为准
		s.on("Rebate/Winning", r -> {
			Row a = r.user();
			int cards = 0;
			for (Row o : rebateOrders(st, a)) cards += o.i("deduction_count") - o.i("used_deduction_count");
			if (cards <= 0) throw new Refusal("您没有刮刮卡了");
			// 已抽出但还没刮的卡不重抽
			Row drawn = st.find("rebate_draw", "account_id", a.s("account_id"));
			if (drawn != null) return Row.of("is_winning", drawn.i("is_winning"));
			int win = RANDOM.nextInt(2);
			st.insert("rebate_draw", Row.of("account_id", a.s("account_id"), "is_winning", win));
			return Row.of("is_winning", win);
		});

		s.on("Rebate/AddDeduction", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			if (o.i("deduction_count") - o.i("used_deduction_count") <= 0) throw new Refusal("该车辆没有刮刮卡了");
			Row draw = st.find("rebate_draw", "account_id", a.s("account_id"));
			if (draw == null) throw new Refusal("请先刮开卡片");
			st.remove("rebate_draw", draw);
			o.put("used_deduction_count", o.i("used_deduction_count") + 1);
			String desc = "未中奖";
			if (draw.i("is_winning") == 1) {
				Row m = null;
				for (Row x : months(st, o)) if (x.i("violation_count") > x.i("deduction_count")) m = x;
				if (m != null) {
					m.put("deduction_count", m.i("deduction_count") + 1);
					o.put("used_violation_count", o.i("used_violation_count") + 1);
					desc = "消除" + m.s("rebate_month") + "违章1次";
					if (m.is("rebate_status", "1002")) {
						point(st, a.s("account_id"), o.s("order_id"), Store.money(m.d("base_money") * VIOLATION_CUT), "刮刮乐消除违章返还（" + plate(o) + "）", null);
					}
				} else {
					desc = "中奖（没有可消除的违章）";
				}
			}
			st.insert("rebate_deduction", Row.of("record_id", st.newId(), "account_id", a.s("account_id"), "order_id", o.s("order_id"),
					"deduction_count", 1, "deduction_desc", plate(o) + " 刮刮卡：" + desc, "record_time", Store.now()));
			return Row.of("last_deduction_count", o.i("deduction_count") - o.i("used_deduction_count"),
					"used_violation_count", o.i("used_violation_count"), "last_violation_count", o.i("violation_count") - o.i("used_violation_count"));
		});

		s.on("Rebate/DeductionList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("rebate_deduction", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row x) -> x.s("record_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row x : Store.page(rows, r.page(), 10)) out.add(x.pick("record_id", "deduction_count", "deduction_desc", "record_time"));
			return out;
		});

		s.on("Rebate/RollInRollOutList", r -> {
			Row a = r.user();
			settle(st, a);
			List<Row> rows = st.where("rebate_point", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row x) -> x.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row x : Store.page(rows, r.page(), 10)) {
				boolean in = x.d("point") > 0;
				out.add(Row.of("rebate_desc", x.s("remark"), "rebate_time", x.s("create_time"), "rebate_money", Math.abs(x.d("point")),
						"rebate_status", in ? "1001" : "1002", "rebate_status_name", in ? "转入" : "转出"));
			}
			return out;
		});

		s.on("Rebate/RollInMaxEarning", r -> {
			Row a = r.user();
			settle(st, a);
			return Row.of("max_transfer_money", WalletApi.points(st, a.s("account_id"), null).d("last_point"));
		});

		// 奖励点转入我的收益（0.1 ≤ 金额 ≤ 可转入的奖励点）
		s.on("Rebate/AddEarning", r -> {
			Row a = r.user();
			settle(st, a);
			double money = Store.money(r.d("transfer_money", 0));
			double max = WalletApi.points(st, a.s("account_id"), null).d("last_point");
			if (money < 0.1) throw new Refusal("转入金额不能少于0.1元");
			if (money > max) throw new Refusal("最多可转入" + String.format("%.2f", max) + "元");
			WalletApi.charge(st, a.s("account_id"), money, "1002", "转入我的收益");
			st.insert("collect", Row.of("collect_id", st.newId(), "account_id", a.s("account_id"), "from_account_id", null, "collect_type", "1003",
					"collect_type_name", "车险返利转入", "collect_money", money, "collect_time", Store.now(), "collect_desc", "车险返利奖励点转入"));
			return null;
		});
	}

	// ---- 报价

	/**
	 * Prices of the covers in order_info_list for the car: commercial covers by their rules on the car's purchase price
	 * (riders as a share of their main cover), less the company discount; compulsory cover and vehicle tax as listed.
	 */
	private static Row quote(Store st, Row info, Row c, Req r) {
		if (info.s("vehicle_model_dto") == null) throw new Refusal("请先选择车型");
		List<Object> chosen = ShopApi.jsonArray(r, "order_info_list");
		if (chosen.isEmpty()) throw new Refusal("请选择险种");
		double purchase = info.d("purchase_price"), actual = actualValue(info, purchase);
		List<Row> options = new ArrayList<>();
		double syxBase = 0, jqx = 0, cjs = 0;
		for (Object x : chosen) {
			Row want = (Row) x;
			Row o = st.find("insurance_option", "option_id", want.s("option_id"));
			if (o == null) throw new Refusal("险种不存在");
			Row v = value(o, want.s("option_value_id"));
			if (v == null) throw new Refusal("请选择" + o.s("option_code_name") + "的保额");
			if (v.is("option_value_code", "0")) continue;
			double price = price(st, o, v, chosen, purchase, actual);
			if (o.is("option_type", "1002")) {
				if (o.is("option_code", "JQX")) jqx += price;
				else cjs += price;
			} else {
				syxBase += price;
			}
			options.add(Row.of("option_id", o.s("option_id"), "option_code", o.s("option_code"), "option_code_name", o.s("option_code_name"),
					"option_value_id", v.s("option_value_id"), "option_value_name", v.s("option_value_name"),
					"option_price", Store.money(o.is("option_type", "1002") ? price : price * c.d("syx_discount"))));
		}
		double syx = Store.money(syxBase * c.d("syx_discount"));
		return Row.of("options", options, "syx_price", syx, "jqx_price", Store.money(jqx), "cjs_price", Store.money(cjs),
				"total", Store.money(syx + jqx + cjs), "company_price", Store.money(syxBase + jqx + cjs));
	}

	/** A cover's base price: a rider is pct of its main cover; else the value's fixed price, or base + rate × purchase/actual value. */
	private static double price(Store st, Row o, Row v, List<Object> chosen, double purchase, double actual) {
		if (o.s("parent_code") != null) {
			Row parent = st.find("insurance_option", "option_code", o.s("parent_code"));
			for (Object x : chosen) {
				Row want = (Row) x;
				if (!parent.is("option_id", want.s("option_id"))) continue;
				Row pv = value(parent, want.s("option_value_id"));
				if (pv != null && !pv.is("option_value_code", "0")) return price(st, parent, pv, chosen, purchase, actual) * o.d("pct");
			}
			throw new Refusal(o.s("option_code_name") + "须同时投保" + parent.s("option_code_name"));
		}
		if (v.get("price") != null) return v.d("price");
		double rate = v.get("rate") != null ? v.d("rate") : o.d("rate");
		return o.d("base") + rate * ("actual".equals(o.s("basis")) ? actual : purchase);
	}

	/** Actual value: purchase price less 0.6% a month since registration, at least 20%. */
	private static double actualValue(Row info, double purchase) {
		long months = 0;
		try {
			months = ChronoUnit.MONTHS.between(LocalDate.parse(info.s("registered_time")).withDayOfMonth(1), LocalDate.now().withDayOfMonth(1));
		} catch (RuntimeException e) {
			// no registration date: a new car
		}
		return Store.money(purchase * Math.max(0.2, 1 - 0.006 * Math.max(0, months)));
	}

	private static Row value(Row o, String id) {
		for (Object x : o.list("values")) if (((Row) x).is("option_value_id", id)) return (Row) x;
		return null;
	}

	private static Row packageValue(Row p, Row o) {
		for (Object x : p.list("options")) {
			Row d = (Row) x;
			if (d.is("option_id", o.s("option_id"))) return value(o, d.s("option_value_id"));
		}
		return null;
	}

	private static boolean isFree(Row p) {
		return "自由险".equals(p.s("package_name"));
	}

	private static Row optionRow(Row o, Row c) {
		return o.pick("option_id", "option_type", "option_type_name", "option_class_name", "display_type", "option_code", "option_code_name", "option_desc")
				.with("option_company_code", c.s("company_code") + "-" + o.s("option_code"));
	}

	/** First day a new policy can start: tomorrow, or the day after the car's current policy ends. */
	private static LocalDate beginDate(Store st, Row info) {
		LocalDate d = LocalDate.now().plusDays(1);
		Row active = activeOrder(st, info.s("car_area"), info.s("car_number"), null);
		if (active != null) {
			LocalDate next = LocalDate.parse(active.s("policy_end_date")).plusDays(1);
			if (next.isAfter(d)) d = next;
		}
		return d;
	}

	/** A paid order of the plate whose policy has not ended (other than except_id), or null. */
	private static Row activeOrder(Store st, String area, String number, String except_id) {
		for (Row o : st.where("insurance_order", "car_area", area, "car_number", number)) {
			if (o.is("order_id", except_id) || !(o.is("order_status", "1002") || o.is("order_status", "1003"))) continue;
			if (o.s("policy_end_date").compareTo(Store.today()) >= 0) return o;
		}
		return null;
	}

	// ---- 返利

	/** The account's paid orders with the monthly rebate. */
	private static List<Row> rebateOrders(Store st, Row a) {
		List<Row> out = new ArrayList<>();
		for (Row o : st.where("insurance_order", "account_id", a.s("account_id"), "rebate_type_id", MONTHLY)) {
			if (o.is("order_status", "1002") || o.is("order_status", "1003")) out.add(o);
		}
		out.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
		return out;
	}

	/**
	 * The 12 rebate months of a monthly-rebate order (made on first use: each month's share of rebate_ratio × commercial
	 * premium); a month that has ended is settled: its money goes to the reward points ledger.
	 */
	private static List<Row> months(Store st, Row o) {
		List<Row> ms = st.where("rebate_month", "order_id", o.s("order_id"));
		if (ms.isEmpty() && o.is("rebate_type_id", MONTHLY)) {
			Row type = st.find("insurance_rebate_type", "rebate_type_id", MONTHLY);
			double base = Store.money(o.d("order_syx_price") * type.d("rebate_ratio") / 12);
			LocalDate start = LocalDate.parse(o.s("order_syx_begin_date")).withDayOfMonth(1);
			for (int k = 0; k < 12; k++) {
				String month = start.plusMonths(k).toString().substring(0, 7);
				ms.add(st.insert("rebate_month", Row.of("month_id", o.s("order_id") + "-" + month.replace("-", ""), "order_id", o.s("order_id"),
						"rebate_month", month, "base_money", base, "violation_count", 0, "deduction_count", 0, "loss_count", 0,
						"rebate_status", "1001", "rebate_time", "")));
			}
		}
		String thisMonth = Store.today().substring(0, 7);
		for (Row m : ms) {
			if (m.is("rebate_status", "1001") && m.s("rebate_month").compareTo(thisMonth) < 0) {
				m.with("rebate_status", "1002").with("rebate_time", Store.now());
				double money = monthMoney(m);
				if (money > 0) point(st, o.s("account_id"), o.s("order_id"), money, "车险返利 " + m.s("rebate_month") + "（" + plate(o) + "）", m.s("month_id"));
			}
		}
		ms.sort(Comparator.comparing((Row m) -> m.s("rebate_month")));
		return ms;
	}

	/** A month's rebate: nothing after a claim, else the base less VIOLATION_CUT for each violation not erased. */
	private static double monthMoney(Row m) {
		if (m.i("loss_count") > 0) return 0;
		int open = Math.max(0, m.i("violation_count") - m.i("deduction_count"));
		return Store.money(m.d("base_money") * Math.max(0, 1 - VIOLATION_CUT * open));
	}

	/** Settles the ended rebate months of all the account's orders. */
	static void settle(Store st, Row a) {
		for (Row o : rebateOrders(st, a)) months(st, o);
	}

	private static void point(Store st, String account_id, String order_id, double point, String remark, String month_id) {
		st.insert("rebate_point", Row.of("record_id", st.newId(), "account_id", account_id, "order_id", order_id, "point", point,
				"point_type", "1001", "remark", remark, "month_id", month_id, "create_time", Store.now()));
	}

	// ---- 答复

	private static Row company(Row c) {
		return c.pick("company_id", "company_name", "company_desc", "company_image", "company_phone", "company_icon", "company_discount",
				"activity_image", "web_url");
	}

	/** An insurer (insurance_company, seeded with Rescue's phone list) with its rates (insurance_company_rate). */
	private static Row company(Store st, String id) {
		Row c = id == null ? null : st.find("insurance_company", "company_id", id);
		Row rate = id == null ? null : st.find("insurance_company_rate", "company_id", id);
		if (c == null || rate == null) throw new Refusal("保险公司不存在");
		Row out = new Row();
		out.putAll(c);
		return out.with("company_code", rate.s("company_code")).with("syx_discount", rate.d("syx_discount")).with("discounts", rate.list("discounts"));
	}

	private static Row pkg(Store st, String id) {
		Row p = id == null ? null : st.find("insurance_package", "package_id", id);
		if (p == null) throw new Refusal("请选择套餐");
		return p;
	}

	private static Row rebateType(Row t) {
		return t.pick("rebate_type_id", "rebate_type_name", "rebate_type_content", "remark", "rebate_type_icon");
	}

	/** The account_info of account_info_id (else the caller's latest). */
	private static Row info(Store st, Req r) {
		Row a = r.user();
		String id = r.s("account_info_id");
		Row info = id == null ? latestInfo(st, a) : st.find("account_info", "account_info_id", id, "account_id", a.s("account_id"));
		if (info == null) throw new Refusal("请先完善车辆信息");
		return info;
	}

	private static Row latestInfo(Store st, Row a) {
		Row best = null;
		for (Row i : st.where("account_info", "account_id", a.s("account_id"))) {
			if (best == null || i.s("update_time").compareTo(best.s("update_time")) > 0) best = i;
		}
		return best;
	}

	/** Insurance car details taken from "my car" and the account. */
	private static Row carInfo(Store st, Row a, Row car) {
		Row b = st.find("brand", "brand_id", car.s("brand_id"));
		Row m = st.find("car_model", "model_id", car.s("model_id"));
		return Row.of("account_id", a.s("account_id"), "owner_name", or(car.s("owner_name"), a.s("mini_name")), "owner_mobile", a.s("mobile_telephone"),
				"owner_card_id", car.s("card_id"), "owner_sex", a.s("sex"), "car_area", car.s("car_area"), "car_number", car.s("car_number"),
				"car_mileage", car.s("car_mileage"), "car_province_id", car.s("province_id"), "car_city_id", car.s("city_id"),
				"brand_id", car.s("brand_id"), "brand_name", b == null ? "" : b.s("brand_name"), "model_id", car.s("model_id"),
				"model_name", m == null ? "" : m.s("model_name"), "type_id", car.s("type_name"), "frame_number", car.s("frame_number"),
				"engine_number", car.s("engine_number"), "registered_time", car.s("registered_time"), "effective_time", LocalDate.now().plusDays(1).toString(),
				"import_flag", "", "import_flag_name", "", "identity_card_direct", "", "identity_card_reverse", "",
				"car_registration_direct", car.s("car_registration_direct"), "car_registration_reverse", car.s("car_registration_reverse"),
				"update_time", Store.now());
	}

	private static Row carInformation(Store st, Row info) {
		Row p = st.find("province", "province_id", info.s("car_province_id"));
		Row c = st.find("city", "city_id", info.s("car_city_id"));
		return Row.of("account_info_id", info.s("account_info_id"), "car_province_id", or(info.s("car_province_id"), ""),
				"car_province_name", p == null ? "" : p.s("province_name"), "car_city_id", or(info.s("car_city_id"), ""),
				"car_city_name", c == null ? "" : c.s("city_name"), "brand_id", info.s("brand_id"), "brand_name", info.s("brand_name"),
				"model_id", or(info.s("model_id"), ""), "model_name", or(info.s("model_name"), ""), "frame_number", info.s("frame_number"),
				"engine_number", info.s("engine_number"), "registered_time", info.s("registered_time"), "effective_time", info.s("effective_time"),
				"type_id", or(info.s("type_id"), ""), "import_flag", info.s("import_flag"), "import_flag_name", info.s("import_flag_name"),
				"update_time", info.s("update_time"), "identity_card_direct", or(info.s("identity_card_direct"), ""),
				"identity_card_reverse", or(info.s("identity_card_reverse"), ""), "car_registration_direct", or(info.s("car_registration_direct"), ""),
				"car_registration_reverse", or(info.s("car_registration_reverse"), ""), "owner_name", info.s("owner_name"),
				"owner_card_id", info.s("owner_card_id"), "car_mileage", or(info.s("car_mileage"), "0"));
	}

	private static Row ownerInfo(Row info) {
		return Row.of("owner_name", info.s("owner_name"), "owner_mobile", info.s("owner_mobile"), "owner_card_id", info.s("owner_card_id"),
				"identity_card_direct", or(info.s("identity_card_direct"), ""), "identity_card_reverse", or(info.s("identity_card_reverse"), ""));
	}

	private static Row carInfoOfOrder(Store st, Row info) {
		Row car = carInformation(st, info);
		return Row.of("car_area", info.s("car_area"), "car_number", info.s("car_number"), "car_province_name", car.s("car_province_name"),
				"car_city_name", car.s("car_city_name"), "brand_name", info.s("brand_name"), "model_name", or(info.s("car_name"), or(info.s("model_name"), "")),
				"type_id", or(info.s("type_id"), ""), "frame_number", info.s("frame_number"), "engine_number", info.s("engine_number"),
				"registered_time", info.s("registered_time"), "effective_time", info.s("effective_time"),
				"car_registration_direct", car.s("car_registration_direct"), "car_registration_reverse", car.s("car_registration_reverse"));
	}

	private static Row carModel(Row m, Row info) {
		return Row.of("car_name", m.s("car_name"), "model_name", m.s("model_name"), "model_desc", m.s("model_desc"), "market_date", m.s("market_date"),
				"purchase_price", String.format("%.2f", m.d("purchase_price")), "actual_value", String.format("%.2f", actualValue(info, m.d("purchase_price"))),
				"vehicle_model_dto", m.s("vehicle_model_dto"), "tmb_vehicle_info", m.s("tmb_vehicle_info"));
	}

	private static Row orderInfo(Store st, Row o) {
		Row c = company(st, o.s("company_id"));
		return Row.of("order_id", o.s("order_id"), "company_id", c.s("company_id"), "company_name", c.s("company_name"), "company_icon", c.s("company_icon"),
				"order_code", o.s("order_code"), "order_status", o.s("order_status"), "order_status_name", ShopApi.name(ORDER_STATUS, o.s("order_status")),
				"car_area", o.s("car_area"), "car_number", o.s("car_number"), "order_package_name", o.s("package_name"),
				"order_syx_price", money(o.d("order_syx_price")), "order_jqx_price", money(o.d("order_jqx_price")),
				"order_cjs_price", money(o.d("order_cjs_price")), "order_pay_price", money(o.d("order_pay_price")));
	}

	/** Latest orders of all accounts (the quote ticker), the phone number masked. */
	private static List<Row> latest(Store st, boolean text) {
		List<Row> rows = new ArrayList<>(st.table("insurance_order"));
		rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
		List<Row> out = new ArrayList<>();
		for (Row o : rows.subList(0, Math.min(10, rows.size()))) out.add(newPrice(st, o, text));
		return out;
	}

	private static Row newPrice(Store st, Row o, boolean text) {
		Row a = st.find("account", "account_id", o.s("account_id"));
		String m = a == null ? "" : a.s("mobile_telephone");
		Row c = st.find("insurance_company", "company_id", o.s("company_id"));
		return Row.of("mobile_telephone", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m, "mini_name", a == null ? "" : a.s("mini_name"),
				"order_youxin_price", text ? (Object) money(o.d("order_youxin_price")) : (Object) o.d("order_youxin_price"),
				"company_name", c == null ? "" : c.s("company_name"));
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("insurance_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null || o.i("deleted") == 1) throw new Refusal("订单不存在");
		return o;
	}

	static String plate(Row x) {
		return (x.s("car_area") == null ? "" : x.s("car_area")) + (x.s("car_number") == null ? "" : x.s("car_number"));
	}

	private static String or(String v, String def) {
		return v == null ? def : v;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	/** code 2: the app's "no record yet". */
	private static Handler.Reply noRecord(String message) {
		Handler.Reply rep = new Handler.Reply();
		rep.put("code", 2);
		rep.put("message", message);
		rep.put("data", null);
		return rep;
	}
}
