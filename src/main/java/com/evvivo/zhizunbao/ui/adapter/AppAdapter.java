/*
 * Lists App entries with icon, name and an on/off selector image, and gives each selector an
 * AppClickListener that toggles it. The static packageNames table maps a row position to the key
 * under which that row's state is stored. Row i of the apps list must therefore match entry i, and
 * the list can hold at most 17 rows. The table is shared by all instances and refilled by every
 * constructor.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.model.App;

import java.util.List;

public final class AppAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position in AppClickListener, so the order of entries must follow the
     * order of the apps list.
     */
    static String[] packageNames = new String[17];
    List<App> apps;

    Context context;

    public AppAdapter(Context context, List<App> apps) {
        this.context = context;
        this.apps = apps;
        // Entries 0 to 11 are passed to PreferenceUtils.putBoolean. Entries 12 to 16 are saved as
        // per-user setting keys by AppClickListener.
        packageNames[0] = "com.xjgzinfo.jwtmessager";
        packageNames[1] = "com.ecology.view";
        packageNames[2] = "com.xigu.uct.ui";
        packageNames[3] = "com.unistrong.mpolice";
        packageNames[4] = "com.btdx.index";
        packageNames[5] = "koal.ssl";
        packageNames[6] = "com.uniview.imos";
        packageNames[7] = "com.itap.bxaq";
        packageNames[8] = "com.zhidream.grxx.activity";
        packageNames[9] = "com.hbfec.xjoneproject";
        packageNames[10] = "com.hikvision.facerecognition";
        packageNames[11] = "com.unitstrong.weichat";
        packageNames[12] = "push_wx_information";
        packageNames[13] = "push_qq_information";
        packageNames[14] = "push_facebook_information";
        packageNames[15] = "push_twitter_information";
        packageNames[16] = "push_whatsapp_information";
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        holder.nameView.setText(apps.get(position).getName());
        holder.iconView.setImageResource(apps.get(position).getImg());
        // isopen chooses the selected drawable (app_selectors_img) or the unselected one
        // (app_selector_img); AppClickListener switches between the same two.
        if (apps.get(position).isopen())
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_selectors_img));
        else
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_selector_img));
        // A new listener on each bind captures this position and holder, so a recycled holder acts
        // for the row it currently shows.
        holder.selectorView.setOnClickListener(new AppClickListener(this, position, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_app_list, parent, false);
        return new AppViewHolder(view);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView selectorView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img);
            selectorView = (ImageView) itemView.findViewById(R.id.img_selector);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
