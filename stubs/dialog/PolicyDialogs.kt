// Stand-in for the policy SDK's dialog builders (not served by any registry): the members that
// app/policy/PolicyManager and SdkComponent call. FragmentPolicyDialog asks for consent: agreeing
// stores policy state bit 1 and calls onAccept; disagreeing asks to confirm, then calls onExit (or
// asks again).
package dialog

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import callback.DialogListener
import com.ixtafen.policy.dialog.fragment.ExitConfirmPolicyDialogCreator
import com.ixtafen.policy.dialog.fragment.PrivatePolicyDialogCreator
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import state.PrefsState
import util.PolicyState

class FragmentPolicyDialog {
    class Builder(private val activity: FragmentActivity) {
        private var style = 1
        private var callback: DialogListener? = null

        fun setStyle(style: Int) = apply { this.style = style }

        fun setCallback(callback: DialogListener) = apply { this.callback = callback }

        fun show() {
            showStep(PrivatePolicyDialogCreator(activity)) { agreed ->
                if (agreed) {
                    PolicyState.getStates().load(PrefsState(activity, "policy_state"))
                    PolicyState.getStates().addState(1L)
                    callback?.onAccept()
                } else {
                    showStep(ExitConfirmPolicyDialogCreator(activity)) { exit ->
                        if (exit) callback?.onExit() else show()
                    }
                }
            }
        }

        private fun showStep(creator: StateDialogFragment.DialogCreator, onResult: (Boolean) -> Unit) {
            StateDialogFragment(creator, onResult).show(activity.supportFragmentManager, "policy_dialog")
        }
    }
}

/** Tells a minor outside the allowed hours that the app can't be used now. */
class GameTimeDialog {
    class Builder(private val context: Context) {
        private var listener: DialogListener? = null

        fun setListener(listener: DialogListener) = apply { this.listener = listener }

        fun show() {
            showing = true
            AlertDialog.Builder(context)
                .setMessage("Minors may use the app only between 20:00 and 21:00 on Fridays and holidays.")
                .setCancelable(false)
                .setPositiveButton("Exit") { _, _ ->
                    showing = false
                    listener?.onExit()
                }
                .show()
        }
    }

    companion object {
        private var showing = false

        @JvmStatic
        fun isShowing() = showing
    }
}

class PrivacyDialog {
    class Builder(val context: Context)
}

class ToastDialog {
    class Builder(val context: Context)
}
