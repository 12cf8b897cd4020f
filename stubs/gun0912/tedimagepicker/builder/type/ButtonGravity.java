package gun0912.tedimagepicker.builder.type;

/**
 * Stand-in for the image picker library's (TedImagePicker, not served) placement of its done
 * button. The app's bindings only hold it as a layout variable.
 */
public enum ButtonGravity {
}
