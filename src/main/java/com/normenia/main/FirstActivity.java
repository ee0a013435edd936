package com.normenia.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garladex.futuristicschools.R;
import com.normenia.events.EventsTabHost;
import com.normenia.global.BaseActivity;
import com.normenia.global.MyFunctions;
import com.normenia.global.PolicyDialogWebView;

/**
 * The launcher. Signing in is a stand-in for the school's sign-in service, which is not rebuilt
 * here: the login id and the student or staff choice are stored in the preferences the app reads
 * (login_id, loginType "4" for a student, isLogin 1), then EventsTabHost opens. The terms and
 * privacy links show PolicyDialogWebView.
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {

    EditText etLoginId;
    RadioButton rbStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyFunctions.getSharedPrefs(this, "isLogin", 0) == 1) {
            openEvents();
            return;
        }
        setContentView(R.layout.activity_first);
        etLoginId = findViewById(R.id.etLoginId);
        rbStudent = findViewById(R.id.rbStudent);
        findViewById(R.id.btSignIn).setOnClickListener(this);
        findViewById(R.id.tvTerms).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSignIn:
                String loginId = etLoginId.getText().toString().trim();
                if (loginId.isEmpty()) {
                    MyFunctions.toastShort(this, "Please enter your login id");
                    break;
                }
                MyFunctions.setSharedPrefs(this, "login_id", loginId);
                MyFunctions.setSharedPrefs(this, "loginType", rbStudent.isChecked() ? "4" : "3");
                MyFunctions.setSharedPrefs(this, "isLogin", 1);
                openEvents();
                break;
            case R.id.tvTerms:
                showPolicy("1");
                break;
            case R.id.tvPrivacy:
                showPolicy("2");
                break;
        }
    }

    private void showPolicy(String url) {
        PolicyDialogWebView dialog = new PolicyDialogWebView();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "policy");
    }

    private void openEvents() {
        startActivity(new Intent(this, EventsTabHost.class));
        finish();
    }
}
