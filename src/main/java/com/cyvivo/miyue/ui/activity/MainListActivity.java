/*
 * Runs the main list screen: a ViewPager with a hot list on page 0 and a followed list on page 1,
 * a title button that opens a popup to switch the hot list's sex or jump to page 1, a notification
 * marquee, an auth-state button and tip banners. onCreate binds the views, registers a broadcast
 * receiver for a fixed set of app actions, loads the stored user into both user and F.user, and
 * starts config, auto-login, update and, for authenticated users, waiting tasks; public methods
 * such as setHotData, setAuthBtn and showAutoLoginDialog take those tasks' results. A static
 * Handler holding the activity weakly carries timed work back onto the screen: message 1 advances
 * or hides the marquee, message 2 opens the evaluation screen. showMarquee, dismissMarquee and
 * onDestroy all use myHandler, which onCreate assigns as its last step.
 */
package com.cyvivo.miyue.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.ContentParse;
import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.advert.model.CouponModel;
import com.cyvivo.miyue.advert.task.AdvertExposeTask;
import com.cyvivo.miyue.advert.task.CouponTask;
import com.cyvivo.miyue.advert.util.AdvertUtil;
import com.cyvivo.miyue.advert.view.AdvertExitDialog;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.enums.AuthStateEnum;
import com.cyvivo.miyue.model.EndVideoResult;
import com.cyvivo.miyue.model.SystemMsgModel;
import com.cyvivo.miyue.model.getui.NotificationMsgModel;
import com.cyvivo.miyue.model.main.AttGirlFriendModel;
import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.net.okhttp.OkHttpUtils;
import com.cyvivo.miyue.net.task.AVBeginTask;
import com.cyvivo.miyue.net.task.AuthCheckTask;
import com.cyvivo.miyue.net.task.AutoLoginTask;
import com.cyvivo.miyue.net.task.ConfigTask;
import com.cyvivo.miyue.net.task.SendMediaTask;
import com.cyvivo.miyue.net.task.UpDateTask;
import com.cyvivo.miyue.net.task.UserStartWaitingTask;
import com.cyvivo.miyue.ui.subview.MainAttenListView;
import com.cyvivo.miyue.ui.subview.MainAuthManListView;
import com.cyvivo.miyue.ui.subview.MainHotListView;
import com.cyvivo.miyue.util.JsonUtil;
import com.cyvivo.miyue.util.LogUtil;
import com.cyvivo.miyue.util.PermissionsChecker;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.cyvivo.miyue.util.ScreenUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.cyvivo.miyue.widget.ViewPagerAdapter;
import com.cyvivo.miyue.widget.dialog.AlertDialog;
import com.cyvivo.miyue.widget.dialog.NormalDialog;
import com.cyvivo.miyue.widget.glide.GlideImageUtil;
import com.cyvivo.miyue.widget.glide.GlideRoundTransform;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainListActivity extends BaseActivity {
    /**
     * These eight fields are filled by the generated binder when ButterKnife.bind(this) runs in
     * onCreate, so nothing may read them before setContentView and bind have run.
     */
    @Bind(R.id.text_marquee)
    TextView text_marquee;
    @Bind(R.id.viewpager_main)
    ViewPager viewpager_main;
    @Bind(R.id.layout_main_tip)
    LinearLayout layout_main_tip;
    @Bind(R.id.btn_auth)
    TextView btn_auth;
    @Bind(R.id.layout_tip)
    LinearLayout layout_tip;
    @Bind(R.id.btn_text)
    TextView btn_text;
    @Bind(R.id.main_title_arrow)
    ImageView main_title_arrow;
    @Bind(R.id.layout_arrow)
    LinearLayout layout_arrow;

    /**
     * Created in initView rather than by binding; the order they are added to views fixes the
     * pages.
     */
    MainAttenListView mainAttenListView;
    MainAuthManListView mainAuthManListView;
    MainHotListView mainHotListView;

    /**
     * Pages in index order: onPageSelected, onResume and the popup handlers all assume index 0 is
     * the hot list and index 1 the followed list.
     */
    List<View> views = new ArrayList<>();
    ViewPagerAdapter pagerAdapter;

    private final int MAIN_GET_MANS_HOT = 1;
    private final int MAIN_GET_GIRLS_HOT = 2;
    int index = 0;
    UserModel user = null;
    /**
     * Static, so one value is shared by every instance; initTitleAndType and showManOrAuth read it
     * to decide whether the male hot list may be shown, and nothing in this class assigns it.
     */
    public static boolean isShowMan = false;

    /**
     * Set true by the CHANGE_MAIN broadcast; the next onResume then opens MainGirlActivity and
     * finishes this screen.
     */
    public boolean isAuthYet = false;
    /**
     * Marks a pending switch of hot-list type; the next setHotData clears the old items before
     * applying the new ones and then resets this flag.
     */
    private Boolean isChanceHotType = false;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast rather than exiting.
     */
    private long mExitTime;

    /**
     * Built lazily by the first showDownPopWindow and reused afterwards; onClickListener and
     * showManOrAuth call popup.dismiss(), so they rely on the popup already existing.
     */
    private PopupWindow popup = null;
    private int popupWidth = 0;
    private int popupHeight = 0;
    /**
     * Inflated once and kept, so later calls re-color and re-show the same entry views.
     */
    private View view = null;//点击popupwindow的内容

    /**
     * Handles taps on the popup entries. The girls entry sets sex 2 on page 0 and reloads; the
     * boys entry only starts ConfigTask with type 1 and does not dismiss the popup here; the
     * followed entry just moves to page 1.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_hot_girls:
                    btn_text.setText("热门女神");
                    // Set so that the results of the reload below replace the current list instead
                    // of being added to it.
                    isChanceHotType = true;
                    viewpager_main.setCurrentItem(0);
                    mainHotListView.setSex(2);
                    mainHotListView.getHotList(0, 1, 1, 2);
                    popup.dismiss();
                    break;
                case R.id.main_hot_boys:
                    // Set before the config request so that the hot data arriving after it
                    // replaces the current list.
                    isChanceHotType = true;
                    new ConfigTask(MainListActivity.this, 1).request(0);
                    break;
                case R.id.main_hot_atten:
                    btn_text.setText("关注");
                    viewpager_main.setCurrentItem(1);
                    popup.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Looked up again from the popup content on every showDownPopWindow call.
     */
    TextView hot_girls = null;
    TextView hot_boys = null;
    TextView hot_atten = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it acts only while this activity
     * exists. Each action string equals at most one of the constants tested, so at most one branch
     * runs per intent.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.cyvivo.miyue.RECEIVER_REFUSE_VIDEO")) {
                // Only acts when BaseActivity has a Calling_Man_Activity registered; otherwise the
                // refusal is dropped.
                Calling_Man_Activity activity = BaseActivity.getActivity(Calling_Man_Activity.class);
                if (null != activity) {
                    activity.callFail("对方暂时不方便接通视频\n您可再呼一次或换人", false);
                }
            } else if (action.equals("com.cyvivo.miyue.RECEIVER_AGREE_VIDEO")) {
                // The room number from the broadcast defaults to 0 and must equal the ROOM_ID
                // stored in preferences, or the agreement is ignored. Example: RoomNum 1234 with a
                // stored ROOM_ID of 1234 goes on to AVBeginTask, while a stored 5678 returns here.
                int channelId = intent.getIntExtra("RoomNum", 0);
                if (channelId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                    return;
                }
                // Dereferences F.user_consumed and F.user_serve, so both must be set before an
                // agreement for the current room arrives.
                new AVBeginTask(MainListActivity.this).request(F.user_consumed.getUserId(), F.user_serve.getUserId(),channelId);
            }
            if (!StringUtils.isEmpty(action) && action.equals("com.cyvivo.miyue.NEW_MESSAGE")) {
                // The unread count and the ring and vibration happen only when F.ISSHOW is true.
                if (F.ISSHOW) {
                    if (BaseActivity.getActivity(MainActivity.class) != null) {
                        BaseActivity.getActivity(MainActivity.class).setUnreadMessageNum();
                    }
                    ringAndVibrate();
                }
            }
            if (action.equals("com.cyvivo.miyue.LOGIN_SUCCES")) {
                if (BaseActivity.getActivity(MainActivity.class) != null) {
                    BaseActivity.getActivity(MainActivity.class).setUnreadMessageNum();
                }
            }

            if (action.equals("com.cyvivo.miyue.COIN_UNENOUGH")) {
                showRechargeDialog();
            }

            if (action.equals("com.cyvivo.miyue.NOTIFICATION")) {
                showMarquee();
            }

            if (action.equals("com.cyvivo.miyue.CHANGE_MAIN")) {
                isAuthYet = true;
            }

            if (action.equals("com.cyvivo.miyue.FORCEOFFLINE") || action.equals("com.cyvivo.miyue.USERSIGEXPIRED")) {
                reLogin();
            }

            if (action.equals("com.cyvivo.miyue.CHANGE_MAIN_AUTH_BTN")) {
                // Only the cached user is refreshed here; the auth button is not redrawn in this
                // branch.
                user = F.user;
            }

            if (action.equals("com.cyvivo.miyue.NEED_EVALUATE")) {
                // A missing body or blank content ends handling. The parsed result goes into
                // message 2, posted with a 500 ms delay, and MyHandler then opens EvaluateActivity
                // with it.
                SystemMsgModel body = (SystemMsgModel) intent.getSerializableExtra("Message");
                if (body != null) {
                    String jsonStr = body.getContent();
                    if (StringUtil.isBlank(jsonStr)) {
                        return;
                    }
                    EndVideoResult result = JsonUtil.Json2T(jsonStr, EndVideoResult.class);
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EndVideoResult", result);
                    msg.setData(bundle);
                    myHandler.sendMessageDelayed(msg, 500);
                }
            }

            // These two actions have no dot between the package prefix and the suffix, and the
            // filter in onCreate registers them in the same form; the message extra uses the
            // action string as its key.
            if (action.equals("com.cyvivo.miyueCONNECT_FAIL")) {
                String msgTxt = intent.getStringExtra("com.cyvivo.miyueCONNECT_FAIL");
                showConnectFailDialog(msgTxt);
            }

            if (action.equals("com.cyvivo.miyueCONNECT_SUCC")) {
                dismissConnectFailDialog();
            }
        }
    };

    /**
     * onActivityResult closes this screen when the permissions screen returns result 1 for this
     * code.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Checked on every onResume; if any of these three is missing, the user is sent to
     * PermissionsActivity.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    PermissionsChecker mPermissionsChecker; // 权限检测器

    private RtcEngine rtcEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        ButterKnife.bind(this);
        // Every action that mBroadcastReceiver tests must be added to this filter, or its branch
        // can never fire; the thirteen actions below match the receiver's thirteen tests.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvivo.miyue.RECEIVER_AGREE_VIDEO");
        intentFilter.addAction("com.cyvivo.miyue.RECEIVER_REFUSE_VIDEO");
        intentFilter.addAction("com.cyvivo.miyue.NEW_MESSAGE");
        intentFilter.addAction("com.cyvivo.miyue.COIN_UNENOUGH");
        intentFilter.addAction("com.cyvivo.miyue.NOTIFICATION");
        intentFilter.addAction("com.cyvivo.miyue.CHANGE_MAIN");
        intentFilter.addAction("com.cyvivo.miyue.NEED_EVALUATE");

        intentFilter.addAction("com.cyvivo.miyue.FORCEOFFLINE");
        intentFilter.addAction("com.cyvivo.miyue.USERSIGEXPIRED");
        intentFilter.addAction("com.cyvivo.miyue.LOGIN_SUCCES");
        intentFilter.addAction("com.cyvivo.miyueCONNECT_FAIL");
        intentFilter.addAction("com.cyvivo.miyueCONNECT_SUCC");
        intentFilter.addAction("com.cyvivo.miyue.CHANGE_MAIN_AUTH_BTN");

        registerReceiver(mBroadcastReceiver, intentFilter);
        // Loads the stored user once and shares that one object through the user field and the
        // global F.user; the code below dereferences F.user, so a stored user must exist.
        user = F.user = UserDao.getInstance(this).getUser();
        // Start-up config request with type 0; the popup's boys entry makes the same request with
        // type 1.
        new ConfigTask(this, 0).request(0);
        // Must run before mainHotListView.startRefreshing below, since initView is what creates
        // that view.
        initView();
        autoLogin();
        // Only users whose auth value equals the AUTH type start the waiting task.
        if (F.user.getAuth() == AuthStateEnum.AUTH.getType()) {
            new UserStartWaitingTask(this).request(0);
        }

        setupRtcEngine();

        //读取版本号并检查更新
        try {
            // The version code is stored in F.versionCode and sent to UpDateTask; if the package
            // lookup fails, only the stack trace is printed and no update check is made.
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            F.versionCode = packageInfo.versionCode;
            new UpDateTask(this).request(F.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mainHotListView.startRefreshing();

        // Clears the shared F.attenMap every time this screen is created.
        F.attenMap.clear();

        // Assigned only here; the marquee methods, the evaluate branch of the receiver and
        // onDestroy all post to or clear this handler.
        myHandler = new MyHandler(this);
    }

    public void initView() {
        // A marquee TextView only scrolls while selected, so selection is set once when the view
        // is set up.
        text_marquee.setSelected(true);
        mainHotListView = new MainHotListView(MainListActivity.this);
        mainAttenListView = new MainAttenListView(MainListActivity.this);

        views.add(mainHotListView);
        views.add(mainAttenListView);

        // The adapter is built from views after both pages are added, which fixes the page order.
        pagerAdapter = new ViewPagerAdapter(views);
        viewpager_main.setAdapter(pagerAdapter);

        // Prepares the ringtone and vibrator before any NEW_MESSAGE broadcast can call
        // ringAndVibrate.
        initRingAndVibrate();

        // onResume calls lacksPermissions on this checker, so it has to exist before the first
        // resume; creating it in initView, called from onCreate, ensures that.
        mPermissionsChecker = new PermissionsChecker(this);
    }

    /**
     * Chooses the hot list on page 0: with isShowMan true, a user of sex 2 gets sex 1 and the boys
     * label, any other user gets sex 2; with isShowMan false everyone gets sex 2. The labels set
     * here are the ones showDownPopWindow matches to pick the highlighted entry.
     */
    public void initTitleAndType() {
        if (isShowMan) {
            if (user.getSex() == 2) {
                btn_text.setText("热门男神");
                mainHotListView.setSex(1);
                viewpager_main.setCurrentItem(0);
                mainHotListView.getHotList(0, 1, 1, 1);
            } else {
                mainHotListView.setSex(2);
                btn_text.setText("热门女神");
                viewpager_main.setCurrentItem(0);
                mainHotListView.getHotList(0, 1, 1, 2);
            }
        } else {
            btn_text.setText("热门女神");
            mainHotListView.setSex(2);
            viewpager_main.setCurrentItem(0);
            mainHotListView.getHotList(0, 1, 1, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The freeze dialog is re-evaluated from F.user on every resume.
        isFreeze();
        // Redirects to the permissions screen each time the screen resumes with any required
        // permission missing.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        // Reloads only the local user field from storage; F.user is not reassigned here.
        user = UserDao.getInstance(this).getUser();
        // The heartbeat is started only when the application's isHearBeating returns true;
        // onDestroy ends it.
        if (AiAiApplication.getInstance().isHearBeating()) {
            // 开启心跳
            AiAiApplication.getInstance().beginHeart();
        }


        new SendMediaTask(this).request(0);

        // Video resumes only when the hot page is showing, matching onPageSelected, which stops it
        // on page 1, and onPause, which always stops it.
        if (viewpager_main.getCurrentItem() == 0) {
            mainHotListView.resumeVideo();
        }

        // After a CHANGE_MAIN broadcast, the next resume replaces this screen with
        // MainGirlActivity, and finish() removes it so back does not return here.
        if (isAuthYet) {
            startActivity(new Intent(this, MainGirlActivity.class));
            finish();
        }
    }

    /**
     * Shows or hides the freeze dialog according to F.user's frozen flag.
     */
    public void isFreeze() {
        if (F.user.isFreeze()) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }
    }

    /**
     * Hot-list video stops whenever the screen leaves the foreground; onResume restarts it only on
     * page 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mainHotListView.stopVideo();
    }

    /**
     * Also serves as the retry action in the auto-login and connect-fail dialogs.
     */
    public void autoLogin() {
        new AutoLoginTask(this).request(0);
    }

    /**
     * Skipped once the activity is finishing. The dialog cannot be cancelled, so the user must
     * choose retry, which calls autoLogin again, or exit, which calls BaseActivity.clearAll.
     */
    public void showAutoLoginDialog() {
        if (!isFinishing()) {
            new NormalDialog(this)
                    .builder()
                    .setMsgCenter()
                    .settitle("异常提示")
                    .setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false)
                    .setCancelable(false)
                    .setPositiveButton("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            autoLogin();
                        }
                    })
                    .setNegativeButton("退出软件稍后重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseActivity.clearAll();
                        }
                    })
                    .show();
        }
    }


    /**
     * Redraws the auth button from F.user's auth state: the reviewing and failed states show it
     * with their own backgrounds, authenticated hides it, and not authenticated shows it only when
     * F.ISSHOW. If getType returns null, the button is left as it is.
     */
    public void setAuthBtn() {
        user = F.user;
        AuthStateEnum authType = AuthStateEnum.getType(user.getAuth());
        if (authType != null) {
            switch (authType) {
                case AUTHING://审核中
                    btn_auth.setBackgroundResource(R.drawable.btn_main_audit_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                case AUTH://已认证
                    btn_auth.setBackgroundResource(R.drawable.btn_main_startvideo_selector);
                    btn_auth.setVisibility(View.GONE);
                    break;
                case AUTH_FAIL://认证失败
                    btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                case NOT_AUTH://未认证
                    if (F.ISSHOW) {
                        // The first-time tip shows once: both flags default to true, and isShowTip
                        // is then written false so later calls skip it, while HOT_LIST_TIP stays
                        // unchanged.
                        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HOT_LIST_TIP, true)
                                && PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.isShowTip, true)) {
                            setTipVisible(true);
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isShowTip, false);
                        }
                        btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                        btn_auth.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending marquee and evaluate messages so MyHandler does not act on this activity
        // after it is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        AiAiApplication.getInstance().endHeart();// 结束心跳
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        System.gc();
        // Cancels outstanding OkHttp requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One handler for every bound click, dispatched on the view id.
     */
    @OnClick({R.id.btn_auth, R.id.btn_text,
            R.id.layout_arrow, R.id.text_marquee, R.id.layout_tip, R.id.layout_main_tip})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_userhead://跳转个人资料
                Intent go_Intent = new Intent(this, UserInfo_Man_Activity.class);
                startActivity(go_Intent);
                break;
            case R.id.btn_auth://去认证
                // A user under review only sees a toast; others without a bound phone go to
                // PhoneBindActivity with isAuth true, and those with a phone start AuthCheckTask.
                if (user.getAuth() == AuthStateEnum.AUTHING.getType()) {
                    showCustomToast("正在审核中...");
                } else {
                    if (F.user.getPhone().equals("")) {
                        startActivity(new Intent(this, PhoneBindActivity.class).putExtra("isAuth", true));
                    } else {
                        new AuthCheckTask(this).request(0);
                    }
                }
                break;
            case R.id.btn_text:
                // showDownPopWindow creates the popup on first use, so popup is never null when
                // the listener is set here; the arrow turns to the up image, and popDismiss turns
                // it back.
                showDownPopWindow(btn_text.getText().toString());
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                popup.setOnDismissListener(new popDismiss());
                break;
            case R.id.layout_arrow:
                showDownPopWindow(btn_text.getText().toString());
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                popup.setOnDismissListener(new popDismiss());
                break;
            case R.id.text_marquee:
                // Opens the serving user's profile from the head of F.msgs, which is the
                // notification showMarquee last put on screen.
                if (F.msgs != null && F.msgs.size() > 0) {
                    NotificationMsgModel msgModel = F.msgs.get(0);
                    Intent intent = new Intent(this, UserInfo_M_to_W_Activity.class);
                    intent.putExtra("tUserId", msgModel.getServeUserId());
                    startActivity(intent);
                }
                break;
            case R.id.layout_tip:
                layout_tip.setVisibility(View.GONE);
                setTipVisible(false);
                break;
            case R.id.layout_main_tip:
                setTipVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * With isShowMan true, loads sex 1 on page 0 and sets the boys label; otherwise keeps the
     * girls label and shows a toast. Both branches dismiss the popup, so it must already have been
     * created.
     */
    public void showManOrAuth() {
        //是否显示男神标识
        if (isShowMan) {
            viewpager_main.setCurrentItem(0);
            mainHotListView.setSex(1);
            mainHotListView.getHotList(0, 1, 1, 1);
            btn_text.setText("热门男神");
            popup.dismiss();
        } else {
            btn_text.setText("热门女神");
            showCustomToast("男神功能暂未开通!");
            popup.dismiss();
        }
    }


    /**
     * Runs however the popup closes, restoring the down arrow and hiding layout_tip.
     */
    private class popDismiss implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            main_title_arrow.setBackgroundResource(R.drawable.main_title_down);
            layout_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义的向下弹出的PopupWindow
     */
    private void showDownPopWindow(String currentText) {
        // The content is inflated once and reused; the three entries are looked up and re-colored
        // on each call so the current choice stands out, and the followed entry is visible only
        // when F.ISSHOW.
        if (view == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            view = mLayoutInflater.inflate(R.layout.text_popwindow_show, null);
        }
        hot_girls = (TextView) view.findViewById(R.id.main_hot_girls);
        hot_boys = (TextView) view.findViewById(R.id.main_hot_boys);
        hot_atten = (TextView) view.findViewById(R.id.main_hot_atten);
        hot_atten.setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
        // currentText is the title button's label and has to equal one of the three labels set in
        // this class; any other text hits default and leaves the colors from the previous call.
        switch (currentText) {
            case "热门女神":
                hot_girls.setTextColor(Color.parseColor("#0ECDBD"));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "热门男神":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(Color.parseColor("#0ECDBD"));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(Color.parseColor("#0ECDBD"));
                break;
            default:
                break;
        }

        hot_girls.setOnClickListener(onClickListener);
        hot_boys.setOnClickListener(onClickListener);
        hot_atten.setOnClickListener(onClickListener);

        int[] location = new int[2];
        if (popup == null) {
            // Fixed width of 189 dp and wrapped height, and the last argument makes the popup
            // focusable; the background drawable together with outside-touchable lets a tap
            // outside close it.
            popup = new PopupWindow(view, ScreenUtil.dip2px(this, 189), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
        // measure(0, 0) passes UNSPECIFIED specs, because a MeasureSpec of 0 means UNSPECIFIED
        // with size 0, so the content reports its natural size before it is shown.
        view.measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        btn_text.getLocationOnScreen(location);
        // Shown only if it is not already visible, so repeated taps do not show it twice.
        if (!popup.isShowing()) {
            // Centers the popup under the button: x is the button's left edge plus half its width
            // minus half the popup width, and y is the button's bottom. Example: a button at x 300
            // that is 200 wide and a popup measured 400 wide give x = 300 + 100 − 200 = 200.
            popup.showAtLocation(btn_text, Gravity.NO_GRAVITY, (location[0] + btn_text.getWidth() / 2) - popupWidth / 2,
                    location[1] + btn_text.getHeight());
        }
    }

    /**
     * Page 0 refreshes the hot list only when it has no data and then resumes video; page 1 always
     * refreshes the followed list and stops hot video.
     */
    @OnPageChange(value = R.id.viewpager_main, callback = OnPageChange.Callback.PAGE_SELECTED)
    void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (!mainHotListView.hasData()) {
                    mainHotListView.startRefreshing();
                }
                mainHotListView.resumeVideo();
                break;
            case 1:
                mainAttenListView.startRefreshing();
                mainHotListView.stopVideo();
                break;
            default:
                break;
        }
    }

    /**
     * layout_main_tip follows the argument alone, while layout_tip also needs F.ISSHOW. Example:
     * true with F.ISSHOW false shows only layout_main_tip.
     */
    public void setTipVisible(boolean isShowTip) {
        layout_main_tip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        layout_tip.setVisibility(F.ISSHOW && isShowTip ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives hot-list results. When a type switch is pending, it clears the adapter first so the
     * new type's items replace the old ones, then resets the flag so later results are passed
     * through unchanged.
     */
    public void setHotData(List<HotGirlFriendModel> hotGirlFriedsPageModel, int requestType) {
        if (isChanceHotType) {
            mainHotListView.clearAdapter();
            isChanceHotType = false;
        }
        mainHotListView.setData(hotGirlFriedsPageModel, requestType);
    }

    /**
     * Ends the hot list's pending request state, separately from delivering its data.
     */
    public void completeHotRequest() {
        mainHotListView.completeRequest();
    }

    /**
     * Followed-list results go straight to the page-1 view, with no type-switch handling.
     */
    public void setAttenData(List<AttGirlFriendModel> hotGirlFriedsPageModel, int requestType) {
        mainAttenListView.setData(hotGirlFriedsPageModel, requestType);
    }

    public void completeAttenRequest() {
        mainAttenListView.completeRequest();
    }

    /**
     * 初始化声网引擎
     */
    private void setupRtcEngine() {
        ((AiAiApplication) getApplication()).setRtcEngine(F.Agora_InitKey);
        // Asks the application to set up its engine with F.Agora_InitKey, then keeps the engine
        // the application holds.
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
    }

    /**
     * The back key is always consumed. When logout adverts exist and F.user has not disabled them,
     * the first one is shown in an exit dialog and reported through AdvertExposeTask, and the
     * screen stays open; otherwise two presses within 2000 ms exit. Other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOver = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<AdvertDo> advertDos = AdvertUtil.getInstance().getLogoutAD();
            if (null != advertDos && advertDos.size() > 0 && !F.user.isDisableLogoutAd()) {
                new AdvertExitDialog(MainListActivity.this, advertDos.get(0)).showDialog();
                List<AdvertDo> expose_ad = new ArrayList<>();
                expose_ad.add(advertDos.get(0));
                new AdvertExposeTask().request(expose_ad);
            } else {
                // Example: a first press at t=10000 shows the toast and stores 10000; a press at
                // 11500 differs by 1500, which is within 2000, and finishes; a press at 12500
                // would show the toast again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
            isOver = true;
        } else {
            isOver = super.onKeyDown(keyCode, event);
        }
        return isOver;
    }


    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    /**
     * ringtone stays null when no default notification sound is set, and ringAndVibrate checks for
     * that.
     */
    private void initRingAndVibrate() {
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
        if (null != notification) {
            ringtone = RingtoneManager.getRingtone(this, notification);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Each effect has its own preference, and both default to on; the vibration lasts 200 ms.
     */
    private void ringAndVibrate() {
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true) && ringtone != null) {
            ringtone.play();
        }
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true) && vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    public void setBanners(List<BannerModel> banners) {
        mainHotListView.setBanners(banners);
    }

    public void startVideo() {
        mainHotListView.startVideo();
    }

    public void refreshGirlsState(int state, int position) {
        mainHotListView.refreshGirlsState(state, position);
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Result code 1 from the permissions screen closes this activity; any other result keeps it
     * open, and the next onResume checks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        }
    }


    /**
     * Static and holding the activity only weakly, so delayed messages do not keep a destroyed
     * activity alive; onDestroy also removes all messages. Message 1 is the marquee timer and
     * message 2 opens EvaluateActivity with the EndVideoResult taken from the bundle.
     */
    static class MyHandler extends Handler {
        WeakReference<MainListActivity> mActivityWeakReference;

        MyHandler(MainListActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (F.msgs != null && F.msgs.size() > 0) {
                        // Example: starting with three queued notifications, showMarquee drops the
                        // head and shows the next, leaving two; the next tick leaves one; the tick
                        // after that removes the last one and hides the marquee.
                        if (F.msgs.size() > 1) {
                            mActivityWeakReference.get().showMarquee();
                        } else {
                            F.msgs.remove(0);
                            mActivityWeakReference.get().dismissMarquee();
                        }
                    } else {
                        mActivityWeakReference.get().dismissMarquee();
                    }
                    break;
                case 2:
                    EndVideoResult result = (EndVideoResult) msg.getData().getSerializable("EndVideoResult");
                    mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), EvaluateActivity.class)
                            .putExtra("EndVideoResult", result));
                    break;
            }
        }
    }

    MyHandler myHandler = null;

    /**
     * Shows the head notification for its getDisplayTime() milliseconds, then message 1 moves on.
     * With more than one queued, the head is dropped before showing. All pending handler messages
     * are cleared first, so only one timer is ever scheduled.
     */
    public void showMarquee() {
        if (F.msgs.size() > 0) {
            text_marquee.setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
            if (F.msgs.size() > 1) {
                F.msgs.remove(0);
            }
            myHandler.removeCallbacksAndMessages(null);
            NotificationMsgModel msgModel = F.msgs.get(0);
            text_marquee.setText(ContentParse.getSimpleText(msgModel.getMsg()));
            myHandler.sendEmptyMessageDelayed(1, msgModel.getDisplayTime());
        }
    }

    /**
     * Clears every pending handler message, not only the marquee timer, before hiding the view.
     */
    public void dismissMarquee() {
        myHandler.removeCallbacksAndMessages(null);
        text_marquee.setVisibility(View.GONE);
    }


    private Dialog couponDialog;

    /**
     * Reads the first clipboard item and sends it to CouponTask only when its text is non-blank
     * and contains the advert/coupon path.
     */
    private void coupon() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = clipboardManager.getPrimaryClip();
        if (data != null && data.getItemAt(0) != null && data.getItemAt(0).getText() != null) {  //判断剪贴板有文字
            String clipText = data.getItemAt(0).getText().toString();
            if (StringUtil.isNotBlank(clipText) && clipText.contains("advert/coupon")) {
                new CouponTask(this).request(clipText);
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in couponDialog, which the OK button
     * dismisses; the window is resized to 295 by 275 dp after show().
     */
    public void showCouponDialog(CouponModel couponModel) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        ImageView iv_advert = (ImageView) view.findViewById(R.id.iv_advert);

        tv_desc.setText(couponModel.getDesc());
        GlideImageUtil.setPhotoFast(this, GlideRoundTransform.getInstance(this), couponModel.getImageUrl(),
                iv_advert, R.drawable.photo_default);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
            }
        });

        couponDialog = new Dialog(this, R.style.DialogStyle);
        couponDialog.setContentView(view);
        couponDialog.show();
        Window win = couponDialog.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = ScreenUtil.dip2px(this, 295);
        wl.height = ScreenUtil.dip2px(this, 275);
        win.setAttributes(wl);
    }

    /**
     * Registers XG push with the user id as a string and starts the push service; does nothing
     * while F.user is null, and both results are only logged.
     */
    private void registerPush() {
        if (F.user != null) {
            XGPushManager.registerPush(AiAiApplication.getInstance(), "" + F.user.getUserId(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LogUtil.d("信鸽注册成功");
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LogUtil.d("信鸽注册失败---" + errCode + "---" + msg);
                        }
                    });

            Intent service = new Intent(AiAiApplication.getInstance(), XGPushService.class);
            AiAiApplication.getInstance().startService(service);
        }
    }

    /**
     * At most one connect-fail dialog is shown at a time; CONNECT_SUCC closes it.
     */
    private AlertDialog connectFailDialog;

    private void showConnectFailDialog(final String msgTxt) {
        // A new dialog is built only when none exists or the last one has closed, so repeated
        // CONNECT_FAIL broadcasts keep the first message. Retry runs autoLogin, and the other
        // button runs reLogin.
        if (connectFailDialog == null || !connectFailDialog.isShowing()) {
            connectFailDialog = new AlertDialog(this).builder()
                    .setCancelable(false)
                    .setMsg(msgTxt)
                    .setMsgCenter()
                    .setPositiveButton("重连", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            autoLogin();
                        }
                    })
                    .setNegativeButton("重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reLogin();
                        }
                    });
            connectFailDialog.show();
        }
    }

    private void dismissConnectFailDialog() {
        if (connectFailDialog != null && connectFailDialog.isShowing()) {
            connectFailDialog.dismiss();
        }
    }
}
