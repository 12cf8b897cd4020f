package unnamed;

import android.view.View;

/**
 * Changes a page's look by its position relative to the current one (0 is the current page), as
 * TranslationYTransformer implements it.
 */
public interface ViewTransformer {
    void transformPage(float position, View page);
}
