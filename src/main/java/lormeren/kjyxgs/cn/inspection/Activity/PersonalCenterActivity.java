/*
 * Shows the name and mobile that arrive in the "userName" and "userMobile" extras and offers two
 * ways on. One opens UpdateUserActivity with the same two extras; the other opens
 * LoginOutActivity. Nothing is fetched here, so the screen shows only what the caller sent, and a
 * missing extra gives null.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;

/**
 * The user's own page: name and mobile as the my page hands them over, and the ways on to
 * changing the details and to logging out.
 */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        PushAgent.getInstance(this).onAppStart();
        // Both values are final so the click listener can pass them on unchanged.
        final String userName = getIntent().getStringExtra("userName");
        final String userMobile = getIntent().getStringExtra("userMobile");
        ((TextView) findViewById(R.id.personal_center_name)).setText(userName);
        ((TextView) findViewById(R.id.personal_center_mobile)).setText(userMobile);
        findViewById(R.id.personal_center_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, UpdateUserActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("userMobile", userMobile);
                startActivity(intent);
            }
        });
        findViewById(R.id.personal_center_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here; it stays beneath the logout screen.
                startActivity(new Intent(PersonalCenterActivity.this, LoginOutActivity.class));
            }
        });
    }
}
