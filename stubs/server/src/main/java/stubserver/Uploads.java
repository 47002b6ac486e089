// Stand-in for the app's backend, which cannot be had: its file server.
// POST /upload takes multipart/form-data (the app's UploadHelper sends parts file0, file1, ...
// named <GUID>.jpg; the older version's POST api/FileUpload a part userFace) and answers
// {"data": [paths]}, each path relative to uploads/ and holding the file name it was sent with.
// GET /uploads/<path> serves what was uploaded since the start, then the seed's pictures (class
// path stubserver/uploads/).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class Uploads {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Path dir;

    Uploads() throws IOException {
        dir = Files.createTempDirectory("stubserver-uploads");
    }

    Reply upload(Req r) throws IOException {
        String type = r.header("Content-Type");
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !type.startsWith("multipart/form-data") || !m.find()) {
            return failed("需要 multipart/form-data");
        }
        byte[] body = r.body;
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        JSONArray saved = new JSONArray();
        // The body starts with "--boundary"; a leading CRLF makes every delimiter look alike.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(all, delimiter, headEnd + 4);
            if (next < 0) {
                return failed("multipart 格式不正确");
            }
            Matcher f = FILENAME.matcher(new String(all, start, headEnd - start, StandardCharsets.UTF_8));
            if (f.find()) {
                saved.add(save(f.group(1), Arrays.copyOfRange(all, headEnd + 4, next)));
            }
            at = next;
        }
        if (saved.isEmpty()) {
            return failed("没有上传文件");
        }
        JSONObject answer = new JSONObject();
        answer.put("data", saved);
        return Reply.json(200, answer);
    }

    private static Reply failed(String message) {
        JSONObject answer = new JSONObject();
        answer.put("data", new JSONArray());
        answer.put("Message", message);
        return Reply.json(400, answer);
    }

    /** Stores under yyyy/MM/ with the sent file name (made safe), and returns that path. */
    private String save(String sentName, byte[] content) throws IOException {
        String name = sentName.substring(sentName.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) {
            name = UUID.randomUUID() + ".jpg";
        }
        LocalDate today = LocalDate.now();
        String folder = String.format("%d/%02d/", today.getYear(), today.getMonthValue());
        Path target = dir.resolve(folder + name);
        if (Files.exists(target)) {
            name = UUID.randomUUID().toString().substring(0, 8) + "_" + name;
            target = dir.resolve(folder + name);
        }
        Files.createDirectories(target.getParent());
        Files.write(target, content);
        return folder + name;
    }

    Reply serve(String path) throws IOException {
        Path file = dir.resolve(path).normalize();
        if (path.contains("..") || !file.startsWith(dir)) {
            return notFound();
        }
        String type = URLConnection.guessContentTypeFromName(path);
        type = type == null ? "application/octet-stream" : type;
        if (Files.isRegularFile(file)) {
            return new Reply(200, type, Files.readAllBytes(file));
        }
        try (InputStream in = Uploads.class.getResourceAsStream("/stubserver/uploads/" + path)) {
            return in == null ? notFound() : new Reply(200, type, in.readAllBytes());
        }
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    void clear() throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.deleteIfExists(p);
            }
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
