/*
 * Stand-in for promptlibrary's PromptDialog (no registry serves the library): a warning alert with
 * its message and buttons (the last one positive, the one before negative); a tap closes it and
 * runs the button's listener.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

public class PromptDialog {
    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWarnAlert(String text, PromptButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false);
        int n = buttons.length;
        if (n > 0) {
            builder.setPositiveButton(buttons[n - 1].text, click(buttons[n - 1]));
        }
        if (n > 1) {
            builder.setNegativeButton(buttons[n - 2].text, click(buttons[n - 2]));
        }
        AlertDialog dialog = builder.show();
        // Only the positive button's colour is applied here; a negative button's colour is
        // ignored, unlike promptlibrary, which colours each button.
        if (n > 0 && buttons[n - 1].textColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttons[n - 1].textColor);
        }
    }

    private DialogInterface.OnClickListener click(final PromptButton button) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        button.listener.onClick(button);
                    }
                };
                if (button.delyClick) {
                    new Handler(Looper.getMainLooper()).post(run);
                } else {
                    run.run();
                }
            }
        };
    }
}
