package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10 with charge 0 (no shop tab): the announcement badge still sits on the last tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNoticeThreeTabTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("charge", 0));

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void badgeOnLastOfThreeTabsClearsWhenOpened() {
        MainActivity main = AppFixture.launchMain(null);
        ServerRule.await(() -> MainActivityNoticeTest.tab(main, 2).findViewById(R.id.tv_msg_count) != null);

        MainActivityNoticeTest.tab(main, 2).performClick();
        assertNull(MainActivityNoticeTest.tab(main, 2).findViewById(R.id.tv_msg_count));
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
    }
}
