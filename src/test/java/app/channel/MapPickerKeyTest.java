/*
 * Tests map, image-picker and keyboard callbacks reached through TaskAdapter and ApiDispatcher. It
 * covers cluster taps sent over a message channel, info-window taps, map snapshots encoded as PNG,
 * resizing a picked image and reading a key-event answer. sent collects whatever each callback
 * emits, and group attaches a MarkerGroup to the single test marker.
 */
package app.channel;

import static org.junit.Assert.*;

import android.graphics.*;
import clusters.MarkerGroup;
import imagepicker.*;
import java.io.*;
import java.util.*;
import mapsplugin.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapPickerKeyTest {
    clustering.ClusterRenderer renderer = new clustering.ClusterRenderer();
    mapmodel.MapMarker marker = new mapmodel.MapMarker();
    List<Object> sent = new ArrayList<>();

    void group(Object... items) {
        renderer.markerLookup.groupsByMarker.put(marker, new MarkerGroup(List.of(items)));
    }

    @Test
    public void clusterTap() {
        // Replies for the first three taps, in order: an empty list, a three-element error list,
        // then no reply.
        var answers = Arrays.asList(List.of(), List.of("bad", "bad group", ""), null);
        renderer.clickListener = new ClusterController(new MapsMessages.CallbackApi((channel, message, reply) -> {
            sent.add(channel);
            sent.add(((List) message).get(0));
            // Each send adds two entries, so sent.size()/2 - 1 is the 0-based call number: size 2
            // gives 0, size 4 gives 1 and size 6 gives 2.
            reply.reply(answers.get(sent.size() / 2 - 1));
        }, ".m"));
        TaskAdapter adapter = new TaskAdapter(renderer, 0);
        group(new MarkerItem("g1"), new MarkerItem("g2"));
        // Three taps on the two-item group use up the three answers; the later tap on the empty
        // group sends nothing, so sent ends with six entries.
        answers.forEach(answer -> adapter.onMarkerClick(marker));
        group();
        adapter.onMarkerClick(marker);
        String channel = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap.m";
        // Entries from index 4 are the third tap; a group is sent as its first item's id and its
        // size, here ("g1", 2).
        assertEquals(List.of(channel, new MapsMessages.PlatformGroup("g1", 2)), sent.subList(4, sent.size()));
        // The empty-list reply logs nothing, the error list logs its message, and the missing
        // reply logs "No reply on channel" plus the channel name.
        assertEquals(List.of("bad group", "No reply on channel " + channel),
                ShadowLog.getLogsForTag("MapsCallbackApi.m").stream().map(log -> log.msg).toList());
    }

    @Test
    public void infoWindowTap() {
        group("g1");
        // The tap before a listener is set records nothing; after setting one, the tap passes the
        // marker's group.
        new ApiDispatcher(renderer, 0).onMarkerTap(marker);
        renderer.infoWindowListener = sent::add;
        new ApiDispatcher(renderer, 0).onMarkerTap(marker);
        assertEquals(List.of(new MarkerGroup(List.of("g1"))), sent);
    }

    @Test
    public void snapshot() {
        TaskAdapter adapter = new TaskAdapter(new MapsMessages.SnapshotResult() {
            public void success(byte[] png) {
                sent.add(new String(png, 1, 3));
            }

            public void error(Throwable error) {
                sent.add(((MapsMessages.ApiError) error).code);
            }
        }, 0);
        // A 3x2 bitmap is compressed to PNG, whose bytes 1 to 3 read "PNG"; a null bitmap reports
        // the code "Snapshot failure".
        adapter.onSnapshot(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        adapter.onSnapshot(null);
        assertEquals(List.of("PNG", "Snapshot failure"), sent);
    }

    @Test
    public void pickedImage() throws Exception {
        File original = File.createTempFile("big", ".png");
        try (FileOutputStream out = new FileOutputStream(original)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickerDelegate delegate = new PickerDelegate();
        delegate.pendingCall = new PickerDelegate.PendingCall(new PickerMessages.ResizeOptions(10.0, null, 90L), sent::add);
        TaskAdapter adapter = new TaskAdapter(delegate, 0);
        adapter.onPathResolved(original.getPath());
        Bitmap scaled = BitmapFactory.decodeFile((String) sent.get(0));
        // The 40x20 original scaled to width 10 keeps its 2:1 ratio, giving 10x5, and the original
        // file is deleted.
        assertEquals("10x5", scaled.getWidth() + "x" + scaled.getHeight());
        assertFalse(original.exists());
        // The first result used up the pending call, so this path is kept as unclaimed.
        adapter.onPathResolved("/picked.png");
        assertEquals("/picked.png", delegate.unclaimedPath);
    }

    @Test
    public void keyEventAnswer() throws Exception {
        // Answers in order: handled true, no answer, and an object without "handled"; only the
        // first marks the event handled.
        for (Object answer : new Object[] {new JSONObject("{\"handled\":true}"), null, new JSONObject()}) {
            var event = new keyboard.KeyboardDispatcher.PendingEvent();
            // Dispatcher 8 wraps the event's completion adapter and feeds it the answer.
            new ApiDispatcher(new TaskAdapter(event.done, 0), 8).reply(answer);
            sent.add(event.handled);
        }
        assertEquals(List.of(true, false, false), sent);
    }
}
