package ru.telvotra.simpletextwidget;

public final class R {
    public static final class array {
        public static final int formats=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f020000;
        public static final int activity_vertical_margin=0x7f020001;
    }
    public static final class drawable {
        public static final int bottom=0x7f030000;
        public static final int bottom_left=0x7f030001;
        public static final int bottom_right=0x7f030002;
        public static final int center=0x7f030003;
        public static final int icon=0x7f030004;
        public static final int left=0x7f030005;
        public static final int lock=0x7f030006;
        public static final int right=0x7f030007;
        public static final int shadow=0x7f030008;
        public static final int top=0x7f030009;
        public static final int top_left=0x7f03000a;
        public static final int top_right=0x7f03000b;
        public static final int unlock=0x7f03000c;
    }
    public static final class id {
        public static final int bottom_btn=0x7f040000;
        public static final int bottom_left_btn=0x7f040001;
        public static final int bottom_right_btn=0x7f040002;
        public static final int bottomcenter=0x7f040003;
        public static final int bottomleft=0x7f040004;
        public static final int bottomright=0x7f040005;
        public static final int button_backColor=0x7f040006;
        public static final int button_cancel=0x7f040007;
        public static final int button_fontColor=0x7f040008;
        public static final int button_format=0x7f040009;
        public static final int button_gravity=0x7f04000a;
        public static final int button_lock=0x7f04000b;
        public static final int button_ok=0x7f04000c;
        public static final int center_btn=0x7f04000d;
        public static final int centercenter=0x7f04000e;
        public static final int centerleft=0x7f04000f;
        public static final int centerright=0x7f040010;
        public static final int edit_size=0x7f040011;
        public static final int edit_text=0x7f040012;
        public static final int label_alpha=0x7f040013;
        public static final int label_blue=0x7f040014;
        public static final int label_green=0x7f040015;
        public static final int label_red=0x7f040016;
        public static final int layout_seek=0x7f040017;
        public static final int left_btn=0x7f040018;
        public static final int menuitem_cancel=0x7f040019;
        public static final int menuitem_rate_app=0x7f04001a;
        public static final int menuitem_save=0x7f04001b;
        public static final int menuitem_settings=0x7f04001c;
        public static final int no_widgets=0x7f04001d;
        public static final int right_btn=0x7f04001e;
        public static final int seek_alpha=0x7f04001f;
        public static final int seek_blue=0x7f040020;
        public static final int seek_green=0x7f040021;
        public static final int seek_red=0x7f040022;
        public static final int title=0x7f040023;
        public static final int top_btn=0x7f040024;
        public static final int top_left_btn=0x7f040025;
        public static final int top_right_btn=0x7f040026;
        public static final int topcenter=0x7f040027;
        public static final int topleft=0x7f040028;
        public static final int topright=0x7f040029;
        public static final int widgets_list=0x7f04002a;
    }
    public static final class integer {
        public static final int default_size=0x7f050000;
    }
    public static final class layout {
        public static final int activity_color=0x7f060000;
        public static final int activity_control=0x7f060001;
        public static final int activity_gravity=0x7f060002;
        public static final int settings_activity=0x7f060003;
        public static final int widget_layout=0x7f060004;
        public static final int widget_list_item=0x7f060005;
    }
    public static final class menu {
        public static final int control_menu=0x7f070000;
        public static final int menu=0x7f070001;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int author_email=0x7f080001;
        public static final int button_cancel=0x7f080002;
        public static final int button_format=0x7f080003;
        public static final int button_ok=0x7f080004;
        public static final int default_fontsize=0x7f080005;
        public static final int default_text=0x7f080006;
        public static final int dialod_new_version_title=0x7f080007;
        public static final int dialog_new_version_donotremind=0x7f080008;
        public static final int dialog_new_version_message=0x7f080009;
        public static final int key_default_text=0x7f08000a;
        public static final int key_email_author=0x7f08000b;
        public static final int key_rate_app=0x7f08000c;
        public static final int key_save_on_back=0x7f08000d;
        public static final int label_alpha=0x7f08000e;
        public static final int label_backcolor=0x7f08000f;
        public static final int label_blue=0x7f080010;
        public static final int label_fontcolor=0x7f080011;
        public static final int label_fontsize=0x7f080012;
        public static final int label_gravity=0x7f080013;
        public static final int label_green=0x7f080014;
        public static final int label_no_widgets=0x7f080015;
        public static final int label_red=0x7f080016;
        public static final int label_text=0x7f080017;
        public static final int menuitem_cancel=0x7f080018;
        public static final int menuitem_rateapp=0x7f080019;
        public static final int menuitem_save=0x7f08001a;
        public static final int menuitem_settings=0x7f08001b;
        public static final int pick=0x7f08001c;
        public static final int play_notfound=0x7f08001d;
        public static final int preference_category_about=0x7f08001e;
        public static final int preference_category_global=0x7f08001f;
        public static final int preference_default_text=0x7f080020;
        public static final int preference_desc_default_text=0x7f080021;
        public static final int preference_desc_save_on_back=0x7f080022;
        public static final int preference_email_author=0x7f080023;
        public static final int preference_rate_app=0x7f080024;
        public static final int preference_save_on_back=0x7f080025;
        public static final int title_activity_control=0x7f080026;
        public static final int toast_discard_changes=0x7f080027;
        public static final int toast_email_not_found=0x7f080028;
    }
    public static final class style {
        public static final int AppDialogTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int global_settings=0x7f0a0000;
        public static final int widget=0x7f0a0001;
    }
}
