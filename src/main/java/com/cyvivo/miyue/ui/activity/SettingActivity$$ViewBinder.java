/*
 * Connects SettingActivity's layout to its fields and handlers: bind looks up each view by id in
 * source, stores the switches and text views in the target's fields, and forwards their events to
 * the target. The three switches all report to one onCheckedChanged, and five clickable views all
 * go to one onclick, so the target tells them apart by view id. unbind clears the fields that bind
 * filled.
 */
package com.cyvivo.miyue.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvivo.miyue.R;
import com.cyvivo.miyue.view.UISwitchButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout; the
    // description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.switch_online, "field 'switch_online' and method 'onCheckedChanged'");
    // castView converts the view to the field's declared type, UISwitchButton. The same view is
    // then cast to CompoundButton to attach the listener, so each switch must be a CompoundButton.
    target.switch_online = finder.castView(view, R.id.switch_online, "field 'switch_online'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_voice, "field 'switch_voice' and method 'onCheckedChanged'");
    target.switch_voice = finder.castView(view, R.id.switch_voice, "field 'switch_voice'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_shake, "field 'switch_shake' and method 'onCheckedChanged'");
    target.switch_shake = finder.castView(view, R.id.switch_shake, "field 'switch_shake'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tv_about'");
    target.tv_about = finder.castView(view, R.id.tv_about, "field 'tv_about'");
    // Views bound only for a click handler get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // has reset, so a quick double tap does not normally run onclick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_user_feedback, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_about_us, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_normal_question, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.switch_online = null;
    target.switch_voice = null;
    target.switch_shake = null;
    target.title_name = null;
    target.tv_about = null;
  }
}
