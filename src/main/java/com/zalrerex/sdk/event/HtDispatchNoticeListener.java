package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.NoticeEntity;

/**
 * Told of the room's notice ("notice").
 */
public interface HtDispatchNoticeListener {
    void receiveNotice(NoticeEntity noticeEntity);
}
