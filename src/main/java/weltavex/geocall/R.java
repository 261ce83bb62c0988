package weltavex.geocall;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int mapType=0x7f010002;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int background=0x7f04000a;
        public static final int background_kind=0x7f04000b;
        public static final int background_listView=0x7f04000c;
        public static final int background_sub=0x7f04000d;
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f040014;
        public static final int common_signin_btn_text_light=0x7f040015;
        public static final int text=0x7f04000e;
        public static final int textBlack=0x7f04000f;
        public static final int text_view_description=0x7f040012;
        public static final int text_view_note=0x7f040013;
        public static final int text_view_title=0x7f040011;
        public static final int title=0x7f040010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int border=0x7f020000;
        public static final int btn_default=0x7f020001;
        public static final int btn_default_normal=0x7f020002;
        public static final int btn_default_normal_disable=0x7f020003;
        public static final int btn_default_pressed=0x7f020004;
        public static final int btn_default_selected=0x7f020005;
        public static final int button=0x7f020006;
        public static final int common_signin_btn_icon_dark=0x7f020007;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020008;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020009;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000a;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000b;
        public static final int common_signin_btn_icon_focus_dark=0x7f02000c;
        public static final int common_signin_btn_icon_focus_light=0x7f02000d;
        public static final int common_signin_btn_icon_light=0x7f02000e;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000f;
        public static final int common_signin_btn_icon_normal_light=0x7f020010;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020011;
        public static final int common_signin_btn_icon_pressed_light=0x7f020012;
        public static final int common_signin_btn_text_dark=0x7f020013;
        public static final int common_signin_btn_text_disabled_dark=0x7f020014;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020015;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020016;
        public static final int common_signin_btn_text_disabled_light=0x7f020017;
        public static final int common_signin_btn_text_focus_dark=0x7f020018;
        public static final int common_signin_btn_text_focus_light=0x7f020019;
        public static final int common_signin_btn_text_light=0x7f02001a;
        public static final int common_signin_btn_text_normal_dark=0x7f02001b;
        public static final int common_signin_btn_text_normal_light=0x7f02001c;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001d;
        public static final int common_signin_btn_text_pressed_light=0x7f02001e;
        public static final int ic_action_about=0x7f02001f;
        public static final int ic_action_back=0x7f020020;
        public static final int ic_action_cancel=0x7f020021;
        public static final int ic_action_collapse=0x7f020022;
        public static final int ic_action_expand=0x7f020023;
        public static final int ic_action_good=0x7f020024;
        public static final int ic_action_good_holo_light=0x7f020025;
        public static final int ic_action_help=0x7f020026;
        public static final int ic_action_important=0x7f020027;
        public static final int ic_action_not_important=0x7f020028;
        public static final int ic_action_place=0x7f020029;
        public static final int ic_launcher=0x7f02002a;
        public static final int ic_plusone_medium_off_client=0x7f02002b;
        public static final int ic_plusone_small_off_client=0x7f02002c;
        public static final int ic_plusone_standard_off_client=0x7f02002d;
        public static final int ic_plusone_tall_off_client=0x7f02002e;
        public static final int si=0x7f02002f;
    }
    public static final class id {
        public static final int ImageView01=0x7f05001b;
        public static final int about1=0x7f05002b;
        public static final int about_content=0x7f05001d;
        public static final int attenction=0x7f05002d;
        public static final int buttonCall=0x7f050012;
        public static final int buttonGoToTargetMap=0x7f050014;
        public static final int countdown=0x7f050011;
        public static final int countdown1=0x7f050010;
        public static final int distanceUnityView=0x7f050016;
        public static final int distanceView=0x7f050015;
        public static final int editPromptInput=0x7f050025;
        public static final int editPromptInputDate=0x7f050026;
        public static final int exit1=0x7f05002e;
        public static final int favoriteButton=0x7f050021;
        public static final int geoRing=0x7f050007;
        public static final int helpCallTime=0x7f050013;
        public static final int home=0x7f05000c;
        public static final int homeRateApp=0x7f05000b;
        public static final int hybrid=0x7f050004;
        public static final int ic_expandCollapseMap=0x7f050019;
        public static final int ic_launcher=0x7f050005;
        public static final int icon=0x7f05001e;
        public static final int icon1=0x7f05000f;
        public static final int lastCalls=0x7f050009;
        public static final int layoutViewElementBackground=0x7f050027;
        public static final int layout_about=0x7f05000e;
        public static final int layout_root=0x7f050023;
        public static final int listOption=0x7f050020;
        public static final int listViewTimeout=0x7f050022;
        public static final int map=0x7f05001a;
        public static final int mapCall=0x7f050017;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int quickOperation=0x7f050008;
        public static final int satellite=0x7f050002;
        public static final int scrollView1=0x7f05001c;
        public static final int seekRadius=0x7f050018;
        public static final int settings=0x7f05000a;
        public static final int terrain=0x7f050003;
        public static final int textCloseCross=0x7f05001f;
        public static final int textPropmtTitle=0x7f050024;
        public static final int textView1=0x7f05000d;
        public static final int textView2=0x7f050006;
        public static final int txtDescription=0x7f050029;
        public static final int txtLabel=0x7f050028;
        public static final int txtNote=0x7f05002a;
        public static final int vote=0x7f05002c;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main_geo_call=0x7f030000;
        public static final int activity_options=0x7f030001;
        public static final int call=0x7f030002;
        public static final int help_calltime=0x7f030003;
        public static final int maps_call=0x7f030004;
        public static final int maps_test=0x7f030005;
        public static final int menu_about=0x7f030006;
        public static final int menu_attenction=0x7f030007;
        public static final int pagepart_backarrow=0x7f030008;
        public static final int pagepart_call_bottom=0x7f030009;
        public static final int pagepart_emptyright=0x7f03000a;
        public static final int pagepart_favorite=0x7f03000b;
        public static final int pagepart_list_view_center=0x7f03000c;
        public static final int prompt_enum=0x7f03000d;
        public static final int prompt_number=0x7f03000e;
        public static final int prompt_phone=0x7f03000f;
        public static final int prompt_text=0x7f030010;
        public static final int prompt_time=0x7f030011;
        public static final int view_element=0x7f030012;
    }
    public static final class menu {
        public static final int main_geo_call=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f06001e;
        public static final int about_text=0x7f06001f;
        public static final int app_name=0x7f06001a;
        public static final int attenction=0x7f060041;
        public static final int attenction_text=0x7f060042;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int beforeDate=0x7f060035;
        public static final int beforeDate1=0x7f060036;
        public static final int beforeDate2=0x7f060037;
        public static final int call=0x7f06001b;
        public static final int callwaiting=0x7f06002b;
        public static final int callwaiting_summary=0x7f06002c;
        public static final int cancel=0x7f060049;
        public static final int checkSameDateTime=0x7f06003a;
        public static final int closeappafter=0x7f060063;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int contact=0x7f06001c;
        public static final int currTime=0x7f060031;
        public static final int custom=0x7f060047;
        public static final int date=0x7f060032;
        public static final int deleteAll=0x7f06004b;
        public static final int distance=0x7f060055;
        public static final int end_call=0x7f06002d;
        public static final int exit=0x7f060021;
        public static final int favorite=0x7f060050;
        public static final int geoBuzz=0x7f060054;
        public static final int help_calltime=0x7f06004f;
        public static final int home_help=0x7f060064;
        public static final int infoCircleTarget=0x7f06005b;
        public static final int km=0x7f060057;
        public static final int lastCalls=0x7f060062;
        public static final int listOfScheduler=0x7f060039;
        public static final int maxrange=0x7f060059;
        public static final int messSchedStart1=0x7f06003b;
        public static final int messSchedStart2=0x7f06003c;
        public static final int meters=0x7f060056;
        public static final int no=0x7f060034;
        public static final int noCicleTarget=0x7f06005a;
        public static final int noFavorite=0x7f06004d;
        public static final int no_selection=0x7f06002e;
        public static final int normalCallMode=0x7f06005e;
        public static final int notifyDialogScheduler=0x7f06004c;
        public static final int number=0x7f060027;
        public static final int number_summary=0x7f060028;
        public static final int phoneLabel=0x7f060022;
        public static final int powerSaveHelp_0=0x7f06005f;
        public static final int powerSaveHelp_1=0x7f060060;
        public static final int powersave=0x7f06005d;
        public static final int quickBuzz=0x7f060053;
        public static final int range=0x7f060058;
        public static final int scheduled=0x7f060052;
        public static final int scheduler=0x7f060030;
        public static final int schedulerHelp=0x7f060046;
        public static final int seconds=0x7f060029;
        public static final int seconds_remaining=0x7f06002f;
        public static final int seconds_summary=0x7f06002a;
        public static final int select=0x7f06004a;
        public static final int selectForCancel=0x7f06003f;
        public static final int selectNumber=0x7f06001d;
        public static final int setADay=0x7f060038;
        public static final int settings_label=0x7f060024;
        public static final int settings_shortcut=0x7f060026;
        public static final int settings_title=0x7f060025;
        public static final int speakerphone=0x7f060048;
        public static final int standardCall=0x7f06004e;
        public static final int status_called=0x7f060043;
        public static final int status_fail=0x7f060045;
        public static final int status_wait=0x7f060044;
        public static final int suggestionTimeCall=0x7f06005c;
        public static final int sureToDelete=0x7f06003d;
        public static final int sureToDeleteAll=0x7f06003e;
        public static final int target=0x7f060061;
        public static final int timeout=0x7f060051;
        public static final int timerSec=0x7f060023;
        public static final int visitSunIdea_text=0x7f060020;
        public static final int vote=0x7f060040;
        public static final int yes=0x7f060033;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ringstyle=0x7f090002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
    0x7f010000, 0x7f010001
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adUnitId=1;
        public static final int[] MapAttrs={
    0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
    0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
    0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
    0x7f01000e, 0x7f01000f
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
