package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;

/**
 * Every screen's base: it keeps the screen in ActivityCollector while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }
}
