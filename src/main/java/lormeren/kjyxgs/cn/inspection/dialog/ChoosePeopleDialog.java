/*
 * Shows a searchable list of people and returns the tapped one through OnChoosePeopleListener. The
 * constructor builds the view, sets up an adapter that shows each person's real name and mobile,
 * and starts a search with an empty name. Every later edit of the search box runs a new search,
 * and its result replaces the adapter's data on the main thread. Tapping a row hands that row's
 * bean to the listener and closes the dialog.
 */
package lormeren.kjyxgs.cn.inspection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codingending.library.FairySearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ChoosePeopleDialogResponseBody;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/*
 * 选择人员: searches the school's people by name (suserlist) as it is typed and hands back the one
 * tapped.
 * */
public class ChoosePeopleDialog extends Dialog {
    @BindView(R.id.choose_people_dialog_layout_search_view)
    FairySearchView choosePeopleDialogLayoutSearchView;
    @BindView(R.id.choose_people_dialog_layout_rv)
    RecyclerView choosePeopleDialogLayoutRv;

    /**
     * Kept for the search subscriber and its error toast, which run after the constructor returns.
     */
    private final Context context;
    private final BaseQuickAdapter<ChoosePeopleDialogResponseBody.SuserlistBean, BaseViewHolder> adapter;

    public interface OnChoosePeopleListener {
        void onChoosePeople(ChoosePeopleDialogResponseBody.SuserlistBean people);
    }

    public ChoosePeopleDialog(Context context, final OnChoosePeopleListener listener) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_people, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Starts with no data; rows appear only after a search answers.
        adapter = new BaseQuickAdapter<ChoosePeopleDialogResponseBody.SuserlistBean, BaseViewHolder>(R.layout.item_risk_row, null) {
            @Override
            protected void convert(BaseViewHolder helper, ChoosePeopleDialogResponseBody.SuserlistBean item) {
                helper.setText(R.id.item_risk_title, item.realname)
                        .setText(R.id.item_risk_text, item.mobile);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Reads the bean from the adapter's current data, so it is the row from the latest
                // list set by search.
                listener.onChoosePeople(adapter.getData().get(position));
                dismiss();
            }
        });
        choosePeopleDialogLayoutRv.setLayoutManager(new LinearLayoutManager(context));
        choosePeopleDialogLayoutRv.setAdapter(adapter);
        choosePeopleDialogLayoutSearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String newContent) {
                // The text is trimmed, so leading or trailing spaces do not change the name sent.
                search(newContent.trim());
            }
        });
        // Fills the list before anything is typed.
        search("");
    }

    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread, where the
     * adapter can be changed.
     */
    private void search(String uname) {
        Retrofit_RXJava.getInstance().getInterface().getPeopleList(uname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ChoosePeopleDialogResponseBody>(context) {
                    @Override
                    public void onNext(ChoosePeopleDialogResponseBody body) {
                        // A missing list leaves the current rows as they are instead of clearing
                        // them.
                        if (body.suserlist != null) {
                            adapter.setNewData(body.suserlist);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
