/*
 * List adapter that shows each Slider's image in the R.id.image view and registers that view for
 * child click events. convert passes the item's image path through AppUtils.resolveServerUrl and
 * loads the result with Glide. It loads an animated GIF when the extension is gif and a plain
 * image otherwise, with the app logo as both placeholder and error image. Items with a null or
 * empty image are skipped.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Slider;
import com.bumptech.glide.Glide;

public class SliderImageAdapter extends BaseQuickAdapter<Slider, BaseViewHolder> {

    public SliderImageAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.image);
    }

    @Override
    public void convert(BaseViewHolder holder, Slider item) {
        try {
            if (item.getImage() != null && item.getImage().length() > 0) {
                String path = AppUtils.resolveServerUrl(item.getImage());
                Logger2.debug("Ad: " + path);

                int lastDotIndex = path.lastIndexOf(".");
                // The extension is the text after the last dot: "x/banner.GIF" gives "GIF", which
                // matches case-insensitively. A path with no dot yields the whole path, because
                // lastIndexOf returns -1.
                String extension = path.substring(lastDotIndex + 1);

                if (extension.equalsIgnoreCase("gif")) {
                    Logger2.debug("GIF");
                    Glide.with(getContext())
                            .asGif()
                            .load(path)
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) holder.getView(R.id.image));
                } else {

                    Glide.with(getContext())
                            .load(path)
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) holder.getView(R.id.image));
                }
            }

        } catch (Exception e) {
            // Any exception while resolving or loading is printed, and the row is left as it was.
            e.printStackTrace();
        }
    }
}
