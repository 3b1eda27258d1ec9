/*
 * Stand-in for the LG redeem-code server that RedeemCodeVerifyRequest / RedeemCodeBaseRequest talk
 * to: context /redeemcode of StandInServer, codes loaded from stubs/stubserver/redeem_codes.txt.
 * Form POST with app_id, open_id, login_token, code; answers {"message":"success","data":{...}} or
 * {"message":<error text>,"data":{}}.
 * /redeemcode/verify: data = {"code":{code, redemption_package_id, redemption_package_name, tools,
 *   started_at, expired_at, timestamp}, "sign":...}, the sign built as the client's buildSign does
 *   from the request's login_token; an unknown or used code is refused.
 * /redeemcode/submit: marks the code used (data = {"code":...}); a used or unknown code is refused.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RedeemCodes implements HttpHandler {

    /** The salt the client's RedeemCodeVerifyRequest.buildSign appends to the user's token. */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /** One code of the data file; tools as key:count:name, comma-separated. */
    private static final class Code {
        String code;
        long packageId;
        String packageName;
        long startedAt;
        long expiredAt;
        String[][] tools;
    }

    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Set<String> used = new HashSet<>();

    public RedeemCodes(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            Code c = new Code();
            c.code = f[0];
            c.packageId = Long.parseLong(f[1]);
            c.packageName = f[2];
            c.startedAt = Long.parseLong(f[3]);
            c.expiredAt = Long.parseLong(f[4]);
            String[] tools = f.length > 5 && !f[5].isEmpty() ? f[5].split(",") : new String[0];
            c.tools = new String[tools.length][];
            for (int i = 0; i < tools.length; i++) {
                c.tools[i] = tools[i].split(":", 3);
            }
            codes.put(c.code, c);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = StandInServer.parseForm(body);
            String path = exchange.getRequestURI().getPath();
            String json;
            synchronized (this) {
                Code c = codes.get(form.get("code"));
                if (c == null) {
                    json = error("兑换码不存在");
                } else if (used.contains(c.code)) {
                    json = error("兑换码已被使用");
                } else if (path.endsWith("/verify")) {
                    json = verified(c, form.get("login_token"));
                } else if (path.endsWith("/submit")) {
                    used.add(c.code);
                    json = "{\"message\":\"success\",\"data\":{\"code\":" + StandInServer.quote(c.code) + "}}";
                } else {
                    json = error("unknown call");
                }
            }
            StandInServer.sendJson(exchange, 200, json);
        } catch (RuntimeException e) {
            StandInServer.sendJson(exchange, 200, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private static String verified(Code c, String token) {
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder tools = new StringBuilder();
        StringBuilder toolsJson = new StringBuilder();
        for (String[] t : c.tools) {
            if (tools.length() > 0) {
                tools.append(',');
                toolsJson.append(',');
            }
            tools.append("count=").append(encode(t[1])).append("&key=").append(encode(t[0]))
                    .append("&name=").append(encode(t[2]));
            toolsJson.append("{\"key\":").append(StandInServer.quote(t[0])).append(",\"count\":").append(Long.parseLong(t[1]))
                    .append(",\"name\":").append(StandInServer.quote(t[2])).append('}');
        }
        String content = "code=" + encode(c.code) + "&expired_at=" + c.expiredAt
                + "&redemption_package_id=" + c.packageId
                + "&redemption_package_name=" + encode(c.packageName) + "&started_at=" + c.startedAt
                + "&timestamp=" + timestamp + "&tools=" + encode(tools.toString());
        String sign = hmacSha256Hex(((token == null ? "" : token) + SIGN_SALT).getBytes(StandardCharsets.UTF_8),
                content.getBytes(StandardCharsets.UTF_8));
        return "{\"message\":\"success\",\"data\":{\"code\":{\"code\":" + StandInServer.quote(c.code)
                + ",\"redemption_package_id\":" + c.packageId
                + ",\"redemption_package_name\":" + StandInServer.quote(c.packageName) + ",\"tools\":[" + toolsJson
                + "],\"started_at\":" + c.startedAt + ",\"expired_at\":" + c.expiredAt
                + ",\"timestamp\":" + timestamp + "},\"sign\":" + StandInServer.quote(sign) + "}}";
    }

    private static String hmacSha256Hex(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String error(String message) {
        return "{\"message\":" + StandInServer.quote(message) + ",\"data\":{}}";
    }

}
