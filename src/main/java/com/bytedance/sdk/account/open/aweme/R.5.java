package com.bytedance.sdk.account.open.aweme;

public final class R {
    /**
     * Style ids, each mapped to its value in the game SDK's resources.
     */
    public static final class style {

        public static final int TextAppearance_AppCompat_Display1 = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Display1;

        public static final int TextAppearance_AppCompat_Display2 = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Display2;

        public static final int TextAppearance_AppCompat_Display3 = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Display3;

        public static final int TextAppearance_AppCompat_Display4 = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Display4;

        public static final int TextAppearance_AppCompat_Headline = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Headline;

        public static final int TextAppearance_AppCompat_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Inverse;

        public static final int TextAppearance_AppCompat_Large = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Large;

        public static final int TextAppearance_AppCompat_Large_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Large_Inverse;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Light_SearchResult_Title;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;

        public static final int TextAppearance_AppCompat_Medium = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Medium;

        public static final int TextAppearance_AppCompat_Medium_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Medium_Inverse;

        public static final int TextAppearance_AppCompat_Menu = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Menu;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_SearchResult_Subtitle;

        public static final int TextAppearance_AppCompat_SearchResult_Title = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_SearchResult_Title;

        public static final int TextAppearance_AppCompat_Small = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Small;

        public static final int TextAppearance_AppCompat_Small_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Small_Inverse;

        public static final int TextAppearance_AppCompat_Subhead = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Subhead;

        public static final int TextAppearance_AppCompat_Subhead_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Subhead_Inverse;

        public static final int TextAppearance_AppCompat_Title = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Title;

        public static final int TextAppearance_AppCompat_Title_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Title_Inverse;

        public static final int TextAppearance_AppCompat_Tooltip = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Tooltip;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionMode_Title;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse;

        public static final int TextAppearance_AppCompat_Widget_Button = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_Button;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_Button_Colored;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_Button_Inverse;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_DropDownItem;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Header;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Large;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small;

        public static final int TextAppearance_AppCompat_Widget_Switch = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_Switch;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = com.ss.union.game.sdk.R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem;

        public static final int TextAppearance_Compat_Notification = com.ss.union.game.sdk.R.style.TextAppearance_Compat_Notification;

        public static final int TextAppearance_Compat_Notification_Info = com.ss.union.game.sdk.R.style.TextAppearance_Compat_Notification_Info;

        public static final int TextAppearance_Compat_Notification_Line2 = com.ss.union.game.sdk.R.style.TextAppearance_Compat_Notification_Line2;

        public static final int TextAppearance_Compat_Notification_Time = com.ss.union.game.sdk.R.style.TextAppearance_Compat_Notification_Time;

        public static final int TextAppearance_Compat_Notification_Title = com.ss.union.game.sdk.R.style.TextAppearance_Compat_Notification_Title;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.ss.union.game.sdk.R.style.TextAppearance_Widget_AppCompat_ExpandedMenu_Item;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.ss.union.game.sdk.R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = com.ss.union.game.sdk.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title;

        public static final int ThemeOverlay_AppCompat = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat;

        public static final int ThemeOverlay_AppCompat_ActionBar = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_ActionBar;

        public static final int ThemeOverlay_AppCompat_Dark = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_Dark;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;

        public static final int ThemeOverlay_AppCompat_Dialog = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_Dialog;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_Dialog_Alert;

        public static final int ThemeOverlay_AppCompat_Light = com.ss.union.game.sdk.R.style.ThemeOverlay_AppCompat_Light;

        public static final int Theme_AppCompat = com.ss.union.game.sdk.R.style.Theme_AppCompat;

        public static final int Theme_AppCompat_CompactMenu = com.ss.union.game.sdk.R.style.Theme_AppCompat_CompactMenu;

        public static final int Theme_AppCompat_DayNight = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_DarkActionBar;

        public static final int Theme_AppCompat_DayNight_Dialog = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_Dialog;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_DialogWhenLarge;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_Dialog_Alert;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;

        public static final int Theme_AppCompat_DayNight_NoActionBar = com.ss.union.game.sdk.R.style.Theme_AppCompat_DayNight_NoActionBar;

        public static final int Theme_AppCompat_Dialog = com.ss.union.game.sdk.R.style.Theme_AppCompat_Dialog;

        public static final int Theme_AppCompat_DialogWhenLarge = com.ss.union.game.sdk.R.style.Theme_AppCompat_DialogWhenLarge;

        public static final int Theme_AppCompat_Dialog_Alert = com.ss.union.game.sdk.R.style.Theme_AppCompat_Dialog_Alert;

        public static final int Theme_AppCompat_Dialog_MinWidth = com.ss.union.game.sdk.R.style.Theme_AppCompat_Dialog_MinWidth;

        public static final int Theme_AppCompat_Light = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light;

        public static final int Theme_AppCompat_Light_DarkActionBar = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_DarkActionBar;

        public static final int Theme_AppCompat_Light_Dialog = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_Dialog;

        public static final int Theme_AppCompat_Light_DialogWhenLarge = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_DialogWhenLarge;

        public static final int Theme_AppCompat_Light_Dialog_Alert = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_Dialog_Alert;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_Dialog_MinWidth;

        public static final int Theme_AppCompat_Light_NoActionBar = com.ss.union.game.sdk.R.style.Theme_AppCompat_Light_NoActionBar;

        public static final int Theme_AppCompat_NoActionBar = com.ss.union.game.sdk.R.style.Theme_AppCompat_NoActionBar;

        public static final int Widget_AppCompat_ActionBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionBar;

        public static final int Widget_AppCompat_ActionBar_Solid = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionBar_Solid;

        public static final int Widget_AppCompat_ActionBar_TabBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionBar_TabBar;

        public static final int Widget_AppCompat_ActionBar_TabText = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionBar_TabText;

        public static final int Widget_AppCompat_ActionBar_TabView = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionBar_TabView;

        public static final int Widget_AppCompat_ActionButton = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionButton;

        public static final int Widget_AppCompat_ActionButton_CloseMode = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionButton_CloseMode;

        public static final int Widget_AppCompat_ActionButton_Overflow = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionButton_Overflow;

        public static final int Widget_AppCompat_ActionMode = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActionMode;

        public static final int Widget_AppCompat_ActivityChooserView = com.ss.union.game.sdk.R.style.Widget_AppCompat_ActivityChooserView;

        public static final int Widget_AppCompat_AutoCompleteTextView = com.ss.union.game.sdk.R.style.Widget_AppCompat_AutoCompleteTextView;

        public static final int Widget_AppCompat_Button = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button;

        public static final int Widget_AppCompat_ButtonBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_ButtonBar;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog = com.ss.union.game.sdk.R.style.Widget_AppCompat_ButtonBar_AlertDialog;

        public static final int Widget_AppCompat_Button_Borderless = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button_Borderless;

        public static final int Widget_AppCompat_Button_Borderless_Colored = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button_Borderless_Colored;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog;

        public static final int Widget_AppCompat_Button_Colored = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button_Colored;

        public static final int Widget_AppCompat_Button_Small = com.ss.union.game.sdk.R.style.Widget_AppCompat_Button_Small;

        public static final int Widget_AppCompat_CompoundButton_CheckBox = com.ss.union.game.sdk.R.style.Widget_AppCompat_CompoundButton_CheckBox;

        public static final int Widget_AppCompat_CompoundButton_RadioButton = com.ss.union.game.sdk.R.style.Widget_AppCompat_CompoundButton_RadioButton;

        public static final int Widget_AppCompat_CompoundButton_Switch = com.ss.union.game.sdk.R.style.Widget_AppCompat_CompoundButton_Switch;

        public static final int Widget_AppCompat_DrawerArrowToggle = com.ss.union.game.sdk.R.style.Widget_AppCompat_DrawerArrowToggle;

        public static final int Widget_AppCompat_DropDownItem_Spinner = com.ss.union.game.sdk.R.style.Widget_AppCompat_DropDownItem_Spinner;

        public static final int Widget_AppCompat_EditText = com.ss.union.game.sdk.R.style.Widget_AppCompat_EditText;

        public static final int Widget_AppCompat_ImageButton = com.ss.union.game.sdk.R.style.Widget_AppCompat_ImageButton;

        public static final int Widget_AppCompat_Light_ActionBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar;

        public static final int Widget_AppCompat_Light_ActionBar_Solid = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_Solid;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_Solid_Inverse;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabBar;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse;

        public static final int Widget_AppCompat_Light_ActionBar_TabText = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabText;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse;

        public static final int Widget_AppCompat_Light_ActionBar_TabView = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabView;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse;

        public static final int Widget_AppCompat_Light_ActionButton = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionButton;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionButton_CloseMode;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionButton_Overflow;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActionMode_Inverse;

        public static final int Widget_AppCompat_Light_ActivityChooserView = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ActivityChooserView;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_AutoCompleteTextView;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_DropDownItem_Spinner;

        public static final int Widget_AppCompat_Light_ListPopupWindow = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ListPopupWindow;

        public static final int Widget_AppCompat_Light_ListView_DropDown = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_ListView_DropDown;

        public static final int Widget_AppCompat_Light_PopupMenu = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_PopupMenu;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_PopupMenu_Overflow;

        public static final int Widget_AppCompat_Light_SearchView = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_SearchView;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = com.ss.union.game.sdk.R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;

        public static final int Widget_AppCompat_ListMenuView = com.ss.union.game.sdk.R.style.Widget_AppCompat_ListMenuView;

        public static final int Widget_AppCompat_ListPopupWindow = com.ss.union.game.sdk.R.style.Widget_AppCompat_ListPopupWindow;

        public static final int Widget_AppCompat_ListView = com.ss.union.game.sdk.R.style.Widget_AppCompat_ListView;

        public static final int Widget_AppCompat_ListView_DropDown = com.ss.union.game.sdk.R.style.Widget_AppCompat_ListView_DropDown;

        public static final int Widget_AppCompat_ListView_Menu = com.ss.union.game.sdk.R.style.Widget_AppCompat_ListView_Menu;

        public static final int Widget_AppCompat_PopupMenu = com.ss.union.game.sdk.R.style.Widget_AppCompat_PopupMenu;

        public static final int Widget_AppCompat_PopupMenu_Overflow = com.ss.union.game.sdk.R.style.Widget_AppCompat_PopupMenu_Overflow;
    }
}
