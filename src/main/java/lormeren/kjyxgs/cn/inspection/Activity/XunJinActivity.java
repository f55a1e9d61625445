/*
 * Shows the inspection screen from its layout and reports the app start to the push agent; it
 * keeps no state and handles no input itself.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;

public class XunJinActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunjian_activity);
        PushAgent.getInstance(this).onAppStart();
    }
}
