/*
 * The home screen wires each button to its screen, opens a risk list for a typed post or equipment
 * code, and shows monthly statistics. Statistics come from TongjiFenxiPersenter, which calls back
 * the TongjiFenxiView methods. The my-page fragment goes into home_my_page on a fresh start.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lormeren.kjyxgs.cn.inspection.Fragment.MyFragment;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.TonJiFenXiResponseBody;
import lormeren.kjyxgs.cn.inspection.mvp.TonjiFenxi.TongjiFenxiPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.TonjiFenxi.TongjiFenxiView;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * The home screen: one entry for each screen that nothing else starts.
 */
public class AliHomeActivity extends BaseActivity implements TongjiFenxiView {
    /**
     * Made on the first progress call and reused afterwards; hiding does nothing before then.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_home);
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar((Toolbar) findViewById(R.id.toor_bar));
        // The toolbar's own title is hidden so the toolbar_title text view shows the heading
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.home_title);
        // Each entry opens its screen with a plain intent carrying no extras.
        entry(R.id.home_messages, XiaoxiActivity.class);
        entry(R.id.home_dangers, DrgeActivity.class);
        entry(R.id.home_post_risks, GangWeiActivity.class);
        entry(R.id.home_tasks, MynitaskActivity.class);
        entry(R.id.home_xunjian, XunjianTwoActivity.class);
        entry(R.id.home_inspection_record, InspectionRecordActivity.class);
        findViewById(R.id.home_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner stand-in: the code typed in home_scan_code is the scanned post/equipment id.
                String code = ((TextView) findViewById(R.id.home_scan_code)).getText().toString().trim();
                // Only one to eighteen digits pass. The largest such number,
                // 999,999,999,999,999,999, is below Long.MAX_VALUE, so parseLong can't overflow.
                // Anything else, empty input included, shows the hint.
                if (code.matches("\\d{1,18}")) {
                    // The id is passed only through preferences, as a long under sao_id, written
                    // before the next screen starts; the intent carries no extra.
                    SharedPreferencesUtils.setParam(AliHomeActivity.this, "sao_id", Long.parseLong(code));
                    startActivity(new Intent(AliHomeActivity.this, GetRiskListByEqidActivity.class));
                } else {
                    ToastUtils.showShort(AliHomeActivity.this, getString(R.string.home_scan_hint));
                }
            }
        });
        entry(R.id.home_places, PlaceActivity.class);
        entry(R.id.home_my_posts, PostActivityTwo.class);
        entry(R.id.home_risk_worning_list, RiskWorningListActivity.class);
        entry(R.id.home_risk_worning, RiskWorningActivity.class);
        entry(R.id.home_fengbu, FengBuActivity.class);
        entry(R.id.home_fengxian, FengxianActivity.class);
        entry(R.id.home_xunjin, XunJinActivity.class);
        entry(R.id.home_risk_list, RiskListActivity.class);
        final EditText month = (EditText) findViewById(R.id.home_statistics_month);
        // Pre-filled with the current month as a four-digit year and two-digit month; the user may
        // edit it.
        month.setText(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
        findViewById(R.id.home_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so edits count; the text goes out trimmed and
                // otherwise unchecked.
                new TongjiFenxiPersenter(AliHomeActivity.this).setData(AliHomeActivity.this, month.getText().toString().trim());
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_my_page, new MyFragment()).commit();
        }
    }

    @Override
    public void TongjiFenxiViewShowProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    @Override
    public void TongjiFenxiViewHideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void TongjiFenxiViewOnSuccess(TonJiFenXiResponseBody body) {
        // 403 leads to login, and any other non-zero code, 500 included, shows the server's msg.
        // Code 0 fills the text with the month and the danger, reformed and unreformed counts.
        if (body.code == 403) {
            loginExpired(this);
        } else if (body.code != 0) {
            ToastUtils.showShort(this, body.msg);
        } else {
            ((TextView) findViewById(R.id.home_statistics_tv)).setText(getString(R.string.home_statistics_text,
                    body.month, body.dangerNum, body.reformNum, body.unReformNum));
        }
    }

    /** The home entry whose button opens the given screen. */
    private void entry(int buttonId, final Class<?> screen) {
        // screen is final so the anonymous listener can capture it.
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliHomeActivity.this, screen));
            }
        });
    }
}
