/*
 * A JUnit rule that, before each test, resets the app's static fixtures, starts ApiServer on port
 * 0 with the seed JSON or an edited temporary copy of it, and points Config.url and
 * StartPageActivity.token at that server. After the test it stops the server. Tests reach the
 * running server through the public server field, which is only set once before() has run. The
 * static await pumps the Robolectric main looper every 20 ms until a condition holds, and fails
 * the test after 10 seconds.
 */
package com.galvivex.xiaomei;

import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apiserver.ApiServer;

/** Starts each test from clean static state, with the stand-in backend on a free local port and the app pointed at it. */
public class ServerRule extends ExternalResource {
    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    private static final Path SEED_DATA = Path.of("stubs/server/data.json");

    /**
     * Null means the seed file is passed to the server unchanged.
     */
    private final Consumer<JSONObject> editSeedData;
    public ApiServer server;

    /** The backend with the seed data of stubs/server/data.json. */
    public ServerRule() {
        this(null);
    }

    /** The backend with data.json changed by editSeedData (the www files stay those of stubs/server). */
    public ServerRule(Consumer<JSONObject> editSeedData) {
        this.editSeedData = editSeedData;
    }

    @Override
    protected void before() throws Exception {
        AppFixture.reset();
        server = ApiServer.start(0, editSeedData == null ? SEED_DATA : editedSeedData());
        // Config.url and the token are assigned after AppFixture.reset(), so whatever reset
        // restores, each test starts against this run's server.
        Config.url = server.baseUrl();
        StartPageActivity.token = "1";
    }

    private Path editedSeedData() throws IOException {
        // OrderedField keeps the seed's key order when the object is written back out.
        JSONObject data = JSON.parseObject(Files.readString(SEED_DATA), Feature.OrderedField);
        // The absolute www_dir is set before the edit so that the temporary copy still names the
        // www folder beside the seed file. An edit may still override it.
        data.put("www_dir", SEED_DATA.toAbsolutePath().getParent().resolve("www").toString());
        editSeedData.accept(data);
        Path file = Files.createTempFile("data", ".json");
        // The temp file is only removed when the JVM exits, not in after().
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toJSONString());
        return file;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's HTTP callbacks arrive there). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
