/*
 * Loads config.properties once through the library's properties reader and exposes two settings
 * from it: whether to log to a file (default false) and the web URL (default null).
 */
package com.gartetro.yxzj.projectconfig;

import android.content.Context;

import com.gartetro.core.config.GartetroIConfig;
import com.gartetro.core.config.GartetroPropertiesConfig;

public class PropertiesConfigManager {
	private GartetroIConfig iConfig;
	private static PropertiesConfigManager instance;


	public PropertiesConfigManager(Context context) {
		iConfig = GartetroPropertiesConfig.getPropertiesConfig(context, "config.properties");
	}

	/**
	 * Synchronized lazy creation: the context from the first call builds the instance, and later
	 * contexts are ignored.
	 */
	public static synchronized PropertiesConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new PropertiesConfigManager(context);
		}
		return instance;
	}


	public Boolean isLogOutFile() {
		return iConfig.getBoolean("is_log_out_file", Boolean.FALSE);
	}
	
	public String getWebUrl() {
		return iConfig.getString("web_url", null);
	}



}
