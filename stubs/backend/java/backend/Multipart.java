// Stand-in for the app's backend server, which can't be had: reads a multipart/form-data request body, as
// HttpUtil.upload sends it (a text part "data" with the JSON request, then the file parts).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Multipart {

    /** Text parts by name. */
    final Map<String, String> texts = new HashMap<>();
    /** The first file part's bytes and file name, or null when the request had no file. */
    byte[] file;
    String fileName;

    /** The parts of body, or null when contentType is not multipart/form-data with a boundary. */
    static Multipart parse(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")
                || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Multipart form = new Multipart();
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length();
            if (text.startsWith("--", headersStart)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + boundary, headersEnd < 0 ? headersStart : headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (fileName != null) {
                if (form.file == null) {
                    form.file = content;
                    form.fileName = fileName;
                }
            } else if (name != null) {
                form.texts.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        String marker = "; " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }
}
