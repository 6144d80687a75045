/*
 * Adds nothing: it parses image_url exactly as ProductImage does, under its own type name.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.gartetro.yxzj.bean.ProductImage;

/**
 * 车辆图片（与ProductImage同样的字段）
 */
public class CarImage extends ProductImage {

	private static final long serialVersionUID = 1L;
}
