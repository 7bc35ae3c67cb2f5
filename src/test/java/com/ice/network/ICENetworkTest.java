package com.ice.network;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.ice.ICEApplication;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEWebServiceModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ICEHttpHelper and ICEWebServiceHelper against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ICEApplication.class)
public class ICENetworkTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==");
    private HttpServer server;
    private String base;

    @Before public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> reply(ex, 200, (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery()
                + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/img", ex -> reply(ex, 200, PNG));
        server.createContext("/soap", ex -> {
            String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher a = Pattern.compile("<a>(\\d+)</a>").matcher(req), b = Pattern.compile("<b>(\\d+)</b>").matcher(req);
            String env = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>";
            if (!"\"urn:park/Add\"".equals(ex.getRequestHeaders().getFirst("SOAPAction")) || !a.find() || !b.find()) {
                reply(ex, 500, (env + "<s:Fault><faultcode>s:Client</faultcode><faultstring>bad request</faultstring>"
                        + "</s:Fault></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            int sum = Integer.parseInt(a.group(1)) + Integer.parseInt(b.group(1));
            reply(ex, 200, (env + "<AddResponse xmlns=\"urn:park\"><AddResult>" + sum
                    + "</AddResult></AddResponse></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @After public void stop() {
        server.stop(0);
    }

    private static List<ICEParameterModel> params(String... kv) {
        ICEParameterModel[] p = new ICEParameterModel[kv.length / 2];
        for (int i = 0; i < p.length; i++)
            p[i] = new ICEParameterModel(kv[2 * i], kv[2 * i + 1]);
        return Arrays.asList(p);
    }

    @Test public void getPostUploadImage() throws Exception {
        assertEquals("GET park=p1&page=2 ", ICEHttpHelper.executeHttpGet(base + "/echo", params("park", "p1", "page", "2")));
        assertEquals("POST null name=%E5%BC%A0&pwd=1", ICEHttpHelper.executeHttpPost(base, "/echo", params("name", "张", "pwd", "1")));

        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "plate A123".getBytes(StandardCharsets.UTF_8));
        String answer = ICEHttpHelper.executeUploadFile("image", file.getPath(), base + "/echo");
        assertTrue(answer, answer.startsWith("POST null ") && answer.contains("name=\"image\"")
                && answer.contains("filename=\"" + file.getName() + "\"") && answer.contains("plate A123"));

        Bitmap bitmap = ICEHttpHelper.executeGetImage(base + "/img");
        assertEquals(2, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
    }

    @Test public void httpFailuresGiveNullOrEmpty() {
        server.stop(0);
        assertNull(ICEHttpHelper.executeHttpGet(base + "/echo", null));
        assertNull(ICEHttpHelper.executeHttpPost(base, "/echo", params()));
        assertEquals("", ICEHttpHelper.executeUploadFile("image", "/no/such/file", base + "/echo"));
        assertNull(ICEHttpHelper.executeGetImage(base + "/img"));
    }

    @Test public void soapCall() {
        ICEWebServiceModel model = new ICEWebServiceModel("urn:park", "Add", base + "/soap", "urn:park/Add", SoapEnvelope.VER11);
        assertEquals("AddResponse{AddResult=5; }", ICEWebServiceHelper.executeWebService(model, params("a", "2", "b", "3")));
        // the endpoint answers a Fault when a parameter is missing
        assertNull(ICEWebServiceHelper.executeWebService(model, params("a", "2")));
    }
}
