/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.cloud;

/** An HTTP status code and the response body (the error body for codes >= 400). */
public class HttpResponse {
    private final int code;
    private final String content;

    HttpResponse(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
