/*
 * Maps drawable resource names to fixed int identifiers for Android code that loads images,
 * backgrounds and icons by ID, for example through Context.getDrawable or
 * ImageView.setImageResource. Every member is a public static final int initialised with a
 * literal. The class holds no state and has no methods, and nothing depends on the order of
 * declarations. Because the values are compile-time constants, Java copies them into each class
 * that references them when that class is compiled. Editing a number here therefore changes
 * nothing in callers until they are recompiled too.
 */
package com.yzq.zxinglibrary;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and the fields are reached only statically as R$drawable.name.
 */
public final class R$drawable {
   /**
    * The fields are declared in alphabetical order of name, and their values rise strictly in that
    * same order. For example, abc_ab_share_pack_mtrl_alpha is 2131230727 and the next field is
    * 2131230728.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
   public static final int abc_action_bar_item_background_material = 2131230728;
   public static final int abc_btn_borderless_material = 2131230729;
   public static final int abc_btn_check_material = 2131230730;
   public static final int abc_btn_check_material_anim = 2131230731;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
   public static final int abc_btn_colored_material = 2131230734;
   public static final int abc_btn_default_mtrl_shape = 2131230735;
   public static final int abc_btn_radio_material = 2131230736;
   public static final int abc_btn_radio_material_anim = 2131230737;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
   /**
    * Each value is distinct within this class, so an ID matched against these constants, as in a
    * switch, selects at most one name.
    */
   public static final int abc_cab_background_internal_bg = 2131230742;
   public static final int abc_cab_background_top_material = 2131230743;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
   public static final int abc_control_background_material = 2131230745;
   public static final int abc_dialog_material_background = 2131230746;
   public static final int abc_edit_text_material = 2131230747;
   public static final int abc_ic_ab_back_material = 2131230748;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
   public static final int abc_ic_clear_material = 2131230750;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
   public static final int abc_ic_go_search_api_material = 2131230752;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_overflow_material = 2131230755;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
   public static final int abc_ic_search_api_material = 2131230759;
   public static final int abc_ic_voice_search_api_material = 2131230760;
   public static final int abc_item_background_holo_dark = 2131230761;
   public static final int abc_item_background_holo_light = 2131230762;
   public static final int abc_list_divider_material = 2131230763;
   public static final int abc_list_divider_mtrl_alpha = 2131230764;
   public static final int abc_list_focused_holo = 2131230765;
   public static final int abc_list_longpressed_holo = 2131230766;
   public static final int abc_list_pressed_holo_dark = 2131230767;
   public static final int abc_list_pressed_holo_light = 2131230768;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
   public static final int abc_list_selector_background_transition_holo_light = 2131230770;
   public static final int abc_list_selector_disabled_holo_dark = 2131230771;
   public static final int abc_list_selector_disabled_holo_light = 2131230772;
   public static final int abc_list_selector_holo_dark = 2131230773;
   public static final int abc_list_selector_holo_light = 2131230774;
   /**
    * The values increase one per field in long runs, but the sequence is not contiguous across the
    * whole class. An ID should not be computed from a neighbour's value, because a later gap would
    * make that arithmetic wrong.
    */
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
   public static final int abc_popup_background_mtrl_mult = 2131230776;
   public static final int abc_ratingbar_indicator_material = 2131230777;
   public static final int abc_ratingbar_material = 2131230778;
   public static final int abc_ratingbar_small_material = 2131230779;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
   public static final int abc_seekbar_thumb_material = 2131230785;
   public static final int abc_seekbar_tick_mark_material = 2131230786;
   public static final int abc_seekbar_track_material = 2131230787;
   public static final int abc_spinner_mtrl_am_alpha = 2131230788;
   public static final int abc_spinner_textfield_background_material = 2131230789;
   /**
    * Here the sequence jumps from 2131230789 to 2131230792, so no field here holds 2131230790 or
    * 2131230791.
    */
   public static final int abc_switch_thumb_material = 2131230792;
   public static final int abc_switch_track_mtrl_alpha = 2131230793;
   public static final int abc_tab_indicator_material = 2131230794;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
   public static final int abc_text_cursor_material = 2131230796;
   /**
    * A second jump from abc_text_cursor_material at 2131230796 to 2131230800 leaves three values
    * unused in this class.
    */
   public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
   public static final int abc_textfield_default_mtrl_alpha = 2131230801;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
   public static final int abc_textfield_search_material = 2131230804;
   public static final int abc_vector_test = 2131230805;
   /**
    * The names are kept exactly as written, because callers refer to them by these identifiers and
    * renaming a field breaks every referencing source file.
    */
   public static final int avd_hide_password = 2131230806;
   public static final int avd_show_password = 2131230807;
   /**
    * The fields back and ic_back below are separate constants with different values (2131230808
    * and 2131232469), so one cannot stand in for the other.
    */
   public static final int back = 2131230808;
   /**
    * The value 2131230809, between back and this field, is not assigned to any field here.
    */
   public static final int btn_checkbox_checked_mtrl = 2131230810;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230811;
   public static final int btn_checkbox_unchecked_mtrl = 2131230812;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230813;
   public static final int btn_radio_off_mtrl = 2131230814;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230815;
   public static final int btn_radio_on_mtrl = 2131230816;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230817;
   /**
    * The sequence skips 2131230818 between btn_radio_on_to_off_mtrl_animation and this field.
    */
   public static final int design_fab_background = 2131230819;
   public static final int design_ic_visibility = 2131230820;
   public static final int design_ic_visibility_off = 2131230821;
   public static final int design_password_eye = 2131230822;
   public static final int design_snackbar_background = 2131230823;
   /**
    * The largest jump in the class is here, from 2131230823 to 2131232469, a difference of 1646.
    * Tests for "is this a drawable from this class" that use a min/max range would therefore also
    * accept many unlisted values.
    */
   public static final int ic_back = 2131232469;
   public static final int ic_clock_black_24dp = 2131232470;
   public static final int ic_close = 2131232471;
   public static final int ic_keyboard_black_24dp = 2131232472;
   /**
    * The values 2131232473 and 2131232474 are skipped before this field.
    */
   public static final int ic_mtrl_checked_circle = 2131232475;
   public static final int ic_mtrl_chip_checked_black = 2131232476;
   public static final int ic_mtrl_chip_checked_circle = 2131232477;
   public static final int ic_mtrl_chip_close_circle = 2131232478;
   /**
    * The sequence skips 2131232479 between ic_mtrl_chip_close_circle and ic_open.
    */
   public static final int ic_open = 2131232480;
   public static final int ic_photo = 2131232481;
   /**
    * The sequence jumps from ic_photo at 2131232481 to 2131232538 here, leaving 56 values unused
    * in this class.
    */
   public static final int material_cursor_drawable = 2131232538;
   public static final int material_ic_calendar_black_24dp = 2131232539;
   public static final int material_ic_clear_black_24dp = 2131232540;
   public static final int material_ic_edit_black_24dp = 2131232541;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232542;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232543;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232544;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232545;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131232546;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131232547;
   public static final int mtrl_dialog_background = 2131232548;
   public static final int mtrl_dropdown_arrow = 2131232549;
   public static final int mtrl_ic_arrow_drop_down = 2131232550;
   public static final int mtrl_ic_arrow_drop_up = 2131232551;
   public static final int mtrl_ic_cancel = 2131232552;
   public static final int mtrl_ic_error = 2131232553;
   /**
    * The value 2131232554 is skipped between mtrl_ic_error and this field.
    */
   public static final int mtrl_popupmenu_background = 2131232555;
   public static final int mtrl_popupmenu_background_dark = 2131232556;
   public static final int mtrl_tabs_default_indicator = 2131232557;
   public static final int navigation_empty_icon = 2131232558;
   public static final int notification_action_background = 2131232559;
   public static final int notification_bg = 2131232560;
   public static final int notification_bg_low = 2131232561;
   public static final int notification_bg_low_normal = 2131232562;
   public static final int notification_bg_low_pressed = 2131232563;
   public static final int notification_bg_normal = 2131232564;
   public static final int notification_bg_normal_pressed = 2131232565;
   public static final int notification_icon_background = 2131232566;
   public static final int notification_template_icon_bg = 2131232567;
   public static final int notification_template_icon_low_bg = 2131232568;
   public static final int notification_tile_bg = 2131232569;
   public static final int notify_panel_notification_icon_bg = 2131232570;
   /**
    * From notify_panel_notification_icon_bg at 2131232570 the sequence jumps eleven values to
    * reach this field.
    */
   public static final int scan_light = 2131232582;
   /**
    * Six values separate scan_light at 2131232582 from this field at 2131232589.
    */
   public static final int test_custom_background = 2131232589;
   public static final int tooltip_frame_dark = 2131232590;
   public static final int tooltip_frame_light = 2131232591;

   /**
    * The private constructor stops instantiation of a class that exists only to hold constants.
    * Without it, Java would add a public no-argument constructor.
    */
   private R$drawable() {
   }
}
