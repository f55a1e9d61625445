package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * The home screen: one entry for each screen that nothing else starts.
 */
public class AliHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_home);
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar((Toolbar) findViewById(R.id.toor_bar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.home_title);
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
                if (code.matches("\\d{1,18}")) {
                    SharedPreferencesUtils.setParam(AliHomeActivity.this, "sao_id", Long.parseLong(code));
                    startActivity(new Intent(AliHomeActivity.this, GetRiskListByEqidActivity.class));
                } else {
                    ToastUtils.showShort(AliHomeActivity.this, getString(R.string.home_scan_hint));
                }
            }
        });
    }

    /** The home entry whose button opens the given screen. */
    private void entry(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliHomeActivity.this, screen));
            }
        });
    }
}
