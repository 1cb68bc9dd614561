package com.google.android.gms.appindexing;

public final class R {
  public static final class attr {
    public static final int buttonSize = 0x7f010147;

    public static final int circleCrop = 0x7f0100fc;

    public static final int colorScheme = 0x7f010148;

    public static final int imageAspectRatio = 0x7f0100fb;

    public static final int imageAspectRatioAdjust = 0x7f0100fa;

    public static final int scopeUris = 0x7f010149;
  }

  public static final class id {
    public static final int adjust_height = 0x7f0e007d;

    public static final int adjust_width = 0x7f0e007e;

    public static final int auto = 0x7f0e0092;

    public static final int dark = 0x7f0e0093;

    public static final int icon_only = 0x7f0e008f;

    public static final int light = 0x7f0e0094;

    public static final int none = 0x7f0e0055;

    public static final int normal = 0x7f0e0057;

    public static final int standard = 0x7f0e0090;

    public static final int wide = 0x7f0e0091;

    public static final int wrap_content = 0x7f0e0066;
  }

  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f02005f;

    public static final int common_google_signin_btn_icon_dark = 0x7f020060;

    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020061;

    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020062;

    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020063;

    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020064;

    public static final int common_google_signin_btn_icon_light = 0x7f020065;

    public static final int common_google_signin_btn_icon_light_disabled = 0x7f020066;

    public static final int common_google_signin_btn_icon_light_focused = 0x7f020067;

    public static final int common_google_signin_btn_icon_light_normal = 0x7f020068;

    public static final int common_google_signin_btn_icon_light_pressed = 0x7f020069;

    public static final int common_google_signin_btn_text_dark = 0x7f02006a;

    public static final int common_google_signin_btn_text_dark_disabled = 0x7f02006b;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f02006c;

    public static final int common_google_signin_btn_text_dark_normal = 0x7f02006d;

    public static final int common_google_signin_btn_text_dark_pressed = 0x7f02006e;

    public static final int common_google_signin_btn_text_light = 0x7f02006f;

    public static final int common_google_signin_btn_text_light_disabled = 0x7f020070;

    public static final int common_google_signin_btn_text_light_focused = 0x7f020071;

    public static final int common_google_signin_btn_text_light_normal = 0x7f020072;

    public static final int common_google_signin_btn_text_light_pressed = 0x7f020073;

    public static final int common_ic_googleplayservices = 0x7f020074;

    public static final int common_plus_signin_btn_icon_dark = 0x7f020075;

    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020076;

    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020077;

    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020078;

    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020079;

    public static final int common_plus_signin_btn_icon_light = 0x7f02007a;

    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02007b;

    public static final int common_plus_signin_btn_icon_light_focused = 0x7f02007c;

    public static final int common_plus_signin_btn_icon_light_normal = 0x7f02007d;

    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02007e;

    public static final int common_plus_signin_btn_text_dark = 0x7f02007f;

    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020080;

    public static final int common_plus_signin_btn_text_dark_focused = 0x7f020081;

    public static final int common_plus_signin_btn_text_dark_normal = 0x7f020082;

    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020083;

    public static final int common_plus_signin_btn_text_light = 0x7f020084;

    public static final int common_plus_signin_btn_text_light_disabled = 0x7f020085;

    public static final int common_plus_signin_btn_text_light_focused = 0x7f020086;

    public static final int common_plus_signin_btn_text_light_normal = 0x7f020087;

    public static final int common_plus_signin_btn_text_light_pressed = 0x7f020088;
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f0f0004;
  }

  public static final class string {
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f080081;

    public static final int auth_google_play_services_client_google_display_name = 0x7f080082;

    public static final int common_google_play_services_api_unavailable_text = 0x7f080011;

    public static final int common_google_play_services_enable_button = 0x7f080012;

    public static final int common_google_play_services_enable_text = 0x7f080013;

    public static final int common_google_play_services_enable_title = 0x7f080014;

    public static final int common_google_play_services_install_button = 0x7f080015;

    public static final int common_google_play_services_install_text_phone = 0x7f080016;

    public static final int common_google_play_services_install_text_tablet = 0x7f080017;

    public static final int common_google_play_services_install_title = 0x7f080018;

    public static final int common_google_play_services_invalid_account_text = 0x7f080019;

    public static final int common_google_play_services_invalid_account_title = 0x7f08001a;

    public static final int common_google_play_services_network_error_text = 0x7f08001b;

    public static final int common_google_play_services_network_error_title = 0x7f08001c;

    public static final int common_google_play_services_notification_ticker = 0x7f08001d;

    public static final int common_google_play_services_restricted_profile_text = 0x7f08001e;

    public static final int common_google_play_services_restricted_profile_title = 0x7f08001f;

    public static final int common_google_play_services_sign_in_failed_text = 0x7f080020;

    public static final int common_google_play_services_sign_in_failed_title = 0x7f080021;

    public static final int common_google_play_services_unknown_issue = 0x7f080022;

    public static final int common_google_play_services_unsupported_text = 0x7f080023;

    public static final int common_google_play_services_unsupported_title = 0x7f080024;

    public static final int common_google_play_services_update_button = 0x7f080025;

    public static final int common_google_play_services_update_text = 0x7f080026;

    public static final int common_google_play_services_update_title = 0x7f080027;

    public static final int common_google_play_services_updating_text = 0x7f080028;

    public static final int common_google_play_services_updating_title = 0x7f080029;

    public static final int common_google_play_services_wear_update_text = 0x7f08002a;

    public static final int common_open_on_phone = 0x7f08002b;

    public static final int common_signin_button_text = 0x7f08002c;

    public static final int common_signin_button_text_long = 0x7f08002d;
  }

  public static final class color {
    public static final int common_action_bar_splitter = 0x7f0c0019;

    public static final int common_google_signin_btn_text_dark = 0x7f0c00d3;

    public static final int common_google_signin_btn_text_dark_default = 0x7f0c001a;

    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c001b;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f0c001c;

    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c001d;

    public static final int common_google_signin_btn_text_light = 0x7f0c00d4;

    public static final int common_google_signin_btn_text_light_default = 0x7f0c001e;

    public static final int common_google_signin_btn_text_light_disabled = 0x7f0c001f;

    public static final int common_google_signin_btn_text_light_focused = 0x7f0c0020;

    public static final int common_google_signin_btn_text_light_pressed = 0x7f0c0021;

    public static final int common_plus_signin_btn_text_dark = 0x7f0c00d5;

    public static final int common_plus_signin_btn_text_dark_default = 0x7f0c0022;

    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0c0023;

    public static final int common_plus_signin_btn_text_dark_focused = 0x7f0c0024;

    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0c0025;

    public static final int common_plus_signin_btn_text_light = 0x7f0c00d6;

    public static final int common_plus_signin_btn_text_light_default = 0x7f0c0026;

    public static final int common_plus_signin_btn_text_light_disabled = 0x7f0c0027;

    public static final int common_plus_signin_btn_text_light_focused = 0x7f0c0028;

    public static final int common_plus_signin_btn_text_light_pressed = 0x7f0c0029;
  }

  public static final class styleable {
    public static final int[] LoadingImageView;

    public static final int LoadingImageView_circleCrop = 2;

    public static final int LoadingImageView_imageAspectRatio = 1;

    public static final int LoadingImageView_imageAspectRatioAdjust = 0;

    public static final int[] SignInButton;

    public static final int SignInButton_buttonSize = 0;

    public static final int SignInButton_colorScheme = 1;

    public static final int SignInButton_scopeUris = 2;

    static {
      LoadingImageView = new int[] {
        0x7f0100fa, 0x7f0100fb, 0x7f0100fc
      };
      SignInButton = new int[] {
        0x7f010147, 0x7f010148, 0x7f010149
      };
    }
  }
}
