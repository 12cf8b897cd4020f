/*
 * Bottom sheet that lets the user pick tournaments, a date range and a gender, then hands the
 * gender and range to an OnFilterSelectedListener on save. The three-argument constructor seeds
 * the fields, and onCreateDialog inflates the binding and builds each chip group, pre-checking
 * chips that match the seeded state. Chip listeners keep the gender and dateRange fields and each
 * tournament's selected flag in step with the UI, so save only reads fields. Tournament choices
 * are written straight into the passed list's objects rather than reported through the listener.
 * The Custom date chip opens a range picker whose result replaces dateRange and relabels that
 * chip.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.sports.PredictionCat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PredictionFilterSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateDialog; every chip builder and click handler reads it, so none of them may
     * run before the dialog is created.
     */
    private FilterSheetBinding binding;


    /**
     * Matched case-insensitively against the gender chips; a chip sets it to MAN or WOMAN, and
     * unchecking sets it to null.
     */
    private String gender;
    /**
     * Start and end in epoch millis; an end of 0 marks a single day (Today or Tomorrow), and null
     * means no date filter.
     */
    private Pair<Long, Long> dateRange;
    private List<PredictionCat.Tournament> tournaments;
    private OnFilterSelectedListener listener;

    /**
     * No-arg form for fragment re-creation; the fields stay null, so no chip starts checked and
     * the tournament section is hidden.
     */
    public PredictionFilterSheet() {
    }

    /**
     * Only logs the range as dd-MMM text, appending the end only when it is positive.
     */
    private void showSelectedDate() {
        try {
            final String text = AppUtils.formatDate(new Date(dateRange.first), "dd-MMM").concat(" to ");
            final String text2 = (dateRange.second > 0 ? text.concat(AppUtils.formatDate(new Date(dateRange.second), "dd-MMM"))
                    : text);
            Logger2.debug("selected date: " + text2);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each chip's tag holds its day code (0, 1, 7, 14, or -1 for Custom), which applyDateChip and
     * updateCustomDateChip rely on.
     */
    private void addDateChips() {
        try {
            final List<Pair<String, Integer>> dates = new ArrayList<>();
            dates.add(new Pair<>("Today", 0));
            dates.add(new Pair<>("Tomorrow", 1));
            dates.add(new Pair<>("1 Week", 7));
            dates.add(new Pair<>("Next Week", 14));
            dates.add(new Pair<>("Custom", -1));


            for (Pair<String, Integer> date : dates) {
                final Chip dateChip = (Chip) getLayoutInflater().inflate(R.layout.chip_item_layout, binding.dateChipGroup, false);
                dateChip.setText(date.first);
                dateChip.setTag(date.second);
                // Same value on every pass; the chip whose code matches it starts checked, and -99
                // matches none.
                final int tmp = computeDateChipValue();
                dateChip.setChecked(tmp == date.second);
                dateChip.setOnCheckedChangeListener((buttonView, isChecked) -> onDateChipChecked(dateChip, date, buttonView, isChecked));
                binding.dateChipGroup.addView(dateChip);
                // Runs after addView so findViewWithTag can find the Custom chip and swap its
                // label for the seeded range.
                if (tmp == date.second && date.second == -1) {
                    updateCustomDateChip(((int) dateChip.getTag()));
                }
                // Custom also gets a click listener that opens the range picker, but only while
                // the chip is checked.
                if (date.second == -1)
                    dateChip.setOnClickListener(view -> onCustomChipClicked(dateChip, date, view));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds Man and Woman chips, pre-checking the one whose value equals the seeded gender
     * ignoring case, and giving each its icon.
     */
    private void addGenderChips() {
        try {
            final List<Pair<String, String>> genders = new ArrayList<>();
            genders.add(new Pair<>("Man", "MAN"));
            genders.add(new Pair<>("Woman", "WOMAN"));


            for (Pair<String, String> gender : genders) {
                final Chip genderChip = (Chip) getLayoutInflater().inflate(R.layout.chip_item_layout, binding.genderChipGroup, false);
                genderChip.setText(gender.first);
                Logger2.debug("chip gender: " + this.gender + "\tchip: " + gender.second);
                if (this.gender != null && this.gender.length() > 0 && this.gender.equalsIgnoreCase(gender.second))
                    genderChip.setChecked(true);
                else
                    genderChip.setChecked(false);
                switch (gender.second) {
                    case "MAN":
                        genderChip.setChipIconResource(R.drawable.pred_ic_male);
                        break;
                    case "WOMAN":
                        genderChip.setChipIconResource(R.drawable.pred_ic_female);
                        break;
                }
                genderChip.setOnCheckedChangeListener((buttonView, isChecked) -> onGenderChipChecked(gender, buttonView, isChecked));
                binding.genderChipGroup.addView(genderChip);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Relabels the chip tagged chipId as "dd-MMM to dd-MMM"; nothing changes when there is no
     * range or its start is not positive.
     */
    private void updateCustomDateChip(int chipId) {
        try {
            if (dateRange != null && dateRange.first > 0) {
                final String text = AppUtils.formatDate(new Date(dateRange.first), "dd-MMM").concat(" to ")
                        .concat(AppUtils.formatDate(new Date(dateRange.second), "dd-MMM"));
                // A missing chip makes findViewWithTag return null, so the call throws and is only
                // logged.
                try {
                    ((Chip) binding.dateChipGroup.findViewWithTag(chipId)).setText(text);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each chip starts checked from its tournament's selected flag, and its listener writes the
     * checked state back to that same object. A null or empty list hides the whole tournament
     * section.
     */
    private void addTournamentChips() {
        try {
            if (tournaments != null && tournaments.size() > 0) {
                binding.tournamentLayout.setVisibility(View.VISIBLE);
                for (PredictionCat.Tournament tournament : tournaments) {
                    final Chip chip = (Chip) getLayoutInflater().inflate(R.layout.chip_item_layout, binding.tournamentChipGroup, false);
                    chip.setText(tournament.getTitle());
                    Logger2.debug("tournament: " + tournament.isSelected() + "\tchip: " + chip.getText());
                    if (tournament.isSelected())
                        chip.setChecked(true);
                    else
                        chip.setChecked(false);
                    chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        Logger2.debug("chip Selected: " + chip.getText() + " selected? " + isChecked);
                        tournament.setSelected(isChecked);
                    });
                    binding.tournamentChipGroup.addView(chip);
                }
            } else
                binding.tournamentLayout.setVisibility(View.GONE);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Opens a range picker preset to the current range; on confirm, onDateRangeSelected receives
     * pos, which is the Custom chip's tag -1.
     */
    private void showDatePicker(int pos) {
        try {
            final MaterialDatePicker picker = MaterialDatePicker.Builder.dateRangePicker()
                    .setTitleText("Select dates")
                    .setSelection(dateRange)
                    .build();
            picker.addOnPositiveButtonClickListener(selection -> onDateRangeSelected(pos, selection));
            picker.show(getChildFragmentManager(), "picker");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps dateRange back to a date-chip code: a single day gives 0 if it is today, else 1; a
     * range gives 7 or 14 by whole days from now to its end, else -1 (Custom). Returns -99 when
     * there is no range or its start is not positive.
     */
    private int computeDateChipValue() {
        int position = -99;
        if (dateRange != null && dateRange.first > 0) {
            // filter date on basis of #day selected
            if (dateRange.second > 0) {
                final long currentTime = new Date().getTime();
                final long diff = dateRange.second - currentTime;
                // The conversion truncates, so an end set 7 days ahead reads as 6 a moment later;
                // cases 6 and 13 absorb that. Example: end = now + 7 days - 5 min gives 6 days,
                // hence 7.
                final int days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Logger2.debug("custom , 1 week or next week =>" + days);
                switch (days) {
                    case 6:
                    case 7:
                        position = 7;
                        break;
                    case 13:
                    case 14:
                        position = 14;
                        break;
                    default:
                        position = -1;
                }
            } else {
                // Any other single day, not only tomorrow, maps to 1.
                position = DateUtils.isToday(dateRange.first) ? 0 : 1;
                Logger2.debug("today, tomorrow => " + position);
            }
        }

        return position;
    }

    /**
     * Rebuilds dateRange from the current clock for the chip code; -1 (Custom) and unknown codes
     * leave it as it is, so Custom gets its range only from the picker.
     */
    private void applyDateChip(int position, int v) {
        final Calendar calendar = Calendar.getInstance();
        switch (position) {
            case 0:
                // The single-day form's end of 0 tells computeDateChipValue and showSelectedDate
                // that there is no end date.
                dateRange = new Pair<>(calendar.getTimeInMillis(), 0L);
                showSelectedDate();
                break;
            case 1:
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dateRange = new Pair<>(calendar.getTimeInMillis(), 0L);
                showSelectedDate();
                break;
            case 7:
                calendar.setTime(new Date());
                final long from = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                final long to = calendar.getTimeInMillis();
                dateRange = new Pair<>(from, to);
                showSelectedDate();
                break;
            // Next Week spans now+7 days to now+14 days, the second add building on the first.
            case 14:
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                final long from2 = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                final long to2 = calendar.getTimeInMillis();
                dateRange = new Pair<>(from2, to2);
                showSelectedDate();
                break;
        }
    }

    /**
     * Checking Select All checks each tournament chip, which fires their listeners and marks every
     * tournament selected; unchecking clears the group, unselecting them the same way.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean b) {
        Logger2.debug("checked? " + b);
        if (b) {
            for (int i = 0; i < binding.tournamentChipGroup.getChildCount(); i++) {
                try {
                    ((Chip) binding.tournamentChipGroup.getChildAt(i)).setChecked(true);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else
            binding.tournamentChipGroup.clearCheck();
    }

    /**
     * Single-choice logic: the group is cleared and dateRange reset, then only a newly checked
     * chip is rechecked and its range applied. Unchecking a chip leaves no date filter.
     */
    private void onDateChipChecked(Chip chip, Pair<String, Integer> date, CompoundButton buttonView, boolean isChecked) {
        binding.dateChipGroup.clearCheck();
        dateRange = null;
        if (isChecked) {
            Logger2.debug("chip Selected: " + chip.getText());
            buttonView.setChecked(true);
            applyDateChip(date.second, ((int) chip.getTag()));
        }
    }

    /**
     * Opens the picker only when the click left the Custom chip checked.
     */
    private void onCustomChipClicked(Chip chip, Pair<String, Integer> date, View view) {
        if (chip.isChecked())
            showDatePicker(date.second);
    }

    /**
     * Same clear-then-recheck scheme as the date chips; gender ends as the checked chip's value,
     * or null when the chip was unchecked.
     */
    private void onGenderChipChecked(Pair<String, String> gender, CompoundButton buttonView, boolean isChecked) {
        binding.genderChipGroup.clearCheck();
        this.gender = null;
        if (isChecked) {
            buttonView.setChecked(true);
            this.gender = gender.second;
        }
    }

    /**
     * The range picker delivers a Pair of Longs; any other selection type is ignored and dateRange
     * is kept.
     */
    private void onDateRangeSelected(int position, Object selection) {
        Logger2.debug("selection: " + selection);
        if (selection instanceof Pair) {
            dateRange = (Pair<Long, Long>) selection;
            updateCustomDateChip(position);
        }
    }

    /**
     * The tournament list's items are mutated by the chips, which is how tournament choices reach
     * the caller.
     */
    public PredictionFilterSheet(List<PredictionCat.Tournament> tournaments, Pair<Long, Long> dateRange, String gender) {
        this.tournaments = tournaments;
        this.dateRange = dateRange;
        this.gender = gender;
        Logger2.debug("pair: " + dateRange);
    }

    /**
     * Must be set before save to receive the result; without it, save only closes the sheet.
     */
    public void setClickListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Close dismisses without reporting; Save dismisses, then reports gender and range.
        if (view.getId() == R.id.close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btnSave) {
            dismissAllowingStateLoss();
            if (listener != null)
                listener.onSelected(gender, dateRange);
        } else if (view.getId() == R.id.btnReset) {
            // Reset unchecks everything and leaves the sheet open; gender is nulled by the gender
            // chip listener when a checked chip is cleared, while dateRange is cleared directly.
            try {
                binding.selectAllCheckBox.setChecked(false);
                binding.tournamentChipGroup.clearCheck();
                binding.dateChipGroup.clearCheck();
                binding.genderChipGroup.clearCheck();
                dateRange = null;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog so the sheet uses the custom theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The binding must exist before the chip builders below, which all add views into it.
        binding = FilterSheetBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        addTournamentChips();
        addDateChips();
        addGenderChips();
        binding.selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
        binding.closeButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet is closed on every pause, so it never outlives the host going to the
        // background.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the chosen gender (or null) and date range (or null) on save.
     */
    public interface OnFilterSelectedListener {
        void onSelected(String gender, Pair<Long, Long> selectedDate);
    }
}
