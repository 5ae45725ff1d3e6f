package com.d.lib.common.component.mvp;

/**
 * Stand-in for com.d.lib common's MvpView: what a presenter talks to (a screen). The screens'
 * own view interfaces extend it.
 */
public interface MvpView {
}
