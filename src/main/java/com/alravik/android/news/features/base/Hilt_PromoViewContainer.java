/*
 * Base class that fills PromoViewContainer's injected members. Each constructor calls inject right
 * after the FrameLayout constructor. inject looks up the Injector entry point from the application
 * context, which the application's component implements, so members are set before the subclass
 * constructor body runs.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** What Hilt would generate for PromoViewContainer: it injects the view from the app's component. */
public abstract class Hilt_PromoViewContainer extends FrameLayout {

    Hilt_PromoViewContainer(Context context) {
        super(context);
        inject();
    }

    Hilt_PromoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    Hilt_PromoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    private void inject() {
        // The cast means only PromoViewContainer can extend this class; any other subclass would
        // fail here with a ClassCastException.
        EntryPoints.get(getContext().getApplicationContext(), Injector.class).injectPromoViewContainer((PromoViewContainer) this);
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface Injector {
        void injectPromoViewContainer(PromoViewContainer view);
    }
}
