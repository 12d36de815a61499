// Stand-in for the anti-addiction/policy SDK's callbacks (not served by any registry; the SDK's
// PolicyManager is app/policy): the called members only.
package callback

interface DialogListener {
    fun onAccept()
    fun onExit()
}

interface GameTimeListener {
    fun onGameTimeChanged(allow: Boolean)
}
