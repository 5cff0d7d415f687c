/*
 * Wiring and unwiring happen in two steps: the constructor looks the views up under the given
 * source view and sets the listeners, and unbind undoes that exactly once, throwing on a second
 * call.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds the preview image and the print button (tvSure) and routes tvCancel and tvSure to
 * onViewClicked.
 */
public class PrintWebView_ViewBinding implements Unbinder {
    private PrintWebView target;

    /**
     * Kept only for unbind; tvCancel has no activity field, so this is its only reference here.
     */
    private View tvCancelView;
    private View tvSureView;

    /**
     * The one-argument form resolves ids under the window's decor view, so the activity's content
     * must be set first.
     */
    @UiThread
    public PrintWebView_ViewBinding(PrintWebView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintWebView_ViewBinding(final PrintWebView target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
        // The field printerButton is bound to the view with id tvSure, so renaming either one
        // means changing this line; a missing view or one that is not a TextView throws
        // IllegalStateException here.
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'printerButton' and method 'onViewClicked'");
        target.printerButton = Utils.castView(view, R.id.tvSure, "field 'printerButton'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PrintWebView target = this.target;
        // A second unbind fails here, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.printerButton = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // captured target.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
