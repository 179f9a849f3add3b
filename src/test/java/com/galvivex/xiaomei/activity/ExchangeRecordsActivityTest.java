/*
 * Credits the seed user with 90 points and makes two exchanges by direct API posts, costing 30 and
 * 60 points. Together these use up the balance exactly. ExchangeRecordsActivity must then list
 * both rows. The rows are compared as a name-to-amount map, so their order is not asserted.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsThePointsExchanges() {
        String demo = AppFixture.signInSeedUser();
        // 90 points cover exactly the two exchanges below (30 + 60).
        server.server.addProfit(AppFixture.SEED_EMAIL, 90);
        AppFixture.post("/api/profit/exchange", demo, "id", 1);   // VIP 1 天，30 积分
        AppFixture.post("/api/profit/exchange", demo, "id", 3);   // SVIP 1 天，60 积分

        ExchangeRecordsActivity activity = Robolectric.buildActivity(ExchangeRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info);
        // Waits until both server records are in the adapter before reading the rows.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            View row = AppFixture.row(list, i);
            shown.put(((TextView) row.findViewById(R.id.name)).getText().toString(), ((TextView) row.findViewById(R.id.money)).getText().toString());
        }
        assertEquals(Map.of("VIP 1 天", "30积分", "SVIP 1 天", "60积分"), shown);
    }
}
