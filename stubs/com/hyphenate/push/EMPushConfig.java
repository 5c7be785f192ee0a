/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.push;

/** Push settings; no vendor push is configured in the stand-in. */
public class EMPushConfig {
}
