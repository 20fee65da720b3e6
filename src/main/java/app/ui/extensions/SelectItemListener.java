/*
 * Item-click handler for a list dialog that records the clicked position and its item as a Pair in
 * a shared Ref, then forwards the click to an optional listener.
 */
package app.ui.extensions;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class SelectItemListener implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener listener;
    public final List items;
    /**
     * Receives Pair(position, item), the shape that SelectionConfirmListener casts its element to.
     */
    public final Ref.ObjectRef selectedItem;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions index items directly, so items must follow the adapter's order. Clicking
        // position 2 stores (2, items.get(2)), and a position past the end of the list throws.
        Ref.ObjectRef selected = selectedItem;
        List itemList = items;
        AdapterView.OnItemClickListener itemClickListener = listener;
        Intrinsics.checkNotNullParameter(selected, "$selectedItem");
        Intrinsics.checkNotNullParameter(itemList, "$items");
        // Remembers the clicked position together with its item.
        selected.element = new Pair<>(Integer.valueOf(position), itemList.get(position));
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapterView, view, position, id);
        }
    }

    public SelectItemListener(Ref.ObjectRef selectedRef, ArrayList items, AdapterView.OnItemClickListener listener) {
        this.selectedItem = selectedRef;
        this.items = items;
        this.listener = listener;
    }
}
