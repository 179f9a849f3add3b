package com.galvivex.xiaomei.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 主页面的基类。
 */
public class MainBaseActivity extends AppCompatActivity {
}
