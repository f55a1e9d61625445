/*
 * A base fragment that inflates the subclass's layout and passes the root view to initParams
 * before returning it. It owns one lazily created progress dialog that subclasses show and
 * dismiss. When the view is destroyed, the dialog is dismissed and the reference dropped, so the
 * next view builds its own dialog.
 */
package lormeren.kjyxgs.cn.inspection.base.farment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import lormeren.kjyxgs.cn.inspection.R;

/**
 * A page of a screen: inflates getLayoutId(), hands the view to initParams, and shows a loading
 * dialog and toasts for its subclass.
 */
public abstract class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutId();

    protected abstract void initParams(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initParams(rootView);
        return rootView;
    }

    protected void showLoadingDialog() {
        // The dialog is created once and reused on later calls. It takes its context from
        // getActivity(), so the fragment must be attached when this is first called.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    protected void dismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismiss();
        // Dropping the reference makes the next showLoadingDialog build a new dialog rather than
        // reuse the old one.
        mProgressDialog = null;
    }
}
