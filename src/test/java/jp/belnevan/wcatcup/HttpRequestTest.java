/*
 * Tests both HTTP helpers against a local HttpServer on a free port. HttpRequest is polled until
 * its state reaches StateRecieved, then its status and body are read. HttpRequest2 reports through
 * a listener whose result is turned into strings via a CompletableFuture. Both are checked for a
 * GET, a POST with data, a 404 path and a port with no listener.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest
{
	HttpServer server;
	String base;

	/** /echo answers 200 with "猫 " + method + ":" + body; any other path 404. */
	@Before
	public void startServer() throws IOException
	{
		// Port 0 lets the system pick a free port, read back into base after start; a backlog of 0
		// takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Echoes method and body for every path, so a 404 still carries a body; the tests
			// check that the clients drop it.
			String body = "猫 " + exchange.getRequestMethod() + ":" + IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count: "猫 GET:" is 6
			// characters but 8 bytes.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	/** A URL on a port that nothing listens on. */
	static String closedUrl() throws IOException
	{
		// Binds a free port and closes it on return, so the URL points at a port that is most
		// likely closed when the request is made.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/echo";
		}
	}

	static HttpRequest send(String url, String data) throws InterruptedException
	{
		HttpRequest request = new HttpRequest();
		request.send(url, data);
		// Waits up to 500 polls of 10 ms, about 5 seconds, for the background reply; the assertion
		// then fails the test on timeout instead of reading an unfinished request.
		for (int i = 0; i < 500 && request.getState() != HttpRequest.StateRecieved; i++) {
			Thread.sleep(10);
		}
		assertEquals(HttpRequest.StateRecieved, request.getState());
		return request;
	}

	@Test
	public void pollsGetAndPostReplies() throws InterruptedException
	{
		HttpRequest get = send(base + "/echo", "");
		assertEquals(200, get.getRecieveStatus());
		assertEquals("猫 GET:", get.getRecieveData());
		HttpRequest post = send(base + "/echo", "score=12");
		assertEquals(200, post.getRecieveStatus());
		assertEquals("猫 POST:score=12", post.getRecieveData());
	}

	@Test
	public void pollGivesEmptyDataWhenNotOkOrUnreachable() throws Exception
	{
		HttpRequest missing = send(base + "/missing", null);
		// The server sends a body with the 404 too, so the empty data shows that HttpRequest keeps
		// no body for a non-200 reply.
		assertEquals(404, missing.getRecieveStatus());
		assertEquals("", missing.getRecieveData());

		HttpRequest unreachable = send(closedUrl(), "");
		// An unreachable port is expected to be reported as status 0 with empty data rather than
		// as an exception.
		assertEquals(0, unreachable.getRecieveStatus());
		assertEquals("", unreachable.getRecieveData());
	}

	static String[] call(boolean post, String url) throws Exception
	{
		CompletableFuture<String[]> reply = new CompletableFuture<>();
		HttpRequest2.Interface listener = (status, stream) -> {
			try {
				// A null stream is kept as null rather than read, so the tests can tell a missing
				// body from an empty one.
				reply.complete(new String[] {String.valueOf(status), stream == null ? null : IOUtils.toString(stream, StandardCharsets.UTF_8)});
			} catch (IOException e) {
				reply.completeExceptionally(e);
			}
		};
		if (post) {
			HttpRequest2.Post(url, "score=12", listener);
		} else {
			HttpRequest2.Get(url, listener);
		}
		// Waits at most 10 seconds; a listener that never fires makes get throw TimeoutException
		// and fail the test.
		return reply.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void callsBackWithStatusAndBodyOnlyOnOkAndZeroWhenUnreachable() throws Exception
	{
		String[] get = call(false, base + "/echo");
		assertEquals("200", get[0]);
		assertEquals("猫 GET:", get[1]);
		String[] post = call(true, base + "/echo");
		assertEquals("猫 POST:score=12", post[1]);
		String[] missing = call(false, base + "/missing");
		assertEquals("404", missing[0]);
		// Unlike HttpRequest, which gives "", HttpRequest2 is expected to pass a null stream both
		// for a 404 and for an unreachable port with status 0.
		assertNull(missing[1]);
		String[] unreachable = call(false, closedUrl());
		assertEquals("0", unreachable[0]);
		assertNull(unreachable[1]);
	}
}
