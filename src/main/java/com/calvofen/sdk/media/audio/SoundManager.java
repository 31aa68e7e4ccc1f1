/*
 * Builds a list of up to five outputs from AudioManager flags each time it is asked, and never
 * caches it. The list holds the earpiece, the speaker, the headset when wired, Bluetooth when an
 * SCO output exists or SCO is on, and media. connect and disconnect change the platform route and
 * record a requested state per output id, which device() shows in place of the platform state.
 * onPlatformChanged forgets those records for outputs that vanished, and every change ends in
 * notifyDevices. Event sounds are stored per type and audio mode, and at most one MediaPlayer per
 * type plays at a time.
 */
package com.calvofen.sdk.media.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.calvofen.audio.focus.AudioFocusManager;
import com.calvofen.audio.focus.AudioFocusMode;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.audio2.devices.description.LastConnectionStateType;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.utils.AudioType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The audio side of the device for the SDK: the outputs a conference can use (earpiece,
 * loudspeaker, wired headset, Bluetooth, and the normal media output outside of a call), the route
 * to them, the audio focus, and the event sounds.
 * <p>
 * Each device carries two states: the one the platform reports, and the one the application asked
 * for with connect or disconnect (the platform's until it asks). Registered callbacks get the new
 * list on the main thread after each change.
 */
public class SoundManager {

    /**
     * Receives a value, such as the new list of devices.
     */
    public interface Call<T> {
        /**
         * Called on the main thread by notifyDevices with a fresh copy of the list, once per
         * change.
         */
        void apply(T value);
    }

    /**
     * Sounds set without a mode are played for any mode that has none of its own.
     */
    private static final int DEFAULT_SOUND_MODE = AudioManager.MODE_NORMAL;

    /**
     * Fixed ids of the five outputs. requestedStates and lastChanges are keyed by these, and
     * allIds must list every one of them.
     */
    private static final String ID_INTERNAL_SPEAKER = "internal_speaker";
    private static final String ID_EXTERNAL_SPEAKER = "external_speaker";
    private static final String ID_WIRED_HEADSET = "wired_headset";
    private static final String ID_BLUETOOTH = "bluetooth";
    private static final String ID_NORMAL_MEDIA = "normal_media";

    private final CalvofenLogger logger = new CalvofenLogger(SoundManager.class.getSimpleName());
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Main-looper handler. Device callbacks are delivered on it, and notifyDevices posts listener
     * calls through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioFocusManager audioFocus = new AudioFocusManager(AudioFocusMode.CALL);
    /**
     * Copy-on-write, so notifyDevices can iterate while callbacks register or unregister from
     * other threads.
     */
    private final List<Call<List<MediaDevice>>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Both maps are guarded by the requestedStates lock. An id absent from requestedStates means
     * the platform's state is shown for it.
     */
    private final HashMap<String, ConnectionState> requestedStates = new HashMap<>();
    private final HashMap<String, LastConnectionStateType> lastChanges = new HashMap<>();
    /**
     * Sound path per type, then per AudioManager mode. It is guarded by its own lock.
     */
    private final HashMap<AudioType, HashMap<Integer, String>> sounds = new HashMap<>();
    /**
     * The player currently playing for each type, at most one. Its entry is removed when it
     * completes or is stopped.
     */
    private final HashMap<AudioType, MediaPlayer> players = new HashMap<>();
    /**
     * Read only by playSoundType, so disable does not stop sounds already playing.
     */
    private boolean enabled = true;

    public SoundManager(Context context) {
        // The application context is kept so the receiver and asset access are not tied to the
        // caller's shorter-lived context.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Both are system broadcasts, which a receiver that is not exported still gets.
        ContextCompat.registerReceiver(this.context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's extras are not read; any plug or SCO broadcast triggers a full
                // re-read of the outputs.
                onPlatformChanged("broadcast " + intent.getAction());
            }
        }, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The callbacks run on the main handler, the same thread that delivers notifyDevices.
        audioManager.registerAudioDeviceCallback(new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                onPlatformChanged("devices added");
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                onPlatformChanged("devices removed");
            }
        }, handler);
    }

    //region devices

    public boolean registerUpdateDevices(Call<List<MediaDevice>> call) {
        // Null and already registered callbacks are refused with false, so each callback is called
        // once per change.
        if (null == call || callbacks.contains(call)) return false;
        return callbacks.add(call);
    }

    public void unregisterUpdateDevices(Call<List<MediaDevice>> call) {
        callbacks.remove(call);
    }

    public Promise<List<MediaDevice>> enumerateDevices() {
        // Resolves with a fresh list from readDevices, which merges requested states over platform
        // states.
        return new Promise<>(solver -> solver.resolve(readDevices()));
    }

    /**
     * @return the connected output, the normal media output only when no call output is connected,
     * null when none is
     */
    public Promise<MediaDevice> current() {
        return new Promise<>(solver -> solver.resolve(currentDevice(readDevices())));
    }

    /**
     * @return the route of the connected output
     */
    public AudioRoute currentRoute() {
        // Goes through currentDevice. If the earpiece and media both show connected, the earpiece
        // wins and yields ROUTE_PHONE. With no connected output, AudioRoute.from(null) gives
        // ROUTE_MEDIA.
        return AudioRoute.from(currentDevice(readDevices()));
    }

    /**
     * Reads the outputs again and gives the result to the callbacks.
     */
    public void checkOutputRoute() {
        // Unlike onPlatformChanged, this keeps the requested states, so the callbacks see them
        // unchanged.
        notifyDevices(readDevices());
    }

    /**
     * Bluetooth devices are not usable for calls when the platform can't open a voice link to them
     * outside of a phone call.
     */
    public boolean isIncompatible(MediaDevice mediaDevice) {
        // Only Bluetooth devices can be incompatible; null and every other type return false.
        return null != mediaDevice
                && DeviceType.BLUETOOTH.equals(mediaDevice.deviceType())
                && !audioManager.isBluetoothScoAvailableOffCall();
    }

    /**
     * Routes the audio to the device. A call output takes the audio focus (and so the
     * communication mode); the normal media output gives it back.
     */
    public Promise<Boolean> connect(MediaDevice mediaDevice) {
        return new Promise<>(solver -> {
            // A device without a type can't be routed, so the promise rejects instead of guessing.
            if (null == mediaDevice || null == mediaDevice.deviceType()) {
                solver.reject(new IllegalArgumentException("Invalid device " + mediaDevice));
                return;
            }
            logger.d("connect: " + mediaDevice);

            DeviceType type = mediaDevice.deviceType();
            switch (type) {
                // The speaker is turned off, then SCO is started and turned on. readDevices shows
                // Bluetooth connected once isBluetoothScoOn reports true.
                case BLUETOOTH:
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    break;
                case EXTERNAL_SPEAKER:
                    stopBluetooth();
                    audioManager.setSpeakerphoneOn(true);
                    break;
                // For the earpiece, wired headset and media, SCO and the speaker are both turned
                // off. readDevices then shows the headset if one is wired, otherwise the earpiece,
                // while in a call mode.
                default:
                    stopBluetooth();
                    audioManager.setSpeakerphoneOn(false);
                    break;
            }

            // The media output releases focus, and every other output requests focus on the voice
            // call stream.
            if (DeviceType.NORMAL_MEDIA.equals(type)) {
                abandonAudioFocusRequest();
            } else {
                requestAudioFocus();
            }

            // For example, connecting the speaker marks external_speaker CONNECTED and the other
            // four DISCONNECTED, media included. Connecting media marks only normal_media
            // CONNECTED.
            synchronized (requestedStates) {
                // A call output is the only output in use, so all the others are now disconnected.
                // The media output leaves the call outputs as they were asked, for the next call.
                for (String id : allIds()) {
                    if (id.equals(mediaDevice.id())) {
                        setRequested(id, ConnectionState.CONNECTED);
                    } else if (!DeviceType.NORMAL_MEDIA.equals(type)) {
                        setRequested(id, ConnectionState.DISCONNECTED);
                    }
                }
            }

            // Listeners get the list only after both the route and the requested states have
            // changed.
            notifyDevices(readDevices());
            solver.resolve(true);
        });
    }

    /**
     * Stops routing the audio to the device; the platform then uses its default output.
     */
    public Promise<Boolean> disconnect(MediaDevice mediaDevice) {
        return new Promise<>(solver -> {
            if (null == mediaDevice || null == mediaDevice.deviceType()) {
                solver.reject(new IllegalArgumentException("Invalid device " + mediaDevice));
                return;
            }
            logger.d("disconnect: " + mediaDevice);

            // Only Bluetooth and the speaker have a platform switch to undo. For the earpiece,
            // headset and media, only the requested state changes.
            switch (mediaDevice.deviceType()) {
                case BLUETOOTH:
                    stopBluetooth();
                    break;
                case EXTERNAL_SPEAKER:
                    audioManager.setSpeakerphoneOn(false);
                    break;
                default:
                    break;
            }

            synchronized (requestedStates) {
                // Only this id is touched. After an earlier connect marked the others
                // DISCONNECTED, the list can show no connected output, and currentDevice then
                // returns null.
                setRequested(mediaDevice.id(), ConnectionState.DISCONNECTED);
            }

            notifyDevices(readDevices());
            solver.resolve(true);
        });
    }

    //endregion

    //region audio focus

    public void requestAudioFocus() {
        // The result and any failure are only logged, so callers are not told whether focus was
        // granted.
        audioFocus.requestAudioFocus(audioManager, AudioManager.STREAM_VOICE_CALL)
                .then(result -> logger.d("requestAudioFocus: " + result))
                .error(e -> logger.e("requestAudioFocus failed", e));
    }

    public void abandonAudioFocusRequest() {
        audioFocus.abandonAudioFocus(audioManager)
                .then(result -> logger.d("abandonAudioFocusRequest: " + result))
                .error(e -> logger.e("abandonAudioFocusRequest failed", e));
    }

    //endregion

    //region sounds

    public boolean setSound(AudioType audioType, String path) {
        return setSound(audioType, path, DEFAULT_SOUND_MODE);
    }

    /**
     * Sets the sound played for the type while the audio is in the given mode (an AudioManager
     * MODE_ value).
     *
     * @param path a file path or the name of an asset of the application
     * @return false when no such file or asset exists
     */
    public boolean setSound(AudioType audioType, String path, int soundMode) {
        // The path is checked only here. A file removed later fails only when played, and is
        // logged then.
        if (null == audioType || null == path || !exists(path)) return false;
        synchronized (sounds) {
            HashMap<Integer, String> modes = sounds.get(audioType);
            if (null == modes) {
                modes = new HashMap<>();
                sounds.put(audioType, modes);
            }
            // A second path for the same type and mode replaces the first.
            modes.put(soundMode, path);
        }
        return true;
    }

    public void playSoundType(AudioType audioType) {
        // Uses the current audio mode. During a call, the sound set for MODE_IN_COMMUNICATION is
        // chosen if there is one, otherwise the default one.
        playSoundType(audioType, audioManager.getMode());
    }

    /**
     * Plays the sound of the type for the mode, or the sound set without a mode. The ring tone
     * loops until stopped; the other sounds play once. Nothing is played while sounds are disabled.
     */
    public void playSoundType(AudioType audioType, int soundMode) {
        // Both cases return without logging.
        if (!enabled || null == audioType) return;
        String path = soundFor(audioType, soundMode);
        if (null == path) {
            logger.d("playSoundType: no sound for " + audioType);
            return;
        }

        // Stopping first keeps at most one player per type, so replaying the ring restarts it
        // instead of layering two.
        stopSoundType(audioType);
        MediaPlayer player = new MediaPlayer();
        try {
            // The ring tone uses ringtone usage and loops. Other types use signalling usage and
            // play once.
            boolean ring = AudioType.RING.equals(audioType);
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(ring ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            setDataSource(player, path);
            player.setLooping(ring);
            // On completion, the map entry is removed only if it still points to this player, so a
            // newer player for the same type is left alone.
            player.setOnCompletionListener(mp -> {
                synchronized (players) {
                    if (players.get(audioType) == mp) players.remove(audioType);
                }
                mp.release();
            });
            // prepare is synchronous, so the calling thread waits until the sound is loaded.
            player.prepare();
            player.start();
            // The player is registered only after start succeeds, so a failure above never leaves
            // it in the map.
            synchronized (players) {
                players.put(audioType, player);
            }
        } catch (Exception e) {
            // Any failure in setup, prepare or start is logged, and the new player is released.
            logger.e("playSoundType: can't play " + path, e);
            player.release();
        }
    }

    public void stopSoundType(AudioType audioType) {
        MediaPlayer player;
        synchronized (players) {
            // The entry is taken out under the lock, while stop and release run outside it.
            player = players.remove(audioType);
        }
        if (null != player) {
            try {
                // An IllegalStateException from stop is only logged, and release still runs, so
                // the player is freed either way.
                player.stop();
            } catch (IllegalStateException e) {
                logger.e("stopSoundType: " + audioType, e);
            }
            player.release();
        }
    }

    /**
     * Stops the sound of the type if it is the one set for the mode, or the one set without a
     * mode.
     */
    public void stopSoundType(AudioType audioType, int soundMode) {
        // Checks what is set, not which path is playing. For example, with only a default ring
        // set, stopping for MODE_IN_CALL still stops it; with no ring set at all, nothing is
        // stopped.
        if (null != soundFor(audioType, soundMode)) stopSoundType(audioType);
    }

    /**
     * Stops every sound playing.
     */
    public void stop() {
        // Walks every type, including types that never played, which stopSoundType simply finds
        // absent.
        for (AudioType audioType : AudioType.values()) {
            stopSoundType(audioType);
        }
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        // Only new plays are blocked. Sounds already playing continue until stopped or finished.
        enabled = false;
    }

    //endregion

    //region internal

    private void onPlatformChanged(String reason) {
        logger.d("onPlatformChanged: " + reason);
        // This read is used only for the presence check. The list sent to callbacks is read again
        // after the records are cleared, so a stale requested state no longer masks a re-added
        // output.
        List<MediaDevice> devices = readDevices();
        synchronized (requestedStates) {
            // A device that went away forgets what was asked for it, so it comes back with the
            // platform's state.
            for (String id : allIds()) {
                boolean present = false;
                for (MediaDevice device : devices) {
                    // Presence is by id. Unplugging the headset drops wired_headset from the list,
                    // so its records are forgotten. The earpiece, speaker and media are always
                    // listed, so their records are never cleared here.
                    if (id.equals(device.id())) present = true;
                }
                if (!present) {
                    requestedStates.remove(id);
                    lastChanges.remove(id);
                }
            }
        }
        notifyDevices(readDevices());
    }

    private void notifyDevices(List<MediaDevice> devices) {
        // Posting keeps all callbacks on the main thread whatever thread triggered the change. The
        // list is read before posting, so it can trail a later change.
        handler.post(() -> {
            for (Call<List<MediaDevice>> call : callbacks) {
                try {
                    // Each callback gets its own copy, so edits by one don't reach the next. A
                    // callback that throws is logged, and the rest still run.
                    call.apply(new ArrayList<>(devices));
                } catch (Exception e) {
                    logger.e("notifyDevices: callback failed", e);
                }
            }
        });
    }

    private List<MediaDevice> readDevices() {
        int mode = audioManager.getMode();
        // MODE_IN_CALL counts as communication too, so a phone call also shows the call outputs as
        // platform-connected.
        boolean communication = AudioManager.MODE_IN_COMMUNICATION == mode || AudioManager.MODE_IN_CALL == mode;
        boolean speaker = audioManager.isSpeakerphoneOn();
        boolean sco = audioManager.isBluetoothScoOn();
        // Wired is true from the legacy flag or from any wired headset, headphone or USB headset
        // output, so a USB headset is listed as the headset.
        boolean wired = audioManager.isWiredHeadsetOn() || hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET);
        String bluetoothName = bluetoothName();
        // Bluetooth is listed when an SCO output exists or SCO is on. It shows connected only
        // while SCO is on.
        boolean bluetooth = null != bluetoothName || sco;

        List<MediaDevice> devices = new ArrayList<>();
        // For example, in a call mode with the speaker, SCO and wired all off, only the earpiece
        // is platform-connected.
        devices.add(device(ID_INTERNAL_SPEAKER, "Phone", DeviceType.INTERNAL_SPEAKER,
                communication && !speaker && !sco && !wired));
        devices.add(device(ID_EXTERNAL_SPEAKER, "Speaker", DeviceType.EXTERNAL_SPEAKER, speaker));
        if (wired) {
            devices.add(device(ID_WIRED_HEADSET, "Headset", DeviceType.WIRED_HEADSET,
                    communication && !speaker && !sco));
        }
        if (bluetooth) {
            devices.add(device(ID_BLUETOOTH, null != bluetoothName ? bluetoothName : "Bluetooth", DeviceType.BLUETOOTH, sco));
        }
        // Media is platform-connected whenever no call mode is set. The speaker can be connected
        // at the same time, and currentDevice then prefers the speaker.
        devices.add(device(ID_NORMAL_MEDIA, "Media", DeviceType.NORMAL_MEDIA, !communication));
        return devices;
    }

    private MediaDevice device(String id, String name, DeviceType type, boolean platformConnected) {
        // The shown state is the requested one when set, otherwise the platform one. The platform
        // state is always passed as well, and last stays null for outputs never changed by connect
        // or disconnect.
        ConnectionState platform = platformConnected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        ConnectionState requested;
        LastConnectionStateType last;
        synchronized (requestedStates) {
            requested = requestedStates.get(id);
            last = lastChanges.get(id);
        }
        return new MediaDevice(id, name, type, null != requested ? requested : platform, platform, last);
    }

    private static MediaDevice currentDevice(List<MediaDevice> devices) {
        MediaDevice media = null;
        for (MediaDevice device : devices) {
            // Returns the first connected call output in list order. Media is kept only as a
            // fallback, returned when no call output is connected.
            if (!ConnectionState.CONNECTED.equals(device.connectionState())) continue;
            if (DeviceType.NORMAL_MEDIA.equals(device.deviceType())) {
                media = device;
            } else {
                return device;
            }
        }
        return media;
    }

    /**
     * Callers hold the requestedStates lock. Every recorded state is marked as a programmatic
     * change.
     */
    private void setRequested(String id, ConnectionState state) {
        requestedStates.put(id, state);
        lastChanges.put(id, LastConnectionStateType.PROGRAMMATIC);
    }

    private static String[] allIds() {
        // Builds a new array per call. It must stay in step with the ids used by readDevices, or a
        // record for an unlisted id would never be cleared.
        return new String[]{ID_INTERNAL_SPEAKER, ID_EXTERNAL_SPEAKER, ID_WIRED_HEADSET, ID_BLUETOOTH, ID_NORMAL_MEDIA};
    }

    private void stopBluetooth() {
        // Acts only while SCO is on, so calling it with Bluetooth already off does nothing.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    private boolean hasOutput(int... types) {
        // Checks outputs only, matching any one of the given types.
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (info.getType() == type) return true;
            }
        }
        return false;
    }

    private String bluetoothName() {
        // Takes the first SCO output, naming it Bluetooth when it has no product name. A null
        // result means no SCO output, which readDevices treats as no Bluetooth unless SCO is on.
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (AudioDeviceInfo.TYPE_BLUETOOTH_SCO == info.getType()) {
                CharSequence name = info.getProductName();
                return null != name ? name.toString() : "Bluetooth";
            }
        }
        return null;
    }

    private String soundFor(AudioType audioType, int soundMode) {
        synchronized (sounds) {
            HashMap<Integer, String> modes = sounds.get(audioType);
            if (null == modes) return null;
            String path = modes.get(soundMode);
            return null != path ? path : modes.get(DEFAULT_SOUND_MODE);
        }
    }

    private boolean exists(String path) {
        // A real file is accepted first. Otherwise the path is tried as an asset name, and any
        // failure of openFd counts as missing.
        if (new File(path).isFile()) return true;
        try (AssetFileDescriptor ignored = context.getAssets().openFd(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void setDataSource(MediaPlayer player, String path) throws Exception {
        // Same order as exists: a file path first, then an asset, using the asset's offset and
        // length within the application package.
        if (new File(path).isFile()) {
            player.setDataSource(path);
        } else {
            // The asset descriptor is closed right after setDataSource returns.
            try (AssetFileDescriptor descriptor = context.getAssets().openFd(path)) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
        }
    }

    //endregion
}
