/*
 * Robolectric tests that point ApiClient at a local MockWebServer and check both sides of each
 * call. On the request side they check the method, path and form body each interface sends. On the
 * response side they check how the code/msg/data envelope becomes models or reaches a callback.
 * setUp starts the server and sets the base URL; tearDown resets it to null before shutting the
 * server down.
 */
package com.dalretec.modellib.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalretec.modellib.api.UserApi;
import com.dalretec.modellib.data.model.AccountInfo;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.api.GiftApi;
import com.dalretec.modellib.net.api.NearbyApi;
import com.dalretec.modellib.net.api.PayApi;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.api.SystemApi;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.response.CommonResult;
import com.pingan.baselibs.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Serves enqueued responses in FIFO order and records requests in the same order, so every
     * call is followed by its own takeRequest.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server.start();
        // url("/") is the server root with its trailing slash.
        ApiClient.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        ApiClient.setServerUrl(null);
        server.shutdown();
    }

    private void answer(String data) {
        // Wraps raw JSON in a success envelope with code 0; answer("[{},{}]") makes data an array
        // of two objects.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    /** Each interface, created by ApiClient, sends its fields and parses ApiResponse into the models. */
    @Test
    public void interfacesSendFieldsAndParseModels() throws Exception {
        answer("{\"userId\":\"u7\",\"nickname\":\"Ann\",\"gender\":2,\"vipLevel\":3,\"displayId\":\"1007\","
                + "\"businessCard\":{\"id\":\"c1\",\"state\":\"2\",\"phone\":\"13800000000\",\"weixin\":\"w\",\"qq\":\"q\"}}");
        // Null arguments are left out of the form, so only userid=u7 reaches the body.
        UserDetail user = ApiClient.create(com.dalretec.modellib.net.api.UserApi.class)
                .getUserDetail("u7", null, null, null, null).blockingGet().data;
        // takeRequest waits until the server has received the next request.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /user/viewinfo.php", request.getMethod() + " " + request.getPath());
        assertEquals("userid=u7", request.getBody().readUtf8());
        // Several fields are joined into one string so that one assertion checks them all; "state"
        // arrives as the JSON string "2".
        assertEquals("Ann|2|3|1007|2|13800000000", user.getNickname() + "|" + user.getGender() + "|" + user.getVipLevel()
                + "|" + user.getDisplayId() + "|" + user.businessCard.state + "|" + user.businessCard.phone);

        answer("{}");
        // The null third argument is omitted, leaving two form fields.
        ApiClient.create(SettingApi.class).setSettings(1, 1, null).blockingGet();
        assertEquals("msgaccept=1&callaccept=1", server.takeRequest().getBody().readUtf8());

        answer("{\"gold\":\"120\",\"earnings\":\"35\"}");
        AccountInfo account = ApiClient.create(PayApi.class).getMyAccount("all").blockingGet().data;
        assertEquals("type=all", server.takeRequest().getBody().readUtf8());
        assertEquals("120/35", account.getGold() + "/" + account.getEarnings());

        answer("{\"beautyConfig\":{\"beautyState\":2},\"priceConfig\":{\"hideFlag\":1}}");
        InitInfo init = ApiClient.create(SystemApi.class).getInit().blockingGet().data;
        assertEquals("/sys/init.php", server.takeRequest().getPath());
        assertEquals("2/1", init.getBeautyConfig().getBeautyState() + "/" + init.getPriceConfig().getHideFlag());

        // Even empty objects count, so a two-element array yields a list of size 2.
        answer("[{},{}]");
        assertEquals(2, ApiClient.create(GiftApi.class).getGifts("chat").blockingGet().data.size());
        assertEquals("scene=chat", server.takeRequest().getBody().readUtf8());

        answer("{\"id\":\"r1\"}");
        // The four arguments go out in order as userid, type, content and pictures.
        BusinessCard card = ApiClient.create(NearbyApi.class).reportWithContent("u9", "spam", "text", "a.png").blockingGet().data;
        request = server.takeRequest();
        assertEquals("/nearby/report.php userid=u9&type=spam&content=text&pictures=a.png",
                request.getPath() + " " + request.getBody().readUtf8());
        assertEquals("r1", card.id);

        // The body has no envelope, because downloadRawFile takes a full URL and returns the raw
        // body unchanged.
        server.enqueue(new MockResponse().setBody("line one\nline two"));
        assertEquals("line one\nline two", ApiClient.create(com.dalretec.modellib.net.api.UserApi.class)
                .downloadRawFile(server.url("/files/log.txt").toString()).blockingFirst().string());
    }

    /** A failed envelope reaches the callback as the server's message. */
    @Test
    public void failedEnvelopeCarriesServerMessage() {
        // A non-zero code marks the envelope as failed; the server's msg is what onError receives.
        server.enqueue(new MockResponse().setBody("{\"code\":1003,\"msg\":\"phone already bound\",\"data\":null}"));
        List<String> seen = new ArrayList<>();
        // This UserApi is the imported modellib.api one, whose execute answers asynchronously; the
        // fully qualified net.api.UserApi above is a different interface.
        UserApi.sendSmsCode(6, "13800000000").execute(new ApiCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult data) {
                seen.add("success");
            }

            @Override
            public void onError(String msg) {
                seen.add(msg);
            }
        });
        // The callback arrives later, so the test waits for it before asserting.
        await(() -> !seen.isEmpty());
        assertEquals("[phone already bound]", seen.toString());
    }

    private static void await(BooleanSupplier done) {
        // Up to 300 rounds of 10 ms, about 3 s, each one draining the main looper so posted
        // callbacks run; on timeout it returns quietly and leaves the assertion to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
