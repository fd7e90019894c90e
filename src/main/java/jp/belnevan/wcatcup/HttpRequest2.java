/*
 * Sends one HTTP request per call on a newly created single-thread executor and reports the result
 * to a listener on that worker thread. Get and Post both go through Send. Send uses POST when a
 * non-empty parameter is given and GET otherwise, with a 20 second connect timeout and a 10 second
 * read timeout.
 */
package jp.belnevan.wcatcup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpRequest2 {
    interface Interface {
        void Completed(int statusCode, InputStream inputStream);
    }

    static public void Get(final String url, final Interface listener) {
        Send(url, null, listener);
    }

    static public void Post(final String url, final String parameter, final Interface listener) {
        Send(url, parameter, listener);
    }

    static public void Send(final String url, final String parameter, final Interface listener) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            HttpURLConnection urlConnection = null;
            try {
                int connTimeout = 20000;
                int readTimeout = 10000;
                urlConnection = (HttpURLConnection)new URL(url).openConnection();
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setConnectTimeout(connTimeout);
                if (parameter != null && !parameter.equals("")) {
                    // パラメータ指定された場合POSTリクエスト処理を行う
                    urlConnection.setRequestMethod("POST");
                    // パラメータ指定
                    urlConnection.setDoOutput(true);
                    OutputStream out = urlConnection.getOutputStream();
                    out.write(parameter.getBytes());
                    out.flush();
                    out.close();
                } else {
                    // POSTでのリクエストではない
                    urlConnection.setRequestMethod("GET");
                    // 接続
                    urlConnection.connect();
                }
                urlConnection.setInstanceFollowRedirects(false);
                int status = urlConnection.getResponseCode();
                // The stream is passed only for a 200 response and works only while Completed
                // runs, because the finally block disconnects as soon as the listener returns;
                // other codes pass null.
                listener.Completed(status, (status == HttpURLConnection.HTTP_OK) ? urlConnection.getInputStream() : null);
            } catch (IOException e) {
				e.printStackTrace();
				// Status 0 with a null stream reports an I/O failure, so listeners must handle a
				// null stream for every outcome other than 200.
				listener.Completed(0, null);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        });
    }
}
