package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.QuestionEntity;

/**
 * Told of questions and their answers ("question:ask", "question:reply").
 */
public interface HtDispatchQuestionListener {
    void receiveQuestion(QuestionEntity questionEntity);
}
