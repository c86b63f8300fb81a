package com.ixlaren.quickmed;

/** Wrapper class for compile time library resource name resolution. */
public final class R {
    private R() {}

    /** Wrapper class for compile time library resource name resolution. */
    public static final class bool {

        public static final int enable_product_only_search_in_dashboard_customer = 0x7f040002;

        public static final int enable_product_only_search_in_navigation_menu = 0x7f040003;

        public static final int enable_send_prescription_in_dashboard_customer = 0x7f040004;

        public static final int enable_usertype_spinner_in_forgot_password = 0x7f040005;

        public static final int enable_usertype_spinner_in_login = 0x7f040006;

        public static final int enable_usertype_spinner_in_registration = 0x7f040007;

        private bool() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class color {

        public static final int black = 0x7f050021;

        public static final int black_overlay = 0x7f050022;

        public static final int blue = 0x7f050023;

        public static final int colorAccent = 0x7f050030;

        public static final int colorPrimary = 0x7f050031;

        public static final int colorPrimaryDark = 0x7f050032;

        public static final int counter_text_bg = 0x7f05003e;

        public static final int counter_text_color = 0x7f05003f;

        public static final int cyan = 0x7f050040;

        public static final int dark = 0x7f050041;

        public static final int darkgreen = 0x7f050042;

        public static final int darkorrange = 0x7f050043;

        public static final int disabled = 0x7f05006e;

        public static final int edit_text_border_color = 0x7f05006f;

        public static final int forgot_password_color = 0x7f050074;

        public static final int gray = 0x7f05007a;

        public static final int home_icon_background = 0x7f05007d;

        public static final int home_icon_border = 0x7f05007e;

        public static final int journal_entry_listitem_text_color = 0x7f05007f;

        public static final int lightgray = 0x7f050080;

        public static final int lightgray02 = 0x7f050081;

        public static final int lightgreen = 0x7f050082;

        public static final int list_background = 0x7f050083;

        public static final int list_background_pressed = 0x7f050084;

        public static final int list_divider = 0x7f050085;

        public static final int list_item_title = 0x7f050086;

        public static final int login_button_border_color = 0x7f050087;

        public static final int login_button_end_color = 0x7f050088;

        public static final int login_button_hover_border_color = 0x7f050089;

        public static final int login_button_hover_end_color = 0x7f05008a;

        public static final int login_button_hover_start_color = 0x7f05008b;

        public static final int login_button_start_color = 0x7f05008c;

        public static final int login_button_text = 0x7f05008d;

        public static final int login_edittext_border_color = 0x7f05008e;

        public static final int login_edittext_end_color = 0x7f05008f;

        public static final int login_edittext_start_color = 0x7f050090;

        public static final int login_form = 0x7f050091;

        public static final int login_page_bg = 0x7f050092;

        public static final int navy = 0x7f050303;

        public static final int note_text_disabled = 0x7f050304;

        public static final int orrange = 0x7f050309;

        public static final int orrangelight = 0x7f05030a;

        public static final int reaction_color_selected = 0x7f050314;

        public static final int red = 0x7f050315;

        public static final int register_button_border_color = 0x7f050316;

        public static final int register_button_end_color = 0x7f050317;

        public static final int register_button_hover_border_color = 0x7f050318;

        public static final int register_button_hover_end_color = 0x7f050319;

        public static final int register_button_hover_start_color = 0x7f05031a;

        public static final int register_button_start_color = 0x7f05031b;

        public static final int report_text = 0x7f05031c;

        public static final int save_button_border_color = 0x7f050324;

        public static final int save_button_end_color = 0x7f050325;

        public static final int save_button_hover_border_color = 0x7f050326;

        public static final int save_button_hover_end_color = 0x7f050327;

        public static final int save_button_hover_start_color = 0x7f050328;

        public static final int save_button_start_color = 0x7f050329;

        public static final int scanner_line = 0x7f05032a;

        public static final int select_customer_background = 0x7f05032f;

        public static final int select_customer_icon_background = 0x7f050330;

        public static final int select_customer_icon_header_background = 0x7f050331;

        public static final int select_customer_icon_header_color1 = 0x7f050332;

        public static final int select_customer_icon_header_color2 = 0x7f050333;

        public static final int select_customer_icon_search_color = 0x7f050334;

        public static final int select_customer_shadow_end = 0x7f050335;

        public static final int select_customer_shadow_start = 0x7f050336;

        public static final int select_product_list_background = 0x7f050337;

        public static final int select_product_list_item_background = 0x7f050338;

        public static final int select_product_list_item_subtitle = 0x7f050339;

        public static final int select_product_list_item_title = 0x7f05033a;

        public static final int sky = 0x7f05033c;

        public static final int static_text_color = 0x7f05033f;

        public static final int stockAvailable = 0x7f050340;

        public static final int stockLimitedQty = 0x7f050341;

        public static final int stockOutOfStock = 0x7f050342;

        public static final int stockStatusNA = 0x7f050343;

        public static final int symptom_color_selected = 0x7f05034a;

        public static final int task_content_bg = 0x7f05034b;

        public static final int task_list_background = 0x7f05034c;

        public static final int task_list_item_title = 0x7f05034d;

        public static final int task_text = 0x7f05034e;

        public static final int task_time_color = 0x7f05034f;

        public static final int task_title = 0x7f050350;

        public static final int task_title_text = 0x7f050351;

        public static final int transparent = 0x7f050354;

        public static final int white = 0x7f050355;

        private color() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class drawable {

        public static final int ic_launcher_background = 0x7f0700cd;

        public static final int ic_launcher_foreground = 0x7f0700ce;

        private drawable() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class id {

        public static final int callIcon = 0x7f0900ad;

        public static final int container = 0x7f0900ea;

        public static final int forgetPassword = 0x7f090194;

        public static final int fullscreen_content1 = 0x7f0901a3;

        public static final int fullscreen_content2 = 0x7f0901a4;

        public static final int fullscreen_content3 = 0x7f0901a5;

        public static final int login = 0x7f0901fb;

        public static final int loginErrorMsg = 0x7f0901fc;

        public static final int login_page = 0x7f0901fd;

        public static final int password = 0x7f09029d;

        public static final int register = 0x7f0902cc;

        public static final int userType = 0x7f0903c9;

        public static final int userTypeLayout = 0x7f0903ca;

        public static final int username = 0x7f0903cb;

        public static final int whatsappIcon = 0x7f0903df;

        private id() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class layout {

        public static final int activity_loading = 0x7f0c001c;

        public static final int activity_login = 0x7f0c001d;

        private layout() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class mipmap {

        public static final int app_name = 0x7f0f0004;

        public static final int background = 0x7f0f0005;

        public static final int call_customer_support = 0x7f0f0008;

        public static final int chat_customer_support = 0x7f0f000a;

        public static final int ic_launcher_background = 0x7f0f0013;

        public static final int ic_launcher_foreground = 0x7f0f0014;

        public static final int ic_launcher_round = 0x7f0f0015;

        public static final int ic_logo = 0x7f0f0016;

        public static final int inner_logo = 0x7f0f001f;

        public static final int load_screen = 0x7f0f0020;

        public static final int logo = 0x7f0f0021;

        public static final int logo1 = 0x7f0f0022;

        public static final int qr_code_scan = 0x7f0f002d;

        public static final int search_icon = 0x7f0f002f;

        public static final int send_prescription = 0x7f0f0030;

        private mipmap() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class string {

        public static final int app_name = 0x7f12002f;

        public static final int app_type_name = 0x7f120030;

        private string() {}
    }

    /** Wrapper class for compile time library resource name resolution. */
    public static final class style {

        public static final int AppTheme = 0x7f13000b;

        public static final int AppTheme_AppBarOverlay = 0x7f13000c;

        public static final int AppTheme_NoActionBar = 0x7f13000d;

        public static final int AppTheme_PopupOverlay = 0x7f13000e;

        public static final int Custom = 0x7f130126;

        public static final int Divider = 0x7f130127;

        public static final int Divider_Horizontal = 0x7f130128;

        public static final int Divider_Vertical = 0x7f130129;

        public static final int ToolbarTheme = 0x7f130323;

        public static final int Toolbar_TitleText = 0x7f130322;

        public static final int checkBoxStyle = 0x7f13049c;

        private style() {}
    }
}
