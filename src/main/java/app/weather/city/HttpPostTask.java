/*
 * Sends one HTTP request on a background thread with OkHttp and delivers the body text to a
 * StringCallback on the UI thread. doInBackground takes p[0] as the URL and p[1] as the content.
 * With useForm the content is posted as a form-encoded body; otherwise it is appended to the URL
 * and sent as a GET. Both URLs pass through serverUrl, and any exception, non-2xx status or blank
 * body yields null, which onPostExecute turns into onFailure.
 */
package app.weather.city;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;

import app.util3.StringUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpPostTask extends AsyncTask<Object, Void, String> {
  public final static MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
  /**
   * Timeouts are in seconds and are read when the client is built in doInBackground, so they must
   * be changed before execute.
   */
  public int connectTimeout = 10;
  public int writeTimeout = 10;
  public int readTimeout = 15;
  public StringCallback callback;
  public boolean  useForm = true;


  /**
   * The context is not stored.
   */
  public HttpPostTask(Context context, StringCallback callback, boolean useForm){
    this.callback = callback;
    this.useForm = useForm;
  }

  @Override
  public final void onPostExecute(String response) {
    if (response != null) {
      if(callback != null){
        callback.onSuccess(response);
      }
    } else {
      if(callback != null){
        callback.onFailure();
      }
    }
    super.onPostExecute(response);
  }

  @Override
  public final String doInBackground(Object... p) {
    String result = null;
    try {
      String url = (String) p[0];
      String content = (String) p[1];
      // 构造 OkHttp 对象
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // 设置连接超时
      builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
      // 设置写超时
      builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
      // 设置读超时
      builder.readTimeout(readTimeout, TimeUnit.SECONDS);
      // 创建 OkhttpClient
      OkHttpClient client = builder.build();
      Request request;
      if (useForm){
        // The content must already be URL-encoded key=value pairs, because it is sent as given
        // under the UTF-8 form media type.
        RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, content);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(serverUrl(url));
        requestBuilder.post(body);
        request = requestBuilder.build();
      }else {
        Request.Builder requestBuilder = new Request.Builder();
        // No separator is inserted, so the content must supply its own ? or &; for example, url
        // .../get with content ?id=1 requests .../get?id=1.
        requestBuilder.url(serverUrl(url+content));
        request = requestBuilder.build();
      }

      // 通过 client 发起请求
      Response response = null;
      response = client.newCall(request).execute();
      if (response.isSuccessful()) {
        // string() reads the whole body; a blank body is treated like a failure, so result stays
        // null.
        String responseText = response.body().string();
        if(!StringUtils.isBlank(responseText)){
          result = responseText;
        }
      } else {
        System.out.println("@@@@ response.code() is  " + response.code() );
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return result;
  }


  public interface StringCallback {
    void onSuccess(String weatherResult);
    void onFailure();
  }


  /**
   * With the system property weather.server set (e.g. http://127.0.0.1:8765), a request to any web
   * service goes to that server instead, with the same path and query; without it the URL stands.
   */
  public static String serverUrl(String url) {
    String server = System.getProperty("weather.server");
    return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
  }
}
