/*
 * Handles a tap on a push notification through UmengNotifyClickActivity and routes the user by its
 * payload. onMessage parses the "body" extra as JSON into MiPushTestActResponse and reads
 * extra.customdata. "1" opens FiveImplementationActivity and "2" opens MychargedangersActivity,
 * each in a new task and finishing this screen; a missing or empty value shows an error toast. The
 * activity registers with ActivityCollector in onCreate and leaves it in onDestroy, so a logout's
 * finishAll also closes it.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.MiPushTestActResponse;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class MipushTestActivity extends UmengNotifyClickActivity{

    static private String TAG = MipushTestActivity.class.getName();

    private TextView mipushTextView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        mipushTextView = (TextView)findViewById(R.id.mipushTextView);
        ActivityCollector.getInstance().addActivity(this);

    }
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Declared final so the Runnable can read it. A missing or empty body skips all handling
        // and leaves this screen open.
        final String body = intent.getStringExtra("body");
        if (!TextUtils.isEmpty(body)){
            // Parsing, toasts and navigation run inside runOnUiThread, so they do not rely on
            // onMessage being called on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiPushTestActResponse miPushTestActResponse = new Gson().fromJson(body, MiPushTestActResponse.class);
                    // A payload without an extra object yields null here instead of throwing.
                    String customData=miPushTestActResponse.getExtra() == null ? null : miPushTestActResponse.getExtra().getCustomdata();
                    if(customData == null || TextUtils.isEmpty(customData)){
                        ToastUtils.showLong(MipushTestActivity.this,"推送参数错误，请检查推送参数是否存在！");
                    }else{
                        // Any other non-empty value matches neither branch, so nothing happens and
                        // this screen stays open.
                        if(customData.equals("1")){
                            Intent intent = new Intent(MipushTestActivity.this, FiveImplementationActivity.class);
                            //注意本行的FLAG设置
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            MipushTestActivity.this.finish();
                        }else if(customData.equals("2")){
                            Intent intent = new Intent(MipushTestActivity.this, MychargedangersActivity.class);
                            //注意本行的FLAG设置
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            MipushTestActivity.this.finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry keeps ActivityCollector from holding a destroyed activity.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
