/*
 * Shared mapper that turns any VastError into the fixed code "-1", ignoring the error's contents.
 */
package com.mobilefuse.videoplayer.tracking

import com.mobilefuse.videoplayer.model.VastError

internal object MinusOneErrorCode : Function1<VastError, String> {
    override operator fun invoke(p1: VastError): String {
        return "-1"
    }
}
