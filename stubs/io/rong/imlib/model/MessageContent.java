// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imlib.model;

/** The base of every kind of message content. */
public abstract class MessageContent {
}
