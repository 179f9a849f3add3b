/*
 * Fills a fixed eight-row table comparing free, VIP and SVIP membership, where the row's position
 * in the list decides what each row shows, not its data. Each row sets four text cells (one to
 * four): the first is the row label and the other three are the values for the three tiers. Only
 * the two device-count rows read the bound TequanModel; every other row uses hard-coded text. Rows
 * at positions 8 and beyond match no case and keep whatever the inflated layout already shows.
 */
package com.galvivex.xiaomei.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.TequanModel;

import java.util.List;

/**
 * Quick adapter whose item layout must contain the views one, two, three, four and main that
 * convert writes into.
 */
public class PrivilegeAdapter extends BaseQuickAdapter<TequanModel, BaseViewHolder> {

    public PrivilegeAdapter(int layoutResId, List<TequanModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TequanModel model) {
        // Switching on getLayoutPosition ties each row's meaning to its order in the list, so the
        // data list must have at least eight entries and must stay in this order.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setText(R.id.one, "可用线路");
                helper.setText(R.id.two, "免费线路");
                helper.setText(R.id.three, "VIP线路");
                helper.setText(R.id.four, "SVIP线路");
                // Only rows 0 and 2 get the shaded background, which gives the table its
                // alternating bands.
                helper.setBackgroundColor(R.id.main, mContext.getResources().getColor(R.color.bg_color_fa));
                break;
            case 1:
                helper.setText(R.id.one, "上网速度");
                helper.setText(R.id.two, "低速");
                helper.setText(R.id.three, "中速");
                helper.setText(R.id.four, "高速");
                break;
            case 2:
                helper.setText(R.id.one, "移动端设备数");
                helper.setBackgroundColor(R.id.main, mContext.getResources().getColor(R.color.bg_color_fa));
                // The device-count rows both fill the three tier columns from the same three
                // getters of the row's model.
                helper.setText(R.id.two, model.getNoVipNmmber());
                helper.setText(R.id.three, model.getVIPNumber());
                helper.setText(R.id.four, model.getSVIPNumber());
                break;
            case 3:
                helper.setText(R.id.one, "电脑端设备数");
                helper.setText(R.id.two, model.getNoVipNmmber());
                helper.setText(R.id.three, model.getVIPNumber());
                helper.setText(R.id.four, model.getSVIPNumber());
                break;
            // Rows 4 to 7 list the supported platforms, with a check mark for every tier.
            case 4:
                helper.setText(R.id.one, "安卓");
                helper.setText(R.id.two, "√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four, "√");
                break;
            case 5:
                helper.setText(R.id.one, "ios");
                helper.setText(R.id.two, "√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four, "√");
                break;
            case 6:
                helper.setText(R.id.one, "Windows");
                helper.setText(R.id.two, "√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four, "√");
                break;
            case 7:
                helper.setText(R.id.one, "macOS");
                helper.setText(R.id.two, "√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four, "√");
                break;
        }
    }

}
