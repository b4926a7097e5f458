/*
 * Shows an advert image in a dialog at exit, together with exit and stay buttons. Every click
 * first dismisses the dialog. Tapping the image starts the app download and reports it to the
 * server, exit calls BaseActivity.clearAll, and stay only closes the dialog.
 */
package com.cyvivo.miyue.advert.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.advert.DownloadService;
import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.advert.task.AdvertDownloadCountTask;
import com.cyvivo.miyue.ui.activity.BaseActivity;

/**
 * 退出时的广告弹窗
 */
public class AdvertExitDialog implements View.OnClickListener {
    private Activity activity;
    private AdvertDo advertDo;
    private Dialog dialog;

    public AdvertExitDialog(Activity activity, AdvertDo advertDo) {
        this.activity = activity;
        this.advertDo = advertDo;
    }

    public void showDialog() {
        View view = View.inflate(activity, R.layout.dialog_advert_exit, null);
        ImageView iv_advert = (ImageView) view.findViewById(R.id.iv_advert);
        Glide.with(activity).load(advertDo.getImageUrl()).into(iv_advert);
        iv_advert.setOnClickListener(this);
        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_stay).setOnClickListener(this);
        // onClick uses this field, so showDialog must run before any click.
        dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means the stay button needs no case of its own.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.iv_advert:
                // The long id is narrowed to int to serve as the download's notification id; ids
                // beyond the int range keep only their low 32 bits.
                DownloadService.downNewFile(advertDo.getLinkUrl(), (int) advertDo.getId(), advertDo.getAppName(), activity);
                new AdvertDownloadCountTask(activity).request(advertDo);
                break;
            case R.id.btn_exit:
                BaseActivity.clearAll();
                break;
            default:
                break;
        }
    }
}
