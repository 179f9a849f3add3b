/*
 * Runs under Robolectric with native graphics, and the server's base_config has identify set to 1.
 * A signed-in launch of MainActivity must show a prompt whose R.id.read button starts
 * ReadActivity. That activity's save button must not report success while the picture folder path
 * is blocked by a plain file. Once the path is free, it must write exactly one PNG. That PNG must
 * keep the aspect ratio of R.mipmap.readimg and carry a QR code that decodes to the current user's
 * identify. png turns a saved file back into a Bitmap for the polling and the pixel checks.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the card is drawn and saved for real
public class ReadActivityTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("identify", 1));

    /**
     * Returns null when the bytes are not yet a decodable image, such as a file still being
     * written, so callers can keep polling; an IOException becomes an AssertionError so lambdas
     * can call this without checked exceptions.
     */
    private static Bitmap png(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    // 带 token 启动、用户加载后弹出识别卡提示；打开识别卡并保存，图片里的二维码就是账号的 identify（扫它即可卡登录）
    @Test
    public void startPromptsForTheCardWhoseSavedImageCarriesTheIdentifyAsQr() throws Exception {
        MainActivity main = AppFixture.launchMain(AppFixture.signInSeedUser());
        View prompt = null;   // the prompt's window, among the ad and other popups of the start
        // Every root window is scanned because several popups are open at start; the last shown
        // root that contains R.id.read is kept.
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(window);
            if (root.isShown() && root.findViewById(R.id.read) != null) prompt = root;
        }
        prompt.findViewById(R.id.read).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the intent the prompt fired, so it receives the same extras
        // the app passes.
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, open).setup().visible().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "picture");
        // Only the parent directory is created; "picture" itself is then made a regular file, so
        // the save has no folder to write into.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());   // a file where the folder goes: the save cannot be written
        read.findViewById(R.id.save).performClick();
        // Sleeping past one second lets the first save's thread finish failing and lets the
        // throttled button accept the second click below.
        Thread.sleep(1100);   // the save's own thread; the button answers once a second
        assertFalse(ShadowToast.showedToast("保存成功"));

        // Removing the blocking file lets the second save create the real folder.
        assertTrue(folder.delete());
        read.findViewById(R.id.save).performClick();
        // The check requires exactly one file that also decodes, because the file can appear
        // before all its bytes are written.
        ServerRule.await(() -> folder.listFiles() != null && folder.listFiles().length == 1 && png(folder.listFiles()[0]) != null);
        ServerRule.await(() -> ShadowToast.showedToast("保存成功"));

        Bitmap card = png(folder.listFiles()[0]);
        Bitmap art = BitmapFactory.decodeResource(read.getResources(), R.mipmap.readimg);
        // The width/height ratios must match within 0.01, so the card was scaled evenly rather
        // than squeezed into another shape.
        assertEquals((double) art.getWidth() / art.getHeight(), (double) card.getWidth() / card.getHeight(), 0.01);   // not stretched
        int[] px = new int[card.getWidth() * card.getHeight()];
        card.getPixels(px, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        // The ARGB pixels go through ZXing's luminance source and hybrid binarizer; TRY_HARDER
        // makes the reader search more thoroughly for the code on the drawn card.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(card.getWidth(), card.getHeight(), px)));
        String text = new QRCodeReader().decode(image, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        assertEquals(MainActivity.getUserInfoModel.getIdentify(), text);
    }
}
