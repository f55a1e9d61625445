/*
 * Shows a one-button dialog with an icon and a message. The shared instance holds no state, so
 * every call builds a fresh dialog.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * A dialog that shows a message under an icon until the user closes it.
 */
public class AlertDialogDialog {
    private static AlertDialogDialog instance;

    public static AlertDialogDialog getInstance() {
        if (instance == null) {
            instance = new AlertDialogDialog();
        }
        return instance;
    }

    public void show(Context context, String message, int drawableRes) {
        // A null listener still lets the button close the dialog, since AlertDialog buttons
        // dismiss it themselves.
        new AlertDialog.Builder(context).setIcon(drawableRes).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
