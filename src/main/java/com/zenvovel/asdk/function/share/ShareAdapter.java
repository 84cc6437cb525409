/*
 * Supplies rows for a list or grid widget from a list of ShareItem entries, each row showing the
 * item's text and, when its drawable id is positive, its image. A row view is inflated once, with
 * its image and text views found by resource name through ResUtils, and is then reused through a
 * holder kept in the view's tag.
 */
package com.zenvovel.asdk.function.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private List<ShareItem> list;

    public ShareAdapter(Context context, List<ShareItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available; the holder stored with setTag
        // here is what the else branch reads back with getTag.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with attachToRoot false lets the grid add the row itself while the
            // parent's layout params still apply.
            convertView = LayoutInflater.from(context).inflate(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share", "layout"), parent, false);
            holder.iv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share_iv", "id"));
            holder.tv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share_tv", "id"));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ShareItem item = list.get(position);
        holder.tv.setText(item.getContent());
        if (item.getDrawableResId() > 0) {
            holder.iv.setImageResource(item.getDrawableResId());
        }
        return convertView;
    }

    private class Holder {

        ImageView iv;

        TextView tv;

    }

}
