/*
 * Stand-in for promptlibrary's PromptButton (no registry serves the library): a button of a
 * PromptDialog, its text, colours and listener; a "dely" click runs once the dialog has closed.
 */
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor;
    int focusBacColor;
    boolean delyClick;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFocusBacColor(int focusBacColor) {
        this.focusBacColor = focusBacColor;
    }

    public void setDelyClick(boolean delyClick) {
        this.delyClick = delyClick;
    }
}
