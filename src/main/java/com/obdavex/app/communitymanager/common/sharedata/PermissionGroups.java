/*
 * isAllGranted checks a group against the app context from ModelManager, so ModelManager's init
 * must run first. request answers at once when it can; otherwise it adds a RequestFragment that
 * asks in onStart, reports back in onRequestPermissionsResult and then removes itself.
 */
package com.obdavex.app.communitymanager.common.sharedata;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.communitymanager.common.ModelManager;

/**
 * The permission groups the app asks for, and the one place that asks for them. Each group is one
 * array instance, so callers may compare groups by reference.
 */
public class PermissionGroups {

    /** What the app needs to start: storage and phone state. */
    public static final String[] STARTUP = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /** Judged by the background whitelist, not by runtime grants. */
    public static final String[] BACKGROUND = {};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] GALLERY = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] NFC = {Manifest.permission.NFC};
    public static final String[] PUSH = {Manifest.permission.POST_NOTIFICATIONS};

    /** Told once whether the asked group was granted. */
    public interface Callback {
        void onResult(boolean granted);
    }

    public static boolean isGranted() {
        return isAllGranted(STARTUP);
    }

    /**
     * An empty group has nothing that can fail, so BACKGROUND always counts as granted.
     */
    public static boolean isAllGranted(String[] permissions) {
        Context context = ModelManager.getInstance().getAppContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Activity activity, Callback callback) {
        request(activity, STARTUP, callback);
    }

    /**
     * Answers at once when the group is granted; else asks the system through a headless fragment
     * of the activity, which hands the answer to the callback.
     */
    public static void request(Activity activity, String[] permissions, Callback callback) {
        // An activity that is not a FragmentActivity cannot host the fragment, so it gets the
        // current state at once, which is false when any permission is missing.
        if (isAllGranted(permissions) || !(activity instanceof FragmentActivity)) {
            callback.onResult(isAllGranted(permissions));
            return;
        }
        // The fragment has no view and is added under the tag "PermissionGroups";
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionGroups").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            // permissions is set only by request and cleared when the answer arrives, so a later
            // onStart asks nothing; a fragment that the system recreates has none of these fields
            // set and stays silent.
            if (permissions != null) {
                // The request code is not checked when the answer comes back.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // The fields are read and cleared before the fragment is removed, so the callback runs
            // at most once per fragment.
            Callback answer = callback;
            String[] asked = permissions;
            permissions = null;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) {
                // The answer re-checks the asked group instead of reading results, so a group
                // granted by any other route also counts as granted.
                answer.onResult(isAllGranted(asked));
            }
        }
    }
}
