// Stand-in for the number picker library: its number dialog, which hands a number within min..max to its handlers.
package com.codetroopers.betterpickers.numberpicker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A number typed in input is checked on okButton: outside min..max (or not a number) it is refused
 * with a message in errorText; otherwise every handler gets it and the dialog closes. The handlers
 * are not kept when the dialog is recreated.
 */
public class b_2 extends DialogFragment {

    public static final String TAG = "number_picker_dialog";

    private static final String MIN = "min";
    private static final String MAX = "max";
    private static final String LABEL = "label";
    private static final String SIGN_VISIBILITY = "signVisibility";

    final List<b_3> handlers = new ArrayList<b_3>();

    public EditText input;
    public TextView errorText;
    public Button okButton;

    static b_2 newInstance(BigDecimal min, BigDecimal max, String label, int signVisibility) {
        Bundle args = new Bundle();
        args.putString(MIN, min.toString());
        args.putString(MAX, max.toString());
        args.putString(LABEL, label);
        args.putInt(SIGN_VISIBILITY, signVisibility);
        b_2 dialog = new b_2();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);

        LinearLayout row = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        if (getArguments().getInt(SIGN_VISIBILITY) == View.VISIBLE) {
            inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        input.setInputType(inputType);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView label = new TextView(getActivity());
        label.setText(getArguments().getString(LABEL));
        row.addView(label);
        root.addView(row);

        errorText = new TextView(getActivity());
        errorText.setTextColor(Color.RED);
        errorText.setVisibility(View.GONE);
        root.addView(errorText);

        okButton = new Button(getActivity());
        okButton.setText("تم");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(okButton);
        return root;
    }

    private void submit() {
        BigDecimal min = new BigDecimal(getArguments().getString(MIN));
        BigDecimal max = new BigDecimal(getArguments().getString(MAX));
        BigDecimal number;
        try {
            number = new BigDecimal(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            number = null;
        }
        if (number == null || number.compareTo(min) < 0 || number.compareTo(max) > 0) {
            errorText.setText("القيمة بين " + min.toPlainString() + " و " + max.toPlainString());
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        for (b_3 handler : handlers) {
            handler.a(number);
        }
        dismiss();
    }

    /** Gets the number picked in the dialog. */
    public interface b_3 {
        void a(BigDecimal number);
    }
}
