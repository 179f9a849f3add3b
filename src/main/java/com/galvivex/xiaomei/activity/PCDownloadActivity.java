/*
 * Shows the short URL from the start-page config as plain text and as a span from
 * SpannableUtils.PCSpan, and opens it in a browser on tap. When the config is missing, urlNow
 * stays null, and the string concatenation in setText then shows the text "null".
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.SpannableUtils;

public class PCDownloadActivity  extends BaseActivity{
    String urlNow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcdownload);
        if (StartPageActivity.webviewmodel != null) {
            urlNow = StartPageActivity.webviewmodel.getShort_url();
        }
        findViewById(R.id.button_return).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });


        TextView tvUrl = findViewById(R.id.tvUrl);
        TextView tvInfo = findViewById(R.id.tvInfo);
        tvUrl.setText(urlNow + "");
        // LinkMovementMethod lets clickable spans in tvInfo receive taps, and the transparent
        // highlight hides the tap background.
        tvInfo.setHighlightColor(Color.TRANSPARENT);

        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setText(SpannableUtils.PCSpan(this, urlNow));

        findViewById(R.id.tvgotoweb).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (urlNow == null || "".equals(urlNow)) {
                    return;
                }
                Uri webpage = Uri.parse("http://" + urlNow);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
    }
}
