/*
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the app's calls under /y/ from a JSON data file, records each request for tests and keeps
 * uploaded files so they can be fetched back.
 */
package com.velnenia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velnenia.app.module.ServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    /** One request as the server received it. */
    public static class Recorded {
        /** Path under /y/ with trailing spaces trimmed, e.g. "passport/login". */
        public final String path;
        public final String method;
        /** Decoded form fields (url-encoded or multipart field parts). */
        public final Map<String, String> fields;
        /** File parts: part name (e.g. "dukouimg0") to file name. */
        public final Map<String, String> files;

        Recorded(String path, String method, Map<String, String> fields, Map<String, String> files) {
            this.path = path;
            this.method = method;
            this.fields = fields;
            this.files = files;
        }

        /** The "parameters" field as JSON; an empty object when the request has none. */
        public JSONObject parameters() throws JSONException {
            String p = fields.get("parameters");
            return p == null ? new JSONObject() : new JSONObject(p);
        }
    }

    /** The app's upload paths (NormalManager.uploadFiles): an upload with no files is sent as a plain form. */
    private static final String AVATAR_UPLOAD = "userinfo/avatar";
    private static final List<String> UPLOADS = Arrays.asList("common/uploadImage", AVATAR_UPLOAD);

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, Object> mData = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final List<Recorded> mRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger mFileCount = new AtomicInteger();
    private HttpServer mServer;

    /** Reads the data file: a JSON object mapping paths under /y/ to the "data" to answer. */
    public BackendServer(File dataFile) throws IOException, JSONException {
        load(dataFile);
    }

    public BackendServer(String dataJson) throws JSONException {
        load(dataJson);
    }

    /** Replaces all data with the file's. */
    public void load(File dataFile) throws IOException, JSONException {
        load(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public void load(String dataJson) throws JSONException {
        JSONObject jo = new JSONObject(dataJson);
        mData.clear();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            mData.put(key, jo.get(key));
        }
    }

    /** Starts on a free port. */
    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.start();
    }

    public String getBaseHost() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Sets or replaces the data (a JSONObject or JSONArray) answered for a path such as "passport/login". */
    public void put(String path, Object data) {
        mData.put(path, data);
    }

    /** Every request received under /y/, oldest first; thread-safe and clearable. */
    public List<Recorded> requests() {
        return mRequests;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("\\s+$", "");
        if (path.startsWith("/y/")) {
            try {
                answerCall(exchange, path.substring(3));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else if ("GET".equals(exchange.getRequestMethod()) && mFiles.containsKey(path)) {
            send(exchange, "application/octet-stream", mFiles.get(path), 200);
        } else {
            send(exchange, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8), 404);
        }
    }

    private void answerCall(HttpExchange exchange, String path) throws IOException, JSONException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        JSONObject uploaded = new JSONObject();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            parseMultipart(body, boundary, fields, files, uploaded);
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Recorded recorded = new Recorded(path, exchange.getRequestMethod(), fields, files);
        mRequests.add(recorded);

        // an answer may be keyed on one request parameter too, under "path?name=value" (a page: "path?page=N")
        Object data = null;
        JSONObject parameters = recorded.parameters();
        for (Iterator<String> names = parameters.keys(); data == null && names.hasNext(); ) {
            String name = names.next();
            data = mData.get(path + "?" + name + "=" + parameters.optString(name));
        }
        if (data == null) {
            data = mData.get(path);
        }
        if (path.equals(AVATAR_UPLOAD) && uploaded.length() > 0) {
            uploaded.put("avatar", uploaded.get(uploaded.keys().next())); // the avatar's address, as the app reads it
        }
        boolean upload = UPLOADS.contains(path) || uploaded.length() > 0; // every upload is taken, files or none
        JSONObject answer = new JSONObject();
        if (data != null || upload) {
            answer.put("code", ServiceInfo.SUCCESS_CODE).put("message", "ok").put("status", "1")
                    .put("data", data != null ? data : uploaded);
        } else {
            answer.put("code", "404").put("message", "no data for " + path).put("status", "0");
        }
        send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), 200);
    }

    /**
     * Splits a multipart body: field parts go to fields; file parts go to files (name to file name),
     * their bytes are kept under /files/n-name and uploaded maps the part name to that URL.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, String> files,
                                JSONObject uploaded) throws IOException, JSONException {
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets
        String s = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary;
        int at = s.indexOf(delimiter);
        while (at >= 0 && !s.startsWith("--", at + delimiter.length())) {
            int head = s.indexOf("\r\n", at + delimiter.length()) + 2;
            int start = s.indexOf("\r\n\r\n", head) + 4;
            int next = s.indexOf(delimiter, start);
            String headers = new String(s.substring(head, start - 4).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            byte[] content = s.substring(start, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = find(NAME, headers);
            String fileName = find(FILE_NAME, headers);
            if (fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = mFileCount.incrementAndGet() + "-" + fileName;
                mFiles.put("/files/" + stored, content);
                files.put(name, fileName);
                uploaded.put(name, getBaseHost() + "/files/" + URLEncoder.encode(stored, "UTF-8").replace("+", "%20"));
            }
            at = next;
        }
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Manual run: args are the data file and the port. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(new File(args[0]));
        server.start(Integer.parseInt(args[1]));
        System.out.println("Backend stand-in at " + server.getBaseHost());
    }
}
