package ser.dhanu.sec.evm;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_scale_animation=0x7f04001c;
        public static int fade_transition_animation=0x7f04001d;

        private anim() {}
    }
    public static final class array {
        public static int enteredby=0x7f030000;
        public static int make=0x7f030001;
        public static int model=0x7f030002;
        public static int upload=0x7f030003;
        public static int year=0x7f030004;

        private array() {}
    }
    public static final class color {
        public static int card_bg_color=0x7f06002b;
        public static int card_bg_dark_color=0x7f06002c;
        public static int colorAccent=0x7f060031;
        public static int colorPink=0x7f060032;
        public static int colorPink1=0x7f060033;
        public static int colorPink2=0x7f060034;
        public static int colorPinkDark=0x7f060035;
        public static int colorPinkTrans=0x7f060036;
        public static int colorPinkTrans1=0x7f060037;
        public static int colorPinkTrans2=0x7f060038;
        public static int colorTextDark=0x7f060039;
        public static int colorTextGrey=0x7f06003a;
        public static int colorWhiteTrans=0x7f06003b;
        public static int contentBodyColor=0x7f06003c;
        public static int contentTextColor=0x7f06003d;
        public static int contentTextColor1=0x7f06003e;
        public static int gray_bg=0x7f06006d;
        public static int imageBorderColor=0x7f060070;
        public static int miniTitle=0x7f0602c8;
        public static int orange=0x7f060303;
        public static int white=0x7f06031d;

        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f070051;
        public static int activity_vertical_margin=0x7f070052;
        public static int corner_radius=0x7f07005f;
        public static int desc_padding=0x7f070061;
        public static int doc_info_text_dist=0x7f070094;
        public static int doc_info_text_size=0x7f070095;
        public static int doc_name_text_size=0x7f070096;
        public static int doc_spec_text_size=0x7f070097;
        public static int dots_bottom_margin=0x7f070098;
        public static int dots_height=0x7f070099;
        public static int dp_10=0x7f07009a;
        public static int dp_120=0x7f07009b;
        public static int dp_15=0x7f07009c;
        public static int dp_150=0x7f07009d;
        public static int dp_20=0x7f07009e;
        public static int dp_30=0x7f07009f;
        public static int dp_40=0x7f0700a0;
        public static int dp_5=0x7f0700a1;
        public static int dp_50=0x7f0700a2;
        public static int dp_70=0x7f0700a3;
        public static int dp_8=0x7f0700a4;
        public static int dp_90=0x7f0700a5;
        public static int drawer_textview_height=0x7f0700a6;
        public static int eighteen=0x7f0700a7;
        public static int fab_size_mini=0x7f0700a8;
        public static int fab_size_normal=0x7f0700a9;
        public static int fastscroll_default_thickness=0x7f0700aa;
        public static int fastscroll_margin=0x7f0700ab;
        public static int fastscroll_minimum_range=0x7f0700ac;
        public static int floating_label_text_size=0x7f0700ad;
        public static int forteen=0x7f0700ae;
        public static int headerTextSize=0x7f0700af;
        public static int home_app_grid_margin=0x7f0700b7;
        public static int home_icon_height=0x7f0700b8;
        public static int home_icon_width=0x7f0700b9;
        public static int img_height=0x7f0700ba;
        public static int img_width=0x7f0700bb;
        public static int labels_text_size=0x7f0700bf;
        public static int loginViewsMargin=0x7f0700c0;
        public static int margin_large_size=0x7f070245;
        public static int margin_medium_size=0x7f070246;
        public static int margin_small_size=0x7f070247;
        public static int margin_x_large_size=0x7f070248;
        public static int margin_x_small_size=0x7f070249;
        public static int margin_xx_large_size=0x7f07024a;
        public static int newsMoreTextSize=0x7f070336;
        public static int photo_height=0x7f070346;
        public static int photo_side_margins=0x7f070347;
        public static int photo_vert_margins=0x7f070348;
        public static int photo_width=0x7f070349;
        public static int side_margin_narrow=0x7f07034a;
        public static int side_margin_normal=0x7f07034b;
        public static int side_margin_wide=0x7f07034c;
        public static int sixteen=0x7f07034d;
        public static int slide_desc=0x7f07034e;
        public static int slide_title=0x7f07034f;
        public static int space16=0x7f070350;
        public static int space8=0x7f070351;
        public static int spacing_large=0x7f070352;
        public static int spacing_medium=0x7f070353;
        public static int spacing_middle=0x7f070354;
        public static int ten=0x7f070359;
        public static int textSize=0x7f07035a;
        public static int text_action_large=0x7f07035b;
        public static int text_action_small=0x7f07035c;
        public static int text_heading=0x7f07035d;
        public static int text_heading_detail=0x7f07035e;
        public static int text_margin=0x7f07035f;
        public static int text_search_header=0x7f070360;
        public static int text_search_subheader=0x7f070361;
        public static int txt_large_size=0x7f07036a;
        public static int txt_medium_size=0x7f07036b;
        public static int txt_small_size=0x7f07036c;

        private dimen() {}
    }
    public static final class drawable {
        public static int app_gradient_bg1=0x7f080078;
        public static int background_color_chip_state_list=0x7f08007b;
        public static int backimg=0x7f08007c;
        public static int badge_background=0x7f08007d;
        public static int barcodescanner=0x7f08007e;
        public static int bg_layout=0x7f08007f;
        public static int bg_layout1=0x7f080080;
        public static int bg_layout2=0x7f080081;
        public static int bg_layout3=0x7f080082;
        public static int bg_layout4=0x7f080083;
        public static int bg_layout5=0x7f080084;
        public static int bg_round=0x7f080085;
        public static int button_default_bg_primarycolor_line=0x7f08008e;
        public static int card=0x7f08008f;
        public static int card_bg=0x7f080090;
        public static int circle_shape=0x7f080091;
        public static int control_units=0x7f080092;
        public static int cut_card_background=0x7f080093;
        public static int dialog_background=0x7f080099;
        public static int ems=0x7f08009a;
        public static int ic_back=0x7f08009c;
        public static int ic_backup_black_24dp=0x7f08009d;
        public static int ic_clear=0x7f0800a4;
        public static int ic_close_24px=0x7f0800a7;
        public static int ic_copy=0x7f0800a8;
        public static int ic_create=0x7f0800a9;
        public static int ic_date=0x7f0800aa;
        public static int ic_delete_black_24dp=0x7f0800ab;
        public static int ic_done_gr=0x7f0800ac;
        public static int ic_file_upload_black_24dp=0x7f0800ad;
        public static int ic_filter_center_focus_black_24dp=0x7f0800ae;
        public static int ic_flash_off=0x7f0800af;
        public static int ic_flash_on=0x7f0800b0;
        public static int ic_history=0x7f0800b1;
        public static int ic_keyboard_arrow_left_black_24dp=0x7f0800b2;
        public static int ic_keyboard_arrow_right_black_24dp=0x7f0800b3;
        public static int ic_launcher_background=0x7f0800b5;
        public static int ic_launcher_foreground=0x7f0800b6;
        public static int ic_navigate_before_black_24dp=0x7f0800be;
        public static int ic_search=0x7f0800bf;
        public static int ic_share=0x7f0800c1;
        public static int ic_store_black_24dp=0x7f0800c2;
        public static int ic_visibility_black_24dp=0x7f0800c3;
        public static int ic_visibility_off_black_24dp=0x7f0800c4;
        public static int ic_warning_black_24dp=0x7f0800c5;
        public static int ic_wb_incandescent_black_24dp=0x7f0800c6;
        public static int ic_whatshot_black_24dp=0x7f0800c7;
        public static int icon_selector=0x7f0800c8;
        public static int logo=0x7f0800ca;
        public static int photos_timeline=0x7f080113;
        public static int rounded_rectangle=0x7f080114;
        public static int scanner=0x7f080115;
        public static int sec__dark=0x7f080116;
        public static int sec_dark=0x7f080117;
        public static int sec_dark_=0x7f080118;
        public static int send_rec_gray=0x7f080119;
        public static int shadow=0x7f08011a;
        public static int text_color_chip_state_list=0x7f08011c;

        private drawable() {}
    }
    public static final class font {
        public static int googlesans_bold=0x7f090000;
        public static int googlesans_bolditalic=0x7f090001;
        public static int googlesans_italic=0x7f090002;
        public static int googlesans_medium=0x7f090003;
        public static int googlesans_mediumitalic=0x7f090004;
        public static int googlesans_regular=0x7f090005;
        public static int sfmono_regular=0x7f090006;

        private font() {}
    }
    public static final class id {
        public static int PinkSlipNoWrapper=0x7f0a0007;
        public static int action_filter_search=0x7f0a0040;
        public static int action_search=0x7f0a0047;
        public static int activity_splash=0x7f0a004b;
        public static int appbar=0x7f0a0056;
        public static int barcodeWrapper=0x7f0a005f;
        public static int barcode_scanner=0x7f0a0060;
        public static int bgLayout=0x7f0a0066;
        public static int bottom_sheet=0x7f0a0069;
        public static int boxNoWrapper=0x7f0a006e;
        public static int btnExit=0x7f0a006f;
        public static int btnLogin=0x7f0a0070;
        public static int btnSave=0x7f0a0071;
        public static int btnUploadAll=0x7f0a0072;
        public static int card51=0x7f0a0078;
        public static int cardList=0x7f0a0079;
        public static int card_Liaisonofficer=0x7f0a007a;
        public static int card_Nodalofficer=0x7f0a007b;
        public static int card_form12d_entry=0x7f0a007c;
        public static int card_form12d_report=0x7f0a007d;
        public static int card_postal_ballet=0x7f0a007e;
        public static int card_status=0x7f0a007f;
        public static int card_view=0x7f0a0080;
        public static int card_view_local=0x7f0a0081;
        public static int chip_group=0x7f0a008d;
        public static int circleText=0x7f0a008f;
        public static int close=0x7f0a0095;
        public static int close_btn=0x7f0a0096;
        public static int confirmed_new_textView2=0x7f0a009b;
        public static int container_toolbar=0x7f0a009e;
        public static int content_frame=0x7f0a00a1;
        public static int copyButton=0x7f0a00a5;
        public static int deleteImageView=0x7f0a00b2;
        public static int details=0x7f0a00ba;
        public static int edit=0x7f0a00d1;
        public static int editTextEmail=0x7f0a00d2;
        public static int editTextPassword=0x7f0a00d3;
        public static int frmBoxNo=0x7f0a00f0;
        public static int frmDefectiveType=0x7f0a00f1;
        public static int frmIsFLCPassed=0x7f0a00f2;
        public static int frmPinkSlipNo=0x7f0a00f3;
        public static int frmWarehouse=0x7f0a00f4;
        public static int historyButton=0x7f0a0102;
        public static int historyRecyclerView=0x7f0a0103;
        public static int historySwipeRefreshLayout=0x7f0a0104;
        public static int home=0x7f0a0105;
        public static int img=0x7f0a0110;
        public static int img1=0x7f0a0111;
        public static int img15=0x7f0a0112;
        public static int img3=0x7f0a0113;
        public static int img4=0x7f0a0114;
        public static int img6=0x7f0a0115;
        public static int img8=0x7f0a0116;
        public static int imgBarcode=0x7f0a0117;
        public static int imgHeader=0x7f0a0118;
        public static int imgOfDialog=0x7f0a0119;
        public static int img_user=0x7f0a011a;
        public static int label=0x7f0a0125;
        public static int lblSent=0x7f0a0128;
        public static int lightButton=0x7f0a012c;
        public static int linearLayoutMain=0x7f0a0130;
        public static int ll=0x7f0a0133;
        public static int llbasicdetail=0x7f0a0134;
        public static int llview=0x7f0a0135;
        public static int lyt_parent=0x7f0a0136;
        public static int mark=0x7f0a0138;
        public static int menu_custom_delete=0x7f0a0153;
        public static int menu_custom_upload=0x7f0a0154;
        public static int rbIsFLCPassedN=0x7f0a01b0;
        public static int rbIsFLCPassedY=0x7f0a01b1;
        public static int rbIsWorkingN=0x7f0a01b2;
        public static int rbIsWorkingY=0x7f0a01b3;
        public static int rbUnitTypeBU=0x7f0a01b4;
        public static int rbUnitTypeCU=0x7f0a01b5;
        public static int refund=0x7f0a01b7;
        public static int rellay_awareness=0x7f0a01b8;
        public static int rellay_defectrepair=0x7f0a01b9;
        public static int rellay_flc=0x7f0a01ba;
        public static int rellay_intrastate=0x7f0a01bb;
        public static int rellay_pendingupload=0x7f0a01bc;
        public static int rellay_sendreceive=0x7f0a01bd;
        public static int rgIsFLCPassed=0x7f0a01c0;
        public static int rgIsWorking=0x7f0a01c1;
        public static int rgUnitType=0x7f0a01c2;
        public static int rlImage=0x7f0a01c7;
        public static int rootLayout=0x7f0a01c8;
        public static int scanned_bu=0x7f0a01cf;
        public static int scanned_cu=0x7f0a01d0;
        public static int scanned_total=0x7f0a01d1;
        public static int scrollView1=0x7f0a01d7;
        public static int searchButton=0x7f0a01d9;
        public static int searchImageView=0x7f0a01da;
        public static int shareButton=0x7f0a01e8;
        public static int shareImageView=0x7f0a01e9;
        public static int show=0x7f0a01ed;
        public static int someText=0x7f0a01f9;
        public static int spn=0x7f0a01ff;
        public static int spnDefectiveType=0x7f0a0200;
        public static int spnEnteredBy=0x7f0a0201;
        public static int spnFrame=0x7f0a0202;
        public static int spnMYear=0x7f0a0203;
        public static int spnMake=0x7f0a0204;
        public static int spnModel=0x7f0a0205;
        public static int spnWarehouse=0x7f0a0206;
        public static int swifeRefresh=0x7f0a021b;
        public static int textInputEmail=0x7f0a022d;
        public static int textInputPassword=0x7f0a022e;
        public static int textViewOptions=0x7f0a0233;
        public static int title=0x7f0a023e;
        public static int titleActionBar=0x7f0a023f;
        public static int title_section=0x7f0a0241;
        public static int toolbar=0x7f0a0244;
        public static int tvBoxNo=0x7f0a0253;
        public static int tvDate=0x7f0a0254;
        public static int tvHeading=0x7f0a0255;
        public static int tvMake=0x7f0a0256;
        public static int tvOrderNo=0x7f0a0257;
        public static int tvReason=0x7f0a0258;
        public static int tvRecFrom=0x7f0a0259;
        public static int tvUnitNo=0x7f0a025a;
        public static int tvUnitType=0x7f0a025b;
        public static int tv_age=0x7f0a025c;
        public static int tv_epicno=0x7f0a025d;
        public static int tv_from_block=0x7f0a025e;
        public static int tv_from_dist=0x7f0a025f;
        public static int tv_name=0x7f0a0260;
        public static int tv_progress_message=0x7f0a0261;
        public static int tv_relname=0x7f0a0262;
        public static int tv_slinward=0x7f0a0263;
        public static int tv_sync_data_detail=0x7f0a0264;
        public static int tv_to_block=0x7f0a0265;
        public static int tv_to_dist=0x7f0a0266;
        public static int tv_wardno=0x7f0a0267;
        public static int txtBarcode=0x7f0a0268;
        public static int txtBoxNo=0x7f0a0269;
        public static int txtDefectiveBadge=0x7f0a026a;
        public static int txtFLCBadge=0x7f0a026b;
        public static int txtFrame=0x7f0a026c;
        public static int txtInOut=0x7f0a026d;
        public static int txtIntradistBadge=0x7f0a026e;
        public static int txtIntrastateBadge=0x7f0a026f;
        public static int txtPinkSlipNo=0x7f0a0270;
        public static int txtRecFrom=0x7f0a0278;
        public static int txtRegEmp=0x7f0a0271;
        public static int txtStockBadge=0x7f0a0272;
        public static int txtTAttendance=0x7f0a0273;
        public static int txtTotalEmp=0x7f0a0274;
        public static int txtUnitNo=0x7f0a0275;
        public static int txtUnsync=0x7f0a0276;
        public static int txtUploadBadge=0x7f0a0277;
        public static int unitNoWrapper=0x7f0a027a;
        public static int ver=0x7f0a027e;
        public static int view=0x7f0a0281;

        private id() {}
    }
    public static final class layout {
        public static int activity_evmdetails=0x7f0e001c;
        public static int activity_flc_unitdetail=0x7f0e001d;
        public static int activity_history=0x7f0e001e;
        public static int activity_home=0x7f0e001f;
        public static int activity_intrastateorder=0x7f0e0020;
        public static int activity_login=0x7f0e0021;
        public static int activity_main=0x7f0e0022;
        public static int activity_order=0x7f0e0023;
        public static int activity_splash=0x7f0e0024;
        public static int activity_sync=0x7f0e0025;
        public static int activity_unitdetail=0x7f0e0026;
        public static int bottomsheet_order=0x7f0e0027;
        public static int custom_dialog=0x7f0e0028;
        public static int dashboard=0x7f0e0029;
        public static int history_item=0x7f0e0039;
        public static int item_intradist_order=0x7f0e003c;
        public static int item_order=0x7f0e003d;
        public static int item_section=0x7f0e003e;
        public static int long_item_divider_without_margin=0x7f0e003f;
        public static int progress_dialog=0x7f0e0082;
        public static int toolbar1=0x7f0e0087;

        private layout() {}
    }
    public static final class menu {
        public static int custom_menu=0x7f100000;
        public static int drawer=0x7f100001;
        public static int menu_home=0x7f100002;
        public static int menu_search=0x7f100003;
        public static int search_main=0x7f100004;

        private menu() {}
    }
    public static final class mipmap {
        public static int control_units=0x7f110000;
        public static int ic_launcher=0x7f110001;

        private mipmap() {}
    }
    public static final class string {
        public static int action_search=0x7f13001b;
        public static int app_name=0x7f13001d;
        public static int app_version=0x7f13001e;
        public static int cancel=0x7f13002d;
        public static int hintSearchMess=0x7f130038;
        public static int lblSem=0x7f13003b;
        public static int login_email_hint=0x7f13003c;
        public static int login_password_hint=0x7f13003d;
        public static int menu_custom_delete=0x7f130064;
        public static int menu_custom_upload=0x7f130065;
        public static int neutral=0x7f1300a4;
        public static int ok=0x7f1300a5;
        public static int serfooter=0x7f1300af;
        public static int serfooterred=0x7f1300b0;
        public static int sync_data_detail=0x7f1300b4;
        public static int todo=0x7f1300b5;

        private string() {}
    }
    public static final class style {
        public static int AppTheme=0x7f14000b;
        public static int Base_Theme_EVOTING_POLL=0x7f14005a;
        public static int Button_Accent=0x7f140121;
        public static int Button_Accent_Borderless=0x7f140122;
        public static int ChipStyle=0x7f140126;
        public static int CustomChipChoice=0x7f140127;
        public static int Divider=0x7f140128;
        public static int Light=0x7f140129;
        public static int Regular=0x7f14014c;
        public static int SemiBold=0x7f14015e;
        public static int TextStyle=0x7f14021a;
        public static int Theme_EVOTING_POLL=0x7f140237;
        public static int appointmentTableContent=0x7f140477;
        public static int appointmentsTableHeading=0x7f140478;
        public static int datepicker=0x7f140479;
        public static int header_style=0x7f14047a;
        public static int modifiedEditText=0x7f14047b;
        public static int parent=0x7f14047c;
        public static int text_style=0x7f14047d;
        public static int upcomingAppointmentTableItems=0x7f14047e;

        private style() {}
    }
    public static final class xml {
        public static int backup_rules=0x7f160000;
        public static int data_extraction_rules=0x7f160001;
        public static int provider_paths=0x7f160002;

        private xml() {}
    }
}
