/*
 * Abstract binding for the announcement item layout. It holds the date, text layout, title and url
 * views as final fields, plus a bindable AnnouncementJson model. Static inflate and bind factories
 * resolve the concrete binding through the data binding library using the announcement item layout
 * id. setModel is abstract, so pushing the model into the views is left to the subclass.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.json.AnnouncementJson;

public abstract class ViewAnnouncementItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView date;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView url;
    @Bindable
    protected AnnouncementJson mModel;

    protected ViewAnnouncementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView date, LinearLayout textLayout, TextView title, TextView url) {
        // The view references are fixed here and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.textLayout = textLayout;
        this.title = title;
        this.url = url;
    }

    public abstract void setModel(@Nullable AnnouncementJson model);

    public AnnouncementJson getModel() {
        return mModel;
    }

    @NonNull
    public static ViewAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The non-deprecated overloads supply DataBindingUtil's default component and delegate to
        // the deprecated forms that take it explicitly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ViewAnnouncementItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_announcement_item, root, attachToRoot, component);
    }

    @NonNull
    public static ViewAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // itself.
        return (ViewAnnouncementItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_announcement_item, null, false, component);
    }

    @NonNull
    public static ViewAnnouncementItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAnnouncementItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, checked against the announcement item layout id.
        return (ViewAnnouncementItemBinding)bind(component, view, com.ralvalor.linguistica.member.R.layout.view_announcement_item);
    }
}
