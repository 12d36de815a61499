/*
 * Holds one FontTypeConfig.Fonts entry with a selected flag and an optional tint string, so it can
 * serve as an item in a list where one entry is marked. It is Serializable, and its setters return
 * the same instance so calls chain, as in new FontContainer(font).setSelected(true).
 */
package com.cyroren.tattoo.entity;

import com.cyroren.tattoo.config.FontTypeConfig;

import java.io.Serializable;

public class FontContainer implements Serializable {
  private boolean isSelected;
  private String tint;
  private FontTypeConfig.Fonts font;

  public FontContainer(boolean isSelected, FontTypeConfig.Fonts font) {
    this.isSelected = isSelected;
    this.font = font;
  }

  public FontContainer(FontTypeConfig.Fonts font) {
    this.font = font;
  }

  /**
   * Leaves font and tint null and isSelected false until they are set.
   */
  public FontContainer() {
  }

  public boolean isSelected() {
    return isSelected;
  }

  public FontContainer setSelected(boolean selected) {
    isSelected = selected;
    return this;
  }

  public FontTypeConfig.Fonts getFont() {
    return font;
  }

  public FontContainer setFont(FontTypeConfig.Fonts font) {
    this.font = font;
    return this;
  }

  public String getTint() {
    return tint;
  }

  public FontContainer setTint(String tint) {
    this.tint = tint;
    return this;
  }

  @Override
  public String toString() {
    return "ColorContainer{" +
            "isSelected=" + isSelected +
            ", font=" + font +
            ", tint='" + tint + '\'' +
            '}';
  }
}
