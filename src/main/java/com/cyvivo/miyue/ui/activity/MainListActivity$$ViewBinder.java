/*
 * Looks up each of the activity's eight bound views by resource id, stores it in the matching
 * field of the target, and attaches listeners that forward events to the target's onClick and
 * onPageSelected methods. bind must run before any of those fields are read, and unbind nulls the
 * same eight fields so the activity no longer holds the views.
 */
package com.cyvivo.miyue.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvivo.miyue.R;

public class MainListActivity$$ViewBinder<T extends MainListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id absent from the source layout, so every id used here must
   * exist in the layout the caller has set; the description string only feeds that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each click-bound view is cast into its field first and then given a listener, so the field
    // is set even before any click can reach the target.
    view = finder.findRequiredView(source, R.id.text_marquee, "field 'text_marquee' and method 'onClick'");
    target.text_marquee = finder.castView(view, R.id.text_marquee, "field 'text_marquee'");
    // Clicks go through ButterKnife's debouncing wrapper, so a quick repeat tap is dropped; all
    // six click listeners forward to the same target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only page selection is forwarded to the target; the scroll and scroll-state callbacks of
    // this listener are left empty.
    view = finder.findRequiredView(source, R.id.viewpager_main, "field 'viewpager_main' and method 'onPageSelected'");
    target.viewpager_main = finder.castView(view, R.id.viewpager_main, "field 'viewpager_main'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }
      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_main_tip, "field 'layout_main_tip' and method 'onClick'");
    target.layout_main_tip = finder.castView(view, R.id.layout_main_tip, "field 'layout_main_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = finder.castView(view, R.id.btn_auth, "field 'btn_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tip, "field 'layout_tip' and method 'onClick'");
    target.layout_tip = finder.castView(view, R.id.layout_tip, "field 'layout_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btn_text' and method 'onClick'");
    target.btn_text = finder.castView(view, R.id.btn_text, "field 'btn_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // main_title_arrow gets a field but no listener; taps around the arrow are handled through
    // layout_arrow, bound next.
    view = finder.findRequiredView(source, R.id.main_title_arrow, "field 'main_title_arrow'");
    target.main_title_arrow = finder.castView(view, R.id.main_title_arrow, "field 'main_title_arrow'");
    view = finder.findRequiredView(source, R.id.layout_arrow, "field 'layout_arrow' and method 'onClick'");
    target.layout_arrow = finder.castView(view, R.id.layout_arrow, "field 'layout_arrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned, so after this call the target keeps no
   * references to those views.
   */
  @Override public void unbind(T target) {
    target.text_marquee = null;
    target.viewpager_main = null;
    target.layout_main_tip = null;
    target.btn_auth = null;
    target.layout_tip = null;
    target.btn_text = null;
    target.main_title_arrow = null;
    target.layout_arrow = null;
  }
}
