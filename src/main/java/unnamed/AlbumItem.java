package unnamed;

/**
 * An album of the image picker, held by its bindings as a layout variable.
 */
public class AlbumItem {
}
