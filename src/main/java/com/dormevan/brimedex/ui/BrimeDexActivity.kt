package com.dormevan.brimedex.ui

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import brimedex.BrimeDex
import brimedex.BrimeDexItemAdapter
import brimedex.MenuItem

/**
 * The secret menu: one list of the menu's items followed by its actions; a tap runs the row.
 */
class BrimeDexActivity : AppCompatActivity() {
    companion object {
        /**
         * Set by [BrimeDex.show] before the activity starts; without it the activity closes.
         */
        var brimeDex: BrimeDex? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val menu = brimeDex ?: run {
            finish()
            return
        }
        val rows = ArrayList<MenuItem>(menu.items + menu.actions)
        val list = ListView(this)
        list.adapter = BrimeDexItemAdapter(this, rows)
        list.setOnItemClickListener { _, _, position, _ -> rows[position].run() }
        setContentView(list)
    }
}
