package androidx.databinding.library.baseAdapters;

/**
 * The data-binding variable ids, as the build generates them for the adapters library: the app's ids
 * (the same numbers as com.zalrerex.comon_ui.BR and the other module BR classes).
 */
public class BR {
  public static final int _all = 0;

  public static final int awardEntity = 1;

  public static final int broadcastEntity = 2;

  public static final int chatEntity = 3;

  public static final int chatInfo = 4;

  public static final int clickHandler = 5;

  public static final int count = 6;

  public static final int data = 7;

  public static final int emoticon = 8;

  public static final int emptyData = 9;

  public static final int feature = 10;

  public static final int fullscreen = 11;

  public static final int goods = 12;

  public static final int handler = 13;

  public static final int info = 14;

  public static final int item = 15;

  public static final int lastChatEntity = 16;

  public static final int lottery = 17;

  public static final int memberRole = 18;

  public static final int postion = 19;

  public static final int questionEntity = 20;

  public static final int resultItem = 21;

  public static final int tips = 22;

  public static final int url = 23;

  public static final int videoData = 24;

  public static final int viewmodel = 25;
}
