// Stand-in for me.solvino's BaseLifeFragmentCompat (vendor library, not served): the fragment base
// the app's screens extend.
package me.solvino.common.base

import androidx.fragment.app.Fragment

abstract class BaseLifeFragmentCompat : Fragment()
