/*
 * Callback contract through which music UI parts ask their host to control playback (play, pause,
 * skip, seek, repeat, shuffle, stop), change the queue or list, open a category, show a fragment,
 * or report a title or error.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;

public interface MusicPlayerListener {
    void refreshList();

    void showFragment(Fragment fragment);

    void setTitle2(String title);

    void onError2(String msg);

    void seekTo(int progress);

    void setRepeat(boolean repeat);

    void setShuffle(boolean b);

    void stopMusic();

    void updateItem(MusicItem musicItem, boolean status);

    void playMusic(MusicItem musicItem);

    void openCategory(String category);

    void addToQueue(MusicItem musicItem);

    void pausePlayback();

    void skipToNext();

    void skipToPrevious();
}
