/*
 * Dialog with an editable text field, a clear button and OK/cancel buttons. Callers chain
 * setOkListener, setCancelListener and setInitialText before showDialog, because onCreateView
 * reads those fields once when it builds the view. getText and setText use editText, which exists
 * only after onCreateView has run. onStart widens the window to 90% of the screen, and dismiss
 * hides the soft keyboard before closing.
 */
package com.cyroren.tattoo.action;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cyroren.tattoo.R;

public class EditTextAlertDlgAction extends DialogFragment {
    private View view;
    private EditText editText;
    private View.OnClickListener okListener, cancelListener;
    private String initialText;
    private ImageButton deleteButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not applied from a
        // container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.popup_edit_text, null);
        editText = view.findViewById(R.id.popup_e_t_edit);
        deleteButton = view.findViewById(R.id.pop_e_t_del_text);
        deleteButton.setOnClickListener(v -> setText(""));
        // The listeners are attached only here, so setting them after the view exists has no
        // effect on the buttons.
        view.findViewById(R.id.popup_e_t_ok).setOnClickListener(okListener);
        view.findViewById(R.id.popup_e_t_cancel).setOnClickListener(cancelListener);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        editText.setText(initialText);
        // Puts the cursor at the end of the text: an initial "abc" gives selection index 3.
        editText.setSelection(getText().length());
        return view;
    }


    public EditTextAlertDlgAction setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public EditTextAlertDlgAction setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Valid only after onCreateView has assigned editText.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public EditTextAlertDlgAction setText(String text) {
        editText.setText(text);
        return this;
    }

    /**
     * The class's simple name is used as the fragment tag.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, EditTextAlertDlgAction.class.getSimpleName());
    }

    public EditTextAlertDlgAction setInitialText(String initialText) {
        this.initialText = initialText;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 90% of the display, e.g. 1080 px gives (int) 972.0 = 972; the height
            // wraps the content.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through editText's window token before the dialog goes away.
        Context context = editText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }
}
