/*
 * Sends app data to servers and fetches files over HttpURLConnection, with one connection per call
 * that is disconnected in a finally block. Every request starts in open, which sets the timeouts
 * and turns caching off. Multipart calls go through openMultipart and build the body part by part
 * with writeTextPart and writeFilePart, then end it with the closing boundary line. The POST calls
 * hand the connection to readReply for the status and body. The class keeps no state of its own,
 * so its methods do not depend on one another or on call order.
 */
package com.sydevex.baseframework.util.http;

import android.content.Context;
import android.xutil.Singlton;

import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * HTTP transport of the app, on plain HttpURLConnection with the URL as given (a JVM proxy
 * setting can point it elsewhere).
 * - sendDataToServer(url, json): POST, Content-Type application/json; charset=UTF-8, body the
 *   JSON text in UTF-8.
 * - sendDataToServer(url, pairs): POST, application/x-www-form-urlencoded, UTF-8.
 * - upload / uploadWithProgress(url, paths, json): POST multipart/form-data with a text part
 *   "data" holding the JSON and one part "file" per path (filename = the file's name).
 * - uploadImageToNiaoDaifu(url, path, user, atime, check): multipart with text parts "user",
 *   "atime", "check" and the picture as part "file".
 * Each returns the reply body as UTF-8 text, or null when the status is not 2xx; I/O errors are
 * thrown to the caller.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Connect timeout 15 000 ms and read timeout 30 000 ms, set on every connection by open; a
     * read that stalls longer ends in a SocketTimeoutException to the caller.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    /**
     * Multipart lines end in CR LF, as the multipart/form-data format requires.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Returns what Singlton.getInstance gives for HttpUtil; as HttpUtil has no instance fields,
     * any HttpUtil object behaves the same.
     */
    public static HttpUtil getInstance() {
        return Singlton.getInstance(HttpUtil.class);
    }

    public String sendDataToServer(String url, String json) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // A null json sends an empty body instead of failing; the length is counted in UTF-8
            // bytes, not chars, so "é" counts as 2.
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            // The body goes out unbuffered with this exact Content-Length, so exactly body.length
            // bytes must be written.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Closing the stream finishes the request body before readReply waits for the status.
            return readReply(connection);
        } finally {
            connection.disconnect();
        }
    }

    public String sendDataToServer(String url, List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Each pair becomes name=value, URL-encoded in UTF-8 and joined with '&': (q, "a
                // b") and (city, null) give "q=a+b&city=". Null or empty params send an empty
                // body.
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return readReply(connection);
        } finally {
            connection.disconnect();
        }
    }

    public String upload(String url, String[] filePaths, String json) throws IOException {
        return uploadWithProgress(url, filePaths, json, null);
    }

    /**
     * As upload; listener (if any) gets the total file size first, then the bytes of files sent
     * so far after each chunk, then finish() once the reply has come.
     */
    public String uploadWithProgress(String url, String[] filePaths, String json, ProgressListener listener)
            throws IOException {
        // The boundary is "----" plus the random UUID's 32 hex digits, so it is very unlikely to
        // appear inside the body.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = openMultipart(url, boundary);
        try {
            // Sizes are summed over all non-null paths; a path with no file has length 0, so
            // skipping it below keeps total equal to the file bytes sent.
            long total = 0;
            if (filePaths != null) {
                for (String path : filePaths) {
                    if (path != null) {
                        total += new File(path).length();
                    }
                }
            }
            if (listener != null) {
                listener.setFileSize(total);
            }
            OutputStream out = connection.getOutputStream();
            writeTextPart(out, boundary, "data", json == null ? "" : json);
            // sent runs across all files: with files of 3000 and 5000 bytes and full 4096-byte
            // reads, the listener hears 3000, 7096 and then 8000.
            long sent = 0;
            if (filePaths != null) {
                for (String path : filePaths) {
                    // callers pass the path of a picture that may not have been taken (yet)
                    if (path == null || !new File(path).isFile()) {
                        continue;
                    }
                    sent = writeFilePart(out, boundary, "file", new File(path), sent, listener);
                }
            }
            // The closing boundary with two trailing dashes marks the end of the multipart body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.close();
            // finish() follows readReply, also when the status is not 2xx and the reply is null;
            // an exception skips it.
            String reply = readReply(connection);
            if (listener != null) {
                listener.finish();
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    public String uploadImageToNiaoDaifu(String url, String imagePath, String user, String atime, String check)
            throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = openMultipart(url, boundary);
        try {
            OutputStream out = connection.getOutputStream();
            writeTextPart(out, boundary, "user", user == null ? "" : user);
            writeTextPart(out, boundary, "atime", atime == null ? "" : atime);
            writeTextPart(out, boundary, "check", check == null ? "" : check);
            // Unlike uploadWithProgress, the picture is sent without a check; a missing file makes
            // FileInputStream throw FileNotFoundException to the caller.
            writeFilePart(out, boundary, "file", new File(imagePath), 0, null);
            out.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.close();
            return readReply(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GETs url into the report file fileName (FileUtils.write2CardFromInput), reporting percent
     * to listener under id and to the notification. Returns the file path, "unfinish" if the
     * transfer broke off, or null when the status is not 2xx.
     */
    public String download(int id, String url, DownloadProgressListener listener, Context context,
                           String fileName, VellaTorNotification notification) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("GET");
            // getResponseCode sends the GET and waits for the status line.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                CLog.e(TAG, "download " + url + " -> " + code);
                // notification is used here without a null check and marked as ended, so callers
                // pass a real one.
                notification.setTaskEnded(true);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // getContentLength is -1 when the server sends no length; it is passed on as is.
                return FileUtils.write2CardFromInput(id, fileName, in, connection.getContentLength(),
                        listener, notification);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GETs url into outputFile, telling listener: onDownloadBegin, progress in percent, then
     * onDownloadComplete(outputFile) or onDownloadError(message). Errors go to the listener, not
     * to the caller.
     */
    public void download(String url, DownloadListener listener, File outputFile) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // onDownloadBegin comes before connecting, so the listener hears it even when the
            // connection then fails.
            listener.onDownloadBegin();
            connection = open(url);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                listener.onDownloadError("HTTP " + code);
                return;
            }
            long length = connection.getContentLength();
            File parent = outputFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = connection.getInputStream();
            out = new FileOutputStream(outputFile);
            byte[] buffer = new byte[4096];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // done * 100 is computed in long, so large files do not overflow. For example,
                // length 10000 gives 40 after 4096 bytes, 81 after 8192 and 100 at 10000; an
                // unknown length (-1) gives 0 throughout.
                int progress = length > 0 ? (int) (done * 100 / length) : 0;
                // lastProgress starts at -1, so the first chunk is always reported, even as 0;
                // after that, a call comes only when the percent changes.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    listener.progress(progress);
                }
            }
            out.flush();
            out.close();
            // Clearing out stops the finally block from closing it again; a failing close above
            // reaches the catch and becomes onDownloadError.
            out = null;
            listener.onDownloadComplete(outputFile);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onDownloadError(String.valueOf(e.getMessage()));
        } finally {
            // Close errors are swallowed so they cannot replace the callback already given.
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        // A bad url throws MalformedURLException here; openConnection does not connect yet, so the
        // settings below apply to the later connect.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setUseCaches(false);
        return connection;
    }

    private HttpURLConnection openMultipart(String url, String boundary) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Chunked mode streams a body whose length is not known in advance; chunk size 0 picks the
        // default.
        connection.setChunkedStreamingMode(0);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        return connection;
    }

    /**
     * Writes one text part: the boundary line, Content-Disposition with the field name, the UTF-8
     * content type, a blank line, then the value and a line end.
     */
    private void writeTextPart(OutputStream out, String boundary, String name, String value) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(boundary).append(LINE_END);
        sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_END);
        sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
        sb.append(LINE_END);
        sb.append(value).append(LINE_END);
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns sent plus this file's byte count, so callers carry the running total from file to
     * file; listener may be null.
     */
    private long writeFilePart(OutputStream out, String boundary, String name, File file, long sent,
                               ProgressListener listener) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(boundary).append(LINE_END);
        sb.append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
        sb.append("Content-Type: application/octet-stream").append(LINE_END);
        sb.append(LINE_END);
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sent += len;
                if (listener != null) {
                    listener.transferred(sent);
                }
            }
        } finally {
            in.close();
        }
        // This CR LF separates the file bytes from the next boundary line.
        out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
        return sent;
    }

    /**
     * A non-2xx status is logged and gives null without reading the error body; otherwise the
     * whole body is read into memory and decoded as UTF-8.
     */
    private String readReply(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            CLog.e(TAG, connection.getURL() + " -> HTTP " + code);
            return null;
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
