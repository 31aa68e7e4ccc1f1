/*
 * Declares the views and bindable variables of the playlist item layout, leaving the setters to a
 * subclass that updates the views. Every inflate and bind method goes through ViewDataBinding with
 * R.layout.view_playlist_item and casts the result to this type. The overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * This class holds all View objects for the corresponding layout
 * {@link R.layout#view_playlist_item}.
 */
public abstract class ViewPlaylistItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView actionMove;
    @NonNull
    public final android.widget.ImageView actionRemove;
    /**
     * The app's own image view class; the implementation puts the credits text into its content
     * description.
     */
    @NonNull
    public final com.ralvalor.linguistica.member.ui.components.AspectImageView image;

    // variables
    @Bindable
    protected Spanned mName;
    @Bindable
    protected String mCredits;
    /**
     * Boxed, so it can be null; the implementation treats null as false.
     */
    @Bindable
    protected Boolean mEdit;


    // constructor
    protected ViewPlaylistItemBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView actionMove, @NonNull android.widget.ImageView actionRemove, @NonNull com.ralvalor.linguistica.member.ui.components.AspectImageView image
    ) {
        // _localFieldCount is the number of observable slots the subclass registers; this layout's
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionMove = actionMove;
        this.actionRemove = actionRemove;
        this.image = image;
    }
    // variable setters
    public abstract void setName(@Nullable Spanned Name);
    @Nullable
    public Spanned getName() { return mName; }
    public abstract void setCredits(@Nullable String Credits);
    @Nullable
    public String getCredits() { return mCredits; }
    public abstract void setEdit(@Nullable Boolean Edit);
    @Nullable
    public Boolean getEdit() { return mEdit; }

    // inflate
    @NonNull
    public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns null when no default component has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /** @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @Deprecated
    @NonNull
    public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added
        // to root.
        return (ViewPlaylistItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_playlist_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** @deprecated use {@link #inflate(LayoutInflater)} */
    @Deprecated
    @NonNull
    public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so no parent layout params are applied to
        // the root.
        return (ViewPlaylistItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_playlist_item, null, false, bindingComponent);
    }
    @NonNull
    public static ViewPlaylistItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** @deprecated use {@link #bind(View)} */
    @Deprecated
    @NonNull
    public static ViewPlaylistItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ViewPlaylistItemBinding)bind(bindingComponent, view, R.layout.view_playlist_item);
    }
}
