// Stand-in for the app's backend: one posted request (form or multipart fields, uploaded files, the caller).
package com.gartetro.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
	/** An uploaded file: kept under the server's temp folder, served back at url. */
	public static class Upload {
		public String field, filename, url;
		public long size;
	}

	public final StubServer server;
	public final Store store;
	public final String address;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final Map<String, Upload> files = new LinkedHashMap<>();

	Req(StubServer server, String address) {
		this.server = server;
		this.store = server.store();
		this.address = address;
	}

	/** A field, or null when missing, empty or the text "null" (what String.valueOf(null) sends). */
	public String s(String name) {
		String v = params.get(name);
		return v == null || v.isEmpty() || "null".equals(v) ? null : v;
	}

	public String s(String name, String def) {
		String v = s(name);
		return v == null ? def : v;
	}

	/** A required field: refuses when missing. */
	public String need(String name, String what) {
		String v = s(name);
		if (v == null) throw new Refusal("请填写" + what);
		return v;
	}

	public int i(String name, int def) {
		String v = s(name);
		try {
			return v == null ? def : (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double d(String name, double def) {
		String v = s(name);
		try {
			return v == null ? def : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** page_number, from 1. */
	public int page() {
		return Math.max(1, i("page_number", 1));
	}

	/** The calling account: account_id when it names one, else the account logged in on this device_id. */
	public Row account() {
		String id = s("account_id");
		Row a = id == null ? null : store.find("account", "account_id", id);
		if (a == null) {
			String sid = store.sessionAccount(s("device_id"));
			if (sid != null) a = store.find("account", "account_id", sid);
		}
		return a;
	}

	/** The calling account, or a refusal asking to log in. */
	public Row user() {
		Row a = account();
		if (a == null) throw new Refusal("请先登录");
		return a;
	}

	/** Url of an uploaded file by its field name, or null. */
	public String fileUrl(String field) {
		Upload u = files.get(field);
		return u == null ? null : u.url;
	}
}
