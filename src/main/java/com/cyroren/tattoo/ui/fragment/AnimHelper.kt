package com.cyroren.tattoo.ui.fragment

import androidx.fragment.app.FragmentTransaction

import com.cyroren.tattoo.R

/**
 * Sets the custom enter, exit and pop animations on this FragmentTransaction.
 */
fun FragmentTransaction.translationAnim(): FragmentTransaction = setCustomAnimations(R.anim.in_ltr,
        R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
