/*
 * Followed-users list, built as a pull-to-refresh container around a RecyclerView. A pull and
 * startRefreshing both send AttenListTask with request type 0 and page 1. setData and
 * completeRequest take the results and stop the spinner. Each row shows the photo, the nickname
 * and a status text derived from the state code.
 */
package com.cyvivo.miyue.ui.subview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.cyvivo.miyue.R;
import com.cyvivo.miyue.enums.AuthUserStateEnum;
import com.cyvivo.miyue.model.main.AttGirlFriendModel;
import com.cyvivo.miyue.net.task.AttenListTask;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.cyvivo.miyue.widget.glide.GlideImageUtil;

import java.util.List;

// 关注列表: 下拉刷新
public class MainAttenListView extends SwipeRefreshLayout {
    MainListActivity activity;
    BGARecyclerViewAdapter<AttGirlFriendModel> adapter;

    public MainAttenListView(MainListActivity activity) {
        super(activity);
        this.activity = activity;
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BGARecyclerViewAdapter<AttGirlFriendModel>(recyclerView, R.layout.item_main_atten) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, AttGirlFriendModel model) {
                GlideImageUtil.setPhotoFast(MainAttenListView.this.activity, null, model.getShowPic(),
                        helper.getImageView(R.id.image_head), R.drawable.photo_default);
                AuthUserStateEnum state = AuthUserStateEnum.getType(model.getState());
                helper.setText(R.id.text_nick, model.getNick())
                        .setText(R.id.text_state, state == AuthUserStateEnum.WAITING ? "等待中"
                                : state == AuthUserStateEnum.ON_WORK ? "正在热恋" : "休息中");
            }
        };
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AttenListTask(MainAttenListView.this.activity).request(0, 1);
            }
        });
    }

    /**
     * Shows the spinner directly, because setRefreshing does not fire the refresh listener, then
     * sends the same request as a pull.
     */
    public void startRefreshing() {
        setRefreshing(true);
        new AttenListTask(activity).request(0, 1);
    }

    public void setData(List<AttGirlFriendModel> list, int requestType) {
        // Type 0 clears first, so the new page replaces the list; any other type appends. A null
        // list after type 0 leaves the list empty.
        if (requestType == 0) {
            adapter.clear();
        }
        if (list != null) {
            adapter.addMoreDatas(list);
        }
    }

    /**
     * Must be called after each request, or the spinner keeps turning.
     */
    public void completeRequest() {
        setRefreshing(false);
    }
}
