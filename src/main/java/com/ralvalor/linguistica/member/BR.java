/*
 * Integer ids for data-binding variable names, numbered consecutively from 0 with the names in
 * alphabetical order. As static final ints they are inlined into code compiled against them, so a
 * renumbering only takes effect after every user is recompiled.
 */
package com.ralvalor.linguistica.member;

/**
 * A Data binding holder class.
 */
public class BR {
  /**
   * _all is the id used to signal that every bound property changed, rather than one named
   * property.
   */
  public static final int _all = 0;

  public static final int action = 1;

  public static final int arrowOffsetLeft = 2;

  public static final int arrowsLeft = 3;

  public static final int arrowsRight = 4;

  public static final int blank = 5;

  public static final int clean = 6;

  public static final int credits = 7;

  public static final int download = 8;

  public static final int edit = 9;

  public static final int handler = 10;

  public static final int headerModel = 11;

  public static final int highlight = 12;

  public static final int image = 13;

  public static final int initials = 14;

  public static final int innerSize = 15;

  public static final int listener = 16;

  public static final int loading = 17;

  public static final int maxLines = 18;

  public static final int model = 19;

  public static final int muted = 20;

  public static final int name = 21;

  public static final int noActiveSubscriptions = 22;

  public static final int onClick = 23;

  public static final int parentModel = 24;

  public static final int position = 25;

  public static final int refresh = 26;

  public static final int room = 27;

  public static final int segment = 28;

  public static final int size = 29;

  public static final int state = 30;

  public static final int style = 31;

  public static final int text = 32;

  public static final int transparent = 33;

  /**
   * Highest id: inserting a name that sorts earlier would shift this id and every id after it.
   */
  public static final int viewManager = 34;
}
