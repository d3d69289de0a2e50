// Stand-in for the app's simple alert dialog library: its dialog, an android.app.AlertDialog.
package com.simplealertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class SimpleAlertDialog extends AlertDialog {

    public SimpleAlertDialog(Context context) {
        super(context);
    }

    /** Sets the message. */
    public void a(CharSequence message) {
        setMessage(message);
    }

    /** Sets the content view. */
    public void a(View view) {
        setView(view);
    }

    /**
     * Implemented by an activity that hands a dialog (see c) its content view.
     */
    public interface i {
        View a(int requestCode);
    }
}
