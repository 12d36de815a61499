// Stand-in: the policy SDK's dialog callback under the name that SdkComponent uses.
package app.privacy

typealias PolicyListener = callback.DialogListener
