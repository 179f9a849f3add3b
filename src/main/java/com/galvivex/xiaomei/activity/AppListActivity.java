/*
 * Lets the user choose which installed apps go into a stored selection, shown as two grids: chosen
 * apps in appA and the rest in appB. The selection is stored as one concatenated string of app
 * names in shared preferences, and membership is tested by substring. When the first-run flag is
 * unset, names from a comma-separated server setting are matched case-insensitively against
 * MainActivity.appalllist to seed the selection. Each tap sends the com.vpn.stop broadcast,
 * rewrites the stored string and rebuilds both grids, refilling the static listA and
 * MainActivity.speed.
 */
package com.galvivex.xiaomei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.galvivex.xiaomei.Adapter.AppListAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.AppAll;
import com.galvivex.xiaomei.model.AppInfo;
import com.galvivex.xiaomei.tools.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/********************
 *分流选择应用
 */
public class AppListActivity extends AppCompatActivity {

    GridView appA;
    GridView appB;
    AppListAdapter adapteradd;
    AppListAdapter adaptermove;
    RelativeLayout button_return;
    public static List<AppInfo> listA;
    private List<AppInfo> listB;
    private SimpleAdapter listItemAdapter;
    private List<String> defaulList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        getSupportActionBar().hide();
        init();
        event();
        defaulList = new ArrayList<>();
        // The server value is split on commas, so "A,B" gives two entries; a null or empty value
        // leaves the list empty.
        if (StartPageActivity.webviewmodel.getIntelligent_app_name() != null && !"".equals(StartPageActivity.webviewmodel.getIntelligent_app_name())) {
            defaulList = Arrays.asList(StartPageActivity.webviewmodel.getIntelligent_app_name().split(","));
        }
        // The first-run flag is set only when at least one name matches, so a setting with no
        // matches is checked again on every open.
        if (!getfirstAppname()) {
            for (int i = 0; i < MainActivity.appalllist.size(); i++) {
                for (int p = 0; p < defaulList.size(); p++) {
                    // The installed app's name is quoted so it matches literally, as a
                    // case-insensitive substring of the server entry. For example, an app named
                    // Mail matches the entry "mail app".
                    String style = Pattern.quote(MainActivity.appalllist.get(i).getName());
                    Pattern pattern = Pattern.compile(style, Pattern.CASE_INSENSITIVE);
                    if (pattern.matcher(defaulList.get(p)).find()) {
                        sendBroadcast(new Intent("com.vpn.stop"));
                        // Re-reads the stored string on each match and appends the name with no
                        // separator; nothing stored yet means the default "1".
                        putAppname(getAppname() + MainActivity.appalllist.get(i).getName());
                        putfirstAppname(true);
                    }
                }

            }
        }
        initListView();
    }
    void init(){
        appA= findViewById(R.id.appA);
        appB= findViewById(R.id.appB);
        button_return= findViewById(R.id.button_return);
    }
    void event(){
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
    }
    private void initListView() {
        listA=new ArrayList<>();
        listB=new ArrayList<>();
        // Reset on every rebuild, so it holds package names in appalllist order for the current
        // selection only.
        MainActivity.speed=new ArrayList<>();
        for(AppAll appAll:MainActivity.appalllist){
            // Membership is a substring test on the stored string. For example, a stored
            // "MailChat" marks both Mail and Chat as chosen.
            if(getAppname().contains(appAll.getName())){
                listA.add(new AppInfo(appAll.getName(),appAll.getIcon(),true));
                MainActivity.speed.add(appAll.getPackageName());
            }else{
                listB.add(new AppInfo(appAll.getName(),appAll.getIcon(),false));
            }
        }
        adapteradd=new AppListAdapter(this,listA);
        appA.setAdapter(adapteradd);
        adaptermove=new AppListAdapter(this,listB);
        appB.setAdapter(adaptermove);
        appA.setOnItemClickListener((parent, view, position, id) -> {
            sendBroadcast(new Intent("com.vpn.stop"));
            // replace removes every occurrence of the name from the stored string, and then both
            // grids are rebuilt from scratch.
            putAppname(getAppname().replace(listA.get(position).getName(),""));
            initListView();
        });
        appB.setOnItemClickListener((parent, view, position, id) -> {
            sendBroadcast(new Intent("com.vpn.stop"));
            // Appends the tapped name with no separator, then rebuilds so the app moves into the
            // appA grid.
            putAppname(getAppname()+listB.get(position).getName());
            initListView();
        });
    }
    public void putAppname(String appname){
        SharedPreferences sharedPreferences= getSharedPreferences("appname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("appnme", appname);
        // commit writes the change to disk before returning.
        editor.commit();
    }
    public String getAppname(){
        SharedPreferences preferences= getSharedPreferences("appname", Context.MODE_PRIVATE);
        // Returns "1" until a value has been stored.
        return preferences.getString("appnme", "1");
    }
    public void putfirstAppname(boolean appname){
        SharedPreferences sharedPreferences= getSharedPreferences("firstappname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("firstappnme", appname);
        editor.commit();
    }
    public boolean getfirstAppname(){
        SharedPreferences preferences= getSharedPreferences("firstappname", Context.MODE_PRIVATE);
        return preferences.getBoolean("firstappnme", false);
    }
}
