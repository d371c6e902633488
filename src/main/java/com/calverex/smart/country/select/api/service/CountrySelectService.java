package com.calverex.smart.country.select.api.service;

import com.calverex.smart.api.service.MicroService;

/** The registered form of ICountrySelectService: services are looked up under this class's name. */
public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
}
