package app.ui.extensions;

import android.view.View;
import android.widget.AdapterView;

import at.c0_2;
import at.m_2;

import java.util.ArrayList;
import java.util.List;

import ns.h_2;

/**
 * List click handler that stores the chosen position and item before forwarding the click to an
 * optional listener.
 */
public final class SelectItemListener implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener listener;
    public final List items;
    public final c0_2 selectedItem;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        c0_2 selected = selectedItem;
        List itemList = items;
        AdapterView.OnItemClickListener itemClickListener = listener;
        m_2.f(selected, "$selectedItem");
        m_2.f(itemList, "$items");
        // Remembers the clicked position together with its item.
        selected.H = new h_2<>(Integer.valueOf(position), itemList.get(position));
        // The selection is stored before forwarding, so the forwarded listener already sees it.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapterView, view, position, id);
        }
    }

    public SelectItemListener(c0_2 selectedRef, ArrayList items, AdapterView.OnItemClickListener listener) {
        this.selectedItem = selectedRef;
        this.items = items;
        this.listener = listener;
    }
}
