package com.hl.pda;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int hint = 0x7f030213;

    public static final int inputType = 0x7f030238;

    public static final int labelText = 0x7f030263;

    public static final int labelTextColor = 0x7f030264;

    public static final int labelTextSize = 0x7f030267;

    public static final int maxLength = 0x7f030305;

    public static final int valueTextColor = 0x7f0304bb;

    public static final int valueTextSize = 0x7f0304bc;
  }

  public static final class color {
    private color() {}

    public static final int bg = 0x7f050021;

    public static final int bg_fail = 0x7f050022;

    public static final int bg_success = 0x7f050023;

    public static final int black = 0x7f050024;

    public static final int bt_bg_exit = 0x7f05002b;

    public static final int bt_bg_no_password = 0x7f05002c;

    public static final int button_text_1 = 0x7f05002f;

    public static final int ic_setting_background = 0x7f050073;

    public static final int purple_200 = 0x7f050258;

    public static final int purple_500 = 0x7f050259;

    public static final int purple_700 = 0x7f05025a;

    public static final int radio_text_check = 0x7f05025b;

    public static final int read = 0x7f05025d;

    public static final int status_error = 0x7f050264;

    public static final int status_info = 0x7f050265;

    public static final int status_pause = 0x7f050266;

    public static final int status_read = 0x7f050267;

    public static final int status_success = 0x7f050268;

    public static final int teal_200 = 0x7f05026f;

    public static final int teal_700 = 0x7f050270;

    public static final int text_config_info = 0x7f050274;

    public static final int text_dynamic = 0x7f050275;

    public static final int text_regular = 0x7f050276;

    public static final int white = 0x7f050286;

    public static final int write = 0x7f050287;
  }

  public static final class dimen {
    private dimen() {}

    public static final int data_text_size = 0x7f06005f;

    public static final int data_text_size_10sp = 0x7f060060;

    public static final int data_text_size_11sp = 0x7f060061;

    public static final int data_text_size_12sp = 0x7f060062;

    public static final int data_text_size_9sp = 0x7f060063;

    public static final int data_text_size_dj = 0x7f060064;

    public static final int data_text_size_jh = 0x7f060065;

    public static final int data_text_size_l6 = 0x7f060066;

    public static final int data_text_size_lq = 0x7f060067;

    public static final int data_text_size_sq = 0x7f060068;

    public static final int data_text_size_xn = 0x7f060069;

    public static final int data_text_size_yh = 0x7f06006a;

    public static final int fab_margin = 0x7f0600ac;

    public static final int line_percent = 0x7f0600bc;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baseline_settings_24 = 0x7f070057;

    public static final int bg_board = 0x7f070058;

    public static final int huli = 0x7f070068;

    public static final int hulihost = 0x7f070069;

    public static final int ic_launcher_background = 0x7f07006d;

    public static final int ic_setting_foreground = 0x7f070075;

    public static final int radio_check1 = 0x7f0700a1;

    public static final int radio_check2 = 0x7f0700a2;

    public static final int radio_check3 = 0x7f0700a3;

    public static final int selector_button_1 = 0x7f0700a4;

    public static final int selector_button_2 = 0x7f0700a5;

    public static final int selector_button_delete = 0x7f0700a6;

    public static final int shape_bottom_bg = 0x7f0700a7;

    public static final int shape_button_1_nomal = 0x7f0700a8;

    public static final int shape_button_1_press = 0x7f0700a9;

    public static final int shape_button_2_nomal = 0x7f0700aa;

    public static final int shape_button_2_press = 0x7f0700ab;

    public static final int shape_button_delete_nomal = 0x7f0700ac;

    public static final int shape_button_delete_press = 0x7f0700ad;

    public static final int shape_main_user_role = 0x7f0700ae;
  }

  public static final class id {
    private id() {}

    public static final int bg = 0x7f08005e;

    public static final int bisCertCode = 0x7f08005f;

    public static final int bt = 0x7f080067;

    public static final int btAdd = 0x7f080068;

    public static final int btCJConfig = 0x7f080069;

    public static final int btClear = 0x7f08006a;

    public static final int btDelete = 0x7f08006b;

    public static final int btEdite = 0x7f08006c;

    public static final int btExit = 0x7f08006d;

    public static final int btFile = 0x7f08006e;

    public static final int btLoginByPassword = 0x7f08006f;

    public static final int btNext = 0x7f080070;

    public static final int btRead = 0x7f080071;

    public static final int btSave = 0x7f080072;

    public static final int btScan = 0x7f080073;

    public static final int btStart = 0x7f080074;

    public static final int cbRepeat = 0x7f08007a;

    public static final int cellCountry = 0x7f08007b;

    public static final int cellDate = 0x7f08007c;

    public static final int cellManufacturer = 0x7f08007d;

    public static final int chartView = 0x7f080086;

    public static final int clAutoRead = 0x7f080090;

    public static final int clAutoWrite = 0x7f080091;

    public static final int clMain = 0x7f080092;

    public static final int clPower = 0x7f080093;

    public static final int etHost = 0x7f0800d8;

    public static final int etInput = 0x7f0800d9;

    public static final int etNo = 0x7f0800da;

    public static final int etPassword = 0x7f0800db;

    public static final int etPort = 0x7f0800dc;

    public static final int etSNO = 0x7f0800dd;

    public static final int ff = 0x7f0800e6;

    public static final int fl = 0x7f0800f5;

    public static final int fl1 = 0x7f0800f6;

    public static final int fl2 = 0x7f0800f7;

    public static final int flAutoRead = 0x7f0800f8;

    public static final int flAutoWrite = 0x7f0800f9;

    public static final int flConfig = 0x7f0800fa;

    public static final int flDataView = 0x7f0800fb;

    public static final int flInput = 0x7f0800fd;

    public static final int flMain = 0x7f0800fe;

    public static final int flNO = 0x7f0800ff;

    public static final int flOrientation = 0x7f080100;

    public static final int flPower = 0x7f080101;

    public static final int flSNO = 0x7f080102;

    public static final int flTips = 0x7f080103;

    public static final int icon = 0x7f08011c;

    public static final int iecCertAuthority = 0x7f08011f;

    public static final int iecCertDate = 0x7f080120;

    public static final int ilCSV = 0x7f080124;

    public static final int ilDevice = 0x7f080125;

    public static final int ilHttp = 0x7f080126;

    public static final int ilInfoConfig = 0x7f080127;

    public static final int ipm = 0x7f08012e;

    public static final int isc = 0x7f08012f;

    public static final int iso9001Organization = 0x7f080130;

    public static final int ivLogo = 0x7f080135;

    public static final int ivSetting = 0x7f080136;

    public static final int ivTopBG = 0x7f080137;

    public static final int line = 0x7f08013f;

    public static final int moduleCountry = 0x7f080162;

    public static final int moduleDate = 0x7f080163;

    public static final int moduleId = 0x7f080164;

    public static final int moduleManufacturer = 0x7f080165;

    public static final int moduleModel = 0x7f080166;

    public static final int npAutoReadDelay = 0x7f080198;

    public static final int npAutoWriteDelay = 0x7f080199;

    public static final int npPower = 0x7f08019a;

    public static final int pbLoading = 0x7f0801af;

    public static final int pmax = 0x7f0801b5;

    public static final int radio0 = 0x7f0801c1;

    public static final int radio1 = 0x7f0801c2;

    public static final int radio2 = 0x7f0801c3;

    public static final int rb1 = 0x7f0801c5;

    public static final int rb2 = 0x7f0801c6;

    public static final int rbHTTP = 0x7f0801c7;

    public static final int rbHTTPS = 0x7f0801c8;

    public static final int rbOFF = 0x7f0801c9;

    public static final int rbON = 0x7f0801ca;

    public static final int rg = 0x7f0801ce;

    public static final int rgHttp = 0x7f0801cf;

    public static final int rgOrientation = 0x7f0801d0;

    public static final int sAutoWrite = 0x7f0801d8;

    public static final int sp = 0x7f080201;

    public static final int techSupplier = 0x7f08022d;

    public static final int temperature = 0x7f08022e;

    public static final int titleBar = 0x7f08025b;

    public static final int tp1 = 0x7f080262;

    public static final int tv1 = 0x7f08026c;

    public static final int tv2 = 0x7f08026d;

    public static final int tv3 = 0x7f08026e;

    public static final int tvAutoRead = 0x7f08026f;

    public static final int tvAutoReadDelay = 0x7f080270;

    public static final int tvAutoReadDelayUnit = 0x7f080271;

    public static final int tvAutoWrite = 0x7f080272;

    public static final int tvAutoWriteDelay = 0x7f080273;

    public static final int tvAutoWriteDelayUnit = 0x7f080274;

    public static final int tvClear = 0x7f080275;

    public static final int tvEmpty = 0x7f080276;

    public static final int tvInfoConfigLabel = 0x7f080277;

    public static final int tvInfoConfigValue = 0x7f080278;

    public static final int tvLabel = 0x7f080279;

    public static final int tvMa = 0x7f08027a;

    public static final int tvName = 0x7f08027b;

    public static final int tvNo = 0x7f08027c;

    public static final int tvOrientation = 0x7f08027d;

    public static final int tvPower = 0x7f08027e;

    public static final int tvSNO = 0x7f08027f;

    public static final int tvState = 0x7f080280;

    public static final int tvTel = 0x7f080281;

    public static final int tvTitle = 0x7f080283;

    public static final int tvUser = 0x7f080284;

    public static final int tvValue = 0x7f080285;

    public static final int tvVersion = 0x7f080286;

    public static final int v0 = 0x7f08028c;

    public static final int v1 = 0x7f08028d;

    public static final int v14 = 0x7f08028e;

    public static final int v15 = 0x7f08028f;

    public static final int v2 = 0x7f080290;

    public static final int v3 = 0x7f080291;

    public static final int v4 = 0x7f080292;

    public static final int v5 = 0x7f080293;

    public static final int v6 = 0x7f080294;

    public static final int v7 = 0x7f080295;

    public static final int vFF = 0x7f080296;

    public static final int vIpm = 0x7f080297;

    public static final int vIsc = 0x7f080298;

    public static final int vPmax = 0x7f080299;

    public static final int vVoc = 0x7f08029a;

    public static final int vVpm = 0x7f08029b;

    public static final int voc = 0x7f0802a7;

    public static final int voltage = 0x7f0802a8;

    public static final int vpm = 0x7f0802a9;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_info1 = 0x7f0b001d;

    public static final int activity_info2 = 0x7f0b001e;

    public static final int activity_info3 = 0x7f0b001f;

    public static final int activity_login = 0x7f0b0020;

    public static final int activity_main = 0x7f0b0021;

    public static final int activity_setting = 0x7f0b0022;

    public static final int activity_setting_cj_config = 0x7f0b0023;

    public static final int activity_setting_info_config = 0x7f0b0024;

    public static final int activity_splash = 0x7f0b0025;

    public static final int activity_transfer_files = 0x7f0b0026;

    public static final int fragment_read = 0x7f0b003b;

    public static final int fragment_review = 0x7f0b003d;

    public static final int fragment_write = 0x7f0b003e;

    public static final int layout_custome_input_view = 0x7f0b0040;

    public static final int layout_custome_label_view = 0x7f0b0041;

    public static final int layout_data_view = 0x7f0b0042;

    public static final int layout_dialog_cj_input = 0x7f0b0043;

    public static final int layout_item_cj_config = 0x7f0b0044;

    public static final int layout_item_info_config = 0x7f0b0045;

    public static final int layout_setting_config_info = 0x7f0b0047;

    public static final int layout_setting_csv = 0x7f0b0048;

    public static final int layout_setting_device = 0x7f0b0049;

    public static final int layout_setting_http = 0x7f0b004a;

    public static final int layout_setting_ui = 0x7f0b004b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0c0000;

    public static final int ic_launcher_round = 0x7f0c0001;

    public static final int icon_trans = 0x7f0c0002;

    public static final int main_icon = 0x7f0c0003;

    public static final int main_top_bg = 0x7f0c0004;
  }

  public static final class raw {
    private raw() {}

    public static final int beep = 0x7f0e0000;

    public static final int fail = 0x7f0e0002;

    public static final int success = 0x7f0e0005;
  }

  public static final class string {
    private string() {}

    public static final int about_install_apk = 0x7f0f001b;

    public static final int add = 0x7f0f001c;

    public static final int agree = 0x7f0f001d;

    public static final int app_name = 0x7f0f0020;

    public static final int bt_clear = 0x7f0f0025;

    public static final int bt_scan = 0x7f0f0026;

    public static final int bt_write = 0x7f0f0027;

    public static final int cancel = 0x7f0f0028;

    public static final int config_change_success = 0x7f0f002e;

    public static final int config_name = 0x7f0f002f;

    public static final int delete = 0x7f0f0031;

    public static final int edite = 0x7f0f0033;

    public static final int error_connect_device = 0x7f0f0037;

    public static final int error_data_connect_db = 0x7f0f0038;

    public static final int error_device_read = 0x7f0f003b;

    public static final int error_device_read_empty = 0x7f0f003c;

    public static final int error_device_sdk_init = 0x7f0f003d;

    public static final int error_device_write = 0x7f0f003e;

    public static final int error_empty_host = 0x7f0f0040;

    public static final int error_empty_port = 0x7f0f0041;

    public static final int error_info_config = 0x7f0f0044;

    public static final int error_nfc_no_qr = 0x7f0f004c;

    public static final int error_nfc_no_tag = 0x7f0f004d;

    public static final int error_nfc_no_tag_data = 0x7f0f004e;

    public static final int error_nfc_not_support = 0x7f0f004f;

    public static final int error_nfc_not_support2 = 0x7f0f0050;

    public static final int error_no_tag = 0x7f0f0051;

    public static final int error_not_write_after_remote_data = 0x7f0f0052;

    public static final int error_overdate = 0x7f0f0053;

    public static final int error_read = 0x7f0f0054;

    public static final int error_read_no_intent = 0x7f0f0055;

    public static final int error_save_log = 0x7f0f0056;

    public static final int error_unknow = 0x7f0f0057;

    public static final int https_localsend_org = 0x7f0f005e;

    public static final int label_read_repeat = 0x7f0f0062;

    public static final int localsend = 0x7f0f0063;

    public static final int login = 0x7f0f0064;

    public static final int login2 = 0x7f0f0065;

    public static final int login_out = 0x7f0f0066;

    public static final int main_admin_dialog_msg = 0x7f0f0076;

    public static final int main_read = 0x7f0f0077;

    public static final int main_read_write = 0x7f0f0078;

    public static final int main_review = 0x7f0f0079;

    public static final int main_role = 0x7f0f007a;

    public static final int main_text1 = 0x7f0f007b;

    public static final int main_text2 = 0x7f0f007c;

    public static final int main_transfer_files = 0x7f0f007d;

    public static final int main_user1 = 0x7f0f007e;

    public static final int main_user2 = 0x7f0f007f;

    public static final int main_write = 0x7f0f0080;

    public static final int new_version = 0x7f0f00b9;

    public static final int new_version2 = 0x7f0f00ba;

    public static final int ok = 0x7f0f00be;

    public static final int read_pause = 0x7f0f00c8;

    public static final int read_start = 0x7f0f00c9;

    public static final int read_tab1 = 0x7f0f00ca;

    public static final int read_tab2 = 0x7f0f00cb;

    public static final int refuse = 0x7f0f00cc;

    public static final int request_permisstion_down = 0x7f0f00cd;

    public static final int save_success = 0x7f0f00ce;

    public static final int second = 0x7f0f00d0;

    public static final int serial_no = 0x7f0f00d1;

    public static final int setting_cj_config_title = 0x7f0f00d2;

    public static final int setting_config_success = 0x7f0f00d3;

    public static final int setting_csv_title = 0x7f0f00d4;

    public static final int setting_device_auto_read = 0x7f0f00d5;

    public static final int setting_device_auto_write = 0x7f0f00d6;

    public static final int setting_device_auto_write_delay = 0x7f0f00d7;

    public static final int setting_device_power = 0x7f0f00d8;

    public static final int setting_device_title = 0x7f0f00d9;

    public static final int setting_host_hint = 0x7f0f00da;

    public static final int setting_info_config_label = 0x7f0f00db;

    public static final int setting_info_config_none = 0x7f0f00dc;

    public static final int setting_info_config_title = 0x7f0f00dd;

    public static final int setting_port_hint = 0x7f0f00de;

    public static final int setting_save = 0x7f0f00df;

    public static final int setting_server_title = 0x7f0f00e0;

    public static final int setting_status_off = 0x7f0f00e1;

    public static final int setting_status_on = 0x7f0f00e2;

    public static final int setting_title = 0x7f0f00e3;

    public static final int setting_ui_orientation = 0x7f0f00e4;

    public static final int setting_ui_orientation1 = 0x7f0f00e5;

    public static final int setting_ui_orientation2 = 0x7f0f00e6;

    public static final int setting_ui_title = 0x7f0f00e7;

    public static final int status_connected = 0x7f0f00e9;

    public static final int status_connecting = 0x7f0f00ea;

    public static final int status_db_connected = 0x7f0f00eb;

    public static final int status_db_connecting = 0x7f0f00ec;

    public static final int status_db_unconnecte = 0x7f0f00ed;

    public static final int status_iv_querying = 0x7f0f00ee;

    public static final int status_tag_heve_read = 0x7f0f00ef;

    public static final int status_tag_reading = 0x7f0f00f0;

    public static final int status_tag_verified = 0x7f0f00f1;

    public static final int status_tag_verifying = 0x7f0f00f2;

    public static final int status_unconnecte = 0x7f0f00f3;

    public static final int status_waiting_for_read = 0x7f0f00f4;

    public static final int tag_read_success = 0x7f0f00f6;

    public static final int tag_write_success = 0x7f0f00f7;

    public static final int to_admin = 0x7f0f00f9;

    public static final int transfer_files_download = 0x7f0f00fa;

    public static final int transfer_files_open = 0x7f0f00fb;

    public static final int writing_and_wait = 0x7f0f00fe;
  }

  public static final class style {
    private style() {}

    public static final int Theme_UHF = 0x7f100283;

    public static final int Theme_UHF_NoActionBar = 0x7f100284;

    public static final int data_view_dynamic = 0x7f100445;

    public static final int data_view_regular = 0x7f100446;

    public static final int my_style_titlebar = 0x7f100447;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CustomeInputView = {
      0x7f030213, 0x7f030238, 0x7f030263, 0x7f030264, 0x7f030267, 0x7f030305, 0x7f0304bb,
      0x7f0304bc
    };

    public static final int CustomeInputView_hint = 0;

    public static final int CustomeInputView_inputType = 1;

    public static final int CustomeInputView_labelText = 2;

    public static final int CustomeInputView_labelTextColor = 3;

    public static final int CustomeInputView_labelTextSize = 4;

    public static final int CustomeInputView_maxLength = 5;

    public static final int CustomeInputView_valueTextColor = 6;

    public static final int CustomeInputView_valueTextSize = 7;

    public static final int[] CustomeLabelView = {
      0x7f030170, 0x7f030173, 0x7f030176, 0x7f030213, 0x7f030217, 0x7f030238, 0x7f030261,
      0x7f030263, 0x7f030264, 0x7f030267, 0x7f03026a, 0x7f03026b, 0x7f0302bf, 0x7f0302d6,
      0x7f0302d7, 0x7f030305, 0x7f03034c, 0x7f0303cc, 0x7f0304b9, 0x7f0304ba, 0x7f0304bb,
      0x7f0304bc, 0x7f0304bd, 0x7f0304be, 0x7f0304bf, 0x7f0304c0
    };

    public static final int CustomeLabelView_drawableEnd = 0;

    public static final int CustomeLabelView_drawablePadding = 1;

    public static final int CustomeLabelView_drawableStart = 2;

    public static final int CustomeLabelView_hint = 3;

    public static final int CustomeLabelView_hintTextColor = 4;

    public static final int CustomeLabelView_inputType = 5;

    public static final int CustomeLabelView_labelGravity = 6;

    public static final int CustomeLabelView_labelText = 7;

    public static final int CustomeLabelView_labelTextColor = 8;

    public static final int CustomeLabelView_labelTextSize = 9;

    public static final int CustomeLabelView_label_layout_width = 10;

    public static final int CustomeLabelView_label_textStyle = 11;

    public static final int CustomeLabelView_lines = 12;

    public static final int CustomeLabelView_marginStart = 13;

    public static final int CustomeLabelView_marginTop = 14;

    public static final int CustomeLabelView_maxLength = 15;

    public static final int CustomeLabelView_orientation = 16;

    public static final int CustomeLabelView_singleLine = 17;

    public static final int CustomeLabelView_valueGravity = 18;

    public static final int CustomeLabelView_valueText = 19;

    public static final int CustomeLabelView_valueTextColor = 20;

    public static final int CustomeLabelView_valueTextSize = 21;

    public static final int CustomeLabelView_value_background = 22;

    public static final int CustomeLabelView_value_paddingHorizontal = 23;

    public static final int CustomeLabelView_value_paddingVertical = 24;

    public static final int CustomeLabelView_value_textStyle = 25;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    public static final int file_provider_paths2 = 0x7f120003;

    public static final int nfc_tech_list = 0x7f120005;
  }
}
