/*
 * Hot list for visitors who are not logged in. It requests the first page on creation, and
 * setBanners, setHotData and completeHotRequest accept banner and list data. Any tap on an item
 * child or on the login button opens LoginActivity. One placeholder row with user id 0 stands for
 * the banner and is kept at the head of the list when the list is replaced.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.cyvivo.miyue.R;
import com.cyvivo.miyue.adapter.MainUnloginHotRecyclerViewAdapter;
import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.net.task.HotListTask;

import java.util.ArrayList;
import java.util.List;

// 未登录时的热门列表
public class MainUnLoginActivity extends BaseActivity {
    private MainUnloginHotRecyclerViewAdapter adapter;
    /**
     * Banner placeholder row, created once; null until a non-empty banner list arrives.
     */
    private HotGirlFriendModel bannerRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_unlogin);
        RecyclerView recyclerView = findViewById(R.id.recycler_hot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainUnloginHotRecyclerViewAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        // 视频聊天需先登录
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                startActivity(new Intent(MainUnLoginActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainUnLoginActivity.this, LoginActivity.class));
            }
        });
        // Same argument order as MainHotListView.getHotList: request type 0 (replace), page 1,
        // type 1, sex 2.
        new HotListTask(this).request(0, 1, 1, 2);
    }

    public void setBanners(List<BannerModel> banners) {
        adapter.setBanners(banners);
        // Only the first non-empty banner list adds the placeholder; later calls update the
        // banners without adding a second row.
        if (bannerRow == null && banners != null && !banners.isEmpty()) {
            bannerRow = new HotGirlFriendModel();
            bannerRow.setUserId(0);
            adapter.addFirstItem(bannerRow);
        }
    }

    public void setHotData(List<HotGirlFriendModel> list, int requestType) {
        // Type 0 rebuilds the list with the placeholder first, e.g. placeholder plus 10 users
        // gives 11 rows. Any other type appends the page, and a null page then changes nothing.
        if (requestType == 0) {
            List<HotGirlFriendModel> data = new ArrayList<>();
            if (bannerRow != null) {
                data.add(bannerRow);
            }
            if (list != null) {
                data.addAll(list);
            }
            adapter.setDatas(data);
        } else if (list != null) {
            adapter.addMoreDatas(list);
        }
    }

    public void completeHotRequest() {
        // 列表没有刷新控件，无需收尾
    }
}
