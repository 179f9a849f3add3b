/*
 * Runs once per process, before any activity is created. It stores the application object for
 * getInstance and sets Config.url from resources before the ORM and OkGo are initialised.
 */
package com.galvivex.xiaomei;

import android.app.Application;

import com.galvivex.xiaomei.config.Config;
import com.lzy.okgo.OkGo;
import com.orm.SugarContext;

/**
 * 应用入口：保存实例，读入服务器地址，初始化 Sugar ORM（模型类的本地数据库）和 OkGo。
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Config.url = getString(R.string.api_url);
        SugarContext.init(this);
        OkGo.getInstance().init(this);
    }
}
