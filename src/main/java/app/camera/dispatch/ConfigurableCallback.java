/*
 * Groups several unrelated callbacks into one class, where mode and the interface method called
 * decide the behaviour, and target and extra hold the two objects each path needs. Surface
 * requests are served from a Flutter surface producer. Transformation info switches the GL
 * renderer's input format. apply either closes a capture session or checks the surfaces gathered
 * for a new one. c forwards to another U_2, and attach either starts camera initialization or
 * stores a completer. Every path casts target and extra to the types it expects, so a mismatch
 * fails with ClassCastException.
 */
package app.camera.dispatch;

import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.E_2;
import androidx.camera.core.impl.J_2;
import androidx.camera.core.impl.K_2;
import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.W_2;

import camera.CaptureSession;
import camera.SyncCaptureSession;

import checks.Nulls;

import completion.CompleterAttacher;
import completion.ResultCompleter;

import config.CameraSetup;

import core.CameraRuntime;
import core.InitTask;
import core.PendingSurfaceRequest;
import core.SurfaceRequestHandler;
import core.TransformInfo;

import executors.CameraExecutors;

import futures.AsyncTransform;
import futures.CallbackListener;
import futures.ChainedFuture;
import futures.CompletedFuture;
import futures.FutureChains;
import futures.ProducerCallback;

import gl.FrameFormat;
import gl.GlChecks;

import init.InitStep;

import io.flutter.view.TextureRegistry$SurfaceProducer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import listenable.ResultFuture;

import preview.CameraPreview;

import processing.GlRenderer;
import processing.SurfaceProcessor;

import provider.CameraProviderState;

import support.CameraLog;

public final class ConfigurableCallback implements U_2, CompleterAttacher, SurfaceRequestHandler, AsyncTransform {

    /**
     * Picks the branch in apply, c and attach; onSurfaceRequested and onTransformationInfo do not
     * read it.
     */
    public final int mode;
    public final Object target;
    public final Object extra;

    public ConfigurableCallback(Object target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override // core.SurfaceRequestHandler
    public final void onSurfaceRequested(PendingSurfaceRequest request) {
        Nulls.checkParameter((CameraPreview) this.target, "this$0");
        TextureRegistry$SurfaceProducer surfaceProducer = (TextureRegistry$SurfaceProducer) this.extra;
        Nulls.checkParameter(request, "request");
        // The producer is sized to the requested resolution before its surface is read, so the
        // surface given to the request has that size.
        surfaceProducer.setCallback(new ProducerCallback(request));
        Size size = request.resolution;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        Nulls.checkValue(surface, "surfaceProducer.surface");
        // Each request gets a new single-thread executor for its result listener.
        request.provideSurface(surface, Executors.newSingleThreadExecutor(), new SurfaceResultListener(surface, 3));
    }

    @Override // futures.AsyncTransform
    public final ResultFuture apply(Object input) {
        switch (this.mode) {
            case 4:
                CaptureSession captureSession = (CaptureSession) this.target;
                // Pending work is aborted and extra.a() is called before the close starts; the
                // session's close future is what the caller receives.
                captureSession.abortPending();
                ((W_2) this.extra).a();
                return captureSession.closeAsync();
            default:
                List<Surface> list = (List) input;
                SyncCaptureSession syncSession = (SyncCaptureSession) this.target;
                syncSession.getClass();
                CameraLog.debug("SyncCaptureSessionBase", "[" + syncSession + "] getSurface done with results: " + list);
                // An empty list gives a failed future carrying IllegalArgumentException rather
                // than throwing.
                if (list.isEmpty()) {
                    return new CompletedFuture(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
                }
                if (!list.contains(null)) {
                    return FutureChains.immediate(list);
                }
                // extra must line up by index with the list: for [s0, null, s2], indexOf returns
                // 1, so the error carries extra.get(1), the entry for the first missing surface.
                return new CompletedFuture(new J_2("Surface closed", (K_2) ((ArrayList) this.extra).get(list.indexOf(null))), 1);
        }
    }

    public final void onTransformationInfo(TransformInfo info) {
        SurfaceProcessor processor = (SurfaceProcessor) this.target;
        processor.getClass();
        boolean cameraHasTransform = ((PendingSurfaceRequest) this.extra).camera.hasTransform();
        FrameFormat format = FrameFormat.DEFAULT;
        // YUV is chosen only when both the camera and the info report a transform; either one
        // alone leaves DEFAULT.
        if (cameraHasTransform && info.cameraTransform) {
            format = FrameFormat.YUV;
        }
        GlRenderer renderer = processor.renderer;
        GlChecks.checkInitialized(renderer.glThread, true);
        GlChecks.checkContext(renderer.glContext);
        // The GL thread and context must be ready, per the checks above; the format is applied
        // again only when it changes, so repeated calls with the same info do no GL work.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format;
            renderer.applyInputFormat(renderer.programState);
        }
    }

    @Override // androidx.camera.core.impl.U_2
    public final void c(V_2 observed) {
        switch (this.mode) {
            // Both branches forward target, not the argument, to the U_2 held in extra.
            case 0:
                ((ObservedSource) this.target).getClass();
                ((U_2) this.extra).c((ObservedSource) this.target);
                return;
            default:
                ((E_2) this.target).getClass();
                ((U_2) this.extra).c((E_2) this.target);
                return;
        }
    }

    @Override // completion.CompleterAttacher
    public final Object attach(ResultCompleter completer) {
        switch (this.mode) {
            case 2:
                CameraProviderState providerState = (CameraProviderState) this.target;
                CameraRuntime runtime = (CameraRuntime) this.extra;
                Nulls.checkParameter(providerState, "this$0");
                synchronized (providerState.lock) {
                    // The chain starts from an already completed null result, runs InitStep on the
                    // direct executor under the provider lock, and its listener settles the
                    // completer through CompleterCallback.
                    ChainedFuture initFuture = FutureChains.transform(ChainedFuture.from(CompletedFuture.NULL_RESULT), new StepFunction(new InitStep(runtime, 2), 3), CameraExecutors.direct());
                    initFuture.addListener(new CallbackListener(initFuture, new CompleterCallback(completer, runtime, 7, false), 0), CameraExecutors.direct());
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 7:
                CameraRuntime cameraRuntime = (CameraRuntime) this.target;
                cameraRuntime.getClass();
                // The time is read before the task is queued, so InitTask receives the moment of
                // the request, not the moment it starts running.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                CameraSetup setup = (CameraSetup) this.extra;
                Executor executor = cameraRuntime.executor;
                executor.execute(new InitTask(cameraRuntime, setup, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            default:
                ((PendingSurfaceRequest) this.target).getClass();
                ((AtomicReference) this.extra).set(completer);
                return "SurfaceRequest-surface-recreation(" + ((PendingSurfaceRequest) this.target).hashCode() + ")";
        }
    }
}
