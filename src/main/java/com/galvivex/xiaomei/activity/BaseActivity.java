/*
 * Subclasses must call super.onCreate first, because mContext is set only there and is null before
 * it.
 */
package com.galvivex.xiaomei.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 普通页面的基类：mContext 指向当前页面。
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
