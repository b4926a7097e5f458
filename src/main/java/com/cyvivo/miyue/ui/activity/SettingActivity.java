/*
 * Settings screen that shows the title and an about label, restores the ring and vibrate switches
 * from stored preferences, and opens the help, feedback and about pages. A switch change writes
 * its preference back and then asks SystemUtil to apply it. For logout, a user without a phone is
 * sent to a phone-binding task. Any other user is asked to confirm, then signed out of the IM
 * service, and stored user data is cleared before the login screen opens.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.F;
import com.cyvivo.miyue.IM.IMHelper;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.net.task.NeedBindPhoneTask;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.cyvivo.miyue.util.SystemUtil;
import com.cyvivo.miyue.view.UISwitchButton;
import com.cyvivo.miyue.widget.dialog.AlertDialog;
import com.tencent.TIMCallBack;
import com.tencent.android.tpush.XGPushManager;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.switch_online)
    UISwitchButton switch_online;
    @Bind(R.id.switch_voice)
    UISwitchButton switch_voice;
    @Bind(R.id.switch_shake)
    UISwitchButton switch_shake;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_about)
    TextView tv_about;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife.bind can find the views, and
        // initView must follow bind or the fields are still null.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title_name.setText("设置");
        tv_about.setText("关于" + getString(R.string.app_name));
        // Both switches default to on when no value is stored. Since bind already attached the
        // listeners, a setChecked that changes state may also reach onCheckedChanged and rewrite
        // the same value.
        switch_voice.setChecked(PropertiesUtil.getInstance().getBoolean("ring_on_off", true));
        switch_shake.setChecked(PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.back, R.id.layout_normal_question, R.id.layout_user_feedback, R.id.layout_about_us, R.id.btn_logout})
    void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_normal_question:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "http://static.appsite.example/h5_koudai/questions.html");
                startActivity(intent);
                break;
            case R.id.layout_user_feedback:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "意见反馈");
                // The feedback page gets the current user id and token as query parameters, so
                // F.user must be set when this branch runs.
                intent.putExtra("url", "https://static.appsite.example/h5_koudai/postone.html" + "?" + "uid" + "=" + F.user.getUserId() + "&" + "token" + "="+ F.user.getToken());
                startActivity(intent);
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.btn_logout://退出登录
                // A user with a blank phone number goes through NeedBindPhoneTask instead of the
                // logout confirmation.
                if (StringUtil.isBlank(F.user.getPhone())){
                    NeedBindPhoneTask task = new NeedBindPhoneTask(this);
                    task.request(0);
                }else {
                    new AlertDialog(SettingActivity.this).builder().setMsgCenter()
                            .setMsg("确定退出登录?")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logout();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.switch_online, R.id.switch_voice, R.id.switch_shake})
    void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Only the voice and shake switches have a case, so a change on switch_online stores
        // nothing here.
        switch (v.getId()) {
            case R.id.switch_voice://新消息提示音
                // The value is stored first, and only then is SystemUtil asked to apply the ring
                // setting; the shake case follows the same order.
                PropertiesUtil.getInstance().setBoolean("ring_on_off", isChecked);
                SystemUtil.getInstance(mBaseContext).setRing();
                break;
            case R.id.switch_shake://新消息震动
                PropertiesUtil.getInstance().setBoolean("vibrate_on_off", isChecked);
                SystemUtil.getInstance(mBaseContext).setVibrate();
                break;
        }
    }

    public void logout() {
        showProgressDialog(SettingActivity.this);
        IMHelper.getInstance().logout(new TIMCallBack() {// 登出；
            @Override// 错误
            public void onError(int i, String s) {
                // s + "" turns a null message into the text null rather than passing null to the
                // toast.
                dismissProgressDialog();
                showCustomToast(s + "");
            }

            @Override//成功
            public void onSuccess() {
                // Dismissal is posted to the UI thread because the IM callback may arrive on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                IMHelper.isLogining = false;
                // F.user is nulled last, after the login intent is sent, so it is still readable
                // during this cleanup.
                if (F.user != null)
                    XGPushManager.unregisterPush(SettingActivity.this);
                AiAiApplication.getInstance().endHeart();
                // 解绑后清除数据
                UserDao.getInstance(SettingActivity.this).clear();
                clearAll();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("isCloseAll", true));
                F.user = null;
            }
        });
    }
}
