package app.util3;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import z2.a0_2;
import z2.s_2;
import z2.u_2;
import z2.v_2;
import z2.y_2;
import z2.z_2;

/**
 * The shared client lives in a static field. getString and execute use it, while postJson builds
 * its own client on every call.
 */
public class HttpUtil {
    public static HttpUtil instance;
    public static v_2 client;

    public static final u_2 JSON_MEDIA_TYPE = u_2.a("application/json; charset=utf-8");

    /**
     * Each construction replaces the static client, so create instances only through getInstance.
     */
    public HttpUtil() {
        v_2.b_2 builder = new v_2.b_2();
        builder.a(1000L, TimeUnit.MILLISECONDS);
        builder.b(10000L, TimeUnit.MILLISECONDS);
        client = builder.a();
    }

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

    public final String getString(String url) throws IOException {
        y_2.b_2 builder = new y_2.b_2();
        builder.b(url);
        y_2 request = builder.a();
        return execute(request);
    }

    /**
     * A timeout and a response failing the o() check both return "", so callers cannot tell either
     * from an empty body. Other IOExceptions still propagate.
     */
    public final String execute(y_2 request) throws IOException {
        try {
            a0_2 response = client.a(request).a();
            if (response.o()) {
                return response.j().string();
            } else {
                return "";
            }
        } catch (SocketTimeoutException ex) {
            // a timeout yields an empty result
        }
        return "";
    }

    public static String postJson(String url, String json) throws IOException {
        v_2 client = new v_2();
        v_2.b_2 builder = client.o();
        builder.a(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.a(new z2.n_2() {
            public final HashMap<s_2, List<z2.m>> cookieStore = new HashMap<>();

            @Override
            public void a(s_2 url, List<z2.m> cookies) {
                cookieStore.put(url, cookies);
            }

            @Override
            public List<z2.m> a(s_2 url) {
                return null;
            }
        });
        z_2 body = z_2.a(JSON_MEDIA_TYPE, json);
        y_2.b_2 requestBuilder = new y_2.b_2();
        requestBuilder.a("Accept-Encoding", "gzip");
        requestBuilder.b(url);
        requestBuilder.a(body);
        y_2 request = requestBuilder.a();
        a0_2 response = client.a(request).a();
        // Unlike execute, a failing response here throws instead of returning "".
        if (!response.o()) {
            throw new IOException("Unexpected code " + response);
        }
        // A null or blank header skips decoding. "gzip" matches in any letter case and the body is
        // inflated here; any other value is read as plain text.
        String contentEncoding = response.b("Content-Encoding");
        if (!StringUtils.isBlank(contentEncoding)&&"gzip".equalsIgnoreCase(contentEncoding)){
            return readGzipStream(response.j().byteStream());
        }
        return response.j().string();
    }

    /**
     * Decodes as UTF-8 whatever charset the response names. Every line, the last included, ends
     * with "\n", and "\r\n" becomes "\n": "a\r\nb" gives "a\nb\n".
     */
    public static String readGzipStream(InputStream inputStream) throws IOException {
        GZIPInputStream ungzip = new GZIPInputStream(inputStream);
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(ungzip, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line + "\n");
        }
        inputStream.close();
        return buffer.toString();
    }
}
