package my.com.jallevo.prackv2;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}

    public static final int calendar = 2130903194;
    public static final int endIconMode = 2130903463;
    public static final int hintEnabled = 2130903594;
    public static final int isDecimal = 2130903628;
    public static final int isNumeric = 2130903633;
    public static final int maskSpecs_animationDuration = 2130903777;
    public static final int maskSpecs_dropOff = 2130903778;
    public static final int maskSpecs_intensity = 2130903779;
    public static final int maskSpecs_maskColor = 2130903780;
    public static final int maskSpecs_maskMode = 2130903781;
    public static final int maskSpecs_startDelayed = 2130903782;
    public static final int startAnimation = 2130904056;
    public static final int startIconDrawable = 2130904059;
    public static final int zoom_enabled = 2130904311;
  }

  public static final class color {

    private color() {}

    public static final int app_icon_background = 2131034141;
    public static final int background = 2131034142;
    public static final int black = 2131034147;
    public static final int black_a25 = 2131034148;
    public static final int black_a38 = 2131034149;
    public static final int black_a50 = 2131034150;
    public static final int black_a75 = 2131034151;
    public static final int error = 2131034208;
    public static final int grey = 2131034213;
    public static final int grey_light = 2131034214;
    public static final int grey_light_2 = 2131034215;
    public static final int primary = 2131034874;
    public static final int primary_dark = 2131034875;
    public static final int primary_light = 2131034878;
    public static final int secondary = 2131034887;
    public static final int secondary_dark = 2131034888;
    public static final int secondary_light = 2131034889;
    public static final int success = 2131034894;
    public static final int transparent = 2131034903;
    public static final int white = 2131034904;
    public static final int white_a25 = 2131034905;
    public static final int white_a50 = 2131034906;
    public static final int white_a75 = 2131034907;
  }

  public static final class drawable {

    private drawable() {}

    public static final int arctic_blue_logo = 2131165303;
    public static final int icon_add_form = 2131165337;
    public static final int icon_add_photo = 2131165338;
    public static final int icon_back = 2131165339;
    public static final int icon_camera = 2131165340;
    public static final int icon_close = 2131165341;
    public static final int icon_delete = 2131165342;
    public static final int icon_download = 2131165343;
    public static final int icon_edit = 2131165344;
    public static final int icon_gallery = 2131165345;
    public static final int icon_logout = 2131165346;
    public static final int icon_menu = 2131165347;
    public static final int icon_more = 2131165348;
    public static final int icon_not_uploaded = 2131165349;
    public static final int icon_photo_folder = 2131165350;
    public static final int icon_qip = 2131165351;
    public static final int icon_rack = 2131165352;
    public static final int icon_radio_checked = 2131165353;
    public static final int icon_radio_unchecked = 2131165354;
    public static final int icon_save = 2131165355;
    public static final int icon_settings = 2131165356;
    public static final int icon_upload = 2131165357;
    public static final int icon_uploaded = 2131165358;
    public static final int kff_logo = 2131165360;
    public static final int rounded_dialog_background = 2131165433;
  }

  public static final class id {

    private id() {}

    public static final int add_photo_button = 2131230792;
    public static final int all = 2131230795;
    public static final int app_name = 2131230802;
    public static final int app_status = 2131230803;
    public static final int app_version = 2131230804;
    public static final int auto_complete_text_view = 2131230812;
    public static final int camera_button = 2131230829;
    public static final int cancel_button = 2131230830;
    public static final int company_logo = 2131230850;
    public static final int container_no = 2131230855;
    public static final int create_form_button = 2131230864;
    public static final int customer_code = 2131230868;
    public static final int customer_name = 2131230869;
    public static final int delete = 2131230876;
    public static final int delete_qip_button = 2131230877;
    public static final int divider = 2131230893;
    public static final int document_date = 2131230894;
    public static final int document_no = 2131230895;
    public static final int drawer_layout = 2131230904;
    public static final int edit = 2131230911;
    public static final int form_layout = 2131230938;
    public static final int fragment_container = 2131230939;
    public static final int gallery_button = 2131230943;
    public static final int imageView = 2131230966;
    public static final int image_card = 2131230967;
    public static final int login_card = 2131230988;
    public static final int logout = 2131230989;
    public static final int logout_group = 2131230990;
    public static final int message = 2131231017;
    public static final int multiply = 2131231050;
    public static final int name = 2131231051;
    public static final int navigation_view = 2131231059;
    public static final int no_item_frame = 2131231065;
    public static final int no_item_text = 2131231066;
    public static final int no_network_frame = 2131231067;
    public static final int not_uploaded = 2131231071;
    public static final int operation_group = 2131231092;
    public static final int operation_title = 2131231093;
    public static final int others_group = 2131231094;
    public static final int others_title = 2131231095;
    public static final int password = 2131231105;
    public static final int photo = 2131231111;
    public static final int pick_button = 2131231112;
    public static final int profile_email = 2131231117;
    public static final int profile_image = 2131231118;
    public static final int profile_name = 2131231119;
    public static final int progress_frame = 2131231121;
    public static final int purchase_order_no = 2131231123;
    public static final int qip_card = 2131231124;
    public static final int qip_inspection = 2131231125;
    public static final int qip_title = 2131231126;
    public static final int rack_movement = 2131231127;
    public static final int recycler_view = 2131231131;
    public static final int save = 2131231140;
    public static final int screen = 2131231145;
    public static final int scroll_view = 2131231150;
    public static final int settings = 2131231165;
    public static final int sign_in_button = 2131231172;
    public static final int src_atop = 2131231190;
    public static final int src_in = 2131231191;
    public static final int status_icon = 2131231200;
    public static final int subtitle = 2131231205;
    public static final int sync_qip_button = 2131231207;
    public static final int text_input_edit_text = 2131231231;
    public static final int text_input_layout = 2131231234;
    public static final int time = 2131231242;
    public static final int title = 2131231243;
    public static final int toolbar = 2131231247;
    public static final int toolbar_layout = 2131231248;
    public static final int upload_button = 2131231267;
    public static final int upload_qip_button = 2131231268;
    public static final int uploaded = 2131231269;
    public static final int username = 2131231271;
    public static final int vendor = 2131231272;
    public static final int vendor_do_no = 2131231273;
    public static final int web_view = 2131231285;
  }

  public static final class layout {

    private layout() {}

    public static final int activity_login = 2131427356;
    public static final int activity_main = 2131427357;
    public static final int activity_photo = 2131427358;
    public static final int activity_qip_form = 2131427359;
    public static final int activity_qip_list = 2131427360;
    public static final int activity_splash = 2131427361;
    public static final int bottom_sheet_document_in = 2131427362;
    public static final int bottom_sheet_qip_photos = 2131427363;
    public static final int dialog_add_image = 2131427380;
    public static final int dialog_simple = 2131427381;
    public static final int fragment_qip_forms = 2131427382;
    public static final int fragment_settings = 2131427383;
    public static final int fragment_web_view = 2131427384;
    public static final int fragment_wip = 2131427385;
    public static final int list_document_in = 2131427388;
    public static final int list_photo = 2131427389;
    public static final int list_qip_form = 2131427390;
    public static final int material_dropdown = 2131427403;
    public static final int material_edit_text = 2131427404;
    public static final int navigation_header = 2131427444;
  }

  public static final class menu {

    private menu() {}

    public static final int navigation_menu = 2131558400;
    public static final int qip_form_menu = 2131558401;
    public static final int qip_list_menu = 2131558402;
  }

  public static final class mipmap {

    private mipmap() {}

    public static final int app_icon = 2131623936;
    public static final int app_icon_foreground = 2131623937;
    public static final int app_icon_round = 2131623938;
  }

  public static final class string {

    private string() {}

    public static final int app_name = 2131755036;
    public static final int app_status = 2131755037;
    public static final int app_version = 2131755038;
    public static final int back_message = 2131755040;
    public static final int cancel_camel_case = 2131755054;
    public static final int company_logo = 2131755059;
    public static final int confirm_camel_case = 2131755060;
    public static final int connection_error = 2131755061;
    public static final int dialog_logout_message = 2131755062;
    public static final int dialog_logout_title = 2131755063;
    public static final int error_message = 2131755066;
    public static final int facebook_error_code = 2131755070;
    public static final int facebook_error_code_2 = 2131755071;
    public static final int facebook_get_data_error = 2131755072;
    public static final int facebook_login_error = 2131755073;
    public static final int fcm_error_code = 2131755074;
    public static final int fcm_token_error = 2131755075;
    public static final int file_provider = 2131755076;
    public static final int google_error_code = 2131755077;
    public static final int google_login_error = 2131755078;
    public static final int google_network_error = 2131755079;
    public static final int loading = 2131755083;
    public static final int login_subtitle = 2131755084;
    public static final int no = 2131755185;
    public static final int no_network_error = 2131755186;
    public static final int ok = 2131755187;
    public static final int password_error = 2131755188;
    public static final int password_hint = 2131755189;
    public static final int permission_message = 2131755195;
    public static final int rack_movement = 2131755196;
    public static final int read_data_error = 2131755197;
    public static final int server_api = 2131755202;
    public static final int server_url = 2131755203;
    public static final int session_token = 2131755204;
    public static final int shared_preference = 2131755205;
    public static final int sign_in_button = 2131755208;
    public static final int sqlite = 2131755209;
    public static final int topic_error = 2131755211;
    public static final int topic_error_code = 2131755212;
    public static final int unknown_error = 2131755213;
    public static final int user = 2131755214;
    public static final int username_error = 2131755215;
    public static final int username_hint = 2131755216;
    public static final int warning = 2131755217;
    public static final int welcome_message = 2131755218;
    public static final int yes = 2131755219;
  }

  public static final class style {

    private style() {}

    public static final int AlertDialog_App_Title_Text = 2131820544;
    public static final int TextAppearance_App_Caption = 2131820948;
    public static final int ThemeOverlay_App_AlertDialog = 2131821177;
    public static final int ThemeOverlay_App_Calendar = 2131821178;
    public static final int Theme_App = 2131821069;
    public static final int Theme_App_BottomSheetDialog = 2131821070;
    public static final int Theme_App_NoActionBar = 2131821071;
    public static final int Widget_App_BottomSheet_Modal = 2131821293;
    public static final int Widget_App_Button = 2131821294;
    public static final int Widget_App_Button_Negative = 2131821295;
    public static final int Widget_App_Button_Positive = 2131821296;
    public static final int Widget_App_CardView = 2131821297;
    public static final int Widget_App_CardView_TopCornered = 2131821298;
    public static final int Widget_App_TextButton = 2131821299;
    public static final int Widget_App_TextInputLayout = 2131821300;
    public static final int Widget_App_TextInputLayout_ExposedDropdownMenu = 2131821301;
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] DynamicImageView = new int[] {
      2130904311
    };
    public static final int DynamicImageView_zoom_enabled = 0;
    public static final int[] MaterialDropdown = new int[] {
      16842766,
      16842901,
      16842903,
      16842904,
      16843087,
      16843088
    };
    public static final int MaterialDropdown_android_enabled = 0;
    public static final int MaterialDropdown_android_hint = 5;
    public static final int MaterialDropdown_android_text = 4;
    public static final int MaterialDropdown_android_textColor = 3;
    public static final int MaterialDropdown_android_textSize = 1;
    public static final int MaterialDropdown_android_textStyle = 2;
    public static final int[] MaterialEditText = new int[] {
      16842766,
      16842901,
      16842903,
      16842904,
      16843087,
      16843088,
      16843091,
      16843296,
      16843364,
      2130903194,
      2130903463,
      2130903594,
      2130903628,
      2130903633,
      2130904059
    };
    public static final int MaterialEditText_android_enabled = 0;
    public static final int MaterialEditText_android_hint = 5;
    public static final int MaterialEditText_android_imeOptions = 8;
    public static final int MaterialEditText_android_inputType = 7;
    public static final int MaterialEditText_android_maxLines = 6;
    public static final int MaterialEditText_android_text = 4;
    public static final int MaterialEditText_android_textColor = 3;
    public static final int MaterialEditText_android_textSize = 1;
    public static final int MaterialEditText_android_textStyle = 2;
    public static final int MaterialEditText_calendar = 9;
    public static final int MaterialEditText_endIconMode = 10;
    public static final int MaterialEditText_hintEnabled = 11;
    public static final int MaterialEditText_isDecimal = 12;
    public static final int MaterialEditText_isNumeric = 13;
    public static final int MaterialEditText_startIconDrawable = 14;
    public static final int[] ShimmerImageView = new int[] {
      2130903777,
      2130903778,
      2130903779,
      2130903780,
      2130903781,
      2130903782,
      2130904056
    };
    public static final int ShimmerImageView_maskSpecs_animationDuration = 0;
    public static final int ShimmerImageView_maskSpecs_dropOff = 1;
    public static final int ShimmerImageView_maskSpecs_intensity = 2;
    public static final int ShimmerImageView_maskSpecs_maskColor = 3;
    public static final int ShimmerImageView_maskSpecs_maskMode = 4;
    public static final int ShimmerImageView_maskSpecs_startDelayed = 5;
    public static final int ShimmerImageView_startAnimation = 6;
  }

  public static final class xml {

    private xml() {}

    public static final int automotive_app_desc = 2131951616;
    public static final int data_extraction_rules = 2131951617;
    public static final int file_paths = 2131951618;
  }
}
