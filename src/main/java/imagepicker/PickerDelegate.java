/*
 * Hands a picked image path to the call waiting for it, and scales or recompresses images to JPEG.
 * finishWithPath takes the pending call and clears it under the lock, so each path answers at most
 * one call; when no call is waiting, the path is kept as unclaimedPath. The Resizer returns the
 * original path when nothing changes, a new _scaled.jpg file beside it otherwise, and null when
 * writing fails.
 */
package imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PickerDelegate {
    public final Object lock = new Object();
    public final Resizer resizer = new Resizer();
    public PendingCall pendingCall;
    public String unclaimedPath;

    public void finishWithPath(String path) {
        PendingCall call;
        // Reading and clearing together under the lock keeps two concurrent finishes from both
        // answering the same call.
        synchronized (lock) {
            call = pendingCall;
            pendingCall = null;
        }
        if (call == null) {
            unclaimedPath = path;
        } else {
            // The result callback runs outside the lock, so it can set up a new pending call
            // without waiting on it.
            call.result.accept(path);
        }
    }

    public interface PathCallback {
        void onPathResolved(String path);
    }

    public static final class PendingCall {
        public final PickerMessages.ResizeOptions options;
        public final listening.ValueConsumer result;

        public PendingCall(PickerMessages.ResizeOptions options, listening.ValueConsumer result) {
            this.options = options;
            this.result = result;
        }
    }

    public static final class Resizer {
        public String resize(String path, Double maxWidth, Double maxHeight, int quality) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // Scale is the smaller of the width and height ratios, capped at 1 so images never
            // grow, and a null bound counts as 1. For 4000x3000 with maxWidth 1000 and no
            // maxHeight, scale is 0.25, which gives 1000x750.
            double scale = Math.min(1, Math.min(maxWidth == null ? 1 : maxWidth / width,
                    maxHeight == null ? 1 : maxHeight / height));
            // An unscaled image at quality 100 or more is returned as is, with no re-encoding.
            if (scale == 1 && quality >= 100) {
                return path;
            }
            // Replaces the extension from the last dot, so photo.png becomes photo_scaled.jpg in
            // the same directory.
            String target = path.substring(0, path.lastIndexOf('.')) + "_scaled.jpg";
            try (FileOutputStream out = new FileOutputStream(target)) {
                Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true).compress(
                        Bitmap.CompressFormat.JPEG, quality, out);
            } catch (IOException e) {
                // A failed write returns null instead of a path.
                return null;
            }
            return target;
        }
    }
}
