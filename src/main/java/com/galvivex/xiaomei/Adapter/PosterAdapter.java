/*
 * Binds HomePosterModel items to rows with an optional title and a rounded-corner icon loaded by
 * Glide, resolving icon paths that do not start with http against Config.url.
 */
package com.galvivex.xiaomei.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.HomePosterModel;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<HomePosterModel,BaseViewHolder> {

    public PosterAdapter(int layoutResId, List<HomePosterModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePosterModel item) {

        // A null title leaves whatever text the recycled row last held.
        if (item.getTitle() != null)
            helper.setText(R.id.Navtext, item.getTitle());

        // RoundedCorners takes a radius in pixels, so the corners are 3 px at any screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        if (item.getIcon() != null) {
            String url;
            // relative icon paths are resolved against the configured server
            if (!item.getIcon().startsWith("http")) {
                // A path such as img/a.png becomes Config.url followed by img/a.png. Values
                // starting with https also start with http and are used unchanged.
                url = Config.url + item.getIcon();
            } else {
                url = item.getIcon();
            }
            Glide.with(mContext).load(url).apply(options).into((ImageView) helper.getView(R.id.NavImg));
        } else {
            // A recycled row does not keep the image of the poster it showed before.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.NavImg));
        }
    }
}
