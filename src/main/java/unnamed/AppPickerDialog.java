/*
 * Sends one contest code for a fixture to the server and reports the outcome. newInstance stores
 * the fixture id and app names in the arguments; onViewCreated reads them back, fills the spinner
 * and wires the buttons. Submit checks the code, locks the buttons and posts a form request. Each
 * of the three ResponseHandler outcomes closes the dialog and tells the listener, which the host
 * must set through setPickerListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import java.util.ArrayList;

/**
 * Lets the user pick one of the fantasy apps and share a contest code of that app for a match:
 * the code, entry fee, winning amount, total teams and total winners. The picker listener hears
 * whether the code was saved and the server's message; Cancel closes without a report.
 */
public class AppPickerDialog extends DialogFragment {

    /**
     * isMe is true when the code was saved, so the caller reloads the codes.
     */
    public interface PickerListener {
        void onPicked(boolean isMe, String message);
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run after the view is gone
     * checks it for null.
     */
    private DialogAppPickerBinding binding;
    /**
     * Held only in this field, so a dialog the framework recreates has no listener until the host
     * sets one again.
     */
    private PickerListener pickerListener;

    public AppPickerDialog() {
        // Required empty public constructor
    }

    public static AppPickerDialog newInstance(String fixtureId, ArrayList<String> apps) {
        AppPickerDialog dialog = new AppPickerDialog();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so they survive recreation, unlike plain fields.
        args.putString("fixture_id", fixtureId);
        args.putStringArrayList("apps", apps);
        dialog.setArguments(args);
        return dialog;
    }

    public void setPickerListener(PickerListener listener) {
        this.pickerListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogAppPickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String fixtureId = getArguments() == null ? null : getArguments().getString("fixture_id");
        ArrayList<String> apps = getArguments() == null ? null : getArguments().getStringArrayList("apps");
        // Without a fixture or any app there is nothing to submit, so the dialog closes at once.
        if (fixtureId == null || apps == null || apps.isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }
        ArrayAdapter<String> appAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, apps);
        appAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.appSpinner.setAdapter(appAdapter);
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.submitButton.setOnClickListener(v -> submitCode(fixtureId));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Full screen width, with height fitted to the content; done in onStart, once the
            // dialog has a window.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void submitCode(String fixtureId) {
        // Trimmed first, so a code of only spaces counts as empty and gets the required error.
        String code = binding.codeInput.getText().toString().trim();
        if (code.length() == 0) {
            binding.codeInput.setError(getString(R.string.pred_err_code_required));
            return;
        }
        // Shows progress and disables both buttons so the code cannot be sent twice; all three
        // outcomes below call close rather than undoing this.
        setBusy(true);
        // No JSON body is added, so getBody sends these parameters as a form, with the bearer
        // token in the header.
        ApiRequest request = ApiClient.post(Server.fantasyCodeUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("fixture_id", fixtureId)
                .addBodyParameter("app_name", String.valueOf(binding.appSpinner.getSelectedItem()))
                .addBodyParameter("code", code);
        // Empty amounts and counts are left out; the server takes them as 0.
        addIfFilled(request, "entry_fees", binding.entryFeeInput.getText().toString());
        addIfFilled(request, "winning_amount", binding.winningAmountInput.getText().toString());
        addIfFilled(request, "total_team", binding.totalTeamInput.getText().toString());
        addIfFilled(request, "total_winner", binding.totalWinnerInput.getText().toString());
        // The ResponseHandler routes the result to onResponse, onError or onEmpty, each called on
        // the main thread.
        request.build().getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
            @Override
            public void onResponse(ServerResponse response) {
                close(true, response.getMessage());
            }

            @Override
            public void onError(int code, String message, Object errorResponse) {
                Logger2.info("onError(): " + message);
                close(false, message);
            }

            @Override
            public void onEmpty(String message) {
                close(false, message);
            }
        }));
    }

    private static void addIfFilled(ApiRequest request, String key, String value) {
        // E.g. a value of 50 with spaces around it is sent as 50; a blank field adds no parameter.
        if (value != null && value.trim().length() > 0) {
            request.addBodyParameter(key, value.trim());
        }
    }

    private void setBusy(boolean busy) {
        // Guards against a call after onDestroyView has cleared the binding.
        if (binding == null) return;
        binding.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        binding.submitButton.setEnabled(!busy);
        binding.cancelButton.setEnabled(!busy);
    }

    private void close(boolean saved, String message) {
        // The reply can arrive after the dialog has left its host; then nothing is dismissed and
        // the listener is not told.
        if (!isAdded()) return;
        // Dismisses before reporting, so the host handles the result with the dialog already
        // closing.
        dismissAllowingStateLoss();
        if (pickerListener != null) {
            pickerListener.onPicked(saved, message);
        }
    }
}
