/*
 * Checks MainActivity's node database sync against the stub server. Nodes are stored as
 * GetSecondNodeModel rows keyed by the column it. The first test changes the server's node list
 * and runs DbTask, then waits for the local rows and the server latency to follow. The second test
 * counts scheduled-executor threads, to show that a sync swaps the ping schedule rather than
 * stacking another one.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.model.GetSecondNodeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Node database sync: DbTask applies /api/node/modifyNodeData, then PingTask /api/node/sortNode. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNodeSyncTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static long rows(long id) {
        // Counts rows whose it column equals id; 1 means the node is present once, 0 means it was
        // removed.
        return GetSecondNodeModel.count(GetSecondNodeModel.class, "it = ?", new String[]{String.valueOf(id)});
    }

    @Test
    public void laterSyncRemovesDeletedNodeReplacesChangedOneAndStoresServerLatency() throws Exception {
        MainActivity main = AppFixture.launchMain(null);
        // Stops the app's own tasks so the test runs DbTask itself.
        MainActivity.fin();
        assertEquals(1, rows(103));

        server.server.removeNode(103);
        // Changes node 102's name and gives it latency 500, a value outside the 0–199 range of
        // local random pings.
        server.server.putNode("{\"id\": 102, \"name\": \"香港 VIP 02\", \"name_en\": \"HK VIP 02\", \"country_id\": 1,"
                + " \"vip_name\": \"VIP\", \"node_class\": 1, \"is_free\": 0, \"sort\": 2, \"only_recharge_show\": 0,"
                + " \"node_limit\": 0, \"stop_timestamp\": 0, \"latency\": 500}");
        // DbTask is an inner class, so it needs the activity instance; run() is called directly on
        // the test thread.
        main.new DbTask().run();

        ServerRule.await(() -> rows(103) == 0 && "香港 VIP 02".equals(AppFixture.node(102).getName()));
        assertEquals(1, rows(102));
        // 同步成功后 PingTask 取服务器测得的延迟（本地随机值在 0–199 之间）
        ServerRule.await(() -> AppFixture.node(102).getPing() == 500);
    }

    /** Live threads of the app's scheduled executors. */
    private static long scheduledThreads() {
        // Scans every live thread in the JVM, so only the change against a baseline means
        // anything.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().contains("ScheduledThreadPoolExecutor"))).count();
    }

    @Test
    public void eachSyncReplacesThePingScheduleInsteadOfAddingOne() {
        MainActivity main = AppFixture.launchMain(null);   // the first sync has started one
        // Baseline taken after launch, with the first sync's ping schedule already running.
        long threads = scheduledThreads();
        server.server.removeNode(103);
        main.new DbTask().run();
        ServerRule.await(() -> rows(103) == 0);
        // An equal count after the second sync means its schedule took the place of the earlier
        // one; an added schedule would leave one more thread and the await would not pass.
        ServerRule.await(() -> scheduledThreads() == threads);
    }
}
