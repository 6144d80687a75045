// Stand-in for the app's backend: the in-memory tables, loaded from the seed files, and the login sessions.
package com.gartetro.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Store {
	private final Map<String, List<Row>> tables = new LinkedHashMap<>();
	/** device_id -> account_id of the device that logged in */
	private final Map<String, String> sessions = new HashMap<>();
	private long ids = 1000000;

	/** Reads every *.json file of the folder: {"table":[{row},...],...}; a table in several files is joined. */
	@SuppressWarnings("unchecked")
	public static Store load(Path dir) throws IOException {
		Store st = new Store();
		TreeSet<Path> files = new TreeSet<>();
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
			for (Path p : ds) files.add(p);
		}
		for (Path p : files) {
			Row all = (Row) Json.parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
			for (Map.Entry<String, Object> e : all.entrySet()) {
				for (Object o : (List<Object>) e.getValue()) st.table(e.getKey()).add((Row) o);
			}
		}
		return st;
	}

	/** The live rows of a table (an empty table is made on first use). */
	public List<Row> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** First row whose fields equal the given pairs (compared as text): find("account", "account_id", id). */
	public Row find(String table, Object... kv) {
		for (Row r : table(table)) if (matches(r, kv)) return r;
		return null;
	}

	/** All rows matching the pairs, as a new list. */
	public List<Row> where(String table, Object... kv) {
		List<Row> out = new ArrayList<>();
		for (Row r : table(table)) if (matches(r, kv)) out.add(r);
		return out;
	}

	public int count(String table, Object... kv) {
		return where(table, kv).size();
	}

	public Row insert(String table, Row r) {
		table(table).add(r);
		return r;
	}

	public int removeWhere(String table, Object... kv) {
		List<Row> t = table(table);
		int n = t.size();
		t.removeIf(r -> matches(r, kv));
		return n - t.size();
	}

	public boolean remove(String table, Row r) {
		return table(table).remove(r);
	}

	/** A fresh id, unique in the whole store (seed ids stay below 1000000). */
	public String newId() {
		return String.valueOf(++ids);
	}

	private static boolean matches(Row r, Object[] kv) {
		for (int k = 0; k + 1 < kv.length; k += 2) if (!r.is((String) kv[k], kv[k + 1])) return false;
		return true;
	}

	// ---- sessions

	public void login(String device_id, String account_id) {
		if (device_id != null) sessions.put(device_id, account_id);
	}

	public void logout(String device_id) {
		if (device_id != null) sessions.remove(device_id);
	}

	public String sessionAccount(String device_id) {
		return device_id == null ? null : sessions.get(device_id);
	}

	// ---- helpers

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Rounds money to cents. */
	public static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Page (from 1) of a list; a page past the end is empty. */
	public static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page < 1 ? 0 : page - 1) * size);
		if (from >= list.size()) return new ArrayList<>();
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}
}
