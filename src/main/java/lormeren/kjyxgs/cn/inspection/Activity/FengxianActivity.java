/*
 * Shows a fixed layout and records the start statistic; it binds no views and has no toolbar or
 * menu handling.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;

public class FengxianActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fengxian_activity);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
    }
}
