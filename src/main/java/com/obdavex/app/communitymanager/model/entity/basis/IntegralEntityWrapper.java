/*
 * Carries one int value on top of EntityWrapper; it reads 0 until set and accepts any int.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

public class IntegralEntityWrapper extends  EntityWrapper{

    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
