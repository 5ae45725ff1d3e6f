/*
 * Holds one string behind a lazily created instance that the whole process shares.
 * ShowImageActivity clears that string through onDestroy, but the instance itself stays.
 */
package com.reactnative.ivpusic.imagepicker.tuya;

import java.io.Serializable;

public class TuYaBean implements Serializable {
    private String data;

    /**
     * volatile plus the second null check inside the lock means only one instance is created.
     * Other threads then see it fully built.
     */
    private static volatile TuYaBean INSTANCE = null;

    public static TuYaBean getInstance() {
        if (INSTANCE == null) {
            synchronized (TuYaBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TuYaBean();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Being public, the constructor also allows separate instances, such as one read back from a
     * Serializable extra.
     */
    public TuYaBean() {}

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Only drops the data; the shared instance stays and can be filled again.
     */
    public void onDestroy() {
        data = null;
    }

}
