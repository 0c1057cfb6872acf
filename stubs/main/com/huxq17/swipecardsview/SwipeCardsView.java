// Stand-in for SwipeCardsView (huxq17, app-modified; not served by any registry): only the members this app calls.
package com.huxq17.swipecardsview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows the adapter's cards one at a time, the next one underneath. Swiping the top card left
 * reports onLeftFling and, unless it is the last card kept by retainLastCard, throws it out
 * (onCardVanish LEFT) and shows the next (onShow). Swiping right reports onRightFling with the top
 * card view, which snaps back; the app then shows the previous card with notifyDatasetChanged.
 * A tap reports onItemClick.
 */
public class SwipeCardsView extends FrameLayout {

    public enum SlideType { LEFT, RIGHT }

    public interface CardsSlideListener {

        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    public interface CardsFlingListener {

        void onLeftFling(int index);

        void onRightFling(View cardView);
    }

    private BaseCardAdapter adapter;
    private CardsSlideListener slideListener;
    private CardsFlingListener flingListener;
    private boolean retainLastCard;
    private boolean swipeEnabled = true;
    private int curIndex;
    private View topCard;
    private View backCard;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void retainLastCard(boolean retain) {
        retainLastCard = retain;
    }

    public void enableSwipe(boolean enable) {
        swipeEnabled = enable;
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        slideListener = listener;
    }

    public void setCardsFlingListener(CardsFlingListener listener) {
        flingListener = listener;
    }

    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        topCard = null;
        backCard = null;
        if (adapter != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            backCard = inflater.inflate(adapter.getCardLayoutId(), this, false);
            topCard = inflater.inflate(adapter.getCardLayoutId(), this, false);
            addView(backCard);
            addView(topCard);
        }
        show(0);
    }

    /** Re-binds the cards from the adapter, showing the card at index. */
    public void notifyDatasetChanged(int index) {
        show(index);
    }

    private void show(int index) {
        curIndex = index;
        if (adapter == null || topCard == null) {
            return;
        }
        int count = adapter.getCount();
        topCard.setTranslationX(0);
        topCard.setTranslationY(0);
        topCard.setRotation(0);
        if (index < count) {
            topCard.setVisibility(VISIBLE);
            adapter.onBindData(index, topCard);
        } else {
            topCard.setVisibility(INVISIBLE);
        }
        if (index + 1 < count) {
            backCard.setVisibility(VISIBLE);
            adapter.onBindData(index + 1, backCard);
        } else {
            backCard.setVisibility(INVISIBLE);
        }
        if (index < count && slideListener != null) {
            slideListener.onShow(index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnabled && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null || topCard.getVisibility() != VISIBLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && swipeEnabled && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(ev.getY() - downY);
                    topCard.setRotation(dx / getWidth() * 15f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (slideListener != null) {
                        slideListener.onItemClick(topCard, curIndex);
                    }
                } else {
                    release(ev.getX() - downX);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapBack();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release(float dx) {
        float threshold = getWidth() / 4f;
        if (dx < -threshold) {
            if (flingListener != null) {
                flingListener.onLeftFling(curIndex);
            }
            boolean last = curIndex >= adapter.getCount() - 1;
            if (last && retainLastCard) {
                snapBack();
                return;
            }
            final int vanished = curIndex;
            topCard.animate().translationX(-getWidth() * 1.5f).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            topCard.animate().setListener(null);
                            if (slideListener != null) {
                                slideListener.onCardVanish(vanished, SlideType.LEFT);
                            }
                            show(vanished + 1);
                        }
                    }).start();
        } else if (dx > threshold) {
            snapBack();
            if (flingListener != null) {
                flingListener.onRightFling(topCard);
            }
        } else {
            snapBack();
        }
    }

    private void snapBack() {
        topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null).start();
    }
}
