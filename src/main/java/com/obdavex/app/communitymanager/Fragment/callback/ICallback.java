/*
 * Lets a fragment ask its host to hide or show the title bar.
 */
package com.obdavex.app.communitymanager.Fragment.callback;

public interface ICallback {

    void hideTitleBar();

    void showTitleBar();

}
