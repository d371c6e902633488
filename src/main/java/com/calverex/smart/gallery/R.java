package com.calverex.smart.gallery;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int album_bottom_down_out = 0x7f01000f;

    public static int album_bottom_up_in = 0x7f010010;

    private anim() {
    }
  }

  public static final class color {
    public static int color_00000000 = 0x7f0600a5;

    public static int color_2a2a2a = 0x7f0600b6;

    public static int color_80000000 = 0x7f0600c0;

    private color() {
    }
  }

  public static final class drawable {
    public static int album_divider = 0x7f0800b6;

    public static int confirm_btn_bg = 0x7f0801aa;

    public static int ic_video = 0x7f08038d;

    public static int image_bg_holder = 0x7f0803e3;

    public static int triangle = 0x7f0807ac;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_bar_layout = 0x7f0a004f;

    public static int album_cover_image = 0x7f0a00cf;

    public static int album_media_count = 0x7f0a00d0;

    public static int album_name = 0x7f0a00d1;

    public static int bottom_ly = 0x7f0a0125;

    public static int detail_image = 0x7f0a02c6;

    public static int gallery_container = 0x7f0a048e;

    public static int gallery_rv = 0x7f0a048f;

    public static int image_pic = 0x7f0a0518;

    public static int img_check = 0x7f0a0537;

    public static int img_mask = 0x7f0a053b;

    public static int more_album = 0x7f0a086c;

    public static int more_album_ly = 0x7f0a086d;

    public static int pick_confirm_btn = 0x7f0a09a7;

    public static int sdv_video_cover = 0x7f0a0bc3;

    public static int tv_video_duration = 0x7f0a1048;

    private id() {
    }
  }

  public static final class layout {
    public static int album_item_ly = 0x7f0d0104;

    public static int gallery_list_ly = 0x7f0d025d;

    public static int gallery_main_ly = 0x7f0d025e;

    public static int image_detail_ly = 0x7f0d028c;

    public static int image_item = 0x7f0d028d;

    public static int video_item = 0x7f0d0597;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f14028a;

    public static int thing_confirm = 0x7f141d79;

    public static int thing_gallery_all_img = 0x7f141ed8;

    public static int thing_gallery_choose_tip = 0x7f141ed9;

    public static int thing_gallery_title = 0x7f141eda;

    public static int thing_max_pick_tip = 0x7f142093;

    public static int thing_set_photoalbum = 0x7f142359;

    public static int thingbz_mk_alert_setting = 0x7f1424bf;

    private string() {
    }
  }

  public static final class style {
    public static int AlbumPickDialog_Animate = 0x7f150007;

    private style() {
    }
  }
}
