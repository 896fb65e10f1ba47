package com.ellenix.le.kr;

/** @noinspection ALL*/
public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black=2131034145;
        public static final int bottom_bk=2131034146;
        public static final int lilly_color1=2131034211;
        public static final int lilly_color2=2131034212;
        public static final int lilly_color3=2131034213;
        public static final int lilly_color4=2131034214;
        public static final int purple_200=2131034691;
        public static final int purple_500=2131034692;
        public static final int purple_700=2131034693;
        public static final int splash_bg=2131034701;
        public static final int teal_700=2131034709;
        public static final int teal_200=2131034708;
        public static final int transparent=2131034715;
        public static final int white=2131034716;
    }
    public static final class dimen {
        private dimen() {}
        public static final int bottom_blank_height=2131099731;
        public static final int bottom_edit_height=2131099732;
        public static final int bottom_image_size=2131099733;
        public static final int bottom_left_linear_layout_width=2131099734;
        public static final int bottom_linear_layout_height=2131099735;
        public static final int bottom_padding_10=2131099736;
        public static final int bottom_padding_15=2131099737;
        public static final int bottom_padding_5=2131099738;
        public static final int dlg_device_height=2131099802;
        public static final int dlg_device_img_width=2131099803;
        public static final int dlg_device_pad_10=2131099804;
        public static final int dlg_device_pad_15=2131099805;
        public static final int dlg_device_pad_20=2131099806;
        public static final int dlg_device_text_20=2131099807;
        public static final int dlg_device_width=2131099808;
        public static final int dlg_reg_box_width=2131099809;
        public static final int dlg_reg_edit_height=2131099810;
        public static final int dlg_reg_header_height=2131099811;
        public static final int dlg_reg_header_image_size=2131099812;
        public static final int dlg_reg_layout_button=2131099813;
        public static final int dlg_reg_padding_50=2131099814;
        public static final int grid_device_height=2131099818;
        public static final int grid_device_start_margin=2131099819;
        public static final int grid_device_width=2131099820;
        public static final int grid_device_zero=2131099821;
        public static final int grid_margin=2131099822;
        public static final int grid_view_end_margin=2131099823;
        public static final int grid_view_height=2131099824;
        public static final int grid_view_width=2131099825;
        public static final int light_button_height=2131099836;
        public static final int light_button_margin=2131099837;
        public static final int light_button_width=2131099838;
        public static final int light_center_button_height=2131099839;
        public static final int light_center_button_margin=2131099840;
        public static final int light_center_button_width=2131099841;

        public static final int oper_bottom_dev_list_height=2131100245;
        public static final int oper_center_text_size=2131100246;
        public static final int oper_copylight_height=2131100247;
        public static final int oper_divid_img_height=2131100248;
        public static final int oper_main_grid_size=2131100249;
        public static final int oper_padd_10=2131100250;
        public static final int oper_padd_50=2131100251;
        public static final int oper_size_zero=2131100252;
        public static final int oper_top_frame_height=2131100253;
        public static final int oper_top_frame_img_size=2131100254;
        public static final int padding_0=2131100255;
        public static final int padding_10=2131100256;
        public static final int padding_15=2131100257;
        public static final int padding_20=2131100258;
        public static final int padding_30=2131100259;
        public static final int padding_40=2131100260;
        public static final int padding_5=2131100261;
        public static final int padding_50=2131100262;
    }
    public static final class drawable {
        private drawable() {}
        public static final int bg_copyright=2131165272;
        public static final int bg_dev_numb_01=2131165273;
        public static final int bg_dev_numb_02=2131165274;
        public static final int bg_dev_numb_03=2131165275;
        public static final int bg_dev_numb_04=2131165276;
        public static final int bg_dev_numb_05=2131165277;
        public static final int bg_dev_numb_06=2131165278;
        public static final int bg_line=2131165279;
        public static final int bg_main=2131165280;
        public static final int bg_splash_copyright=2131165281;
        public static final int bg_splash_logo=2131165282;
        public static final int bg_title=2131165283;
        public static final int bg_txt=2131165284;
        public static final int bluetooth_connect=2131165285;
        public static final int bluetooth_off=2131165286;
        public static final int btn_dev_01_conn=2131165291;
        public static final int btn_dev_01_nor=2131165292;
        public static final int btn_dev_01_prs=2131165293;
        public static final int btn_dev_02_conn=2131165294;
        public static final int btn_dev_02_nor=2131165295;
        public static final int btn_dev_02_prs=2131165296;
        public static final int btn_dev_03_conn=2131165297;
        public static final int btn_dev_03_nor=2131165298;
        public static final int btn_dev_03_prs=2131165299;
        public static final int btn_dev_04_conn=2131165300;
        public static final int btn_dev_04_nor=2131165301;
        public static final int btn_dev_04_prs=2131165302;
        public static final int btn_dev_05_conn=2131165303;
        public static final int btn_dev_05_nor=2131165304;
        public static final int btn_dev_05_prs=2131165305;
        public static final int btn_dev_06_conn=2131165306;
        public static final int btn_dev_06_nor=2131165307;
        public static final int btn_dev_06_prs=2131165308;
        public static final int btn_dev_add_nor=2131165309;
        public static final int btn_dev_add_prs=2131165310;
        public static final int btn_light_off_nor=2131165311;
        public static final int btn_light_off_prs=2131165312;
        public static final int btn_light_on_nor=2131165313;
        public static final int btn_light_on_prs=2131165314;
        public static final int btn_popup_close_nor=2131165315;
        public static final int btn_popup_close_prs=2131165316;
        public static final int btn_popup_del_nor=2131165317;
        public static final int btn_popup_del_prs=2131165318;
        public static final int btn_popup_reg_nor=2131165319;
        public static final int btn_popup_reg_prs=2131165320;
        public static final int btn_pw_nor=2131165321;
        public static final int btn_pw_prs=2131165322;
        public static final int button_back=2131165327;
        public static final int button_back2=2131165328;
        public static final int center_light_off=2131165329;
        public static final int center_light_on=2131165330;
        public static final int clear=2131165331;
        public static final int edit_board=2131165337;
        public static final int ic_app_luncher_background=2131165338;
        public static final int ic_launcher_background=2131165341;
        public static final int ic_launcher_foreground=2131165342;
        public static final int keyboard=2131165350;
        public static final int light_button=2131165351;
        public static final int light_center_button=2131165352;
        public static final int light_off=2131165353;
        public static final int light_on=2131165354;
        public static final int list_divider=2131165355;
        public static final int plus_box=2131165397;
        public static final int qrcode_scan=2131165398;
        public static final int regist_device=2131165399;
        public  static final  int round_background_color1=2131165400;
        public  static final  int round_background_color2=2131165401;
        public  static final  int round_background_color3=2131165402;
        public  static final int round_background_disable=2131165403;

        public  static final int trash=2131165408;
    }
    public static final class id {
        private id() {}
        public static final int ble_address=2131230812;
        public static final int ble_bond=2131230813;
        public static final int ble_name=2131230814;
        public static final int btn_Cancel=2131230821;
        public static final int btn_close=2131230822;

        public static final int btn_command=2131230823;
        public static final int btn_disconnect=2131230824;
        public static final int btn_qrcod = 2131230825;
        public static final int btn_remove = 2131230826;
        public static final int btn_scan=2131230827;
        public static final int btn_send=2131230828;
        public static final int edit_serial=2131230905;
        public static final int edit_value=2131230906;
        public static final int grid_device=2131230934;
        public static final int hex_read=2131230940;
        public static final int iv_icon=2131230963;
        public static final int iv_qrcode=2131230964;
        public static final int iv_regist=2131230965;
        public static final int iv_trash=2131230966;
        public static final int light_01=2131230974;
        public static final int light_02=2131230975;
        public static final int light_04=2131230976;
        public static final int light_05=2131230977;
        public static final int light_06=2131230978;
        public static final int light_15=2131230979;
        public static final int light_center=2131230980;
        public static final int list_View=2131230985;
        public static final int ly_dev_add=2131230987;
        public static final int ly_list_dev_btn=2131230988;
        public static final int main_layout=2131230989;
        public static final int oper_iv_dev_1=2131231067;
        public static final int oper_iv_dev_2=2131231068;
        public static final int oper_iv_dev_3=2131231069;
        public static final int oper_iv_dev_4=2131231070;
        public static final int oper_iv_dev_5=2131231071;
        public static final int oper_iv_dev_6=2131231072;
        public static final int oper_iv_dev_add=2131231073;
        public static final int oper_iv_light_1=2131231074;
        public static final int oper_iv_light_2=2131231075;
        public static final int oper_iv_light_3=2131231076;
        public static final int oper_iv_light_4=2131231077;
        public static final int oper_iv_light_5=2131231078;
        public static final int oper_iv_light_6=2131231079;
        public static final int oper_iv_light_on_off=2131231080;
        public static final int oper_iv_selected_dev_num=2131231081;
        public static final int oper_light_bg_text=2131231082;
        public static final int oper_light_btn_grid=2131231083;
        public static final int plus_box=2131231099;
        public static final int rv_ble_list = 2131231114;
        public static final int scroller=2131231125;
        public static final int scroller_2=2131231126;
        public static final int status_text=2131231173;
        public static final int tv_name = 2131231229;
        public static final int txt_command=2131231230;
        public static final int txt_hex=2131231231;
        public static final int txt_read=2131231232;
    }
    public static final class integer {
        private integer() {}
        public static final int bottom_weight_sum_10=2131296260;
        public static final int bottom_weight_sum_5=2131296261;
        public static final int dlg_device_int_30=2131296266;
        public static final int dlg_device_int_90=2131296267;
        public static final int grid_column_num=2131296268;
        public static final int grid_sum_100=2131296269;
        public static final int grid_sum_25=2131296270;
        public static final int grid_sum_75=2131296271;
        public static final int oper_integer_1 = 2131296308;
        public static final int oper_integer_10 = 2131296309;
        public static final int oper_integer_30=2131296310;
        public static final int oper_integer_60 = 2131296311;
        public static final int oper_integer_70 = 2131296312;
        public static final int oper_integer_90=2131296313;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_intro=2131427356;
        public static final int activity_main=2131427357;
        public static final int activity_operation=2131427358;
        public static final int activity_start=2131427359;
        public static final int dlg_command=2131427376;
        public static final int dlg_device_regist=2131427377;
        public static final int item_device_list=2131427378;
        public static final int rv_ble_item=2131427431;
        public static final int rv_command_item=2131427432;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_app_luncher=2131558400;
        public static final int ic_app_luncher_foreground=2131558401;
        public static final int ic_app_luncher_round=2131558402;
        public static final int ic_launcher=2131558403;
        public static final int ic_launcher_round=2131558404;
    }
    public static final class string {
        private string() {}
        public static final int app_name=2131755036;
        public static final int dlg_device_edit_hint=2131755047;
        public static final int dlg_device_list_title=2131755048;
        public static final int msg_ble_connection_fail_content=2131755110;
        public static final int msg_ble_connection_fail_title=2131755111;
        public static final int msg_infor_message=2131755112;
        public static final int oper_img_blank = 2131755149;
        public static final int oper_img_dev_1 = 2131755150;
        public static final int oper_img_dev_2 = 2131755151;
        public static final int oper_img_dev_3 = 2131755152;
        public static final int oper_img_dev_4 = 2131755153;
        public static final int oper_img_dev_5 = 2131755154;
        public static final int oper_img_dev_6 = 2131755155;
        public static final int oper_img_dev_add = 2131755156;
        public static final int oper_img_light_1 = 2131755157;
        public static final int oper_img_light_2 = 2131755158;
        public static final int oper_img_light_3 = 2131755159;
        public static final int oper_img_light_4 = 2131755160;
        public static final int oper_img_light_5 = 2131755161;
        public static final int oper_img_light_6 = 2131755162;
        public static final int oper_img_on_off = 2131755163;
        public static final int oper_img_sel_dev=2131755164;
        public static final int oper_img_title = 2131755165;
        public static final int start_image_str = 2131755174;
        public static final int start_input_serial_number=2131755175;
        public static final int start_select_ble_device=2131755176;
    }
    public static final class style {
        private style() {}
        public static final int Theme_BLEDemo=2131821040;
    }
}
