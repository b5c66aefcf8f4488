// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

/**
 * Posted to EventBus when the band link changes.
 */
public class ConnectEvent {
    public static final class State {
        public static final int CONNECTED = 1;
        public static final int DISCONNECTED = 2;
        public static final int CONNECT_FAILED = 3;
    }

    private final int state;

    public ConnectEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
