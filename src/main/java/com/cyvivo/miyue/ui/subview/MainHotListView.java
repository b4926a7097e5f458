/*
 * Hot list as a pull-to-refresh RecyclerView with paging and inline video. A pull or
 * startRefreshing reloads page 1 with request type 0; scrolling down to the last row requests
 * pageNo+1 with type 1. setData, setBanners and completeRequest take the results. The loading
 * flag, set in getHotList and cleared in completeRequest, holds back scroll loads while a request
 * is pending. When banners exist, row 0 is a blank model with user id 0 standing for the banner,
 * and the video methods skip such rows.
 */
package com.cyvivo.miyue.ui.subview;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.adapter.MainHotRecyclerViewAdapter;
import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.net.task.HotListTask;
import com.cyvivo.miyue.ui.activity.Calling_Man_Activity;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.cyvivo.miyue.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

// 热门列表: 下拉刷新, 滑到底加载下一页
public class MainHotListView extends SwipeRefreshLayout {
    MainListActivity activity;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MainHotRecyclerViewAdapter adapter;
    List<BannerModel> banners;
    /**
     * Sex filter sent with each request. It is 2 until setSex changes it, and a change applies
     * from the next request.
     */
    int sex = 2;
    /**
     * Last page loaded. It is reset to 1 on a replace and increased only when an appended page is
     * non-empty.
     */
    int pageNo = 1;
    /**
     * True from getHotList until completeRequest; blocks further scroll-triggered loads meanwhile.
     */
    boolean loading;

    public MainHotListView(MainListActivity activity) {
        super(activity);
        this.activity = activity;
        recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MainHotRecyclerViewAdapter(recyclerView, activity);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHotList(0, 1, 1, sex);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only while scrolling down with the last row visible; e.g. with 21 rows and
                // last visible position 20 it asks for page pageNo+1.
                if (dy > 0 && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    getHotList(1, pageNo + 1, 1, sex);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                call(position);
            }
        });
    }

    // 拨打视频: 金币不足时提示充值
    private void call(int position) {
        HotGirlFriendModel m = adapter.getItem(position);
        // Compares the row's rate price with the user's coin balance; e.g. price 50 against 30
        // coins opens the recharge dialog and no call starts.
        if (m.getRatePrice() > F.user.getAiCoin()) {
            activity.showRechargeDialog();
            return;
        }
        // Copies the row into a UserModel, because Calling_Man_Activity casts its "user" extra to
        // UserModel and sends that user's id.
        UserModel user = new UserModel();
        user.setNick(m.getNick());
        user.setSex(m.getSex());
        user.setUserId(m.getUserId());
        user.setBirth(m.getBirth());
        user.setHeight(m.getHeight());
        user.setHxNick(m.getHxNick());
        user.setHxPwd(m.getHxPwd());
        user.setRatePrice(m.getRatePrice());
        user.setFace(m.getShowPic());
        // Only the row's single media URL is carried over, as a one-item list.
        List<String> medias = new ArrayList<String>();
        medias.add(m.getMediaUrl());
        user.setMediaUrls(medias);
        activity.startActivity(new Intent(activity, Calling_Man_Activity.class)
                .putExtra("position", position).putExtra("user", user));
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The arguments go straight to HotListTask. The pageNo argument does not change the field;
     * only setData does.
     */
    public void getHotList(int requestType, int pageNo, int type, int sex) {
        loading = true;
        new HotListTask(activity).request(requestType, pageNo, type, sex);
    }

    public void startRefreshing() {
        setRefreshing(true);
        getHotList(0, 1, 1, sex);
    }

    public void setData(List<HotGirlFriendModel> list, int requestType) {
        if (list == null) {
            list = new ArrayList<HotGirlFriendModel>();
        }
        if (requestType == 0) {
            pageNo = 1;
            // A blank model goes first only when banners are already set, so setBanners must come
            // before a replace for the banner row to appear; e.g. 3 banners and 10 users give 11
            // rows.
            List<HotGirlFriendModel> rows = new ArrayList<HotGirlFriendModel>();
            if (banners != null && banners.size() > 0) {
                rows.add(new HotGirlFriendModel());
            }
            rows.addAll(list);
            adapter.setDatas(rows);
        } else if (!list.isEmpty()) {
            pageNo++;
            adapter.addMoreDatas(list);
        }
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
        adapter.setBanners(banners);
    }

    /**
     * Must follow each request; if it is skipped, loading stays true and scroll paging stops.
     */
    public void completeRequest() {
        loading = false;
        setRefreshing(false);
    }

    public boolean hasData() {
        return adapter.getItemCount() > 0;
    }

    public void clearAdapter() {
        adapter.clear();
    }

    /**
     * Out-of-range positions are ignored. The state is narrowed to a byte, so values above 127
     * wrap.
     */
    public void refreshGirlsState(int state, int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.getItem(position).setState((byte) state);
            adapter.notifyItemChanged(position);
        }
    }

    public void startVideo() {
        play(true);
    }

    public void resumeVideo() {
        play(false);
    }

    public void stopVideo() {
        HotGirlFriendModel m = firstVisible();
        if (m != null && m.getVideoView() != null && m.getVideoView().isPlaying()) {
            m.getVideoView().pause();
            m.getBtnPlay().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no user row is visible, the row has no bound video view, or its video path
     * is blank. Otherwise it swaps the cover image for the video and hides the play button, then
     * starts or resumes.
     */
    private void play(boolean start) {
        HotGirlFriendModel m = firstVisible();
        if (m == null || m.getVideoView() == null || StringUtil.isBlank(m.getVideoPath())) {
            return;
        }
        m.getImageView().setVisibility(View.GONE);
        m.getVideoView().setVisibility(View.VISIBLE);
        m.getBtnPlay().setVisibility(View.GONE);
        if (start) {
            m.getVideoView().start();
        } else {
            m.getVideoView().resume();
        }
    }

    // 第一个可见的用户行
    private HotGirlFriendModel firstVisible() {
        // findFirstVisibleItemPosition returns -1 when nothing is visible, hence the clamp. Rows
        // with user id 0 are skipped; e.g. visible rows 0..2 with the banner at 0 return row 1.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getUserId() != 0) {
                return adapter.getItem(i);
            }
        }
        return null;
    }
}
