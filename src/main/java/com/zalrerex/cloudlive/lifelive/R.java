package com.zalrerex.cloudlive.lifelive;

/**
 * 直播房间页资源引用类
 */
public final class R {
    private R() {
    }

    /**
     * 动画
     */
    public static final class anim {
        public static final int slide_left_in = 2131034175;
        public static final int slide_left_out = 2131034176;

        private anim() {
        }
    }

    public static final class attr {
        public static final int pb_background_color = 2130970015;
        public static final int pb_bl_radius = 2130970016;
        public static final int pb_br_radius = 2130970017;
        public static final int pb_corner_radius = 2130970018;
        public static final int pb_duration = 2130970019;
        public static final int pb_progress = 2130970020;
        public static final int pb_progress_color = 2130970021;
        public static final int pb_tl_radius = 2130970022;
        public static final int pb_tr_radius = 2130970023;

        private attr() {
        }
    }

    /**
     * 颜色
     */
    public static final class color {
        public static final int item_report_text = 2131100101;
        public static final int item_vote_option_text = 2131100102;
        public static final int life_chat_admin_name = 2131100105;
        public static final int life_chat_user_name = 2131100106;

        public static final int life_half_mode_bottom_bar_favor_num = 2131100107;
        public static final int life_half_mode_bottom_bar_tv_input = 2131100108;
        public static final int life_half_mode_bottom_bar_tv_input_hint = 2131100109;

        public static final int bottom_bar_tv_input = 2131099703;
        public static final int bottom_bar_tv_input_disable_hint = 2131099704;
        public static final int bottom_bar_tv_input_hint = 2131099705;
        public static final int life_reply_me = 2131100110;
        public static final int life_reply_me_bg = 2131100111;
        public static final int life_reply_other = 2131100112;

        private color() {
        }
    }

    /**
     * 尺寸
     */
    public static final class dimen {
        public static final int list_item_spacing = 2131166058;
        public static final int list_item_spacing_half = 2131166059;

        private dimen() {
        }
    }

    /**
     * 图片
     */
    public static final class drawable {
        public static final int life_announcement_bg = 2131231099;
        public static final int life_audio = 2131231100;
        public static final int life_barrage_selector = 2131231101;
        public static final int life_bottom_dialog_bg = 2131231102;
        public static final int life_bottom_dialog_gray_bg = 2131231103;
        public static final int life_btn_chat_private_send = 2131231104;
        public static final int life_btn_emoticon = 2131231105;
        public static final int life_btn_link_bg = 2131231106;
        public static final int life_btn_report_confirm_bg = 2131231107;
        public static final int life_btn_send_bg = 2131231108;
        public static final int life_btn_subscribe_bg = 2131231109;
        public static final int life_chat_input_bg = 2131231110;
        public static final int life_chat_input_box_edittext_bg = 2131231111;
        public static final int life_chat_private_input_bg = 2131231112;
        public static final int life_chat_private_input_text_bg = 2131231113;
        public static final int life_custom_dialog_bg = 2131231114;
        public static final int life_edit_report_reasons_bg = 2131231115;
        public static final int life_empty_data = 2131231116;
        public static final int life_favor_num_bg = 2131231117;
        public static final int life_floating_text_bg = 2131231118;
        public static final int life_full_screen_selector = 2131231119;
        public static final int life_goods_lable_bg = 2131231120;
        public static final int life_half_mode_chat_input_bg = 2131231121;
        public static final int life_half_mode_favor_num_bg = 2131231122;
        public static final int life_half_mode_member_enter_tips_bg = 2131231123;
        public static final int life_icon_audio_bg = 2131231124;
        public static final int life_icon_item_popup_default = 2131231125;
        public static final int life_invitation_list_bg = 2131231126;
        public static final int life_item_chat_private_left_content_bg = 2131231127;
        public static final int life_item_chat_private_right_content_bg = 2131231128;
        public static final int life_item_custoer_service_bg = 2131231129;
        public static final int life_item_life_broadcast_bg = 2131231130;
        public static final int life_item_life_chat_bg = 2131231131;
        public static final int life_item_report_bg = 2131231132;
        public static final int life_item_vote_bg = 2131231133;
        public static final int life_item_vote_status_bg = 2131231134;
        public static final int life_member_enter_tips_bg = 2131231135;
        public static final int life_question_input_bg = 2131231136;
        public static final int life_recommend_goods_list_bg = 2131231137;
        public static final int life_recommend_goods_title_bg = 2131231138;
        public static final int life_tv_role_bg = 2131231139;
        public static final int life_zhuobo_info_bg = 2131231140;
        public static final int live_whiteboard_container_bg = 2131231144;

        private drawable() {
        }
    }

    /**
     * id
     */
    public static final class id {
        public static final int adLayout = 2131296399;
        public static final int avloading = 2131296433;
        public static final int back_iv = 2131296436;
        public static final int badgeView = 2131296438;
        public static final int banner = 2131296439;
        public static final int bg = 2131296451;
        public static final int btnConfirm = 2131296471;

        public static final int btnFollow = 2131296472;
        public static final int btnInvitation = 2131296473;
        public static final int btnLink = 2131296474;
        public static final int btnLottery = 2131296475;
        public static final int btnPopupList = 2131296477;
        public static final int btnQuestionnaire = 2131296478;
        public static final int btnSend = 2131296479;
        public static final int btnSign = 2131296480;
        public static final int btnVoteList = 2131296481;
        public static final int btn_open = 2131296505;
        public static final int btn_submit = 2131296519;
        public static final int chatInputBox = 2131296546;
        public static final int clBottomBar = 2131296572;
        public static final int cl_content_area = 2131296575;
        public static final int cl_small_content_operation = 2131296577;
        public static final int clearScreenLayout = 2131296580;
        public static final int constraint = 2131296593;
        public static final int constraintLayout_member_lucky_bag = 2131296599;
        public static final int container = 2131296607;
        public static final int content_area_bottom_bar = 2131296610;
        public static final int content_layout = 2131296611;
        public static final int cslInput = 2131296624;
        public static final int cstLayoutInput = 2131296629;
        public static final int danmaku_view = 2131296638;
        public static final int desktopVideoContainer = 2131296655;
        public static final int divider = 2131296665;
        public static final int dividing_line = 2131296667;
        public static final int editLayout = 2131296707;
        public static final int editOtherReasons = 2131296708;
        public static final int editText = 2131296709;
        public static final int edt_input = 2131296719;
        public static final int edt_phone = 2131296721;
        public static final int edt_verification = 2131296722;
        public static final int etContent = 2131296749;
        public static final int favorLayout = 2131296789;
        public static final int flContent = 2131296800;
        public static final int flMore = 2131296801;
        public static final int flRecommendGoods = 2131296802;
        public static final int flWhitboardContainer = 2131296804;
        public static final int fragment_container = 2131296849;
        public static final int gridLayout = 2131296864;
        public static final int group_goods = 2131296870;
        public static final int group_small_content_top_operation = 2131296877;
        public static final int image = 2131296913;
        public static final int imageView = 2131296915;
        public static final int ivAudio = 2131296964;
        public static final int ivAvator = 2131296965;
        public static final int ivBack = 2131296966;
        public static final int ivBackground = 2131296967;
        public static final int ivClock = 2131296969;
        public static final int ivClose = 2131296970;
        public static final int ivEmoticon = 2131296971;
        public static final int ivFavor = 2131296972;
        public static final int ivGoods = 2131296973;
        public static final int ivIcon = 2131296974;
        public static final int ivMark = 2131296976;
        public static final int ivMenu = 2131296977;
        public static final int ivMore = 2131296978;
        public static final int ivQRcode = 2131296980;
        public static final int ivRecommon = 2131296981;
        public static final int ivRefresh = 2131296982;
        public static final int ivShare = 2131296983;
        public static final int ivTL = 2131296987;
        public static final int ivTR = 2131296988;
        public static final int ivThumbnail = 2131296989;
        public static final int iv_Avatar = 2131296992;
        public static final int iv_avator = 2131297005;
        public static final int iv_barrage_switch = 2131297009;
        public static final int iv_bg = 2131297010;
        public static final int iv_check = 2131297014;
        public static final int iv_empty = 2131297041;
        public static final int iv_fingerprint = 2131297050;
        public static final int iv_full_screen = 2131297055;
        public static final int iv_intro = 2131297068;
        public static final int iv_invitation_card = 2131297069;
        public static final int iv_popup = 2131297121;
        public static final int iv_qrcode = 2131297123;
        public static final int iv_questionnaire = 2131297125;
        public static final int iv_refresh = 2131297126;
        public static final int iv_small_content_dragger = 2131297138;
        public static final int iv_small_content_full_screen = 2131297139;
        public static final int iv_small_content_minimize = 2131297140;
        public static final int iv_small_content_switch = 2131297141;
        public static final int iv_thumb = 2131297153;
        public static final int iv_thumbnail = 2131297154;
        public static final int layoutAudio = 2131297185;
        public static final int layoutBottomBar = 2131297186;
        public static final int layoutFloatLayer = 2131297187;
        public static final int layoutInputBar = 2131297188;
        public static final int layoutSideBar = 2131297189;
        public static final int layoutZhuboInfo = 2131297192;
        public static final int layout_audio = 2131297195;
        public static final int layout_bottom_bar = 2131297196;
        public static final int layout_new_live_over = 2131297204;
        public static final int line = 2131297218;
        public static final int llNotice = 2131297232;
        public static final int ll_enter_tips = 2131297245;
        public static final int ll_notice = 2131297256;
        public static final int ll_tab_layout = 2131297263;
        public static final int luckyBagView = 2131297281;
        public static final int main_content_container = 2131297286;
        public static final int marqueeView = 2131297289;
        public static final int multiStatusLayout = 2131297364;
        public static final int multipleStatusLayout = 2131297366;
        public static final int multiple_status_layout = 2131297367;

        public static final int popupClickNotice = 2131297450;
        public static final int rcvEmoticon = 2131297488;
        public static final int rcvFeature = 2131297489;
        public static final int recycler_view = 2131297499;
        public static final int refreshLayout = 2131297501;
        public static final int rv_chat = 2131297557;
        public static final int small_content_container = 2131297625;
        public static final int small_content_full_container = 2131297626;
        public static final int small_content_layout = 2131297627;
        public static final int splitLine = 2131297641;
        public static final int split_line = 2131297643;
        public static final int tabLayout = 2131297707;
        public static final int textView = 2131297733;
        public static final int title = 2131297764;
        public static final int title_bar = 2131297768;
        public static final int tlLine = 2131297777;
        public static final int tool_bar = 2131297781;
        public static final int toolbar = 2131297782;
        public static final int toolboxLayout = 2131297785;
        public static final int tvContent = 2131297804;
        public static final int tvFavorNum = 2131297805;
        public static final int tvFeature = 2131297806;
        public static final int tvGoodsNum = 2131297807;
        public static final int tvIllegal = 2131297808;
        public static final int tvInitFailed = 2131297810;
        public static final int tvInput = 2131297811;
        public static final int tvInputNum = 2131297812;
        public static final int tvInvitationList = 2131297813;
        public static final int tvInviteCount = 2131297814;
        public static final int tvLabel = 2131297815;
        public static final int tvMembers = 2131297816;
        public static final int tvName = 2131297817;
        public static final int tvOriginalPrice = 2131297820;
        public static final int tvOtherReasons = 2131297821;
        public static final int tvPorn = 2131297822;
        public static final int tvPrice = 2131297823;
        public static final int tvQrcodeTips = 2131297824;
        public static final int tvRanking = 2131297825;
        public static final int tvReaction = 2131297826;
        public static final int tvRole = 2131297827;
        public static final int tvTime = 2131297830;
        public static final int tvTips = 2131297831;
        public static final int tv_button = 2131297848;
        public static final int tv_content = 2131297873;
        public static final int tv_description = 2131297887;
        public static final int tv_empty = 2131297893;
        public static final int tv_get_verification = 2131297910;
        public static final int tv_joined = 2131297923;
        public static final int tv_lucky_bag_complete = 2131297954;
        public static final int tv_member = 2131297959;
        public static final int tv_name = 2131297965;
        public static final int tv_nickname = 2131297971;
        public static final int tv_popup_title = 2131297994;
        public static final int tv_questionnaire_title = 2131298001;
        public static final int tv_required_flag = 2131298004;
        public static final int tv_scan_code_tips = 2131298014;
        public static final int tv_time = 2131298036;
        public static final int tv_tips = 2131298039;
        public static final int tv_title = 2131298040;
        public static final int tv_verification = 2131298055;
        public static final int tv_zhubo_name = 2131298071;
        public static final int tvnfringement = 2131298072;
        public static final int videoContainer = 2131298099;
        public static final int viewStubLiveStop = 2131298108;
        public static final int viewStubLiveWait = 2131298109;
        public static final int view_mask = 2131298118;
        public static final int view_stub_live_stop = 2131298126;
        public static final int view_stub_live_wait = 2131298127;
        public static final int viewpager = 2131298136;
        public static final int whiteboard_container = 2131298153;

        private id() {
        }
    }

    /**
     * 布局
     */
    public static final class layout {
        public static final int life_activity_life_live = 2131493065;
        public static final int life_activity_life_live_half_mode = 2131493066;
        public static final int life_dialog_fragment_custom_service_list = 2131493067;
        public static final int life_dialog_fragment_goods = 2131493068;
        public static final int life_dialog_fragment_invitation = 2131493069;
        public static final int life_dialog_fragment_invitation_list = 2131493070;
        public static final int life_dialog_fragment_line_switch = 2131493071;
        public static final int life_dialog_fragment_menu = 2131493072;
        public static final int life_dialog_fragment_more_features = 2131493073;
        public static final int life_dialog_fragment_popup_list = 2131493074;
        public static final int life_dialog_fragment_qrcode = 2131493075;
        public static final int life_dialog_fragment_question_list = 2131493076;
        public static final int life_dialog_fragment_questionnaire = 2131493077;
        public static final int life_dialog_fragment_report = 2131493078;
        public static final int life_fragment_chat = 2131493079;
        public static final int life_fragment_custom_service_chat_private = 2131493080;
        public static final int life_fragment_invitation_list = 2131493081;
        public static final int life_fragment_menu = 2131493082;
        public static final int life_fragment_ppt = 2131493083;
        public static final int life_fragment_recommend_goods = 2131493084;
        public static final int life_half_mode_member_enter_tips = 2131493085;
        public static final int life_item_chat = 2131493086;
        public static final int life_item_chat_private_left = 2131493087;
        public static final int life_item_chat_private_right = 2131493088;
        public static final int life_item_custom_service = 2131493089;
        public static final int life_item_emoticon = 2131493090;
        public static final int life_item_feature = 2131493091;
        public static final int life_item_goods = 2131493092;
        public static final int life_item_invitation = 2131493093;
        public static final int life_item_life_broadcast = 2131493094;
        public static final int life_item_popup = 2131493095;
        public static final int life_item_question = 2131493096;
        public static final int life_item_questionnaire = 2131493097;
        public static final int life_item_questionnaire_phone = 2131493098;
        public static final int life_item_recommend_goods = 2131493099;
        public static final int life_item_reply = 2131493100;
        public static final int life_layout_audio_live = 2131493101;
        public static final int life_layout_bottom_bar = 2131493102;
        public static final int life_layout_chat_input_box = 2131493103;
        public static final int life_layout_chat_private_input_bar = 2131493104;
        public static final int life_layout_empty_data = 2131493105;
        public static final int life_layout_error = 2131493106;
        public static final int life_layout_float_layer = 2131493107;
        public static final int life_layout_invitation_card = 2131493108;
        public static final int life_layout_item_invitation_template = 2131493109;
        public static final int life_layout_live_stop = 2131493110;
        public static final int life_layout_loading = 2131493111;
        public static final int life_layout_notice = 2131493112;
        public static final int life_layout_roll_announce = 2131493113;
        public static final int life_layout_side_bar = 2131493114;
        public static final int life_layout_tool_bar = 2131493115;
        public static final int life_layout_video_bottom_bar = 2131493116;
        public static final int life_layout_zhubo_info = 2131493117;
        public static final int life_member_enter_tips = 2131493118;
        public static final int life_popup_click_notice_layout = 2131493119;

        private layout() {
        }
    }

    /**
     * mipmap
     */
    public static final class mipmap {
        public static final int anwei = 2131689474;
        public static final int bizui = 2131689477;
        public static final int ciya = 2131689479;
        public static final int daku = 2131689539;
        public static final int dialog_close = 2131689541;
        public static final int emoticon = 2131689543;
        public static final int ganga = 2131689546;
        public static final int haixiu = 2131689548;
        public static final int jianxiao = 2131689555;
        public static final int jingya = 2131689556;
        public static final int jiong = 2131689557;
        public static final int kelian = 2131689558;
        public static final int life_audio_live_bg = 2131689560;
        public static final int life_ic_courseware = 2131689561;
        public static final int life_ic_small_content_logo = 2131689562;
        public static final int life_ic_small_content_minimize = 2131689563;
        public static final int life_ic_small_content_switch = 2131689564;
        public static final int life_icon_admin = 2131689565;
        public static final int life_icon_barrag_off = 2131689566;
        public static final int life_icon_barrag_on = 2131689567;
        public static final int life_icon_circle_close = 2131689568;
        public static final int life_icon_clock = 2131689569;
        public static final int life_icon_close = 2131689570;
        public static final int life_icon_custom_service = 2131689571;
        public static final int life_icon_del = 2131689572;
        public static final int life_icon_document_download = 2131689573;
        public static final int life_icon_fingerprint = 2131689574;
        public static final int life_icon_full_screen = 2131689575;
        public static final int life_icon_full_screen_exit = 2131689576;
        public static final int life_icon_full_screen_refresh = 2131689577;
        public static final int life_icon_goods = 2131689578;
        public static final int life_icon_half_mode_roll_notice = 2131689579;
        public static final int life_icon_invitaion_close = 2131689580;
        public static final int life_icon_invitation = 2131689581;
        public static final int life_icon_invitation_checked = 2131689582;
        public static final int life_icon_invitation_list = 2131689583;
        public static final int life_icon_invite_list = 2131689584;
        public static final int life_icon_like = 2131689585;
        public static final int life_icon_line_swith = 2131689586;
        public static final int life_icon_live_stop = 2131689587;
        public static final int life_icon_lottery = 2131689588;
        public static final int life_icon_mall = 2131689589;
        public static final int life_icon_more = 2131689590;
        public static final int life_icon_notice = 2131689591;
        public static final int life_icon_notice_close = 2131689592;
        public static final int life_icon_notice_tl = 2131689593;
        public static final int life_icon_notice_tr = 2131689594;
        public static final int life_icon_personal_center = 2131689595;
        public static final int life_icon_pop = 2131689596;
        public static final int life_icon_popup_list = 2131689597;
        public static final int life_icon_pull_up = 2131689598;
        public static final int life_icon_qa = 2131689599;
        public static final int life_icon_questionanaire = 2131689600;
        public static final int life_icon_ranked_first = 2131689601;
        public static final int life_icon_ranked_second = 2131689602;
        public static final int life_icon_ranked_third = 2131689603;
        public static final int life_icon_recommon_goods = 2131689604;
        public static final int life_icon_red_envelopes = 2131689605;
        public static final int life_icon_refresh = 2131689606;
        public static final int life_icon_report = 2131689607;
        public static final int life_icon_roll_announce = 2131689608;
        public static final int life_icon_roll_announce_close = 2131689609;
        public static final int life_icon_send = 2131689610;
        public static final int life_icon_send_disable = 2131689611;
        public static final int life_icon_share = 2131689612;
        public static final int life_icon_vote = 2131689613;
        public static final int life_invitation_template_bg_1 = 2131689614;
        public static final int life_invitation_template_bg_2 = 2131689615;
        public static final int life_invitation_template_bg_3 = 2131689616;
        public static final int life_invitation_template_bg_4 = 2131689617;
        public static final int life_invitation_template_bg_5 = 2131689618;
        public static final int life_invitation_template_bg_6 = 2131689619;
        public static final int life_invitation_template_thumbnail_1 = 2131689620;
        public static final int life_invitation_template_thumbnail_2 = 2131689621;
        public static final int life_invitation_template_thumbnail_3 = 2131689622;
        public static final int life_invitation_template_thumbnail_4 = 2131689623;
        public static final int life_invitation_template_thumbnail_5 = 2131689624;
        public static final int life_invitation_template_thumbnail_6 = 2131689625;
        public static final int life_live_bg = 2131689626;
        public static final int life_whiteboard_bg = 2131689627;
        public static final int nanguo = 2131689632;
        public static final int qiaoda = 2131689684;
        public static final int se = 2131689815;
        public static final int tiaopi = 2131689820;
        public static final int weiqu = 2131689823;
        public static final int word = 2131689826;
        public static final int wulian = 2131689827;
        public static final int xiaoku = 2131689828;
        public static final int yiwen = 2131689829;
        public static final int yumen = 2131689830;
        public static final int zaijian = 2131689831;

        private mipmap() {
        }
    }

    /**
     * 字符串
     */
    public static final class string {
        public static final int admin = 2131886135;
        public static final int announcement_title = 2131886260;
        public static final int app_name = 2131886261;
        public static final int audio_living_tips = 2131886268;
        public static final int btn_item_popup_open = 2131886315;
        public static final int btn_sign_text = 2131886317;
        public static final int chat_input_disable_hint = 2131886393;
        public static final int chat_input_hint = 2131886394;
        public static final int chat_input_hint2 = 2131886395;
        public static final int chat_private_input_hint = 2131886400;
        public static final int confirm = 2131886477;
        public static final int custom_service = 2131886538;
        public static final int custom_service_list_title = 2131886539;
        public static final int default_link_text = 2131886542;
        public static final int determine = 2131886546;
        public static final int dialog_sign_tips = 2131886547;
        public static final int dialog_sign_title = 2131886548;
        public static final int dialog_vote_title = 2131886549;
        public static final int document_download = 2131886550;
        public static final int document_download_dialog_title = 2131886551;
        public static final int edit_other_reasons_hint = 2131886560;
        public static final int enter_goods_store_tips = 2131886600;
        public static final int format_brocast_message = 2131886621;
        public static final int go_to_goods_details = 2131886624;
        public static final int goods_title = 2131886626;
        public static final int hello_blank_fragment = 2131886672;
        public static final int huge_benefits = 2131886682;
        public static final int illegal = 2131886684;
        public static final int image_vote_label = 2131886685;
        public static final int infringement = 2131886687;
        public static final int invitation = 2131886688;
        public static final int invitation_card = 2131886689;
        public static final int invitation_list_title = 2131886690;
        public static final int invitation_live_time = 2131886691;
        public static final int invitation_tips = 2131886692;
        public static final int invitation_zhubo_name = 2131886693;
        public static final int invite_count = 2131886694;
        public static final int life_fill_in_the_complete_information = 2131886701;
        public static final int life_get_verification = 2131886702;
        public static final int life_input_not_null_tips = 2131886703;
        public static final int life_input_phone_number_tips = 2131886704;
        public static final int life_input_phone_verification_code_tips = 2131886705;
        public static final int life_send_successfully = 2131886706;
        public static final int life_sms_verification = 2131886707;
        public static final int life_submit = 2131886708;
        public static final int life_submit_successfully = 2131886709;
        public static final int life_submited = 2131886710;
        public static final int limited_time = 2131886711;
        public static final int line_switch = 2131886720;
        public static final int line_switch_title = 2131886721;
        public static final int live_stoped = 2131886764;
        public static final int live_wait_tips = 2131886769;
        public static final int lottery_drawing = 2131886794;
        public static final int mall = 2131886838;
        public static final int member_forceout = 2131886863;
        public static final int member_kick = 2131886864;
        public static final int netword_line_title = 2131886943;
        public static final int new_product = 2131886945;
        public static final int not_more_data = 2131886952;
        public static final int number_of_members = 2131886955;
        public static final int other_reasons_for_reporting = 2131886957;
        public static final int personl_center = 2131886974;
        public static final int popup_ad_time_lable = 2131886980;
        public static final int popup_list_empty_tips = 2131886981;
        public static final int popup_list_title = 2131886982;
        public static final int porn = 2131886983;
        public static final int price = 2131886993;
        public static final int publicity_map = 2131886995;
        public static final int qa = 2131886996;
        public static final int qrcode_save_failed = 2131886997;
        public static final int qrcode_saved = 2131886998;
        public static final int question = 2131886999;
        public static final int question_input_hint = 2131887000;
        public static final int question_list_dialog_title = 2131887001;
        public static final int questionnaire = 2131887002;
        public static final int reaction = 2131887006;
        public static final int recommend_goods_title = 2131887008;
        public static final int report = 2131887013;
        public static final int report_success = 2131887014;
        public static final int report_title = 2131887015;
        public static final int sale = 2131887027;
        public static final int save_failed = 2131887029;
        public static final int save_invitation_care_tips = 2131887030;
        public static final int saved_successfully = 2131887031;
        public static final int scan_code_tips = 2131887032;
        public static final int seckill = 2131887043;
        public static final int send = 2131887046;
        public static final int sigin_successfully = 2131887096;
        public static final int signing = 2131887098;
        public static final int spadmin = 2131887100;
        public static final int subscribe = 2131887127;
        public static final int subscribe_tips = 2131887128;
        public static final int vote = 2131887405;
        public static final int vote_answer = 2131887406;
        public static final int vote_list_title = 2131887415;
        public static final int vote_option_precent = 2131887418;
        public static final int vote_status_start = 2131887422;
        public static final int vote_status_submitted = 2131887423;
        public static final int vote_successfully = 2131887425;
        public static final int vote_type_choice = 2131887427;
        public static final int vote_type_radio = 2131887428;
        public static final int vote_user_options = 2131887429;
        public static final int you = 2131887446;

        private string() {
        }
    }

    /**
     * 样式
     */
    public static final class style {
        public static final int BottomSheetBackground = 2131951914;
        public static final int BottomSheetDialogStyle = 2131951915;
        public static final int CustomDialogStyle = 2131951922;

        private style() {
        }
    }

    /**
     * 样式实例
     */
    public static final class styleable {

        public static final int[] RoundHorizontalProgressBar = {2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023};
        public static final int RoundHorizontalProgressBar_pb_background_color = 0;
        public static final int RoundHorizontalProgressBar_pb_bl_radius = 1;
        public static final int RoundHorizontalProgressBar_pb_br_radius = 2;
        public static final int RoundHorizontalProgressBar_pb_corner_radius = 3;
        public static final int RoundHorizontalProgressBar_pb_duration = 4;
        public static final int RoundHorizontalProgressBar_pb_progress = 5;
        public static final int RoundHorizontalProgressBar_pb_progress_color = 6;
        public static final int RoundHorizontalProgressBar_pb_tl_radius = 7;
        public static final int RoundHorizontalProgressBar_pb_tr_radius = 8;

        private styleable() {
        }
    }

}
