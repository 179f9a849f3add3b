/*
 * Renders second-level line nodes in a ListView, inflating a new row on every getView call. Each
 * row gets a signal icon from grade, a tier badge from vip_name, and a name and info line in
 * Chinese or English depending on the system language. Two countdown paths can then overwrite the
 * info text: one from the node's own stop_timestamp, and one for limited nodes driven by the
 * static stop_time and limit_hour fields of SelectLineActivity. A click is passed on to the
 * InnerItemOnclickListener, which must be set with setOnInnerItemOnClickListener before any click
 * reaches onClick.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.tools.SystemUtil;

import java.util.List;

/**
 * ListView adapter that binds the same node fields as FreeLoadAdapter, one freshly inflated
 * row per call.
 */
public class SecondNodeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * May be null; getCount then reports 0, but getItem and getView would throw, so the list view
     * never calls them.
     */
    private List<GetSecondNodeModel> list;
    private LayoutInflater mInflater;
    private InnerItemOnclickListener mListener;   //声明自定义的接口

    public interface InnerItemOnclickListener {
        void itemClick(View v);        //自定义的点击事件
    }

    public SecondNodeAdapter(Context context, List<GetSecondNodeModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated for every position, so nothing from an
        // earlier row carries over.
        convertView = mInflater.inflate(R.layout.freeload_item, null);

        ImageView imageView = convertView.findViewById(R.id.xinhao);
        TextView name = convertView.findViewById(R.id.name);
        TextView info = convertView.findViewById(R.id.info);
        ImageView imageView2 = convertView.findViewById(R.id.vipicon);


        GetSecondNodeModel item = list.get(position);

        // Grades 1, 2 and 3 map to rising signal icons; any other value, including 0 or a negative
        // one, shows the strongest icon.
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
        // vip_name must be non-null here because equals is called on it directly; any name other
        // than VIP, SVIP or SSVIP leaves the badge as the layout defines it.
        if (item.getVip_name().equals("VIP")) {
            imageView2.setImageResource(R.mipmap.v);
        } else if (item.getVip_name().equals("SVIP")) {
            imageView2.setImageResource(R.mipmap.s);
        } else if (item.getVip_name().equals("SSVIP")) {
            imageView2.setImageResource(R.drawable.ss);
        }

        // Only the exact code "zh" picks the Chinese name and info; every other language gets the
        // _en fields. The info is wrapped in parentheses in both cases.
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            name.setText(item.getName());
            info.setText("(" + item.getInfo() + ")");
        } else {
            name.setText(item.getName_en());
            info.setText("(" + item.getInfo_en() + ")");
        }

        // stop_timestamp is in seconds, so it is multiplied by 1000 to compare with
        // currentTimeMillis. With 1,799,500 ms left, the first tick shows 1,799,500 / 1000 / 60 =
        // 29 minutes, and later ticks follow once a minute. If the timestamp is already past, time
        // is negative and CountDownTimer goes straight to onFinish.
        if (item.getStop_timestamp() != 0) {
            long time = item.getStop_timestamp() * 1000L - System.currentTimeMillis();

            CountDownTimer timer = new CountDownTimer(time, 1000 * 60) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long min = millisUntilFinished / 1000 / 60;
                    info.setText("剩余时间：" + min + "分钟");
                    info.setTextColor(Color.parseColor("#E21015"));
                }

                @Override
                public void onFinish() {
                    // onFinish restores the plain Chinese info, without the parentheses or the
                    // English variant chosen above.
                    info.setText(item.getInfo());
                    info.setTextColor(Color.parseColor("#666666"));
                }
            };
            timer.start();
        }

        // Runs after the timestamp block, so for limited nodes this text wins over the earlier
        // info. stop_time 0 with limit_hour above 0 offers the free trial hours; a non-zero
        // stop_time (in seconds) either counts down or asks the user to upgrade.
        if (item.getNode_limit() == 1) {

            if (SelectLineActivity.stop_time == 0) {
                if (SelectLineActivity.limit_hour > 0) {
                    info.setText("限时" + SelectLineActivity.limit_hour + "小时免费使用");

                    info.setTextColor(Color.parseColor("#E21015"));

                }
            } else {
                long time = SelectLineActivity.stop_time * 1000L - System.currentTimeMillis();

                // A positive remainder starts a per-minute countdown whose finish shows the
                // upgrade string; zero or less shows the upgrade message at once.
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
                            info.setText(R.string.string_shengji);
                            info.setTextColor(Color.parseColor("#E21015"));
                        }
                    };
                    timer.start();

                } else {
                    info.setText("升级会员，可继续使用该线路");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            }
        }

        return convertView;

    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    //click事件
    @Override
    public void onClick(View v) {

        // mListener is not checked, so onClick throws a NullPointerException if no listener was
        // registered first.
        mListener.itemClick(v);

    }

}
