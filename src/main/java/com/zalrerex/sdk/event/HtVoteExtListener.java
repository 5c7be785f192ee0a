package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.VoteDelEntity;

/**
 * A vote listener that is also told of deleted votes ("vote:del").
 */
public interface HtVoteExtListener extends HtVoteListener {
    void voteDel(VoteDelEntity voteDelEntity);
}
