/*
 * Stand-in for promptlibrary's PromptButtonListener (no registry serves the library): a tap on a
 * PromptButton.
 */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
