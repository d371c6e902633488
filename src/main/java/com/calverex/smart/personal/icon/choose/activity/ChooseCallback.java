package com.calverex.smart.personal.icon.choose.activity;

/** Hands the address of the icon the user chose back to whoever opened the chooser. */
public interface ChooseCallback {
    void onChosen(String url);
}
