/*
 * Inflates the net_request_prompt layout into a container as its only child and sets it up as a
 * no-data state. The loading hint is hidden, and the after-loading part is shown with the not_data
 * image and the caller's text. One shared instance is obtained through getInstance.
 */
package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.xutil.Singlton;

import com.sydevex.baseframework.R;

/**
 * Puts the "no data" prompt (layout net_request_prompt) in place of a container's content.
 */
public class PromptViewUtil {

    public static PromptViewUtil getInstance() {
        // Returns the instance that Singlton holds for this class.
        return Singlton.getInstance(PromptViewUtil.class);
    }

    /**
     * Replaces everything in content with the no-data image and text.
     */
    public void showEmptyView(ViewGroup content, Activity activity, String text) {
        // The container is passed for layout params but the view is not attached (false), so the
        // old children can be removed first.
        View promptView = LayoutInflater.from(activity).inflate(R.layout.net_request_prompt, content, false);
        promptView.findViewById(R.id.loding_hint).setVisibility(View.GONE);
        ImageView hintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        // The image is not clickable, so it does not react to taps in the empty state.
        hintImage.setClickable(false);
        hintImage.setImageResource(R.drawable.not_data);
        ((TextView) promptView.findViewById(R.id.hint_txt)).setText(text);
        promptView.findViewById(R.id.after_loding_hint_layout).setVisibility(View.VISIBLE);
        // Removing all views first leaves the prompt as the only child, filling the whole
        // container.
        content.removeAllViews();
        content.addView(promptView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
