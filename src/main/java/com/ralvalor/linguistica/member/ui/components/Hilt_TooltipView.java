/*
 * Gives an AppCompatTextView subclass a ViewComponentManager that is created on first use.
 * inject() reaches the generated injector through generatedComponent() and runs at most once per
 * instance.
 */
package com.ralvalor.linguistica.member.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that TooltipView extends in place of AppCompatTextView: each constructor injects the view's
 * fields through TooltipView_GeneratedInjector from the activity's view component, except in a layout
 * preview, where no component exists.
 */
public abstract class Hilt_TooltipView extends AppCompatTextView implements GeneratedComponentManagerHolder {
  /**
   * A plain field with no lock, unlike the fragment bases: it is first touched from the
   * constructor, on the thread that builds the view.
   */
  private ViewComponentManager componentManager;

  /**
   * Set before the injector runs, so later inject() calls do nothing.
   */
  private boolean injected;

  Hilt_TooltipView(Context context) {
    super(context);
    // In a layout preview the fields stay uninjected, so code that uses them must allow for that.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_TooltipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_TooltipView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // ViewC hangs under the activity component, not the fragment one.
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      // Built on first use and kept for the life of the view.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TooltipView_GeneratedInjector) this.generatedComponent()).injectTooltipView(UnsafeCasts.<TooltipView>unsafeCast(this));
    }
  }
}
