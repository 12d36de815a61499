package app.ui

/** A page that adds views outside itself (such as a tab strip in the app bar) and takes them away again. */
interface RemovableView {
    fun removeFromLayout()
}
