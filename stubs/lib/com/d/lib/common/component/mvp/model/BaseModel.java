package com.d.lib.common.component.mvp.model;

/**
 * Stand-in for com.d.lib common's BaseModel: the base of the data models presenters hand to their
 * views. It adds nothing.
 */
public class BaseModel {
}
