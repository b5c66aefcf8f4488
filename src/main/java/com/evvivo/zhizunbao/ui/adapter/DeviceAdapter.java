/*
 * Shows scanned BLE devices, each with a name tagged by the end of its address, an RSSI value, a
 * matching signal-bar icon and a connect button. The adapter itself handles every connect-button
 * click. Each bind stores the row's BleDevice as the button tag, and onClick hands that device to
 * the DeviceChildClickListener if one is set.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.RoundButton;
import com.vise.baseble.model.BleDevice;

import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<BleDevice> devices;
    private DeviceChildClickListener listener = null;

    public DeviceAdapter(Context context, List<BleDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder tempHolder = (DeviceViewHolder) holder;
        String mac = devices.get(position).getAddress();
        // Colons are stripped so the label ends with the last four hex digits; an address ending
        // in AB:CD is shown as name.ABCD. The stripped address needs at least four characters.
        mac = mac.replace(":", "");
        tempHolder.nameText.setText(devices.get(position).getName() + "." + mac.substring(mac.length() - 4, mac.length()));
        int rssi = devices.get(position).getRssi();
        tempHolder.rssiText.setText(String.valueOf(rssi));
        // Bars by RSSI: above -60 gives four, above -75 three, above -90 two, otherwise one. For
        // example -70 shows three bars, and exactly -90 shows one.
        if (rssi > -60)
            tempHolder.rssiView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_4_bar_white_24dp));
        else if (rssi > -75)
            tempHolder.rssiView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_3_bar_white_24dp));
        else if (rssi > -90)
            tempHolder.rssiView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_2_bar_white_24dp));
        else
            tempHolder.rssiView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_1_bar_white_24dp));
        tempHolder.connectButton.setOnClickListener(this);
        // onClick reads this tag back as the device, so it is set again on every bind to stay
        // correct when holders are recycled.
        tempHolder.connectButton.setTag(devices.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_device_list, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setListener(DeviceChildClickListener onItemChildClickListener) {
        this.listener = onItemChildClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped.
        if (listener != null)
            listener.onItemChildClick(v, (BleDevice) v.getTag());
    }

    public interface DeviceChildClickListener {
        void onItemChildClick(View view, BleDevice device);
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView rssiView;
        public final TextView rssiText;
        public final TextView nameText;
        public final TextView macText;
        public final RoundButton connectButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            rssiView = (ImageView) itemView.findViewById(R.id.img_rssi);
            rssiText = (TextView) itemView.findViewById(R.id.tv_rssi);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            macText = (TextView) itemView.findViewById(R.id.tv_mac);
            connectButton = (RoundButton) itemView.findViewById(R.id.sb);
        }
    }
}
