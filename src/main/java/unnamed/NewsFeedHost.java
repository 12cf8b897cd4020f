package unnamed;

import java.util.ArrayList;

/**
 * The news screen's host, as its pages see it: header and title, the progress indicator, the
 * category picker and filter, and the link of the item shown, which the full-article page reads.
 */
public interface NewsFeedHost extends BackInterface {
    void setCategoryIds(ArrayList<String> ids);

    void setCurrentLink(String link);

    String getLink();

    void showCategoryPicker();

    void setHeaderIcon(int res, boolean isShowBack);

    void setTitle(int resId);

    void setTitleText(String text);

    void closeNewsFeed();
}
