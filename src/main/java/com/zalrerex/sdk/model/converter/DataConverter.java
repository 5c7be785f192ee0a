package com.zalrerex.sdk.model.converter;

import org.json.JSONObject;

/**
 * Turns an init answer into the object its caller wants.
 */
public interface DataConverter {
    Object convert(JSONObject json) throws Exception;
}
