/*
 * Inherits all fields and parsing from Detail_Image and adds none of its own.
 */
package com.gartetro.yxzj.bean.life_house;

import com.gartetro.yxzj.bean.Detail_Image;

/**
 * 商品详情图片（与Detail_Image同样的字段）
 */
public class LifeHouseDetailsImage extends Detail_Image {

	private static final long serialVersionUID = 1L;
}
