// Stand-in for the app's backend: Ugo/* (goods mall: categories, goods, cart, orders), IntegralMall/* (points mall),
// Order/* (returns and reviews of goods orders). Goods orders are order_type 1004.
package com.gartetro.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {
	/** 商城订单状态 */
	static final String[] ORDER_STATUS = { "1001", "待付款", "1002", "待交易", "1003", "待发货", "1004", "待收货", "1005", "已完成",
			"1006", "已删除", "1007", "已失效", "1008", "待退款", "1009", "退款成功", "10010", "退款失败" };

	public static void register(StubServer s) {
		Store st = s.store();

		// ---- 分类与商品

		s.on("Ugo/CategoryList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.where("ugo_category", "parent_id", "")) out.add(c.pick("category_id", "category_name"));
			return out;
		});

		s.on("Ugo/ChildCategoryList", r -> {
			List<Row> out = new ArrayList<>();
			for (Row c : st.where("ugo_category", "parent_id", r.s("parent_id", ""))) {
				String key = r.s("category_name");
				if (key == null || c.s("category_name").contains(key)) out.add(c.pick("category_id", "category_name"));
			}
			return out;
		});

		// 汽车配件（is_car 的顶级分类）的子分类
		s.on("Ugo/CarChildCategoryList", r -> {
			List<Row> out = new ArrayList<>();
			Row car = st.find("ugo_category", "is_car", 1);
			if (car != null) for (Row c : st.where("ugo_category", "parent_id", car.s("category_id"))) out.add(c.pick("category_id", "category_name"));
			return out;
		});

		// 按关键字和分类（含其子分类）搜索在售商品
		s.on("Ugo/SearchList", r -> {
			String key = r.s("product_key");
			String cat = r.s("category_id");
			List<Row> found = new ArrayList<>();
			for (Row p : st.table("ugo_product")) {
				if (!p.is("product_status", "1001")) continue;
				if (key != null && !p.s("product_name").contains(key.trim())) continue;
				if (cat != null && !inCategory(st, p.s("category_id"), cat)) continue;
				found.add(p);
			}
			found.sort(Comparator.comparingInt((Row p) -> -p.i("sale_count")));
			List<Row> out = new ArrayList<>();
			for (Row p : Store.page(found, r.page(), 10)) out.add(good(p));
			return out;
		});

		s.on("Ugo/NewList", r -> {
			List<Row> found = st.where("ugo_product", "product_status", "1001");
			found.sort(Comparator.comparing((Row p) -> p.s("create_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row p : found.subList(0, Math.min(6, found.size()))) out.add(good(p));
			return out;
		});

		s.on("Ugo/Details", r -> {
			Row p = product(st, r.s("product_id"));
			Row shop = st.find("ugo_shop", "provider_id", p.s("provider_id"));
			List<Row> images = new ArrayList<>();
			for (Object u : p.list("images")) images.add(Row.of("image_url", u));
			List<Row> services = new ArrayList<>();
			for (Object id : shop.list("services")) {
				Row sv = st.find("ugo_service", "service_id", id);
				if (sv != null) services.add(sv.pick("service_id", "service_name", "service_desc", "serivce_image"));
			}
			String status = p.i("stock") <= 0 ? "1003" : p.s("product_status");
			return p.pick("product_id", "product_code", "product_name", "product_desc", "market_price", "product_price", "provider_id")
					.with("product_status", status).with("product_status_name", "1001".equals(status) ? "在售" : "1003".equals(status) ? "已售罄" : "已下架")
					.with("provider_name", shop.s("provider_name")).with("service_phone", shop.s("service_phone"))
					.with("month_count", p.i("month_count")).with("sale_count", p.i("sale_count")).with("integral_count", p.i("integral_count"))
					.with("image_list", images).with("service_list", services);
		});

		s.on("Ugo/DetailsImageList", r -> {
			Row p = product(st, r.s("product_id"));
			List<Row> out = new ArrayList<>();
			int n = 0;
			for (Object u : p.list("images")) out.add(Row.of("image_id", p.s("product_id") + "-" + (++n), "image_url", u, "image_width", 640, "image_height", 640));
			return out;
		});

		// ---- 购物车

		s.on("Ugo/CartList", r -> {
			Row a = r.user();
			List<Row> out = new ArrayList<>();
			for (Row c : st.where("ugo_cart", "account_id", a.s("account_id"))) {
				Row p = st.find("ugo_product", "product_id", c.s("product_id"));
				if (p == null) continue;
				Row shop = st.find("ugo_shop", "provider_id", p.s("provider_id"));
				out.add(Row.of("cart_id", c.s("cart_id"), "product_id", p.s("product_id"), "product_code", p.s("product_code"),
						"product_name", p.s("product_name"), "product_image", p.s("product_image"), "market_price", p.d("market_price"),
						"product_price", p.d("product_price"), "product_count", c.i("product_count"), "is_selected", c.i("is_selected"),
						"provider_id", shop.s("provider_id"), "provider_name", shop.s("provider_name"),
						"is_free_shipping", shop.d("free_shipping_price") <= 0 ? 1 : 0, "free_shipping_price", shop.d("free_shipping_price")));
			}
			return out;
		});

		s.on("Ugo/AddCart", r -> {
			Row a = r.user();
			Row p = product(st, r.need("product_id", "商品"));
			if (!p.is("product_status", "1001")) throw new Refusal("商品已下架");
			int n = r.i("product_count", 1);
			if (n < 1) throw new Refusal("商品数量不正确");
			Row c = st.find("ugo_cart", "account_id", a.s("account_id"), "product_id", p.s("product_id"));
			int total = (c == null ? 0 : c.i("product_count")) + n;
			if (total > p.i("stock")) throw new Refusal("库存不足，仅剩" + p.i("stock") + "件");
			if (c == null) {
				c = st.insert("ugo_cart", Row.of("cart_id", st.newId(), "account_id", a.s("account_id"), "product_id", p.s("product_id"),
						"product_count", 0, "is_selected", 1, "create_time", Store.now()));
			}
			c.put("product_count", total);
			return Row.of("cart_id", c.s("cart_id"));
		});

		s.on("Ugo/UpdateCartCount", r -> {
			Row c = cartLine(st, r, "ugo_cart");
			Row p = product(st, c.s("product_id"));
			int n = r.i("product_count", 0);
			if (n < 1) throw new Refusal("商品数量不能少于1件");
			if (n > p.i("stock")) throw new Refusal("库存不足，仅剩" + p.i("stock") + "件");
			c.put("product_count", n);
			return null;
		});

		s.on("Ugo/UpdateCartSelected", r -> {
			selectCart(st, r, "ugo_cart");
			return null;
		});

		s.on("Ugo/DeleteCart", r -> {
			Row a = r.user();
			int n = 0;
			for (String id : ids(r.need("cart_id", "购物车商品"))) n += st.removeWhere("ugo_cart", "cart_id", id, "account_id", a.s("account_id"));
			if (n == 0) throw new Refusal("购物车中没有该商品");
			return null;
		});

		// 结算时按店铺拆分
		s.on("Ugo/SplitCartList", r -> {
			r.user();
			Map<String, Row> shops = new LinkedHashMap<>();
			for (Row line : lines(st, r)) {
				Row p = line.row("product");
				Row sc = shops.computeIfAbsent(p.s("provider_id"), k -> {
					Row shop = st.find("ugo_shop", "provider_id", k);
					return Row.of("provider_id", k, "provider_name", shop.s("provider_name"), "product_sum_count", 0,
							"product_sum_price", 0.0, "product_list", new ArrayList<Row>());
				});
				sc.put("product_sum_count", sc.i("product_sum_count") + line.i("product_count"));
				sc.put("product_sum_price", Store.money(sc.d("product_sum_price") + line.d("line_price")));
				sc.list("product_list").add(Row.of("product_id", p.s("product_id"), "provider_id", p.s("provider_id"), "product_count", line.i("product_count")));
			}
			return new ArrayList<>(shops.values());
		});

		s.on("Ugo/ShippingRate", r -> {
			Row a = r.user();
			Row shop = st.find("ugo_shop", "provider_id", r.need("provider_id", "店铺"));
			if (shop == null) throw new Refusal("店铺不存在");
			Row addr = st.find("account_address", "address_id", r.need("address_id", "收货地址"), "account_id", a.s("account_id"));
			if (addr == null) throw new Refusal("收货地址不存在");
			return Row.of("shipping_price", shipping(shop, addr, r.d("product_sum_price", 0)));
		});

		// 下单前的订单信息：默认地址、商品、可用的最优商城券、运费
		s.on("Ugo/GenerateOrder", r -> {
			Row a = r.user();
			List<Row> lines = lines(st, r);
			Row addr = defaultAddress(st, a);
			Row price = price(st, a, lines, addr, null, true);
			List<Row> products = new ArrayList<>();
			for (Row l : lines) products.add(orderProduct(st, l));
			Row coupon = price.row("coupon");
			return Row.of("address_details", addr == null ? null : addressDetails(st, addr), "product_list", products,
					"product_coupon_details", Row.of("is_use_coupon", coupon == null ? 0 : 1, "coupon_id", coupon == null ? "" : coupon.s("coupon_id"),
							"coupon_value", coupon == null ? 0.0 : coupon.d("coupon_value")),
					"shipping_details", Row.of("is_shipping", 1),
					"shipping_coupon_details", Row.of("is_free_shipping", price.i("free")),
					"order_price_details", price.pick("shipping_price", "minus_price", "order_pay_price", "order_price", "order_product_price"));
		});

		s.on("Ugo/AddOrder", r -> {
			Row a = r.user();
			List<Row> lines = lines(st, r);
			Row addr = st.find("account_address", "address_id", r.need("address_id", "收货地址"), "account_id", a.s("account_id"));
			if (addr == null) throw new Refusal("请先添加收货地址");
			String couponId = r.s("product_coupon_id");
			Row price = price(st, a, lines, addr, couponId, false);
			Row place = AccountApi.address(st, addr);
			String id = st.newId();
			List<Row> details = new ArrayList<>();
			int count = 0;
			for (Row l : lines) {
				Row p = l.row("product");
				p.put("stock", p.i("stock") - l.i("product_count"));
				p.put("sale_count", p.i("sale_count") + l.i("product_count"));
				st.removeWhere("ugo_cart", "account_id", a.s("account_id"), "product_id", p.s("product_id"));
				details.add(orderDetail(p, l.i("product_count")));
				count += l.i("product_count");
			}
			Row coupon = price.row("coupon");
			if (coupon != null) useCoupon(st, coupon.row("record"));
			Row o = st.insert("ugo_order", Row.of("order_id", id, "order_code", code("YG", id), "account_id", a.s("account_id"),
					"provider_id", lines.get(0).row("product").s("provider_id"), "order_time", Store.now(), "order_status", "1001",
					"pay_type_name", "", "contact_name", place.s("contact_name"), "contact_phone", place.s("contact_phone"),
					"contact_address", place.s("address_desc"), "province_name", place.s("province_name"), "city_name", place.s("city_name"),
					"area_name", place.s("area_name"), "order_product_count", count, "product_price", price.d("order_product_price"),
					"shipping_price", price.d("shipping_price"), "coupon_minus_price", price.d("minus_price"),
					"order_pay_price", price.d("order_pay_price"), "coupon_record_id", coupon == null ? null : coupon.row("record").s("record_id"),
					"order_details_list", details));
			if (o.d("order_pay_price") <= 0) o.with("order_status", "1003").with("pay_type_name", "优惠券抵扣");
			return Row.of("order_id", id, "order_pay_price", o.d("order_pay_price"), "order_coin_price", 0.0, "minus_price", price.d("minus_price"));
		});

		// ---- 商城订单：search_status 1000 为全部（不含已删除）

		s.on("Ugo/SearchOrderList", r -> {
			Row a = r.user();
			String status = r.s("search_status", "1000");
			List<Row> rows = new ArrayList<>();
			for (Row o : st.where("ugo_order", "account_id", a.s("account_id"))) {
				if (o.is("order_status", "1006")) continue;
				if (!"1000".equals(status) && !o.is("order_status", status)) continue;
				rows.add(o);
			}
			rows.sort(Comparator.comparing((Row o) -> o.s("order_time")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) out.add(order(o));
			return out;
		});

		s.on("Ugo/OrderDetails", r -> order(ownOrder(st, r)));

		// 待付款订单取消（退回优惠券和库存），已完成/已失效订单删除
		s.on("Ugo/CancelOrder", r -> {
			Row o = ownOrder(st, r);
			String status = o.s("order_status");
			if ("1001".equals(status)) {
				restock(st, o);
				if (o.s("coupon_record_id") != null) {
					Row ac = st.find("account_coupon", "record_id", o.s("coupon_record_id"));
					if (ac != null) ac.with("is_used", 0).with("use_time", null);
				}
			} else if (!"1005".equals(status) && !"1007".equals(status) && !"1009".equals(status)) {
				throw new Refusal("当前订单状态不能删除");
			}
			o.put("order_status", "1006");
			return null;
		});

		s.on("Ugo/RefundOrder", r -> {
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1003") && !o.is("order_status", "1004")) throw new Refusal("当前订单状态不能申请退款");
			o.with("order_status", "1008").with("refund_time", Store.now());
			return null;
		});

		// 确认收货：订单完成，按商品赠送积分
		s.on("Ugo/ConfirmReceipt", r -> {
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1004")) throw new Refusal("订单尚未发货");
			o.with("order_status", "1005").with("receipt_time", Store.now());
			int points = 0;
			for (Object d : o.list("order_details_list")) {
				Row p = st.find("ugo_product", "product_id", ((Row) d).s("product_id"));
				if (p != null) points += p.i("integral_count") * ((Row) d).i("product_count");
			}
			if (points > 0) addPoints(st, o.s("account_id"), points, "1005", "购物赠送", o.s("order_id"), "1004", "商城订单");
			return null;
		});

		// ---- 退货与评价

		s.on("Order/Returns", r -> {
			Row a = r.user();
			Row o = ownOrder(st, r);
			if (!o.is("order_status", "1004") && !o.is("order_status", "1005")) throw new Refusal("当前订单状态不能申请退货");
			String reason = r.need("reasons_applying", "退货原因");
			List<Row> details = new ArrayList<>();
			for (Object x : jsonArray(r, "order_details_list")) {
				Row want = (Row) x;
				Row d = null;
				for (Object y : o.list("order_details_list")) if (((Row) y).is("product_id", want.s("product_id"))) d = (Row) y;
				if (d == null) throw new Refusal("订单中没有该商品");
				int n = want.get("product_count") == null ? d.i("product_count") : want.i("product_count");
				if (n < 1 || n > d.i("product_count")) throw new Refusal("退货数量不正确");
				details.add(Row.of("returns_details_id", st.newId(), "product_id", d.s("product_id"), "spec_id", "", "product_count", n,
						"product_price", d.d("product_price"), "spec_name", d.s("spec_name"), "product_image_url", d.s("product_image")));
			}
			if (details.isEmpty()) throw new Refusal("请选择退货商品");
			List<Row> images = new ArrayList<>();
			for (Req.Upload u : r.files.values()) images.add(Row.of("returns_image_id", st.newId(), "image_url", u.url));
			st.removeWhere("order_return", "order_id", o.s("order_id"));
			st.insert("order_return", Row.of("returns_id", st.newId(), "order_id", o.s("order_id"), "account_id", a.s("account_id"),
					"reasons_applying", reason, "reasons_desc", r.s("reasons_desc", ""), "returns_details_list", details,
					"returns_image_list", images, "create_time", Store.now()));
			o.put("order_status", "1008");
			return null;
		});

		s.on("Order/ReturnsDetails", r -> {
			Row o = ownOrder(st, r);
			Row ret = st.find("order_return", "order_id", o.s("order_id"));
			if (ret == null) throw new Refusal("该订单没有退货申请");
			return ret.pick("returns_id", "reasons_applying", "reasons_desc", "returns_details_list", "returns_image_list");
		});

		s.on("Order/Comment", r -> {
			Row o = ownOrder(st, r);
			Row c = st.find("ugo_comment", "order_id", o.s("order_id"));
			if (c == null) throw new Refusal("该订单尚未评价");
			return c.pick("comment_content", "comment_score");
		});

		s.payable("1004", new Payable() {
			public Row find(Req r, String order_id) {
				return st.find("ugo_order", "order_id", order_id, "account_id", r.user().s("account_id"));
			}

			public double due(Row o) {
				return o.is("order_status", "1001") ? o.d("order_pay_price") : 0;
			}

			public void paid(Req r, Row o, String channel) {
				o.with("order_status", "1003").with("pay_type_name", WalletApi.channelName(channel)).with("pay_time", Store.now());
			}
		});

		// ---- 积分商城

		s.on("IntegralMall/List", r -> {
			List<Row> rows = st.where("integral_product", "product_status", "1001");
			List<Row> out = new ArrayList<>();
			for (Row p : Store.page(rows, r.page(), 10)) {
				out.add(p.pick("product_id", "product_name", "product_image").with("product_integral", p.i("product_integral")));
			}
			return out;
		});

		s.on("IntegralMall/Details", r -> {
			Row p = integralProduct(st, r.s("product_id"));
			List<Row> images = new ArrayList<>();
			for (Object u : p.list("images")) images.add(Row.of("image_url", u));
			return p.pick("product_id", "product_name", "product_desc", "product_rule", "product_code", "product_image")
					.with("product_integral", p.d("product_integral")).with("image_list", images);
		});

		s.on("IntegralMall/Generate", r -> {
			Row a = r.user();
			Row p = integralProduct(st, r.need("product_id", "兑换商品"));
			Row addr = defaultAddress(st, a);
			Row line = Row.of("product_id", p.s("product_id"), "product_name", p.s("product_name"), "product_image", p.s("product_image"),
					"spec_name", "", "product_integral", p.s("product_integral"), "provider_id", "", "product_count", 1, "product_price", 0.0);
			return Row.of("address_details", addr == null ? null : addressDetails(st, addr), "product_list", List.of(line),
					"product_coupon_details", null, "shipping_details", Row.of("is_shipping", p.i("is_shipping")),
					"shipping_coupon_details", null, "order_price_details", null);
		});

		// 积分兑换：扣积分、减库存；券类商品直接发券，实物需收货地址
		s.on("IntegralMall/AddOrder", r -> {
			Row a = r.user();
			Row p = integralProduct(st, r.need("product_id", "兑换商品"));
			if (p.i("stock") <= 0) throw new Refusal("该商品已兑完");
			int cost = p.i("product_integral");
			if (a.i("integral_value") < cost) throw new Refusal("积分不足，还差" + (cost - a.i("integral_value")) + "积分");
			Row place = null;
			if (p.i("is_shipping") == 1) {
				Row addr = st.find("account_address", "address_id", r.s("address_id", ""), "account_id", a.s("account_id"));
				if (addr == null) throw new Refusal("请先添加收货地址");
				place = AccountApi.address(st, addr);
			}
			String id = st.newId();
			p.put("stock", p.i("stock") - 1);
			addPoints(st, a.s("account_id"), -cost, "1004", "积分兑换", id, "1006", "积分商城订单");
			boolean coupon = p.s("coupon_id") != null;
			if (coupon) {
				st.insert("account_coupon", Row.of("record_id", st.newId(), "account_id", a.s("account_id"), "coupon_id", p.s("coupon_id"),
						"is_used", 0, "get_time", Store.now()));
			}
			st.insert("integral_order", Row.of("order_id", id, "account_id", a.s("account_id"), "product_id", p.s("product_id"),
					"product_integral", cost, "order_date", Store.now(), "order_status", coupon ? "1003" : "1001",
					"order_status_name", coupon ? "已发放" : "待发货", "order_remark", r.s("order_remark", ""),
					"address", place == null ? null : place.s("province_name") + place.s("city_name") + place.s("area_name") + place.s("address_desc")));
			return Row.of("order_id", id, "order_pay_price", 0.0, "order_coin_price", (double) cost, "minus_price", 0.0);
		});

		s.on("IntegralMall/OrderList", r -> {
			Row a = r.user();
			List<Row> rows = st.where("integral_order", "account_id", a.s("account_id"));
			rows.sort(Comparator.comparing((Row o) -> o.s("order_date")).reversed());
			List<Row> out = new ArrayList<>();
			for (Row o : Store.page(rows, r.page(), 10)) {
				Row p = st.find("integral_product", "product_id", o.s("product_id"));
				out.add(o.pick("order_id", "order_date", "order_status_name").with("product_image", p.s("product_image"))
						.with("product_integral", o.s("product_integral")).with("product_name", p.s("product_name")));
			}
			return out;
		});
	}

	// ---- 商城计算

	/** The lines of product_info_list [{product_id, product_count}] with their product rows and prices; refuses bad lines. */
	private static List<Row> lines(Store st, Req r) {
		List<Row> out = new ArrayList<>();
		for (Object x : jsonArray(r, "product_info_list")) {
			Row want = (Row) x;
			Row p = product(st, want.s("product_id"));
			int n = want.i("product_count");
			if (n < 1) throw new Refusal("商品数量不正确");
			if (!p.is("product_status", "1001")) throw new Refusal(p.s("product_name") + " 已下架");
			if (n > p.i("stock")) throw new Refusal(p.s("product_name") + " 库存不足，仅剩" + p.i("stock") + "件");
			out.add(Row.of("product", p, "product_count", n, "line_price", Store.money(p.d("product_price") * n)));
		}
		if (out.isEmpty()) throw new Refusal("请选择商品");
		return out;
	}

	/**
	 * Prices of an order: products, coupon (the given coupon_id, else with auto the best usable mall coupon), shipping per shop.
	 * Returns order_product_price, minus_price, shipping_price, free (1 = no shipping fee), order_price, order_pay_price, coupon.
	 */
	private static Row price(Store st, Row a, List<Row> lines, Row addr, String couponId, boolean auto) {
		double products = 0, shipping = 0;
		Map<String, Double> shops = new LinkedHashMap<>();
		for (Row l : lines) {
			products += l.d("line_price");
			shops.merge(l.row("product").s("provider_id"), l.d("line_price"), Double::sum);
		}
		for (Map.Entry<String, Double> e : shops.entrySet()) {
			shipping += shipping(st.find("ugo_shop", "provider_id", e.getKey()), addr, e.getValue());
		}
		products = Store.money(products);
		Row coupon;
		if (couponId != null) {
			coupon = usableCoupon(st, a.s("account_id"), "1004", products, null, couponId);
			if (coupon == null) throw new Refusal("优惠券不可用");
		} else {
			coupon = auto ? usableCoupon(st, a.s("account_id"), "1004", products, null, null) : null;
		}
		double minus = coupon == null ? 0 : Math.min(products, coupon.d("coupon_value"));
		double pay = Store.money(products - minus + shipping);
		return Row.of("order_product_price", products, "minus_price", Store.money(minus), "shipping_price", Store.money(shipping),
				"free", shipping == 0 ? 1 : 0, "order_price", Store.money(products + shipping), "order_pay_price", pay, "coupon", coupon);
	}

	/** Shipping fee of one shop: free from free_shipping_price, else shipping_price, 5 more outside the shop's province. */
	static double shipping(Row shop, Row addr, double sum) {
		if (sum >= shop.d("free_shipping_price")) return 0;
		double fee = shop.d("shipping_price");
		if (addr != null && !addr.is("province_id", shop.s("province_id"))) fee += 5;
		return fee;
	}

	/**
	 * The caller's usable coupon of a type for a price (the given coupon_id, else the one worth most): the coupon row
	 * with "record" = its account_coupon row, or null. Usable: not used, not expired, min_price reached, worth less than
	 * the price, and (when it names providers) valid at provider_id.
	 */
	static Row usableCoupon(Store st, String account_id, String type, double price, String provider_id, String coupon_id) {
		Row best = null;
		for (Row ac : st.where("account_coupon", "account_id", account_id)) {
			if (!"1001".equals(WalletApi.couponStatus(st, ac))) continue;
			Row c = st.find("coupon", "coupon_id", ac.s("coupon_id"));
			if (c == null || !c.is("coupon_type", type) || (coupon_id != null && !c.is("coupon_id", coupon_id))) continue;
			if (c.d("min_price") > price || c.d("coupon_value") >= price) continue;
			List<Object> ps = c.list("provider_ids");
			if (provider_id != null && ps != null && !ps.isEmpty() && !ps.contains(provider_id)) continue;
			if (best == null || c.d("coupon_value") > best.d("coupon_value")) {
				best = new Row();
				best.putAll(c);
				best.put("record", ac);
			}
		}
		return best;
	}

	static void useCoupon(Store st, Row accountCoupon) {
		accountCoupon.with("is_used", 1).with("use_time", Store.now());
	}

	/** Adds (or takes, when negative) reward points and writes the points record. */
	static void addPoints(Store st, String account_id, int value, String action_id, String action, String ref_id, String ref_type, String ref_name) {
		Row a = st.find("account", "account_id", account_id);
		a.put("integral_value", a.i("integral_value") + value);
		st.insert("integral_record", Row.of("record_id", st.newId(), "account_id", account_id, "action_id", action_id, "action_name", action,
				"action_value", value, "operation_date", Store.now(), "reference_id", ref_id, "reference_type", ref_type,
				"reference_type_name", ref_name));
	}

	private static void restock(Store st, Row o) {
		for (Object d : o.list("order_details_list")) {
			Row p = st.find("ugo_product", "product_id", ((Row) d).s("product_id"));
			if (p != null) {
				p.put("stock", p.i("stock") + ((Row) d).i("product_count"));
				p.put("sale_count", Math.max(0, p.i("sale_count") - ((Row) d).i("product_count")));
			}
		}
	}

	// ---- 小工具

	/** A JSON array posted as text in one field (refuses when it is not one). */
	static List<Object> jsonArray(Req r, String name) {
		String text = r.s(name);
		if (text == null) return new ArrayList<>();
		try {
			Object v = Json.parse(text);
			if (v instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) v;
				return list;
			}
		} catch (RuntimeException e) {
			// falls through to the refusal
		}
		throw new Refusal("参数格式不正确：" + name);
	}

	/** Comma separated ids ("a,b," too). */
	static List<String> ids(String text) {
		List<String> out = new ArrayList<>();
		for (String t : text.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
		return out;
	}

	/** An order code: prefix + date + id. */
	static String code(String prefix, String id) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
	}

	static String name(String[] pairs, String code) {
		for (int k = 0; k + 1 < pairs.length; k += 2) if (pairs[k].equals(code)) return pairs[k + 1];
		return "";
	}

	/** The caller's default address (else the first), or null. */
	static Row defaultAddress(Store st, Row a) {
		Row addr = st.find("account_address", "account_id", a.s("account_id"), "is_default", 1);
		return addr != null ? addr : st.find("account_address", "account_id", a.s("account_id"));
	}

	/** AddressDetails of an address row. */
	static Row addressDetails(Store st, Row addr) {
		Row x = AccountApi.address(st, addr);
		return x.pick("address_id", "contact_name", "contact_phone", "province_id", "province_name", "city_id", "city_name", "area_id",
				"area_name", "address_desc").with("is_default_address", addr.i("is_default"));
	}

	/** Cart line of the caller by cart_id. */
	static Row cartLine(Store st, Req r, String table) {
		Row a = r.user();
		Row c = st.find(table, "cart_id", r.need("cart_id", "购物车商品"), "account_id", a.s("account_id"));
		if (c == null) throw new Refusal("购物车中没有该商品");
		return c;
	}

	/** Sets is_selected on the caller's cart lines named in cart_id ("a,b,"; empty = all lines). */
	static void selectCart(Store st, Req r, String table) {
		Row a = r.user();
		int sel = r.i("is_selected", -1);
		if (sel != 0 && sel != 1) throw new Refusal("参数不正确：is_selected");
		String text = r.s("cart_id");
		for (Row c : st.where(table, "account_id", a.s("account_id"))) {
			if (text == null || ids(text).contains(c.s("cart_id"))) c.put("is_selected", sel);
		}
	}

	private static boolean inCategory(Store st, String cat, String want) {
		for (Row c = st.find("ugo_category", "category_id", cat); c != null; c = st.find("ugo_category", "category_id", c.s("parent_id"))) {
			if (c.is("category_id", want)) return true;
		}
		return false;
	}

	private static Row product(Store st, String id) {
		Row p = id == null ? null : st.find("ugo_product", "product_id", id);
		if (p == null) throw new Refusal("商品不存在");
		return p;
	}

	private static Row integralProduct(Store st, String id) {
		Row p = id == null ? null : st.find("integral_product", "product_id", id);
		if (p == null) throw new Refusal("兑换商品不存在");
		return p;
	}

	private static Row ownOrder(Store st, Req r) {
		Row a = r.user();
		Row o = st.find("ugo_order", "order_id", r.need("order_id", "订单"), "account_id", a.s("account_id"));
		if (o == null) throw new Refusal("订单不存在");
		return o;
	}

	private static Row good(Row p) {
		return p.pick("product_id", "product_name", "product_image").with("product_price", p.d("product_price")).with("market_price", p.d("market_price"));
	}

	private static Row orderProduct(Store st, Row l) {
		Row p = l.row("product");
		return Row.of("product_id", p.s("product_id"), "product_name", p.s("product_name"), "product_image", p.s("product_image"),
				"spec_name", p.s("spec_name"), "product_integral", String.valueOf(p.i("integral_count")), "provider_id", p.s("provider_id"),
				"product_count", l.i("product_count"), "product_price", p.d("product_price"));
	}

	private static Row orderDetail(Row p, int n) {
		return Row.of("product_id", p.s("product_id"), "product_name", p.s("product_name"), "product_image", p.s("product_image"),
				"spec_name", p.s("spec_name"), "product_count", n, "product_price", p.d("product_price"));
	}

	private static Row order(Row o) {
		return o.pick("order_id", "order_code", "order_time", "order_status", "pay_type_name", "contact_name", "contact_phone",
				"contact_address", "province_name", "city_name", "area_name", "order_details_list")
				.with("order_date", o.s("order_time").substring(0, 10)).with("order_status_name", name(ORDER_STATUS, o.s("order_status")))
				.with("order_product_count", o.i("order_product_count")).with("order_pay_price", o.d("order_pay_price"))
				.with("product_price", o.d("product_price")).with("shipping_price", o.d("shipping_price"))
				.with("coupon_minus_price", o.d("coupon_minus_price"));
	}
}
