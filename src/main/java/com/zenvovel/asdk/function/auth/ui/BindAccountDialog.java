/*
 * Shows binding options as a grid. setGridItems keeps the items and sends their maps to GridDialog
 * in the same order. Tapping cell n runs item n's callback with the dialog's authTag, then closes
 * the dialog.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.function.base.GridDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindAccountDialog extends GridDialog {

    /**
     * Null until setGridItems is called. Until then the grid has no cells, so no click reaches the
     * listener.
     */
    private List<GridItem> gridItems;

    public BindAccountDialog(Context context) {
        super(context);
    }

    public BindAccountDialog setGridItems(List<GridItem> gridItems) {
        this.gridItems = gridItems;
        List<Map<String, Object>> data = new ArrayList<>();
        for (GridItem item : gridItems) {
            Map<String, Object> map = item.getMap();
            data.add(map);
        }
        updateData(data);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, which creates gridView.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridItem item = gridItems.get(position);
                // Passes the authTag set through setAuthTag, or null if none was set.
                item.executeCallback(authTag);
                dismiss();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "请选择绑定方式";
    }
}
