/*
 * Tests playback, source, codec, DRM and messaging plumbing. It covers listener fan-out on
 * PlaybackEngineImpl, a timeline refresh through PlaybackLoop, codec ordering, DRM error dispatch,
 * dropping stale stored events, restoring stored work and topic subscription through
 * OperationQueue. In each step, an ApiDispatcher or TaskAdapter built with a type code serves as
 * the event or callback. Heard records every listener event it receives.
 */
package app.channel;

import static metrics.DroppedEvent.Reason.MESSAGE_TOO_OLD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import codecs.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.*;
import mediacore.*;
import messagingsupport.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import transport.DeliveryContext;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataMessagingTest {
    /**
     * Records the payload of each supported listener callback in arrival order.
     */
    static class Heard extends ArrayList<Object> implements PlayerContract.Listener {
        public void onAudioSettingsChanged(AudioSettings v) { add(v); }
        public void onDeviceChanged(DeviceDescriptor v) { add(v); }
        public void onDetailChanged(MediaTimeline v) { add(v); }
        public void onMetadataChanged(MetadataSnapshot v) { add(v); }
    }

    @Test
    public void playerListeners() {
        var listeners = new PlaybackEngineImpl().listeners;
        Heard first = new Heard(), second = new Heard();
        listeners.add(first);
        listeners.add(second);
        var settings = new AudioSettings(0.5f);
        var device = new DeviceDescriptor("tv");
        var metadata = new MetadataSnapshot("song");
        // Types 0, 1 and 2 deliver audio settings, device and metadata events; every registered
        // listener gets each event, in order.
        listeners.send(new ApiDispatcher(settings, 0));
        listeners.send(new ApiDispatcher(device, 1));
        listeners.send(new TaskAdapter(metadata, 2));
        assertEquals(List.of(settings, device, metadata), first);
        assertEquals(first, second);
    }

    @Test
    public void sourceRefresh() {
        var heard = new Heard();
        var source = new sources.ContentSource(new MediaTimeline(5000));
        var loop = new PlaybackLoop(new PlaybackEngineImpl(), source);
        loop.engine.listeners.add(heard);
        // Preparing the source must remove the pending message 2, and the refreshed timeline
        // reaches listeners only once the main looper runs.
        loop.handler.sendEmptyMessage(2);
        new SourceRegistry(loop).prepare(source);
        assertFalse(loop.handler.hasMessages(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(source.timeline), heard);
    }

    @Test
    public void codecChoice() {
        CodecInfo video = new CodecInfo("video/avc", false), secure = new CodecInfo("audio/opus", true),
                aac = new CodecInfo("audio/aac", false), opus = new CodecInfo("audio/opus", false);
        // Only the non-secure codec matching audio/opus moves first; the rest, including the
        // secure opus decoder, keep their input order.
        assertEquals(List.of(opus, video, secure, aac), CodecSelector.order(List.of(video, secure, aac, opus),
                new ApiDispatcher(new TrackFormat("audio/opus"), 0)));
    }

    @Test
    public void drmErrors() {
        var events = new drm.SessionEvents();
        var errors = new ArrayList<Exception>();
        // The same listener added twice receives the error twice, so duplicates are kept.
        events.add(errors::add);
        events.add(errors::add);
        var error = new Exception();
        events.dispatch(new TaskAdapter(error, 0));
        assertEquals(List.of(error, error), errors);
    }

    @Test
    public void oldEvents() {
        var store = new persistence.EventStore(RuntimeEnvironment.getApplication());
        var context = new DeliveryContext("fcm");
        // Two "a" events at time 0 and one "c" event at the current time; dropping events older
        // than 30000 ms removes both "a" events.
        store.store(context, "a", 0);
        store.store(context, "a", 0);
        store.store(context, "c", System.currentTimeMillis());
        store.dropOlderThan(30000);
        // A repeated drop finds nothing new, so "a" still counts 2, not 4.
        store.dropOlderThan(30000);
        assertEquals(2, store.droppedCount("a", MESSAGE_TOO_OLD));
        assertEquals(0, store.droppedCount("c", MESSAGE_TOO_OLD));
        store.close();
    }

    @Test
    public void workRestore() {
        var store = new persistence.EventStore(RuntimeEnvironment.getApplication());
        var scheduled = new HashSet<String>();
        // Records backend, attempt and whether a write transaction is open, for example
        // "cct1true".
        var restorer = new scheduling.WorkRestorer(store, (context, attempt) ->
                scheduled.add(context.backend() + attempt + store.getWritableDatabase().inTransaction()));
        restorer.restore();
        // An empty store schedules nothing.
        assertTrue(scheduled.isEmpty());
        store.store(new DeliveryContext("cct"), "a", 1);
        store.store(new DeliveryContext("fcm"), "b", 2);
        restorer.restore();
        // Each stored context is scheduled once, with attempt 1, while a transaction is open.
        assertEquals(Set.of("cct1true", "fcm1true"), scheduled);
        store.close();
    }

    @Test
    public void topics() {
        var queue = new OperationQueue();
        // Subscribing to "news" with TaskAdapter 0 as the continuation completes only after the
        // main looper runs, and it adds the topic.
        var subscribed = Tasks.forResult(queue).onSuccessTask(new TaskAdapter("news", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(subscribed.isSuccessful());
        assertEquals(Set.of("news"), queue.topics);
        var left = queue.enqueue(new QueuedOperation("U", "news"));
        // The unsubscribe stays pending while FirebaseMessaging(false) processes the queue and
        // completes once FirebaseMessaging(true) does.
        new ApiDispatcher(new FirebaseMessaging(false), 0).onSuccess(queue);
        assertFalse(left.isComplete());
        new ApiDispatcher(new FirebaseMessaging(true), 0).onSuccess(queue);
        assertTrue(left.isComplete() && queue.topics.isEmpty());
        var intent = new Intent();
        // Type 6 records the intent whether the task failed or succeeded.
        new ApiDispatcher(intent, 6).onComplete(Tasks.forException(new Exception()));
        new ApiDispatcher(intent, 6).onComplete(Tasks.forResult(null));
        assertEquals(2, Collections.frequency(IntentRecorder.recorded, intent));
    }
}
