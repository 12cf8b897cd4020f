/*
 * Bottom sheet that shows a withdrawal rules text, rendered from HTML, in a custom bottom sheet
 * theme; it closes on an outside tap or back press, and its cancel and dismiss are only logged.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class WithdrawRuleBottomSheetFragment extends BottomSheetDialogFragment {
    private static final String TAG = "WithdrawRuleBSDFragment";
    /**
     * Set only by the one-argument constructor, so an instance built through the empty
     * constructor, as the system does when recreating the fragment, keeps the layout's default
     * text.
     */
    private String description;
    private WithdrawRuleBinding binding;

    public WithdrawRuleBottomSheetFragment() {
    }

    public WithdrawRuleBottomSheetFragment(String description) {
        this.description = description;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The view is inflated here rather than in onCreateView and becomes the dialog's content
        // directly.
        binding = WithdrawRuleBinding.inflate(LayoutInflater.from(getContext()));
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        // A null or empty description leaves the layout's text unchanged.
        if (description != null && description.length() > 0) {
            binding.txtDescription.setText(AppUtils.toSpannedHtml(description));
        }
        return bottomSheetDialog;
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Logger2.info("Dialog onCancel()");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.info("Dialog onDismiss()");
    }
}
