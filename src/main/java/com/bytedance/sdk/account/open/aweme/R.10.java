package com.bytedance.sdk.account.open.aweme;

/**
 * Resource-id mirrors, each copying its value from the SDK's own resource class.
 */
public final class R {

    public static final class anim {

        public static final int abc_fade_in = com.ss.union.game.sdk.R.anim.abc_fade_in;

        public static final int abc_fade_out = com.ss.union.game.sdk.R.anim.abc_fade_out;

        public static final int abc_grow_fade_in_from_bottom = com.ss.union.game.sdk.R.anim.abc_grow_fade_in_from_bottom;

        public static final int abc_popup_enter = com.ss.union.game.sdk.R.anim.abc_popup_enter;

        public static final int abc_popup_exit = com.ss.union.game.sdk.R.anim.abc_popup_exit;

        public static final int abc_shrink_fade_out_from_bottom = com.ss.union.game.sdk.R.anim.abc_shrink_fade_out_from_bottom;

        public static final int abc_slide_in_bottom = com.ss.union.game.sdk.R.anim.abc_slide_in_bottom;

        public static final int abc_slide_in_top = com.ss.union.game.sdk.R.anim.abc_slide_in_top;

        public static final int abc_slide_out_bottom = com.ss.union.game.sdk.R.anim.abc_slide_out_bottom;

        public static final int abc_slide_out_top = com.ss.union.game.sdk.R.anim.abc_slide_out_top;

        public static final int abc_tooltip_enter = com.ss.union.game.sdk.R.anim.abc_tooltip_enter;

        public static final int abc_tooltip_exit = com.ss.union.game.sdk.R.anim.abc_tooltip_exit;
    }

    public static final class attr {

        public static final int expandActivityOverflowButtonDrawable = com.ss.union.game.sdk.R.attr.expandActivityOverflowButtonDrawable;

        public static final int font = com.ss.union.game.sdk.R.attr.font;

        public static final int fontFamily = com.ss.union.game.sdk.R.attr.fontFamily;

        public static final int fontProviderAuthority = com.ss.union.game.sdk.R.attr.fontProviderAuthority;

        public static final int fontProviderCerts = com.ss.union.game.sdk.R.attr.fontProviderCerts;

        public static final int fontProviderFetchStrategy = com.ss.union.game.sdk.R.attr.fontProviderFetchStrategy;

        public static final int fontProviderFetchTimeout = com.ss.union.game.sdk.R.attr.fontProviderFetchTimeout;

        public static final int fontProviderPackage = com.ss.union.game.sdk.R.attr.fontProviderPackage;

        public static final int fontProviderQuery = com.ss.union.game.sdk.R.attr.fontProviderQuery;

        public static final int fontStyle = com.ss.union.game.sdk.R.attr.fontStyle;

        public static final int fontWeight = com.ss.union.game.sdk.R.attr.fontWeight;

        public static final int gapBetweenBars = com.ss.union.game.sdk.R.attr.gapBetweenBars;

        public static final int goIcon = com.ss.union.game.sdk.R.attr.goIcon;

        public static final int height = com.ss.union.game.sdk.R.attr.height;

        public static final int hideOnContentScroll = com.ss.union.game.sdk.R.attr.hideOnContentScroll;

        public static final int homeAsUpIndicator = com.ss.union.game.sdk.R.attr.homeAsUpIndicator;

        public static final int homeLayout = com.ss.union.game.sdk.R.attr.homeLayout;

        public static final int icon = com.ss.union.game.sdk.R.attr.icon;

        public static final int iconTint = com.ss.union.game.sdk.R.attr.iconTint;

        public static final int iconTintMode = com.ss.union.game.sdk.R.attr.iconTintMode;

        public static final int iconifiedByDefault = com.ss.union.game.sdk.R.attr.iconifiedByDefault;

        public static final int imageButtonStyle = com.ss.union.game.sdk.R.attr.imageButtonStyle;

        public static final int indeterminateProgressStyle = com.ss.union.game.sdk.R.attr.indeterminateProgressStyle;

        public static final int initialActivityCount = com.ss.union.game.sdk.R.attr.initialActivityCount;

        public static final int isLightTheme = com.ss.union.game.sdk.R.attr.isLightTheme;

        public static final int itemPadding = com.ss.union.game.sdk.R.attr.itemPadding;

        public static final int layout = com.ss.union.game.sdk.R.attr.layout;

        public static final int listChoiceBackgroundIndicator = com.ss.union.game.sdk.R.attr.listChoiceBackgroundIndicator;

        public static final int listDividerAlertDialog = com.ss.union.game.sdk.R.attr.listDividerAlertDialog;

        public static final int listItemLayout = com.ss.union.game.sdk.R.attr.listItemLayout;

        public static final int listLayout = com.ss.union.game.sdk.R.attr.listLayout;

        public static final int listMenuViewStyle = com.ss.union.game.sdk.R.attr.listMenuViewStyle;

        public static final int listPopupWindowStyle = com.ss.union.game.sdk.R.attr.listPopupWindowStyle;

        public static final int listPreferredItemHeight = com.ss.union.game.sdk.R.attr.listPreferredItemHeight;

        public static final int listPreferredItemHeightLarge = com.ss.union.game.sdk.R.attr.listPreferredItemHeightLarge;

        public static final int listPreferredItemHeightSmall = com.ss.union.game.sdk.R.attr.listPreferredItemHeightSmall;

        public static final int listPreferredItemPaddingLeft = com.ss.union.game.sdk.R.attr.listPreferredItemPaddingLeft;

        public static final int listPreferredItemPaddingRight = com.ss.union.game.sdk.R.attr.listPreferredItemPaddingRight;

        public static final int logo = com.ss.union.game.sdk.R.attr.logo;

        public static final int logoDescription = com.ss.union.game.sdk.R.attr.logoDescription;

        public static final int maxButtonHeight = com.ss.union.game.sdk.R.attr.maxButtonHeight;

        public static final int measureWithLargestChild = com.ss.union.game.sdk.R.attr.measureWithLargestChild;

        public static final int multiChoiceItemLayout = com.ss.union.game.sdk.R.attr.multiChoiceItemLayout;

        public static final int navigationContentDescription = com.ss.union.game.sdk.R.attr.navigationContentDescription;

        public static final int navigationIcon = com.ss.union.game.sdk.R.attr.navigationIcon;

        public static final int navigationMode = com.ss.union.game.sdk.R.attr.navigationMode;

        public static final int numericModifiers = com.ss.union.game.sdk.R.attr.numericModifiers;

        public static final int overlapAnchor = com.ss.union.game.sdk.R.attr.overlapAnchor;

        public static final int paddingBottomNoButtons = com.ss.union.game.sdk.R.attr.paddingBottomNoButtons;

        public static final int paddingEnd = com.ss.union.game.sdk.R.attr.paddingEnd;

        public static final int paddingStart = com.ss.union.game.sdk.R.attr.paddingStart;

        public static final int paddingTopNoTitle = com.ss.union.game.sdk.R.attr.paddingTopNoTitle;

        public static final int panelBackground = com.ss.union.game.sdk.R.attr.panelBackground;

        public static final int panelMenuListTheme = com.ss.union.game.sdk.R.attr.panelMenuListTheme;

        public static final int panelMenuListWidth = com.ss.union.game.sdk.R.attr.panelMenuListWidth;

        public static final int popupMenuStyle = com.ss.union.game.sdk.R.attr.popupMenuStyle;

        public static final int popupTheme = com.ss.union.game.sdk.R.attr.popupTheme;

        public static final int popupWindowStyle = com.ss.union.game.sdk.R.attr.popupWindowStyle;

        public static final int preserveIconSpacing = com.ss.union.game.sdk.R.attr.preserveIconSpacing;

        public static final int progressBarPadding = com.ss.union.game.sdk.R.attr.progressBarPadding;

        public static final int progressBarStyle = com.ss.union.game.sdk.R.attr.progressBarStyle;

        public static final int queryBackground = com.ss.union.game.sdk.R.attr.queryBackground;

        public static final int queryHint = com.ss.union.game.sdk.R.attr.queryHint;

        public static final int radioButtonStyle = com.ss.union.game.sdk.R.attr.radioButtonStyle;

        public static final int ratingBarStyle = com.ss.union.game.sdk.R.attr.ratingBarStyle;

        public static final int ratingBarStyleIndicator = com.ss.union.game.sdk.R.attr.ratingBarStyleIndicator;

        public static final int ratingBarStyleSmall = com.ss.union.game.sdk.R.attr.ratingBarStyleSmall;

        public static final int searchHintIcon = com.ss.union.game.sdk.R.attr.searchHintIcon;

        public static final int searchIcon = com.ss.union.game.sdk.R.attr.searchIcon;

        public static final int searchViewStyle = com.ss.union.game.sdk.R.attr.searchViewStyle;

        public static final int seekBarStyle = com.ss.union.game.sdk.R.attr.seekBarStyle;

        public static final int selectableItemBackground = com.ss.union.game.sdk.R.attr.selectableItemBackground;

        public static final int selectableItemBackgroundBorderless = com.ss.union.game.sdk.R.attr.selectableItemBackgroundBorderless;

        public static final int showAsAction = com.ss.union.game.sdk.R.attr.showAsAction;

        public static final int showDividers = com.ss.union.game.sdk.R.attr.showDividers;

        public static final int showText = com.ss.union.game.sdk.R.attr.showText;

        public static final int showTitle = com.ss.union.game.sdk.R.attr.showTitle;

        public static final int singleChoiceItemLayout = com.ss.union.game.sdk.R.attr.singleChoiceItemLayout;

        public static final int spinBars = com.ss.union.game.sdk.R.attr.spinBars;

        public static final int spinnerDropDownItemStyle = com.ss.union.game.sdk.R.attr.spinnerDropDownItemStyle;

        public static final int spinnerStyle = com.ss.union.game.sdk.R.attr.spinnerStyle;

        public static final int splitTrack = com.ss.union.game.sdk.R.attr.splitTrack;

        public static final int srcCompat = com.ss.union.game.sdk.R.attr.srcCompat;

        public static final int state_above_anchor = com.ss.union.game.sdk.R.attr.state_above_anchor;

        public static final int subMenuArrow = com.ss.union.game.sdk.R.attr.subMenuArrow;

        public static final int submitBackground = com.ss.union.game.sdk.R.attr.submitBackground;

        public static final int subtitle = com.ss.union.game.sdk.R.attr.subtitle;

        public static final int subtitleTextAppearance = com.ss.union.game.sdk.R.attr.subtitleTextAppearance;

        public static final int subtitleTextColor = com.ss.union.game.sdk.R.attr.subtitleTextColor;

        public static final int subtitleTextStyle = com.ss.union.game.sdk.R.attr.subtitleTextStyle;

        public static final int suggestionRowLayout = com.ss.union.game.sdk.R.attr.suggestionRowLayout;

        public static final int switchMinWidth = com.ss.union.game.sdk.R.attr.switchMinWidth;

        public static final int switchPadding = com.ss.union.game.sdk.R.attr.switchPadding;

        public static final int switchStyle = com.ss.union.game.sdk.R.attr.switchStyle;

        public static final int switchTextAppearance = com.ss.union.game.sdk.R.attr.switchTextAppearance;

        public static final int textAllCaps = com.ss.union.game.sdk.R.attr.textAllCaps;

        public static final int textAppearanceLargePopupMenu = com.ss.union.game.sdk.R.attr.textAppearanceLargePopupMenu;

        public static final int textAppearanceListItem = com.ss.union.game.sdk.R.attr.textAppearanceListItem;

        public static final int textAppearanceListItemSecondary = com.ss.union.game.sdk.R.attr.textAppearanceListItemSecondary;

        public static final int textAppearanceListItemSmall = com.ss.union.game.sdk.R.attr.textAppearanceListItemSmall;

        public static final int textAppearancePopupMenuHeader = com.ss.union.game.sdk.R.attr.textAppearancePopupMenuHeader;

        public static final int textAppearanceSearchResultSubtitle = com.ss.union.game.sdk.R.attr.textAppearanceSearchResultSubtitle;

        public static final int textAppearanceSearchResultTitle = com.ss.union.game.sdk.R.attr.textAppearanceSearchResultTitle;

        public static final int textAppearanceSmallPopupMenu = com.ss.union.game.sdk.R.attr.textAppearanceSmallPopupMenu;

        public static final int textColorAlertDialogListItem = com.ss.union.game.sdk.R.attr.textColorAlertDialogListItem;

        public static final int textColorSearchUrl = com.ss.union.game.sdk.R.attr.textColorSearchUrl;

        public static final int theme = com.ss.union.game.sdk.R.attr.theme;

        public static final int thickness = com.ss.union.game.sdk.R.attr.thickness;

        public static final int thumbTextPadding = com.ss.union.game.sdk.R.attr.thumbTextPadding;

        public static final int thumbTint = com.ss.union.game.sdk.R.attr.thumbTint;

        public static final int thumbTintMode = com.ss.union.game.sdk.R.attr.thumbTintMode;

        public static final int tickMark = com.ss.union.game.sdk.R.attr.tickMark;

        public static final int tickMarkTint = com.ss.union.game.sdk.R.attr.tickMarkTint;

        public static final int tickMarkTintMode = com.ss.union.game.sdk.R.attr.tickMarkTintMode;

        public static final int tint = com.ss.union.game.sdk.R.attr.tint;

        public static final int tintMode = com.ss.union.game.sdk.R.attr.tintMode;

        public static final int title = com.ss.union.game.sdk.R.attr.title;

        public static final int titleMargin = com.ss.union.game.sdk.R.attr.titleMargin;

        public static final int titleMarginBottom = com.ss.union.game.sdk.R.attr.titleMarginBottom;

        public static final int titleMarginEnd = com.ss.union.game.sdk.R.attr.titleMarginEnd;

        public static final int titleMarginStart = com.ss.union.game.sdk.R.attr.titleMarginStart;

        public static final int titleMarginTop = com.ss.union.game.sdk.R.attr.titleMarginTop;

        public static final int titleMargins = com.ss.union.game.sdk.R.attr.titleMargins;

        public static final int titleTextAppearance = com.ss.union.game.sdk.R.attr.titleTextAppearance;

        public static final int titleTextColor = com.ss.union.game.sdk.R.attr.titleTextColor;

        public static final int titleTextStyle = com.ss.union.game.sdk.R.attr.titleTextStyle;

        public static final int toolbarNavigationButtonStyle = com.ss.union.game.sdk.R.attr.toolbarNavigationButtonStyle;

        public static final int toolbarStyle = com.ss.union.game.sdk.R.attr.toolbarStyle;

        public static final int tooltipForegroundColor = com.ss.union.game.sdk.R.attr.tooltipForegroundColor;

        public static final int tooltipFrameBackground = com.ss.union.game.sdk.R.attr.tooltipFrameBackground;

        public static final int tooltipText = com.ss.union.game.sdk.R.attr.tooltipText;

        public static final int track = com.ss.union.game.sdk.R.attr.track;

        public static final int trackTint = com.ss.union.game.sdk.R.attr.trackTint;

        public static final int trackTintMode = com.ss.union.game.sdk.R.attr.trackTintMode;

        public static final int viewInflaterClass = com.ss.union.game.sdk.R.attr.viewInflaterClass;

        public static final int voiceIcon = com.ss.union.game.sdk.R.attr.voiceIcon;

        public static final int windowActionBar = com.ss.union.game.sdk.R.attr.windowActionBar;

        public static final int windowActionBarOverlay = com.ss.union.game.sdk.R.attr.windowActionBarOverlay;

        public static final int windowActionModeOverlay = com.ss.union.game.sdk.R.attr.windowActionModeOverlay;

        public static final int windowFixedHeightMajor = com.ss.union.game.sdk.R.attr.windowFixedHeightMajor;

        public static final int windowFixedHeightMinor = com.ss.union.game.sdk.R.attr.windowFixedHeightMinor;

        public static final int windowFixedWidthMajor = com.ss.union.game.sdk.R.attr.windowFixedWidthMajor;

        public static final int windowFixedWidthMinor = com.ss.union.game.sdk.R.attr.windowFixedWidthMinor;

        public static final int windowMinWidthMajor = com.ss.union.game.sdk.R.attr.windowMinWidthMajor;

        public static final int windowMinWidthMinor = com.ss.union.game.sdk.R.attr.windowMinWidthMinor;

        public static final int windowNoTitle = com.ss.union.game.sdk.R.attr.windowNoTitle;
    }
}
