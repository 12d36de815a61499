/*
 * Shows a settings screen whose buttons all go through one click handler, which opens rating,
 * about and subscription dialogs, the terms and privacy pages, or navigates back. The restore
 * button asks the host activity's billing manager for subscriptions and writes the VIP flag in
 * App.inst.parameter from the result. On success it hides both subscription buttons and asks
 * MainActivity's view model to refresh its UI. The binding is inflated in onCreateView before any
 * listener is attached.
 */
package com.cyroren.tattoo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.android.billingclient.api.Purchase
import com.cyroren.tattoo.R
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.databinding.FragmentSettingBinding
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.action.GotoHelper
import com.cyroren.tattoo.ui.action.IBillingManager
import com.cyroren.tattoo.ui.activity.EulaActivity
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.dlg.RateDialog
import com.cyroren.tattoo.ui.dlg.SubscriptionDialog

import me.solvino.common.base.BaseLifeFragmentCompat
import me.solvino.common.base.LifeFragmentCompat

class SettingFragment : BaseLifeFragmentCompat(), View.OnClickListener {

    private lateinit var binding: FragmentSettingBinding

    /**
     * Any purchase at all counts as VIP. A list with one purchase sets the flag true and returns
     * true, while an empty list sets it false and returns false, so the result always equals the
     * flag just written.
     */
    private fun checkoutVip(list: List<Purchase>): Boolean {
        return list.isNotEmpty().also {
            if (it) {
                App.inst.parameter.vip = true
            } else {
                App.inst.parameter.vip = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This must be assigned before injectEvent runs, because injectEvent and every click
        // branch read the lateinit binding.
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        injectEvent()
        return binding.root
    }


    private fun injectEvent() {
        binding.rateBtn.setOnClickListener(this)
        binding.aboutBtn.setOnClickListener(this)
        binding.helpBtn.setOnClickListener(this)
        binding.subBtn.setOnClickListener(this)
        binding.reSubBtn.setOnClickListener(this)
        binding.tosBtn.setOnClickListener(this)
        binding.ppBtn.setOnClickListener(this)
        binding.goBack.setOnClickListener(this)
        // The flag is read only once, when the view is created, so a later change reaches these
        // buttons only through the restore callback below.
        if (App.inst.parameter.vip) {
            binding.subBtn.visibility = View.GONE
            binding.reSubBtn.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.go_back -> {
                LifeFragmentCompat.getLifeFragment(binding.root.context).goBack()
            }

            R.id.rate_btn -> {
                RateDialog(v.context).show()
            }

            R.id.about_btn -> {
                GotoHelper.gotoAboutFragment(v.context)
            }

            R.id.sub_btn -> {
                SubscriptionDialog(v.context).show()
            }

            R.id.re_sub_btn -> {
                // The host activity of the life fragment must implement IBillingManager, or the
                // cast on the next line fails.
                val lifeActivity = LifeFragmentCompat.getLifeFragment(context!!).activity!!
                (lifeActivity as IBillingManager).billingManager.querySubscriptionsAsync {
                    if (checkoutVip(it)) {
                        Toast.makeText(
                            context,
                            R.string.recovery_sub_success,
                            Toast.LENGTH_SHORT
                        ).show()

                        (lifeActivity as? MainActivity)?.apply {
                            if (!isFinishing) {
                                MainViewModel.createOrGet(lifeActivity).updateUI?.get()?.run()
                            }
                        }
                        // This mirrors injectEvent, so a user who has just restored sees the same
                        // layout as one who was already VIP.
                        binding.subBtn.visibility = View.GONE
                        binding.reSubBtn.visibility = View.GONE
                        // Returning here skips the "not found" toast below.
                        return@querySubscriptionsAsync
                    }

                    Toast.makeText(
                        context,
                        R.string.recovery_sub_not_exist,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.tos_btn -> {
                // When the fragment is detached, activity is null and nothing is launched.
                activity?.apply {
                    EulaActivity.startTOS(this)
                }
            }

            R.id.pp_btn -> {
                activity?.apply {
                    EulaActivity.startPrivacyPolicy(this)
                }
            }
        }
    }

    companion object {
        const val TAG = "_SettingFragment_"

        /**
         * The fragment takes no arguments, so every instance is built the same way.
         */
        fun newInstance(): SettingFragment {
            val fragment = SettingFragment()
            return fragment
        }
    }

}
