/*
 * Shows a bottom sheet of points mall items. Tapping an item reports only its id to the registered
 * SelectorLinstener and dismisses the sheet, while cancel just dismisses. It follows the same
 * list-and-callback pattern as DiscountPopupWindow and reuses that sheet's layout.
 */
package com.galvivex.xiaomei.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.galvivex.xiaomei.Adapter.PointsMallAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.PointsMallModel;

import java.util.List;

public class PointsMallPopupWindow extends BottomPopupView {
    List<PointsMallModel> pointsMallModels;
    VerticalRecyclerView recyclerView;
    private PointsMallAdapter pointsMallAdapter;
    private SelectorLinstener selectorLinstener;

    public PointsMallPopupWindow(@NonNull Context context, List<PointsMallModel> pointsMallModels) {
        super(context);
        this.pointsMallModels = pointsMallModels;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pointsMallAdapter = new PointsMallAdapter(R.layout.item_pointsmall, pointsMallModels);
        recyclerView.setAdapter(pointsMallAdapter);
        pointsMallAdapter.setOnItemClickListener((adapter, view, i) -> {
            // selectorLinstener is used without a check, so setSingListener must be called before
            // any tap.
            selectorLinstener.SelectorDiscount(pointsMallAdapter.getData().get(i).getId());
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        pointsMallAdapter.notifyDataSetChanged();
    }

    public void setSingListener(SelectorLinstener posi) {
        this.selectorLinstener = posi;
    }

    public interface SelectorLinstener {
        /**
         * pos receives the tapped item's id.
         */
        void SelectorDiscount(int pos);
    }

    public SelectorLinstener getSingListener() {
        return selectorLinstener;
    }

    @Override
    protected int getImplLayoutId() {
        // Reuses the coupon list layout, which must therefore provide the recyclerView and
        // tv_cancel views that onCreate looks up.
        return R.layout.bottom_discount_list;
    }
}
