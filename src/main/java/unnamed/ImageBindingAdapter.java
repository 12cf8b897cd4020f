/*
 * Loads content uris into image views through Glide, center-cropped, either one uri into one image
 * view or a list of uris into a horizontal strip. The strip keeps a single private adapter across
 * calls: each call replaces the adapter's whole list and refreshes it, and each row loads its own
 * uri through the same single-image method.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters of the image picker: an image view showing one uri, and the strip of selected
 * media showing a list of them.
 */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView).load(uri).centerCrop().into(imageView);
    }

    /**
     * Shows the uris as thumbnails in the strip; with scrollToLast the strip moves to the newest.
     */
    public static void loadImages(RecyclerView recyclerView, List<Uri> uris, boolean scrollToLast) {
        SelectedMediaAdapter adapter;
        // A missing adapter also fails this test, so the first call installs the horizontal layout
        // manager and adapter, and later calls reuse them.
        if (recyclerView.getAdapter() instanceof SelectedMediaAdapter) {
            adapter = (SelectedMediaAdapter) recyclerView.getAdapter();
        } else {
            adapter = new SelectedMediaAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        // The list is cleared even when uris is null, so passing null empties the strip.
        adapter.uris.clear();
        if (uris != null) {
            adapter.uris.addAll(uris);
        }
        adapter.notifyDataSetChanged();
        // The count check keeps an empty list from asking for position -1; with 3 uris it scrolls
        // to position 2.
        if (scrollToLast && adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static final class SelectedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Uri> uris = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_media, parent, false);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row layout must contain thumbnail_view.
            loadImage(holder.itemView.findViewById(R.id.thumbnail_view), uris.get(position));
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }
}
