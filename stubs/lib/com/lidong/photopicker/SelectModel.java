package com.lidong.photopicker;

/**
 * Stand-in for the photo picker library's SelectModel (com.lidong.photopicker): one photo or many.
 */
public enum SelectModel {
    SINGLE, MULTI
}
