/*
 * Shows a PNG passed as bytes and shares it. onCreate decodes the "bytes" extra into the image
 * view and keeps the array. The share button writes that same array to a cache file and offers it
 * to other apps through a content URI and the system chooser.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.utils.BleLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享截图：显示 PNG（extra "bytes"），分享按钮通过 FileProvider 发出去
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bytes = getIntent().getByteArrayExtra("bytes");
        // The extra must be present because bytes.length is read directly; bytes that do not
        // decode give a null bitmap and an empty view.
        iv_share.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.main_share);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }

    @Override
    @OnClick(R.id.bt_share)
    public void onClick(View v) {
        // Every share overwrites the same share.png in the app cache directory.
        File file = new File(getCacheDir(), "share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            BleLogger.log("share: " + e);
            // On a write failure the error is logged and nothing is shared.
            return;
        }
        // The authority and the cache path must match the FileProvider declared in the manifest,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.evvivo.zhizunbao.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.main_share)));
    }
}
