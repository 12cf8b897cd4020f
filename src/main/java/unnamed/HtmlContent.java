/*
 * Holds one HTML string, checked non-null by Preconditions at construction and returned unchanged
 * by getHtml.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

public class HtmlContent {
    @NonNull
    private final String html;

    public HtmlContent(@NonNull final String html) {
        Preconditions.checkNotNull(html);
        this.html = html;
    }

    @NonNull
    public String getHtml() {
        return this.html;
    }
}
