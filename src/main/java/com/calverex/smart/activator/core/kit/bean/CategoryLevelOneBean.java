/*
 * Serializable holder for a first-level device category: its name and code, a type, and how its
 * card is displayed, with only getters, setters and a debug string.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class CategoryLevelOneBean implements Serializable {
    /**
     * Fixed so that serialized copies stay readable after compatible field changes; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1647115643914144664L;
    private String name;
    private String level1Code;
    /**
     * Boxed, so unlike cardType it stays null when never set; unboxing getType() into an int then
     * throws NullPointerException.
     */
    private Integer type;
    private int cardType;
    private boolean cardBackground;

    public CategoryLevelOneBean() {
    }

    public int getCardType() {
        return cardType;
    }

    public String getLevel1Code() {
        return level1Code;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public boolean isCardBackground() {
        return cardBackground;
    }

    public void setCardBackground(boolean cardBackground) {
        this.cardBackground = cardBackground;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CategoryLevelOneBean{" +
                "name='" + name + '\'' +
                ", level1Code='" + level1Code + '\'' +
                ", type=" + type +
                ", cardType=" + cardType +
                ", cardBackground=" + cardBackground +
                '}';
    }
}
