package com.calverex.smart.advertisement.api.view;

/** An advertisement dialog of a page, shown and hidden by the page. */
public interface IADDialog {
    void showDialog();

    void hideDialog();
}
