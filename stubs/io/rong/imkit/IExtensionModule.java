// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.List;

/** A module of the chat input bar. */
public interface IExtensionModule {

    /** The tabs this module adds to the emoticon panel. */
    List<IEmoticonTab> getEmoticonTabs();
}
