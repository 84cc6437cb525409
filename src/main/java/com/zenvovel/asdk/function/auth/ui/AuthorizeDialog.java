/*
 * Shows authorization options as a grid. setAuthorizeItems keeps the item list and passes each
 * item's map to GridDialog as cell data, in the same order. Tapping cell n runs item n's
 * authorization with the dialog's authTag, then closes the dialog.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.function.base.GridDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorizeDialog extends GridDialog {

    /**
     * Must stay index-aligned with the grid data, since a click position is used directly as an
     * index here.
     */
    List<AuthorizeItem> authorizeItems = new ArrayList<>();

    public AuthorizeDialog(Context context) {
        super(context);
    }

    /**
     * Can be called before or after the dialog is created: updateData refreshes the adapter only
     * once it exists.
     */
    public AuthorizeDialog setAuthorizeItems(List<AuthorizeItem> authorizeItems) {
        this.authorizeItems = authorizeItems;
        List<Map<String, Object>> gridItems = new ArrayList<>();
        for (AuthorizeItem item : authorizeItems) {
            Map<String, Object> map = item.getMap();
            gridItems.add(map);
        }
        updateData(gridItems);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because gridView is only assigned there.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuthorizeItem item = authorizeItems.get(position);
                // authTag is whatever setAuthTag last stored, or null if it was never called.
                item.executeAuthorize(authTag);
                dismiss();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "请选择授权方式";
    }
}
