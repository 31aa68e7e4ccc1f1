// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: the device manager's view of Bluetooth SCO.
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Bluetooth SCO control through AudioManager. It remembers whether this helper started SCO and
 * whether the SCO audio link is up (as told by its owner), and forwards SCO audio state
 * broadcasts to observers on their executor.
 */
public class OsBluetoothHelperBase {

    private static final String TAG = "OsBluetoothHelper";

    private final Context context;
    private final AudioManager audioManager;
    private final NLog log;
    private final Map<Object, BroadcastReceiver> receivers = new HashMap<>();
    private volatile boolean scoStarted;
    private volatile boolean scoAudioConnected;

    public OsBluetoothHelperBase(Context context, NLog log) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.log = log;
    }

    /** True when the device has a Bluetooth adapter. */
    public boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothScoAvailableOffCall() {
        return audioManager.isBluetoothScoAvailableOffCall();
    }

    public synchronized void observeBluetoothScoAudioState(Object token, Observer<BluetoothScoAudioState> observer,
                                                           ScheduledExecutorService executor) {
        if (receivers.containsKey(token)) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                BluetoothScoAudioState.State value;
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    value = BluetoothScoAudioState.State.CONNECTED;
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    value = BluetoothScoAudioState.State.DISCONNECTED;
                } else {
                    return;
                }
                BluetoothScoAudioState event = new BluetoothScoAudioState(value, isInitialStickyBroadcast());
                executor.execute(() -> observer.onEvent(event));
            }
        };
        receivers.put(token, receiver);
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
    }

    public synchronized void stopObserve(Object token) {
        BroadcastReceiver receiver = receivers.remove(token);
        if (receiver != null) context.unregisterReceiver(receiver);
    }

    public void startBluetoothSco() {
        log.d(TAG, "startBluetoothSco");
        scoStarted = true;
        audioManager.startBluetoothSco();
    }

    /** Stops SCO only when this helper started it. */
    public void stopBluetoothSco() {
        if (!scoStarted) return;
        log.d(TAG, "stopBluetoothSco");
        scoStarted = false;
        audioManager.stopBluetoothSco();
    }

    public boolean isBluetoothScoStarted() {
        return scoStarted;
    }

    public void setBluetoothScoOn(boolean on) {
        audioManager.setBluetoothScoOn(on);
    }

    public void setBluetoothScoAudioConnected(boolean connected) {
        scoAudioConnected = connected;
    }

    public boolean isBluetoothAudioConnected() {
        return scoAudioConnected;
    }

    public String dump(String prefix, String tab) {
        return prefix + "supported: " + isSupported() + '\n'
                + prefix + "scoStarted: " + scoStarted + '\n'
                + prefix + "scoAudioConnected: " + scoAudioConnected + '\n'
                + prefix + "observers: " + receivers.size();
    }
}
