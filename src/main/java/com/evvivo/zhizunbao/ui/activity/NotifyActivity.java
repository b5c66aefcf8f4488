/*
 * Shows the notification settings screen, which has a master push switch and a list of per-app
 * entries. initParams sets the switch from the notification service and the first cached user,
 * builds the entry list, and hands it to an AppAdapter on the RecyclerView. Tapping rl toggles and
 * uploads the switch when the service is enabled. Otherwise a dialog sends the user to the
 * accessibility settings, and onRestart completes that path on return. askedService is the only
 * state shared between the dialog callback and onRestart.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.model.App;
import com.evvivo.zhizunbao.service.NeNotificationService;
import com.evvivo.zhizunbao.ui.adapter.AppAdapter;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseActivity
{

    @BindView(R.id.rlv)
    RecyclerView rlv;
    private AppAdapter mAppAdapter;
    /**
     * initData fills this list before the adapter is constructed with it, so the adapter starts
     * with every entry.
     */
    private List<App> apps = new ArrayList<>();
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    // Set when the dialog opens the accessibility settings, whose result onRestart picks up.
    private boolean askedService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);
        // 设置状态栏背景颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.green), 112);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void initParams()
    {
        // With no device address on the first cached user, the row is disabled so onClick cannot
        // toggle it, and the switch keeps its layout default. Otherwise the switch is on only when
        // the service is enabled and the stored push flag parses as true. Boolean.parseBoolean
        // gives false for null or any text other than "true", ignoring case.
        if (UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null)
        {
            rl.setEnabled(false);
        }
        else
        {
            BleLogger.log("NeNotificationService.isRunning :" + NeNotificationService.isServiceEnabled());
            switch1.setChecked(NeNotificationService.isServiceEnabled() && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION()));
        }

        // initData must run before the adapter is created, because the adapter is built from the
        // filled apps list.
        initData();
        mAppAdapter = new AppAdapter(this, apps);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(mAppAdapter);
    }

    private void initData()
    {
        //通知项的list

        apps.add(new App("推送消息", R.drawable.gzzc_icon, PreferenceUtils.getBoolean("com.xjgzinfo.jwtmessager", false)));

        //通知行政办公
        apps.add(new App("行政办公", R.drawable.xzbg_icon, PreferenceUtils.getBoolean("com.ecology.view", false)));
        //通知集群调度
        apps.add(new App("集群调度", R.drawable.xinjiang_logo, PreferenceUtils.getBoolean("com.xigu.uct.ui", false)));
        //通知金纵集警
        apps.add(new App("新疆公安移动警综", R.drawable.jinzong_icon, PreferenceUtils.getBoolean("com.unistrong.mpolice", false)));
        //通知乌鲁木齐移动警务
        apps.add(new App("乌鲁木齐移动警务", R.drawable.mulumuqi_icon, PreferenceUtils.getBoolean("com.btdx.index", false)));
        //通知安全认证客户端
        apps.add(new App("安全认证客户端", R.drawable.bohao_icon, PreferenceUtils.getBoolean("koal.ssl", false)));
        //通知云眼
        apps.add(new App("云眼", R.drawable.yun_yan, PreferenceUtils.getBoolean("com.uniview.imos", false)));
        //通知百姓安全
        apps.add(new App("百姓安全", R.drawable.baixian_icon, PreferenceUtils.getBoolean("com.itap.bxaq", false)));
        //通知走访入户
        apps.add(new App("走访入户", R.drawable.ruhu_icon, PreferenceUtils.getBoolean("com.zhidream.grxx.activity", false)));
        //通知一体化联合作战平台
        apps.add(new App("一体化联合作战平台", R.drawable.yitihua_icon, PreferenceUtils.getBoolean("com.hbfec.xjoneproject", false)));
        //通知人证核验
        apps.add(new App("人证核验", R.drawable.renzhen_icon, PreferenceUtils.getBoolean("com.hikvision.facerecognition", false)));

        apps.add(new App("警务U信", R.drawable.jwux_icon, PreferenceUtils.getBoolean("com.unitstrong.weichat", false)));

        //通知微信
        boolean isWxPrompt = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_WX_INFORMATION());
        apps.add(new App(getString(R.string.frag_play_wx), R.drawable.tencent_wechat,
            isWxPrompt));
        //通知QQ
        boolean isQQPrompt = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_QQ_INFORMATION());
        apps.add(new App("QQ", R.drawable.tencent_qq,
            isQQPrompt));

        boolean isFacebookPrompt = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_FACEBOOK_INFORMATION());
        apps.add(new App("FaceBook", R.drawable.facebook_black,
            isFacebookPrompt));

        boolean isTwitterPrompt = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION());
        apps.add(new App("Twitter", R.drawable.twitter,
            isTwitterPrompt));

        boolean isWhatsappPrompt = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_WHATSAPP_INFORMATION());
        apps.add(new App("WhatsApp", R.drawable.whatsapp,
            isWhatsappPrompt));
    }

    @Override
    public void initTitleBar()
    {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_app_notif);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }

    @Override
    @OnClick(R.id.rl)
    public void onClick(View view)
    {
        // Only the rl id is handled; any other view id falls through with no effect.
        switch (view.getId())
        {
            case R.id.rl:
                // The switch flips before the upload, so the value sent under push_information is
                // always the state the user now sees. For example, an off switch becomes checked
                // and "true" is sent.
                if (NeNotificationService.isServiceEnabled())
                {
                    switch1.setChecked(!switch1.isChecked());
                    UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "push_information", String.valueOf(switch1.isChecked()));
                }
                else
                {
                    // While the service is disabled, the switch is left unchanged and nothing is
                    // uploaded. The dialog only offers a way to the settings screen.
                    new MaterialDialog.Builder(mContext)
                        .content(R.string.activity_notif_open_permission)
                        .positiveColor(getResources().getColor(R.color.green))
                        .negativeColor(getResources().getColor(R.color.green))
                        .positiveText(R.string.sure)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                            {
                                // Only the positive button opens settings; any other just closes
                                // the dialog.
                                if (which == DialogAction.POSITIVE)
                                {
                                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                    // The flag is set before startActivity so that it is already
                                    // true when this activity restarts on the user's return.
                                    askedService = true;
                                    startActivity(intent);
                                }
                            }
                        })
                        .show();
                }
                break;
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        BleLogger.log("onRestart");
        // On return from the accessibility settings, a now enabled service turns the switch on and
        // uploads "true". A disabled service never turns it off here.
        if (askedService && NeNotificationService.isServiceEnabled())
        {
            // The flag is reset only on success. If the user comes back without enabling the
            // service, it stays set, and a later restart still uploads once the service is on.
            askedService = false;
            UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "push_information", "true");
            switch1.setChecked(true);
        }
    }
}
