/*
 * Serializable bean pairing a map point of interest with a selection flag.
 */
package com.gartetro.yxzj.rongyunchat;

import com.amap.api.services.core.PoiItem;
import com.gartetro.yxzj.bean.AbstractBean;

public class My_PoItem extends AbstractBean {
	private static final long serialVersionUID = 1L;
	
	public PoiItem  poiItem;
	public boolean isSelect;
	

}
