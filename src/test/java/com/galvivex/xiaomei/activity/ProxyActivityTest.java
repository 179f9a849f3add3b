/*
 * Checks ProxyActivity for both sides of an invite. A fan without an inviter binds the seed user
 * through the add dialog, and an unknown email is refused with the server's message. The seed user
 * then sees 11 fans: 10 load on the first page of the level-one list, and a pull up loads the
 * 11th. The level pages are also expected to survive a recreate. Which user is current depends on
 * the most recent AppFixture tourist or sign-in call, so the order of those calls matters.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.FanFragment.FirstFragment;
import com.galvivex.xiaomei.Adapter.TableAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static ProxyActivity open() {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        TextView parent = activity.findViewById(R.id.parent_name);
        // The parent-name prefix appears once the first load finishes, so callers can read the
        // views straight away.
        ServerRule.await(() -> parent.getText().toString().startsWith("我的邀请人："));
        return activity;
    }

    private static void addInviter(ProxyActivity activity, String who) {
        // Clears earlier toasts, so the await below ends only on the toast from this bind.
        ShadowToast.reset();
        activity.findViewById(R.id.textAdd).performClick();
        // Finds the open dialog that contains the input field.
        Dialog popup = AppFixture.dialogWith(R.id.et_input);
        ((EditText) popup.findViewById(R.id.et_input)).setText(who);
        popup.findViewById(R.id.tv_confirm).performClick();
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aFanAddsAnInviterAndTheInviterSeesTheFansLevelByLevel() {
        String code = AppFixture.inviteCode(AppFixture.signInSeedUser());
        for (int i = 0; i < 10; i++) {   // 十个经邀请码注册的粉丝，一页 10 个
            AppFixture.tourist("invited-device-" + i, code);
        }
        // A tourist with no invite code becomes the fan; its name is kept for the fan-list check.
        String fanName = AppFixture.post("/api/user/getUserInfo", AppFixture.tourist("fan-device-1", ""))
                .getJSONObject("data").getJSONObject("user_info").getString("user_name");
        ProxyActivity fan = open();
        // "暂无" is the text shown while no inviter is bound.
        assertEquals("我的邀请人：暂无", ((TextView) fan.findViewById(R.id.parent_name)).getText().toString());

        addInviter(fan, AppFixture.SEED_EMAIL);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        TextView parent = fan.findViewById(R.id.parent_name);
        ServerRule.await(() -> parent.getText().toString().equals("我的邀请人：demo"));
        // Once bound, the add control is hidden, so an inviter can be set only once.
        assertEquals(View.GONE, fan.findViewById(R.id.textAdd).getVisibility());

        AppFixture.signInSeedUser();
        ProxyActivity demo = open();
        // 11 people: the 10 invited by code plus the fan bound by email.
        assertEquals("11人", ((TextView) demo.findViewById(R.id.people)).getText().toString());
        ViewPager levels = demo.findViewById(R.id.pager);
        assertEquals("一级粉丝", levels.getAdapter().getPageTitle(0));
        // Page 0 of the pager adapter holds the level-one fans.
        Fragment level1 = ((TableAdapter) levels.getAdapter()).getItem(0);
        RecyclerView fans = level1.getView().findViewById(R.id.info);
        assertEquals(10, fans.getAdapter().getItemCount());
        AppFixture.pullUp(fans);
        // A pull up loads page two, which holds only the 11th fan.
        ServerRule.await(() -> fans.getAdapter().getItemCount() == 11);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            names.add(((TextView) AppFixture.row(fans, i).findViewById(R.id.name1)).getText().toString());
        }
        // 11 distinct names means the two pages did not repeat anyone.
        assertEquals(11, names.size());
        assertTrue(names.contains(fanName));

        ActivityController<ProxyActivity> rotated = Robolectric.buildActivity(ProxyActivity.class).setup();
        ViewPager pages = rotated.get().findViewById(R.id.pager);
        ServerRule.await(() -> pages.getAdapter() != null);
        rotated.recreate();   // as on a rotation: the level pages come back with the screen, each with its level
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the restored level-one page.
        FirstFragment level = (FirstFragment) rotated.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // The restored page reloads its own level, ending again at one page of 10.
        ServerRule.await(() -> ((RecyclerView) level.getView().findViewById(R.id.info)).getAdapter().getItemCount() == 10);
    }

    @Test
    public void anUnknownInviterIsRefusedWithTheServersReason() {
        AppFixture.tourist("fan-device-1", "");
        ProxyActivity fan = open();

        addInviter(fan, "nobody@example.com");

        // The server's reason is shown as the toast, and nothing is bound: the text and the add
        // control stay as before.
        assertEquals("邀请人不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("我的邀请人：暂无", ((TextView) fan.findViewById(R.id.parent_name)).getText().toString());
        assertEquals(View.VISIBLE, fan.findViewById(R.id.textAdd).getVisibility());
    }
}
