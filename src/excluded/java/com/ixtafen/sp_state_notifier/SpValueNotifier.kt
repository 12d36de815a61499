/*
 * Wraps an SpValue and republishes changes of its StateValue to ChangeNotifier listeners. The
 * observer registered in init casts each reported value to T and passes it to every listener, with
 * this notifier as the source. Reads and writes of value go straight to the wrapped SpValue, so
 * its lookup, conversion and InnerSpValue registration rules apply unchanged.
 */
package com.ixtafen.sp_state_notifier

import android.content.Context
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.notifier.OnValueChangeListener
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.intef.ValueObserver
import com.ixtafen.shared_preferences.SpValue
import kotlin.ReplaceWith

class SpValueNotifier<T>(spName: String?, key: String, default: T, desc: String?, initCallback: (() -> T)?) :
    ChangeNotifier<OnValueChangeListener<T>>() {
    /**
     * Created before init runs, which needs its stateValue to register the observer.
     */
    private val spValue = SpValue(spName, key, default, desc, initCallback)

    init {
        spValue.stateValue.registerObserver(object : ValueObserver<String, Any> {
            override fun onValueChanged(target: StateValue<String, Any>, value: Any, oldValue: Any?) {
                if (value == null) return
                notifyListeners {
                    // The cast to T is unchecked, so the value reaches listeners as stored and is
                    // not converted the way SpValue.value converts it.
                    onValueChange(value as T, this@SpValueNotifier)
                }
            }

        })
    }

    constructor(key: String, default: T, desc: String?, initCallback: (() -> T)?) : this(null, key, default, desc, initCallback)

    constructor(key: String, default: T, desc: String? = null) : this(null, key, default, desc, null)

    @Deprecated("无需context", ReplaceWith("SpValueNotifier(key, default, desc)", "com.ixtafen.sp_state_notifier.SpValueNotifier"))
    constructor(context: Context, key: String, default: T, desc: String?) : this(null, key, default, desc, null)

    @Deprecated("无需context", ReplaceWith("SpValueNotifier(key, default)", "com.ixtafen.sp_state_notifier.SpValueNotifier"))
    constructor(context: Context, key: String, default: T) : this(null, key, default, null, null)

    var value: T
        get() = spValue.value
        set(value) {
            spValue.value = value
        }
}
