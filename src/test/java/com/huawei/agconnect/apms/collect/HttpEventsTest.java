/*
 * Tests that HTTP requests made through the library's wrappers become HttpEvent records in the
 * uploaded events batch. Before each test, a PlatformStub, a plain HTTP server and an HTTPS server
 * start on loopback. The servers share the ECHO handler, and the plain server also serves /stream.
 * Each test sends requests through one wrapper: HttpsURLConnectionExtension, the okhttp3 or
 * okhttp2 CallExtension, or ApacheClientUtil. reported() then flushes the queue and runs a report
 * period, and the test checks the last events upload field by field. The TLS context is built once
 * and shared by the HTTPS server and the client connections, so the self-signed certificate is
 * trusted in both directions.
 */
package com.huawei.agconnect.apms.collect;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpsURLConnectionExtension;
import com.huawei.agconnect.apms.instrument.apacheclient.ApacheClientUtil;
import com.huawei.agconnect.apms.instrument.okhttp3.CallExtension;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import lormeren.kjyxgs.cn.inspection.ServerTest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.platform.PlatformStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * HTTP requests of every client, made through the library's entries against loopback servers,
 * end as events in the batch that the platform stand-in receives.
 */
public class HttpEventsTest extends ServerTest {
    /**
     * Built lazily by tls() and shared by every test in the run, because building it means running
     * keytool.
     */
    private static SSLContext tls;
    private PlatformStub platform;
    private HttpServer http;
    private HttpsServer https;
    /**
     * Counted down by readStream after it reads the first byte; the /stream handler waits on it
     * before sending the second byte.
     */
    private CountDownLatch firstByteRead;
    /**
     * Written by the /stream handler: true when it gave up after 5 s without the client having
     * read the first byte.
     */
    private boolean streamWaited;

    /** Answers "got N" (N: bytes of the request body), with 404 on /missing and a byte short on /cut. */
    private static final HttpHandler ECHO = exchange -> {
        // Reads the whole request body to count it; for example, a POST of "abc" gets "got 3",
        // which is 5 bytes.
        byte[] body = ("got " + exchange.getRequestBody().readAllBytes().length).getBytes(StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        // The declared length is one more than the bytes written on /cut, so the client sees the
        // body end early; for "got 0" that is 6 declared and 5 sent.
        exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length + (path.equals("/cut") ? 1 : 0));
        exchange.getResponseBody().write(body);
        exchange.close();
    };

    @Before
    public void startServers() throws Exception {
        platform = new PlatformStub(0).start();
        System.setProperty(Collect.REPORT_URL_SETTING, platform.url());
        // Empties the queue and runs one report period before any request, so the batch checked
        // later holds only this test's events.
        CollectQueue.clear();
        Collect.report();
        // Port 0 lets the system pick a free port; url() reads the real port back from the
        // server's address.
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        http = HttpServer.create(loopback, 0);
        http.createContext("/", ECHO);
        // Streams "a", and "b" once the client has read "a" (or after 5 s).
        firstByteRead = new CountDownLatch(1);
        http.createContext("/stream", exchange -> {
            // A length of 0 makes the JDK server send the body chunked, with no fixed length, so
            // it can be written in two steps.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write('a');
            // Flushing pushes the first byte to the client before the wait; without it, the latch
            // could only time out.
            exchange.getResponseBody().flush();
            try {
                // await returns false on timeout, so a true value means the client did not get the
                // first byte in time.
                streamWaited = !firstByteRead.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                streamWaited = true;
            }
            exchange.getResponseBody().write('b');
            exchange.close();
        });
        http.start();
        https = HttpsServer.create(loopback, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", ECHO);
        https.start();
    }

    @After
    public void stopServers() {
        platform.stop();
        http.stop(0);
        https.stop(0);
    }

    /** A self-signed certificate for localhost, made once with the JDK's keytool. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            // Only the unique path is kept: the empty file is deleted so keytool creates the
            // keystore itself, and deleteOnExit removes what keytool writes.
            File store = File.createTempFile("apms", ".p12");
            store.delete();
            store.deleteOnExit();
            // Runs keytool from the running JDK. The SAN entry matches the localhost host name
            // that url() puts in every URL, so hostname checks pass.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
            // A nonzero keytool exit fails the test here, before the missing keystore is read.
            assertEquals(0, keytool.waitFor());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "secret".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "secret".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same keystore also serves as the trust store, so this context trusts its own
            // self-signed certificate.
            trust.init(keyStore);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        }
        return tls;
    }

    private String url(HttpServer server, String path) {
        // Uses the name localhost rather than the bound address, to match the certificate's name.
        return (server == https ? "https" : "http") + "://localhost:" + server.getAddress().getPort() + path;
    }

    private HttpsURLConnectionExtension open(String url) throws IOException {
        // The cast means only https URLs can be opened here; the connection trusts only the shared
        // test context.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(tls.getSocketFactory());
        return new HttpsURLConnectionExtension(connection);
    }

    private static String read(InputStream in) throws IOException {
        // Closes the given stream once it has been read to the end.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Reads a streamed body: each byte is handed on as it comes, without waiting for the next. */
    private void readStream(okio.BufferedSource body) throws IOException {
        // Reads exactly one byte, then releases the server, which only then sends the second byte;
        // a streamWaited value of false shows the first byte reached the caller before more data
        // existed.
        assertEquals('a', body.readByte());
        firstByteRead.countDown();
        assertEquals("b", body.readUtf8());
        body.close();
        assertFalse(streamWaited);
    }

    /**
     * Binds a free port and closes it again, so a later connection to that port is expected to be
     * refused.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Hands the queued events to Collect, runs a report period, and returns what the platform got. */
    private JsonArray reported() {
        // synchronousDequeue hands queued events to Collect on this thread, and report() uploads
        // them; only the last events upload is parsed, so an earlier leftover batch is ignored.
        CollectQueue.synchronousDequeue();
        Collect.report();
        List<String> uploads = platform.uploads("events");
        return JsonParser.parseString(uploads.get(uploads.size() - 1)).getAsJsonArray();
    }

    private static JsonObject data(JsonArray batch, int index) {
        JsonObject event = batch.get(index).getAsJsonObject();
        // Each entry must have type HttpEvent, and its fields sit under httpEventData.
        assertEquals("HttpEvent", event.get("type").getAsString());
        return event.getAsJsonObject("httpEventData");
    }

    private static void assertEvent(JsonObject data, String url, String method, int status, long sent, long received, int libType) {
        assertEquals(url, data.get("url").getAsString());
        assertEquals(method, data.get("httpMethod").getAsString());
        assertEquals(status, data.get("statusCode").getAsInt());
        assertEquals(sent, data.get("bytesSent").getAsLong());
        assertEquals(received, data.get("bytesReceived").getAsLong());
        assertEquals(libType, data.get("libType").getAsInt());
    }

    @Test
    public void httpsUrlConnectionGetPostErrorAndRefusedAreReported() throws Exception {
        // GET with no body: "got 0" is 5 bytes, so the event expects 0 sent and 5 received.
        assertEquals("got 0", read(open(url(https, "/hello")).getInputStream()));
        HttpsURLConnectionExtension post = open(url(https, "/hello"));
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("got 3", read(post.getInputStream()));
        HttpsURLConnectionExtension missing = open(url(https, "/missing"));
        assertEquals(404, missing.getResponseCode());
        assertEquals("got 0", read(missing.getErrorStream()));
        // A port with nothing listening, so the connection fails; the failure is still reported as
        // an event.
        String refusedUrl = "https://localhost:" + freePort() + "/hello";
        try {
            open(refusedUrl).getResponseCode();
            fail();
        } catch (IOException expected) {
            // reported below
        }

        JsonArray batch = reported();
        // Four events in request order, the refused request included.
        assertEquals(4, batch.size());
        JsonObject get = data(batch, 0);
        assertEvent(get, url(https, "/hello"), "GET", 200, 0, 5, 3);
        assertTrue(get.get("time").getAsLong() > 0 && get.get("startTime").getAsLong() > 0);
        // The server address is recorded as IPv4 loopback for localhost.
        assertEquals("127.0.0.1", get.get("serverIp").getAsString());
        assertEvent(data(batch, 1), url(https, "/hello"), "POST", 200, 3, 5, 3);
        assertEvent(data(batch, 2), url(https, "/missing"), "GET", 404, 0, 5, 3);
        // The 404 event's stack trace contains this test class, so the caller's stack is captured
        // when the request is made.
        assertTrue(batch.get(2).getAsJsonObject().get("stackTrace").getAsString().contains(getClass().getName()));
        JsonObject refused = data(batch, 3);
        assertEquals(refusedUrl, refused.get("url").getAsString());
        // The refused request carries an error message naming ConnectException.
        assertTrue(refused.get("errorMessage").getAsString().contains("ConnectException"));
    }

    @Test
    public void okHttp3SyncAsyncAndTheAppsLoginAreReported() throws Exception {
        // Wraps the client so every call it creates is recorded.
        Call.Factory calls = CallExtension.callFactory(new OkHttpClient());
        assertEquals("got 0", calls.newCall(new Request.Builder().url(url(http, "/hello")).build()).execute().body().string());
        final CountDownLatch answered = new CountDownLatch(1);
        // A 4-byte body, so the POST event expects bytesSent 4; its 404 response is closed unread,
        // so bytesReceived is 0.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "abcd");
        calls.newCall(new Request.Builder().url(url(http, "/missing")).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                answered.countDown();
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // Logs in through ServerTest; that request also lands in this batch as the third event.
        loginAs("zhangsan", "123456");
        readStream(calls.newCall(new Request.Builder().url(url(http, "/stream")).build()).execute().body().source());

        JsonArray batch = reported();
        assertEquals(4, batch.size());
        // The streamed response counts both of its bytes, so received is 2.
        assertEvent(data(batch, 3), url(http, "/stream"), "GET", 200, 0, 2, 2);
        assertEvent(data(batch, 0), url(http, "/hello"), "GET", 200, 0, 5, 2);
        assertEvent(data(batch, 1), url(http, "/missing"), "POST", 404, 4, 0, 2);
        assertEquals(server.baseUrl() + "login", data(batch, 2).get("url").getAsString());
        assertEquals(200, data(batch, 2).get("statusCode").getAsInt());
    }

    @Test
    public void okHttp2SyncAndAsyncAreReported() throws Exception {
        com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        com.squareup.okhttp.Request hello = new com.squareup.okhttp.Request.Builder().url(url(http, "/hello")).build();
        assertEquals("got 0", com.huawei.agconnect.apms.instrument.okhttp2.CallExtension.newCall(client, hello).execute().body().string());
        final CountDownLatch answered = new CountDownLatch(1);
        final String[] answer = new String[1];
        com.squareup.okhttp.Request missing = new com.squareup.okhttp.Request.Builder().url(url(http, "/missing")).build();
        com.huawei.agconnect.apms.instrument.okhttp2.CallExtension.newCall(client, missing).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                answer[0] = response.body().string();
                answered.countDown();
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals("got 0", answer[0]);
        // The wrapper leaves the caller's client without a Dns set, yet the first event still
        // lists DNS info for localhost.
        assertNull(client.getDns());
        // A body closed unread is reported too.
        com.huawei.agconnect.apms.instrument.okhttp2.CallExtension.newCall(client, hello).execute().body().close();
        readStream(com.huawei.agconnect.apms.instrument.okhttp2.CallExtension.newCall(client,
            new com.squareup.okhttp.Request.Builder().url(url(http, "/stream")).build()).execute().body().source());

        JsonArray batch = reported();
        assertEquals(4, batch.size());
        // The body was closed without being read, so received is 0 for this event.
        assertEvent(data(batch, 2), url(http, "/hello"), "GET", 200, 0, 0, 1);
        assertEvent(data(batch, 3), url(http, "/stream"), "GET", 200, 0, 2, 1);
        assertEvent(data(batch, 0), url(http, "/hello"), "GET", 200, 0, 5, 1);
        assertEquals("localhost", data(batch, 0).getAsJsonArray("dnsInfoList").get(0).getAsJsonObject().get("hostName").getAsString());
        assertEvent(data(batch, 1), url(http, "/missing"), "GET", 404, 0, 5, 1);
    }

    @Test
    public void apacheHandlerAndReadEntityAreReported() throws Exception {
        // plain HTTP only: the Android jar's own older org.apache.http classes lack what the TLS
        // socket factory needs
        HttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
            RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
        // The handler form returns the body string directly.
        assertEquals("got 0", ApacheClientUtil.execute(client, new HttpGet(url(http, "/hello")), new BasicResponseHandler()));
        HttpPost post = new HttpPost(url(http, "/hello"));
        // A 6-byte entity, so the reply is "got 6" and the event expects 6 sent and 5 received.
        post.setEntity(new StringEntity("abcdef"));
        assertEquals("got 6", EntityUtils.toString(ApacheClientUtil.execute(client, post).getEntity()));
        // A body cut short fails its writer instead of passing for whole.
        try {
            // The server declared 6 bytes but sent 5, so writeTo must throw.
            ApacheClientUtil.execute(client, new HttpGet(url(http, "/cut"))).getEntity().writeTo(new java.io.ByteArrayOutputStream());
            fail();
        } catch (IOException expected) {
        }

        JsonArray batch = reported();
        assertEquals(3, batch.size());
        // Only the URL of the truncated request is checked.
        assertEquals(url(http, "/cut"), data(batch, 2).get("url").getAsString());
        assertEvent(data(batch, 0), url(http, "/hello"), "GET", 200, 0, 5, 4);
        assertEvent(data(batch, 1), url(http, "/hello"), "POST", 200, 6, 5, 4);
    }

    @Test
    public void batchKeepsTheNewestWithinTheCountLimitAndAFailedUploadWaitsForTheNext() throws Exception {
        // The loop queues 1001 events with URLs ending 0 to 1000.
        for (int i = 0; i <= 1000; i++) {
            HttpEventState state = new HttpEventState();
            state.setUrl("http://localhost/" + i);
            CollectQueue.queue(new HttpEvent(state.end()));
        }
        // Points reporting at a closed port, so this report period fails to upload.
        System.setProperty(Collect.REPORT_URL_SETTING, "http://localhost:" + freePort() + "/");
        CollectQueue.synchronousDequeue();
        Collect.report();
        System.setProperty(Collect.REPORT_URL_SETTING, platform.url());

        JsonArray batch = reported();
        // After the failed upload, the next report still sends the events, capped at 1000: the
        // oldest (0) is dropped, so the batch runs from 1 to 1000.
        assertEquals(1000, batch.size());
        assertEquals("http://localhost/1", data(batch, 0).get("url").getAsString());
        assertEquals("http://localhost/1000", data(batch, 999).get("url").getAsString());
    }
}
