// Stand-in for the UI spec library's single choice dialog content: the items and the chosen one
// (-1 for none).
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean {
    private String[] items = new String[0];
    private int chooseItem = -1;

    public String[] getItems() { return items; }
    public void setItems(String[] items) { this.items = items; }
    public int getChooseItem() { return chooseItem; }
    public void setChooseItem(int chooseItem) { this.chooseItem = chooseItem; }
}
