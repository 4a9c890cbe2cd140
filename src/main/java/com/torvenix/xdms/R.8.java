package com.torvenix.xdms;

// This file is an excerpt of the generated R class. It holds the styleable resource ID constants and their index arrays for the custom views.
public final class R {

	public static final class styleable {
	    public static final int[] SwitchGroup = {
	        0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
	    };
	    public static final int SwitchGroup_orientation = 0;
	    public static final int SwitchGroup_pinned_item_array = 3;
	    public static final int SwitchGroup_pinned_item = 2;
	    public static final int SwitchGroup_pinned_view = 1;
	    public static final int[] CirclePageIndicator = {
	        0x010100c4, 0x010100d4, 0x7f01002b, 0x7f01002d,
	        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
	        0x7f010033
	    };
	    public static final int CirclePageIndicator_strokeColor = 8;
	    public static final int CirclePageIndicator_android_orientation = 0;
	    public static final int CirclePageIndicator_pageColor = 5;
	    public static final int CirclePageIndicator_android_background = 1;
	    public static final int CirclePageIndicator_centered_ = 2;
	    public static final int CirclePageIndicator_fillColor = 4;
	    public static final int CirclePageIndicator_strokeWidth_ = 3;
	    public static final int CirclePageIndicator_radius_ = 6;
	    public static final int CirclePageIndicator_snap = 7;
	    public static final int[] CoverFrameLayout = {
	        0x7f010022, 0x7f010023, 0x7f010024
	    };
	    public static final int CoverFrameLayout_coverView = 0;
	    public static final int CoverFrameLayout_triggerView = 1;
	    public static final int CoverFrameLayout_triggerLimit = 2;
	    public static final int[] PullToRefresh = {
	        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
	        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
	        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
	        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
	        0x7f010010, 0x7f010011, 0x7f010012
	    };
	    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
	    public static final int PullToRefresh_ptrAnimationStyle = 12;
	    public static final int PullToRefresh_ptrDrawable = 6;
	    public static final int PullToRefresh_ptrDrawableBottom = 18;
	    public static final int PullToRefresh_ptrDrawableEnd = 8;
	    public static final int PullToRefresh_ptrDrawableStart = 7;
	    public static final int PullToRefresh_ptrDrawableTop = 17;
	    public static final int PullToRefresh_ptrHeaderBackground = 1;
	    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	    public static final int PullToRefresh_ptrHeaderTextColor = 2;
	    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	    public static final int PullToRefresh_ptrMode = 4;
	    public static final int PullToRefresh_ptrOverScroll = 9;
	    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	    public static final int PullToRefresh_ptrShowIndicator = 5;
	    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	    public static final int[] SlipButton = {
	        0x7f01001f, 0x7f010020, 0x7f010021
	    };
	    public static final int SlipButton_slipButtonBG = 0;
	    public static final int SlipButton_slipButtonOff = 1;
	    public static final int SlipButton_slipButtonOn = 2;
	    public static final int[] TitlePageIndicator = {
	        0x01010095, 0x01010098, 0x010100d4, 0x7f01002c,
	        0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
	        0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
	        0x7f01003e, 0x7f01003f, 0x7f010040
	    };
	    public static final int TitlePageIndicator_clipPadding = 4;
	    public static final int TitlePageIndicator_footerColor = 5;
	    public static final int TitlePageIndicator_footerIndicatorHeight = 8;
	    public static final int TitlePageIndicator_footerIndicatorStyle = 7;
	    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
	    public static final int TitlePageIndicator_footerLineHeight = 6;
	    public static final int TitlePageIndicator_footerPadding = 10;
	    public static final int TitlePageIndicator_linePosition = 11;
	    public static final int TitlePageIndicator_selectedBold = 12;
	    public static final int TitlePageIndicator_selectedColor_ = 3;
	    public static final int TitlePageIndicator_titlePadding = 13;
	    public static final int TitlePageIndicator_topPadding = 14;
	    public static final int TitlePageIndicator_android_textSize = 0;
	    public static final int TitlePageIndicator_android_textColor = 1;
	    public static final int TitlePageIndicator_android_background = 2;
	    public static final int[] UnderlinePageIndicator = {
	        0x010100d4, 0x7f01002c, 0x7f010041, 0x7f010042,
	        0x7f010043
	    };
	    public static final int UnderlinePageIndicator_fadeDelay = 3;
	    public static final int UnderlinePageIndicator_fadeLength = 4;
	    public static final int UnderlinePageIndicator_fades = 2;
	    public static final int UnderlinePageIndicator_selectedColor_ = 1;
	    public static final int UnderlinePageIndicator_android_background = 0;
	    public static final int[] AsyncImageView = {
	        0x7f01001d, 0x7f01001e
	    };
	    public static final int AsyncImageView_defDrawable = 1;
	    public static final int AsyncImageView_shape = 0;
	    public static final int[] LinePageIndicator = {
	        0x010100d4, 0x7f01002b, 0x7f01002c, 0x7f01002d,
	        0x7f01002e, 0x7f010034, 0x7f010035
	    };
	    public static final int LinePageIndicator_gapWidth = 6;
	    public static final int LinePageIndicator_android_background = 0;
	    public static final int LinePageIndicator_centered_ = 1;
	    public static final int LinePageIndicator_lineWidth = 5;
	    public static final int LinePageIndicator_selectedColor_ = 2;
	    public static final int LinePageIndicator_strokeWidth_ = 3;
	    public static final int LinePageIndicator_unselectedColor_ = 4;
	    public static final int[] ViewPagerIndicator = {
	        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
	        0x7f010029, 0x7f01002a
	    };
	    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
	    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
	    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
	    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
	    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	    public static final int[] gifView = {
	        0x7f010013, 0x7f010014, 0x7f010015
	    };
	    public static final int gifView_src = 0;
	    public static final int gifView_delay = 1;
	    public static final int gifView_stop = 2;
	    public static final int[] PullLayout = {
	        0x7f01001a, 0x7f01001b, 0x7f01001c
	    };
	    public static final int PullLayout_pull_limit = 0;
	    public static final int PullLayout_support_over = 1;
	    public static final int PullLayout_hold_adjust_type = 2;
	};
}
