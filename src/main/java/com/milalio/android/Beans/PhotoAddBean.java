/*
 * Holds an id with either a String or an int image reference, set by the matching constructor. The
 * reference that is not given keeps its default. For example, new PhotoAddBean(3, 5) leaves
 * getImageResourceString returning null.
 */
package com.milalio.android.Beans;

public class PhotoAddBean {

  private String imageResourceString;

  private int imageResourceIng;

  private int id;

  public PhotoAddBean(int id, String imageResourceString) {
    this.id = id;
    this.imageResourceString = imageResourceString;
  }

  public PhotoAddBean(int id, int imageResourceIng) {
    this.id = id;
    this.imageResourceIng = imageResourceIng;
  }

  public int getId() {
    return id;
  }

  public String getImageResourceString() {
    return imageResourceString;
  }

  public int getImageResourceIng() {
    return imageResourceIng;
  }
}
