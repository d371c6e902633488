package com.calverex.smart.personal.core.bean;

/** The cloud's debug language resource answer; no caller reads a field of it. */
public class LanguageResourceBean {
}
