/*
 * Launch splash screen that prepares app state and decides where to go next. onCreate records the
 * version, runs a one-time image cleanup, starts analytics and loads the stored user. A video-call
 * push extra together with a stored user goes straight to the calling screen. Otherwise a
 * countdown runs, with a clickable screen ad shown when one is cached, and when it ends or the
 * skip label is tapped, checkIsGoLogin picks the main screen by the user's auth state, or the
 * logged-out screen. Both paths then refresh ads, request config and start the push service.
 */
package com.cyvivo.miyue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.advert.DownloadService;
import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.advert.task.AdTask;
import com.cyvivo.miyue.advert.task.AdvertDownloadCountTask;
import com.cyvivo.miyue.advert.util.AdvertUtil;
import com.cyvivo.miyue.dao.BaseDao;
import com.cyvivo.miyue.dao.LocationDao;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.enums.AuthStateEnum;
import com.cyvivo.miyue.model.getui.VideoNotificationModel;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.net.task.ConfigTask;
import com.cyvivo.miyue.util.LogUtil;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.cyvivo.miyue.util.SystemUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.android.tpush.service.XGPushService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StartActivity extends Activity {
    public PackageInfo packageInfo;
    LocationDao locationDao = null;
    private TextView tv_timedelay;
    private String version = "";
    UserDao userDao = null;
    /**
     * Countdown length in seconds; it is raised to 3 when a screen ad is shown. begin reads it
     * both for the displayed number and for the tick count.
     */
    private int timeDelay = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView image_special = (ImageView) findViewById(R.id.image_special);
        tv_timedelay = (TextView) findViewById(R.id.tv_timedelay);

        LogUtil.setDebug(F.ISDEBUG);
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // Removes only the last dot of the version name, e.g. 1.2.3 becomes 1.23, and saves
            // that string.
            version = version.substring(0, version.lastIndexOf(".")) + version.substring(version.lastIndexOf(".") + 1, version.length());
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, version);
            F.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        locationDao = LocationDao.getInstance(this);
        userDao = UserDao.getInstance(this);

        // Once the flag is saved as true, later launches skip this cleanup.
        if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DELETE_IMAGE, false)) {
            deleteFilesByDirectory(new File(F.USER_PIC_LOCAL));
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.DELETE_IMAGE, true);
        }

        F.CHANNEL_ID = SystemUtil.getAppMetaData(this);
        BaseActivity.clearAll();

        // Analytics start is wrapped in a catch of Throwable so a failure there does not abort
        // onCreate.
        try {
            TCAgent.init(this);
            TCAgent.setReportUncaughtExceptions(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, "");
        VideoNotificationModel videoNotificationModel = (VideoNotificationModel) getIntent().getSerializableExtra("com.cyvivo.miyue.EXTRA_BUNDLE");//获取到了推送的nofication;
        F.user = userDao.getUser();//用户信息
        //直接去视频；
        if (videoNotificationModel != null && F.user != null) {
            F.user_serve = F.user;
            F.user_consumed = new UserModel();
            F.user_consumed.setFace(videoNotificationModel.getFace());
            F.user_consumed.setNick(videoNotificationModel.getNick());
            F.user_consumed.setUserId(videoNotificationModel.getUserId());
            F.user_consumed.setHxNick(videoNotificationModel.getHxNick());

            startActivity(new Intent(this, Calling_Woman_Activity.class)
                    .putExtra("com.cyvivo.miyue.EXTRA_BUNDLE", videoNotificationModel)
                    .putExtra("roomId", videoNotificationModel.getRoomNum()));
            finish();
        } else {
            new BaseDao(this).init();
            List<AdvertDo> list = AdvertUtil.getInstance().getScreenAD();
            // Only the first cached screen ad is shown. The list is read here, before getAD below
            // resets the stored ad string, so this launch uses ads stored by an earlier run.
            if (list != null && list.size() > 0) {
                timeDelay = 3;
                tv_timedelay.setVisibility(View.VISIBLE);

                tv_timedelay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skipping cancels the countdown first, so its completion cannot trigger a
                        // second navigation.
                        if (ms != null) {
                            ms.unsubscribe();
                        }
                        checkIsGoLogin();
                    }
                });
                Glide.with(this)
                        .load(list.get(0).getImageUrl())
                        .centerCrop()
                        .error(R.drawable.photo_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade(0)
                        .into(image_special);
                // The ad is stored as a view tag so the click handler can read it back from the
                // view it receives.
                image_special.setTag(R.id.image_tag, list.get(0));
                image_special.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdvertDo advertDo = (AdvertDo) view.getTag(R.id.image_tag);
                        if (advertDo != null) {
                            // The download gets a random id from 0 to 99, and the click is also
                            // reported through AdvertDownloadCountTask.
                            DownloadService.downNewFile(advertDo.getLinkUrl(), (int) (Math.random() * 100), advertDo.getAppName(), StartActivity.this);// 开始下载
                            AdvertDownloadCountTask task = new AdvertDownloadCountTask(StartActivity.this);
                            task.request(advertDo);
                        }
                    }
                });
            }
            begin();
        }

        //请求广告
        getAD();
        //请求配置
        ConfigTask configTask = new ConfigTask(this, 0);
        configTask.request(0);
        //启动信鸽
        Intent intent = new Intent(this, XGPushService.class);
        startService(intent);
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Deletes direct children only; File.delete leaves non-empty subdirectories in place.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    Observable<Integer> observable = null;

    private void begin() {

        // With timeDelay 3, interval emits 0, 1, 2 one second apart, starting at once. map turns
        // these into 3, 2, 1 for the label, and take(3) completes right after the third, about two
        // seconds in.
        observable = Observable.interval(0, 1, TimeUnit.SECONDS)/* 间隔一定的时间之后发射从0开始的无限整数序列；*/
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    //map()对源Observable发射的每一项数据应用一个函数，用以变换为另一项数据
                    @Override
                    public Integer call(Long aLong) {   /**每秒+1*/
                        return timeDelay - aLong.intValue();   /**当前计时*/
                    }
                }).take(timeDelay); /**总时间*/

        // Callbacks are delivered on the main thread by observeOn after this subscribe has
        // returned, so ms is already assigned when onNext and onCompleted test it.
        ms = observable.subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // Navigation happens only on normal completion and only while isGoWeb is false;
                // onError does nothing.
                if (!ms.isUnsubscribed()) {
                    Log.d("Tag", "计时完成");
                    if (!isGoWeb) {
                        checkIsGoLogin();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                if (!ms.isUnsubscribed()) {
                    Log.d("Tag", "当前计时：" + integer);
                    tv_timedelay.setText(MessageFormat.format("{0}秒跳过", integer));
                }
            }
        });
    }

    Subscription ms = null;
    boolean isGoWeb = false;

    @Override
    protected void onDestroy() {
        // Stops the countdown so no callback updates the label or starts a screen after the
        // activity is destroyed.
        if (ms != null) {
            ms.unsubscribe();
        }
        super.onDestroy();
    }

    private void checkIsGoLogin() {
        // The user is read again from userDao rather than taken from F.user.
        UserModel user = userDao.getUser();

        if (user != null) {
            boolean goGuidePage = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.Show_Guide_Page, true);

            if (goGuidePage) {
                // A user whose auth matches AuthStateEnum.AUTH goes to MainGirlActivity, and any
                // other stored user goes to MainActivity.
                startActivity(new Intent(StartActivity.this, user.getAuth() == AuthStateEnum.AUTH.getType() ? MainGirlActivity.class : MainActivity.class));
            } else {
                startActivity(new Intent(StartActivity.this, user.getAuth() == AuthStateEnum.AUTH.getType() ? MainGirlActivity.class : MainActivity.class));
            }
            finish();

        } else {
            // Without a stored user the logged-out screen opens, unless isGoWeb is true, in which
            // case the splash stays.
            if (!isGoWeb) {
                startActivity(new Intent(StartActivity.this, MainUnLoginActivity.class));
                finish();
            }
        }
    }

    public void getAD() {
        // The stored ad string and AdvertUtil state are reset, and F.ADVERT_URL is read through
        // getMetaDataString before AdTask requests new ads. DownloadService is started afterwards.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.AD_ALL, "");
        AdvertUtil.clearAdvertUtil();
        F.ADVERT_URL = SystemUtil.getMetaDataString("ADVERT_URL");
        new AdTask(this).request();
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
    }
}
