/*
 * Resize request values: a null maxWidth or maxHeight means no bound on that side, matching the
 * Resizer, and quality is carried as a Long.
 */
package imagepicker;

public final class PickerMessages {
    public static final class ResizeOptions {
        public final Double maxWidth;
        public final Double maxHeight;
        public final Long quality;

        public ResizeOptions(Double maxWidth, Double maxHeight, Long quality) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.quality = quality;
        }
    }
}
