/*
 * Transition action that does nothing when invoked, returning Unit.
 */
package com.mobilefuse.sdk.ad.rendering.splashad

internal object EmptyRequestTransitionAction : () -> Unit {
    override fun invoke() = Unit
}
