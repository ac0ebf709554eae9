/*
 * Sets up Wi-Fi Direct (Wi-Fi P2P) peer discovery and connection around one shared WifiP2pManager
 * and channel. init must run first. It obtains the system P2P service, opens a channel on the main
 * looper and registers a WiFiDirectBroadcastReceiver for the P2P state, peers, connection and
 * this-device actions. discoverPeers and connectPeer then use that manager and channel, so calling
 * them before init dereferences null fields. Their outcomes arrive later, through listener
 * callbacks and the receiver's broadcasts.
 */
package com.talmelin.core.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.talmelin.core.sharing.WiFiDirectBroadcastReceiver;

public class SharingManager implements WifiP2pManager.PeerListListener {

    private static final SharingManager instance = new SharingManager();

    private IntentFilter intentFilter;
    private WifiP2pManager wifiP2pManager;
    /**
     * Channel returned by initialize; every P2P request from this class is made through it.
     */
    private WifiP2pManager.Channel channel;
    private BroadcastReceiver receiver;
    /**
     * Set true only at the end of init, after the receiver has been registered.
     */
    private boolean initialized = false;

    public static SharingManager getInstance() {
        return instance;
    }

    protected void connectPeer(WifiP2pDevice device) {
        WifiP2pConfig config = new WifiP2pConfig();
        // Only the peer's device address is copied in; the other settings keep the values of a new
        // WifiP2pConfig.
        config.deviceAddress = device.deviceAddress;

        wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int reason) {

            }
        });
    }

    protected void discoverPeers()
    {
        // onSuccess only means the discovery request was accepted; peers that are found are
        // announced afterwards by a peers-changed broadcast.
        wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int reason) {

            }
        });
    }


    public void init(Context context) {
        //  - Indicates a change in the Wi-Fi P2P status.
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);

        // - Indicates a change in the list of available peers.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);

        // - Indicates the state of Wi-Fi P2P connectivity has changed.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);

        // - Indicates this device's details have changed.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // With the main looper, channel callbacks are delivered on the main thread; the null
        // ChannelListener means no notice is given if the channel is lost.
        channel = wifiP2pManager.initialize(context, context.getMainLooper(), null);
        receiver = new WiFiDirectBroadcastReceiver(wifiP2pManager, channel);

        // Calling init again creates a new channel and registers a second receiver, replacing the
        // references held here.
        context.registerReceiver(receiver, intentFilter);

        initialized = true;
    }

    public void unregister()
    {
    }

    @Override
    public void onPeersAvailable(WifiP2pDeviceList peers) {
    }
}
