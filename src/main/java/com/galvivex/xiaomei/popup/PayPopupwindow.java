/*
 * Shows a bottom sheet of payment types titled 请选择支付方式. Tapping an entry passes that entry's getPt
 * value to the registered singListener and dismisses the sheet, while cancel only dismisses. The
 * list given to the constructor feeds the adapter directly.
 */
package com.galvivex.xiaomei.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.galvivex.xiaomei.Adapter.PayPopAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyModel;

import java.util.ArrayList;
import java.util.List;

public class PayPopupwindow extends BottomPopupView {
    VerticalRecyclerView recyclerView;
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list.
     */
    List<BuyModel.PayTypeInfo> payTypeInfos = new ArrayList<>();
    TextView title;
    private PayPopAdapter payPopAdapter;
    private singListener singListener;

    public PayPopupwindow(@NonNull Context context, List<BuyModel.PayTypeInfo> payTypeInfos) {
        super(context);
        this.payTypeInfos = payTypeInfos;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        title = findViewById(R.id.tv_title);
        title.setText("请选择支付方式");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        payPopAdapter = new PayPopAdapter(R.layout.item_pay_popup, payTypeInfos);
        recyclerView.setAdapter(payPopAdapter);
        payPopAdapter.setOnItemClickListener((adapter, view, i) -> {
            // singListener is used without a check, so setSingListener must be called before the
            // sheet is shown.
            singListener.PayType(payPopAdapter.getData().get(i).getPt());
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        payPopAdapter.notifyDataSetChanged();
    }

    public void setSingListener(singListener posi) {
        this.singListener = posi;
    }

    public singListener getSingListener() {
        return singListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_pay_list;
    }

    /**
     * Receives the chosen payment type's getPt value.
     */
    public interface singListener {
        void PayType(String msg);
    }

}
