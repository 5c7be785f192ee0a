/*
 * Builds a score popup entirely in code: a white vertical column with a title, a container for the
 * score rows and a commit button. setScoreItemMap fills the container with one label and one
 * five-star bar per item, and records each bar under its item's key. commit reads those bars,
 * sends the whole numbers through the SDK's controller, and closes the popup only when the send
 * succeeds.
 */
package com.zalrerex.cloudlive.rtclive.play.live.mix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The after-class score popup: one row of stars per item to score, and a commit button that sends
 * the scores to the room; the popup closes once the room took them.
 */
public class ScorePop extends PopupWindow {
    private final Context context;
    private final LinearLayout items;
    /**
     * Each item's key maps to its rating bar, in the order setScoreItemMap added them; commit and
     * getRatings read from this map.
     */
    private final Map<String, RatingBar> ratings = new LinkedHashMap<>();

    public ScorePop(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The 16 dp padding is converted to pixels, so a screen density of 2.0 gives 32 px on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.score);
        title.setTextSize(16);
        root.addView(title);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        Button commit = new Button(context);
        commit.setId(R.id.tv_commit);
        commit.setText(R.string.confirm);
        commit.setOnClickListener(v -> commit());
        root.addView(commit);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes the window's focus, so its views get key and touch input while it is
        // shown.
        setFocusable(true);
    }

    /** The items to score: the key sent to the room -> its label. */
    public void setScoreItemMap(Map<String, String> itemMap) {
        // Both the rows and the map are cleared first, so a second call replaces the items instead
        // of adding to them, and the views stay in step with the map.
        items.removeAllViews();
        ratings.clear();
        for (Map.Entry<String, String> item : itemMap.entrySet()) {
            TextView label = new TextView(context);
            label.setText(item.getValue());
            items.addView(label);
            RatingBar bar = new RatingBar(context);
            bar.setNumStars(5);
            bar.setStepSize(1);
            // Each item starts at full marks, so committing without touching the popup sends 5 for
            // every key; a step size of 1 keeps the ratings to whole stars.
            bar.setRating(5);
            items.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ratings.put(item.getKey(), bar);
        }
    }

    /**
     * The field itself is returned, not a copy, so a caller's changes to it also change what
     * commit sends.
     */
    public Map<String, RatingBar> getRatings() {
        return ratings;
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private void commit() {
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, RatingBar> rating : ratings.entrySet()) {
            // Whole-star ratings cast to int without loss, so 4.0 becomes 4; for example the
            // result might be {teacher=4, content=5, effect=3}, in no fixed order.
            params.put(rating.getKey(), (int) rating.getValue().getRating());
        }
        HtSdk.getInstance().getController().sendScore(params, new Callback() {
            @Override
            public void success(Object result) {
                // Both callbacks post to the content view, so the toast and the dismiss run on the
                // view's thread whichever thread calls back.
                getContentView().post(() -> {
                    Toast.makeText(context, R.string.score_commit_success, Toast.LENGTH_SHORT).show();
                    dismiss();
                });
            }

            @Override
            public void failed(String msg) {
                // On failure the popup stays open, so the viewer can commit again.
                getContentView().post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
