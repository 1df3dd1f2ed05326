/*
 * Stand-in for the chat side of the app's file service, reached through FileServer/FileService:
 * the two-step upload of chat media by the app's FileUploader (GET /FilesService/token/ asks what
 * the server already holds of the file, POST /FilesService/upload/ sends the rest). A file is
 * named by its MD5, so a file sent before is not sent again; it is then downloaded by that token
 * from /FilesService/download/.
 */
package stubserver.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ChatFiles {

    private ChatFiles() {
    }

    /** The reply to a chat upload request, or null when the request is not one. */
    static FileService.Reply answer(String method, String name, Map<String, String> params, byte[] body) throws IOException {
        if (name.startsWith("/token")) {
            String token = safe(params.getOrDefault("filemd5", ""));
            if (token.isEmpty() || !params.containsKey("filesize")) {
                return json("{\"result\":\"fail\",\"token\":\"\",\"uploadsize\":\"0\"}");
            }
            File file = new File(FileService.ROOT, "files/" + token);
            long held = file.isFile() ? file.length() : 0;
            return json("{\"result\":\"success\",\"token\":\"" + token + "\",\"uploadsize\":\"" + held + "\"}");
        }
        if ("POST".equals(method) && name.startsWith("/upload")) {
            String token = safe(params.getOrDefault("token", ""));
            if (token.isEmpty()) {
                return json("{\"result\":\"fail\",\"token\":\"\"}");
            }
            File file = new File(FileService.ROOT, "files/" + token);
            file.getParentFile().mkdirs();
            // The body is what the server did not hold yet: it goes after what it has.
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(body);
            }
            return json("{\"result\":\"success\",\"token\":\"" + token + "\"}");
        }
        return null;
    }

    private static String safe(String name) {
        return name.replace("/", "_").replace("\\", "_").replace("..", "_");
    }

    private static FileService.Reply json(String text) {
        return new FileService.Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
