/*
 * Stands in for the band using Robolectric's Bluetooth shadows. connect() takes over the GATT the
 * app most recently opened to MAC, offers the band's service, and puts a Recorder between that
 * shadow and the app's own callback. Every characteristic write is thus copied into written before
 * the app sees it. send() calls the app's callback directly with a notification, and connect,
 * disconnect and send all idle the main looper, so the app's reaction is done before a test
 * asserts. connect() must come after the app's connectGatt and before the other instance methods.
 */
package com.evvivo.zhizunbao;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.vise.baseble.BleMessenger;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The band, played through Robolectric's Bluetooth shadows: it offers the band's service when the
 * app connects, records every command the app writes and notifies the packets a test sends.
 */
public final class FakeBand {
    public static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Commands in the order they were written; each is a copy, so later writes to the same
     * characteristic do not change earlier entries.
     */
    public final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public static BluetoothAdapter adapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enables the default adapter; tests call this before the activity is set up.
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Answers the app's latest connectGatt to this band. */
    public FakeBand connect() {
        List<BluetoothGatt> gatts = shadowOf(adapter().getRemoteDevice(MAC)).getBluetoothGatts();
        // Picks the newest GATT; if the app never connected, the list is empty and get(-1) throws.
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleMessenger.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleMessenger.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(BleMessenger.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The notify characteristic gets a CCC descriptor, so the app's descriptor write has a
        // target.
        notify.addDescriptor(new BluetoothGattDescriptor(BleMessenger.CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        // The app's callback is kept before it is replaced, because Recorder forwards to it and
        // send() calls it.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Recorder());
        // Reporting the connection makes the app go on to discover services; idle() runs what it
        // posts.
        shadow.notifyConnection(MAC);
        idle();
        return this;
    }

    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(MAC);
        idle();
    }

    public void rssi(int dbm) {
        shadowOf(gatt).setRssi(dbm);
    }

    /** Notifies one packet from the band. */
    public void send(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        // Each int keeps only its low 8 bits, so callers can pass 0x88 or value >> 8 without
        // casting.
        notify.setValue(bytes);
        // Goes straight to the app's callback, bypassing the shadow and Recorder.
        app.onCharacteristicChanged(gatt, notify);
        idle();
    }

    /** The commands written so far whose first bytes are the given header. */
    public List<byte[]> commands(int group, int id) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] command : written) {
            // The length check skips writes shorter than two bytes; headers() has no such check.
            if (command.length >= 2 && command[0] == (byte) group && command[1] == (byte) id) {
                found.add(command);
            }
        }
        return found;
    }

    public String headers() {
        StringBuilder sb = new StringBuilder();
        for (byte[] command : written) {
            // Prints each header as four hex digits, for example 02 03 as "0203".
            sb.append(String.format("%02x%02x ", command[0], command[1]));
        }
        return sb.toString().trim();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forwards the callbacks the app relies on. Only onCharacteristicWrite also records, copying
     * the value before the app can change the characteristic.
     */
    private final class Recorder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            written.add(Arrays.copyOf(c.getValue(), c.getValue().length));
            app.onCharacteristicWrite(g, c, status);
        }
    }
}
