/*
 * Lays out the purchasable membership packages as tiles in a row, each as wide as the screen
 * divided by the number of packages. Each tile shows the package name plus the member suffix, and
 * the one whose isSelector is true is drawn white with yellow text while the others are grey.
 */
package com.galvivex.xiaomei.Adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyModel;
import com.galvivex.xiaomei.tools.help.Utile;

import java.util.List;

public class SetMealAdapter extends BaseQuickAdapter<BuyModel.Shops, BaseViewHolder> {

    /**
     * Taken once from the constructor's list, so data must be non-null, and later changes to the
     * list do not change tile widths.
     */
    private int shopSzie;

    public SetMealAdapter(int layoutResId, List<BuyModel.Shops> data) {
        super(layoutResId, data);
        shopSzie = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.Shops shops) {
        helper.setText(R.id.tvName, shops.getName() + mContext.getString(R.string.member));

        int width = Utile.getScreenWidth(mContext);

        RelativeLayout linearMain = (RelativeLayout) helper.getView(R.id.linearMain);
        ViewGroup.LayoutParams layoutParams = linearMain.getLayoutParams();
        // Skips sizing when the count is 0 to avoid dividing by zero; a 1080 px screen with 3
        // packages gives tiles 360 px wide.
        if (shopSzie != 0) {
            layoutParams.width = width / shopSzie;
            linearMain.setLayoutParams(layoutParams);
        }

        // Both branches set both colours, so a recycled tile always matches its own selection
        // state.
        if (shops.isSelector()) {
            helper.setBackgroundColor(R.id.linearMain, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.text_color_yellow));
        } else {
            helper.setBackgroundColor(R.id.linearMain, mContext.getResources().getColor(R.color.bg_color_f6));
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.text_color_6));
        }

    }
}
