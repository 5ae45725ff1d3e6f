/*
 * Response carrying a list of country code entries, each with a code, a name and a letter, on top
 * of EntityWrapper.
 */
package com.obdavex.app.communitymanager.module.me.model;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

public class PmCountryCodesRespModel extends EntityWrapper {

    public List<CountryCodeBean> countryCodes;


    public static class CountryCodeBean {
        public String ccCode;
        public String ccName;
        public String exLetter;


    }
}
