package com.d.lib.common.component.loader;

import com.d.lib.common.component.mvp.MvpView;

import java.util.List;

/**
 * Stand-in for com.d.lib common's loader view: what a presenter hands a page of a list to
 * (BaseLoaderFragment is one). setData gives the rows of the page asked for, loadError tells it
 * failed.
 */
public interface MvpBaseLoaderView<M> extends MvpView {

    void setData(List<M> datas);

    void loadError();
}
