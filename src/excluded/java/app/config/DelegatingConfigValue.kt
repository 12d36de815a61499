/*
 * Base type that sends each public accessor to a delegate when one is set, and otherwise to the
 * subclass's read methods. Subclasses implement only those read methods; the accessors are final,
 * so the delegate check cannot be bypassed.
 */
package app.config

import app.remote.RemoteConfig.Source

abstract class DelegatingConfigValue : ConfigValue() {
    private var delegate: DelegatingConfigValue? = null
    private var fromDefault = false
    private var assignedSource = Source.LOCAL_SAVED

    protected abstract fun readBoolean(): Boolean
    protected abstract fun readInt(): Int
    protected abstract fun readString(): String
    protected abstract fun readSource(): Source
    final override val boolean: Boolean get() = delegate?.boolean ?: readBoolean()
    final override val int: Int get() = delegate?.int ?: readInt()
    final override val string: String get() = delegate?.string ?: readString()
    final override val source: Source? get() = delegate?.source ?: readSource()
    /**
     * Clears the delegate and returns the previous one, or null if there was none, so later reads
     * use this object's own read methods.
     */
    fun detachDelegate(): DelegatingConfigValue? {
        return delegate.also {
            delegate = null
        }
    }

    fun setFromDefault(fromDefault: Boolean) {
        this.fromDefault = fromDefault
    }

    fun setSource(source: Source) {
        this.assignedSource = source
    }
}
