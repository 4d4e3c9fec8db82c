package com.hl.common;

public final class R {
  private R() {}
  public static final class color {
    private color() {}

    public static final int black = 0x7f050024;

    public static final int teal_200 = 0x7f05026f;

    public static final int white = 0x7f050286;
  }

  public static final class string {
    private string() {}

    public static final int error_device_connecting = 0x7f0f003a;

    public static final int error_empty_data = 0x7f0f003f;

    public static final int error_illegal_protocol = 0x7f0f0043;

    public static final int error_unknow = 0x7f0f0057;

    public static final int error_write_not_same = 0x7f0f0058;
  }

  public static final class style {
    private style() {}

    public static final int MyDialog = 0x7f100129;

    public static final int Theme_MyBase = 0x7f100282;
  }

  public static final class xml {
    private xml() {}

    public static final int file_provider_paths2 = 0x7f120003;
  }
}
