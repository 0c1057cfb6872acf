/*
 * A RecyclerView item animator that animates only insertions and finishes removals, moves and
 * changes at once with no animation. animateAdd and animateRemove just queue holders in two lists,
 * and runPendingAnimations empties both queues. Queued removals are finished straight away, and
 * each queued add gets its own AnimatorSet that slides the row up from twice its measured height
 * while fading it to full opacity over 140 ms. isRunning stays true while either list holds a
 * holder. Each add's end callback removes its holder and reports that all animations are done once
 * both lists are empty.
 */
package com.vellator.lovehealth.healthConsult.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class SotaItemAnimation extends SimpleItemAnimator {
    /**
     * Holders queued by animateAdd; each stays here until its slide-in ends, so its presence keeps
     * isRunning true.
     */
    List<RecyclerView.ViewHolder> mAnimationAddViewHolders = new ArrayList<>();
    /**
     * Holders queued by animateRemove; runPendingAnimations finishes them and empties the list
     * before any add animation starts.
     */
    List<RecyclerView.ViewHolder> mAnimationRemoveViewHolders = new ArrayList<>();
    @Override
    public void endAnimations() {

    }

    @Override
    public void runPendingAnimations() {
        // Removals are not animated: each queued row is finished at once, so the list drops its view.
        for (RecyclerView.ViewHolder viewHolder : mAnimationRemoveViewHolders) {
            dispatchRemoveFinished(viewHolder);
        }
        mAnimationRemoveViewHolders.clear();
        // Covers the case where only removals were queued; when adds exist, the last finished add
        // sends this signal instead.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
        if(!mAnimationAddViewHolders.isEmpty()) {
            for (final RecyclerView.ViewHolder viewHolder : mAnimationAddViewHolders) {
                final View itemView = viewHolder.itemView;
                float alpha = itemView.getAlpha();
                AnimatorSet animatorSet = new AnimatorSet();
                // Example: a row measured at 100 px starts 200 px below its slot and moves to 0
                // while alpha goes from its current value to 1.
                animatorSet.playTogether(ObjectAnimator.ofFloat(itemView, "translationY",
                        itemView.getMeasuredHeight()*2,
                        0f
                ), ObjectAnimator.ofFloat(itemView, "alpha",
                        alpha,
                        1f
                ));
                animatorSet.setTarget(itemView);
                animatorSet.setDuration(140);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the holder before the check below lets isRunning turn false
                        // after the last add ends.
                        mAnimationAddViewHolders.remove(viewHolder);
                        dispatchAddFinished(viewHolder);
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // ArrayList.add returns true here, which tells RecyclerView that work is pending and
        // runPendingAnimations must be called.
        return mAnimationAddViewHolders.add(holder);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        return mAnimationRemoveViewHolders.add(holder);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Both holders are finished at once and false means no animation is queued, so changed rows
        // simply take their new state and the old view leaves the list.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moves are completed at once; returning false means nothing is queued for
        // runPendingAnimations.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public boolean isRunning() {
        // True while any add or removal holder is still queued.
        return !(mAnimationAddViewHolders.isEmpty() && mAnimationRemoveViewHolders.isEmpty());
    }
}
