/*
 * Serializable holder pairing an x/y position with an AdJson object.
 */
package com.cyroren.tattoo.entity;

import com.cyroren.tattoo.ad.jsonbean.AdJson;

import java.io.Serializable;

public class AdPosition implements Serializable {
  public int x;
  public int y;
  public AdJson json;
}
