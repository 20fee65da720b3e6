/*
 * Adapts menu items to list rows, showing only each item's title in the secret_menu_item layout.
 */
package brimedex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dormevan.dawn.ai.R

class BrimeDexItemAdapter(context: Context, list: ArrayList<MenuItem>) :
    ArrayAdapter<MenuItem>(
        context, R.layout.secret_menu_item, R.id.title, list
    ) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the list offers one; otherwise inflates a new one without
        // attaching it to parent.
        val view =
            convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.secret_menu_item, parent, false)

        getItem(position)?.let { menuItem ->
            view.findViewById<TextView>(R.id.title)?.text = menuItem.title
        }

        return view
    }
}
