/*
 * Shows a camera preview in a view group and starts the camera only once a caller has asked for a
 * start and the child surface exists. start() records the request and the surface callback records
 * availability. Both routes go through startIfReady(), which starts the source, turns the torch on
 * by reflection if asked, gives the overlay the upright preview size and facing, and asks for a
 * new layout. onLayout then scales each child to the preview's aspect ratio and centres it. stop()
 * and release() clear the request and running flags so a later start() can go through.
 */
package com.ixlaren.core.barcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Holds the SurfaceView that shows a {@link CameraSource}. The camera is started once both a
 * start was asked for and the surface exists; the children are laid out to the preview's aspect
 * ratio, centred.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    /**
     * Set by start() when given a non-null source, and cleared by a successful start, stop() or
     * release(); startIfReady() does nothing while it is false.
     */
    private boolean startRequested;
    /**
     * True between surfaceCreated and surfaceDestroyed of the holder callback.
     */
    private boolean surfaceAvailable;
    /**
     * Keeps the source from being started twice, for example when surfaceCreated comes after
     * start() has already started it.
     */
    private boolean running;
    private boolean flash;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Set before the start attempt so that a start() made earlier, while no surface
                // existed, is carried out now.
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException | RuntimeException e) {
                    // The callback cannot throw IOException, so a failed start is only logged;
                    // running stays false and startRequested stays true.
                    Log.e(TAG, "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    /** Torch on or off while the camera runs (applied at the next start). */
    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // A different source stops the current one first; passing the same source again leaves it
        // running.
        if (this.cameraSource != cameraSource) {
            stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        startRequested = false;
        running = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /** Stops the camera and frees it and its detector. */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        startRequested = false;
        running = false;
    }

    private void startIfReady() throws IOException {
        if (!startRequested || !surfaceAvailable || running) {
            return;
        }
        // If this throws, the flags below are not changed, so startRequested stays true and the
        // next surfaceCreated tries again.
        cameraSource.start(surfaceView.getHolder());
        running = true;
        startRequested = false;
        if (flash) {
            setTorch(cameraSource, true);
        }
        if (overlay != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                // Example: a 1280x720 preview gives min 720 and max 1280, so portrait passes 720
                // wide by 1280 high and landscape 1280 by 720.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                // Frames reach the detector upright, so in portrait the preview is taller than wide.
                if (isPortrait()) {
                    overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
            }
            overlay.clear();
        }
        // The preview size is known only once the camera runs, so onLayout must run again to size
        // the children.
        requestLayout();
    }

    /**
     * CameraSource has no flash setting of its own: the torch is set on the android.hardware.Camera
     * it holds, found by its type.
     */
    private static void setTorch(CameraSource source, boolean on) {
        try {
            // Each declared field of type Camera is tried; if none is found or it holds null,
            // nothing changes.
            for (Field field : CameraSource.class.getDeclaredFields()) {
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);
                    Camera camera = (Camera) field.get(source);
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        // A camera that reports no flash modes is left unchanged.
                        if (parameters.getSupportedFlashModes() != null) {
                            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
                                    : Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                        }
                    }
                }
            }
        } catch (IllegalAccessException | RuntimeException e) {
            Log.w(TAG, "Could not set the flash mode.", e);
        }
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int previewWidth = width;
        int previewHeight = height;
        // Before the camera runs there is no size, so the preview takes the view's own size and
        // the children fill it.
        Size size = cameraSource != null ? cameraSource.getPreviewSize() : null;
        if (size != null) {
            // In portrait, width and height are swapped, matching the upright size given to the
            // overlay.
            previewWidth = isPortrait() ? size.getHeight() : size.getWidth();
            previewHeight = isPortrait() ? size.getWidth() : size.getHeight();
        }
        // A zero size would divide by zero below, so layout is skipped and the children keep their
        // last bounds.
        if (width == 0 || height == 0 || previewWidth == 0 || previewHeight == 0) {
            return;
        }
        // Fit the preview inside the view, keeping its aspect ratio.
        float scale = Math.min((float) width / previewWidth, (float) height / previewHeight);
        // Example: a 1080x1000 view with a 720x1280 preview gives scale min(1.5, 0.78125) =
        // 0.78125, a child of 563x1000 (562.5 rounded), x = 258 and y = 0.
        int childWidth = Math.round(previewWidth * scale);
        int childHeight = Math.round(previewHeight * scale);
        // Integer division centres the child; an odd leftover pixel ends up on the right or
        // bottom.
        int x = (width - childWidth) / 2;
        int y = (height - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets the same exact size and position, so the surface and anything laid
            // over it line up.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }
}
