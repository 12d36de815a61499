/*
 * Declares an empty ViewModel subclass that holds no state or logic.
 */
package com.cyroren.tattoo.models

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

}
