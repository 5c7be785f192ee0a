/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** What a message carries. */
public abstract class EMMessageBody {
}
