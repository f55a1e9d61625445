/*
 * Stand-in for NiceSpinner's (org.angmarch.views, served from JitPack only) item listener: told
 * which item the user picked from the spinner's list.
 */
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
