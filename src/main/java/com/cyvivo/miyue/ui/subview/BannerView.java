/*
 * Builds the banner carousel for the top of the hot list. It is a ViewPager whose height is 40% of
 * the screen width, with one center-cropped image page per banner. Tapping a page opens
 * WebViewActivity with that banner's title and link.
 */
package com.cyvivo.miyue.ui.subview;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.miyue.R;
import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.WebViewActivity;
import com.cyvivo.miyue.widget.ViewPagerAdapter;
import com.cyvivo.miyue.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

// 热门列表顶部的广告轮播
public class BannerView {
    public static View getBannerView(final BaseActivity activity, List<BannerModel> banners) {
        ViewPager pager = new ViewPager(activity);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (BaseActivity.mScreenWidth * 0.4f)));
        List<View> views = new ArrayList<View>();
        // A null list yields an empty pager instead of failing.
        for (final BannerModel banner : banners != null ? banners : new ArrayList<BannerModel>()) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageUtil.setPhotoFast(activity, null, banner.getImageUrl(), image, R.drawable.photo_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // banner is final for each iteration, so each listener keeps its own banner.
                    activity.startActivity(new Intent(activity, WebViewActivity.class)
                            .putExtra("title", banner.getTitle()).putExtra("url", banner.getLinkUrl()));
                }
            });
            views.add(image);
        }
        pager.setAdapter(new ViewPagerAdapter(views));
        return pager;
    }
}
