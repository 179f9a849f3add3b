/*
 * Shows a line picker that fills an expandable list of node groups and a separate list of free
 * nodes from ORM tables, and switches the connection to whichever node the user taps. init() finds
 * the views and event() wires the listeners and then calls getnode() and isfree() to build both
 * lists, so init() must run first. Every tap goes through isconnectNode(), which checks the user's
 * class and ban state against static fields of MainActivity before storing the choice in
 * MainActivity.DefaultNodeModel. It then sends a "com.vpn.stop" broadcast and clicks
 * HomeFragment.button_start after a short delay. If the last refresh is more than 600 seconds old,
 * updateDbnodesRecommendedFree() reloads node data and rebuilds both lists.
 */
package com.galvivex.xiaomei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.FreeLoadAdapter;
import com.galvivex.xiaomei.Adapter.SelectLoadAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetNodeModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.SelectNodeModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.PingNet;
import com.galvivex.xiaomei.tools.PingNetEntity;
import com.galvivex.xiaomei.tools.ShowToast;
import com.orm.query.Select;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens and closes with a slide animation pair: onCreate sets the entry pair before
 * super.onCreate, and the finish() override sets the exit pair.
 */
public class SelectLineActivity extends BaseActivity {
    ExpandableListView selectload;
    public TextView name1;
    /**
     * Assigned in init(), so it points at the most recently created instance of this screen.
     */
    public static SelectLineActivity selectLineActivity;
    private DialogUtils loading;
    private List<SelectNodeModel> firstNodeData;
    private PopupWindow pop;
    SelectNodeModel lastNodeGroup ;
    private final int id[] = new int[100];
    private final String name[] = new String[100];
    public static String crowd_node_class[]  ;
    RecyclerView freeList;
    ImageView play;
    public static long limit_hour;
    /**
     * Unix time in seconds: isfree() multiplies it by 1000 before comparing it with
     * System.currentTimeMillis(). A value of 0 turns off the node_limit expiry check.
     */
    public static long stop_time;
    /**
     * Set by showPop() to a tab-selecting string for VIP, SVIP or SSVIP, just before
     * MainActivity.viewPager moves to page 1. Any other NClass leaves the previous value in place.
     */
    public static String vm = "";
    public static String free_node_name = "免费专区";
    RefreshLayout refreshLayout;
    RelativeLayout vip,free,button_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectline);
        getSupportActionBar().hide();
        // event() attaches listeners to the views that init() looks up, so the two calls have to
        // stay in this order.
        init();
        event();
        // Comes after the first build, so the screen shows stored data at once and is rebuilt only
        // if the refresh succeeds.
        updateDbnodesRecommendedFree();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view and creates the loading dialog that showLoading() and hideLoading() use.
     * Both section headers start visible, and isfree() may hide the free one later.
     */
    void init() {
        selectLineActivity = this;
        freeList = findViewById(R.id.isfree);
        play = findViewById(R.id.play);
        selectload = findViewById(R.id.selectload);
        refreshLayout = findViewById(R.id.refreshLayout);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        vip = findViewById(R.id.vip);
        free = findViewById(R.id.free);
        vip.setVisibility(View.VISIBLE);
        free.setVisibility(View.VISIBLE);

    }

    /**
     * The back button only finishes the activity. The free header toggles its list, and then both
     * lists are built from whatever the database holds now.
     */
    void event() {
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectLineActivity.this.finish();
            }
        });
        // The arrow icon follows the list state: down while the list is open, play while it is
        // closed.
        free.setOnClickListener(v -> {
            if (freeList.getVisibility() == View.GONE) {
                freeList.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.down);
            } else {
                freeList.setVisibility(View.GONE);
                play.setImageResource(R.drawable.play);
            }
        });
        getnode();
        isfree();
    }

    /**
     * Builds the free-node list from the cached MainActivity.free list, or from rows with free = 1
     * when that cache is null. Because of the contains("VIP") test, users whose class name
     * includes VIP (such as VIP, SVIP or SSVIP) see the list collapsed, and everyone else sees it
     * open.
     */
    void isfree() {
        List<GetSecondNodeModel> findlist;
        if (MainActivity.free != null) {
            findlist = MainActivity.free;
        } else {
            findlist = GetSecondNodeModel.find(GetSecondNodeModel.class, "free = ?", new String[]{"1"});
        }
        if (MainActivity.getUserInfoModel.getClass_name().contains("VIP")) {
            freeList.setVisibility(View.GONE);
            play.setImageResource(R.drawable.play);
        } else {
            freeList.setVisibility(View.VISIBLE);
            play.setImageResource(R.drawable.down);
        }
        // With no free nodes the whole header is hidden and the method returns before any layout
        // manager or adapter is attached.
        if (findlist.size() == 0) {
            free.setVisibility(View.GONE);
            return;
        } else {
            free.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        freeList.setLayoutManager(manager);
        FreeLoadAdapter adapter = new FreeLoadAdapter(R.layout.freeload_item, findlist);
        freeList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Nodes with node_limit 1 expire at stop_time. For example, stop_time 1000 becomes
            // 1,000,000 ms; once the clock is past that, tmp is 0 or less and the upgrade popup
            // opens with NClass 1 instead of connecting.
            if (findlist.get(position).getNode_limit() == 1 && stop_time != 0) {
                long now = System.currentTimeMillis();
                long tmp = stop_time * 1000 - now;
                if (tmp <= 0) {
                    showPop(MainActivity.getUserInfoModel.getClass_(), 1);
                    return;
                }
            }
            // A non-zero stop_ts that is earlier than the current time in seconds shows the
            // pick-another-line tip, and the node is not switched.
            if (Long.valueOf(MainActivity.stop_ts) != 0 && Long.valueOf(MainActivity.stop_ts) < System.currentTimeMillis() / 1000) {
                showTipPop();
                return;
            }
            isconnectNode(findlist.get(position));

        });
    }

    /**
     * Builds the synthetic recommended group. It starts with up to two non-free nodes that have
     * the highest non-zero count, then adds picks based on the user's class name, so the list
     * holds at most six entries before duplicates are removed. In the SVIP case, count nodes A and
     * B, Nlass 2 node C, Nlass 1 nodes D and E, and Nlass 3 nodes F, G and H first make A through
     * H. Trimming to four and appending F and G then gives A, B, C, D, F, G.
     */
    List<GetSecondNodeModel> recommend() {
        List<GetSecondNodeModel> data = new ArrayList<>();
        List<GetSecondNodeModel> dataN = new ArrayList<>();
        List<GetSecondNodeModel> free = new ArrayList<>();
        List<GetSecondNodeModel> countNodes = Select.from(GetSecondNodeModel.class)
                .where("count > 0 and free = 0")
                .orderBy("count DESC").limit("2").list();

        if (countNodes.size() > 0) {
            data.addAll(countNodes);
        }
        // SSVIP ranks by highest Nlass first, and then by ping in descending order.
        if (MainActivity.getUserInfoModel.getClass_name().equals("SSVIP")) {
            List<GetSecondNodeModel> recommend_node_lists = Select.from(GetSecondNodeModel.class).where("free = 0").orderBy("Nlass DESC, ping DESC").limit("6").list();
            data.addAll(recommend_node_lists);
            if (data.size() >= 6) {
                data = data.subList(0, 6);
            }
        } else if (MainActivity.getUserInfoModel.getClass_name().equals("SVIP")) {
            List<GetSecondNodeModel> recommend_node_lists2 = Select.from(GetSecondNodeModel.class).where("Nlass = 2 and free = 0").orderBy("ping DESC").list();
            List<GetSecondNodeModel> recommend_node_lists = Select.from(GetSecondNodeModel.class).where("Nlass = 1 and free = 0").orderBy("ping DESC").list();
            List<GetSecondNodeModel> recommend_node_lists3 = Select.from(GetSecondNodeModel.class).where("Nlass = 3 and free = 0").orderBy("ping DESC").list();
            data.addAll(recommend_node_lists2);
            data.addAll(recommend_node_lists);
            data.addAll(recommend_node_lists3);
            if (data.size() >= 4) {
                if (recommend_node_lists3.size() >= 2) {
                    data = data.subList(0, 4);
                    data.add(recommend_node_lists3.get(0));
                    data.add(recommend_node_lists3.get(1));
                } else {
                    data = data.subList(0, 4);
                    if (recommend_node_lists3.size() == 1) {
                        data.addAll(recommend_node_lists3);
                    }
                }
            }
        } else if (MainActivity.getUserInfoModel.getClass_name().equals("VIP")) {
            // For VIP, Nlass is sorted in ascending order. The block below keeps the first four
            // and then appends the two highest-ping nodes whose Nlass is above 1.
            List<GetSecondNodeModel> recommend_node_lists = Select.from(GetSecondNodeModel.class).where("free = 0").orderBy("Nlass, ping DESC").limit("4").list();
            data.addAll(recommend_node_lists);
            List<GetSecondNodeModel> recommend_node_lists2 = Select.from(GetSecondNodeModel.class).where("Nlass > 1 and free = 0").orderBy("ping DESC").list();
            if (data.size() >= 4) {
                if (recommend_node_lists2.size() >= 2) {
                    data = data.subList(0, 4);
                    data.add(recommend_node_lists2.get(0));
                    data.add(recommend_node_lists2.get(1));
                } else {
                    data = data.subList(0, 4);
                    if (recommend_node_lists2.size() == 1) {
                        data.addAll(recommend_node_lists2);
                    }
                }
            }
        } else {
            // Any other class name gets the six highest-ping non-free nodes after the count nodes,
            // cut back to six in total.
            List<GetSecondNodeModel> recommend_node_lists = Select.from(GetSecondNodeModel.class).where("free = 0").orderBy("ping DESC").limit("6").list();
            data.addAll(recommend_node_lists);
            if (data.size() >= 6) {
                data = data.subList(0, 6);
            }
        }
        // Removes duplicates by getIt() and keeps the first occurrence. This matters because a
        // count node can come back from the class query as a separate object.
        List<GetSecondNodeModel> getSecondNodeModels = new ArrayList<>();
        HashSet<Long> set = new HashSet<>();
        for (int i = 0; i < data.size(); i++) {
            if (set.add(data.get(i).getIt())) {
                getSecondNodeModels.add(data.get(i));
            }
        }
        return getSecondNodeModels;
    }

    /**
     * Removes duplicates using the equals and hashCode of T and keeps the first occurrence of each
     * element. It rewrites the list passed in and returns that same list, so the caller's list
     * must be modifiable.
     */
    public static <T> List<T> removeDuplicateKeepOrder(List<T> list) {
        Set<T> set = new HashSet<>();
        List<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);
        return list;

    }

    /**
     * Puts a group built in code, labelled with the recommend string and given 0 as its first
     * argument, ahead of the stored groups sorted by sort. getnode() passes each group's getIt()
     * to SecondNodeLists, where 0 selects recommend().
     */
    public List<GetNodeModel> GetNodeLists() {
        List<GetNodeModel> getNodeModels;
        getNodeModels = new ArrayList<GetNodeModel>(100);
        List<GetNodeModel> dbGetNodeModels = Select.from(GetNodeModel.class).orderBy("sort").list();
        getNodeModels.add(new GetNodeModel(0, getResources().getString(R.string.recommend), getResources().getString(R.string.recommend), 1, 0));
        getNodeModels.addAll(dbGetNodeModels);
        if (getNodeModels.size() != 0) {
            return getNodeModels;
        }
        return null;
    }

    /**
     * Returns the nodes of one group in an order that depends on the class name, or null when the
     * group has no rows, in which case getnode() leaves the group out. For SVIP, only Nlass 2, 1
     * and 3 are fetched, and they are joined in that order.
     */
    public List<GetSecondNodeModel> SecondNodeLists(int state) {
        if (state == 0) {
            return recommend();
        }
        List<GetSecondNodeModel> getSecondNodeModels;
        if (MainActivity.getUserInfoModel.getClass_name().equals("SSVIP")) {
            // state is an int, so joining it into the where clause adds only digits.
            getSecondNodeModels = Select.from(GetSecondNodeModel.class).where("state = " + state).orderBy("Nlass DESC, grade DESC, sort ASC").list();
        } else if (MainActivity.getUserInfoModel.getClass_name().equals("SVIP")) {
            getSecondNodeModels = Select.from(GetSecondNodeModel.class).where("state = " + state + " and Nlass = 2").orderBy("grade DESC, sort").list();
            List<GetSecondNodeModel> vip_lists = Select.from(GetSecondNodeModel.class).where("state = " + state + " and Nlass = 1").orderBy("grade DESC, sort").list();
            List<GetSecondNodeModel> unclassified_lists = Select.from(GetSecondNodeModel.class).where("state = " + state + " and Nlass = 3").orderBy("grade DESC, sort").list();
            getSecondNodeModels.addAll(vip_lists);
            getSecondNodeModels.addAll(unclassified_lists);
        } else {
            getSecondNodeModels = Select.from(GetSecondNodeModel.class).where("state = " + state).orderBy("Nlass, grade DESC, sort ASC").list();
        }
        if (getSecondNodeModels.size() > 0) {
            // A node listed in MainActivity.not_recommended_nodes with the same state is removed
            // and appended at the end. For example, [A, B, C] with B listed becomes [A, C, B].
            if (MainActivity.not_recommended_nodes != null) {
                // Move nodes that are not recommended to the end of the list
                for (int i = 0; i < MainActivity.not_recommended_nodes.size(); i++) {
                    if (MainActivity.not_recommended_nodes.get(i).getState() == state) {
                        for (int k = 0; k < getSecondNodeModels.size(); k++) {
                            if (getSecondNodeModels.get(k).getIt() == MainActivity.not_recommended_nodes.get(i).getIt()) {
                                GetSecondNodeModel tmp = getSecondNodeModels.get(k);
                                getSecondNodeModels.remove(k);
                                getSecondNodeModels.add(tmp);
                            }
                        }
                    }
                }
            }
            return getSecondNodeModels;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds firstNodeData from scratch. Adapter positions come from this list, not from the
     * group list, so the child click handler can index it directly.
     */
    void getnode() {
        firstNodeData = new ArrayList<>();
        List<GetNodeModel> groups = GetNodeLists();
        List<GetSecondNodeModel> groupNodes;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                groupNodes = SecondNodeLists(groups.get(i).getIt());
                List<GetSecondNodeModel> shownNodes = new ArrayList<>(100);
                if (groupNodes != null) {
                    for (int j = 0; j < groupNodes.size(); j++) {
                        // only_recharge_show 1 hides a node from users whose recharge is 0, and 2
                        // hides it from users whose recharge is 1. Any other value leaves the node
                        // shown.
                        if ((groupNodes.get(j).getOnly_recharge_show() == 1 && MainActivity.getUserInfoModel.getRecharge() == 0) || (groupNodes.get(j).getOnly_recharge_show() == 2 && MainActivity.getUserInfoModel.getRecharge() == 1)) {
                        } else {
                            shownNodes.add(groupNodes.get(j));
                        }
                    }
                    // Only groups that SecondNodeLists returns as non-null get an entry.
                    // recommend() returns a list rather than null, so its group always comes
                    // first.
                    lastNodeGroup = new SelectNodeModel(groups.get(i), shownNodes);
                    firstNodeData.add(lastNodeGroup);
                }

            }
            // Free nodes are removed from every group because isfree() lists them on their own.
            for (int i = 0; i < firstNodeData.size(); i++) {
                for (int j = 0; j < firstNodeData.get(i).getGetSecondNodeModels().size(); j++) {
                    if (firstNodeData.get(i).getGetSecondNodeModels().get(j).getFree() == 1) {
                        firstNodeData.get(i).getGetSecondNodeModels().remove(j);
                        // Stepping j back after a removal keeps the element that moved into slot j
                        // from being skipped.
                        j--;
                    }
                }
            }

            SelectLoadAdapter adapter = new SelectLoadAdapter(firstNodeData, this);
            selectload.setAdapter(adapter);
            // Group 0 is the recommended group built first, so that group opens by default.
            selectload.expandGroup(0);
        }

        selectload.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning false lets the list handle expand and collapse itself.
                return false;
            }
        });
        selectload.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Taps that come too soon after the previous one are dropped. Returning true marks
                // the click as handled in every case.
                if (Help.isNotFastClick()) {
                    isconnectNode(firstNodeData.get(groupPosition).getGetSecondNodeModels().get(childPosition));
                }

                return true;
            }
        });
    }

    public void showLoading() {
        loading.setText("正在切换节点");
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }


    /**
     * Checks tier first: if the user's class_ is below the node's Nlass, the upgrade popup opens.
     * Status -1 blocks the switch for good. Status 2 blocks it only while ban_expire, in seconds,
     * is still in the future; once it has passed, the switch goes ahead.
     */
    public void isconnectNode(GetSecondNodeModel models) {
        if (MainActivity.getUserInfoModel.getClass_() < models.getNlass()) {
            showPop(MainActivity.getUserInfoModel.getClass_(), models.getNlass());
        } else {
            if (MainActivity.getUserInfoModel != null) {
                if (MainActivity.getUserInfoModel.getStatus() == -1) {
                    showDialog("您的账号已被永久封禁");
                    return;
                } else if (MainActivity.getUserInfoModel.getStatus() == 2) {
                    long unixTimeStamp = System.currentTimeMillis() / 1000L;
                    if (MainActivity.getUserInfoModel.getBan_expire() > unixTimeStamp) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Date expects milliseconds, so the second-based ban_expire is multiplied
                        // by 1000L, which keeps the multiplication in long arithmetic.
                        String str = sdf.format(new Date(MainActivity.getUserInfoModel.getBan_expire() * 1000L));
                        showDialog("您的账号已被封禁，解封时间为" + str);
                        return;
                    }
                }
            }

            showLoading();
            // The chosen node is stored before the stop broadcast so that the start click that
            // follows picks up this model.
            MainActivity.DefaultNodeModel = models;
            Intent intent = new Intent("com.vpn.stop");
            sendBroadcast(intent);
            // The start click, the success toast and finish() run 400 ms after the stop broadcast,
            // on the main thread, so stop is always sent before start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.button_start.performClick();
                    loading.dismiss();
                    ShowToast.ShowShorttoast(SelectLineActivity.this, getString(R.string.Selected_route_successful));
                    SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // The node id is stored as a string under lastNode in the user preferences.
                    // commit() writes it before the activity finishes.
                    edit.putString("lastNode", "" + MainActivity.DefaultNodeModel.getIt());
                    edit.commit();
                    finish();
                    hideLoading();
                }
            }, 400);


        }
    }

    /**
     * clss is the user's class and NClass is the tier of the node the user asked for. For users
     * above class 0, the recharge button is hidden and a background is chosen: vip5 for class 1
     * with NClass 3, vip for other class 1 cases, and svip1 for class 2. The charge flag checked
     * next then decides recharge's visibility anyway.
     */
    private void showPop(int clss, int NClass) {
        View view = View.inflate(this, R.layout.layout_recharge, null);
        FrameLayout background = view.findViewById(R.id.background);
        ImageView close = view.findViewById(R.id.close);
        Button recharge = view.findViewById(R.id.recharge);
        Button task = view.findViewById(R.id.task);
        if (MainActivity.getUserInfoModel.getClass_() > 0) {
            recharge.setVisibility(View.GONE);
            task.setText(getString(R.string.update));
            if (clss == 1) {
                if (NClass == 3) {
                    background.setBackgroundResource(R.drawable.vip5);
                } else {
                    background.setBackgroundResource(R.drawable.vip);
                }
            } else if (clss == 2) {
                background.setBackgroundResource(R.drawable.svip1);
            }
        }
        if (StartPageActivity.webviewmodel.getCharge() == 0) {
            recharge.setVisibility(View.GONE);
        } else {
            recharge.setVisibility(View.VISIBLE);
        }
        // Kept in a field that the click listener reads, so each call replaces the popup the
        // buttons dismiss.
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recharge.setText(getString(R.string.update));
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams l = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is open, and the dismiss
        // listener restores full opacity.
        l.alpha = 0.5f;
        getWindow().setAttributes(l);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams l = getWindow().getAttributes();
                l.alpha = 1.0f;
                getWindow().setAttributes(l);
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        pop.dismiss();
                        break;
                    case R.id.recharge:
                        if (NClass == 1) {
                            vm = "vm.activeTab=\"VIP\"";
                        } else if (NClass == 2) {
                            vm = "vm.activeTab=\"SVIP\"";
                        } else if (NClass == 3) {
                            vm = "vm.activeTab=\"SSVIP\"";
                        }
                        MainActivity.viewPager.setCurrentItem(1);
                        pop.dismiss();
                        finish();
                        break;
                    // When charge is 0, task always goes to page 1. Otherwise, users above class 0
                    // are sent to page 1 with the tab for their target tier, and class 0 users
                    // open InvitationActivity while this screen stays open.
                    case R.id.task:
                        if (StartPageActivity.webviewmodel.getCharge() == 0) {
                            MainActivity.viewPager.setCurrentItem(1);
                            pop.dismiss();
                            finish();
                        } else {
                            if (MainActivity.getUserInfoModel.getClass_() > 0) {
                                if (NClass == 1) {
                                    vm = "vm.activeTab=\"VIP\"";
                                } else if (NClass == 2) {
                                    vm = "vm.activeTab=\"SVIP\"";
                                } else if (NClass == 3) {
                                    vm = "vm.activeTab=\"SSVIP\"";
                                }
                                MainActivity.viewPager.setCurrentItem(1);
                                pop.dismiss();
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(SelectLineActivity.this, InvitationActivity.class);
                                startActivity(intent);
                                pop.dismiss();
                            }

                        }
                        break;

                }
            }
        };
        task.setOnClickListener(onClickListener);
        recharge.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);

    }

    /**
     * Runs the ping on a new thread so the blocking call stays off the main thread.
     * Double.parseDouble throws if getPingTime() is not numeric, and that ends only this worker
     * thread.
     */
    public void ping(String ip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingNetEntity pingNetEntity = new PingNetEntity(ip, 1, 100, new StringBuffer());
                PingNetEntity entity = PingNet.ping(pingNetEntity);
                Double aDouble = Double.parseDouble(entity.getPingTime());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }).start();
    }

    /**
     * Does nothing within 600 seconds of the last successful refresh. With timeMark T, a check at
     * T+600 returns early and a check at T+601 fetches again. timeMark is updated only on success,
     * so after a failure the next open tries again.
     */
    private void updateDbnodesRecommendedFree() {
        if (System.currentTimeMillis() / 1000 - MainActivity.timeMark <= 600) {
            return;
        }
        GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel();
        getSecondNodeModel.updateDbnodesRecommendedFree(this, new OnNewResponseListener<List<GetSecondNodeModel>>() {
            @Override
            public void OnSuccessCallback(List<GetSecondNodeModel> data) {
                // The free list is rebuilt before the grouped list, and then the timestamp is
                // reset.
                isfree();
                getnode();
                MainActivity.timeMark = System.currentTimeMillis() / 1000;
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }


    /**
     * Uses its own local popup, separate from the pop field, and dims the window the same way
     * showPop() does.
     */
    private void showTipPop() {
        View view = View.inflate(this, R.layout.layout_selectotherline, null);
        ImageView close = view.findViewById(R.id.close);
        FrameLayout background = view.findViewById(R.id.background);
        PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.alpha = 0.5f;
        getWindow().setAttributes(l);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams l = getWindow().getAttributes();
                l.alpha = 1.0f;
                getWindow().setAttributes(l);
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background closes the tip only when user info is loaded. The close
                // icon always closes it.
                if (MainActivity.getUserInfoModel == null) {
                    return;
                }
                pop.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    /**
     * Touching outside the dialog does not close it, so the user has to press the confirm button
     * to dismiss it.
     */
    public void showDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.Reminder)).setMessage(msg)
                .setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
