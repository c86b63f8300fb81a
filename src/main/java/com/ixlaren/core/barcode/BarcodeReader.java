package com.ixlaren.core.barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ixlaren.core.R;
import com.ixlaren.core.barcode.camera.GraphicOverlay;
import com.ixlaren.core.databinding.FragmentBarcodeReaderBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera fragment that reads barcodes with the Mobile Vision BarcodeDetector and hands them to its
 * {@link BarcodeReaderListener} on the main thread. The XML attributes auto_focus (default true)
 * and use_flash (default false) of the &lt;fragment&gt; tag set up the camera.
 */
public class BarcodeReader extends Fragment {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FragmentBarcodeReaderBinding binding;
    private BarcodeReaderListener listener;
    private CameraSource cameraSource;
    private ToneGenerator toneGenerator;
    private boolean autoFocus = true;
    private boolean useFlash = false;
    private boolean paused = false;
    private boolean permissionAsked = false;
    // Set when starting failed and was reported; cleared by resumeScanning, so onResume does not
    // report the same failure a second time.
    private boolean failed = false;
    // Raw values of the last frame handed on; the same codes held in view are not reported again.
    private volatile String lastValues;

    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startCamera();
                } else if (listener != null) {
                    listener.onCameraPermissionDenied();
                }
            });

    public BarcodeReader() {
        // Required empty public constructor
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarcodeReader);
        autoFocus = a.getBoolean(R.styleable.BarcodeReader_auto_focus, true);
        useFlash = a.getBoolean(R.styleable.BarcodeReader_use_flash, false);
        a.recycle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBarcodeReaderBinding.inflate(inflater, container, false);
        binding.preview.setFlash(useFlash);
        return binding.getRoot();
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused && !failed) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.preview.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding != null) {
            binding.preview.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.preview.release();
        }
        cameraSource = null;
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /** Stops the camera; detections still on their way are dropped. */
    public void pauseScanning() {
        paused = true;
        if (binding != null) {
            binding.preview.stop();
        }
    }

    /** Restarts the camera; a code still in view is reported again. */
    public void resumeScanning() {
        paused = false;
        failed = false;
        lastValues = null;
        startCamera();
    }

    public void playBeep() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            // No audio output available: scanning goes on without the beep.
        }
    }

    /**
     * Hands one detected barcode to the listener. Called on the main thread, by the detector's
     * processor or directly.
     */
    public void onBarcodeDetected(Barcode barcode) {
        if (listener != null && !paused) {
            listener.onScanned(barcode);
        }
    }

    /** Hands several barcodes seen in one frame to the listener, on the main thread. */
    public void onBarcodesDetected(List<Barcode> barcodes) {
        if (listener != null && !paused) {
            listener.onScannedMultiple(barcodes);
        }
    }

    private void startCamera() {
        if (binding == null || getContext() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked once: after a refusal the listener has been told, and a new dialog would only
            // pause and resume the screen again.
            if (!permissionAsked) {
                permissionAsked = true;
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
            return;
        }
        try {
            if (cameraSource == null) {
                cameraSource = createCameraSource();
            }
            binding.preview.start(cameraSource, binding.graphicOverlay);
        } catch (IOException | RuntimeException e) {
            failed = true;
            if (cameraSource != null) {
                binding.preview.release();
                cameraSource = null;
            }
            if (listener != null) {
                listener.onScanError("Unable to start the scanner: " + e.getMessage());
            }
        }
    }

    private CameraSource createCameraSource() {
        Context context = requireContext().getApplicationContext();
        BarcodeDetector detector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        detector.setProcessor(new DetectionProcessor(binding.graphicOverlay));
        if (!detector.isOperational() && listener != null) {
            // The native detector comes with Google Play services and may still be downloading.
            listener.onScanError("Barcode detector dependencies are not yet available.");
        }
        return new CameraSource.Builder(context, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(autoFocus)
                .build();
    }

    /** Runs on the detector thread: outlines the codes and posts new ones to the main thread. */
    private class DetectionProcessor implements Detector.Processor<Barcode> {
        private final GraphicOverlay overlay;

        DetectionProcessor(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections) {
            SparseArray<Barcode> items = detections.getDetectedItems();
            overlay.clear();
            List<Barcode> barcodes = new ArrayList<>();
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                Barcode barcode = items.valueAt(i);
                barcodes.add(barcode);
                values.append(barcode.rawValue).append('\n');
                overlay.add(new BoxGraphic(overlay, barcode));
            }
            if (barcodes.isEmpty() || values.toString().equals(lastValues)) {
                if (barcodes.isEmpty()) {
                    lastValues = null;
                }
                return;
            }
            lastValues = values.toString();
            mainHandler.post(() -> {
                if (barcodes.size() == 1) {
                    onBarcodeDetected(barcodes.get(0));
                } else {
                    onBarcodesDetected(barcodes);
                }
            });
        }

        @Override
        public void release() {
            overlay.clear();
        }
    }

    /** Outline of one detected code. */
    private static class BoxGraphic extends GraphicOverlay.Graphic {
        private final Paint paint = new Paint();
        private final Barcode barcode;

        BoxGraphic(GraphicOverlay overlay, Barcode barcode) {
            super(overlay);
            this.barcode = barcode;
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect box = barcode.getBoundingBox();
            RectF rect = new RectF(translateX(box.left), translateY(box.top),
                    translateX(box.right), translateY(box.bottom));
            rect.sort();
            canvas.drawRect(rect, paint);
        }
    }
}
