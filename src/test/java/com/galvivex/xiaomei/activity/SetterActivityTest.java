/*
 * Drives SetterActivity for a signed-in seed user; each test first resets launcher state and then
 * logs in. Logout must set StartPageActivity.token and the stored token to "1", finish the
 * activity and open LoginActivity. The server must then answer the old token with errorCode 1001.
 * pickFromAlbum walks the avatar sheet to the gallery request and answers it with a local file.
 * The upload test expects the stored headimg to hold the exact bytes picked. The failure test
 * points Config.url at a closed port and expects the upload_failed toast with the avatar
 * unchanged.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.config.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedIn() {
        AppFixture.launcherState();
        AppFixture.logInSeedUser();
    }

    // 退出登录——服务器注销 token，本地 token 变 "1"，回到登录页
    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        // The old token is kept so the server can be asked about it after logout.
        String token = StartPageActivity.token;
        SetterActivity setter = Robolectric.buildActivity(SetterActivity.class).setup().get();
        setter.findViewById(R.id.exit).performClick();

        assertEquals("1", StartPageActivity.token);
        assertEquals("1", setter.getSharedPreferences("user", 0).getString("token", null));
        assertTrue(setter.isFinishing());
        Intent login = Shadows.shadowOf(setter).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The server-side logout is asynchronous, so getUserInfo is polled with the old token
        // until it answers errorCode 1001.
        ServerRule.await(() -> AppFixture.post("/api/user/getUserInfo", token).getIntValue("errorCode") == 1001);
    }

    /** Picks the file in the album sheet, as the gallery would answer. */
    private static void pickFromAlbum(SetterActivity setter, File picture) {
        // Taps R.id.head, then the album entry of the latest dialog. It checks that the started
        // request is ACTION_GET_CONTENT and delivers RESULT_OK with a file Uri, which is what the
        // activity's result handler receives.
        setter.findViewById(R.id.head).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(setter).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Shadows.shadowOf(setter).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    // 从相册选头像，经 UploaderModel 以 multipart 上传到 /api/user/headImage
    @Test
    public void albumPictureIsUploadedAsAvatar() throws Exception {
        // The picked file is written into the app cache with the server's own avatar bytes, so the
        // uploaded copy can later be compared byte for byte.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] png = AppFixture.serverFile("/img/avatar.png");
        Files.write(picture.toPath(), png);

        SetterActivity setter = Robolectric.buildActivity(SetterActivity.class).setup().get();
        pickFromAlbum(setter, picture);

        // The new headimg is polled until it carries the uploads prefix, since the multipart
        // upload finishes off the main thread.
        ServerRule.await(() -> MainActivity.getUserInfoModel.getHeadimg().startsWith("/uploads/"));
        // Fetching the stored path back from the server and comparing the arrays proves the upload
        // sent the file unchanged.
        assertArrayEquals(png, AppFixture.serverFile(MainActivity.getUserInfoModel.getHeadimg()));
        String stored = AppFixture.post("/api/user/getUserInfo", StartPageActivity.token)
                .getJSONObject("data").getJSONObject("user_info").getString("headimg");
        assertEquals(MainActivity.getUserInfoModel.getHeadimg(), stored);
    }

    // 上传失败（连不上服务器）时提示失败，头像不变
    @Test
    public void failedUploadShowsFailure() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picture.toPath(), AppFixture.serverFile("/img/avatar.png"));
        String head = MainActivity.getUserInfoModel.getHeadimg();
        SetterActivity setter = Robolectric.buildActivity(SetterActivity.class).setup().get();

        // Config.url is swapped after the activity is built, so only the upload triggered by the
        // pick hits the dead port.
        Config.url = "http://127.0.0.1:1"; // 没有服务的端口
        pickFromAlbum(setter, picture);
        ServerRule.await(() -> setter.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(head, MainActivity.getUserInfoModel.getHeadimg());
    }
}
