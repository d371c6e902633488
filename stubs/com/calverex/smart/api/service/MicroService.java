// Stand-in for the maker's framework service base class: a service registered under its interface.
package com.calverex.smart.api.service;

public abstract class MicroService {
}
