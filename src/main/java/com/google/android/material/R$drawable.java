/*
 * Maps drawable resource names to the integer IDs that Android resource lookups take, with one
 * public static final int field per drawable. Every ID shares the high half 0x7f08, and in
 * declaration order the low half rises strictly from 0x0007 to 0x074f, so no two fields hold the
 * same value. Most fields are compile-time constants that the compiler copies into any class
 * reading them. Seven are blank finals assigned in the static initializer, so callers read those
 * from this class at run time, and that first read triggers its initialization.
 */
package com.google.android.material;

/**
 * Final with only a private constructor, so the class is never instantiated or subclassed and
 * serves only as a namespace for its static fields.
 */
public final class R$drawable {
    /**
     * A constant initializer makes a field like this one a constant variable: a caller compiled
     * against this class keeps the literal value. Changing a number here therefore does not reach
     * callers until they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_voice_search_api_material = 0x7f080028;
    public static final int abc_item_background_holo_dark = 0x7f080029;
    public static final int abc_item_background_holo_light = 0x7f08002a;
    public static final int abc_list_divider_material = 0x7f08002b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
    public static final int abc_list_focused_holo = 0x7f08002d;
    public static final int abc_list_longpressed_holo = 0x7f08002e;
    public static final int abc_list_pressed_holo_dark = 0x7f08002f;
    public static final int abc_list_pressed_holo_light = 0x7f080030;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
    public static final int abc_list_selector_holo_dark = 0x7f080035;
    public static final int abc_list_selector_holo_light = 0x7f080036;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
    public static final int abc_popup_background_mtrl_mult = 0x7f080038;
    public static final int abc_ratingbar_indicator_material = 0x7f080039;
    public static final int abc_ratingbar_material = 0x7f08003a;
    public static final int abc_ratingbar_small_material = 0x7f08003b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
    public static final int abc_seekbar_thumb_material = 0x7f080041;
    public static final int abc_seekbar_tick_mark_material = 0x7f080042;
    public static final int abc_seekbar_track_material = 0x7f080043;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
    public static final int abc_spinner_textfield_background_material = 0x7f080045;
    /**
     * The low half jumps from 0x0045 to 0x0048 here. IDs need not be contiguous, so code must
     * never derive one drawable's ID by adding an offset to another's.
     */
    public static final int abc_switch_thumb_material = 0x7f080048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
    public static final int abc_tab_indicator_material = 0x7f08004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    public static final int abc_text_cursor_material = 0x7f08004c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_material = 0x7f080054;
    public static final int abc_vector_test = 0x7f080055;
    public static final int avd_hide_password = 0x7f080056;
    public static final int avd_show_password = 0x7f080057;
    public static final int btn_checkbox_checked_mtrl = 0x7f08005a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08005c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08005d;
    public static final int btn_radio_off_mtrl = 0x7f08005e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08005f;
    public static final int btn_radio_on_mtrl = 0x7f080060;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080061;
    public static final int design_fab_background = 0x7f080063;
    public static final int design_ic_visibility = 0x7f080064;
    public static final int design_ic_visibility_off = 0x7f080065;
    /**
     * Declared without an initializer, this blank final gets 0x7f080066 in the static block, which
     * places it between its neighbours 0x7f080065 and 0x7f080067. Because it is not a constant
     * expression, it cannot be used as a case label in a switch statement, unlike the fields
     * initialized on their own line.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f080067;
    public static final int ic_clock_black_24dp = 0x7f0806d6;
    public static final int ic_keyboard_black_24dp = 0x7f0806d8;
    public static final int ic_mtrl_checked_circle = 0x7f0806db;
    public static final int ic_mtrl_chip_checked_black = 0x7f0806dc;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0806dd;
    public static final int ic_mtrl_chip_close_circle = 0x7f0806de;
    public static final int material_cursor_drawable = 0x7f08071a;
    /**
     * Like design_password_eye, this is assigned in the static block (0x7f08071b) rather than
     * here. Reads therefore go through this class's field at run time instead of an inlined
     * literal.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f08071c;
    /**
     * Blank final set to 0x7f08071d in the static block, filling the step between 0x7f08071c above
     * and 0x7f08071e below.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08071e;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08071f;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080720;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080721;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080722;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080723;
    public static final int mtrl_dialog_background = 0x7f080724;
    /**
     * Blank final. The static block assigns 0x7f080725, which falls between the IDs declared on
     * either side of it and keeps the ascending order intact.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080726;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080727;
    /**
     * Blank final assigned 0x7f080728 in the static block, one above mtrl_ic_arrow_drop_up and one
     * below mtrl_ic_error.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f080729;
    /**
     * Blank final assigned 0x7f08072a in the static block, sitting between 0x7f080729 and
     * 0x7f08072b.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f08072b;
    public static final int mtrl_popupmenu_background_dark = 0x7f08072c;
    public static final int mtrl_tabs_default_indicator = 0x7f08072d;
    /**
     * Blank final assigned 0x7f08072e in the static block. It is the last of the seven fields set
     * there and sits between 0x7f08072d and 0x7f08072f.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f08072f;
    public static final int notification_bg = 0x7f080730;
    public static final int notification_bg_low = 0x7f080731;
    public static final int notification_bg_low_normal = 0x7f080732;
    public static final int notification_bg_low_pressed = 0x7f080733;
    public static final int notification_bg_normal = 0x7f080734;
    public static final int notification_bg_normal_pressed = 0x7f080735;
    public static final int notification_icon_background = 0x7f080736;
    public static final int notification_template_icon_bg = 0x7f080737;
    public static final int notification_template_icon_low_bg = 0x7f080738;
    public static final int notification_tile_bg = 0x7f080739;
    public static final int notify_panel_notification_icon_bg = 0x7f08073a;
    public static final int test_custom_background = 0x7f08074d;
    public static final int tooltip_frame_dark = 0x7f08074e;
    public static final int tooltip_frame_light = 0x7f08074f;

    static {
        // Java requires each blank static final to be definitely assigned exactly once by the end
        // of static initialization. Deleting or duplicating any of these seven assignments is
        // therefore a compile error. They run once, in textual order, when the class is
        // initialized. Adding a new blank final field means adding its assignment here as well.
        design_password_eye = 0x7f080066;
        material_ic_calendar_black_24dp = 0x7f08071b;
        material_ic_edit_black_24dp = 0x7f08071d;
        mtrl_dropdown_arrow = 0x7f080725;
        mtrl_ic_cancel = 0x7f080728;
        mtrl_navigation_bar_item_background = 0x7f08072a;
        navigation_empty_icon = 0x7f08072e;
    }

    /**
     * Private and empty, so no instance of R$drawable can be created outside the class. All useful
     * members are static and are reached through the class name.
     */
    private R$drawable() {
    }
}
