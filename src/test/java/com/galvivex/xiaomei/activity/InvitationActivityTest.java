/*
 * Signs in the seed user, fetches their invite code, and launches MainActivity so that
 * HomeFragment loads the share data. It then opens InvitationActivity. The face button leads to
 * FaceActivity, whose QR image is decoded with ZXing and must hold Config.url +
 * "/redirect/register?code=" plus the invite code. The poster button leads to PosterActivity,
 * whose copy button must put the code on the clipboard as a URI item.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        MainActivity.fin();
    }

    /**
     * Clicks the view with the given id and returns, while consuming, the intent it started. If
     * none was started, the result is null and the caller's getComponent throws.
     */
    private static Intent tap(InvitationActivity activity, int id) {
        activity.findViewById(id).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void faceToFaceShowsAQrOfTheUsersInviteLinkAndThePosterCopiesTheCode() throws Exception {
        String token = AppFixture.signInSeedUser();
        String code = AppFixture.inviteCode(token);
        // Cleared before launch so the await can only be met by share data loaded in this test.
        HomeFragment.sharemodel = null;
        AppFixture.launchMain(token);
        ServerRule.await(() -> HomeFragment.sharemodel != null);   // 首页收到 home 广播后取邀请信息

        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        Intent face = tap(invitation, R.id.face);
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        FaceActivity faceActivity = Robolectric.buildActivity(FaceActivity.class, face).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) faceActivity.findViewById(R.id.qr)).getDrawable()).getBitmap();
        // getPixels fills the array row by row, one ARGB int per pixel. RGBLuminanceSource reads
        // it in that layout, and HybridBinarizer turns it into a black-and-white image that
        // QRCodeReader decodes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Config.url + "/redirect/register?code=" + code, link);

        Intent poster = tap(invitation, R.id.poster);
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        PosterActivity posterActivity = Robolectric.buildActivity(PosterActivity.class, poster).setup().get();
        // Both conditions are awaited, because clicking copy before a listener is attached would
        // do nothing.
        ServerRule.await(() -> posterActivity.bannerimagelist.size() == 2 && posterActivity.findViewById(R.id.copy).hasOnClickListeners());
        posterActivity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) posterActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code was put on the clipboard as a URI item, so it is read back through getUri().
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }
}
