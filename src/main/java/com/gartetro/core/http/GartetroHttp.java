/*
 * Sends a blocking POST and returns the response body as a UTF-8 string. postSync opens and
 * configures the connection, picks url-encoded form or multipart encoding depending on whether the
 * params carry files, then checks the status and reads the body through readBody. Both writers
 * build the whole body first and set a fixed content length, so the entire body, file contents
 * included, is held in memory. Any IOException is logged and rewrapped as GartetroException, and
 * the finally block disconnects the connection.
 */
package com.gartetro.core.http;

import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.log.GartetroLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 基于HttpURLConnection的同步Http请求
 */
public class GartetroHttp {

    private static final String TAG = "GartetroHttp";

    private static final String CHARSET = "UTF-8";

    /**
     * Connect timeout in milliseconds (15 s); READ_TIMEOUT below, 30 s, bounds each wait for
     * response bytes.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * 同步POST请求：无文件时以表单提交，有文件时以multipart/form-data提交
     *
     * @return 响应内容(String)
     * @throws GartetroException 网络错误或Http状态码不是2xx
     */
    public Object postSync(String url, GartetroHttpParams params) throws GartetroException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // A null params object is treated as empty, which sends an empty form body.
            if (params == null) {
                params = new GartetroHttpParams();
            }
            if (params.hasFile()) {
                writeMultipart(conn, params);
            } else {
                writeForm(conn, params);
            }
            // getResponseCode waits for the server reply. A status outside 200..299, such as 404
            // or 500, becomes a GartetroException carrying the code.
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new GartetroException("服务器响应错误: " + status);
            }
            // getInputStream is reached only for 2xx statuses; for error statuses it would throw,
            // which is why the status check comes first.
            return readBody(conn.getInputStream());
        } catch (IOException e) {
            GartetroLogger.e(TAG, "请求失败: " + url, e);
            throw new GartetroException("网络连接失败，请检查网络", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins each text pair as key=value with '&', URL-encoding both sides in UTF-8. For example,
     * key "a b" with value "x&y" becomes "a+b=x%26y".
     */
    private void writeForm(HttpURLConnection conn, GartetroHttpParams params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), CHARSET));
        }
        byte[] bytes = body.toString().getBytes(CHARSET);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        // Fixed-length mode sends a Content-Length header and must be set before getOutputStream;
        // exactly bytes.length bytes must then be written.
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * Each part is "--" plus the boundary, its headers, a blank line, the content and CRLF, and
     * the body ends with "--boundary--". Text parts come before file parts, each group in
     * insertion order.
     */
    private void writeMultipart(HttpURLConnection conn, GartetroHttpParams params) throws IOException {
        // A random UUID with its dashes removed makes the boundary unlikely to appear inside field
        // values or file contents.
        String boundary = "----Gartetro" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The body is assembled in memory first so its exact size is known for fixed-length
        // streaming; each file costs its full size in heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
            out.write(entry.getValue().getBytes(CHARSET));
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        // out.size() covers every part including the closing boundary, matching exactly what
        // writeTo sends next.
        conn.setFixedLengthStreamingMode(out.size());
        OutputStream stream = conn.getOutputStream();
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks, then decodes all bytes at once, since decoding per
     * chunk could split a multibyte UTF-8 character. The stream is closed even when reading fails.
     */
    private String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return new String(bytes.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }
}
