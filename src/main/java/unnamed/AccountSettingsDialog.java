/*
 * Shows the payout accounts saved on the server in four text fields and sends the edited values
 * back. onViewCreated wires the save button and starts the fetch; the fetch callback fills the
 * fields, and the save callback shows the server's message, passes it to the listener and
 * dismisses. Both network callbacks can arrive after the view is gone, so each one checks isAdded
 * and the binding before touching views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.WithDrawAcc;
import com.lanrilin.realcashgames.pro.core.model.WithdrawAccResponse;

/**
 * The user's payout accounts (Paytm, PayPal, Amazon, postal address): shows the saved ones and
 * saves the edited ones on the server, then tells the listener and closes.
 */
public class AccountSettingsDialog extends AppCompatDialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView only when the app-wide binding flag is on;
     * every callback tests it for null before using it.
     */
    private DialogAccountSettingsBinding binding;
    /**
     * Optional; when it is null a successful save still shows the toast and dismisses.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogAccountSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnSave.setOnClickListener(this::onSaveClick);
        loadAccounts();
    }

    @Override
    public void onDestroyView() {
        // When the flag is off the binding stays set after the view is destroyed, and late
        // callbacks are then stopped only by the isAdded check.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    private void loadAccounts() {
        ApiClient.get(Server.withdrawAccountsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(WithdrawAccResponse.class, new ResponseHandler<>(new ApiCallback2<WithdrawAccResponse>() {
                    @Override
                    public void onResponse(WithdrawAccResponse response) {
                        // Fields are filled only when the response carries data; a null data
                        // object leaves them as they were.
                        if (isAdded() && binding != null && response.getData() != null) {
                            WithDrawAcc account = response.getData();
                            binding.etPaytm.setText(account.getPaytm());
                            binding.etPaypal.setText(account.getPaypal());
                            binding.etAmazon.setText(account.getAmazon());
                            binding.etAddress.setText(account.getAddress());
                        }
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        // A failed fetch is only logged, so the fields stay unfilled and the user
                        // can still edit and save.
                        Logger2.debug("withdrawAccounts Err " + message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        Logger2.debug("withdrawAccounts empty " + message);
                    }
                }));
    }

    private void onSaveClick(View view) {
        // Stays disabled until the request ends, so a second tap cannot send a duplicate save; the
        // error and empty paths turn it back on, while success dismisses the dialog instead.
        binding.btnSave.setEnabled(false);
        ApiClient.post(Server.addWithdrawAccountsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("paytm", text(binding.etPaytm))
                .addBodyParameter("paypal", text(binding.etPaypal))
                .addBodyParameter("amazon", text(binding.etAmazon))
                .addBodyParameter("address", text(binding.etAddress))
                .build()
                .getAsObject(WithdrawAccResponse.class, new ResponseHandler<>(new ApiCallback2<WithdrawAccResponse>() {
                    @Override
                    public void onResponse(WithdrawAccResponse response) {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        // The same server message goes to the toast and to the listener.
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onClick(response.getMessage());
                        }
                        // Allowing state loss lets the dismiss go through even if the response
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        binding.btnSave.setEnabled(true);
                        App.getInstance().showAlert(getActivity(), message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        if (isAdded() && binding != null) {
                            binding.btnSave.setEnabled(true);
                        }
                    }
                }));
    }

    /**
     * Trims surrounding whitespace, so a field holding only spaces is sent as an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
