/*
 * Sets the visibility of a tag view for a Tattoo. bindTag stamps the view with the tattoo id and
 * hides the tag for type 0. When state is non-zero it applies the history rule at once; otherwise
 * it waits for realState off the main thread. The result is then applied through a weakly held
 * view, and only if that view's tag still holds the same id. updateTimedTag is a separate rule
 * driven by a numeric state.
 */
package app.adapter

import android.view.View
import com.cyroren.tattoo.entity.Tattoo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

object TattooTagger {

    /**
     * 设置tattoo标签可视性
     */
    private fun setHistoryVisibility(tattoo: Tattoo, tagView: View) {
        // History hides the tag and anything else shows it, writing only on change; a history tag
        // that is INVISIBLE stays INVISIBLE.
        if (tattoo.isHistory) {
            if (tagView.visibility == View.VISIBLE) {
                tagView.visibility = View.GONE
            }
        } else {
            if (tagView.visibility != View.VISIBLE) {
                tagView.visibility = View.VISIBLE
            }
        }
    }

    fun updateTimedTag(tattoo: Tattoo, tagView: View, state: Int) {
        // With whole numbers: state 250, time 180 gives index 0 and offset 50 - 80 = -30, so the
        // tag is visible. State 310 gives index 1 and offset 10 + 30 - 80 = -40, also visible.
        // State 450 gives index 2, hidden. Division truncates, so state 100 still gives index 0.
        val index = (state - tattoo.time) / 100
        if (index > 1 || index < 0) {
            tagView.visibility = View.INVISIBLE
        } else {
            val offset = state % 100 + 30 * index - tattoo.time % 100
            if (offset < 3) {
                tagView.visibility = View.VISIBLE
            } else tagView.visibility = View.INVISIBLE
        }
    }

    fun bindTag(tattoo: Tattoo, tagView: View, disposable: CompositeDisposable) {
        // Set first so a later asynchronous result can tell whether this view now shows another
        // tattoo.
        tagView.tag = tattoo.id
        if (tattoo.type == 0) {
            //tag有无
            if (tagView.visibility == View.VISIBLE) {
                tagView.visibility = View.GONE
            }
        } else {
            if (tattoo.state != 0) {
                setHistoryVisibility(tattoo, tagView)
            } else {
                val tuple = WeakReference(tagView)
                disposable.add(
                    tattoo.realState.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            TagVisibilityConsumer(tuple, tattoo),
                            TagErrorConsumer
                        )
                )
            }
        }
    }

    internal class TagVisibilityConsumer(
        private val viewRef: WeakReference<View>,
        private val tattoo: Tattoo
    ) :
        Consumer<Int> {
        override fun accept(state: Int) {
            onStateChanged(state)
        }

        fun onStateChanged(state: Int?) {
            // Drops the result if the view was collected or carries another id; the emitted state
            // is not read, only isHistory decides.
            val view = this.viewRef.get() ?: return
            if (view.tag != this.tattoo.id) {
                return
            } else {
                setHistoryVisibility(this.tattoo, view)
            }
        }
    }

    internal object TagErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            onError(throwable)
        }

        fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


}
