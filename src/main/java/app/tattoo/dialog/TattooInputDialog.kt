/*
 * A full-screen, bottom-anchored text entry dialog that copies whatever is typed into a preview
 * label. When confirm is tapped, it hands the text to a caller-supplied callback. setInputText
 * seeds the field, and the clear button reuses it with null. dismiss hides the soft keyboard
 * before closing. Confirm does not close the dialog, so the callback decides whether to dismiss
 * it.
 */
package app.tattoo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.cyroren.tattoo.utils.InputManagerUtils
import res.Ids
import res.Layouts
import res.StyleRes

class TattooInputDialog(context: Context) : AppCompatDialog(context, StyleRes.inputDialog), View.OnClickListener {
    private val container = LayoutInflater.from(getContext()).inflate(Layouts.dialogTattooInput, null, false) as ViewGroup

    private val inputView: EditText
    val previewText: TextView
    private var callback: ((String) -> Unit)? = null;

    private fun findView(id: Int): View = container.findViewById(id)

    init {
        setContentView(container)
        inputView = findView(Ids.inputEdit) as EditText

        findView(Ids.clearButton).setOnClickListener(this)
        findView(Ids.confirmButton).setOnClickListener(this)
        previewText = findView(Ids.previewText) as TextView

        inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Keeps the preview in step with every edit, including programmatic ones made by
                // setInputText.
                previewText.text = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })
    }

    override fun dismiss() {
        // A failure while hiding the keyboard is printed and swallowed so the dialog still closes.
        try {
            InputManagerUtils.hideSoftKeyboard(this)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismiss()
    }

    fun setCallback(f: ((String) -> Unit)?) {
        callback = f
    }

    fun setInputText(s: String?): TattooInputDialog {
        inputView.setText(s)
        // The preview is also set directly here, so after a null both the field and the preview
        // end up empty.
        previewText.text = s
        // The caret moves to the end only for non-empty text; for "abc" the selection becomes
        // index 3.
        if (s != null && s != "") {
            inputView.setSelection(s.length)
        }
        // Returns this, so the call can be chained after construction.
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            Ids.confirmButton -> {
                // Passes the current text, which may be empty. The dialog stays open unless the
                // callback dismisses it.
                callback?.invoke(inputView.text.toString())
            }
            Ids.clearButton -> {
                setInputText(null)
            }
        }
    }

    override fun show() {
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Paired with MATCH_PARENT, a translucent white backdrop covers the whole screen while
            // the content sits at the bottom.
            setBackgroundDrawable(ColorDrawable(0xEEFFFFFF.toInt()))
            setGravity(Gravity.BOTTOM)
        }
        super.show()
    }
}
