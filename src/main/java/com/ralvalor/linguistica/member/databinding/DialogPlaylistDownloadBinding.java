/*
 * Declares the public face of the dialog_playlist_download binding: the cancel and done buttons,
 * the item and playlist progress bars, the bindable PlaylistDownloadDialogViewModel, and static
 * factories that inflate the layout or attach to an inflated view. setModel is abstract so the
 * concrete binding, which the library picks from the layout id, can flag the model and schedule a
 * rebind.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel;

/**
 * Binding base for dialog_playlist_download: two progress bars and the cancel and done buttons.
 */
public abstract class DialogPlaylistDownloadBinding extends ViewDataBinding {
    /**
     * Set once from the mapped views and never null after construction.
     */
    @NonNull
    public final Button actionCancel;
    @NonNull
    public final Button actionDone;
    @NonNull
    public final ProgressBar progressItem;
    @NonNull
    public final ProgressBar progressPlaylist;

    /**
     * Read through getModel and written only by the subclass's setModel.
     */
    @Bindable
    protected PlaylistDownloadDialogViewModel mModel;

    protected DialogPlaylistDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionCancel,
        Button actionDone,
        ProgressBar progressItem,
        ProgressBar progressPlaylist) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionCancel = actionCancel;
        this.actionDone = actionDone;
        this.progressItem = progressItem;
        this.progressPlaylist = progressPlaylist;
    }

    public abstract void setModel(@Nullable PlaylistDownloadDialogViewModel model);

    @Nullable
    public PlaylistDownloadDialogViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogPlaylistDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPlaylistDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns whichever binding class the library maps to R.layout.dialog_playlist_download.
        return ViewDataBinding.<DialogPlaylistDownloadBinding>inflateInternal(inflater, R.layout.dialog_playlist_download, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPlaylistDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPlaylistDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return ViewDataBinding.<DialogPlaylistDownloadBinding>inflateInternal(inflater, R.layout.dialog_playlist_download, null, false, component);
    }

    public static DialogPlaylistDownloadBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPlaylistDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a dialog_playlist_download layout.
        return (DialogPlaylistDownloadBinding)bind(component, view, R.layout.dialog_playlist_download);
    }
}
