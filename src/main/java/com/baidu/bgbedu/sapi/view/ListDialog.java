/*
 * Untitled dialog showing ListItems in a ListView through an ItemAdapter. Items can be added
 * before the dialog is shown because the adapter is created in the constructor, while the list is
 * bound to it in onCreate. Tapping a row calls that item's own listener and then dismisses the
 * dialog.
 */
package com.baidu.bgbedu.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.adapter.ItemAdapter;

public class ListDialog extends Dialog {
    public interface ItemClickListener {
        void onItemClick(ListItem item);
    }

    /**
     * One row: a title, the listener called when the row is tapped, and an optional tag. The tag
     * stays null with the two-argument constructor.
     */
    public static class ListItem {
        public Object getTag() {
            return tag;
        }

        public Object tag;
        public String title;
        public ItemClickListener listener;

        public ListItem(String title, ItemClickListener listener) {
            super();
            this.title = title;
            this.listener = listener;
        }

        public ListItem(String title, ItemClickListener listener, Object tag) {
            super();
            this.title = title;
            this.listener = listener;
            this.tag = tag;
        }


    }

    ItemAdapter adapter;
    private ListView listView;

    /**
     * initViews builds the adapter here so that addItem works before onCreate runs on first show.
     */
    public ListDialog(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
        setContentView(R.layout.layout_dialog_list);

        listView = (ListView) findViewById(R.id.sapi_dialog_list_container);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the adapter by position. A null item or null
                // listener is skipped, and the dialog still closes.
                ListItem item = (ListItem) adapter.getItem(position);
                if (item != null && item.listener != null) {
                    item.listener.onItemClick(item);
                }

                dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // horizontalMargin is a fraction of the screen width, so 0.1f leaves a margin on each side
        // even though width is MATCH_PARENT.
        lp.horizontalMargin = 0.1f;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    private void initViews() {
        adapter = new ItemAdapter(getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Forwards to the adapter; this method does not ask the list to redraw.
     */
    public void addItem(ListItem item) {
        adapter.addItem(item);
    }
}
