package com.calverex.smart.country.select.api.bean;

/** A country of the cloud's country list, in the same fields as CountryRespBean. */
public class CountryDataRespBean extends CountryRespBean {
}
