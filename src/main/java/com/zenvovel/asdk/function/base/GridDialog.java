/*
 * A base dialog that shows a title above a grid of cells; subclasses give the title through
 * getTitle and supply cells with updateData. Data may come before or after creation: updateData
 * fills the shared list, and onCreate builds the adapter over that same list. show() sets the
 * window width to 80% of the screen. authTag is stored for subclasses to pass on when a cell is
 * tapped.
 */
package com.zenvovel.asdk.function.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridDialog extends Dialog {
    /**
     * The object is never replaced, only cleared and refilled, so the adapter holding it always
     * sees the current data.
     */
    protected List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Null until onCreate, which is why updateData checks it.
     */
    protected GridAdapter gridAdapter;
    protected Context context;
    protected GridView gridView;
    protected TextView titleTv;
    protected String authTag;

    public GridDialog(Context context) {
        super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_grid_layout", "layout"));
        setCancelable(true);
        titleTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_grid_title_tv", "id"));
        gridView = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_bind_login_gv", "id"));

        titleTv.setText(getTitle());
        gridAdapter = new GridAdapter(context, list);
        gridView.setAdapter(gridAdapter);
        // Covers data given through updateData before the dialog was created.
        gridAdapter.notifyDataSetChanged();
    }

    public void updateData(List<Map<String, Object>> data) {
        // Clears before copying, so the old cells are replaced, not added to.
        list.clear();
        list.addAll(data);
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, and the width is then set on every
        // show.
        super.show();
        Window mDialogWindow = getWindow();
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕分辨率
        // For example, a screen 1080 px wide gives 1080 × 0.8 = 864 px. The cast drops any
        // fraction.
        params.width = (int) (dm.widthPixels * 0.8);
        mDialogWindow.setAttributes(params);
    }

    public GridDialog setAuthTag(String authTag) {
        this.authTag = authTag;
        return this;
    }

    /**
     * A fallback title that subclasses override.
     */
    protected String getTitle() {
        return "Zenvovel Default Dialog";
    }
}
