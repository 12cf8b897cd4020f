/*
 * Fragment that lists albums or artists from device storage once read-storage permission is
 * granted. onViewCreated installs the adapter and calls checkStoragePermission, which either
 * requests the permission or goes straight to loadMusic. The permission callback resumes that same
 * path. loadMusic picks its query from the "load_data_by" argument set by newInstance, and
 * updateList either fills the adapter or shows an empty message. Item clicks open a
 * MusicListFragment through the host, which must implement MusicPlayerListener.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;

import java.util.List;

public class AlbumListFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    // Constant
    private static final int PAGE_SIZE = 10;
    /**
     * onRequestPermissionsResult matches this code to recognise the result of this fragment's own
     * request.
     */
    private static final int REQUEST_CODE_STORAGE_PERM = 2296;

    private AlbumAdapter adapter;
    private Activity activity;
    private MusicPlayerListener listener;

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run after the view is
     * gone checks it for null.
     */
    private FragmentMusicListBinding binding;

    /**
     * Shows the spinner and hides the permission layout before deciding. If the permission is
     * missing, the spinner stays up until onRequestPermissionsResult either loads music or hides
     * it. A throwable is only printed, so the spinner stays visible.
     */
    private void checkStoragePermission() {
        binding.progressBar.setVisibility(View.VISIBLE);//show loading
        binding.permissionLayout.setVisibility(View.GONE); //hide perm. view

        Logger2.debug("checkForStoragePermission()");

        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //if permission not granted, request permission

                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CODE_STORAGE_PERM);
            } else {
                if (isAdded() && binding != null) {
                    //if permission already granted
                    loadMusic();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner first and does nothing more when there are no arguments. "by_album" sets
     * the album title and queries albums, "by_artist" sets the artist title and queries artists,
     * and any other value leaves the screen through the activity's back handling.
     */
    private void loadMusic() {
        binding.progressBar.setVisibility(View.GONE); // hide progress bar

        Bundle fragArg = getArguments();

        if (fragArg != null) {
            String loadDataBy = fragArg.getString("load_data_by");
            Logger2.info("====load_by: " + loadDataBy);

            switch (loadDataBy) {
                case "by_album":
                    binding.titleText.setText(R.string.music_label_top_albums);
                    updateList(MediaStoreHelper.queryAlbums(0));
                    break;

                case "by_artist":
                    binding.titleText.setText(R.string.music_label_top_artists);
                    updateList(MediaStoreHelper.getArtists());
                    break;
                default:
                    getActivity().onBackPressed();
            }
        }
    }

    /**
     * Touches views only while the fragment is attached and its binding exists. A non-empty list
     * replaces the adapter contents, clearing them before adding so a reload does not duplicate
     * rows. A null or empty list, or a missing adapter, hides the list and reuses the permission
     * layout to show the no-music message.
     */
    private void updateList(List<Album> albumList) {

        if (isAdded() && binding != null) {
            if (albumList != null && albumList.size() > 0 && adapter != null) {
                binding.permissionLayout.setVisibility(View.GONE);//hide perm. no view
                binding.recyclerView.setVisibility(View.VISIBLE);

                adapter.getData().clear();
                adapter.addData(albumList);
            } else {
                Logger2.debug("Music File not found.");
                binding.recyclerView.setVisibility(View.GONE);
                binding.permissionLayout.setVisibility(View.VISIBLE);//show perm. no view

                binding.tvMessage.setText(R.string.music_empty_no_music);
            }
        }
    }

    /**
     * loadMusic acts only on the values "by_album" and "by_artist" stored here; any other value
     * makes the fragment go back.
     */
    public static AlbumListFragment newInstance(String by) {
        AlbumListFragment fragment = new AlbumListFragment();

        Bundle args = new Bundle();
        args.putString("load_data_by", by);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View itemView, int pos) {
        try {
            if (adapter instanceof AlbumAdapter) {
                if (((Album) this.adapter.getData().get(pos)).getItemType() != 2) {//if clicked item is not Ad

                    Album clickedAlbum = (Album) this.adapter.getData().get(pos);

                    Logger2.debug("Album clicked: " + clickedAlbum.toString()); //Artist or Album

                    if (listener != null) {
                        listener.showFragment(MusicListFragment.newInstance(
                                ((Album) this.adapter.getData().get(pos)).isArtist() ? "by_artist" : "by_album",
                                clickedAlbum));
                    }

                } else {
                    Logger2.debug("Ad clicked or clicked item is album");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        activity = (Activity) context;
        listener = (MusicPlayerListener) context;
    }

    @Override
    public void onClick(View v) {
        // The button in the permission layout starts the permission check again, so the user can
        // retry after denying.
        if (v.getId() == R.id.btnMPerm) {
            checkStoragePermission();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no container; the fragment manager
        // attaches the returned root.
        binding = FragmentMusicListBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding makes the isAdded and null checks elsewhere stop later callbacks
        // from touching views that no longer exist.
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE_STORAGE_PERM) {
            // Only one permission was requested, so only the first grant result is checked; an
            // empty result array counts as a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                try {
                    if (isAdded() && binding != null) {
                        Logger2.info("getAllMp3File()");
                        /* Load music */
                        loadMusic();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // On denial, the spinner is hidden and the retry layout shown when the view still
                // exists; the toast is shown either way.
                if (binding != null) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.permissionLayout.setVisibility(View.VISIBLE);
                }
                Toast.makeText(getActivity(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before checkStoragePermission runs, because an already granted
        // permission loads music at once and updateList needs the adapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter = new AlbumAdapter(activity, R.layout.music_album_item));
        adapter.setOnItemClickListener(this);
        checkStoragePermission();

        binding.btnMPerm.setOnClickListener(this);

        // When a song is already playing, the host is told about it with true so that the list can
        // mark it.
        if (listener != null && MusicPlaybackManager.getInstance().getCurrentSong() != null) {
            //This will highlight currently playing song
            listener.updateItem(MusicPlaybackManager.getInstance().getCurrentSong(), true);
        }
    }
}
