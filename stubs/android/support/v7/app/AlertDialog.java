/*
 * Stand-in for the Android support library's AlertDialog: the framework's AlertDialog, with a
 * Builder that sets the called parts on it.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog mDialog;

        public Builder(Context context) {
            mDialog = new AlertDialog(context);
        }

        public Builder setMessage(int messageId) {
            mDialog.setMessage(mDialog.getContext().getText(messageId));
            return this;
        }

        public Builder setTitle(int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_POSITIVE, mDialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, mDialog.getContext().getText(textId), listener);
            return this;
        }

        /**
         * Returns the one dialog made in the constructor each time, where the support library
         * builds a new dialog on every create call.
         */
        public AlertDialog create() {
            return mDialog;
        }
    }
}
