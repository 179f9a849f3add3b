package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.provider.Settings;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.model.GetSecondNodeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launchLoadsConfigGetsTouristTokenAndMainSyncsUserAndNodes() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, AppFixture.DEVICE_ID);
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();

        ServerRule.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        assertNotNull(StartPageActivity.webviewmodel);
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(StartPageActivity.token, activity.getSharedPreferences("user", 0).getString("token", null));

        Intent main = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        ServerRule.await(() -> MainActivity.getUserInfoModel != null);
        // 节点从服务器同步进本地数据库
        ServerRule.await(() -> GetSecondNodeModel.count(GetSecondNodeModel.class) > 0);
    }
}
