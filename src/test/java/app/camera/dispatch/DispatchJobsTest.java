/*
 * Robolectric tests that run DispatchTask, ConfigurableCallback and CaptureCallbackAdapter against
 * the main code's small classes, then assert on the targets' fields, futures, surfaces and mocks.
 * Many tests use run to build a DispatchTask from a target and an integer kind and execute it at
 * once on the test thread. camera() supplies controllers for camera "0" on the main looper, whose
 * posted callbacks run only when idle() drains it. Each open or session step is therefore followed
 * by idle() before its state is checked.
 */
package app.camera.dispatch;

import static android.hardware.camera2.CameraDevice.StateCallback.*;
import static camera.CameraState.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.net.Uri;
import android.os.*;
import android.util.Size;
import android.view.*;

import androidx.camera.core.impl.*;
import androidx.lifecycle.k_2;

import bridge.BridgeNode;

import camera.*;

import compat.AvailabilityRelay;

import completion.*;

import config.CameraSetup;

import core.*;

import embedding.EngineRuntime;

import emoji.FontRequestLoader;

import engine.EngineHost;

import executors.CameraExecutors;

import gl.FrameFormat;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.h_2;
import io.flutter.view.TextureRegistry$SurfaceProducer;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;

import jobs.JobRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import preview.CameraPreview;

import processing.*;

import provider.CameraProviderState;

import runtime.EntryOwner;

import session.*;

import streams.*;

import support.LoaderCallback;
import support.TypefaceFactory;

import tasks.TaskState;

import tracking.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    /**
     * Every call registers camera "0" with the shadow CameraManager and builds a new controller,
     * which registers its own availability callback; the state is then set directly, skipping the
     * controller's transitions.
     */
    private static CameraController camera(CameraState state) {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraController camera = new CameraController(manager, "0", new Handler(Looper.getMainLooper()), true);
        camera.state = state;
        return camera;
    }

    /**
     * Runs the main-looper tasks that are due, including open and session callbacks posted to the
     * controller's handler.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Surface surface() {
        return new Surface(new SurfaceTexture(0));
    }

    /**
     * Executes the task synchronously, so its effects show on the next line unless it posts to a
     * looper or executor.
     */
    private static void run(Object target, int kind) {
        new DispatchTask(target, kind).run();
    }

    @Test
    public void streamFanOut() {
        Set<String> heard = new HashSet<>();
        List<j_2> repeating = List.of(new j_2() {
            @Override
            public void b(int i, q_2 result) {
                heard.add(((StreamCaptureResult) result).tag + "@" + result.c());
            }
        });
        StreamGroup group = new StreamGroup();
        for (String tag : List.of("a", "b")) {
            group.useCases.add(new AttachedUseCase(new s0_2(new CaptureConfig(repeating, tag))));
        }
        // One capture result fans out to the repeating callback of each use case as a
        // StreamCaptureResult carrying that use case's tag; its timestamp 42 gives a@42 and b@42.
        new CaptureCallbackAdapter(group, 1).b(0, () -> 42);
        assertEquals(Set.of("a@42", "b@42"), heard);
    }

    @Test
    public void resultCollection() {
        CaptureResultCollector collector = new CaptureResultCollector();
        CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(collector, 2);
        q_2 later = () -> 5;
        adapter.b(0, () -> 5);
        // This result has the same timestamp 5 as the previous one, so the TreeMap keeps only this
        // later one, as the identity check at the end confirms.
        adapter.b(0, later);
        adapter.b(0, () -> 3);
        List<q_2> heard = new ArrayList<>();
        collector.listener = holder -> heard.add(holder.result);
        // The first result after a listener is set flushes the buffer oldest first: 3, 4, then 5.
        adapter.b(0, () -> 4);
        collector.closed = true;
        // Once the collector is closed, a result such as 6 is neither delivered nor left in the
        // map.
        adapter.b(0, () -> 6);
        assertEquals(List.of(3L, 4L, 5L), heard.stream().map(q_2::c).toList());
        assertTrue(heard.get(2) == later && collector.results.isEmpty());
    }

    @Test
    public void captureCancel() throws Exception {
        // The shared one-thread pool; its counters include every task it has taken in this JVM.
        ThreadPoolExecutor sequential = (ThreadPoolExecutor) CameraExecutors.sequential();
        new CaptureCallbackAdapter(new CompleterCallback(null, null, 0, false), 0).d(0);
        // Waiting on a no-op proves that the earlier task ran, since tasks run in order; the count
        // of 2 holds only if the call above queued one task and nothing before it used the pool.
        sequential.submit(() -> null).get();
        assertTrue(sequential.getTaskCount() == 2 && sequential.getCompletedTaskCount() > 0);
    }

    @Test(timeout = 5000)
    public void surfaceRequest() throws Exception {
        CameraController camera = camera(OPENED);
        PendingSurfaceRequest request = new PendingSurfaceRequest(new Size(6, 4), camera);
        TextureRegistry$SurfaceProducer producer = new TextureRegistry$SurfaceProducer();
        // Handling the request must size the producer to the 6x4 resolution and give the request a
        // valid surface, which the camera then lists.
        new ConfigurableCallback(new CameraPreview(), producer, 0).onSurfaceRequested(request);
        assertTrue(producer.width == 6 && producer.height == 4 && request.surface.isValid());
        assertEquals(List.of(request.surface), camera.surfaces);
        // Cleanup invalidates the request: the surface leaves the camera's list and the recreation
        // future completes. The surface's release can happen on another thread, so the loop polls
        // for it within the timeout.
        producer.callback.onSurfaceCleanup();
        assertTrue(camera.surfaces.isEmpty() && request.recreation.get().future.isDone());
        while (request.surface.isValid()) {
            Thread.sleep(10);
        }
    }

    @Test
    public void pendingRequests() throws Exception {
        CameraCaptureSession session = mock(CameraCaptureSession.class);
        CaptureSession captureSession = new CaptureSession(session, null);
        captureSession.pendingRequests.add(null);
        // The queued null request reaches the mocked session with the session's null handler.
        run(captureSession, 26);
        verify(session).capture(null, null, null);
        // Every capture now throws CameraAccessException; the run must report
        // IllegalStateException and still leave the queue empty.
        when(session.capture(any(), any(), any())).thenThrow(new CameraAccessException(CameraAccessException.CAMERA_DISABLED));
        captureSession.pendingRequests.add(null);
        assertThrows(IllegalStateException.class, () -> run(captureSession, 26));
        assertTrue(captureSession.pendingRequests.isEmpty());
        captureSession.pendingRequests.add(null);
        W_2 hook = mock(W_2.class);
        // The mode-4 callback's future yields null after emptying the queue, invoking the hook and
        // closing the session.
        assertNull(new ConfigurableCallback(captureSession, hook, 4).apply(null).get());
        assertTrue(captureSession.pendingRequests.isEmpty());
        verify(hook).a();
        verify(session).close();
    }

    @Test
    public void surfaceCheck() throws Exception {
        K_2 closed = new K_2();
        ConfigurableCallback check = new ConfigurableCallback(new SyncCaptureSession(), new ArrayList<>(List.of(new K_2(), closed)), 1);
        // An empty list fails with IllegalArgumentException. A null at index 1 fails with a J_2
        // whose surface is the K_2 at index 1. A list with no nulls comes back as the same object.
        assertTrue(assertThrows(ExecutionException.class, check.apply(List.of())::get).getCause() instanceof IllegalArgumentException);
        assertSame(closed, ((J_2) assertThrows(ExecutionException.class, check.apply(Arrays.asList("s", null))::get).getCause()).surface);
        List<String> full = Arrays.asList("s", "t");
        assertSame(full, check.apply(full).get());
    }

    @Test
    public void transformationInfo() {
        GlRenderer renderer = new GlRenderer();
        renderer.glThread = Thread.currentThread();
        renderer.glContext = renderer;
        ConfigurableCallback callback = new ConfigurableCallback(new SurfaceProcessor(renderer), new PendingSurfaceRequest(null, camera(OPENED)), 0);
        // With the GL thread and context set, a false camera transform leaves the format unset and
        // a true one applies YUV.
        callback.onTransformationInfo(new TransformInfo(false));
        assertNull(renderer.appliedFormat);
        callback.onTransformationInfo(new TransformInfo(true));
        assertEquals(FrameFormat.YUV, renderer.appliedFormat);
        // Without a GL thread, the next call throws IllegalStateException whatever the flag.
        renderer.glThread = null;
        assertThrows(IllegalStateException.class, () -> callback.onTransformationInfo(new TransformInfo(false)));
    }

    @Test
    public void observer() {
        List<Object> heard = new ArrayList<>();
        ObservedSource source = new ObservedSource();
        new ConfigurableCallback(source, (U_2) heard::add, 0).c(null);
        E_2 observable = new E_2();
        observable.observers.add(new ConfigurableCallback(observable, (U_2) heard::add, 1));
        observable.notifyError();
        // Each listener receives the object its callback was built on, here source and then
        // observable, even though the first call was passed null.
        assertEquals(List.of(source, observable), heard);
    }

    @Test
    public void attach() {
        // Registers camera "0", so the id list read below has one entry.
        camera(INITIALIZED);
        List<Runnable> queued = new ArrayList<>();
        CameraRuntime runtime = new CameraRuntime(queued::add, new CameraSetup(RuntimeEnvironment.getApplication()));
        ResultCompleter completer = new ResultCompleter();
        new ConfigurableCallback(runtime, runtime.setup, 7).attach(completer);
        // The runtime's executor only collects tasks, so nothing settles until the queued one is
        // run by hand.
        assertFalse(completer.future.isDone());
        queued.get(0).run();
        assertTrue(completer.future.isDone() && runtime.cameraIds.length == 1);
        runtime = new CameraRuntime(Runnable::run, runtime.setup);
        completer = new ResultCompleter();
        new ConfigurableCallback(new CameraProviderState(), runtime, 2).attach(completer);
        // getNow returns its argument only while the future is pending, so null means the direct
        // executor already completed it with null.
        assertNull(completer.future.getNow(runtime));
        assertEquals("0", runtime.cameraIds[0]);
        PendingSurfaceRequest request = new PendingSurfaceRequest(null, null);
        AtomicReference<Object> slot = new AtomicReference<>();
        // Kind 5 stores the completer in the reference and returns a label built from the
        // request's hash code.
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")", new ConfigurableCallback(request, slot, 5).attach(completer));
        assertSame(completer, slot.get());
    }

    @Test
    public void singleActions() throws Exception {
        Runnable action = mock(Runnable.class);
        // Scheduled an hour away, so it is still pending when kind 2 cancels it.
        ScheduledFuture<?> scheduled = Executors.newSingleThreadScheduledExecutor().schedule(action, 1, TimeUnit.HOURS);
        ResultCompleter completer = new ResultCompleter();
        Surface surface = surface();
        GlRenderer renderer = new GlRenderer();
        renderer.glThread = Thread.currentThread();
        SurfaceProcessor processor = new SurfaceProcessor(renderer);
        W_2 hook = mock(W_2.class);
        K_2 deferrable = new K_2();
        TrackedSession tracked = new TrackedSession();
        PendingFuture pending = new PendingFuture();
        View view = new View(RuntimeEnvironment.getApplication());
        CameraPreview preview = new CameraPreview();
        preview.updatePending = true;
        h_2 platformView = new h_2();
        platformView.flag = true;
        FlutterJNI jni = new FlutterJNI();
        boolean[] closed = {false};
        ByteArrayInputStream stream = new ByteArrayInputStream(new byte[9000]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // available starts true, so tryOpen opens the camera, and idle delivers onOpened, giving
        // kind 24 a device to act on.
        CameraController camera = camera(PENDING_OPEN);
        camera.tryOpen(false);
        idle();
        SyncCaptureSession first = new SyncCaptureSession();
        SyncCaptureSession second = new SyncCaptureSession();
        TaskState task = new TaskState();
        task.completer = completer;
        EntryOwner owner = new EntryOwner();
        TrackedRegistry registry = new TrackedRegistry();
        // Run before either map exists, kinds 8 and 10 must cope with null entries.
        run(owner, 8);
        run(registry, 10);
        owner.entries = new EntryMap();
        owner.entries.put(1, new ProcessorEntry(surface()));
        owner.entries.put(2, new ProcessorEntry(surface()));
        registry.entries = new EntryMap();
        registry.entries.put(1, new ProcessorEntry(surface()));
        run(new CaptureCallbackAdapter(new CompleterCallback(completer, null, 0, false), 0), 0);
        run(new DeferredTask(action), 1);
        run(scheduled, 2);
        run(completer, 3);
        run(new CloseableResource(surface), 4);
        run(processor, 5);
        run(owner, 8);
        run(hook, 6);
        run(deferrable, 7);
        run(tracked, 9);
        run(registry, 10);
        run(new SessionCallback(), 11);
        run(pending, 14);
        // The outer node's parent holds the real view that is checked for invalidation.
        run(new BridgeNode(new BridgeNode(null, view), null), 16);
        run(preview, 17);
        run(platformView, 19);
        run(new EngineHost(new EngineRuntime(jni)), 20);
        run(stream, 22);
        run(camera.device, 24);
        run(new LinkedHashSet<>(List.of(first, second)), 27);
        // The second run finds the completer already cleared and must still succeed.
        run(task, 29);
        run(task, 29);
        verify(action).run();
        verify(hook).a();
        assertTrue(scheduled.isCancelled() && pending.isCancelled() && completer.future.isDone() && task.completer == null);
        assertTrue(processor.released && renderer.glThread == null && deferrable.closed && !surface.isValid());
        assertTrue(tracked.finished && tracked.completer.future.isDone() && shadowOf(view).wasInvalidated());
        // closed[0] shows that close ran, and available() of 0 shows that all 9000 bytes were read
        // or skipped.
        assertTrue(!preview.updatePending && !platformView.flag && jni.defaultFontManagerPrefetched && closed[0] && stream.available() == 0);
        // Each session in the ordered set is finished with itself as the value.
        assertTrue(first.finished.future.get() == first && second.finished.future.get() == second);
        for (ProcessorEntry entry : owner.entries.values()) {
            assertFalse(entry.surface.isValid());
        }
        assertFalse(registry.entries.get(1).surface.isValid());
        assertThrows(IllegalStateException.class, () -> camera.device.createCaptureRequest(1));
    }

    @Test
    public void openAndConfigure() {
        CameraController camera = camera(CLOSING);
        camera.surfaces.add(surface());
        run(new OpenRequest(camera), 12);
        run(new SessionState(camera), 13);
        idle();
        // While CLOSING, neither task opens the camera nor creates a session.
        assertTrue(camera.state == CLOSING && camera.openSessions.isEmpty());
        camera.state = PENDING_OPEN;
        // The relayed availability callback retries the pending open, and idle delivers onOpened.
        run(new AvailabilityRelay(camera.availability), 28);
        idle();
        assertEquals(OPENED, camera.state);
        camera.state = PENDING_OPEN;
        camera.device = null;
        // From PENDING_OPEN with no device, the open request itself opens the camera.
        run(new OpenRequest(camera), 12);
        idle();
        assertTrue(camera.state == OPENED && camera.device != null);
        // With an open device and one registered surface, the session task leads to one tracked
        // session.
        run(new SessionState(camera), 13);
        idle();
        assertEquals(1, camera.openSessions.size());
    }

    @Test
    public void lifecycle() {
        androidx.lifecycle.E_2 owner = new androidx.lifecycle.E_2();
        owner.L = 1;
        owner.M = 1;
        run(owner, 15);
        assertTrue(owner.Q.events.isEmpty());
        owner.M = 0;
        run(owner, 15);
        owner.L = 0;
        owner.M = 1;
        run(owner, 15);
        // The first run emits nothing; after all three, the owner has recorded ON_PAUSE and then
        // ON_STOP.
        assertEquals(List.of(k_2.ON_PAUSE, k_2.ON_STOP), owner.Q.events);
        assertTrue(owner.O);
    }

    @Test(timeout = 10000)
    public void jobWait() throws Exception {
        JobRunner runner = new JobRunner();
        for (Future<?> job : List.of(CompletableFuture.completedFuture(null), new CompletableFuture<>())) {
            runner.activeJob = job;
            // MainThreadTask work posted by the waiter runs only when the main looper is drained,
            // which the loop below does while the waiter is alive.
            Thread waiter = new Thread(new DispatchTask(runner, 18));
            waiter.start();
            if (!job.isDone()) {
                // This job never completes, so only the interrupt ends the wait, and the failure
                // becomes an InterruptedException.
                waiter.interrupt();
            }
            while (waiter.isAlive()) {
                idle();
                waiter.join(20);
            }
            idle();
            // Either way activeJob ends null; failure stays null only for the completed job.
            assertTrue(runner.activeJob == null && job.isDone() == (runner.failure == null));
        }
        assertTrue(runner.failure instanceof InterruptedException);
    }

    @Test
    public void emojiFont() throws Exception {
        LoaderCallback callback = mock(LoaderCallback.class);
        // One table, meta or not, with an Emji map over "data"; "none" is missing.
        for (String table : List.of("meta", "none", "glyf")) {
            // Header: one table, with its 4-byte tag at 12 and, at 20, offset 28 to the table
            // body.
            ByteBuffer font = ByteBuffer.allocate(60).putShort(4, (short) 1).put(12, table.getBytes()).putInt(20, 28);
            // At 28+12=40 there is one map; the map at 44 is tagged Emji with offset 28 and length
            // 4, so the slice starts at 28+28=56 and holds "data".
            font.putInt(40, 1).put(44, "Emji".getBytes()).putInt(48, 28).putInt(52, 4).put(56, "data".getBytes());
            File file = File.createTempFile(table, "");
            Files.write(file.toPath(), font.array());
            // "none" names a file that does not exist and ends in onFailed; "glyf" is a readable
            // file with no meta table, so the lookup fails with an IOException.
            FontRequestLoader loader = new FontRequestLoader(RuntimeEnvironment.getApplication(), Uri.fromFile(table.equals("none") ? new File(table) : file), new TypefaceFactory());
            loader.callback = callback;
            run(loader, 21);
            // The callback is cleared after every run, on success or failure.
            assertNull(loader.callback);
        }
        verify(callback).onLoaded(argThat(repo -> repo.typeface != null && repo.metadata.equals(ByteBuffer.wrap("data".getBytes()))));
        verify(callback).onFailed(argThat(error -> error.getMessage().endsWith("(1)")));
        verify(callback).onFailed(isA(IOException.class));
    }

    @Test
    public void configAndClose() {
        CameraController camera = camera(CLOSING);
        camera.openConfigAndCloseActive = true;
        // From CLOSING with the flag set, kind 23 finishes at INITIALIZED and clears the flag.
        run(camera, 23);
        assertTrue(camera.state == INITIALIZED && !camera.openConfigAndCloseActive);
        camera.state = RELEASING;
        camera.openSessions.add(new CaptureSession(null, null));
        // RELEASING with a session still open must throw.
        assertThrows(IllegalStateException.class, () -> run(camera, 23));
        U_2 observer = mock(U_2.class);
        camera.stateNotifier.observers.add(observer);
        camera.state = REOPENING;
        camera.errorCode = ERROR_CAMERA_DISABLED;
        // In REOPENING with ERROR_CAMERA_DISABLED, the run notifies the state observers.
        run(camera, 23);
        verify(observer).c(camera.stateNotifier);
        camera.errorCode = 0;
        run(camera, 23);
        // With no error recorded, the same run starts a new open.
        assertEquals(OPENING, camera.state);
    }

    @Test
    public void reopen() {
        CameraController camera = camera(REOPENING);
        ReopenTask task = new ReopenTask(new Reopener(camera));
        task.cancelled = true;
        // A cancelled task leaves the state as it was.
        run(task, 25);
        assertEquals(REOPENING, camera.state);
        task.cancelled = false;
        camera.available = false;
        camera.errorCode = ERROR_CAMERA_DEVICE;
        // ERROR_CAMERA_DEVICE does not force, so tryOpen runs and, with the camera unavailable,
        // parks it in PENDING_OPEN.
        run(task, 25);
        assertEquals(PENDING_OPEN, camera.state);
        // Now in PENDING_OPEN, the same task throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(task, 25));
        camera.state = REOPENING_QUIRK;
        camera.errorCode = ERROR_CAMERA_IN_USE;
        // ERROR_CAMERA_IN_USE makes Reopener force the open, so tryForceOpen sets OPENING even
        // though available is false.
        run(task, 25);
        assertEquals(OPENING, camera.state);
    }
}
