package com.galvivex.xiaomei.wight;

import com.galvivex.xiaomei.tools.OnMultiClickListener;

/**
 * 防重复点击，与 OnMultiClickListener 相同。
 */
public abstract class MultiClickListener extends OnMultiClickListener {
}
