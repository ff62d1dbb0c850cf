/*
 * Runs one of many small deferred actions chosen by kind, each casting target to the type that
 * kind expects, so the caller must pair kind and target correctly. Most kinds are single calls
 * such as cancelling a future, closing a resource or completing a completer with null. The longer
 * ones move camera open and close state forward, release processor entries, send lifecycle events,
 * poll a job from a worker thread, and load an emoji font and report it to a callback. Several
 * kinds check state first and return without acting when it no longer matches, so a task that runs
 * after the state has moved on has no effect.
 */
package app.camera.dispatch;

import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.provider.FontsContract;

import androidx.camera.core.impl.K_2;
import androidx.camera.core.impl.W_2;
import androidx.lifecycle.E_2;

import bridge.BridgeNode;

import camera.CameraController;
import camera.CameraState;
import camera.CaptureSession;
import camera.OpenRequest;
import camera.ReopenTask;
import camera.SyncCaptureSession;

import checks.Nulls;

import compat.AvailabilityRelay;

import completion.PendingFuture;
import completion.ResultCompleter;

import embedding.EngineRuntime;

import emoji.FontRequestLoader;

import engine.EngineHost;

import fonts.FontInfo;

import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledFuture;

import jobs.JobRunner;

import org.apache.tika.parser.external.ExternalParser;

import preview.CameraPreview;

import processing.CloseableResource;
import processing.EntryMap;
import processing.MainThreadTask;
import processing.ProcessorEntry;
import processing.SurfaceProcessor;

import runtime.EntryOwner;

import session.SessionCallback;
import session.SessionState;

import support.FontFiles;
import support.LoaderCallback;
import support.MetadataReader;
import support.StateChecks;

import tasks.TaskState;

import text.TraceNames;

import tracking.TrackedRegistry;
import tracking.TrackedSession;

import typeface.TypefaceCompatHolder;

public final class DispatchTask implements Runnable {

    /**
     * Values 0 to 28 each have their own case; any other value reaches the default branch, which
     * expects a TaskState.
     */
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CompleterCallback) ((CaptureCallbackAdapter) this.target).owner).getClass();
                return;
            case 1:
                ((DeferredTask) this.target).runNow();
                return;
            case 2:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 3:
                ((ResultCompleter) this.target).complete(null);
                return;
            case 4:
                ((CloseableResource) this.target).close();
                return;
            case 5:
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                // released is set before release() is called, so the flag is already true while
                // release runs.
                processor.released = true;
                processor.release();
                return;
            case 6:
                ((W_2) this.target).a();
                return;
            case 7:
                ((K_2) this.target).b();
                return;
            case 8:
                EntryMap entries = ((EntryOwner) this.target).entries;
                // A null map means nothing to release; otherwise each entry in it is released.
                if (entries != null) {
                    Iterator it = entries.values().iterator();
                    while (it.hasNext()) {
                        ((ProcessorEntry) it.next()).release();
                    }
                    return;
                }
                return;
            case 9:
                TrackedSession trackedSession = (TrackedSession) this.target;
                // finished is set before finish() is called, so the flag is already true while
                // finish runs.
                trackedSession.finished = true;
                trackedSession.finish();
                return;
            case 10:
                EntryMap registryEntries = ((TrackedRegistry) this.target).entries;
                if (registryEntries != null) {
                    Iterator it2 = registryEntries.values().iterator();
                    while (it2.hasNext()) {
                        ((ProcessorEntry) it2.next()).release();
                    }
                    return;
                }
                return;
            case 11:
                ((SessionCallback) this.target).getClass();
                return;
            case 12:
                CameraController controller = ((OpenRequest) this.target).camera;
                // Opens only while the camera is still PENDING_OPEN; in any other state the task
                // does nothing.
                if (controller.state == CameraState.PENDING_OPEN) {
                    controller.tryOpen(false);
                    return;
                }
                return;
            case 13:
                SessionState sessionState = (SessionState) this.target;
                // Reconfigures only when the camera is OPENED.
                if (sessionState.camera.state == CameraState.OPENED) {
                    sessionState.camera.reconfigure();
                    return;
                }
                return;
            case 14:
                ((PendingFuture) this.target).cancel(true);
                return;
            case 15:
                E_2 lifecycleOwner = (E_2) this.target;
                Nulls.checkParameter(lifecycleOwner, "this$0");
                androidx.lifecycle.t_2 lifecycleRegistry = lifecycleOwner.Q;
                // ON_PAUSE is sent only when M is 0, which also sets N; ON_STOP needs L to be 0
                // and N to be set, either here or by an earlier run, and then sets O.
                if (lifecycleOwner.M == 0) {
                    lifecycleOwner.N = true;
                    lifecycleRegistry.e(androidx.lifecycle.k_2.ON_PAUSE);
                }
                if (lifecycleOwner.L == 0 && lifecycleOwner.N) {
                    lifecycleRegistry.e(androidx.lifecycle.k_2.ON_STOP);
                    lifecycleOwner.O = true;
                    return;
                }
                return;
            case 16:
                BridgeNode node = (BridgeNode) this.target;
                Nulls.checkParameter(node, "this$0");
                ((BridgeNode) node.parent).refresh();
                return;
            case 17:
                CameraPreview preview = (CameraPreview) this.target;
                Nulls.checkParameter(preview, "this$0");
                preview.updatePending = false;
                return;
            case 18:
                JobRunner runner = (JobRunner) this.target;
                runner.getClass();
                try {
                    // A one-element array lets the posted tasks share the flag with this loop,
                    // which keeps going until pending[0] is false.
                    boolean[] pending = {true};
                    // Worked limit: the 3000th pass brings attempts to 0 and throws, after 2999
                    // sleeps of 200 ms, which is about 600 seconds.
                    int attempts = 3000;
                    while (pending[0]) {
                        // A new task is posted on every pass, so several can wait on the main
                        // thread while it is busy.
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(runner, pending, 15));
                        attempts--;
                        if (attempts <= 0) {
                            throw new Exception("Timeout waiting for the job to finish");
                        }
                        if (pending[0]) {
                            Thread.sleep(200L);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including the timeout and an interrupted sleep, is handed to
                    // the main thread as a kind 16 MainThreadTask.
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(runner, e, 16));
                }
                // Cleared on this worker thread after both success and failure.
                runner.activeJob = null;
                return;
            case 19:
                ((io.flutter.plugin.platform.h_2) this.target).d(false);
                return;
            case 20:
                ((EngineRuntime) ((EngineHost) this.target).runtime).jni.prefetchDefaultFontManager();
                return;
            case 21:
                FontRequestLoader loader = (FontRequestLoader) this.target;
                synchronized (loader.lock) {
                    // With no callback registered, the task returns before any font is fetched.
                    if (loader.callback == null) {
                        return;
                    }
                }
                // Everything in this try, including the callback's onLoaded, reports any throw
                // through onFailed, and cleanUp still runs.
                try {
                    FontInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any code but OK, FONT_UNAVAILABLE too, fails the load through the catch
                    // below, so the failure callback sees it.
                    if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadataRepo metadataRepo;
                    try {
                        // The trace sections nest, and each begin gets exactly one end:
                        // TypefaceCompat ends in its own finally, MetadataRepo.create ends on
                        // either exit, and buildTypeface ends in the outer finally.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        loader.helper.getClass();
                        Trace.beginSection(TraceNames.truncate("TypefaceCompat.createFromFontInfo"));
                        Typeface loadedTypeface;
                        try {
                            loadedTypeface = TypefaceCompatHolder.factory.createFromFontInfo(loader.context, new FontInfo[]{fontInfo}, Typeface.NORMAL);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer fontBuffer = FontFiles.mapFile(loader.context, fontInfo.uri);
                        // Both the mapped file and the typeface are required, and either one
                        // missing fails the load.
                        if (fontBuffer == null || loadedTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new EmojiMetadataRepo(loadedTypeface, MetadataReader.read(fontBuffer));
                        } catch (Throwable error) {
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (loader.lock) {
                        // The callback is read again under the lock instead of reusing the result
                        // of the first check.
                        LoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp runs after onLoaded on success, and after onFailed on failure.
                    loader.cleanUp();
                    return;
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        LoaderCallback failureCallback = loader.callback;
                        if (failureCallback != null) {
                            failureCallback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 22:
                ExternalParser.a((InputStream) this.target);
                return;
            case 23:
                CameraController cameraController = (CameraController) this.target;
                // Both flags are cleared before the state is examined, whatever the outcome.
                cameraController.openConfigAndCloseActive = false;
                cameraController.openConfigAndCloseQueued = false;
                cameraController.debugLog("OpenCameraConfigAndClose is done, state: " + cameraController.state, null);
                CameraState state = cameraController.state;
                // CLOSING and RELEASING finish closing and require that no session is still open.
                // REOPENING reports the stored error, or retries the open when errorCode is 0.
                if (state != CameraState.CLOSING && state != CameraState.RELEASING) {
                    if (state == CameraState.REOPENING) {
                        int errorCode = cameraController.errorCode;
                        if (errorCode != 0) {
                            cameraController.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraController.errorName(errorCode)), null);
                            cameraController.stateNotifier.notifyError();
                            return;
                        }
                        cameraController.tryOpen(false);
                        return;
                    }
                    // Any other state is only logged.
                    cameraController.debugLog("OpenCameraConfigAndClose finished while in state: " + cameraController.state, null);
                    return;
                }
                StateChecks.check(null, cameraController.openSessions.isEmpty());
                cameraController.finishClosing();
                return;
            case 24:
                ((CameraDevice) this.target).close();
                return;
            case 25:
                ReopenTask reopenTask = (ReopenTask) this.target;
                // A cancelled task does nothing; otherwise the camera must still be REOPENING or
                // REOPENING_QUIRK, or the check throws.
                if (!reopenTask.cancelled) {
                    StateChecks.check(null, reopenTask.reopener.camera.state == CameraState.REOPENING || reopenTask.reopener.camera.state == CameraState.REOPENING_QUIRK);
                    // shouldForceOpen picks the forced open; both calls pass true, while kinds 12
                    // and 23 pass false.
                    if (reopenTask.reopener.shouldForceOpen()) {
                        reopenTask.reopener.camera.tryForceOpen(true);
                        return;
                    } else {
                        reopenTask.reopener.camera.tryOpen(true);
                        return;
                    }
                }
                return;
            case 26:
                CaptureSession captureSession = (CaptureSession) this.target;
                // Requests are submitted and the list emptied while the session lock is held.
                synchronized (captureSession.lock) {
                    if (!captureSession.pendingRequests.isEmpty()) {
                        try {
                            captureSession.submitRequests(captureSession.pendingRequests);
                        } finally {
                            // Cleared in finally, so the requests are dropped even when
                            // submitRequests throws; that exception still propagates out of run.
                            captureSession.pendingRequests.clear();
                        }
                    }
                }
                return;
            case 27:
                // Each session is passed to its own notifyFinished, in the set's insertion order.
                for (SyncCaptureSession syncSession : (LinkedHashSet<SyncCaptureSession>) this.target) {
                    syncSession.getClass();
                    syncSession.notifyFinished(syncSession);
                }
                return;
            case 28:
                ((AvailabilityRelay) this.target).callback.onCameraAccessPrioritiesChanged();
                return;
            default:
                TaskState taskState = (TaskState) this.target;
                ResultCompleter completer = (ResultCompleter) taskState.completer;
                // Completes at most once: the completer is nulled after use, so a second run finds
                // null and does nothing.
                if (completer != null) {
                    completer.complete(null);
                    taskState.completer = null;
                    return;
                }
                return;
        }
    }
}
