package com.obnerix.mylittledinohouse;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
