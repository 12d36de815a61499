/*
 * An EditText that rewrites the editor options it reports to the keyboard so that Enter triggers
 * the Done action.
 */
package com.ixtafen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ActionDoneEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        if (outAttrs != null) {
            // If the action bits share any bit with IME_ACTION_DONE, only the action field is
            // replaced by Done and the other flags are kept. For example, NEXT (5) and 6 gives 4,
            // which is nonzero, so NEXT becomes DONE.
            if (outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION and EditorInfo.IME_ACTION_DONE != 0) {
                outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION.inv() or EditorInfo.IME_ACTION_DONE
            }
            // Clears the flag so Enter fires the action instead of inserting a newline.
            if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
                outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
            }
        }
        return connection
    }
}
