// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own module; apps extend it to add emoticon tabs. */
public class DefaultExtensionModule implements IExtensionModule {

    /** No tabs of its own: a new empty list on each call. */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<IEmoticonTab>();
    }
}
