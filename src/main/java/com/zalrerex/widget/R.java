package com.zalrerex.widget;

public final class R {
	
	private R() {
		
	}
	
	public static final class attr {
		//防止对象创建
		private attr() {}

		public static final int auth_play = 2130968659;

		public static final int bgColor = 2130968752;

		public static final int color_shape_type = 2130969219;

		public static final int corner_radius = 2130969271;

		public static final int checked = 2130969087;

		public static final int checked_border_color = 2130969099;

		public static final int checked_ring_color = 2130969101;

		public static final int checked_ring_width = 2130969102;

		public static final int checked_ring_width_percent = 2130969103;

		public static final int color = 2130969157;

		public static final int border_width = 2130969012;

		public static final int border_color = 2130969011;

		public static final int bottomLineColor = 2130969016;

		public static final int bottomShadowHeight = 2130969018;

		public static final int centerTextSize = 2130969080;

		public static final int titleBarColor = 2130970476;

		public static final int centerText = 2130969077;

		public static final int centerType = 2130969081;

		public static final int centerSubText = 2130969074;

		public static final int showBottomLine = 2130970170;

		public static final int fillStatusBar = 2130969502;

		public static final int centerSubTextSize = 2130969076;

		public static final int rightText = 2130970093;

		public static final int centerCustomView = 2130969069;

		public static final int titleBarHeight = 2130970478;

		public static final int leftImageResource = 2130969778;

		public static final int rightTextSize = 2130970095;

		public static final int centerSearchEditable = 2130969072;

		public static final int leftCustomView = 2130969775;

		public static final int rightCustomView = 2130970091;

		public static final int statusBarMode = 2130970303;

		public static final int centerTextColor = 2130969078;

		public static final int leftTextColor = 2130969780;

		public static final int rightType = 2130970096;

		public static final int leftText = 2130969779;

		public static final int centerSubTextColor = 2130969075;

		public static final int statusBarColor = 2130970301;

		public static final int centerSearchBg = 2130969071;

		public static final int rightImageResource = 2130970092;

		public static final int centerTextMarquee = 2130969079;

		public static final int centerSearchRightType = 2130969073;

		public static final int leftDrawable = 2130969776;

		public static final int leftDrawablePadding = 2130969777;

		public static final int leftTextSize = 2130969781;

		public static final int leftType = 2130969782;

		public static final int rightTextColor = 2130970094;

		public static final int dot_color = 2130969321;

		public static final int radius_percent = 2130970065;

		public static final int fl_gravity = 2130969504;

		public static final int gif_src = 2130969557;

		public static final int play_count = 2130970036;

		public static final int end_last_frame = 2130969436;

		public static final int ringColor = 2130970098;

		public static final int ringWidthPercent = 2130970099;

		public static final int textBgColor = 2130970417;

		public static final int textBgColorStart = 2130970419;

		public static final int textBgColorEnd = 2130970418;

		public static final int text = 2130970373;

		public static final int textSize = 2130970438;

		public static final int textColor = 2130970420;

		public static final int direction = 2130969311;

		public static final int speed = 2130970194;

		public static final int maxHeight = 2130969883;

		public static final int emptyView = 2130969426;

		public static final int networdbadView = 2130969975;

		public static final int contentView = 2130969250;

		public static final int loadingView = 2130969806;

		public static final int errorView = 2130969451;

		public static final int pv_bg_color = 2130970049;

		public static final int pv_process_color = 2130970050;

		public static final int pv_process_color_end = 2130970051;

		public static final int pv_process_color_start = 2130970052;

		public static final int rColor = 2130970062;

		public static final int rDurationTime = 2130970063;

		public static final int rAmount = 2130970060;

		public static final int rCirCilePercent = 2130970061;

		public static final int rb_color = 2130970070;

		public static final int rb_duration = 2130970071;

		public static final int rb_radius = 2130970072;

		public static final int rb_rippleAmount = 2130970073;

		public static final int rb_scale = 2130970074;

		public static final int rb_strokeWidth = 2130970075;

		public static final int rb_type = 2130970076;

		public static final int cornerBottomLeftRadius = 2130969256;

		public static final int cornerBottomRightRadius = 2130969257;

		public static final int cornerTopLeftRadius = 2130969269;

		public static final int cornerTopRightRadius = 2130969270;

		public static final int cornerRadius = 2130969263;

		public static final int pb_background_color = 2130970015;

		public static final int pb_bl_radius = 2130970016;

		public static final int pb_br_radius = 2130970017;

		public static final int pb_corner_radius = 2130970018;

		public static final int pb_duration = 2130970019;

		public static final int pb_progress = 2130970020;

		public static final int pb_progress_color = 2130970021;

		public static final int pb_tl_radius = 2130970022;

		public static final int pb_tr_radius = 2130970023;

		public static final int rv_backgroundColor = 2130970106;

		public static final int rv_backgroundPressColor = 2130970107;

		public static final int rv_strokeWidth = 2130970119;

		public static final int rv_isRadiusHalfHeight = 2130970114;

		public static final int rv_strokeColor = 2130970117;

		public static final int rv_textPressColor = 2130970120;

		public static final int rv_isLineShow = 2130970113;

		public static final int rv_strokePressColor = 2130970118;

		public static final int rv_cornerRadius = 2130970108;

		public static final int rv_cornerRadius_BL = 2130970109;

		public static final int rv_cornerRadius_TR = 2130970112;

		public static final int rv_cornerRadius_TL = 2130970111;

		public static final int rv_isWidthHeightEqual = 2130970116;

		public static final int rv_cornerRadius_BR = 2130970110;

		public static final int rv_isRippleEnable = 2130970115;

		public static final int state = 2130970289;

		public static final int errorIcon = 2130969444;

		public static final int waitIcon = 2130970631;

		public static final int startIcon = 2130970281;

		public static final int completedIcon = 2130969224;

		public static final int pauseIcon = 2130970014;

		public static final int kswAnimationDuration = 2130969664;

		public static final int kswTextAdjust = 2130969669;

		public static final int kswBackColor = 2130969665;

		public static final int kswThumbDrawable = 2130969675;

		public static final int kswThumbRadius = 2130969682;

		public static final int kswTextExtra = 2130969670;

		public static final int kswTextOff = 2130969671;

		public static final int kswThumbHeight = 2130969676;

		public static final int kswThumbMargin = 2130969677;

		public static final int kswBackRadius = 2130969667;

		public static final int kswThumbMarginTop = 2130969681;

		public static final int kswThumbMarginBottom = 2130969678;

		public static final int kswFadeBack = 2130969668;

		public static final int kswThumbMarginLeft = 2130969679;

		public static final int kswTintColor = 2130969685;

		public static final int kswThumbMarginRight = 2130969680;

		public static final int kswTextOn = 2130969672;

		public static final int kswThumbColor = 2130969674;

		public static final int kswThumbWidth = 2130969684;

		public static final int kswThumbRangeRatio = 2130969683;

		public static final int kswBackDrawable = 2130969666;

		public static final int kswTextThumbInset = 2130969673;

		public static final int tm_bg_color = 2130970547;

		public static final int tm_pause_text_size = 2130970555;

		public static final int tm_un_complete_circle_color = 2130970561;

		public static final int tm_complete_text_color = 2130970551;

		public static final int tm_time_text_size = 2130970560;

		public static final int tm_pause_text = 2130970553;

		public static final int tm_circle_stoke = 2130970548;

		public static final int tm_time_text_color = 2130970559;

		public static final int tm_complete_circle_color = 2130970549;

		public static final int tm_time_reverse = 2130970558;

		public static final int tm_complete_text_size = 2130970552;

		public static final int tm_complete_text = 2130970550;

		public static final int tm_time_offsetY = 2130970556;

		public static final int tm_pause_text_color = 2130970554;

		public static final int tm_time_pause_offset = 2130970557;

	}
	
	public static final class id {
		//防止对象创建
		private id() {}

		public static final int circle = 2131296570;
		public static final int rectangle = 2131297490;
		public static final int none = 2131297390;

		public static final int dark = 2131296639;
		public static final int light = 2131297217;

		public static final int textView = 2131297733;

		public static final int searchView = 2131297592;

		public static final int voice = 2131298139;

		public static final int left = 2131297209;

		public static final int right = 2131297514;

		public static final int center = 2131296537;

		public static final int delete = 2131296646;

		public static final int imageButton = 2131296914;

		public static final int customView = 2131296633;
	}
	
	public static final class string {
		//防止对象创建
		private string() {}

		public static final int app_name = 2131886261;

	}

	public static final class mipmap {

		private mipmap() {}

		public static final int widget_icon_delete = 2131689825;

	}

	public static final class style {

		private style() {
		}

		public static final int CustomDialogStyle = 2131951922;

		public static final int BottomSheetDialogStyle = 2131951915;

		public static final int BottomSheetBackground = 2131951914;

	}
	
	public static final class styleable {
		//防止对象创建
		private styleable() {}
		
		public static final int[] ColorView = { 
				attr.border_color,
				attr.border_width,
				attr.checked,
				attr.checked_border_color,
				attr.checked_ring_color,
				attr.checked_ring_width,
				attr.checked_ring_width_percent,
				attr.color,
				attr.color_shape_type,
				attr.corner_radius, };
		public static final int ColorView_border_color = 0;
		public static final int ColorView_border_width = 1;
		public static final int ColorView_checked = 2;
		public static final int ColorView_checked_border_color = 3;
		public static final int ColorView_checked_ring_color = 4;
		public static final int ColorView_checked_ring_width = 5;
		public static final int ColorView_checked_ring_width_percent = 6;
		public static final int ColorView_color = 7;
		public static final int ColorView_color_shape_type = 8;
		public static final int ColorView_corner_radius = 9;

		public static final int[] CommonTitleBar = { attr.bottomLineColor,
				attr.bottomShadowHeight,
				attr.centerCustomView,
				attr.centerSearchBg,
				attr.centerSearchEditable,
				attr.centerSearchRightType,
				attr.centerSubText,
				attr.centerSubTextColor,
				attr.centerSubTextSize,
				attr.centerText,
				attr.centerTextColor,
				attr.centerTextMarquee,
				attr.centerTextSize,
				attr.centerType,
				attr.fillStatusBar,
				attr.leftCustomView,
				attr.leftDrawable,
				attr.leftDrawablePadding,
				attr.leftImageResource,
				attr.leftText,
				attr.leftTextColor,
				attr.leftTextSize,
				attr.leftType,
				attr.rightCustomView,
				attr.rightImageResource,
				attr.rightText,
				attr.rightTextColor,
				attr.rightTextSize,
				attr.rightType,
				attr.showBottomLine,
				attr.statusBarColor,
				attr.statusBarMode,
				attr.titleBarColor,
				attr.titleBarHeight };
		public static final int CommonTitleBar_bottomLineColor = 0;
		public static final int CommonTitleBar_bottomShadowHeight = 1;
		public static final int CommonTitleBar_centerCustomView = 2;
		public static final int CommonTitleBar_centerSearchBg = 3;
		public static final int CommonTitleBar_centerSearchEditable = 4;
		public static final int CommonTitleBar_centerSearchRightType = 5;
		public static final int CommonTitleBar_centerSubText = 6;
		public static final int CommonTitleBar_centerSubTextColor = 7;
		public static final int CommonTitleBar_centerSubTextSize = 8;
		public static final int CommonTitleBar_centerText = 9;
		public static final int CommonTitleBar_centerTextColor = 10;
		public static final int CommonTitleBar_centerTextMarquee = 11;
		public static final int CommonTitleBar_centerTextSize = 12;
		public static final int CommonTitleBar_centerType = 13;
		public static final int CommonTitleBar_fillStatusBar = 14;
		public static final int CommonTitleBar_leftCustomView = 15;
		public static final int CommonTitleBar_leftDrawable = 16;
		public static final int CommonTitleBar_leftDrawablePadding = 17;
		public static final int CommonTitleBar_leftImageResource = 18;
		public static final int CommonTitleBar_leftText = 19;
		public static final int CommonTitleBar_leftTextColor = 20;
		public static final int CommonTitleBar_leftTextSize = 21;
		public static final int CommonTitleBar_leftType = 22;
		public static final int CommonTitleBar_rightCustomView = 23;
		public static final int CommonTitleBar_rightImageResource = 24;
		public static final int CommonTitleBar_rightText = 25;
		public static final int CommonTitleBar_rightTextColor = 26;
		public static final int CommonTitleBar_rightTextSize = 27;
		public static final int CommonTitleBar_rightType = 28;
		public static final int CommonTitleBar_showBottomLine = 29;
		public static final int CommonTitleBar_statusBarColor = 30;
		public static final int CommonTitleBar_statusBarMode = 31;
		public static final int CommonTitleBar_titleBarColor = 32;
		public static final int CommonTitleBar_titleBarHeight = 33;

		public static final int[] DotView = { attr.dot_color, attr.radius_percent, };
		public static final int DotView_dot_color = 0;
		public static final int DotView_radius_percent = 1;

		public static final int[] FlowLayout = { attr.fl_gravity, 2130969651,
				2130969789, };
		public static final int FlowLayout_fl_gravity = 0;
		public static final int FlowLayout_itemSpacing = 1;
		public static final int FlowLayout_lineSpacing = 2;

		public static final int[] GifImageView = { attr.auth_play, attr.end_last_frame,
				attr.gif_src, attr.play_count, };
		public static final int GifImageView_auth_play = 0;
		public static final int GifImageView_end_last_frame = 1;
		public static final int GifImageView_gif_src = 2;
		public static final int GifImageView_play_count = 3;

		public static final int[] HoloView = { attr.ringColor, attr.ringWidthPercent,
				attr.text, attr.textBgColor, attr.textBgColorEnd, attr.textBgColorStart,
				attr.textColor, attr.textSize, };
		public static final int HoloView_ringColor = 0;
		public static final int HoloView_ringWidthPercent = 1;
		public static final int HoloView_text = 2;
		public static final int HoloView_textBgColor = 3;
		public static final int HoloView_textBgColorEnd = 4;
		public static final int HoloView_textBgColorStart = 5;
		public static final int HoloView_textColor = 6;
		public static final int HoloView_textSize = 7;

		public static final int[] MarqueeTextView = { attr.direction, attr.speed, attr.text,
				attr.textColor, attr.textSize, };
		public static final int MarqueeTextView_direction = 0;
		public static final int MarqueeTextView_speed = 1;
		public static final int MarqueeTextView_text = 2;
		public static final int MarqueeTextView_textColor = 3;
		public static final int MarqueeTextView_textSize = 4;

		public static final int[] MaxHeightRecyclerView = { attr.maxHeight,
				};
		public static final int MaxHeightRecyclerView_maxHeight = 0;

		public static final int[] MultipleStatusLayout = { attr.contentView,
				attr.emptyView, attr.errorView, attr.loadingView, attr.networdbadView, };
		public static final int MultipleStatusLayout_contentView = 0;
		public static final int MultipleStatusLayout_emptyView = 1;
		public static final int MultipleStatusLayout_errorView = 2;
		public static final int MultipleStatusLayout_loadingView = 3;
		public static final int MultipleStatusLayout_networdbadView = 4;
		
		public static final int[] ProcessView = { attr.pv_bg_color, attr.pv_process_color,
				attr.pv_process_color_end, attr.pv_process_color_start, };
		public static final int ProcessView_pv_bg_color = 0;
		public static final int ProcessView_pv_process_color = 1;
		public static final int ProcessView_pv_process_color_end = 2;
		public static final int ProcessView_pv_process_color_start = 3;
		
		public static final int[] RippleBackground = { attr.rb_color, attr.rb_duration,
				attr.rb_radius, attr.rb_rippleAmount, attr.rb_scale, attr.rb_strokeWidth,
				attr.rb_type, };
		public static final int RippleBackground_rb_color = 0;
		public static final int RippleBackground_rb_duration = 1;
		public static final int RippleBackground_rb_radius = 2;
		public static final int RippleBackground_rb_rippleAmount = 3;
		public static final int RippleBackground_rb_scale = 4;
		public static final int RippleBackground_rb_strokeWidth = 5;
		public static final int RippleBackground_rb_type = 6;
		
		public static final int[] RippleView = { attr.rAmount, attr.rCirCilePercent, attr.rColor, attr.rDurationTime, };
		public static final int RippleView_rAmount = 0;
		public static final int RippleView_rCirCilePercent = 1;
		public static final int RippleView_rColor = 2;
		public static final int RippleView_rDurationTime = 3;
		
		public static final int[] RoundCornerLayout = { attr.cornerBottomLeftRadius,
				attr.cornerBottomRightRadius, attr.cornerRadius, attr.cornerTopLeftRadius,
				attr.cornerTopRightRadius, };
		public static final int RoundCornerLayout_cornerBottomLeftRadius = 0;
		public static final int RoundCornerLayout_cornerBottomRightRadius = 1;
		public static final int RoundCornerLayout_cornerRadius = 2;
		public static final int RoundCornerLayout_cornerTopLeftRadius = 3;
		public static final int RoundCornerLayout_cornerTopRightRadius = 4;
		
		public static final int[] RoundHorizontalProgressBar = {
				attr.pb_background_color, attr.pb_bl_radius, attr.pb_br_radius, attr.pb_corner_radius,
				attr.pb_duration, attr.pb_progress, attr.pb_progress_color, attr.pb_tl_radius,
				attr.pb_tr_radius,
		};
		public static final int RoundHorizontalProgressBar_pb_background_color = 0;
		public static final int RoundHorizontalProgressBar_pb_bl_radius = 1;
		public static final int RoundHorizontalProgressBar_pb_br_radius = 2;
		public static final int RoundHorizontalProgressBar_pb_corner_radius = 3;
		public static final int RoundHorizontalProgressBar_pb_duration = 4;
		public static final int RoundHorizontalProgressBar_pb_progress = 5;
		public static final int RoundHorizontalProgressBar_pb_progress_color = 6;
		public static final int RoundHorizontalProgressBar_pb_tl_radius = 7;
		public static final int RoundHorizontalProgressBar_pb_tr_radius = 8;
		
		public static final int[] RoundTextView = { attr.rv_backgroundColor, attr.rv_backgroundPressColor, attr.rv_cornerRadius,
				attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
				attr.rv_cornerRadius_TR, attr.rv_isLineShow, attr.rv_isRadiusHalfHeight,
				attr.rv_isRippleEnable, attr.rv_isWidthHeightEqual, attr.rv_strokeColor,
				attr.rv_strokePressColor, attr.rv_strokeWidth, attr.rv_textPressColor, };
		public static final int RoundTextView_rv_backgroundColor = 0;
		public static final int RoundTextView_rv_backgroundPressColor = 1;
		public static final int RoundTextView_rv_cornerRadius = 2;
		public static final int RoundTextView_rv_cornerRadius_BL = 3;
		public static final int RoundTextView_rv_cornerRadius_BR = 4;
		public static final int RoundTextView_rv_cornerRadius_TL = 5;
		public static final int RoundTextView_rv_cornerRadius_TR = 6;
		public static final int RoundTextView_rv_isLineShow = 7;
		public static final int RoundTextView_rv_isRadiusHalfHeight = 8;
		public static final int RoundTextView_rv_isRippleEnable = 9;
		public static final int RoundTextView_rv_isWidthHeightEqual = 10;
		public static final int RoundTextView_rv_strokeColor = 11;
		public static final int RoundTextView_rv_strokePressColor = 12;
		public static final int RoundTextView_rv_strokeWidth = 13;
		public static final int RoundTextView_rv_textPressColor = 14;
			
		public static final int[] RoundRelativeLayout = { attr.rv_backgroundColor, attr.rv_backgroundPressColor, attr.rv_cornerRadius,
				attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
				attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight,
				attr.rv_isRippleEnable, attr.rv_isWidthHeightEqual, attr.rv_strokeColor,
				attr.rv_strokePressColor, attr.rv_strokeWidth, };
		public static final int RoundRelativeLayout_rv_backgroundColor = 0;
		public static final int RoundRelativeLayout_rv_backgroundPressColor = 1;
		public static final int RoundRelativeLayout_rv_cornerRadius = 2;
		public static final int RoundRelativeLayout_rv_cornerRadius_BL = 3;
		public static final int RoundRelativeLayout_rv_cornerRadius_BR = 4;
		public static final int RoundRelativeLayout_rv_cornerRadius_TL = 5;
		public static final int RoundRelativeLayout_rv_cornerRadius_TR = 6;
		public static final int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;
		public static final int RoundRelativeLayout_rv_isRippleEnable = 8;
		public static final int RoundRelativeLayout_rv_isWidthHeightEqual = 9;
		public static final int RoundRelativeLayout_rv_strokeColor = 10;
		public static final int RoundRelativeLayout_rv_strokePressColor = 11;
		public static final int RoundRelativeLayout_rv_strokeWidth = 12;
		
		
		public static final int[] RoundLinearLayout = { attr.rv_backgroundColor, attr.rv_backgroundPressColor, attr.rv_cornerRadius,
				attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
				attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight,
				attr.rv_isRippleEnable, attr.rv_isWidthHeightEqual, attr.rv_strokeColor,
				attr.rv_strokePressColor, attr.rv_strokeWidth, };
		public static final int RoundLinearLayout_rv_backgroundColor = 0;
		public static final int RoundLinearLayout_rv_backgroundPressColor = 1;
		public static final int RoundLinearLayout_rv_cornerRadius = 2;
		public static final int RoundLinearLayout_rv_cornerRadius_BL = 3;
		public static final int RoundLinearLayout_rv_cornerRadius_BR = 4;
		public static final int RoundLinearLayout_rv_cornerRadius_TL = 5;
		public static final int RoundLinearLayout_rv_cornerRadius_TR = 6;
		public static final int RoundLinearLayout_rv_isRadiusHalfHeight = 7;
		public static final int RoundLinearLayout_rv_isRippleEnable = 8;
		public static final int RoundLinearLayout_rv_isWidthHeightEqual = 9;
		public static final int RoundLinearLayout_rv_strokeColor = 10;
		public static final int RoundLinearLayout_rv_strokePressColor = 11;
		public static final int RoundLinearLayout_rv_strokeWidth = 12;
			
		
		public static final int[] RoundFrameLayout = { attr.rv_backgroundColor, attr.rv_backgroundPressColor, attr.rv_cornerRadius,
				attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
				attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight,
				attr.rv_isRippleEnable, attr.rv_isWidthHeightEqual, attr.rv_strokeColor,
				attr.rv_strokePressColor, attr.rv_strokeWidth, };
		public static final int RoundFrameLayout_rv_backgroundColor = 0;
		public static final int RoundFrameLayout_rv_backgroundPressColor = 1;
		public static final int RoundFrameLayout_rv_cornerRadius = 2;
		public static final int RoundFrameLayout_rv_cornerRadius_BL = 3;
		public static final int RoundFrameLayout_rv_cornerRadius_BR = 4;
		public static final int RoundFrameLayout_rv_cornerRadius_TL = 5;
		public static final int RoundFrameLayout_rv_cornerRadius_TR = 6;
		public static final int RoundFrameLayout_rv_isRadiusHalfHeight = 7;
		public static final int RoundFrameLayout_rv_isRippleEnable = 8;
		public static final int RoundFrameLayout_rv_isWidthHeightEqual = 9;
		public static final int RoundFrameLayout_rv_strokeColor = 10;
		public static final int RoundFrameLayout_rv_strokePressColor = 11;
		public static final int RoundFrameLayout_rv_strokeWidth = 12;
				
		public static final int[] StateImageView = { attr.completedIcon, attr.errorIcon, attr.pauseIcon, attr.startIcon, attr.state, attr.waitIcon, };
		public static final int StateImageView_completedIcon = 0;
		public static final int StateImageView_errorIcon = 1;
		public static final int StateImageView_pauseIcon = 2;
		public static final int StateImageView_startIcon = 3;
		public static final int StateImageView_state = 4;
		public static final int StateImageView_waitIcon = 5;
		
		public static final int[] SwitchButton = { attr.kswAnimationDuration, attr.kswBackColor, attr.kswBackDrawable, attr.kswBackRadius,
		    attr.kswFadeBack, attr.kswTextAdjust, attr.kswTextExtra, attr.kswTextOff, attr.kswTextOn, attr.kswTextThumbInset, attr.kswThumbColor,
		    attr.kswThumbDrawable, attr.kswThumbHeight, attr.kswThumbMargin, attr.kswThumbMarginBottom, attr.kswThumbMarginLeft,
		    attr.kswThumbMarginRight, attr.kswThumbMarginTop, attr.kswThumbRadius, attr.kswThumbRangeRatio, attr.kswThumbWidth, attr.kswTintColor,
		};
		public static final int SwitchButton_kswAnimationDuration = 0;
		public static final int SwitchButton_kswBackColor = 1;
		public static final int SwitchButton_kswBackDrawable = 2;
		public static final int SwitchButton_kswBackRadius = 3;
		public static final int SwitchButton_kswFadeBack = 4;
		public static final int SwitchButton_kswTextAdjust = 5;
		public static final int SwitchButton_kswTextExtra = 6;
		public static final int SwitchButton_kswTextOff = 7;
		public static final int SwitchButton_kswTextOn = 8;
		public static final int SwitchButton_kswTextThumbInset = 9;
		public static final int SwitchButton_kswThumbColor = 10;
		public static final int SwitchButton_kswThumbDrawable = 11;
		public static final int SwitchButton_kswThumbHeight = 12;
		public static final int SwitchButton_kswThumbMargin = 13;
		public static final int SwitchButton_kswThumbMarginBottom = 14;
		public static final int SwitchButton_kswThumbMarginLeft = 15;
		public static final int SwitchButton_kswThumbMarginRight = 16;
		public static final int SwitchButton_kswThumbMarginTop = 17;
		public static final int SwitchButton_kswThumbRadius = 18;
		public static final int SwitchButton_kswThumbRangeRatio = 19;
		public static final int SwitchButton_kswThumbWidth = 20;
		public static final int SwitchButton_kswTintColor = 21;
		
		public static final int[] TimerView = {
			attr.tm_bg_color, attr.tm_circle_stoke, attr.tm_complete_circle_color, attr.tm_complete_text, attr.tm_complete_text_color, attr.tm_complete_text_size,
			attr.tm_pause_text, attr.tm_pause_text_color,  attr.tm_pause_text_size, attr.tm_time_offsetY, attr.tm_time_pause_offset, attr.tm_time_reverse,
			attr.tm_time_text_color, attr.tm_time_text_size, attr.tm_un_complete_circle_color
		};
		public static final int TimerView_tm_bg_color = 0;
		public static final int TimerView_tm_circle_stoke = 1;
		public static final int TimerView_tm_complete_circle_color = 2;
		public static final int TimerView_tm_complete_text = 3;
		public static final int TimerView_tm_complete_text_color = 4;
		public static final int TimerView_tm_complete_text_size = 5;
		public static final int TimerView_tm_pause_text = 6;
		public static final int TimerView_tm_pause_text_color = 7;
		public static final int TimerView_tm_pause_text_size = 8;
		public static final int TimerView_tm_time_offsetY = 9;
		public static final int TimerView_tm_time_pause_offset = 10;
		public static final int TimerView_tm_time_reverse = 11;
		public static final int TimerView_tm_time_text_color = 12;
		public static final int TimerView_tm_time_text_size = 13;
		public static final int TimerView_tm_un_complete_circle_color = 14;

		public static final int[] TriangleLayout = { attr.bgColor, };
		public static final int TriangleLayout_bgColor = 0;
	}
}
