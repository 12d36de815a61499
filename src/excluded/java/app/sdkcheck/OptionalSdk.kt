/*
 * Lists optional libraries and records, as each constant is built, whether its check block ran
 * without throwing. isAvailable reports that flag, and requireAvailable turns a false flag into an
 * IllegalArgumentException that carries the constant's message.
 */
package app.sdkcheck

import com.anythink.core.api.ATSDK

enum class OptionalSdk(
    private val message: String,
    block: () -> Unit
) {
    EwEventSDK("未集成com.ixtafen:ew-analytics-event依赖库", {
    }),
    EwConfigSDK("未集成com.ixtafen:ew-analytics-config依赖库", {
    }),
    Adjust("未集成com.adjust.sdk:adjust-android依赖库", {
    }),
    Yifan("未集成com.fineboost.sdk:dataacqu依赖库", {
    }),
    Umeng("未集成com.umeng.umsdk:common依赖库", {
    }),
    TopOn("未集成com.topon.libs:anythink_core依赖库", {
        // Referencing the class literal loads the class, so this throws when the library is
        // absent.
        ATSDK::class.java
    }),
    IxtafenAdCard("未集成com.ixtafen.ad:card依赖库", {
    }),
    IxtafenFeedback("未集成com.ixtafen.android:feedback依赖库", {
    }),
    IxtafenRate("未集成com.ixtafen.dialog:rate依赖库", {
    }),
    Debugger("未集成com.ixtafen.glibrary:debugger依赖库", {
    });

    private val isAvailable: Boolean

    init {
        // The block fails when a class of the library cannot be loaded
        isAvailable = try {
            block()
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun isAvailable(): Boolean {
        return isAvailable
    }

    fun requireAvailable() {
        if (!isAvailable) throw IllegalArgumentException(message)
    }
}
