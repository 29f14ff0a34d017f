/*
 * Exercises HttpApiClient over real HTTP against the shared BackendServer: JSON posts, a GET with
 * a query map, a multipart post whose file field is a local path, downloads saved in the app's
 * files directory, and the two failure paths. Tests register a fresh account with a nanoTime-based
 * email to get an auth token. Both failures come out as LocalizedException, carrying either the
 * server's error text or the IOException as cause.
 */
package com.ixbetia.golfsense.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.LocalizedException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpApiClient against the backend stand-in: JSON posts, GET with a query, multipart posts,
 * saved downloads, and the two ways a call fails (an error answer, no server).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiClientTest {
    private HttpApiClient client;
    private String base;

    @Before
    public void startBackend() throws IOException {
        BackendServer server = BackendServer.shared();
        client = HttpApiClient.getInstance();
        base = NetworkConfig.BASE_URL;
        // The client's base URL must be this server's, or the calls below would go elsewhere.
        assertEquals(server.url(), base);
    }

    /** Registers a new account through postJson and returns the server's answer. */
    private JSONObject register(String email) throws Exception {
        JSONObject user = new JSONObject().put("email", email).put("password", "secret1")
                .put("password_confirmation", "secret1").put("first_name", "Ann").put("last_name", "Lee");
        // The body nests the user under "user" and adds an empty tennis_settings object.
        String body = new JSONObject().put("user", user).put("tennis_settings", new JSONObject()).toString();
        return new JSONObject(client.postJson(base + "api/2/users/register.json", body));
    }

    @Test
    public void postJsonAndGetWithQueryReturnTheServersAnswers() throws Exception {
        JSONObject registered = register("ann." + System.nanoTime() + "@mail.example");
        assertEquals(200, registered.getInt("status"));

        Map<String, String> query = new HashMap<>();
        query.put("auth_token", registered.getString("authentication_token"));
        // An empty query value is still sent; the call succeeds with it.
        query.put("sport_type", "");
        JSONObject answer = new JSONObject(client.request(HttpMethod.Get, base + "api/2/users/get_id.json", query));

        assertEquals(200, answer.getInt("status"));
        // get_id resolves the token to the same id that registration returned.
        assertEquals(registered.getLong("user_id"), answer.getJSONObject("user").getLong("id"));
    }

    @Test
    public void multipartPostThenGetJsonAndDownloadFileSaveTheServedBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String token = register("bo." + System.nanoTime() + "@mail.example").getString("authentication_token");
        // Arbitrary bytes, compared byte for byte after the upload and both downloads.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 0, 7};
        File file = new File(context.getFilesDir(), "upload.png");
        Files.write(file.toPath(), picture);
        // pictures the server does not have (404) are not saved, and free their connections for the calls below
        for (int i = 0; i < 3; i++) {
            // The second argument names the saved file, so "8" would give 8.png; on a 404 the
            // result is "" and no file is written.
            assertEquals("", client.getJson(base + "avatars/999999/none.png", "8"));
        }
        assertFalse(new File(context.getFilesDir(), "8.png").exists());

        Map<String, String> form = new HashMap<>();
        form.put("auth_token", token);
        form.put("device_identifier", "test-device/tennis");
        // The avatar value is a local path; the same bytes come back from avatar_url below.
        form.put("avatar", file.getAbsolutePath());
        JSONObject answer = new JSONObject(client.request(HttpMethod.Post, base + "api/2/users/update_avatar.json", form));
        assertEquals(200, answer.getInt("status"));
        String avatarUrl = answer.getString("avatar_url");

        // The name "7" is saved as 7.png in the files directory and that file name is returned.
        assertEquals("7.png", client.getJson(avatarUrl, "7"));
        assertArrayEquals(picture, Files.readAllBytes(new File(context.getFilesDir(), "7.png").toPath()));
        // downloadFile keeps the given name as it is, adding no extension.
        assertEquals("copy.bin", client.downloadFile(avatarUrl, "copy.bin"));
        assertArrayEquals(picture, Files.readAllBytes(new File(context.getFilesDir(), "copy.bin").toPath()));
    }

    @Test
    public void errorAnswerAndUnreachableServerThrowLocalizedException() throws Exception {
        try {
            // The bad token gets a 401 answer; its error text becomes the exception message.
            client.postJson(base + "api/2/tennis/swings/download.json", "{\"auth_token\":\"nobody\",\"swing_id\":1}");
            fail("a 401 answer with error and error_code must throw");
        } catch (LocalizedException e) {
            assertEquals("Invalid authentication token", e.getMessage());
        }

        int closedPort;
        // Binding port 0 picks a free loopback port; closing the socket leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            client.postJson("http://127.0.0.1:" + closedPort + "/api/2/tennis/sync3.json", "{}");
            fail("no server must throw");
        } catch (LocalizedException e) {
            // The refused connection is wrapped, with the IOException as the cause.
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
