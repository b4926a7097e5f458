/*
 * Sets up process-wide state when the app starts, then serves as a shared hub that other code
 * reaches through getInstance. onCreate records the server URL and this instance in F. It
 * registers a receiver for login and video-call broadcasts, starts logging, analytics, foreground
 * tracking and the camera recorder, and resets the stored room id to 0. The receiver starts an IM
 * presenter on login success, opens the incoming-call screen on an invite and closes the call
 * screens on a cancel. The class also holds the RtcEngine with its MessageHandler, the channel
 * flags, the current activity and a repeating heartbeat request driven by one shared Timer.
 */
package com.cyvivo.miyue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.cyvivo.miyue.IM.Foreground;
import com.cyvivo.miyue.IM.group.GroupChatDo;
import com.cyvivo.miyue.IM.presenter.P2PChatPresenter;
import com.cyvivo.miyue.IM.presenter.P2PChatView;
import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.recorder.camera.VCamera;
import com.cyvivo.miyue.recorder.camera.util.DeviceUtils;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.Calling_Woman_Activity;
import com.cyvivo.miyue.ui.av.AvActivity;
import com.cyvivo.miyue.util.AiAiUtil;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.cyvivo.miyue.util.SystemUtil;
import com.cyvivo.miyue.video.MessageHandler;
import com.orhanobut.logger.Logger;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tendcloud.tenddata.TCAgent;
import com.xsj.crasheye.Crasheye;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Application 入口
 */

public class AiAiApplication extends MultiDexApplication implements P2PChatView {
private final static String TAG = "Zenfer";


    /**
     * Assigned in onCreate, so getInstance returns null if it is called before onCreate has run.
     */
    private static AiAiApplication mInstance = null;
    private P2PChatPresenter presenter;

    private RtcEngine rtcEngine;
    /**
     * Created in initAgora and passed to RtcEngine.create in setRtcEngine. Both setRtcEngine and
     * setEngineHandlerActivity therefore rely on onCreate having run first.
     */
    private MessageHandler messageHandler;

    private BaseActivity curActivity;
    private BaseActivity tempcurActivity;

    /**
     * Package-private flags with plain get and set accessors; nothing in this class reads them
     * itself.
     */
    boolean  isInChannel;
    int  channelTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // 记录 Aiai服务器url 设置为代理服务器url

        F.PROXY_SERVER_URL = SystemUtil.AIAI_URL(this);

        F.APPLICATION = this;
        mInstance = this;

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Constant.SENDER_VIDEO_INVITE);
        intentFilter.addAction(Constant.SENDER_REFUSE_VIDEO);
        intentFilter.addAction(Constant.LOGIN_SUCCES);
        intentFilter.addAction(Constant.LOGIN_FAIL);
        // Only senders that hold the app's own package-prefixed BROADCAST permission can deliver
        // these actions to the receiver.
        registerReceiver(mBroadcastReceiver, intentFilter, getPackageName() + ".permission.BROADCAST", null);


        Logger.init(TAG);
        //统计报错
        TCAgent.init(this);
        //待机状态
        Foreground.init(this);

        initRecorder();

        initAgora();

        // Clears any room id stored by an earlier run, so 0 stands for no pending call until an
        // invite stores a real one.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID,0);

    }

    private  void initAgora(){
        Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");
        messageHandler = new MessageHandler();
        if (null != rtcEngine) {
            rtcEngine.enableLastmileTest();
        }
    }

    public void setRtcEngine(String key) {
        if (rtcEngine != null) {
            rtcEngine = null;
        }
        // Any earlier engine reference is dropped and a new engine is built with the given key.
        // Its events go to messageHandler.
        rtcEngine = RtcEngine.create(getApplicationContext(), key, messageHandler);
        if (null != rtcEngine) {
                // The log directory is created before the engine is pointed at the file
                // F.USER_PIC_LOCAL + F.PACKAGE_ID + "_SDK.txt" inside it.
                File fileDir = new File(F.USER_PIC_LOCAL);
                fileDir.mkdirs();
            rtcEngine.setLogFile(F.USER_PIC_LOCAL+F.PACKAGE_ID + "_SDK.txt");
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void setEngineHandlerActivity(BaseActivity activity) {
        messageHandler.setActivity(activity);
    }

    public void setIsInChannel(boolean b) {
         isInChannel = b;
    }

    public boolean getIsInChannel() {
        return isInChannel;
    }

    public void setChannelTime(int i){
        channelTime = i;
    }

    public int getChannelTime(){
        return channelTime;
    }

    public void createAndEnterRoom(BaseActivity activity, int roomnumber) {
        AiAiUtil.showDebugToast(activity, "房间号" + roomnumber);

        // With no connection, a toast is shown and AvActivity is not started. Otherwise the room
        // number is passed to AvActivity under the Constant.ROOM_ID extra.
        if (SystemUtil.isNetworkConnected(getApplicationContext())) {
            activity.startActivity(new Intent(activity, AvActivity.class)
                    .putExtra(com.cyvivo.miyue.Constant.ROOM_ID, roomnumber));
        } else {
            Toast.makeText(getApplicationContext(),getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login success is tested in its own if, apart from the invite/cancel chain below.
            // Each success builds a new C2C presenter for the "admin" peer, with this Application
            // as its view.
            if(action.equals(Constant.LOGIN_SUCCES)){
                presenter = new P2PChatPresenter(AiAiApplication.getInstance(),"admin", TIMConversationType.C2C);
                 presenter.start();
            }
            if(action.equals(Constant.SENDER_VIDEO_INVITE)) {
                // A missing RoomNum extra yields 0, which is stored and passed on like any other
                // room id.
                int roomNum = intent.getIntExtra("RoomNum", 0);
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID,roomNum);
                // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
                // Application context rather than from an activity.
                startActivity(new Intent(AiAiApplication.getInstance(), Calling_Woman_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("roomId", roomNum));
            }else if(action.equals(Constant.SENDER_REFUSE_VIDEO)) {
                Toast.makeText(mInstance, "对方取消了视频", Toast.LENGTH_SHORT).show();
                // Resets the stored room id to 0. It then closes the incoming-call screen unless
                // that screen is already finishing, and closes any open AvActivity.
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID,0);
                BaseActivity activity= BaseActivity.getActivity(Calling_Woman_Activity.class);
                if (activity!=null&&!activity.isFinishing()) {
                    activity.finish();
                }
                // 结束AV界面
                BaseActivity av= BaseActivity.getActivity(AvActivity.class);
                if (av!=null) {
                    av.finish();
                }
            }
        }
    };




    public static AiAiApplication getInstance(){
        return mInstance;
    }




    //心跳
    public void beginHeart() {
        // Does nothing while timer is null. Otherwise it cancels any current task before
        // scheduling a new one, so a repeated call replaces the heartbeat instead of adding a
        // second one. For example, the first beat fires 500 ms after the call, and later beats
        // follow every 15000 ms.
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    startHeartBeat();
                }
            };
            timer.schedule(task, 500, 15000);
        }
    }
    public void endHeart() {
        if (task != null) {
            task.cancel();
            // purge drops the cancelled task from the timer's queue. Setting task to null is what
            // makes isHearBeating report false.
            timer.purge();
            task = null;
        }
    }

    public boolean isHearBeating() {
        return task != null;
    }

    HeartBeatTask beatTask = null;
    Timer timer = new Timer();
    TimerTask task = null;

    public void startHeartBeat() {
        // A single HeartBeatTask is built on first use and reused for every beat. This method runs
        // on the Timer's background thread.
        if (beatTask == null) {
            beatTask = new HeartBeatTask(this);
        }
        beatTask.request(0);

    }

    /**
     * Heartbeat request: it sends BaseService.commonParam() to BaseService.HEART_BEAT and only
     * shows debug toasts on success or failure. It returns no entity, and its after and login
     * hooks are empty.
     */
    class HeartBeatTask extends AiaiBaseTask {

        private AiAiApplication application;

        public HeartBeatTask(AiAiApplication application) {
            this.application = application;
        }

        /**
         * The int argument is ignored; it only separates this overload from the inherited
         * request(boolean), which is called with false.
         */
        public void request(int none) {
            putParam(BaseService.commonParam());
            request(false);
        }

        @Override
        public String getUrl() {
            return BaseService.HEART_BEAT;
        }

        @Override
        public void doSuccess(ViewResult baseResult) throws Exception {
            AiAiUtil.showDebugToast(application,"心跳一下");
        }

        @Override
        public void doFail(ViewResult baseResult, String errorMessage) {
            AiAiUtil.showDebugToast(application,"心跳失败"+"---"+errorMessage);
        }

        @Override
        public void doAfter() {

        }

        @Override
        public void doLogin() {

        }

        @Override
        public ViewResult getEntity() {
            return null;
        }
    }

    //  P2PChatPresenter  IM消息回掉
    @Override
    public void showMessage(GroupChatDo tim) {

    }

    @Override
    public void onSendMessageFail(int i, String s, TIMMessage timMessage) {

    }

    /**
     * These accessors just hold activity references that callers set, and each reference is kept
     * until it is replaced.
     */
    public void setCurrentActivity(BaseActivity currentActivity) {
        this.curActivity = currentActivity;
    }

    public BaseActivity getCurrentActivity() {
        return curActivity;
    }

    public BaseActivity getTempcurActivity() {
        return tempcurActivity;
    }

    public void setTempcurActivity(BaseActivity tempcurActivity) {
        this.tempcurActivity = tempcurActivity;
    }

    public void initRecorder() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // On ZTE devices whose public DCIM directory does not exist, "/sdcard/" in the path
        // becomes "/sdcard-ext/". For example, "/sdcard/DCIM" becomes "/sdcard-ext/DCIM/aiai/".
        // Every other case caches under DCIM/aiai/.
        if (DeviceUtils.isZte()) {
            if (file.exists()) {
                VCamera.setVideoCachePath(file + "/aiai/");
            } else {
                VCamera.setVideoCachePath(file.getPath().replace("/sdcard/", "/sdcard-ext/") + "/aiai/");
            }
        } else {
            VCamera.setVideoCachePath(file + "/aiai/");
        }
        // 开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);
        // 初始化拍摄sdk，必须
        VCamera.initialize(this);

    }
}
