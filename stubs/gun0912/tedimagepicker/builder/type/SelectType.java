package gun0912.tedimagepicker.builder.type;

/**
 * Stand-in for the image picker library's (TedImagePicker, not served) selection mode: one image or
 * several.
 */
public enum SelectType {
    SINGLE,
    MULTI
}
