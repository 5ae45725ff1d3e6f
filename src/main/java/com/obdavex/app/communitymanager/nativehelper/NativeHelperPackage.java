/*
 * Gives React Native one native module, a NativeHelperModule built on the supplied context, and no
 * view managers. Each createNativeModules call makes a new module.
 */
package com.obdavex.app.communitymanager.nativehelper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述: 注册 NativeHelper 模块
 */
public class NativeHelperPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new NativeHelperModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are exposed, so an empty list is returned.
        return Collections.emptyList();
    }
}
