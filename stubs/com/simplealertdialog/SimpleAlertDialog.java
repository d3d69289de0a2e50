// Stand-in for the app's simple alert dialog library: its dialog, an android.app.AlertDialog.
package com.simplealertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class SimpleAlertDialog extends AlertDialog {

    public SimpleAlertDialog(Context context) {
        super(context);
    }

    /**
     * Implemented by an activity that hands a dialog (see SimpleAlertDialogFragment) its content view.
     */
    public interface ViewProvider {
        View createView(int requestCode);
    }
}
