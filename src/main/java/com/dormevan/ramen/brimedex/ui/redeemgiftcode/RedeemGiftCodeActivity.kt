/*
 * Shows a non-cancelable dialog with one text field for a gift code, sends the entered code to the
 * shared oracle client's repository, and reports the outcome with a toast before closing. The
 * static oracle client must be assigned before the activity starts; if it is not, onCreate
 * finishes at once and shows nothing. The dialog is built and shown first, and only then is the
 * positive button's click handler replaced so that it routes the input through onSubmitListener.
 * The redemption runs in a coroutine on the main thread, and every path through it, whether
 * success, mapped error or thrown exception, ends in finish().
 */
package com.dormevan.ramen.brimedex.ui.redeemgiftcode

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dormevan.base.networking.NetworkError
import com.dormevan.dawn.ai.R
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import app.ui.extensions.DismissListener as DismissClickListener
import dialogs.DoNothingClickListener
import app.ui.extensions.EditConfirmClickListener
import app.ui.extensions.InputSubmitListener
import app.ui.extensions.showSoftInput
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.oracle.OracleClient
import redeemlisteners.RedeemCancelClickListener
import redeemlisteners.RedeemDismissListener
import app.network.result.NetworkResult

class RedeemGiftCodeActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by every instance of the activity and set from outside; reading it before
         * assignment throws, which onCreate checks for.
         */
        lateinit var oracle: OracleClient
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)

        // Reading an unassigned lateinit property throws, so runCatching turns that into a failure
        // result and the activity closes instead of crashing later.
        if (runCatching { oracle }.isFailure) {
            finish()
            return
        }

        val title = getString(R.string.redeem_gift_code)
        val description = getString(R.string.redeem_gift_code_message)
        val fieldName = getString(R.string.gift_code)
        val positiveButton = getString(R.string.redeem)

        val onSubmitListener =
            object : InputSubmitListener {
                override fun onInputSubmitted(
                    dialog: AlertDialog,
                    value: String,
                ) {
                    // lifecycleScope ties the request to this activity, so the coroutine is
                    // cancelled if the activity is destroyed before the call returns.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Any exception, including a failed cast of error.data, gets the generic
                        // message below, and the activity still finishes.
                        runCatching {
                            val result =
                                oracle.repository.redeemGiftCode(
                                    OracleService.Users.GiftCodeRedemptionRequest(value),
                                )
                            // A successful result shows no toast and goes straight to finish()
                            // below.
                            if (result is NetworkResult.Failure) {
                                when (val error = result.error) {
                                    is NetworkError.HttpError -> {
                                        // A null data value, or an error code other than the four
                                        // listed, falls to the else branch and the generic
                                        // message.
                                        when ((error.data as ErrorResponse?)?.errorCode) {
                                            820 -> {
                                                Toast.makeText(
                                                    applicationContext,
                                                    getString(R.string.redeem_gift_code_error_820),
                                                    Toast.LENGTH_SHORT,
                                                ).show()
                                            }
                                            821 -> {
                                                Toast.makeText(
                                                    applicationContext,
                                                    getString(R.string.redeem_gift_code_error_821),
                                                    Toast.LENGTH_SHORT,
                                                ).show()
                                            }
                                            822 -> {
                                                Toast.makeText(
                                                    applicationContext,
                                                    getString(R.string.redeem_gift_code_error_822),
                                                    Toast.LENGTH_SHORT,
                                                ).show()
                                            }
                                            823 -> {
                                                Toast.makeText(
                                                    applicationContext,
                                                    getString(R.string.redeem_gift_code_error_823),
                                                    Toast.LENGTH_SHORT,
                                                ).show()
                                            }
                                            else -> {
                                                Toast.makeText(
                                                    applicationContext,
                                                    getString(R.string.generic_error),
                                                    Toast.LENGTH_SHORT,
                                                ).show()
                                            }
                                        }
                                    }
                                    else -> {
                                        Toast.makeText(
                                            applicationContext,
                                            getString(R.string.generic_error),
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                    }
                                }
                            }

                            // Reached after any non-throwing result, success or handled failure
                            // alike, so the activity closes once the toast is queued.
                            finish()
                        }.onFailure { e ->
                            if (e is CancellationException) throw e
                            // Cancellation is rethrown just above so that an activity destroyed
                            // mid-request does not show an error toast or call finish() again.
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.generic_error),
                                Toast.LENGTH_SHORT,
                            ).show()
                            finish()
                        }
                    }
                }
            }

        val negativeButton: String? = getString(R.string.cancel)
        val clickListener = RedeemCancelClickListener(this)

        val builder = MaterialAlertDialogBuilder(this)
        // With cancel disabled, back presses and outside taps leave the dialog open, so only the
        // buttons can close it.
        builder.setCancelable(false)
        builder.setMessage(description)
        builder.setTitle(title)

        val view =
            layoutInflater.inflate(
                R.layout.edit_text_alert_dialog,
                null,
            )
        val input = view.findViewById<View>(R.id.editText) as TextInputEditText
        input.hint = fieldName
        builder.setView(view)
        input.isFocusableInTouchMode = true
        input.requestFocus()

        // A placeholder listener is set here only so the button is created; its real handler is
        // attached after show(), when getButton can return it.
        builder.setPositiveButton(positiveButton, DoNothingClickListener())

        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, clickListener)
        } else if (negativeButton != null) {
            builder.setNegativeButton(negativeButton as CharSequence, DismissClickListener())
        }

        val alertDialog = builder.create()
        alertDialog.show()

        // Setting the listener directly on the button replaces AlertDialog's own click handling,
        // so a tap does not dismiss the dialog on its own and control passes to
        // EditConfirmClickListener with the submit listener, the input field and the dialog.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
            EditConfirmClickListener(
                onSubmitListener,
                kotlin.jvm.internal.Ref.ObjectRef<TextInputEditText>().apply { element = input },
                alertDialog,
                this,
            ),
        )

        // The cast is nullable, so showSoftInput may receive null if the service is unavailable.
        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        GlobalScope.launch { showSoftInput(kotlin.jvm.internal.Ref.ObjectRef<TextInputEditText>().apply { element = input }, imm) }

        // Set after show(), so the listener applies to every later dismissal, including the one
        // from finishing the activity.
        alertDialog.setOnDismissListener(RedeemDismissListener(this))
    }
}
