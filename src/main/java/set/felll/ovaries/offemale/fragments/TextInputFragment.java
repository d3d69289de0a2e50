/*
 * Keeps the text in selectedText between showings. setSelectedText sets it before the dialog opens
 * and setupTextInput copies it into the field. Confirming copies the field back, passes it to the
 * listener and closes. A subclass must bind textInput before calling setupTextInput.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Dialog with one text field; the text goes to the listener when it is confirmed.
 */
public class TextInputFragment extends DialogFragment {
    public interface OnTextEnteredListener {
        void onTextEntered(String text);
    }

    EditText textInput;
    OnTextEnteredListener listener;
    private String selectedText = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested while the dialog is being created, before any content is set, as window
        // features require.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Needs textInput bound; seeds it and makes the confirm view hand its text on and close.
     */
    protected final void setupTextInput(View confirmView) {
        textInput.setText(selectedText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before dismissing, so reopening this instance shows the confirmed text;
                // closing without confirming keeps the earlier text.
                selectedText = textInput.getText().toString();
                if (listener != null) {
                    listener.onTextEntered(selectedText);
                }
                dismiss();
            }
        });
    }

    public final void setListener(OnTextEnteredListener listener) {
        this.listener = listener;
    }

    /**
     * The text the field shows when the dialog next opens.
     */
    public final void setSelectedText(String text) {
        this.selectedText = text;
    }
}
