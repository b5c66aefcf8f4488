// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.vise.baseble.model.Alarm;
import com.vise.baseble.model.ConnectEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The link to the band over GATT. Every command is written to the write characteristic as
 * [group, id, payload...], one write at a time; the band answers on the notify characteristic with
 * the same two header bytes. Posts to EventBus: each notified packet as byte[], link changes as
 * ConnectEvent, RSSI reads as a positive Integer (absolute dBm).
 */
public class BleMessenger {
    public static final UUID SERVICE = UUID.fromString("eb84fa0b-d16f-4bcd-8c1c-a354b0300001");
    public static final UUID WRITE = UUID.fromString("eb84fa0b-d16f-4bcd-8c1c-a354b0300002");
    public static final UUID NOTIFY = UUID.fromString("eb84fa0b-d16f-4bcd-8c1c-a354b0300003");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final BleMessenger messenger = new BleMessenger();

    private volatile BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;
    private volatile boolean connected;
    private boolean writing;
    private final LinkedList<byte[]> queue = new LinkedList<>();

    /** True once the band's services are found and its notifications are on. */
    public static boolean isConnected() {
        return messenger.connected;
    }

    /** Drops the link without posting an event. */
    public static void disconnect() {
        messenger.close();
    }

    private synchronized void close() {
        BluetoothGatt g = gatt;
        gatt = null;
        writer = null;
        connected = false;
        writing = false;
        queue.clear();
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    public void connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        close();
        synchronized (this) {
            gatt = adapter.getRemoteDevice(mac).connectGatt(BleManager.getInstance().getContext(), false, callback);
        }
    }

    /** Asks the band for its time; its answer (0x02 0x03) starts the app's setup. */
    public void startDataStream() {
        send(0x02, 0x03);
    }

    public void deviceRssi() {
        BluetoothGatt g = gatt;
        if (g != null) {
            g.readRemoteRssi();
        }
    }

    /** year is years after 2000, dayOfWeek 0 Monday ... 6 Sunday. */
    public void setDeviceTime(int year, int month, int date, int hour, int minutes, int seconds, int dayOfWeek) {
        send(0x03, 0x01, year, month, date, hour, minutes, seconds, dayOfWeek);
    }

    /** height cm, weight kg, gender 0 man 1 woman. */
    public void setUserProfile(int height, int weight, int gender) {
        send(0x03, 0x10, height, weight, gender);
    }

    public void setDeviceSettings(int unit, int profile, int hand) {
        send(0x03, 0x11, unit, profile, hand);
    }

    /** The band answers 0x02 0x01 with its firmware name and version. */
    public void requestDeviceInfo() {
        send(0x02, 0x01);
    }

    /** One request per hour key yyMMddHH; the band answers each with a 0x02 0x08 packet. */
    public void requestSyncHours(List<String> hours) {
        for (String h : hours) {
            send(0x02, 0x08, Integer.parseInt(h.substring(0, 2)), Integer.parseInt(h.substring(2, 4)),
                    Integer.parseInt(h.substring(4, 6)), Integer.parseInt(h.substring(6, 8)));
        }
    }

    /** One command per alarm: index, hour, minute, day mask (bit 0 Monday ... bit 6 Sunday), on. */
    public void setAlarms(List<Alarm> alarms) {
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);
            String[] time = alarm.getTime().split(":");
            send(0x03, 0x20, i, Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                    Integer.parseInt(alarm.getDays(), 2), alarm.getOn());
        }
    }

    /** Asks the band for live data (answer 0x02 0x07). */
    public void requestLiveData() {
        send(0x02, 0x07);
    }

    /** Heart-rate test frequency in minutes (answer 0x03 0x26). */
    public void setTestFrequency(int minutes) {
        send(0x03, 0x26, minutes);
    }

    /** Puts the band into DFU mode (answer 0x01 0x01, byte 2 is 1 when the battery is too low). */
    public void enterDfu() {
        send(0x01, 0x01);
    }

    /**
     * Shows a message on the band: type 1 SMS, 2 call, 4 WeChat, 5 QQ ... 20. Written as
     * [0x04, type, name (UTF-8), 0x00, content (UTF-8)], in writes of 20 bytes.
     */
    public void sendMessage(String name, String content, int type) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] n = name == null ? new byte[0] : name.getBytes(utf8);
        byte[] c = content == null ? new byte[0] : content.getBytes(utf8);
        byte[] all = new byte[3 + n.length + c.length];
        all[0] = 0x04;
        all[1] = (byte) type;
        System.arraycopy(n, 0, all, 2, n.length);
        System.arraycopy(c, 0, all, 3 + n.length, c.length);
        for (int i = 0; i < all.length; i += 20) {
            write(Arrays.copyOfRange(all, i, Math.min(all.length, i + 20)));
        }
    }

    private void send(int... values) {
        byte[] cmd = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            cmd[i] = (byte) values[i];
        }
        write(cmd);
    }

    private synchronized void write(byte[] cmd) {
        if (writer == null) {
            return;
        }
        queue.add(cmd);
        if (!writing) {
            next();
        }
    }

    /** Writes the next queued command; the band's write confirmation calls it again. */
    private synchronized void next() {
        while (gatt != null && writer != null && !queue.isEmpty()) {
            writer.setValue(queue.poll());
            writing = true;
            if (gatt.writeCharacteristic(writer)) {
                return;
            }
        }
        writing = false;
    }

    private void ready() {
        connected = true;
        EventBus.getDefault().post(new ConnectEvent(ConnectEvent.State.CONNECTED));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connected = false;
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.State.CONNECT_FAILED));
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices()) {
                    ready();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.State.DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattDescriptor ccc = null;
            if (service != null) {
                writer = service.getCharacteristic(WRITE);
                BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
                if (notify != null) {
                    g.setCharacteristicNotification(notify, true);
                    ccc = notify.getDescriptor(CCC);
                }
            }
            if (ccc != null) {
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (g.writeDescriptor(ccc)) {
                    return;
                }
            }
            ready();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt && CCC.equals(descriptor.getUuid())) {
                ready();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (g == gatt) {
                next();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (g == gatt && c.getValue() != null) {
                EventBus.getDefault().post(c.getValue().clone());
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            if (g == gatt && status == BluetoothGatt.GATT_SUCCESS) {
                EventBus.getDefault().post(Integer.valueOf(Math.abs(rssi)));
            }
        }
    };
}
