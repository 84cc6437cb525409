/*
 * Draws each map in a list as a grid cell, with text from its "content" entry and an image from
 * its "drawableResId" entry. It keeps the list reference it was given rather than a copy.
 * GridDialog changes that same list and then calls notifyDataSetChanged, and that is how new data
 * appears. Inflated cells are reused through a Holder stored in each view's tag.
 */
package com.zenvovel.asdk.function.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object as GridDialog.list. Changes made there show here after
     * notifyDataSetChanged.
     */
    private List<Map<String , Object>> list ;

    public GridAdapter(Context context, List<Map<String, Object>> list) {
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
        // Uses the position as the id, so an id refers to a slot, not to a particular item, once
        // the data changes.
        return position;
    }

    /**
     * Caches the two child views, so a recycled cell skips findViewById.
     */
    private class Holder {
        ImageView iv;
        TextView tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflates with the parent for layout params but without attaching, because the grid
            // attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item", "layout"), parent , false);
            holder.iv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item_iv", "id"));
            holder.tv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item_tv", "id"));
            convertView.setTag(holder);
        } else {
            // A recycled view already has its Holder from when it was first inflated.
            holder = (Holder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        holder.tv.setText(MapWrapper.getStr("content", map));
        int drawableResId = MapWrapper.getInt("drawableResId", map);
        // Only positive ids are set; a cell with no id shows no image.
        if (drawableResId > 0) {
            holder.iv.setImageResource(drawableResId);
        } else {
            // Needed because a recycled cell would otherwise keep the image of the item it showed
            // before.
            holder.iv.setImageDrawable(null);
        }
        return convertView;
    }

}
