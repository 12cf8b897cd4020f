/*
 * Moves a page vertically by interpolating with MathUtils.lerp between zero and the fixed offset
 * given to the constructor, keyed on the page position.
 */
package unnamed;

import android.view.View;

public class TranslationYTransformer implements ViewTransformer {
    private final float maxTranslation;
    private static final float MIN_OFFSET = 0f;

    public TranslationYTransformer(float toY) {
        this.maxTranslation = toY;
    }

    @Override
    public void transformPage(float position, View page) {
        final float translation = MathUtils.lerp(position, MIN_OFFSET, maxTranslation);
        page.setTranslationY(translation);
    }
}
