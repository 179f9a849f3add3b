/*
 * Binds second-level node rows for a BaseQuickAdapter. convert picks the signal and tier images,
 * writes the localized name and bracketed info, and then may hand the info view to a one-minute
 * CountDownTimer. Each running timer is stored in the info view's tag, so a recycled row can
 * cancel it before starting another, and at most one timer per view is left running after convert.
 * Rows with node_limit 1 then read the static stop_time and limit_hour of SelectLineActivity, so
 * every limited row shows the same shared state.
 */
package com.galvivex.xiaomei.Adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.tools.SystemUtil;

import java.util.List;

/**
 * Binds one second-level node row: signal icon, tier badge, localized name and info, and minute
 * countdowns that rewrite the info text.
 */
public class FreeLoadAdapter extends BaseQuickAdapter<GetSecondNodeModel, BaseViewHolder> {


    /**
     * The layout passed in must hold views with the ids xinhao, vipicon, name and info, because
     * convert looks them up on every row.
     */
    public FreeLoadAdapter(int layoutResId, List<GetSecondNodeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSecondNodeModel item) {


        ImageView imageView = helper.getView(R.id.xinhao);
        ImageView imageView2 = helper.getView(R.id.vipicon);
        TextView name = helper.getView(R.id.name);
        TextView info = helper.getView(R.id.info);


        // Grades 1 to 3 map to weak, middle and powerful. Any other value, including 0 or a
        // negative, shows strongest.
        int grade = item.getGrade();
        if (grade == 1) {
            imageView.setImageResource(R.mipmap.weak);
        } else if (grade == 2) {
            imageView.setImageResource(R.mipmap.middle);
        } else if (grade == 3) {
            imageView.setImageResource(R.mipmap.powerful);
        } else {
            imageView.setImageResource(R.mipmap.strongest);
        }


        // getVip_name() must not be null here. A name other than VIP, SVIP or SSVIP leaves the
        // badge image as it was.
        if (item.getVip_name().equals("VIP")) {
            imageView2.setImageResource(R.mipmap.v);
        } else if (item.getVip_name().equals("SVIP")) {
            imageView2.setImageResource(R.mipmap.s);
        } else if (item.getVip_name().equals("SSVIP")) {
            imageView2.setImageResource(R.drawable.ss);
        }

        // Only the exact code "zh" picks the Chinese fields. Every other language uses the _en
        // fields.
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            name.setText(item.getName());
            info.setText("(" + item.getInfo() + ")");
        } else {
            name.setText(item.getName_en());
            info.setText("(" + item.getInfo_en() + ")");

        }
        // A reused row first stops the countdown it ran for the node it showed before.
        cancelCountdown(info);
        if (item.getStop_timestamp() != 0) {
            // The stop timestamp is in seconds and the clock is in milliseconds. A stop 3600 s
            // ahead gives 3,600,000 ms, which is 60 one-minute ticks.
            long time = item.getStop_timestamp() * 1000L - System.currentTimeMillis();

            // With a one-minute interval the text changes at most once a minute. A stop time that
            // has already passed sends the timer straight to onFinish.
            CountDownTimer timer = new CountDownTimer(time, 1000 * 60) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 119,999 ms shows 1 minute and 59,999 ms shows
                    // 0.
                    long min = millisUntilFinished / 1000 / 60;
                    info.setText("剩余时间：" + min + "分钟");
                    info.setTextColor(Color.parseColor("#E21015"));
                }

                @Override
                public void onFinish() {
                    // On finish the text becomes getInfo() without brackets, whatever the
                    // language.
                    info.setText(item.getInfo());
                    info.setTextColor(Color.parseColor("#666666"));
                }
            };
            timer.start();
            // The timer is started before it is tagged. The tag is what lets the next bind of this
            // view, or the limited branch below, cancel it.
            info.setTag(timer);
        }

        // Limited nodes override the info text with the shared SelectLineActivity state. The later
        // statics win over the per-item countdown text set above.
        if (item.getNode_limit() == 1) {

            // With stop_time 0, the free-hours offer is shown only when limit_hour is positive.
            // Otherwise info keeps the text set above.
            if (SelectLineActivity.stop_time == 0) {
                if (SelectLineActivity.limit_hour > 0) {
                    info.setText("限时" + SelectLineActivity.limit_hour + "小时免费使用");

                    info.setTextColor(Color.parseColor("#E21015"));

                }
            } else {
                // This is the same seconds-to-milliseconds step as above, but it reads the shared
                // stop_time instead of the item's own field.
                long time = SelectLineActivity.stop_time * 1000L - System.currentTimeMillis();

                // A stop_time already in the past skips the timer and shows the upgrade text
                // directly.
                if (time > 0) {
                    CountDownTimer timer = new CountDownTimer(time, 1000 * 60) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long min = millisUntilFinished / 1000 / 60;
                            info.setText("剩余时间：" + min + "分钟");
                            info.setTextColor(Color.parseColor("#E21015"));
                        }

                        @Override
                        public void onFinish() {
                            // When the shared countdown ends it shows the upgrade string resource
                            // in red, unlike the item countdown, which falls back to grey info
                            // text.
                            info.setText(R.string.string_shengji);
                            info.setTextColor(Color.parseColor("#E21015"));
                        }
                    };
                    // Cancelling here stops any item countdown started earlier in this same call,
                    // so only the shared countdown drives the text.
                    cancelCountdown(info);
                    timer.start();
                    info.setTag(timer);

                } else {
                    info.setText("升级会员，可继续使用该线路");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            }
        }


    }

    /** Stops the countdown that this info text last ran, if any. */
    private static void cancelCountdown(TextView info) {
        // The instanceof check skips a null or foreign tag. onFinish leaves the tag in place, so a
        // finished timer may be cancelled again.
        if (info.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) info.getTag()).cancel();
        }
    }
}
