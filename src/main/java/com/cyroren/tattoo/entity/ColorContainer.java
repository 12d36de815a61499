/*
 * Holds one int color with a selected flag and an optional tint string, as an item of a list where
 * one entry can be picked. It is Serializable, and its setters return this so calls chain.
 */
package com.cyroren.tattoo.entity;

import java.io.Serializable;

public class ColorContainer implements Serializable {
  private boolean isSelected;
  private int color;
  private String tint;

  public ColorContainer(boolean isSelected, int color) {
    this.isSelected = isSelected;
    this.color = color;
  }

  public ColorContainer(int color) {
    this.color = color;
  }

  /**
   * Leaves color at 0, isSelected false and tint null until they are set.
   */
  public ColorContainer() {
  }

  public boolean isSelected() {
    return isSelected;
  }

  public ColorContainer setSelected(boolean selected) {
    isSelected = selected;
    return this;
  }

  public int getColor() {
    return color;
  }

  public ColorContainer setColor(int color) {
    this.color = color;
    return this;
  }

  public String getTint() {
    return tint;
  }

  public ColorContainer setTint(String tint) {
    this.tint = tint;
    return this;
  }

  @Override
  public String toString() {
    return "ColorContainer{" +
            "isSelected=" + isSelected +
            ", color=" + color +
            ", tint='" + tint + '\'' +
            '}';
  }
}
