/*
 * Base for the app's activities. It keeps a static list of live instances for lookup and mass
 * finishing, records the screen width, reports itself to the application as current on resume, and
 * offers shared UI helpers for title bars, toasts, a progress dialog and account dialogs. reLogin
 * ties these together by dropping the session and returning to LoginActivity.
 */
package com.cyvivo.miyue.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.F;
import com.cyvivo.miyue.IM.IMHelper;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.widget.dialog.AlertDialog;
import com.tencent.TIMCallBack;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    /**
     * Ordered by creation. Entries are added in onCreate and removed in onDestroy, so the list
     * holds only activities between those two calls.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();
    /**
     * Overwritten in each onCreate with the display width in pixels.
     */
    public static int mScreenWidth;
    protected Context mBaseContext;
    private ProgressDialog progressDialog;
    private AlertDialog freezeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        activities.add(this);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AiAiApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseActivity> T getActivity(Class<T> cls) {
        // Searches newest first and matches only the exact class, so a subclass instance is never
        // returned; the result is null when no match is alive.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return (T) activities.get(i);
            }
        }
        return null;
    }

    public static void clearAll() {
        // Iterates over a copy so that the list can change while activities finish.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    // 带返回键的标题栏（layout_title）
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showCustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context) {
        // The dialog is created once with the first context passed and then reused; later calls
        // only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍候...");
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showRechargeDialog() {
        new AlertDialog(this).builder().setMsgCenter()
                .setMsg("您的金币不足，无法继续视频")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    public void showFreezeDialog() {
        // A new dialog is built only when none is showing, so repeated freeze notices never stack.
        // The dialog cannot be cancelled, and its button finishes every activity.
        if (freezeDialog == null || !freezeDialog.isShowing()) {
            freezeDialog = new AlertDialog(this).builder().setCancelable(false).setMsgCenter()
                    .setMsg("您的账号已被冻结")
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearAll();
                        }
                    });
            freezeDialog.show();
        }
    }

    public void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) {
            freezeDialog.dismiss();
        }
    }

    public void reLogin() {
        // The IM logout result is ignored, and local state is cleared right away without waiting
        // for it.
        IMHelper.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
        UserDao.getInstance(this).clear();
        // With F.user null, commonParam stops sending userId and token.
        F.user = null;
        clearAll();
        // clearAll only requests finishing, so this activity can still launch LoginActivity
        // afterwards.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
