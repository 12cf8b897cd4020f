package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * A resource encoder that writes data from the given resource to a File.
 */
public interface ResourceFileEncoder<T> {
    /**
     * Writes the given data from the given resource to the given File.
     *
     * @param data    The resource containing the data we want to cache.
     * @param file    The file to write the data to
     * @param options The set of options to apply when encoding.
     * @return True if we successfully wrote the data, false otherwise.
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
