package com.velnenia.app.utils;

import com.velnenia.app.widget.SignTab;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.List;

/**
 * The chat input's extension module: the default one with a tab of quick phrases (the group talk
 * signs from the init answer) added to the emoticon tabs.
 */
public class The6ExtensionModule extends DefaultExtensionModule {

    private List<String> mSignList;

    public The6ExtensionModule(List<String> signList) {
        mSignList = signList;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> tabs = super.getEmoticonTabs();
        tabs.add(new SignTab(mSignList));
        return tabs;
    }
}
