/*
 * Stand-in for the LG SDK's feedback backend (context /feedback/ of the stand-in server): threads,
 * replies, helpful votes, image upload and download, unread status, kept in memory per open_id.
 * Wire format: POST form fields (multipart for the upload), answers {"message":"success"[,"data":..]}
 * or {"message":"<reason>"} with HTTP 200; an unknown path answers 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackServer implements HttpHandler {

    /** One feedback thread. */
    public static final class Feedback {
        public final long id;
        public final String openId;
        public final String typeName;
        public final String content;
        public final List<String> images;
        public final long createdAt = System.currentTimeMillis() / 1000;
        public final List<Post> posts = new ArrayList<>();
        /** 0 not voted, 1 helpful, 2 not helpful. */
        public int helpful;

        Feedback(long id, String openId, String typeName, String content, List<String> images) {
            this.id = id;
            this.openId = openId;
            this.typeName = typeName;
            this.content = content;
            this.images = images;
        }

        boolean hasUnread() {
            for (Post post : posts) {
                if (post.notRead) {
                    return true;
                }
            }
            return false;
        }
    }

    /** One message in a thread: authorType 1 user, 2 service. */
    public static final class Post {
        public final long id;
        public final String author;
        public final int authorType;
        public final String content;
        public final List<String> images;
        public final long createdAt = System.currentTimeMillis() / 1000;
        public boolean notRead;

        Post(long id, String author, int authorType, String content, List<String> images, boolean notRead) {
            this.id = id;
            this.author = author;
            this.authorType = authorType;
            this.content = content;
            this.images = images;
            this.notRead = notRead;
        }
    }

    private static final List<String> PATHS = Arrays.asList("/feedback/thread/list", "/feedback/thread/detail",
            "/feedback/thread/helpful", "/feedback/thread/reply", "/feedback/thread/create",
            "/feedback/image/upload", "/feedback/status");

    private final Map<Long, Feedback> threads = new LinkedHashMap<>();
    private final List<byte[]> imageData = new ArrayList<>();
    private final List<String> imageTypes = new ArrayList<>();
    private long nextThreadId = 1;
    private long nextPostId = 1;

    /** Seeds a thread for open_id (tests, manual runs); returns its id. */
    public synchronized long addThread(String openId, String typeName, String content) {
        long id = nextThreadId++;
        threads.put(id, new Feedback(id, openId, typeName, content, new ArrayList<String>()));
        return id;
    }

    /** Appends an unread service reply to a thread. */
    public synchronized void addServiceReply(long threadId, String author, String content) {
        Feedback thread = threads.get(threadId);
        if (thread != null) {
            thread.posts.add(new Post(nextPostId++, author, 2, content, new ArrayList<String>(), true));
        }
    }

    /** The thread with this id, or null. */
    public synchronized Feedback thread(long id) {
        return threads.get(id);
    }

    /** Threads of open_id, oldest first. */
    public synchronized List<Feedback> threads(String openId) {
        List<Feedback> result = new ArrayList<>();
        for (Feedback thread : threads.values()) {
            if (thread.openId.equals(openId)) {
                result.add(thread);
            }
        }
        return result;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/feedback/image/") && "GET".equals(exchange.getRequestMethod())) {
                serveImage(exchange, path.substring("/feedback/image/".length()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                StandInServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<>();
            List<Part> files = new ArrayList<>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
            } else {
                params.putAll(StandInServer.parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String answer = answer(path, params, files, base);
            if (answer == null) {
                StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized String answer(String path, Map<String, String> params, List<Part> files, String base) {
        if (!PATHS.contains(path)) {
            return null;
        }
        if (isEmpty(params.get("app_id"))) {
            return error("invalid app_id");
        }
        String openId = params.get("open_id") == null ? "" : params.get("open_id");
        switch (path) {
            case "/feedback/thread/list": {
                List<Feedback> mine = threads(openId);
                StringBuilder list = new StringBuilder();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    Feedback t = mine.get(i);
                    if (list.length() > 0) {
                        list.append(',');
                    }
                    list.append("{\"id\":").append(t.id).append(",\"title\":").append(StandInServer.quote(t.content))
                            .append(",\"created_at\":\"").append(t.createdAt).append("\",\"has_new_reply\":")
                            .append(t.hasUnread()).append('}');
                }
                return success("{\"threads\":[" + list + "]}");
            }
            case "/feedback/thread/detail": {
                Feedback t = owned(params, openId);
                if (t == null) {
                    return error("thread not found");
                }
                StringBuilder posts = new StringBuilder();
                for (Post p : t.posts) {
                    if (posts.length() > 0) {
                        posts.append(',');
                    }
                    posts.append("{\"id\":").append(p.id).append(",\"author\":").append(StandInServer.quote(p.author))
                            .append(",\"author_type\":").append(p.authorType).append(",\"content\":").append(StandInServer.quote(p.content))
                            .append(",\"created_at\":").append(p.createdAt).append(",\"has_not_read\":").append(p.notRead)
                            .append(",\"images\":").append(images(p.images)).append('}');
                    p.notRead = false;
                }
                return success("{\"id\":" + t.id + ",\"feedback_type_name\":" + StandInServer.quote(t.typeName)
                        + ",\"content\":" + StandInServer.quote(t.content) + ",\"is_helpful\":" + t.helpful
                        + ",\"created_at\":" + t.createdAt + ",\"images\":" + images(t.images)
                        + ",\"posts\":[" + posts + "]}");
            }
            case "/feedback/thread/helpful": {
                Feedback t = owned(params, openId);
                if (t == null) {
                    return error("thread not found");
                }
                t.helpful = "true".equals(params.get("is_helpful")) ? 1 : 2;
                return success(null);
            }
            case "/feedback/thread/reply": {
                Feedback t = owned(params, openId);
                if (t == null) {
                    return error("thread not found");
                }
                if (isEmpty(params.get("content"))) {
                    return error("content is empty");
                }
                t.posts.add(new Post(nextPostId++, openId, 1, params.get("content"), split(params.get("images")), false));
                return success(null);
            }
            case "/feedback/thread/create": {
                if (isEmpty(params.get("content"))) {
                    return error("content is empty");
                }
                long id = nextThreadId++;
                String type = params.get("feedback_type_name") == null ? "" : params.get("feedback_type_name");
                threads.put(id, new Feedback(id, openId, type, params.get("content"), split(params.get("images"))));
                return success(null);
            }
            case "/feedback/image/upload": {
                if (files.isEmpty()) {
                    return error("no image");
                }
                StringBuilder urls = new StringBuilder();
                for (Part file : files) {
                    imageData.add(file.data);
                    imageTypes.add(file.contentType == null ? "application/octet-stream" : file.contentType);
                    if (urls.length() > 0) {
                        urls.append(',');
                    }
                    urls.append("{\"url\":").append(StandInServer.quote(base + "/feedback/image/" + imageData.size())).append('}');
                }
                return success("[" + urls + "]");
            }
            case "/feedback/status": {
                int unreadThreads = 0;
                int unreadReplies = 0;
                for (Feedback t : threads(openId)) {
                    if (t.hasUnread()) {
                        unreadThreads++;
                    }
                    for (Post p : t.posts) {
                        if (p.notRead) {
                            unreadReplies++;
                        }
                    }
                }
                return success("{\"unread_thread_count\":" + unreadThreads + ",\"unread_reply_count\":" + unreadReplies + "}");
            }
            default:
                return null;
        }
    }

    private Feedback owned(Map<String, String> params, String openId) {
        try {
            Feedback t = threads.get(Long.parseLong(params.get("thread_id")));
            return t != null && t.openId.equals(openId) ? t : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void serveImage(HttpExchange exchange, String number) throws IOException {
        byte[] data = null;
        String type = null;
        synchronized (this) {
            try {
                int n = Integer.parseInt(number);
                if (n >= 1 && n <= imageData.size()) {
                    data = imageData.get(n - 1);
                    type = imageTypes.get(n - 1);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (data == null) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StandInServer.send(exchange, 200, type, data);
        }
    }

    private static String success(String data) {
        return data == null ? "{\"message\":\"success\"}" : "{\"message\":\"success\",\"data\":" + data + "}";
    }

    private static String error(String reason) {
        return "{\"message\":" + StandInServer.quote(reason) + "}";
    }

    private static String images(List<String> urls) {
        StringBuilder out = new StringBuilder("[");
        for (String url : urls) {
            if (out.length() > 1) {
                out.append(',');
            }
            out.append("{\"url\":").append(StandInServer.quote(url)).append('}');
        }
        return out.append(']').toString();
    }

    private static List<String> split(String joined) {
        List<String> result = new ArrayList<>();
        if (!isEmpty(joined)) {
            for (String url : joined.split(",")) {
                if (!url.isEmpty()) {
                    result.add(url);
                }
            }
        }
        return result;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A file part of a multipart body. */
    private static final class Part {
        String contentType;
        byte[] data;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name=\"");
            if (headerValue(headers, "filename=\"") != null) {
                Part part = new Part();
                part.data = data;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        part.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                files.add(part);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key);
        if (at < 0 || (key.equals("name=\"") && at > 0 && headers.charAt(at - 1) != ' ' && headers.charAt(at - 1) != ';')) {
            return null;
        }
        int from = at + key.length();
        int end = headers.indexOf('"', from);
        return end < 0 ? null : headers.substring(from, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

}
