// Stand-in for the app's simple alert dialog library: its dialog fragment, made by its Builder.
package com.simplealertdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An alert dialog with a title and, when asked, a content view taken from the activity, which must
 * then implement SimpleAlertDialog.ViewProvider.
 */
public class SimpleAlertDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String CANCELABLE = "cancelable";
    private static final String REQUEST_CODE = "requestCode";
    private static final String VIEW_FROM_ACTIVITY = "viewFromActivity";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString(TITLE));
        if (args.getBoolean(VIEW_FROM_ACTIVITY)) {
            builder.setView(((SimpleAlertDialog.ViewProvider) getActivity()).createView(args.getInt(REQUEST_CODE)));
        }
        return builder.create();
    }

    public static class Builder {

        private final Bundle args = new Bundle();

        public Builder() {
            args.putBoolean(CANCELABLE, true);
        }

        /** Whether the content view comes from the activity's SimpleAlertDialog.ViewProvider. */
        public Builder setUseView(boolean viewFromActivity) {
            args.putBoolean(VIEW_FROM_ACTIVITY, viewFromActivity);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(TITLE, title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            args.putBoolean(CANCELABLE, cancelable);
            return this;
        }

        /** The request code handed to SimpleAlertDialog.ViewProvider. */
        public Builder setRequestCode(int requestCode) {
            args.putInt(REQUEST_CODE, requestCode);
            return this;
        }

        /**
         * Cancelable is applied here, so a later setCancelable on the fragment still wins; the
         * fragment applies it to its dialog when shown.
         */
        public SimpleAlertDialogFragment create() {
            SimpleAlertDialogFragment fragment = new SimpleAlertDialogFragment();
            fragment.setArguments(new Bundle(args));
            fragment.setCancelable(args.getBoolean(CANCELABLE));
            return fragment;
        }
    }
}
