package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;

/**
 * Told when a vote starts ("vote:new") and its result is published ("vote:pub").
 */
public interface HtVoteListener {
    void voteStart(VoteEntity voteEntity);

    void voteStop(VotePubEntity votePubEntity);
}
