/*
 * newInstance packs the question and the chosen option into the fragment arguments, and
 * onViewCreated reads them back before it fills the texts and wires both buttons. If either value
 * is absent, onViewCreated closes the dialog at once. Confirm runs sendPrediction, which locks the
 * buttons through setBusy and posts the answer. Each server outcome ends in close, which dismisses
 * the dialog and then reports to the listener. binding exists only between onCreateView and
 * onDestroyView, so code that may run after a late response checks it, or isAdded, first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.UserCoinUpdateResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.PredQue;

/**
 * Asks the user to confirm one option of a match question, then sends the prediction. The server
 * answers with the user's coin total after the stake, which is stored for the coin views. The
 * close listener hears whether the prediction was saved and the server's message; Cancel closes
 * without a report.
 */
public class PredConfirmDialog extends DialogFragment {

    /**
     * isToRefresh is true when the prediction was saved, so the caller marks the answer.
     */
    public interface OnCloseListener {
        void onClose(boolean isToRefresh, String msg);
    }

    /**
     * Null before onCreateView and after onDestroyView. setBusy checks it because a response can
     * arrive after the view is gone.
     */
    private DialogPredConfirmBinding binding;
    /**
     * Kept in a field, not in the arguments, so a dialog rebuilt by the system has no listener
     * until setOnCloseListener is called again. Until then close reports to nobody.
     */
    private OnCloseListener closeListener;

    public PredConfirmDialog() {
        // Required empty public constructor
    }

    /**
     * Arguments outlive re-creation of the fragment, unlike constructor parameters. The keys que
     * and option must match the ones read in onViewCreated.
     */
    public static PredConfirmDialog newInstance(PredQue que, String option) {
        PredConfirmDialog dialog = new PredConfirmDialog();
        Bundle args = new Bundle();
        args.putSerializable("que", que);
        args.putString("option", option);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the dialog adds the returned root itself.
        binding = DialogPredConfirmBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give null, which is handled below.
        final PredQue que = getArguments() == null ? null : (PredQue) getArguments().getSerializable("que");
        final String option = getArguments() == null ? null : getArguments().getString("option");
        // Without both a question and an option there is nothing to send, so the dialog closes
        // without calling the listener.
        if (que == null || option == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.questionText.setText(que.getQ());
        binding.optionText.setText(option);
        // A null coin is a free question, as a coin of 0 is.
        if (que.getCoin() != null && que.getCoin() > 0) {
            // For example, a coin of 5 fills the cost text with 5 and puts the coin icon at the
            // end of the text.
            binding.coinText.setText(getString(R.string.pred_confirm_cost, String.valueOf(que.getCoin())));
            binding.coinText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
        } else {
            binding.coinText.setText(R.string.pred_coin_free);
        }
        // Cancel only dismisses; the listener is not called.
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirmButton.setOnClickListener(v -> sendPrediction(que, option));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Widens the window to the full screen width, with the height fitting the content.
            // This is done in onStart because the dialog window is available then.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the destroyed views are not kept alive.
        binding = null;
        super.onDestroyView();
    }

    private void sendPrediction(PredQue que, String option) {
        // Locks both buttons so a second tap cannot send twice. They stay locked, because every
        // callback below ends in close.
        setBusy(true);
        // The bearer token comes from App, and the body carries the question id and the chosen
        // option text.
        ApiClient.post(Server.predictedAnswerUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("match_question_id", que.getId())
                .addBodyParameter("answer", option)
                .build()
                .getAsObject(UserCoinUpdateResponse.class, new ResponseHandler<>(new ApiCallback2<UserCoinUpdateResponse>() {
                    @Override
                    public void onResponse(UserCoinUpdateResponse response) {
                        // data is the coin total left after the stake.
                        try {
                            // The int cast drops any fraction. If reading or storing the coin
                            // throws, the error is only printed and the dialog still closes as
                            // saved.
                            App.getInstance().setCoin(String.valueOf((int) response.getData()));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        close(true, response.getMessage());
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        Logger2.info("onError(): " + message);
                        // An error closes the dialog as not saved and passes the server's message
                        // on.
                        close(false, message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        // An empty reply also counts as not saved.
                        close(false, message);
                    }
                }));
    }

    private void setBusy(boolean busy) {
        if (binding == null) return;
        binding.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        binding.confirmButton.setEnabled(!busy);
        binding.cancelButton.setEnabled(!busy);
    }

    private void close(boolean saved, String message) {
        // Once the fragment is detached, neither dismiss nor the listener runs, so a late result
        // is dropped.
        if (!isAdded()) return;
        // Dismisses first, then reports.
        dismissAllowingStateLoss();
        if (closeListener != null) {
            closeListener.onClose(saved, message);
        }
    }
}
