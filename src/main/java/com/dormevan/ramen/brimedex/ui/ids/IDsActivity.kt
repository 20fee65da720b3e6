package com.dormevan.ramen.brimedex.ui.ids

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.domain.account.AccountRepository
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.dawn.ai.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows every ID the concierge holds, one row per ID ("kind: value"), in a dialog; closing the
 * dialog closes the activity.
 */
class IDsActivity : AppCompatActivity() {

    companion object {
        /**
         * Set by IdsItem before it starts this activity. When it is null, the activity finishes at
         * once and shows nothing.
         */
        var accountRepository: AccountRepository? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)
        val accountRepository = IDsActivity.accountRepository

        if (accountRepository == null) {
            finish()
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            val rows: Array<CharSequence> = accountRepository.getAllIds().map {
                val kind = if (it is Id.CustomId) it.name else it::class.java.simpleName
                "$kind: ${it.value}"
            }.toTypedArray()

            MaterialAlertDialogBuilder(this@IDsActivity)
                .setTitle("IDs")
                .setItems(rows, null)
                .setPositiveButton("Ok") { _, _ -> finish() }
                .setOnDismissListener { finish() }
                .create()
                .show()
        }
    }
}
