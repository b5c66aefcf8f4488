/*
 * Shows the app and bracelet firmware versions, checks the server for updates to each, and drives
 * the bracelet firmware upgrade. On open it asks the server about the app version and requests
 * device info over BLE; the device's reply comes back as a byte[] EventBus event, its firmware
 * name is sent to the server, and a returned URL enables the bracelet button. Tapping it downloads
 * the zip, posts its path as a String event, asks the device to enter DFU mode, and on the
 * device's acknowledgement scans for its DFU address and starts the Nordic DFU service.
 * progressDialog, uri and OTAUrl carry state across these asynchronous steps, and the DFU listener
 * reports progress and the outcome.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.callback.DownloadCallback;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.AppUpdateUtil;
import com.evvivo.zhizunbao.util.NetworkUtil;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.model.CheckUpdateInfo;
import com.evvivo.zhizunbao.model.Result;
import com.evvivo.zhizunbao.net.HttpApi;
import com.evvivo.zhizunbao.service.DfuService;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.BleScanner;
import com.vise.baseble.callback.MacScanCallback;
import com.vise.baseble.model.BleDevice;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.HexUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UpdateActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.tv_bracelet_version)
    TextView tv_bracelet_version;
    @BindView(R.id.tv_app_update)
    TextView tv_app_update;
    @BindView(R.id.tv_bracelet_update)
    TextView tv_bracelet_update;
    @BindView(R.id.bt_app_ok)
    Button bt_app_ok;
    @BindView(R.id.bt_bracelet_ok)
    Button bt_bracelet_ok;

    /**
     * Set only after the server reports an app update; bt_app_ok does nothing until then, and
     * checkUpdateInfo holds the data passed to installUpdate.
     */
    boolean appflag = false;
    CheckUpdateInfo checkUpdateInfo;
    /**
     * Firmware download URL taken from getFWVersion's response; while it is null the bracelet
     * button does nothing.
     */
    String OTAUrl = null;
    /**
     * Local path of the downloaded zip, set in getUri and read later when the DFU service is
     * started.
     */
    String uri;
    /**
     * Replaced by each showProgressDialog call and dismissed from several callbacks; those dismiss
     * calls expect a dialog to have been shown already.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        EventBus.getDefault().register(this);
        getUpdateInfo();
    }

    @Override
    public void initTitleBar() {
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.dark_green),
            112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.software_upgrade);
        mCommonTopBar.setBackground(this.getResources().getColor(R.color.dark_green));
        mCommonTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.bt_app_ok, R.id.bt_bracelet_ok})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_bracelet_ok:
                if(OTAUrl !=null){
                    downloadOTAZip(OTAUrl);
                }
                break;
            case R.id.bt_app_ok:
                if (appflag) {
                    AppUpdateUtil.installUpdate(checkUpdateInfo, mContext);
                }
                break;
        }
    }

    private void getUpdateInfo() {
        tv_app_version.setText(getVersionName());

        if(NetworkUtil.isNetworkAvailable(mContext)) {
            Map<String, String> params = new HashMap<>();
            // The server receives the numeric version code as a string, not the version name shown
            // on screen.
            params.put("version", AppUpdateUtil.getVersionCode(mContext) + "");
            HttpApi.checkVersion(mContext, params, new ResponseCallback() {
                @Override
                public void onError(Call call, Exception e, int tag) {
                }

                @Override
                public void onResponse(String response, int tag) {
                    BleLogger.log(response);
                    Type resultType = new TypeToken<Result<CheckUpdateInfo>>() {
                    }.getType();
                    Result<CheckUpdateInfo> result = new Gson().fromJson(response, resultType);

                    // Code 0 is treated as an app update being available: the label turns red, the
                    // button is restyled and appflag enables it; any other code leaves the screen
                    // unchanged.
                    if (result.code == 0) {
                        tv_app_update.setText(getResources().getString(R.string.update_sure));
                        tv_app_update.setTextColor(Color.RED);
                        bt_app_ok.setBackground(ContextCompat.getDrawable(UpdateActivity.this, R.drawable.shape_gree_bg));

                        appflag = true;
                        checkUpdateInfo = result.data;
                    }
                }
            });

            // The device's answer arrives later in getByte as a message starting 0x02, 0x01.
            BleMessenger.messenger.requestDeviceInfo();
        } else {
            Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending OkHttpUtils requests tagged with mContext so their callbacks do not run
        // against this finished screen.
        OkHttpUtils.getInstance().cancelTag(mContext);
    }

    /**
     * Receives the zip path posted by downloadOTAZip; as a String subscriber it also receives any
     * other String posted on the default bus. If the device is disconnected the wait dialog is
     * closed and the upgrade stops here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUri(String fileuri){
        BleLogger.log(fileuri);
        uri=fileuri;
        if(BleMessenger.isConnected()){
            BleMessenger.messenger.enterDfu();
        }else {
            progressDialog.dismiss();
            Toast.makeText(this,R.string.activity_setting_not_connected,Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] bytes) {
        // Device-info reply: the firmware name starts at byte 2, so the array must hold at least
        // 15 bytes for the first branch and 18 for the second.
        if (bytes[0] == (byte) 0x02 && bytes[1] == (byte)0x01) {
            String firmware=null;
            byte chip[] = new byte[12];
            System.arraycopy(bytes,2,chip,0,12);
            try {
                firmware=new String(chip,"ASCII");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            if(NetworkUtil.isNetworkAvailable(mContext)) {
                // For names containing CZJK the server key is the first 12 name bytes without
                // underscores, then "_" and bytes[14] as a signed decimal, e.g. a value of 3 gives
                // the suffix "_3".
                if(firmware.indexOf("CZJK")!=-1){
                    tv_bracelet_version.setText(firmware.replace("_","")+"_"+bytes[14]);
                    getFWVersion(firmware.replace("_","")+"_"+bytes[14]);
                }else {
                    // Other names are re-read as 16 bytes; after underscores are removed an
                    // underscore is inserted at index 11, so a 14-character result becomes its
                    // first 11 characters, "_", then the last 3.
                    byte fw[] = new byte[16];
                    System.arraycopy(bytes,2,fw,0,16);
                    try {
                        firmware=new String(fw,"ASCII");
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                        firmware=null;
                    }
                    tv_bracelet_version.setText(firmware);
                    StringBuilder sb =new StringBuilder(firmware.replace("_",""));
                    sb.insert(11,"_");
                    getFWVersion(sb.toString());
                }
            } else {
                Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            }
        }

        // Reply to enterDfu: a third byte of 0x01 stops the upgrade with the
        // insufficient-electricity message; any other value goes on to the DFU scan.
        if (bytes[0] == (byte) 0x01 && bytes[1] == (byte)0x01) {
            if(bytes[2]==(byte) 0x01){
                progressDialog.dismiss();
                Toast.makeText(mContext,getResources().getString(R.string.electricity_insufficient),Toast.LENGTH_SHORT).show();
            }else {
                // The address comes from the first cached user and is expected in the 17-character
                // colon-separated form, since the slices at 15 and 17 take its last octet.
                final String mDeviceAddress = UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
                // In DFU mode the device advertises with the last address byte increased by one
                final String dfuAddress = mDeviceAddress.substring(0, 15) + HexUtil.toHex(HexUtil.parseHex(mDeviceAddress.substring(15, 17)) + 1);

                // On timeout the upgrade fails with a toast; once the device is found at the DFU
                // address, the service is started with the zip saved in uri and notifications
                // disabled.
                BleScanner.getInstance().scan(new MacScanCallback(dfuAddress) {
                    @Override
                    public void scanTimeout() {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFind(BleDevice bleDevice) {
                        final DfuServiceInitiator starter = new DfuServiceInitiator(dfuAddress)
                            .setDisableNotification(true)
                            .setZip(uri);

                        starter.start(getBaseContext(), DfuService.class);
                    }
                });
            }
        }
    }

    /**
     * A null name stops here; otherwise the server is asked about this firmware and, on code 0,
     * its url becomes OTAUrl and the bracelet row is marked as updatable. Parse failures and
     * network errors are ignored, leaving the row unchanged.
     */
    private void getFWVersion(String name){
        if(name==null)
            return;
        final Map<String, String> params = new HashMap<>();
        params.put("firmware", name);

        HttpApi.fetchVname(mContext, params, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int tag) {
            }

            @Override
            public void onResponse(String response, int tag) {
                BleLogger.log(response);

                try{
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        String version = data.optString("firmware");
                        String url = data.optString("url");
                        BleLogger.log("version:"+version+"downloadurl:"+url);

                        OTAUrl=url;
                        tv_bracelet_update.setText(getResources().getString(R.string.update_sure));
                        tv_bracelet_update.setTextColor(Color.RED);
                        bt_bracelet_ok.setBackground(ContextCompat.getDrawable(UpdateActivity.this, R.drawable.shape_gree_bg));
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * 下载OTA固件包
     *
     * @param url
     */
    private void downloadOTAZip(String url) {
        // The spinner stays up across the download, getUri and the DFU scan; it is closed here
        // only on download error, otherwise by a later step.
        if (url==null||url.equals(""))
            return;

        showProgressDialog("",getString(R.string.please_wait),ProgressDialog.STYLE_SPINNER);
        HttpApi.downloadFile(UpdateActivity.this, url, "OTA.zip", new DownloadCallback() {
            @Override
            public void inProgress(float progress, long total, int tag) {
            }

            @Override
            public void onError(Call call, Exception e, int tag) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(File file, int tag) {
                // The path reaches getUri through EventBus rather than a direct call.
                EventBus.getDefault().post(file.getAbsolutePath());
                BleLogger.log(file.getAbsolutePath());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The DFU listener is registered only while the screen is in the foreground, so progress
        // events that arrive while it is paused are not shown.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
        }

        // The spinner from the download step is dismissed before showProgressDialog replaces the
        // reference with a horizontal bar; otherwise it would stay on screen with nothing left to
        // close it.
        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            progressDialog.dismiss();
            showProgressDialog(getString(R.string.progress_dialog_update),getString(R.string.please_wait),ProgressDialog.STYLE_HORIZONTAL);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // percent fits the dialog maximum of 100 set in showProgressDialog.
            progressDialog.setProgress(percent);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
        }

        // Stops the service, then replaces the main screen with a new instance and closes this
        // one.
        @Override
        public void onDfuCompleted(String deviceAddress) {
            stopDfu();
            progressDialog.dismiss();
            MainActivity.Instance.finish();
            startActivity(new Intent(mContext, MainActivity.class));
            UpdateActivity.this.finish();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            progressDialog.dismiss();
            Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            stopDfu();
            progressDialog.dismiss();
            Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stops DfuService explicitly after completion or error.
     */
    final void stopDfu() {
        final Intent intent = new Intent(this, DfuService.class);
        stopService(intent);
    }

    /**
     * Builds a new non-cancelable dialog on every call, so any previous one must be dismissed
     * first; the maximum of 100 matches DFU percentages.
     */
    final void showProgressDialog(String title,String msg,int style) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(style);

        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * 获取版本号名称
     *
     * @return 当前应用的版本号名称
     */
    private String getVersionName() {
        // Returns an empty string if the package lookup fails, and the version label then shows
        // that.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
