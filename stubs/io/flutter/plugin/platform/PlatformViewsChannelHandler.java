package io.flutter.plugin.platform;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the engine's platform views channel handler of one controller (d, a PlatformViewsController or PlatformViewsController2):
 * it creates the controller's views from its registry and moves, resizes, touches and disposes
 * them by id.
 */
public class PlatformViewsChannelHandler implements platformview.PlatformViewsHandler {
    public final Object d;
    private final Map<Integer, PlatformView> views;
    private final PlatformViewRegistryImpl registry;
    private long nextTextureId;

    public PlatformViewsChannelHandler(Object controller, Map<Integer, PlatformView> views, PlatformViewRegistryImpl registry) {
        this.d = controller;
        this.views = views;
        this.registry = registry;
    }

    private View view(int viewId) {
        PlatformView platformView = this.views.get(viewId);
        if (platformView == null) {
            throw new IllegalStateException("Platform view hasn't been initialized from the platform view channel: " + viewId);
        }
        return platformView.getView();
    }

    @Override
    public void a(platformview.PlatformViewResizeRequest request, platformview.PlatformViewResizeCallback callback) {
        View view = view(request.viewId);
        // The size stays in logical units and is only rounded; Flutter's handler first scales it
        // by the display density into physical pixels. Here the callback gets the same rounded
        // numbers back.
        int width = (int) Math.round(request.newLogicalWidth);
        int height = (int) Math.round(request.newLogicalHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        if (callback != null) {
            callback.a(width, height);
        }
    }

    @Override
    public void b(boolean enabled) {
        if (this.d instanceof PlatformViewsController) {
            ((PlatformViewsController) this.d).t = enabled;
        }
    }

    @Override
    public void d(int viewId, double left, double top) {
        View view = view(viewId);
        // The offsets are also applied as given, with none of the density scaling Flutter's
        // handler applies.
        view.setTranslationX((float) left);
        view.setTranslationY((float) top);
    }

    @Override
    public void e(int viewId, int direction) {
        view(viewId).setLayoutDirection(direction);
    }

    @Override
    public void f(platformview.PlatformViewTouch touch) {
        View view = view(touch.a);
        long eventTime = touch.f != 0 ? touch.f : SystemClock.uptimeMillis();
        long downTime = touch.e != 0 ? touch.e : eventTime;
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, touch.b, touch.c, touch.d, 0);
        try {
            view.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    @Override
    public void l(int viewId) {
        view(viewId).clearFocus();
    }

    @Override
    public void m(platformview.PlatformViewCreationRequest request) {
        p(request);
    }

    @Override
    public void p(platformview.PlatformViewCreationRequest request) {
        if (this.views.containsKey(request.a)) {
            throw new IllegalStateException("Trying to create an already created platform view, view id: " + request.a);
        }
        webview.PlatformViewFactory factory = this.registry.d.get(request.b);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + request.b);
        }
        PlatformView platformView = factory.a(request.i != null ? factory.a.b(request.i) : null);
        View view = platformView.getView();
        if (view == null) {
            throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
        }
        view.setLayoutDirection(request.g);
        this.views.put(request.a, platformView);
    }

    @Override
    public void q(int viewId) {
        PlatformView platformView = this.views.remove(viewId);
        if (platformView != null) {
            platformView.dispose();
        }
        if (this.d instanceof PlatformViewsController) {
            ((PlatformViewsController) this.d).textureViews.remove(viewId);
        }
    }

    @Override
    public long t(platformview.PlatformViewCreationRequest request) {
        p(request);
        if (this.d instanceof PlatformViewsController) {
            ((PlatformViewsController) this.d).textureViews.add(request.a);
        }
        // Texture ids come from a plain counter that starts at 0; Flutter's handler gets its id by
        // registering a surface texture with the engine.
        return this.nextTextureId++;
    }

    @Override
    public boolean u() {
        return this.d instanceof PlatformViewsController2 && ((PlatformViewsController2) this.d).u();
    }
}
