/*
 * Declares the typed handle to a fragment_pdf layout, which exposes only the PdfRendererView,
 * together with the static factories that create it. The inflate overloads that take no component
 * use DataBindingUtil's default component, and all of them end in inflateInternal with
 * R.layout.fragment_pdf. bind wraps a view that has already been inflated.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rajat.pdfviewer.PdfRendererView;
import com.ralvalor.linguistica.member.R;

/**
 * Binding base for fragment_pdf: the PDF renderer view.
 */
public abstract class FragmentPdfBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor. Callers reach the renderer only through this field.
     */
    @NonNull
    public final PdfRendererView pdf;

    protected FragmentPdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PdfRendererView pdf) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdf = pdf;
    }

    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A root passed with attachToRoot false still supplies layout params for the inflated
        // view, but the view is not added to it.
        return ViewDataBinding.<FragmentPdfBinding>inflateInternal(inflater, R.layout.fragment_pdf, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, for callers that add the root view themselves.
        return ViewDataBinding.<FragmentPdfBinding>inflateInternal(inflater, R.layout.fragment_pdf, null, false, component);
    }

    public static FragmentPdfBinding bind(@NonNull View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPdfBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_pdf layout.
        return (FragmentPdfBinding)bind(component, view, R.layout.fragment_pdf);
    }
}
