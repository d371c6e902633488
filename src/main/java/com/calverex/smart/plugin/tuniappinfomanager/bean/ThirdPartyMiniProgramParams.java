package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** A third-party mini program to open. */
public class ThirdPartyMiniProgramParams {
}
