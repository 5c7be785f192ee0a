package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The room's votes behind the vote entry: those started (open until their result is published)
 * and those published. A vote not yet opened by the viewer is unseen (the entry's red point).
 * Tapping the entry lists them; an open vote takes one answer, a published one shows its counts.
 */
public class OtmVoteManager {
    private final Activity activity;
    private final Map<String, VoteEntity> votes = new LinkedHashMap<>();
    private final Map<String, VotePubEntity> results = new LinkedHashMap<>();
    private final Set<String> seen = new HashSet<>();
    private final Runnable onSeen;
    private AlertDialog dialog;

    /** onSeen runs when the viewer opened a vote (the entry's red point may go). */
    public OtmVoteManager(Activity activity, Runnable onSeen) {
        this.activity = activity;
        this.onSeen = onSeen;
    }

    public void voteStart(VoteEntity vote) {
        votes.put(vote.getVid(), vote);
        seen.remove(vote.getVid());
    }

    public void voteStop(VotePubEntity result) {
        results.put(result.getVid(), result);
        seen.remove(result.getVid());
    }

    /** The host deleted a vote: it leaves the list. */
    public void voteDel(VoteDelEntity del) {
        votes.remove(del.getVid());
        results.remove(del.getVid());
    }

    /** The room's votes so far (as the room lists them on entering). */
    public void addVoteList(List<?> list) {
        for (Object o : list) {
            if (o instanceof VoteEntity) votes.put(((VoteEntity) o).getVid(), (VoteEntity) o);
            if (o instanceof VotePubEntity) results.put(((VotePubEntity) o).getVid(), (VotePubEntity) o);
        }
    }

    /** Votes by id, published ones with their result. */
    private List<String> ids() {
        List<String> ids = new ArrayList<>(votes.keySet());
        for (String vid : results.keySet()) if (!ids.contains(vid)) ids.add(vid);
        return ids;
    }

    public boolean hasVotes() {
        return !ids().isEmpty();
    }

    public boolean hasUnseen() {
        return !seen.containsAll(ids());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showVoteList() {
        final List<String> ids = ids();
        String[] titles = new String[ids.size()];
        for (int i = 0; i < titles.length; i++) {
            String vid = ids.get(i);
            titles[i] = (results.containsKey(vid) ? results.get(vid).getTitle() : votes.get(vid).getTitle())
                    + (results.containsKey(vid) ? activity.getString(R.string.vote_end) : "");
        }
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.vote_list)
                .setItems(titles, (d, which) -> showVote(ids.get(which))).show();
    }

    private void showVote(String vid) {
        seen.add(vid);
        onSeen.run();
        VotePubEntity result = results.get(vid);
        if (result != null) {
            String[] rows = new String[result.getOptions().size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = result.getOptions().get(i) + "  " + result.getCounts().get(i);
            }
            dialog = new AlertDialog.Builder(activity).setTitle(result.getTitle()).setItems(rows, null).show();
            return;
        }
        VoteEntity vote = votes.get(vid);
        final int[] choice = {-1};
        dialog = new AlertDialog.Builder(activity).setTitle(vote.getTitle())
                .setSingleChoiceItems(vote.getOptions().toArray(new String[0]), -1, (d, which) -> choice[0] = which)
                .setPositiveButton(R.string.ht_vote, (d, w) -> submit(vid, choice[0]))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void submit(String vid, int option) {
        if (option < 0) {
            ToastUtil.show(activity, activity.getString(R.string.vote_no_answer_setected));
            return;
        }
        HtSdk.getInstance().getController().sendVote(vid, String.valueOf(option + 1), new Callback() {
            @Override
            public void success(Object result) {
                activity.runOnUiThread(() -> ToastUtil.show(activity, activity.getString(R.string.vote_success)));
            }

            @Override
            public void failed(String msg) {
                activity.runOnUiThread(() -> ToastUtil.show(activity, msg));
            }
        });
    }
}
