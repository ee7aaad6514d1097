// Stands in for the shop's server: one request, its query, form or multipart fields and files.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    static final class Upload {
        final String name, filename;
        final byte[] data;

        Upload(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, String> fields = new HashMap<>();
    final List<Upload> files = new ArrayList<>();
    JsonObject user;

    Req(HttpExchange ex) throws IOException {
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    /** The field as sent, or null when it was not sent. */
    String p(String k) {
        return fields.get(k);
    }

    /** The trimmed field, "" when absent. */
    String s(String k) {
        String v = fields.get(k);
        return v == null ? "" : v.trim();
    }

    String uid() {
        return J.s(user, "user_id");
    }

    /** The 1-based page number from "p" or "page". */
    int page() {
        return Math.max(1, (int) J.num(fields.containsKey("page") ? s("page") : s("p")));
    }

    private void form(String q) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) fields.put(URLDecoder.decode(kv, "UTF-8"), "");
            else fields.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Parts without a filename are fields; the others are files. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) files.add(new Upload(n.group(1), f.group(1), bytes));
            else fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
