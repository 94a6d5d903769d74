package com.app.rehlat.common.utils.interfacebuilder;

/**
 * Implemented by an activity that decides itself what its fragments' back buttons do.
 */
public interface BackButtonListener {
    void handleBackBtnClicked();
}
