package com.zalrerex.comon_ui;

public final class R {
  private R() {}

  public static final class anim {
    public static final int common_pop_enter_anim = 2131034139;

    public static final int common_pop_exit_anim = 2131034140;

    private anim() {}
  }

  public static final class attr {
    public static final int maxHeight = 2130969883;

    public static final int panelHeight = 2130970003;

    public static final int panelWidth = 2130970006;

    public static final int recyclerview_maxHeight = 2130970082;

    public static final int recyclerview_maxWidth = 2130970083;

    private attr() {}
  }

  public static final class color {
    public static final int common_item_vote_option_btn_text = 2131099802;

    public static final int common_item_vote_option_text = 2131099803;

    public static final int common_lottery_bg = 2131099804;

    public static final int common_lottery_not_winning_gift_text_color = 2131099805;

    public static final int common_lottery_not_winning_text_color = 2131099806;

    public static final int common_lottery_winning_gift_text_color = 2131099807;

    public static final int common_lottery_winning_list_scrollbar = 2131099808;

    public static final int common_lottery_winning_text_color = 2131099809;

    public static final int common_lucky_bag_task_state = 2131099810;

    public static final int common_lucky_bar_winning_list_scrollbar = 2131099811;

    public static final int common_quick_answer_sheet_text_color = 2131099812;

    public static final int common_room_new_skin_bg = 2131099813;

    public static final int common_vote_answer_background_color = 2131099814;

    public static final int common_vote_answer_error_background_color = 2131099815;

    public static final int common_vote_answer_error_progress_color = 2131099816;

    public static final int common_vote_answer_error_text_color = 2131099817;

    public static final int common_vote_answer_progress_color = 2131099818;

    public static final int common_vote_answer_right_background_color = 2131099819;

    public static final int common_vote_answer_right_progress_color = 2131099820;

    public static final int common_vote_answer_right_text_color = 2131099821;

    public static final int common_vote_answer_text_color = 2131099822;

    public static final int common_vote_end_bg_color = 2131099823;

    public static final int common_vote_end_text_color = 2131099824;

    public static final int common_vote_start_bg_color = 2131099825;

    public static final int common_vote_start_text_color = 2131099826;

    public static final int common_vote_submitted_bg_color = 2131099827;

    public static final int common_vote_submitted_text_color = 2131099828;

    public static final int translucence = 2131100858;

    public static final int translucent_black = 2131100859;

    public static final int transparent = 2131100862;

    public static final int white = 2131100899;

    private color() {}
  }

  public static final class dimen {
    public static final int action_responder_icon_padding = 2131165265;

    public static final int action_responder_icon_width = 2131165266;

    public static final int action_size = 2131165267;

    public static final int activity_horizontal_margin = 2131165268;

    public static final int activity_small_paint_select_width = 2131165269;

    public static final int activity_small_titlebar_height = 2131165270;

    public static final int activity_vertical_margin = 2131165271;

    public static final int btn_line_height = 2131165273;

    public static final int btn_line_text_size = 2131165274;

    public static final int btn_line_width = 2131165275;

    public static final int chat_list_dividerHeight = 2131165384;

    public static final int chat_list_padding = 2131165385;

    public static final int dialog_chat_send_btn_width = 2131165445;

    public static final int dialog_speed_marginBottom = 2131165446;

    public static final int dp_0 = 2131165449;

    public static final int dp_0_1 = 2131165450;

    public static final int dp_0_5 = 2131165451;

    public static final int dp_1 = 2131165452;

    public static final int dp_10 = 2131165453;

    public static final int dp_100 = 2131165454;

    public static final int dp_101 = 2131165455;

    public static final int dp_102 = 2131165456;

    public static final int dp_103 = 2131165457;

    public static final int dp_104 = 2131165458;

    public static final int dp_105 = 2131165459;

    public static final int dp_106 = 2131165460;

    public static final int dp_107 = 2131165461;

    public static final int dp_108 = 2131165462;

    public static final int dp_109 = 2131165463;

    public static final int dp_11 = 2131165464;

    public static final int dp_110 = 2131165465;

    public static final int dp_111 = 2131165466;

    public static final int dp_112 = 2131165467;

    public static final int dp_113 = 2131165468;

    public static final int dp_114 = 2131165469;

    public static final int dp_115 = 2131165470;

    public static final int dp_116 = 2131165471;

    public static final int dp_117 = 2131165472;

    public static final int dp_118 = 2131165473;

    public static final int dp_119 = 2131165474;

    public static final int dp_12 = 2131165475;

    public static final int dp_120 = 2131165476;

    public static final int dp_121 = 2131165477;

    public static final int dp_122 = 2131165478;

    public static final int dp_123 = 2131165479;

    public static final int dp_124 = 2131165480;

    public static final int dp_125 = 2131165481;

    public static final int dp_126 = 2131165482;

    public static final int dp_127 = 2131165483;

    public static final int dp_128 = 2131165484;

    public static final int dp_129 = 2131165485;

    public static final int dp_13 = 2131165486;

    public static final int dp_130 = 2131165487;

    public static final int dp_131 = 2131165488;

    public static final int dp_132 = 2131165489;

    public static final int dp_133 = 2131165490;

    public static final int dp_134 = 2131165491;

    public static final int dp_135 = 2131165492;

    public static final int dp_136 = 2131165493;

    public static final int dp_137 = 2131165494;

    public static final int dp_138 = 2131165495;

    public static final int dp_139 = 2131165496;

    public static final int dp_14 = 2131165497;

    public static final int dp_140 = 2131165498;

    public static final int dp_141 = 2131165499;

    public static final int dp_142 = 2131165500;

    public static final int dp_143 = 2131165501;

    public static final int dp_144 = 2131165502;

    public static final int dp_145 = 2131165503;

    public static final int dp_146 = 2131165504;

    public static final int dp_147 = 2131165505;

    public static final int dp_148 = 2131165506;

    public static final int dp_149 = 2131165507;

    public static final int dp_15 = 2131165508;

    public static final int dp_150 = 2131165509;

    public static final int dp_151 = 2131165510;

    public static final int dp_152 = 2131165511;

    public static final int dp_153 = 2131165512;

    public static final int dp_154 = 2131165513;

    public static final int dp_155 = 2131165514;

    public static final int dp_156 = 2131165515;

    public static final int dp_157 = 2131165516;

    public static final int dp_158 = 2131165517;

    public static final int dp_159 = 2131165518;

    public static final int dp_16 = 2131165519;

    public static final int dp_160 = 2131165520;

    public static final int dp_161 = 2131165521;

    public static final int dp_162 = 2131165522;

    public static final int dp_163 = 2131165523;

    public static final int dp_164 = 2131165524;

    public static final int dp_165 = 2131165525;

    public static final int dp_166 = 2131165526;

    public static final int dp_167 = 2131165527;

    public static final int dp_168 = 2131165528;

    public static final int dp_169 = 2131165529;

    public static final int dp_17 = 2131165530;

    public static final int dp_170 = 2131165531;

    public static final int dp_171 = 2131165532;

    public static final int dp_172 = 2131165533;

    public static final int dp_173 = 2131165534;

    public static final int dp_174 = 2131165535;

    public static final int dp_175 = 2131165536;

    public static final int dp_176 = 2131165537;

    public static final int dp_177 = 2131165538;

    public static final int dp_178 = 2131165539;

    public static final int dp_179 = 2131165540;

    public static final int dp_18 = 2131165541;

    public static final int dp_180 = 2131165542;

    public static final int dp_181 = 2131165543;

    public static final int dp_182 = 2131165544;

    public static final int dp_183 = 2131165545;

    public static final int dp_184 = 2131165546;

    public static final int dp_185 = 2131165547;

    public static final int dp_186 = 2131165548;

    public static final int dp_187 = 2131165549;

    public static final int dp_188 = 2131165550;

    public static final int dp_189 = 2131165551;

    public static final int dp_19 = 2131165552;

    public static final int dp_190 = 2131165553;

    public static final int dp_191 = 2131165554;

    public static final int dp_192 = 2131165555;

    public static final int dp_193 = 2131165556;

    public static final int dp_194 = 2131165557;

    public static final int dp_195 = 2131165558;

    public static final int dp_196 = 2131165559;

    public static final int dp_197 = 2131165560;

    public static final int dp_198 = 2131165561;

    public static final int dp_199 = 2131165562;

    public static final int dp_1_5 = 2131165563;

    public static final int dp_2 = 2131165564;

    public static final int dp_20 = 2131165565;

    public static final int dp_200 = 2131165566;

    public static final int dp_201 = 2131165567;

    public static final int dp_202 = 2131165568;

    public static final int dp_203 = 2131165569;

    public static final int dp_204 = 2131165570;

    public static final int dp_205 = 2131165571;

    public static final int dp_206 = 2131165572;

    public static final int dp_207 = 2131165573;

    public static final int dp_208 = 2131165574;

    public static final int dp_209 = 2131165575;

    public static final int dp_21 = 2131165576;

    public static final int dp_210 = 2131165577;

    public static final int dp_211 = 2131165578;

    public static final int dp_212 = 2131165579;

    public static final int dp_213 = 2131165580;

    public static final int dp_214 = 2131165581;

    public static final int dp_215 = 2131165582;

    public static final int dp_216 = 2131165583;

    public static final int dp_217 = 2131165584;

    public static final int dp_218 = 2131165585;

    public static final int dp_219 = 2131165586;

    public static final int dp_22 = 2131165587;

    public static final int dp_220 = 2131165588;

    public static final int dp_221 = 2131165589;

    public static final int dp_222 = 2131165590;

    public static final int dp_223 = 2131165591;

    public static final int dp_224 = 2131165592;

    public static final int dp_225 = 2131165593;

    public static final int dp_226 = 2131165594;

    public static final int dp_227 = 2131165595;

    public static final int dp_228 = 2131165596;

    public static final int dp_229 = 2131165597;

    public static final int dp_23 = 2131165598;

    public static final int dp_230 = 2131165599;

    public static final int dp_231 = 2131165600;

    public static final int dp_232 = 2131165601;

    public static final int dp_233 = 2131165602;

    public static final int dp_234 = 2131165603;

    public static final int dp_235 = 2131165604;

    public static final int dp_236 = 2131165605;

    public static final int dp_237 = 2131165606;

    public static final int dp_238 = 2131165607;

    public static final int dp_239 = 2131165608;

    public static final int dp_24 = 2131165609;

    public static final int dp_240 = 2131165610;

    public static final int dp_241 = 2131165611;

    public static final int dp_242 = 2131165612;

    public static final int dp_243 = 2131165613;

    public static final int dp_244 = 2131165614;

    public static final int dp_245 = 2131165615;

    public static final int dp_246 = 2131165616;

    public static final int dp_247 = 2131165617;

    public static final int dp_248 = 2131165618;

    public static final int dp_249 = 2131165619;

    public static final int dp_25 = 2131165620;

    public static final int dp_250 = 2131165621;

    public static final int dp_251 = 2131165622;

    public static final int dp_252 = 2131165623;

    public static final int dp_253 = 2131165624;

    public static final int dp_254 = 2131165625;

    public static final int dp_255 = 2131165626;

    public static final int dp_256 = 2131165627;

    public static final int dp_257 = 2131165628;

    public static final int dp_258 = 2131165629;

    public static final int dp_259 = 2131165630;

    public static final int dp_26 = 2131165631;

    public static final int dp_260 = 2131165632;

    public static final int dp_261 = 2131165633;

    public static final int dp_262 = 2131165634;

    public static final int dp_263 = 2131165635;

    public static final int dp_264 = 2131165636;

    public static final int dp_265 = 2131165637;

    public static final int dp_266 = 2131165638;

    public static final int dp_267 = 2131165639;

    public static final int dp_268 = 2131165640;

    public static final int dp_269 = 2131165641;

    public static final int dp_27 = 2131165642;

    public static final int dp_270 = 2131165643;

    public static final int dp_271 = 2131165644;

    public static final int dp_272 = 2131165645;

    public static final int dp_273 = 2131165646;

    public static final int dp_274 = 2131165647;

    public static final int dp_275 = 2131165648;

    public static final int dp_276 = 2131165649;

    public static final int dp_277 = 2131165650;

    public static final int dp_278 = 2131165651;

    public static final int dp_279 = 2131165652;

    public static final int dp_28 = 2131165653;

    public static final int dp_280 = 2131165654;

    public static final int dp_281 = 2131165655;

    public static final int dp_282 = 2131165656;

    public static final int dp_283 = 2131165657;

    public static final int dp_284 = 2131165658;

    public static final int dp_285 = 2131165659;

    public static final int dp_286 = 2131165660;

    public static final int dp_287 = 2131165661;

    public static final int dp_288 = 2131165662;

    public static final int dp_289 = 2131165663;

    public static final int dp_29 = 2131165664;

    public static final int dp_290 = 2131165665;

    public static final int dp_291 = 2131165666;

    public static final int dp_292 = 2131165667;

    public static final int dp_293 = 2131165668;

    public static final int dp_294 = 2131165669;

    public static final int dp_295 = 2131165670;

    public static final int dp_296 = 2131165671;

    public static final int dp_297 = 2131165672;

    public static final int dp_298 = 2131165673;

    public static final int dp_299 = 2131165674;

    public static final int dp_2_5 = 2131165675;

    public static final int dp_3 = 2131165676;

    public static final int dp_30 = 2131165677;

    public static final int dp_300 = 2131165678;

    public static final int dp_301 = 2131165679;

    public static final int dp_302 = 2131165680;

    public static final int dp_303 = 2131165681;

    public static final int dp_304 = 2131165682;

    public static final int dp_305 = 2131165683;

    public static final int dp_306 = 2131165684;

    public static final int dp_307 = 2131165685;

    public static final int dp_308 = 2131165686;

    public static final int dp_309 = 2131165687;

    public static final int dp_31 = 2131165688;

    public static final int dp_310 = 2131165689;

    public static final int dp_311 = 2131165690;

    public static final int dp_312 = 2131165691;

    public static final int dp_313 = 2131165692;

    public static final int dp_314 = 2131165693;

    public static final int dp_315 = 2131165694;

    public static final int dp_316 = 2131165695;

    public static final int dp_317 = 2131165696;

    public static final int dp_318 = 2131165697;

    public static final int dp_319 = 2131165698;

    public static final int dp_32 = 2131165699;

    public static final int dp_320 = 2131165700;

    public static final int dp_321 = 2131165701;

    public static final int dp_322 = 2131165702;

    public static final int dp_323 = 2131165703;

    public static final int dp_324 = 2131165704;

    public static final int dp_325 = 2131165705;

    public static final int dp_326 = 2131165706;

    public static final int dp_327 = 2131165707;

    public static final int dp_328 = 2131165708;

    public static final int dp_329 = 2131165709;

    public static final int dp_33 = 2131165710;

    public static final int dp_330 = 2131165711;

    public static final int dp_331 = 2131165712;

    public static final int dp_332 = 2131165713;

    public static final int dp_333 = 2131165714;

    public static final int dp_334 = 2131165715;

    public static final int dp_335 = 2131165716;

    public static final int dp_336 = 2131165717;

    public static final int dp_337 = 2131165718;

    public static final int dp_338 = 2131165719;

    public static final int dp_339 = 2131165720;

    public static final int dp_34 = 2131165721;

    public static final int dp_340 = 2131165722;

    public static final int dp_341 = 2131165723;

    public static final int dp_342 = 2131165724;

    public static final int dp_343 = 2131165725;

    public static final int dp_344 = 2131165726;

    public static final int dp_345 = 2131165727;

    public static final int dp_346 = 2131165728;

    public static final int dp_347 = 2131165729;

    public static final int dp_348 = 2131165730;

    public static final int dp_349 = 2131165731;

    public static final int dp_35 = 2131165732;

    public static final int dp_350 = 2131165733;

    public static final int dp_351 = 2131165734;

    public static final int dp_352 = 2131165735;

    public static final int dp_353 = 2131165736;

    public static final int dp_354 = 2131165737;

    public static final int dp_355 = 2131165738;

    public static final int dp_356 = 2131165739;

    public static final int dp_357 = 2131165740;

    public static final int dp_358 = 2131165741;

    public static final int dp_359 = 2131165742;

    public static final int dp_36 = 2131165743;

    public static final int dp_360 = 2131165744;

    public static final int dp_365 = 2131165745;

    public static final int dp_37 = 2131165746;

    public static final int dp_370 = 2131165747;

    public static final int dp_38 = 2131165748;

    public static final int dp_39 = 2131165749;

    public static final int dp_3_5 = 2131165750;

    public static final int dp_4 = 2131165751;

    public static final int dp_40 = 2131165752;

    public static final int dp_400 = 2131165753;

    public static final int dp_41 = 2131165754;

    public static final int dp_410 = 2131165755;

    public static final int dp_42 = 2131165756;

    public static final int dp_422 = 2131165757;

    public static final int dp_43 = 2131165758;

    public static final int dp_44 = 2131165759;

    public static final int dp_45 = 2131165760;

    public static final int dp_46 = 2131165761;

    public static final int dp_47 = 2131165762;

    public static final int dp_472 = 2131165763;

    public static final int dp_48 = 2131165764;

    public static final int dp_49 = 2131165765;

    public static final int dp_4_5 = 2131165766;

    public static final int dp_5 = 2131165767;

    public static final int dp_50 = 2131165768;

    public static final int dp_500 = 2131165769;

    public static final int dp_51 = 2131165770;

    public static final int dp_52 = 2131165771;

    public static final int dp_53 = 2131165772;

    public static final int dp_54 = 2131165773;

    public static final int dp_55 = 2131165774;

    public static final int dp_56 = 2131165775;

    public static final int dp_57 = 2131165776;

    public static final int dp_58 = 2131165777;

    public static final int dp_59 = 2131165778;

    public static final int dp_6 = 2131165779;

    public static final int dp_60 = 2131165780;

    public static final int dp_600 = 2131165781;

    public static final int dp_61 = 2131165782;

    public static final int dp_62 = 2131165783;

    public static final int dp_63 = 2131165784;

    public static final int dp_64 = 2131165785;

    public static final int dp_640 = 2131165786;

    public static final int dp_65 = 2131165787;

    public static final int dp_66 = 2131165788;

    public static final int dp_67 = 2131165789;

    public static final int dp_68 = 2131165790;

    public static final int dp_69 = 2131165791;

    public static final int dp_7 = 2131165792;

    public static final int dp_70 = 2131165793;

    public static final int dp_71 = 2131165794;

    public static final int dp_72 = 2131165795;

    public static final int dp_720 = 2131165796;

    public static final int dp_73 = 2131165797;

    public static final int dp_74 = 2131165798;

    public static final int dp_75 = 2131165799;

    public static final int dp_76 = 2131165800;

    public static final int dp_77 = 2131165801;

    public static final int dp_78 = 2131165802;

    public static final int dp_79 = 2131165803;

    public static final int dp_8 = 2131165804;

    public static final int dp_80 = 2131165805;

    public static final int dp_81 = 2131165806;

    public static final int dp_82 = 2131165807;

    public static final int dp_83 = 2131165808;

    public static final int dp_84 = 2131165809;

    public static final int dp_85 = 2131165810;

    public static final int dp_86 = 2131165811;

    public static final int dp_87 = 2131165812;

    public static final int dp_88 = 2131165813;

    public static final int dp_89 = 2131165814;

    public static final int dp_9 = 2131165815;

    public static final int dp_90 = 2131165816;

    public static final int dp_91 = 2131165817;

    public static final int dp_92 = 2131165818;

    public static final int dp_93 = 2131165819;

    public static final int dp_94 = 2131165820;

    public static final int dp_95 = 2131165821;

    public static final int dp_96 = 2131165822;

    public static final int dp_97 = 2131165823;

    public static final int dp_98 = 2131165824;

    public static final int dp_99 = 2131165825;

    public static final int edt_icon_size = 2131166000;

    public static final int edt_input_padding = 2131166001;

    public static final int expression_layout_height = 2131166017;

    public static final int expression_size = 2131166018;

    public static final int fullScreen_expressionView_height = 2131166022;

    public static final int fullScreen_expression_marginLeft = 2131166023;

    public static final int fullScreen_expression_marginRight = 2131166024;

    public static final int fullScreen_expression_size = 2131166025;

    public static final int fullScreen_input_Height = 2131166026;

    public static final int fullScreen_input_marginBottom = 2131166027;

    public static final int fullScreen_input_marginLeft = 2131166028;

    public static final int fullScreen_input_marginRight = 2131166029;

    public static final int fullScreen_input_marginTop = 2131166030;

    public static final int fullScreen_send_marginRight = 2131166031;

    public static final int guide_btn_marginBottom = 2131166041;

    public static final int guide_cb_marginBottom = 2131166042;

    public static final int guide_tip_margin = 2131166043;

    public static final int list_item_padding_bottom = 2131166054;

    public static final int list_item_padding_left = 2131166055;

    public static final int list_item_padding_right = 2131166056;

    public static final int list_item_padding_top = 2131166057;

    public static final int list_item_title_margin_left = 2131166060;

    public static final int list_item_title_margin_top = 2131166061;

    public static final int list_item_title_size = 2131166062;

    public static final int menu_icon_left_padding = 2131166488;

    public static final int menu_icon_top_padding = 2131166489;

    public static final int net_status_layout_height = 2131166688;

    public static final int network_dialog_margin = 2131166689;

    public static final int network_dialog_paddingBottom = 2131166690;

    public static final int network_dialog_paddingLeft = 2131166691;

    public static final int network_dialog_paddingRight = 2131166692;

    public static final int network_dialog_paddingTop = 2131166693;

    public static final int network_dialog_textSize = 2131166694;

    public static final int network_dialog_title = 2131166695;

    public static final int network_info_tip = 2131166696;

    public static final int network_tip_margin_left = 2131166697;

    public static final int network_tip_size = 2131166698;

    public static final int operator_btn_height = 2131166714;

    public static final int operator_btn_width = 2131166715;

    public static final int operator_margin = 2131166716;

    public static final int panel_cmd_bg_width = 2131166717;

    public static final int panel_cmd_width = 2131166718;

    public static final int pop_stroke_cmd_width = 2131166719;

    public static final int question_list_dividerHeight = 2131166720;

    public static final int sp_10 = 2131166721;

    public static final int sp_11 = 2131166722;

    public static final int sp_12 = 2131166723;

    public static final int sp_13 = 2131166724;

    public static final int sp_14 = 2131166725;

    public static final int sp_15 = 2131166726;

    public static final int sp_16 = 2131166727;

    public static final int sp_17 = 2131166728;

    public static final int sp_18 = 2131166729;

    public static final int sp_19 = 2131166730;

    public static final int sp_20 = 2131166731;

    public static final int sp_21 = 2131166732;

    public static final int sp_22 = 2131166733;

    public static final int sp_23 = 2131166734;

    public static final int sp_24 = 2131166735;

    public static final int sp_25 = 2131166736;

    public static final int sp_28 = 2131166737;

    public static final int sp_30 = 2131166738;

    public static final int sp_32 = 2131166739;

    public static final int sp_34 = 2131166740;

    public static final int sp_36 = 2131166741;

    public static final int sp_38 = 2131166742;

    public static final int sp_40 = 2131166743;

    public static final int sp_42 = 2131166744;

    public static final int sp_48 = 2131166745;

    public static final int sp_6 = 2131166746;

    public static final int sp_7 = 2131166747;

    public static final int sp_8 = 2131166748;

    public static final int sp_9 = 2131166749;

    public static final int tab_height = 2131166755;

    public static final int tab_width = 2131166756;

    public static final int thumbnail_height = 2131166757;

    public static final int thumbnail_width = 2131166758;

    private dimen() {}
  }

  public static final class drawable {
    public static final int common_bottom_dialog_bg = 2131230907;

    public static final int common_bottom_dialog_gray_bg = 2131230908;

    public static final int common_bottom_dialog_white_bg = 2131230909;

    public static final int common_btn_item_popup_open = 2131230910;

    public static final int common_btn_vote_send_bg = 2131230911;

    public static final int common_default_avatar = 2131230912;

    public static final int common_document_download_pause_progress_drawable = 2131230913;

    public static final int common_document_download_progress_drawable = 2131230914;

    public static final int common_document_download_shape_progressbar_bg = 2131230915;

    public static final int common_flower_num_bg = 2131230916;

    public static final int common_flower_selected = 2131230917;

    public static final int common_forward_icon_selected = 2131230918;

    public static final int common_icon_item_popup_default = 2131230919;

    public static final int common_input_layout_bg = 2131230920;

    public static final int common_item_vote_bg = 2131230921;

    public static final int common_item_vote_option_bg = 2131230922;

    public static final int common_item_vote_status_bg = 2131230923;

    public static final int common_network_bg_selected = 2131230924;

    public static final int common_popup_ad_time_bg = 2131230925;

    public static final int common_quick_answer_sheet_bg = 2131230926;

    public static final int common_quick_answer_sheet_normal = 2131230927;

    public static final int common_quick_answer_sheet_select = 2131230928;

    public static final int common_send_btn_bg = 2131230929;

    private drawable() {}
  }

  public static final class id {
    public static final int activity_service_protocal = 2131296392;

    public static final int btnSend = 2131296479;

    public static final int btn_send = 2131296513;

    public static final int cardView = 2131296531;

    public static final int constraintLayout = 2131296594;

    public static final int constraintLayout_details = 2131296596;

    public static final int constraintLayout_lucky_bag = 2131296598;

    public static final int constraintLayout_task = 2131296600;

    public static final int content_layout = 2131296611;

    public static final int edt_input = 2131296719;

    public static final int fl_del = 2131296815;

    public static final int fl_lottery = 2131296821;

    public static final int fl_lottery_not_winning = 2131296822;

    public static final int fl_lottery_not_winning_gift = 2131296823;

    public static final int fl_lottery_winning = 2131296824;

    public static final int fl_lottery_winning_gift = 2131296825;

    public static final int fl_lottery_winning_list = 2131296826;

    public static final int flower_btn = 2131296845;

    public static final int flower_num = 2131296846;

    public static final int fragment_container = 2131296849;

    public static final int frameLayout = 2131296851;

    public static final int group_watch_time = 2131296879;

    public static final int ivAvator = 2131296965;

    public static final int ivBack = 2131296966;

    public static final int ivClose = 2131296970;

    public static final int ivImage = 2131296975;

    public static final int ivPopup = 2131296979;

    public static final int ivSuccess = 2131296986;

    public static final int iv_avatar = 2131297003;

    public static final int iv_back = 2131297008;

    public static final int iv_bg = 2131297010;

    public static final int iv_close = 2131297019;

    public static final int iv_download = 2131297037;

    public static final int iv_empty = 2131297041;

    public static final int iv_expression = 2131297044;

    public static final int iv_expression_view = 2131297045;

    public static final int iv_forward = 2131297052;

    public static final int iv_icon = 2131297057;

    public static final int iv_lottery = 2131297091;

    public static final int iv_lottery_cancel = 2131297092;

    public static final int iv_lottery_not_winning_close = 2131297094;

    public static final int iv_lottery_winning_close = 2131297095;

    public static final int iv_lottery_winning_list_close = 2131297096;

    public static final int iv_lucky_bag = 2131297097;

    public static final int iv_network_failed = 2131297104;

    public static final int iv_over = 2131297115;

    public static final int iv_photo = 2131297116;

    public static final int iv_thumb = 2131297153;

    public static final int iv_user_avatar = 2131297161;

    public static final int iv_wait = 2131297169;

    public static final int layoutSigningIn = 2131297190;

    public static final int layoutVoteInclude = 2131297191;

    public static final int layout_expression = 2131297201;

    public static final int ll_progressBar = 2131297260;

    public static final int match_parent = 2131297292;

    public static final int multipleStatusLayout = 2131297366;

    public static final int nested_scroll_view = 2131297378;

    public static final int progressBar = 2131297467;

    public static final int rating_bar = 2131297484;

    public static final int rcl_total_online = 2131297487;

    public static final int recyclerView = 2131297492;

    public static final int recyclerview = 2131297500;

    public static final int rv_emoticon = 2131297560;

    public static final int rv_lottery_winning_list = 2131297567;

    public static final int send_btn = 2131297610;

    public static final int timerView = 2131297762;

    public static final int title = 2131297764;

    public static final int tvAnswer = 2131297802;

    public static final int tvIndex = 2131297809;

    public static final int tvLabel = 2131297815;

    public static final int tvOption = 2131297818;

    public static final int tvOptionPrecent = 2131297819;

    public static final int tvStatus = 2131297828;

    public static final int tvTime = 2131297830;

    public static final int tvTips = 2131297831;

    public static final int tvTitle = 2131297832;

    public static final int tv_btn = 2131297847;

    public static final int tv_content = 2131297873;

    public static final int tv_continue_studying = 2131297874;

    public static final int tv_count_down = 2131297876;

    public static final int tv_ext = 2131297897;

    public static final int tv_forwardDetailTime = 2131297903;

    public static final int tv_forwardTime = 2131297904;

    public static final int tv_label = 2131297924;

    public static final int tv_live_over = 2131297938;

    public static final int tv_live_over_tip = 2131297939;

    public static final int tv_live_wait = 2131297943;

    public static final int tv_live_wait_time = 2131297944;

    public static final int tv_lottery_not_winning_gift = 2131297949;

    public static final int tv_lottery_view_not_winning = 2131297951;

    public static final int tv_lottery_view_winning = 2131297952;

    public static final int tv_lottery_winning_gift = 2131297953;

    public static final int tv_lucky_bag_count = 2131297955;

    public static final int tv_lucky_bag_name = 2131297956;

    public static final int tv_lucky_viewer = 2131297957;

    public static final int tv_name = 2131297965;

    public static final int tv_network_failed = 2131297969;

    public static final int tv_number = 2131297974;

    public static final int tv_option = 2131297975;

    public static final int tv_option_type = 2131297976;

    public static final int tv_options_type = 2131297977;

    public static final int tv_page = 2131297986;

    public static final int tv_progressBar = 2131297999;

    public static final int tv_required_flag = 2131298004;

    public static final int tv_save = 2131298013;

    public static final int tv_size = 2131298018;

    public static final int tv_status = 2131298023;

    public static final int tv_subject = 2131298025;

    public static final int tv_submit = 2131298026;

    public static final int tv_task_content = 2131298031;

    public static final int tv_task_title = 2131298032;

    public static final int tv_tip = 2131298038;

    public static final int tv_title = 2131298040;

    public static final int tv_watch_time = 2131298065;

    public static final int tv_watch_time_state = 2131298066;

    public static final int tv_win_num = 2131298068;

    public static final int vpImage = 2131298144;

    public static final int wrap_content = 2131298160;

    private id() {}
  }

  public static final class layout {
    public static final int common_activity_document_webview = 2131492958;

    public static final int common_adapter_document_list_layout = 2131492959;

    public static final int common_adapter_quick_answer_sheet_layout = 2131492960;

    public static final int common_dialog_fragment_document_download = 2131492961;

    public static final int common_dialog_fragment_land_doc_download = 2131492962;

    public static final int common_dialog_fragment_lottery = 2131492963;

    public static final int common_dialog_fragment_lucky_bag_details = 2131492964;

    public static final int common_dialog_fragment_lucky_bag_winner = 2131492965;

    public static final int common_dialog_fragment_lucky_bag_winner_list = 2131492966;

    public static final int common_dialog_fragment_photo_view = 2131492967;

    public static final int common_dialog_fragment_popup_ad = 2131492968;

    public static final int common_dialog_fragment_prevent_cheating_sign = 2131492969;

    public static final int common_dialog_fragment_prevent_cheating_sign_success = 2131492970;

    public static final int common_dialog_fragment_quick_answer_sheet = 2131492971;

    public static final int common_dialog_fragment_quick_answer_sheet_success = 2131492972;

    public static final int common_dialog_fragment_sign_in = 2131492973;

    public static final int common_dialog_fragment_vote = 2131492974;

    public static final int common_dialog_fragment_vote_list = 2131492975;

    public static final int common_document_list_empty_layout = 2131492976;

    public static final int common_expression_layout = 2131492977;

    public static final int common_flower_btn_layout = 2131492978;

    public static final int common_fragment_document_dowmload = 2131492979;

    public static final int common_fragment_lottery = 2131492980;

    public static final int common_fragment_lucky_bag_contact = 2131492981;

    public static final int common_fragment_lucky_bag_winner_list = 2131492982;

    public static final int common_fragment_not_winning_lottery = 2131492983;

    public static final int common_fragment_vote = 2131492984;

    public static final int common_fragment_vote_list = 2131492985;

    public static final int common_fragment_winning_list_lottery = 2131492986;

    public static final int common_fragment_winning_lottery = 2131492987;

    public static final int common_item_danmu = 2131492988;

    public static final int common_item_expression_layout = 2131492989;

    public static final int common_item_lottery_wining_list = 2131492990;

    public static final int common_item_lucky_bag_receive_info = 2131492991;

    public static final int common_item_lucky_bag_winner_list = 2131492992;

    public static final int common_item_lucky_bag_winner_notice = 2131492993;

    public static final int common_item_score = 2131492994;

    public static final int common_item_vote = 2131492995;

    public static final int common_item_vote_option = 2131492996;

    public static final int common_item_vote_option_header = 2131492997;

    public static final int common_item_vote_pub_option = 2131492998;

    public static final int common_layout_input_bar = 2131492999;

    public static final int common_layout_lucky_bag = 2131493000;

    public static final int common_layout_lucky_bag_complete = 2131493001;

    public static final int common_layout_network_failed = 2131493002;

    public static final int common_layout_new_live_over = 2131493003;

    public static final int common_layout_new_live_voice_mode = 2131493004;

    public static final int common_layout_new_live_wait = 2131493005;

    public static final int common_layout_new_video_network_failed = 2131493006;

    public static final int common_layout_photo_view = 2131493007;

    public static final int common_layout_sign_successfully = 2131493008;

    public static final int common_layout_signing_in = 2131493009;

    public static final int common_layout_vote = 2131493010;

    public static final int common_layout_vote_image = 2131493011;

    public static final int common_layout_vote_successfully = 2131493012;

    public static final int common_popupview_badnet_layout = 2131493013;

    public static final int common_popupwindow_forward = 2131493014;

    private layout() {}
  }

  public static final class mipmap {
    public static final int common_avatar_admin = 2131689480;

    public static final int common_avatar_spadmin = 2131689481;

    public static final int common_avatar_user = 2131689482;

    public static final int common_bad_net_down_bg = 2131689483;

    public static final int common_bad_net_up_bg = 2131689484;

    public static final int common_close = 2131689485;

    public static final int common_default_avatar = 2131689486;

    public static final int common_default_vote_avatar = 2131689487;

    public static final int common_expression_icon = 2131689488;

    public static final int common_fast_forward = 2131689489;

    public static final int common_flower_black = 2131689490;

    public static final int common_flower_icon = 2131689491;

    public static final int common_ic_close = 2131689492;

    public static final int common_ic_lucky_bag_complete = 2131689493;

    public static final int common_ic_lucky_bag_not_winner = 2131689494;

    public static final int common_ic_lucky_bag_notice = 2131689495;

    public static final int common_ic_quick_answer_success = 2131689496;

    public static final int common_icon_back = 2131689497;

    public static final int common_icon_courseware_download = 2131689498;

    public static final int common_icon_dialog_close = 2131689499;

    public static final int common_icon_document_download_btn = 2131689500;

    public static final int common_icon_document_download_pause = 2131689501;

    public static final int common_icon_document_downloading = 2131689502;

    public static final int common_icon_document_list_empty = 2131689503;

    public static final int common_icon_lottery_close = 2131689504;

    public static final int common_icon_lottery_not_winning_angle_bl = 2131689505;

    public static final int common_icon_lottery_not_winning_angle_br = 2131689506;

    public static final int common_icon_lottery_not_winning_angle_tl = 2131689507;

    public static final int common_icon_lottery_view_not_winning = 2131689508;

    public static final int common_icon_lottery_view_winning = 2131689509;

    public static final int common_icon_lottery_winning_list_close = 2131689510;

    public static final int common_icon_lottery_winning_list_title = 2131689511;

    public static final int common_icon_lucky_bag = 2131689512;

    public static final int common_icon_lucky_bag_title = 2131689513;

    public static final int common_icon_lucky_bag_title_bg = 2131689514;

    public static final int common_icon_new_live_network_failed = 2131689515;

    public static final int common_icon_new_live_over = 2131689516;

    public static final int common_icon_new_live_wait = 2131689517;

    public static final int common_icon_sign = 2131689518;

    public static final int common_icon_successfully = 2131689519;

    public static final int common_icon_vote_back = 2131689520;

    public static final int common_icon_vote_result = 2131689521;

    public static final int common_iv_delete_expression = 2131689522;

    public static final int common_live_voice_bg = 2131689523;

    public static final int common_lottery_bg = 2131689524;

    public static final int common_lottery_bg_light = 2131689525;

    public static final int common_lottery_bottom_bg = 2131689526;

    public static final int common_lottery_not_winning_gift_bg = 2131689527;

    public static final int common_lottery_start_bg = 2131689528;

    public static final int common_lottery_winning_bg = 2131689529;

    public static final int common_lottery_winning_close = 2131689530;

    public static final int common_lottery_winning_gift_bg = 2131689531;

    public static final int common_lottery_winning_list_bg = 2131689532;

    public static final int common_lucky_bag_header_bg = 2131689533;

    public static final int common_prevent_cheating_sign_bg = 2131689534;

    public static final int common_prevent_cheating_sign_success_bg = 2131689535;

    public static final int common_prevent_cheating_sign_timer_bg = 2131689536;

    public static final int common_refresh_icon = 2131689537;

    public static final int daze = 2131689540;

    public static final int dog = 2131689542;

    public static final int expect = 2131689544;

    public static final int flower = 2131689545;

    public static final int handclap = 2131689549;

    public static final int handssors = 2131689550;

    public static final int heart = 2131689552;

    public static final int laugh = 2131689559;

    public static final int like = 2131689628;

    public static final int love = 2131689630;

    public static final int melon = 2131689631;

    public static final int proud = 2131689683;

    public static final int silly = 2131689817;

    public static final int six = 2131689818;

    public static final int slime = 2131689819;

    public static final int titter = 2131689821;

    public static final int tongue = 2131689822;

    private mipmap() {}
  }

  public static final class raw {
    public static final int prevent_cheatingsign_show = 2131820545;

    public static final int prevent_cheatingsign_success = 2131820546;

    private raw() {}
  }

  public static final class string {
    public static final int common_admin = 2131886412;

    public static final int common_btn_sign_text = 2131886413;

    public static final int common_dialog_sign_tips = 2131886414;

    public static final int common_dialog_sign_title = 2131886415;

    public static final int common_document_download_dialog_title = 2131886416;

    public static final int common_image_vote_label = 2131886417;

    public static final int common_input_edt_hint = 2131886418;

    public static final int common_input_your_text = 2131886419;

    public static final int common_live_wait = 2131886420;

    public static final int common_live_wait_time = 2131886421;

    public static final int common_lucky_bag_count = 2131886422;

    public static final int common_lucky_bag_details_count_down = 2131886423;

    public static final int common_lucky_bag_done = 2131886424;

    public static final int common_lucky_bag_participate_count = 2131886425;

    public static final int common_lucky_bag_participate_text = 2131886426;

    public static final int common_lucky_bag_undone = 2131886427;

    public static final int common_lucky_bag_watch_time = 2131886428;

    public static final int common_participation_successful = 2131886429;

    public static final int common_please_fill_in_corrent_phone_number = 2131886430;

    public static final int common_please_fill_in_phone_number = 2131886431;

    public static final int common_plesase_fill_in_the_content = 2131886432;

    public static final int common_popup_ad_time_lable = 2131886433;

    public static final int common_question = 2131886434;

    public static final int common_save_img = 2131886435;

    public static final int common_shutUp_input_tip = 2131886436;

    public static final int common_sigin_successfully = 2131886437;

    public static final int common_spadmin = 2131886438;

    public static final int common_toast_deny_permission_save_failed = 2131886439;

    public static final int common_toast_save_failed = 2131886440;

    public static final int common_toast_save_success = 2131886441;

    public static final int common_vote_answer = 2131886442;

    public static final int common_vote_correct_option = 2131886443;

    public static final int common_vote_option_precent = 2131886444;

    public static final int common_vote_status_end = 2131886445;

    public static final int common_vote_status_start = 2131886446;

    public static final int common_vote_status_submitted = 2131886447;

    public static final int common_vote_type_multiple_choice = 2131886448;

    public static final int common_vote_type_single_choice = 2131886449;

    public static final int common_watch_time_not_reached = 2131886450;

    private string() {}
  }

  public static final class style {
    public static final int CustomDialogFragment = 2131951921;

    public static final int CustomDialogStyle = 2131951922;

    public static final int DialogFragment = 2131951924;

    public static final int DialogFullScreenStyle = 2131951925;

    public static final int InputDialog = 2131951943;

    public static final int RatingBar_CustomColor = 2131951980;

    public static final int htVoteStyle = 2131953093;

    public static final int notitle = 2131953104;

    public static final int send_btn_style = 2131953112;

    private style() {}
  }

  public static final class styleable {
    public static final int[] BigWatchMorePanel = { 2130970003, 2130970006 };

    public static final int BigWatchMorePanel_panelHeight = 0;

    public static final int BigWatchMorePanel_panelWidth = 1;

    public static final int[] FadingEdgeRecyclerView = { 2130970082, 2130970083 };

    public static final int FadingEdgeRecyclerView_recyclerview_maxHeight = 0;

    public static final int FadingEdgeRecyclerView_recyclerview_maxWidth = 1;

    public static final int[] MaxHeightNestedScrollView = { 2130969883 };

    public static final int MaxHeightNestedScrollView_maxHeight = 0;

    private styleable() {}
  }
}
