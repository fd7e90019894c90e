/*
 * Performs one HTTP GET or POST on a background AsyncTask and reports the outcome through polled
 * fields rather than callbacks. send marks the request as processing, and the worker stores the
 * response code and body and then marks it received. Callers poll getState until it reports
 * StateRecieved, read getRecieveStatus and getRecieveData, and call resetState before the next
 * send.
 */
package jp.belnevan.wcatcup;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;

public final class HttpRequest
{
	// 状態
	public static final int StateIdle      = 0;
	public static final int StateProcessing = 1;
	public static final int StateRecieved  = 2;
	// 送信状態
	private AtomicInteger _state = new AtomicInteger(StateIdle);
	// 受信ステータス
	private AtomicInteger _status = new AtomicInteger(0);
	// 受信データ
	private String _data = null;

	public HttpRequest()
	{
	}

	public void send(final String url, final String data)
	{
		// Set before the task starts, so a poll made right after send already sees processing
		// instead of a stale idle or received state.
		_state.set(StateProcessing);

		// HTTP通信 （非同期）
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			// URL先に接続する。
			@Override
			protected Void doInBackground(Void[] params)
			{
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection)(new URL(url)).openConnection();
					// Cache無効化
					connection.setUseCaches(false);
					// A null or empty body selects GET; any other body is sent as POST, encoded
					// with the platform default charset that getBytes() uses.
					if (data == null || data.equals("")) {
						// POSTでのリクエストではない
						connection.setRequestMethod("GET");
						// 接続
						connection.connect();
					} else {
						// パラメータ指定された場合POSTリクエスト処理を行う
						connection.setRequestMethod("POST");
						// パラメータ指定
						connection.setDoOutput(true);
						OutputStream out = connection.getOutputStream();
						out.write(data.getBytes());
						out.flush();
						out.close();
					}
					// レスポンス
					_status.set(connection.getResponseCode());
					// Only a 200 response keeps its body; other codes such as 404 leave an empty
					// string, and the code itself can still be read.
					if (_status.get() == HttpURLConnection.HTTP_OK) {
						_data = IOUtils.toString(connection.getInputStream(), Charset.forName("UTF-8"));
					} else {
						_data = "";
					}
				} catch (IOException e) {
					// Status 0 marks a network failure, which no HTTP response code uses.
					_status.set(0);
					_data = "";
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				_state.set(StateRecieved);
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				_state.set(StateRecieved);
			}
		};
		task.execute();
	}
	
	public int getState()
	{
		return(_state.get());
	}
	public void resetState()
	{
		_state.set(StateIdle);
	}
	public String getRecieveData()
	{
		return(_data);
	}
	public int getRecieveStatus()
	{
		return(_status.get());
	}
}
