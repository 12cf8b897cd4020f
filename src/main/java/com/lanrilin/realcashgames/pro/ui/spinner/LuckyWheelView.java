package com.lanrilin.realcashgames.pro.ui.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils;
import unnamed.CountdownTimer;
import unnamed.DimenUtils;
import unnamed.Logger2;
import unnamed.LuckyWheelBinding;
import unnamed.WheelItem;

public class LuckyWheelView extends RelativeLayout implements PielView.PieRotateListener {


    private LuckyWheelBinding binding;

    private int pieBackgroundColor;
    private int topTextPadding;
    private int topTextSize;
    private int secondaryTextSize;
    private int textColor;
    private Drawable centerImage;
    private Drawable cursorDrawable;
    private int borderColor;
    private int borderWidth;

    private RoundListener roundListener;
    public CountdownTimer timerDisposable;

    public LuckyWheelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * The TypedArray is read by fixed indices, so they must match the attribute order declared in
     * R.styleable.LuckyWheelView. Without attrs every field keeps its Java default (0 or null).
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LuckyWheelView);

            //initial pie background color
            pieBackgroundColor = a.getColor(0, -1);
            //initial text size of top text which inside pie view
            topTextSize = a.getDimensionPixelSize(8, (int) DimenUtils.dpToPx(20.0F, getContext()));
            //initial text size of secondary top text which inside pie view
            secondaryTextSize = a.getDimensionPixelSize(5, (int) DimenUtils.dpToPx(10.0F, getContext()));

            //initial text color on pie view
            textColor = a.getColor(6, 0);
            //initial value of padding for top text
            topTextPadding = a.getDimensionPixelSize(7, (int) DimenUtils.dpToPx(30.0F, getContext()));
            //initial cursor image or drawable
            cursorDrawable = a.getDrawable(2);
            //initial center image in pie view
            centerImage = a.getDrawable(1);
            //border of the pie view
            borderWidth = a.getInt(4, 10);
            // borderWidth is read with getInt, so it is a plain number (default 10), not a
            // dimension converted to pixels.
            borderColor = a.getColor(3, 0);
            a.recycle();
        }

        // The binding is inflated without a parent and attached below with addView, so it becomes
        // this layout's only child.
        binding = LuckyWheelBinding.inflate(LayoutInflater.from(getContext()));

        binding.pieView.setPieRotateListener(this);
        binding.pieView.setPieBackgroundColor(pieBackgroundColor);
        binding.pieView.setTopTextPadding(topTextPadding);
        binding.pieView.setTopTextSize(topTextSize);
        binding.pieView.setSecondaryTextSizeSize(secondaryTextSize);
        binding.pieView.setPieCenterImage(centerImage);

        binding.pieView.setBorderColor(borderColor);
        binding.pieView.setBorderWidth(borderWidth);

        // A color of 0 means no text color was given, and PielView keeps its own default.
        if (textColor != 0) {
            binding.pieView.setPieTextColor(textColor);
        }
        binding.cursorView.setImageDrawable(cursorDrawable);

        // The reward panel stays hidden until showResult is called.
        binding.rewardLayout.setVisibility(View.GONE);
        addView(binding.getRoot());
    }


    /**
     * The listener is told first; touch is then turned off so the wheel cannot be spun again until
     * setTouchEnabled(true) is called.
     */
    @Override
    public void onRotateDone(int position) {
        if (roundListener != null) {
            roundListener.onItemSelected(position);
        }
        try {
            binding.pieView.setTouchEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * set quantity in pie wheel
     *
     * @param arraySize set count value for bitmap sectors
     */
    public void setArraySize(int arraySize) {
        binding.pieView.setArraySize(arraySize);
    }

    /**
     * set round value for pie spinning
     *
     * @param numberOfRound how many rounds after spinning completed
     */
    public void setRound(int numberOfRound) {
        binding.pieView.setRound(numberOfRound);
    }

    public void setBorderColor(int color) {
        binding.pieView.setBorderColor(color);
    }

    /**
     * set list data for sectors in pie view
     *
     * @param list List of data inside pie sector
     */
    public void setData(List<WheelItem> list) {
        binding.pieView.setData(list);
    }

    /**
     * get touch status from pie
     *
     * @return is pie can touched now?
     */
    public boolean isTouchEnabled() {
        return binding.pieView.isTouchEnabled();
    }


    /**
     * Set the spin direction enabled
     *
     * @param touchEnabled 是否允许滑动
     */
    public void setTouchEnabled(boolean touchEnabled) {
        binding.pieView.setTouchEnabled(touchEnabled);
    }

    /**
     * Set the next rotation number
     *
     * @param number 指定中奖的位置序号
     */
    public void setPredeterminedNumber(int number) {
        binding.pieView.setPredeterminedNumber(number);
    }

    /**
     * start Rotating
     *
     * @param number start pie rotating real
     */
    public void startRotation(int number) {
        binding.pieView.rotateTo(number);
    }

    /**
     * start rotating to a random item
     */
    public void rotateRandom() {
        Random insRandom = new Random();
        binding.pieView.rotateTo(insRandom.nextInt(binding.pieView.getLuckyItemListSize()));
    }

    /**
     * set cursor or top image from pie view
     *
     * @param imgResource image src for top at pie view
     */
    public void setLuckyWheelCursorImage(int imgResource) {
        binding.cursorView.setImageResource(imgResource);
    }

    /**
     * set background color pie view
     *
     * @param color background color for pie view
     */
    public void setLuckyWheelBackgroundColor(int color) {
        binding.pieView.setPieBackgroundColor(color);
    }

    /**
     * set pie background bitmap or image
     *
     * @param bitmap background bitmap
     */
    public void setPieBackgroundBitmap(Bitmap bitmap) {
        binding.pieView.setPieBackgroundBitmap(bitmap);
    }

    /**
     * set pie center image
     *
     * @param drawable drawable for center image
     */
    public void setLuckyWheelCenterImage(Drawable drawable) {
        binding.pieView.setPieCenterImage(drawable);
    }

    /**
     * set text color in pie view
     *
     * @param textColor text color for pie view sectors
     */
    public void setLuckyWheelTextColor(int textColor) {
        binding.pieView.setPieTextColor(textColor);
    }

    public void setLuckyRoundItemSelectedListener(RoundListener luckyRoundItemSelectedListener) {
        this.roundListener = luckyRoundItemSelectedListener;
    }

    /**
     * This searches the subtree depth-first and returns true as soon as any descendant, or the
     * view itself, is a PielView.
     */
    private boolean containsPielView(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsPielView(((ViewGroup) view).getChildAt(i)))
                    return true;
            }
        }
        if (view instanceof PielView) {
            return true;
        }
        return false;
    }

    /**
     * Touch events reach the children only when some child subtree holds a PielView. Otherwise
     * this view reports the event as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean shouldIntercept = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (containsPielView(getChildAt(i))) {
                shouldIntercept = true;
                break;
            }
        }

        if (shouldIntercept)
            return super.dispatchTouchEvent(ev);

        return false;
    }

    /**
     * Any running countdown is stopped first, so two timers never update timerText at once.
     */
    public void showResult(int rewardCoins) {
        if (timerDisposable != null) {
            timerDisposable.stop();
            timerDisposable = null;
        }
        binding.rewardLayout.setVisibility(VISIBLE);
        // A reward of zero or less shows the "better luck" text with the lost animation and hides
        // the coin icon. A reward above zero shows the coin icon and the wallet animation again,
        // since the wheel is reused when the spinner reloads after an earlier result.
        if (rewardCoins > 0) {
            binding.rewardText.setText(String.valueOf(rewardCoins));
            binding.animationView.setAnimation(R.raw.wallet_anim);
            binding.animationView.playAnimation();
            binding.coinIcon.setVisibility(VISIBLE);
        } else {
            binding.rewardText.setText(R.string.better_luck);
            binding.animationView.setAnimation(R.raw.lost);
            binding.animationView.playAnimation();
            binding.coinIcon.setVisibility(GONE);
        }

        int adDuration = (int) App.getInstance().getSpinnerRemainingMillis();
        Logger2.debug("startSpinnerTimer(): " + adDuration);

        // The timer ticks once per second, starting at once, for the ad duration in whole seconds
        // plus 30. For example, 15000 ms gives 15 + 30 = 45 ticks.
        timerDisposable = CountdownTimer.builder()
                .initialDelay(0)
                .period(1)
                .count(adDuration / 1000 + 30)
                .timeUnit(TimeUnit.SECONDS)
                .onNext(aLong -> onTimerTick(aLong))
                .onError(throwable -> onTimerError(throwable))
                .onComplete(() -> onTimerComplete())
                .build();
        timerDisposable.start();
    }

    /**
     * The tick value is in seconds and is multiplied by 1000 because formatDuration is given
     * milliseconds.
     */
    private void onTimerTick(Long aLong) throws Exception {
        if (binding != null) {
            binding.timerText.setVisibility(View.VISIBLE);
            String version = CommonUtils.formatDuration((int) (aLong * 1000L));
            binding.timerText.setText(version + " s");
        }
    }

    private void onTimerError(Throwable throwable) throws Exception {
        binding.timerText.setText("0");
    }

    /**
     * The try block also catches the exception thrown if no RoundListener was set.
     */
    private void onTimerComplete() throws Exception {
        try {
            Logger2.debug("onComplete: " + binding.timerText.getText().toString());

            binding.timerText.setVisibility(View.GONE);
            roundListener.onTimerComplete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface RoundListener {
        void onItemSelected(int position);

        void onTimerComplete();
    }
}
