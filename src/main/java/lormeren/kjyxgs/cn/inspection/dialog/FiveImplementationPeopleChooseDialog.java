/*
 * Shows a searchable list of people loaded from getGoUserlist and returns the one picked through
 * OnChoosePeopleListener. All view setup happens in onCreate, so the list and search box exist
 * only once the dialog is shown. A search with an empty name fills the list first, and each later
 * edit sends the raw text in a userlistFrom form. A reply with code 0 replaces the rows; any other
 * code leaves them and shows the server's msg.
 */
package lormeren.kjyxgs.cn.inspection.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codingending.library.FairySearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.PeopleChooseAdapter;
import lormeren.kjyxgs.cn.inspection.bean.GoUserListBean;
import lormeren.kjyxgs.cn.inspection.bean.UserlistBean;
import lormeren.kjyxgs.cn.inspection.bean.userlistFrom;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Chooses the person answerable for a danger's five implementation among the supervising
 * officers (govuserlist), searched by name.
 */
public class FiveImplementationPeopleChooseDialog extends AppCompatDialog {
    @BindView(R.id.five_implementation_choose_people_dialog_search_view)
    FairySearchView five_implementation_choose_people_dialog_search_view;
    @BindView(R.id.five_implementation__choose_people_dialog_layout_rv)
    RecyclerView five_implementation__choose_people_dialog_layout_rv;
    private PeopleChooseAdapter adapter;
    /**
     * Set in the constructor and used by the row click handler after onCreate.
     */
    private OnChoosePeopleListener listener;

    public interface OnChoosePeopleListener {
        void onChoose(UserlistBean.UsersBean people);
    }

    /**
     * Only stores the listener; no view is touched here because none exist until onCreate.
     */
    public FiveImplementationPeopleChooseDialog(Context context, OnChoosePeopleListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_five_implementation_people_choose);
        // Binding must follow setContentView, since the fields are looked up in the decor view,
        // which holds the inflated layout only after that call.
        ButterKnife.bind(this, getWindow().getDecorView());
        // Created empty; rows come from the first search.
        adapter = new PeopleChooseAdapter(null);
        five_implementation__choose_people_dialog_layout_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        five_implementation__choose_people_dialog_layout_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                listener.onChoose(adapter.getData().get(position));
                dismiss();
            }
        });
        five_implementation_choose_people_dialog_search_view.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String newContent) {
                // Unlike ChoosePeopleDialog, the text is sent untrimmed.
                search(newContent);
            }
        });
        search("");
    }

    private void search(String uname) {
        userlistFrom form = new userlistFrom();
        form.setUname(uname);
        Retrofit_RXJava.getInstance().getInterface().getGoUserlist(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoUserListBean>(getContext()) {
                    @Override
                    public void onNext(GoUserListBean userlistBean) {
                        // Code 0 is the success case, and the list is replaced only then.
                        if (userlistBean.code == 0) {
                            adapter.setNewData(userlistBean.govuserlist);
                        } else {
                            ToastUtils.showShort(getContext(), userlistBean.msg);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures reported by MySubscriber are shown as a short toast and leave
                        // the current rows.
                        ToastUtils.showShort(getContext(), e.message);
                    }
                });
    }
}
