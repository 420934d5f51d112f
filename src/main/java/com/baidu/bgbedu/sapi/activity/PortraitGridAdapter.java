/*
 * Backs the recommend grid with a list of portrait URLs. The count and the items come straight
 * from the list, and each item's id is its position. Every cell is a RecommendImageItemLayout
 * holding one ImageView that starts with the default portrait. ImageManager then loads the URL
 * into that view through an ImageViewLoadListener.
 */
package com.baidu.bgbedu.sapi.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.view.RecommendImageItemLayout;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

import java.util.List;

/** The popular portraits, each a square cell. */
class PortraitGridAdapter extends BaseAdapter {

    final ImageRecommendActivity activity;
    final List<String> urls;

    PortraitGridAdapter(ImageRecommendActivity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendImageItemLayout cell = new RecommendImageItemLayout(activity);
        ImageView image = new ImageView(activity);
        // Set before the load starts, so the cell shows the default portrait while the URL
        // downloads.
        image.setImageResource(R.drawable.sapi_default_portrait);
        cell.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener is bound to this cell's own ImageView, so each download lands in the cell
        // for its position.
        ImageManager.getInstance().loadImage(activity, Uri.parse(urls.get(position)), new ImageViewLoadListener(image));
        return cell;
    }
}
