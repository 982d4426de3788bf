/*
 * Performs HTTP calls over OkHttp for GET and JSON POST. get goes through the lazily created
 * singleton, whose constructor installs a shared static client with a 1 s connect and 10 s read
 * timeout. execute turns a non-success response or a read timeout into an empty string. postJson
 * instead builds its own client on each call with 30 s timeouts, asks for gzip itself and
 * decompresses the body through readGzipStream when the server answers with gzip. Both paths pass
 * the given url through HttpPostTask.serverUrl before sending.
 */
package app.util3;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import app.weather.city.HttpPostTask;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    public static HttpUtil instance;
    /**
     * Static, and replaced by every HttpUtil construction, so creating an instance directly swaps
     * the client that every later execute uses.
     */
    public static OkHttpClient client;

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        client = builder.build();
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists. The
     * second test inside the lock stops two racing threads from both constructing one.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    public static String get(String url) throws IOException {
        return HttpUtil.getInstance().getString(url);
    }

    /**
     * Builds a plain GET; the address actually requested is whatever HttpPostTask.serverUrl
     * returns for url.
     */
    public final String getString(String url) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(HttpPostTask.serverUrl(url));
        Request request = builder.build();
        return execute(request);
    }

    /**
     * A timeout and a response failing the isSuccessful() check both return "", so callers cannot tell either
     * from an empty body. Other IOExceptions still propagate.
     */
    public final String execute(Request request) throws IOException {
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and then closes it.
                return response.body().string();
            } else {
                return "";
            }
        } catch (SocketTimeoutException ex) {
            // a timeout yields an empty result
        }
        return "";
    }

    public static String postJson(String url, String json) throws IOException {
        // Each call gets its own client with 30 s connect, read and write timeouts, separate from
        // the shared static client.
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // Response cookies are stored per URL, but loadForRequest always returns an empty list, so
        // no stored cookie is ever attached to a request.
        builder.cookieJar(new CookieJar() {
            public final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.put(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return Collections.emptyList();
            }
        });
        client = builder.build();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request.Builder requestBuilder = new Request.Builder();
        // Setting Accept-Encoding by hand makes OkHttp leave the body compressed. That is why the
        // Content-Encoding check below decompresses it manually.
        requestBuilder.addHeader("Accept-Encoding", "gzip");
        requestBuilder.url(HttpPostTask.serverUrl(url));
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // Unlike execute, a non-2xx status here throws, and the message includes the response
            // description.
            throw new IOException("Unexpected code " + response);
        }
        String contentEncoding = response.header("Content-Encoding");
        // isBlank also rejects a header whose trimmed value is the text "null". Only an exact,
        // case-insensitive "gzip" takes the decompression path.
        if (!StringUtils.isBlank(contentEncoding)&&"gzip".equalsIgnoreCase(contentEncoding)){
            return readGzipStream(response.body().byteStream());
        }
        return response.body().string();
    }

    public static String readGzipStream(InputStream inputStream) throws IOException {
        GZIPInputStream ungzip = new GZIPInputStream(inputStream);
        // Lines are decoded as UTF-8 and each one is ended again with "\n". CRLF endings therefore
        // become LF and a trailing newline is always added, e.g. "a\r\nb" comes back as "a\nb\n".
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(ungzip, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line + "\n");
        }
        // Closing the original stream also ends the response body; this happens only after the
        // last line has been read.
        inputStream.close();
        return buffer.toString();
    }
}
