/*
 * Stand-in for NiceSpinner (org.angmarch.views, served from JitPack only): a text view showing the
 * selected item of its adapter (the first one at start); a tap drops down the adapter's items, and
 * picking one selects it and tells the listener.
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

public class NiceSpinner extends TextView {
    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
                popup.dismiss();
                if (listener != null) {
                    listener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getCount() > 0) {
                    // The drop-down here lists every item, the selected one too, unlike
                    // NiceSpinner, whose list leaves out the item already shown.
                    popup.show();
                }
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        select(0);
    }

    public Object getSelectedItem() {
        return adapter.getCount() > selectedIndex ? adapter.getItem(selectedIndex) : null;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        Object item = getSelectedItem();
        setText(item == null ? "" : item.toString());
    }
}
