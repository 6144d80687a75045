// Stand-in for the app's backend: a local HTTP server on 127.0.0.1 answering the app's "Area/Action" posts.
package com.gartetro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
	/** Areas answered: each adds its addresses with on(...). Add a line here for a new area. */
	private static final Area[] AREAS = {
			SystemApi::register,
			AccountApi::register,
			MessageApi::register,
			WalletApi::register,
			InvitationApi::register,
			RescueApi::register,
			ClubApi::register,
			NewsApi::register,
			ShopApi::register, LifeApi::register, WashApi::register, ProviderApi::register, CarMallApi::register, InsuranceApi::register,
			FriendApi::register, GroupApi::register,
	};

	public interface Area {
		void register(StubServer s);
	}

	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, Payable> payables = new HashMap<>();
	private final Store store;
	private final Path files;
	private HttpServer http;

	private StubServer(Store store) throws IOException {
		this.store = store;
		this.files = Files.createTempDirectory("stubserver");
		for (Area a : AREAS) a.register(this);
	}

	/** Starts on 127.0.0.1 (port 0 = any free port) with the seed files of stubs/server/seed. */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(Store.load(seedDir()));
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stub server on " + s.base());
	}

	/** Folder of the seed files: -Dstubserver.seed=..., else stubs/server/seed under the working folder or a parent. */
	private static Path seedDir() {
		String p = System.getProperty("stubserver.seed");
		if (p != null) return Paths.get(p);
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
			Path s = d.resolve("stubs/server/seed");
			if (Files.isDirectory(s)) return s;
		}
		throw new IllegalStateException("stubs/server/seed not found");
	}

	public void on(String address, Handler h) {
		handlers.put(address, h);
	}

	/** Orders of one order_type that Pay/* can pay (see Payable). */
	public void payable(String order_type, Payable p) {
		payables.put(order_type, p);
	}

	public Payable payable(String order_type) {
		return payables.get(order_type);
	}

	public Store store() {
		return store;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port/ (what "{base}" in stored texts becomes) */
	public String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			if (path.startsWith("files/")) {
				Path f = files.resolve(path.substring(6)).normalize();
				send(ex, f.startsWith(files) && Files.isRegularFile(f) ? 200 : 404, "application/octet-stream",
						Files.isRegularFile(f) ? Files.readAllBytes(f) : new byte[0]);
				return;
			}
			if (path.startsWith("page/")) {
				Row pg = store.find("page", "page_id", path.substring(5).replace(".html", ""));
				send(ex, pg == null ? 404 : 200, "text/html; charset=utf-8", pg == null ? new byte[0]
						: ("<html><head><meta charset=\"utf-8\"><title>" + pg.s("title") + "</title></head><body><h3>" + pg.s("title")
								+ "</h3><p>" + pg.s("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", picture(path));
				return;
			}
			Handler h = handlers.get(path);
			if (h == null) {
				send(ex, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = new Req(this, path);
			readBody(ex, r);
			Row answer;
			try {
				Object data = h.handle(r);
				if (data instanceof Handler.Reply) {
					answer = (Row) data;
					answer.putIfAbsent("code", 0);
					answer.putIfAbsent("message", "操作成功");
				} else {
					answer = Row.of("code", 0, "message", "操作成功", "data", data);
				}
			} catch (Refusal e) {
				answer = Row.of("code", e.code, "message", e.getMessage(), "data", null);
			}
			send(ex, 200, "application/json; charset=utf-8", Json.write(answer, base()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** A small plain picture for the seed's "{base}img/..." addresses, coloured by its name. */
	private static byte[] picture(String name) throws IOException {
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) im.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(im, "png", o);
		return o.toByteArray();
	}

	private void readBody(HttpExchange ex, Req r) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) form(q, r);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
		} else {
			form(new String(body, StandardCharsets.UTF_8), r);
		}
	}

	private static void form(String text, Req r) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary, Req r) throws IOException {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, sep, headEnd < 0 ? start : headEnd);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // CRLF before the boundary
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (name != null) {
				if (filename == null) {
					r.params.put(name, new String(data, StandardCharsets.UTF_8));
				} else {
					Req.Upload u = new Req.Upload();
					u.field = name;
					u.filename = filename;
					u.size = data.length;
					String stored = store.newId() + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
					Files.write(files.resolve(stored), data);
					u.url = "{base}files/" + stored;
					r.files.put(name, u);
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}
}
