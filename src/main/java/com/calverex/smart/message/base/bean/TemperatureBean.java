package com.calverex.smart.message.base.bean;

/**
 * One option of the "do not disturb once" list: its text and its state (0 not chosen, 1 being
 * set, 2 chosen).
 */
public class TemperatureBean {

    private String title;

    private int selected;

    public TemperatureBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
