/*
 * Turns an annotated interface into an HTTP client. createProxy builds a dynamic proxy whose
 * handler reads the called method's RequestUrl pattern and fills it with the call arguments. The
 * handler fetches the result by GET through fetchUrl and parses the body with Gson into the
 * method's return type. fetchUrl catches every exception and returns "" on any error or non-200
 * status.
 */
package app.net.http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import app.weather.city.HttpPostTask;

public class HttpUtil {

    public static class RequestInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every proxied call comes here, and the method must carry RequestUrl. The value is a
            // String.format pattern filled positionally by the arguments, so "list?page=%d" with
            // argument 2 gives "list?page=2".
            RequestUrl requestUrl = method.getAnnotation(RequestUrl.class);
            String json = fetchUrl(String.format(requestUrl.value(), args));
            // When the fetch fails, the body is "", and Gson then returns null rather than an
            // object.
            return new Gson().fromJson(json, method.getReturnType());
        }
    }

    public static String fetchUrl(String urlStr) {
        String html = "";
        try {
            // The formatted string is first passed through HttpPostTask.serverUrl, and the URL it
            // returns is the one opened.
            URL url = new URL(HttpPostTask.serverUrl(urlStr));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(20 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int code = conn.getResponseCode();
            // Only status 200 has its body read. Any other status leaves html as "".
            if (code == 200) {
                InputStream stream = conn.getInputStream();
                byte[] bytes = new byte[3 * 1024];
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                int size;
                // Reads 3 KB chunks until end of stream. toString() then decodes the bytes with
                // the platform default charset.
                while ((size = stream.read(bytes)) != -1) {
                    builder.write(bytes, 0, size);
                }
                html = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz},
                new RequestInvocationHandler());
    }


}
