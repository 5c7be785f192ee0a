package com.zalrerex.cloudlive.newclassiclive;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bgColor = 2130968752;
        public static final int bgDrawable = 2130968753;
        public static final int keepOriginColor = 2130969660;
        public static final int right2Left = 2130970090;
        public static final int scaleFactor = 2130970122;
        public static final int starColor = 2130970278;
        public static final int starDrawable = 2130970279;
        public static final int starSpacing = 2130970280;
        public static final int subStarColor = 2130970308;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099701;
        public static final int blue = 2131099702;
        public static final int new_classic_item_network_choice_text = 2131100794;
        public static final int new_classic_item_report_text = 2131100795;
        public static final int statusBar = 2131100841;
        public static final int tab_select = 2131100849;
        public static final int translucent_black = 2131100859;
        public static final int transparent = 2131100862;
        public static final int white = 2131100899;

        private color() {
        }
    }

    public static final class drawable {
        public static final int new_classic_broadcast_bg = 2131231257;
        public static final int new_classic_btn_report_confirm_bg = 2131231258;
        public static final int new_classic_dialog_visit_chat_url_confirm_bg = 2131231259;
        public static final int new_classic_floating_text_bg = 2131231260;
        public static final int new_classic_full_screen_selector = 2131231261;
        public static final int new_classic_input_bg = 2131231262;
        public static final int new_classic_item_chat_bg = 2131231263;
        public static final int new_classic_item_report_bg = 2131231264;
        public static final int new_classic_land_barrage_selector = 2131231265;
        public static final int new_classic_land_chat_selector = 2131231266;
        public static final int new_classic_live_bottom_bar_bg = 2131231267;
        public static final int new_classic_live_tool_bar_bg = 2131231268;
        public static final int new_classic_live_wait_text_bg = 2131231269;
        public static final int new_classic_seekbar_progress_bg = 2131231270;
        public static final int new_classic_seekbar_thumb = 2131231271;

        private drawable() {
        }
    }

    public static final class id {
        public static final int LottieAnimationView = 2131296273;
        public static final int activity_playback_ad_layout = 2131296391;
        public static final int back_iv = 2131296436;
        public static final int bottom_bar = 2131296456;
        public static final int bottom_layout = 2131296459;
        public static final int broadcast_content = 2131296468;
        public static final int broadcast_icon = 2131296469;
        public static final int broadcast_root = 2131296470;
        public static final int btnConfirm = 2131296471;
        public static final int btnLottery = 2131296475;
        public static final int btnPopupList = 2131296477;
        public static final int btnSign = 2131296480;
        public static final int btnVoteList = 2131296481;
        public static final int btn_chat = 2131296490;
        public static final int btn_expression = 2131296498;
        public static final int btn_more = 2131296502;
        public static final int btn_open = 2131296505;
        public static final int constraintLayout_chat = 2131296595;
        public static final int constraintLayout_input = 2131296597;
        public static final int constraintLayout_member_lucky_bag = 2131296599;
        public static final int danmakuView = 2131296637;
        public static final int desktop_video_container = 2131296656;
        public static final int divider = 2131296665;
        public static final int dividing_line = 2131296667;
        public static final int editLayout = 2131296707;
        public static final int editOtherReasons = 2131296708;
        public static final int emotionView = 2131296737;
        public static final int et_content = 2131296752;
        public static final int et_msg = 2131296763;
        public static final int expressionPanel = 2131296774;
        public static final int fl_ad = 2131296805;
        public static final int fl_ad_parent = 2131296806;
        public static final int fl_chat = 2131296812;
        public static final int fl_inter_action = 2131296819;
        public static final int fragment_container = 2131296849;
        public static final int full_container = 2131296854;
        public static final int gridLayout = 2131296864;
        public static final int image = 2131296913;
        public static final int input_bar = 2131296930;
        public static final int interaction_layout = 2131296935;
        public static final int iv = 2131296963;
        public static final int ivClose = 2131296970;
        public static final int ivSuccess = 2131296986;
        public static final int iv_ad_full_screen = 2131296994;
        public static final int iv_ad_go_back = 2131296995;
        public static final int iv_avatar = 2131297003;
        public static final int iv_back = 2131297008;
        public static final int iv_chat_label = 2131297013;
        public static final int iv_close = 2131297019;
        public static final int iv_delete = 2131297033;
        public static final int iv_download = 2131297037;
        public static final int iv_expression = 2131297044;
        public static final int iv_full_screen = 2131297055;
        public static final int iv_icon = 2131297057;
        public static final int iv_image = 2131297058;
        public static final int iv_land_back = 2131297071;
        public static final int iv_land_barrage = 2131297072;
        public static final int iv_land_chat_switch = 2131297073;
        public static final int iv_land_download = 2131297074;
        public static final int iv_land_play = 2131297075;
        public static final int iv_land_refresh = 2131297076;
        public static final int iv_land_video_window = 2131297077;
        public static final int iv_landscape_back = 2131297078;
        public static final int iv_landscape_barrage = 2131297079;
        public static final int iv_landscape_chat = 2131297080;
        public static final int iv_landscape_chat_label = 2131297081;
        public static final int iv_landscape_chat_toggle = 2131297082;
        public static final int iv_landscape_emoji = 2131297083;
        public static final int iv_landscape_more = 2131297084;
        public static final int iv_landscape_refresh = 2131297085;
        public static final int iv_play = 2131297118;
        public static final int iv_popup = 2131297121;
        public static final int iv_refresh = 2131297126;
        public static final int iv_res = 2131297127;
        public static final int iv_send = 2131297133;
        public static final int iv_switch_video = 2131297148;
        public static final int iv_thumb = 2131297153;
        public static final int iv_video_full = 2131297165;
        public static final int land_chat = 2131297175;
        public static final int land_chat_group = 2131297176;
        public static final int land_chat_switch_group = 2131297177;
        public static final int land_layout = 2131297178;
        public static final int land_seekbar = 2131297179;
        public static final int landscape_bottom_bar = 2131297180;
        public static final int landscape_toolbar = 2131297181;
        public static final int line = 2131297218;
        public static final int llNotice = 2131297232;
        public static final int ll_chat_content = 2131297242;
        public static final int ll_interactive = 2131297248;
        public static final int ll_network = 2131297255;
        public static final int load_fail_tv = 2131297269;
        public static final int luckyBagView = 2131297281;
        public static final int marqueeView = 2131297289;
        public static final int morePanel = 2131297334;
        public static final int multipleStatusLayout = 2131297366;
        public static final int network_container = 2131297379;
        public static final int playing_group = 2131297447;
        public static final int ppt_Layout = 2131297455;
        public static final int ppt_container = 2131297456;
        public static final int ppt_layout = 2131297457;
        public static final int preview = 2131297464;
        public static final int progress = 2131297466;
        public static final int question_recyclerview = 2131297475;
        public static final int rating_bar = 2131297484;
        public static final int recyclerView = 2131297492;
        public static final int recycler_view = 2131297499;
        public static final int recyclerview = 2131297500;
        public static final int root = 2131297539;
        public static final int rv = 2131297556;
        public static final int rv_chat = 2131297557;
        public static final int rv_expression = 2131297561;
        public static final int rv_question = 2131297570;
        public static final int score_content = 2131297583;
        public static final int seekbar = 2131297605;
        public static final int splitLine = 2131297641;
        public static final int swipe = 2131297691;
        public static final int tab_layout = 2131297711;
        public static final int timerView = 2131297762;
        public static final int title = 2131297764;
        public static final int title_tv = 2131297775;
        public static final int tool_bar = 2131297781;
        public static final int top_layout = 2131297789;
        public static final int tvIllegal = 2131297808;
        public static final int tvInputNum = 2131297812;
        public static final int tvLabel = 2131297815;
        public static final int tvOtherReasons = 2131297821;
        public static final int tvPorn = 2131297822;
        public static final int tvReaction = 2131297826;
        public static final int tvSubmit = 2131297829;
        public static final int tvTitle = 2131297832;
        public static final int tv_cancel = 2131297853;
        public static final int tv_chat_status = 2131297856;
        public static final int tv_confirm = 2131297865;
        public static final int tv_content = 2131297873;
        public static final int tv_count_down = 2131297876;
        public static final int tv_current_duration = 2131297880;
        public static final int tv_empty = 2131297893;
        public static final int tv_input = 2131297921;
        public static final int tv_label = 2131297924;
        public static final int tv_land_current_duration = 2131297925;
        public static final int tv_land_mute = 2131297926;
        public static final int tv_land_section = 2131297927;
        public static final int tv_land_speed = 2131297928;
        public static final int tv_land_title = 2131297929;
        public static final int tv_land_total_duration = 2131297930;
        public static final int tv_landscape_title = 2131297931;
        public static final int tv_lucky_bag_complete = 2131297954;
        public static final int tv_mute = 2131297964;
        public static final int tv_name = 2131297965;
        public static final int tv_network = 2131297968;
        public static final int tv_notice = 2131297973;
        public static final int tv_page_time = 2131297987;
        public static final int tv_playing = 2131297992;
        public static final int tv_popup_title = 2131297994;
        public static final int tv_skip_ad = 2131298019;
        public static final int tv_speed = 2131298021;
        public static final int tv_time = 2131298036;
        public static final int tv_tip = 2131298038;
        public static final int tv_title = 2131298040;
        public static final int tv_total_duration = 2131298046;
        public static final int tv_url = 2131298050;
        public static final int tv_vote_tip = 2131298064;
        public static final int tvnfringement = 2131298072;
        public static final int video_container = 2131298100;
        public static final int video_container_parent = 2131298101;
        public static final int video_network_container = 2131298104;
        public static final int video_operation = 2131298105;
        public static final int view_pager = 2131298124;
        public static final int vote_icon = 2131298142;
        public static final int vote_root = 2131298143;
        public static final int warmup_video_container = 2131298148;

        private id() {
        }
    }

    public static final class layout {
        public static final int emotion_item_layout = 2131493035;
        public static final int new_classic_activity_live_watch = 2131493171;
        public static final int new_classic_activity_live_watch_land = 2131493172;
        public static final int new_classic_activity_playback = 2131493173;
        public static final int new_classic_activity_playback_ad_layout = 2131493174;
        public static final int new_classic_activity_playback_land = 2131493175;
        public static final int new_classic_dialog_fragment_land_more = 2131493176;
        public static final int new_classic_dialog_fragment_land_network_choice = 2131493177;
        public static final int new_classic_dialog_fragment_land_question = 2131493178;
        public static final int new_classic_dialog_fragment_land_score = 2131493179;
        public static final int new_classic_dialog_fragment_land_visit_chat_url = 2131493180;
        public static final int new_classic_dialog_fragment_land_vote_list = 2131493181;
        public static final int new_classic_dialog_fragment_live_sign = 2131493182;
        public static final int new_classic_dialog_fragment_live_sign_successfully = 2131493183;
        public static final int new_classic_dialog_fragment_network_choice = 2131493184;
        public static final int new_classic_dialog_fragment_playback_land_album = 2131493185;
        public static final int new_classic_dialog_fragment_playback_land_question = 2131493186;
        public static final int new_classic_dialog_fragment_playback_land_section = 2131493187;
        public static final int new_classic_dialog_fragment_playback_network = 2131493188;
        public static final int new_classic_dialog_fragment_playback_popup_list = 2131493189;
        public static final int new_classic_dialog_fragment_report = 2131493190;
        public static final int new_classic_dialog_fragment_score = 2131493191;
        public static final int new_classic_dialog_fragment_visit_chat_url = 2131493192;
        public static final int new_classic_fragment_interaction = 2131493193;
        public static final int new_classic_fragment_live_chat = 2131493194;
        public static final int new_classic_fragment_live_questions = 2131493195;
        public static final int new_classic_fragment_network_choice = 2131493196;
        public static final int new_classic_fragment_notice = 2131493197;
        public static final int new_classic_fragment_playback_album = 2131493198;
        public static final int new_classic_fragment_playback_chat = 2131493199;
        public static final int new_classic_fragment_playback_interaction = 2131493200;
        public static final int new_classic_fragment_playback_question = 2131493201;
        public static final int new_classic_fragment_playback_section = 2131493202;
        public static final int new_classic_fragment_score_layout = 2131493203;
        public static final int new_classic_fragment_visit_chat_url = 2131493204;
        public static final int new_classic_item_broadcast = 2131493205;
        public static final int new_classic_item_chat = 2131493206;
        public static final int new_classic_item_chat_img = 2131493207;
        public static final int new_classic_item_expresstion = 2131493208;
        public static final int new_classic_item_land_chat = 2131493209;
        public static final int new_classic_item_land_chat_img = 2131493210;
        public static final int new_classic_item_land_mute = 2131493211;
        public static final int new_classic_item_land_question = 2131493212;
        public static final int new_classic_item_land_question_inner = 2131493213;
        public static final int new_classic_item_live_question2 = 2131493214;
        public static final int new_classic_item_lucky_bag_winner_notice = 2131493215;
        public static final int new_classic_item_message_notification = 2131493216;
        public static final int new_classic_item_message_question_inner = 2131493217;
        public static final int new_classic_item_message_vote = 2131493218;
        public static final int new_classic_item_more_panel = 2131493219;
        public static final int new_classic_item_network_choice = 2131493220;
        public static final int new_classic_item_playback_album = 2131493221;
        public static final int new_classic_item_playback_popup = 2131493222;
        public static final int new_classic_item_playback_section = 2131493223;
        public static final int new_classic_item_score = 2131493224;
        public static final int new_classic_item_speed = 2131493225;
        public static final int new_classic_layout_exit_live_popup = 2131493226;
        public static final int new_classic_layout_expression_panel = 2131493227;
        public static final int new_classic_layout_input_panel = 2131493228;
        public static final int new_classic_layout_list_empty = 2131493229;
        public static final int new_classic_layout_more = 2131493230;
        public static final int new_classic_layout_playback_bottom_bar = 2131493231;
        public static final int new_classic_layout_playback_top_bar = 2131493232;
        public static final int new_classic_layout_popup_speed = 2131493233;
        public static final int new_classic_layout_roll_announce = 2131493234;
        public static final int new_classic_layout_section_empty = 2131493235;
        public static final int new_classic_live_bottom_bar = 2131493236;
        public static final int new_classic_live_watch_tool_bar = 2131493237;
        public static final int new_classic_playback_load_failed_layout = 2131493238;
        public static final int new_classic_playback_loading_layout = 2131493239;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_rating_select = 2131689553;
        public static final int icon_rating_unselect = 2131689554;
        public static final int new_classic_album = 2131689633;
        public static final int new_classic_icon_answer_label = 2131689634;
        public static final int new_classic_icon_ask_label = 2131689635;
        public static final int new_classic_icon_broadcast = 2131689636;
        public static final int new_classic_icon_chat = 2131689637;
        public static final int new_classic_icon_chat_assistant = 2131689638;
        public static final int new_classic_icon_chat_label = 2131689639;
        public static final int new_classic_icon_chat_teacher = 2131689640;
        public static final int new_classic_icon_close = 2131689641;
        public static final int new_classic_icon_doc_download = 2131689642;
        public static final int new_classic_icon_emoji = 2131689643;
        public static final int new_classic_icon_emoji_delete = 2131689644;
        public static final int new_classic_icon_exit_full_screen = 2131689645;
        public static final int new_classic_icon_full_screen = 2131689646;
        public static final int new_classic_icon_key_board = 2131689647;
        public static final int new_classic_icon_land_more_question = 2131689648;
        public static final int new_classic_icon_land_vote_result = 2131689649;
        public static final int new_classic_icon_landscape_barrage_off = 2131689650;
        public static final int new_classic_icon_landscape_barrage_on = 2131689651;
        public static final int new_classic_icon_landscape_chat_off = 2131689652;
        public static final int new_classic_icon_landscape_chat_on = 2131689653;
        public static final int new_classic_icon_landscape_floating_window_off = 2131689654;
        public static final int new_classic_icon_landscape_floating_window_on = 2131689655;
        public static final int new_classic_icon_landscape_more = 2131689656;
        public static final int new_classic_icon_lottery = 2131689657;
        public static final int new_classic_icon_more = 2131689658;
        public static final int new_classic_icon_notice = 2131689659;
        public static final int new_classic_icon_playback_download = 2131689660;
        public static final int new_classic_icon_playback_pause = 2131689661;
        public static final int new_classic_icon_playback_play = 2131689662;
        public static final int new_classic_icon_popup_list = 2131689663;
        public static final int new_classic_icon_question = 2131689664;
        public static final int new_classic_icon_question_label = 2131689665;
        public static final int new_classic_icon_refresh = 2131689666;
        public static final int new_classic_icon_report = 2131689667;
        public static final int new_classic_icon_roll_announce = 2131689668;
        public static final int new_classic_icon_roll_announce_close = 2131689669;
        public static final int new_classic_icon_select_net = 2131689670;
        public static final int new_classic_icon_send = 2131689671;
        public static final int new_classic_icon_video_full_screen = 2131689672;
        public static final int new_classic_icon_video_switch = 2131689673;
        public static final int new_classic_icon_vote = 2131689674;
        public static final int new_classic_land_broadcast = 2131689675;
        public static final int new_classic_notice_bg = 2131689676;
        public static final int new_classic_playback_section_default_blackboard = 2131689677;
        public static final int new_classic_question_empty_img = 2131689678;
        public static final int nnew_classic_icon_empty_section = 2131689679;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int btn_item_popup_open = 2131886315;
        public static final int determine = 2131886546;
        public static final int edit_other_reasons_hint = 2131886560;
        public static final int illegal = 2131886684;
        public static final int infringement = 2131886687;
        public static final int other_reasons_for_reporting = 2131886957;
        public static final int popup_list_empty_tips = 2131886981;
        public static final int popup_list_title = 2131886982;
        public static final int porn = 2131886983;
        public static final int reaction = 2131887006;
        public static final int report_success = 2131887014;
        public static final int report_title = 2131887015;

        private string() {
        }
    }

    public static final class style {
        public static final int pop_enter_exit_anim = 2131953108;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CustomRatingBar_bgColor = 0;
        public static final int CustomRatingBar_bgDrawable = 1;
        public static final int CustomRatingBar_keepOriginColor = 2;
        public static final int CustomRatingBar_right2Left = 3;
        public static final int CustomRatingBar_scaleFactor = 4;
        public static final int CustomRatingBar_starColor = 5;
        public static final int CustomRatingBar_starDrawable = 6;
        public static final int CustomRatingBar_starSpacing = 7;
        public static final int CustomRatingBar_subStarColor = 8;
        public static final int[] CustomRatingBar = new int[]{R.attr.bgColor, R.attr.bgDrawable, R.attr.keepOriginColor, R.attr.right2Left, R.attr.scaleFactor, R.attr.starColor, R.attr.starDrawable, R.attr.starSpacing, R.attr.subStarColor};

        private styleable() {
        }
    }
}
