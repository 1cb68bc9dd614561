// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The input-bar extension modules; it holds a DefaultExtensionModule at start. */
public class RongExtensionManager {

    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<IExtensionModule> mModules = new ArrayList<IExtensionModule>();

    private RongExtensionManager() {
        mModules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    /** The registered modules, in registration order (the live list). */
    public List<IExtensionModule> getExtensionModules() {
        return mModules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        mModules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
