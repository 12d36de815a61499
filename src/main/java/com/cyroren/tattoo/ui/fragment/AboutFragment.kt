/*
 * Shows the about screen, whose layout is inflated anew on each onCreateView with click listeners
 * attached right after. The contact view opens a feedback email whose subject carries the package
 * name, OS release and device model. The back view returns through the life fragment found from
 * the root layout's context.
 */
package com.cyroren.tattoo.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyroren.tattoo.R
import com.cyroren.tattoo.utils.function.EmailFunc

import me.solvino.common.base.BaseLifeFragmentCompat
import me.solvino.common.base.LifeFragmentCompat

class AboutFragment : BaseLifeFragmentCompat(), View.OnClickListener {
    companion object {
        const val TAG = "_AboutFragment_"
        fun newInstance(): AboutFragment = AboutFragment()
    }

    private lateinit var rootLayout: ViewGroup

    /**
     * This method needs rootLayout, so it runs only after inflation in onCreateView.
     */
    private fun injectEvent() {
        rootLayout.findViewById<View>(R.id.about_contact_us).setOnClickListener(this)
        rootLayout.findViewById<View>(R.id.go_back).setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        rootLayout = inflater.inflate(R.layout.fragment_about, container, false) as ViewGroup
        injectEvent()
        return rootLayout
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The subject is built from runtime values; for example, package "a.b", release "13"
            // and model "X" give "Feedback(a.b,OS:13,X)". The body is empty.
            R.id.about_contact_us -> EmailFunc.send(v.context, "feedback@mail.example",
                "Feedback(${v.context.packageName},OS:${Build.VERSION.RELEASE},${Build.MODEL})", "")
            // The life fragment is looked up through the root layout's context rather than through
            // this fragment.
            R.id.go_back -> LifeFragmentCompat.getLifeFragment(rootLayout.context).goBack()
        }
    }
}
