/*
 * Drives MainActivity against FakeBand under Robolectric to check the band link. The band's
 * address is stored before setup, because setup is when the activity opens its GATT connection.
 * FakeBand then answers that connection. The test checks that a single 02 03 command was written,
 * that an RSSI reading turns into the matching toolbar signal icon, and that a drop leads to
 * exactly one new GATT connection once a second of looper time has passed.
 */
package com.evvivo.zhizunbao;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.vise.baseble.BleMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen connects to the stored band, starts its data stream, shows the signal
 * level, and after a drop shows no signal and connects again a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the stored address and link state from this test
        // do not reach the next one.
        TestSupport.reset();
    }

    @Test
    public void connectsPollsSignalAndReconnects() throws Exception {
        FakeBand.adapter();
        TestSupport.set("device_address", FakeBand.MAC);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // connect() takes the last GATT the app opened to FakeBand.MAC, so it must come after the
        // activity's setup.
        FakeBand band = new FakeBand().connect();
        assertTrue(BleMessenger.isConnected());
        assertEquals(1, band.commands(0x02, 0x03).size());

        // What the 10 s RSSI poll asks; -50 dBm shows three bars.
        band.rssi(-50);
        // Calls the poll by hand instead of waiting out its period; the shadow GATT answers with
        // the RSSI set just above.
        BleMessenger.messenger.deviceRssi();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The icon is compared by constant state, because two drawables loaded from the same
        // resource share one state object.
        TestSupport.waitFor(() -> ContextCompat.getDrawable(main, R.drawable.signal3).getConstantState()
                .equals(toolbar.getNavigationIcon().getConstantState()));

        band.disconnect();
        assertFalse(BleMessenger.isConnected());
        // Counts the app's GATT connections to the band right after the drop, so the later check
        // proves that idling one second added exactly one connectGatt.
        int gatts = shadowOf(FakeBand.adapter().getRemoteDevice(FakeBand.MAC)).getBluetoothGatts().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(gatts + 1, shadowOf(FakeBand.adapter().getRemoteDevice(FakeBand.MAC)).getBluetoothGatts().size());
    }
}
