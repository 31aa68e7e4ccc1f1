/*
 * Declares the public face of the common_playlist_header binding: the three action views, the
 * bindable header model and static factories that inflate the layout or attach to a view that is
 * already inflated. The data binding library picks the concrete subclass from the layout id.
 * setHeaderModel is abstract so that subclass can mark the model dirty and schedule a rebind.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel;

/**
 * Binding base for common_playlist_header, a merge layout shared by the episode and playlist
 * screens: the name and the play, pdf and flashcard actions.
 */
public abstract class CommonPlaylistHeaderBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the mapped views and never null after that.
     */
    @NonNull
    public final ImageView actionFlashcard;
    @NonNull
    public final ImageView actionPdf;
    @NonNull
    public final ImageView actionPlay;

    /**
     * Held here so getHeaderModel can return it; only the subclass's setter writes it.
     */
    @Bindable
    protected PlaylistEpisodeViewModel mHeaderModel;

    protected CommonPlaylistHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView actionFlashcard,
        ImageView actionPdf,
        ImageView actionPlay) {
        // _localFieldCount is how many observable fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionFlashcard = actionFlashcard;
        this.actionPdf = actionPdf;
        this.actionPlay = actionPlay;
    }

    public abstract void setHeaderModel(@Nullable PlaylistEpisodeViewModel headerModel);

    @Nullable
    public PlaylistEpisodeViewModel getHeaderModel() {
        return mHeaderModel;
    }

    @NonNull
    public static CommonPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding registered for this layout
        // id.
        return ViewDataBinding.<CommonPlaylistHeaderBinding>inflateInternal(inflater, R.layout.common_playlist_header, root, attachToRoot, component);
    }

    @NonNull
    public static CommonPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and never attaches, so no layout params from a container are
        // applied.
        return ViewDataBinding.<CommonPlaylistHeaderBinding>inflateInternal(inflater, R.layout.common_playlist_header, null, false, component);
    }

    public static CommonPlaylistHeaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonPlaylistHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a common_playlist_header layout.
        return (CommonPlaylistHeaderBinding)bind(component, view, R.layout.common_playlist_header);
    }
}
