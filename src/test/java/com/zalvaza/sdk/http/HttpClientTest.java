/*
 * Sends requests through the HttpClient singleton to a local HttpServer that records each query
 * and answers with the request path as its body, using the status each test chooses. The callbacks
 * append "ok:" plus the body, or "fail:" plus the code, to heard. awaitHeard sleeps and idles the
 * main looper in turns, so callbacks posted to the main looper get run.
 */
package com.zalvaza.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.zalvaza.sdk.impl.StringRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * HttpClient against a local server: retries, failures and cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Port 0 picks a free port. The handler waits on hold for up to 5 s before it answers, which
     * lets a test cancel a request in flight; a latch of 0 answers at once.
     */
    private int serve(int status, CountDownLatch hold) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * retryCount counts extra attempts: with 2, the server sees 3 requests.
     */
    private StringRequest send(String url, int retryCount) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.headers = new HashMap<>();
        request.params = new HashMap<>();
        request.params.put("k", "a b");
        request.retryCount = retryCount;
        return HttpClient.getInstance().send(context, request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                heard.add("ok:" + data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                heard.add("fail:" + errCode);
            }
        });
    }

    /**
     * Polls for about 5 s, then asserts exactly count callbacks, so a surplus callback also fails.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, heard.size());
    }

    @Test
    public void serverErrorFailsAfterTheRequestedRetries() throws Exception {
        int port = serve(500, new CountDownLatch(0));
        send("http://127.0.0.1:" + port + "/cb", 2);
        awaitHeard(1);
        assertEquals("fail:500", heard.get(0));
        // Two retries plus the first attempt make 3 queries and one failure carrying the HTTP
        // status 500; the space in "a b" arrives form-encoded as "+".
        assertEquals(3, queries.size());
        assertEquals("k=a+b", queries.get(0));
    }

    @Test
    public void refusedConnectionFails() throws Exception {
        // Binding a free port and closing it leaves no listener, so the connection is refused and
        // the code is -1 rather than an HTTP status.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        send("http://127.0.0.1:" + port + "/cb", 1);
        awaitHeard(1);
        assertEquals("fail:-1", heard.get(0));
    }

    @Test
    public void canceledRequestIsNotHeard() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        int port = serve(200, hold);
        StringRequest first = send("http://127.0.0.1:" + port + "/a", 0);
        // Waits until the server holds the first request, so cancel lands while its answer is held
        // back.
        for (int i = 0; i < 500 && queries.isEmpty(); i++) {
            Thread.sleep(10);
        }
        first.cancel();
        hold.countDown();
        // Only /b is heard, while 2 queries show that /a reached the server but its success was
        // never delivered.
        send("http://127.0.0.1:" + port + "/b", 0);
        awaitHeard(1);
        assertEquals("ok:/b", heard.get(0));
        assertEquals(2, queries.size());
    }

}
