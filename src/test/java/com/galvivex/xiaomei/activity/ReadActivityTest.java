package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J33：识别卡图上的二维码就是账号的 identify（扫它即可卡登录）
    @Test
    public void cardCarriesTheAccountsIdentifyAsQr() throws Exception {
        AppFixture.launcherState();
        String identify = AppFixture.signIn(AppFixture.SEED_EMAIL, AppFixture.SEED_PASSWORD).getString("identify");
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class).setup().get();
        assertEquals(AppFixture.SEED_EMAIL, ((TextView) read.findViewById(R.id.name)).getText().toString());

        Bitmap card = ((BitmapDrawable) read.findViewById(R.id.banner).getBackground()).getBitmap();
        int[] px = new int[card.getWidth() * card.getHeight()];
        card.getPixels(px, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(card.getWidth(), card.getHeight(), px)));
        String text = new QRCodeReader().decode(image, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        assertEquals(identify, text);
    }
}
