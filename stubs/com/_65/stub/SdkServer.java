/*
 * Stand-in for the SDK's own web server (login, check_pay.php, create_order.php, role), which
 * cannot be had: a small HTTP server on the JDK's com.sun.net.httpserver, answering JSON from each
 * form-encoded request. Started by the tests at the address that developer_config.properties names.
 */
package com._65.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {
    private final HttpServer server;
    /** 65 uid per Downjoy umid, assigned at the first login. */
    private final Map<String, String> uids = new HashMap<>();
    private final Set<String> orderIds = new HashSet<>();
    /** Posted roles by role id. */
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();

    /** Serves on the host and port of the given URL; each request is handled on one thread, in turn. */
    public SdkServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject answer;
        try {
            // A doubled slash names no page here, as on a server that matches its paths.
            String page = path.contains("//") ? "" : path.substring(path.lastIndexOf('/') + 1);
            switch (page) {
                case "login.php": answer = login(new JSONObject(form.getOrDefault("data", "{}"))); break;
                case "check_pay.php": answer = checkPay(form); break;
                case "create_order.php": answer = createOrder(form); break;
                case "role.php": answer = role(form); break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            answer = refuse("bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(JSONObject data) throws Exception {
        String token = data.optString("token");
        String umid = data.optString("umid");
        if (token.isEmpty() || umid.isEmpty()) {
            return refuse("token or umid missing");
        }
        String uid = uids.computeIfAbsent(umid, k -> String.valueOf(650000 + uids.size() + 1));
        return ok().put("data", new JSONObject().put("uid", uid).put("channel_uid", umid));
    }

    private JSONObject checkPay(Map<String, String> form) throws Exception {
        if (!uids.containsValue(form.get("s_uid"))) {
            return refuse("unknown player");
        }
        try {
            if (Double.parseDouble(form.get("price")) > 0) {
                return ok();
            }
        } catch (NumberFormatException | NullPointerException e) {
            // falls through to the refusal
        }
        return refuse("price must be a number above 0");
    }

    private JSONObject createOrder(Map<String, String> form) throws Exception {
        JSONObject check = checkPay(form);
        if (!"0".equals(check.getString("code"))) {
            return check;
        }
        String orderId = form.getOrDefault("orderId", "");
        if (!orderId.isEmpty() && !orderIds.add(orderId)) {
            return refuse("order " + orderId + " exists");
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(new TreeMap<>(form).toString().getBytes(StandardCharsets.UTF_8));
        return ok().put("data", new JSONObject().put("sign", String.format("%032x", new BigInteger(1, md5))));
    }

    private JSONObject role(Map<String, String> form) throws Exception {
        String roleId = form.getOrDefault("roleid", "");
        if (roleId.isEmpty()) {
            return refuse("roleid missing");
        }
        roles.put(roleId, form);
        return ok();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("code", "0");
    }

    private static JSONObject refuse(String msg) {
        try {
            return new JSONObject().put("code", "1").put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
