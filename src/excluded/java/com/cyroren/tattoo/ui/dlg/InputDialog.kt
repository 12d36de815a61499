/*
 * A bottom-anchored dialog that fills the window and collects one line of text. Each edit is
 * mirrored into a preview TextView. The clear button empties both views through text(), and the
 * done button hands the current text to callback without closing the dialog. dismiss hides the
 * soft keyboard before the dialog goes away.
 */
package com.cyroren.tattoo.ui.dlg

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import com.cyroren.tattoo.R
import com.cyroren.tattoo.utils.InputManagerUtils

/**
 * Input Text
 */
@SuppressLint("InflateParams")
class InputDialog : AppCompatDialog, View.OnClickListener {

    /**
     * Declared before edit because property initializers run in order and find reads mainView.
     */
    private val mainView = LayoutInflater.from(context).inflate(R.layout.dlg_input, null, false) as ViewGroup
    private val edit: EditText = find(R.id.input_edit)
    /**
     * Assigned in init, after setContentView, like the click listeners.
     */
    private val previewText: TextView

    /**
     * Receives the field's text when done is tapped; while null, done does nothing, and in neither
     * case is the dialog closed.
     */
    var callback: ((String) -> Unit)? = null

    /**
     * Only this constructor applies InputDialogStyle; the others use the caller's theme or the
     * default.
     */
    constructor(context: Context) : super(context, R.style.InputDialogStyle)
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    init {
        setContentView(mainView)

        find<View>(R.id.text_clear).setOnClickListener(this)
        find<View>(R.id.done_btn).setOnClickListener(this)
        previewText = find(R.id.preview_text)
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Also fires when text() calls setText, so preview and field stay equal either
                // way.
                previewText.text = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun <T : View> find(@IdRes id: Int): T = mainView.findViewById(id)

    override fun dismiss() {
        try {
            // Any failure here is only printed, so super.dismiss still runs.
            InputManagerUtils.hideSoftKeyboard(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Passing null clears both the field and the preview.
            R.id.text_clear -> text(null)
            R.id.done_btn -> callback?.invoke(edit.text.toString())
        }
    }

    fun getPreviewText(): TextView {
        return previewText
    }

    override fun show() {
        window?.apply {
            // Set before super.show so the window spans the screen with its content at the bottom.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(-285212673))
            setGravity(Gravity.BOTTOM)
        }
        super.show()
    }


    /**
     * Returns this so a caller can chain it after construction.
     */
    fun text(s: String?): InputDialog {
        edit.setText(s)
        previewText.text = s
        // Puts the caret after the last character, e.g. "abc" gives selection 3; skipped for null
        // or empty text.
        if (!s.isNullOrEmpty()) edit.setSelection(s.length)
        return this
    }

}
