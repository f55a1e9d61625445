package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;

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
