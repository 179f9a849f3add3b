// Stand-in for NewbieGuide: shows guide pages over an activity once per label.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * show() puts the first page over the activity's whole window: a dim layer with the highlighted
 * views cut out, and the page's layout on top. A tap shows the next page, or removes the guide
 * after the last. Each label is shown only once: it is remembered in the SharedPreferences file
 * "NewbieGuide" as soon as the guide appears.
 */
public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }

    public static class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label = "";

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder setLabel(String label) {
            this.label = label == null ? "" : label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Does nothing when the label was shown before, or the fragment has no activity yet. */
        public void show() {
            final Activity host = activity != null ? activity : fragment.getActivity();
            // With no label set, this stub still shows the guide and remembers it under the empty
            // key, whereas the library's show() throws IllegalArgumentException when the label is
            // missing.
            if (host == null || host.isFinishing() || pages.isEmpty()) {
                return;
            }
            SharedPreferences prefs = host.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            showPage(host, 0);
        }

        private void showPage(final Activity host, final int index) {
            final ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
            final GuideLayer layer = new GuideLayer(host, pages.get(index).getHighLights());
            if (pages.get(index).getLayoutRes() != 0) {
                LayoutInflater.from(host).inflate(pages.get(index).getLayoutRes(), layer, true);
            }
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decor.removeView(layer);
                    if (index + 1 < pages.size()) {
                        showPage(host, index + 1);
                    }
                }
            });
            decor.addView(layer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Full-window dim layer with holes where the highlighted views are. */
    static class GuideLayer extends FrameLayout {

        private final List<View> highLights;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideLayer(Context context, List<View> highLights) {
            super(context);
            this.highLights = highLights;
            paint.setColor(0xB3000000);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(own);
            for (View view : highLights) {
                if (view.isShown()) {
                    view.getLocationInWindow(location);
                    float left = location[0] - own[0];
                    float top = location[1] - own[1];
                    // Every highlight is cut out as a plain rectangle the size of the view, where
                    // the library also offers circle, oval and rounded-rectangle shapes.
                    path.addRect(left, top, left + view.getWidth(), top + view.getHeight(), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
