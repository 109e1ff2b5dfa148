/*
 * Gathers the integer resource ids of the number keyboard module as public static final int
 * constants, grouped by resource kind into nested classes for strings, drawables, views, layouts
 * and animations. No code runs here and nothing changes at run time; other code only reads the
 * values. Each field is initialized with a literal, so Java treats it as a constant variable: it
 * can serve as a switch case label, and code that reads it holds the number itself, so a new value
 * here reaches that code only once it is built again. No two values anywhere in the class are
 * equal.
 */
package com.fenratix.numberkeyboard;

/**
 * Resource ids of the number keyboard module.
 */
public final class ResourceIds {

    /**
     * Four string ids numbered 0x7f110001 to 0x7f110004 in declaration order. Every value in this
     * group shares the upper half 0x7f11, which no other group uses, so the upper half alone tells
     * a string id apart from any other id here.
     */
    public static final class StringIds {
        /**
         * keyboard_calculator holds the lowest string id; the four names are in alphabetical order
         * and their values rise with it.
         */
        public static final int keyboard_calculator = 0x7f110001;
        public static final int keyboard_decimal = 0x7f110002;
        public static final int keyboard_hexadecimal = 0x7f110003;
        public static final int keyboard_number = 0x7f110004;
    }

    /**
     * Drawable ids, all sharing the upper half 0x7f07. They are listed in ascending order but not
     * contiguously: the abc_ entries run without a gap from 0x7f070006 to 0x7f070058, and the
     * later entries jump, so an id here must be looked up by its name and never reached by adding
     * an offset to a neighbour.
     */
    public static final class DrawableIds {
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
        public static final int abc_action_bar_item_background_material = 0x7f070007;
        public static final int abc_btn_borderless_material = 0x7f070008;
        public static final int abc_btn_check_material = 0x7f070009;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
        public static final int abc_btn_colored_material = 0x7f07000c;
        public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
        public static final int abc_btn_radio_material = 0x7f07000e;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
        public static final int abc_cab_background_internal_bg = 0x7f070013;
        public static final int abc_cab_background_top_material = 0x7f070014;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
        public static final int abc_control_background_material = 0x7f070016;
        public static final int abc_dialog_material_background = 0x7f070017;
        public static final int abc_edit_text_material = 0x7f070018;
        public static final int abc_ic_ab_back_material = 0x7f070019;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
        public static final int abc_ic_clear_material = 0x7f07001b;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
        public static final int abc_ic_go_search_api_material = 0x7f07001d;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
        public static final int abc_ic_menu_overflow_material = 0x7f070020;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
        public static final int abc_ic_search_api_material = 0x7f070024;
        public static final int abc_ic_star_black_16dp = 0x7f070025;
        public static final int abc_ic_star_black_36dp = 0x7f070026;
        public static final int abc_ic_star_black_48dp = 0x7f070027;
        public static final int abc_ic_star_half_black_16dp = 0x7f070028;
        public static final int abc_ic_star_half_black_36dp = 0x7f070029;
        public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
        public static final int abc_ic_voice_search_api_material = 0x7f07002b;
        public static final int abc_item_background_holo_dark = 0x7f07002c;
        public static final int abc_item_background_holo_light = 0x7f07002d;
        public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;
        public static final int abc_list_focused_holo = 0x7f07002f;
        public static final int abc_list_longpressed_holo = 0x7f070030;
        public static final int abc_list_pressed_holo_dark = 0x7f070031;
        public static final int abc_list_pressed_holo_light = 0x7f070032;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;
        public static final int abc_list_selector_disabled_holo_light = 0x7f070036;
        public static final int abc_list_selector_holo_dark = 0x7f070037;
        public static final int abc_list_selector_holo_light = 0x7f070038;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;
        public static final int abc_popup_background_mtrl_mult = 0x7f07003a;
        public static final int abc_ratingbar_indicator_material = 0x7f07003b;
        public static final int abc_ratingbar_material = 0x7f07003c;
        public static final int abc_ratingbar_small_material = 0x7f07003d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;
        public static final int abc_seekbar_thumb_material = 0x7f070043;
        public static final int abc_seekbar_tick_mark_material = 0x7f070044;
        public static final int abc_seekbar_track_material = 0x7f070045;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;
        public static final int abc_spinner_textfield_background_material = 0x7f070047;
        public static final int abc_switch_thumb_material = 0x7f070048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f070049;
        public static final int abc_tab_indicator_material = 0x7f07004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004b;
        public static final int abc_text_cursor_material = 0x7f07004c;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004d;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004e;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004f;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070050;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070051;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f070052;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f070053;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f070054;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070055;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070056;
        public static final int abc_textfield_search_material = 0x7f070057;
        public static final int abc_vector_test = 0x7f070058;
        /**
         * The two keyboard backgrounds are adjacent, 0x7f07005c and 0x7f07005d, but start four
         * values past abc_vector_test at 0x7f070058; code that switches between them should name
         * both constants rather than add 1 to the primary id, since nothing in this class ties the
         * pair together.
         */
        public static final int bg_keyboardview_primary = 0x7f07005c;
        public static final int bg_keyboardview_secondary = 0x7f07005d;
        /**
         * Sits alone at 0x7f07006a, with a gap of twelve values after bg_keyboardview_secondary
         * and two before the notification entries.
         */
        public static final int key_locked_selector = 0x7f07006a;
        /**
         * The eleven notification_ entries and notify_panel_notification_icon_bg form one
         * contiguous run from 0x7f07006d to 0x7f070078, in the order listed.
         */
        public static final int notification_action_background = 0x7f07006d;
        public static final int notification_bg = 0x7f07006e;
        public static final int notification_bg_low = 0x7f07006f;
        public static final int notification_bg_low_normal = 0x7f070070;
        public static final int notification_bg_low_pressed = 0x7f070071;
        public static final int notification_bg_normal = 0x7f070072;
        public static final int notification_bg_normal_pressed = 0x7f070073;
        public static final int notification_icon_background = 0x7f070074;
        public static final int notification_template_icon_bg = 0x7f070075;
        public static final int notification_template_icon_low_bg = 0x7f070076;
        public static final int notification_tile_bg = 0x7f070077;
        public static final int notify_panel_notification_icon_bg = 0x7f070078;
        /**
         * shape_bg_keycode at 0x7f07007f and the tooltip frames at 0x7f070083 and 0x7f070084 leave
         * gaps again, so the group's last id is 0x7f070084, well above its first id plus its entry
         * count.
         */
        public static final int shape_bg_keycode = 0x7f07007f;
        public static final int tooltip_frame_dark = 0x7f070083;
        public static final int tooltip_frame_light = 0x7f070084;
    }

    /**
     * View ids under the upper half 0x7f0c. Unlike the other groups they are not in numeric order:
     * img_protractor, 0x7f0c009e, is listed last but falls between icon_hide_keyboard at
     * 0x7f0c0096 and key_locked at 0x7f0c00a7, so code that takes listing order for numeric order,
     * such as a binary search over these values in this order, would miss it.
     */
    public static final class ViewIds {
        public static final int icon_delete = 0x7f0c0095;
        public static final int icon_hide_keyboard = 0x7f0c0096;
        /**
         * The three key_locked ids are consecutive, 0x7f0c00a7 to 0x7f0c00a9, following the listed
         * order.
         */
        public static final int key_locked = 0x7f0c00a7;
        public static final int key_locked_empty = 0x7f0c00a8;
        public static final int key_locked_p = 0x7f0c00a9;
        public static final int img_protractor = 0x7f0c009e;
    }

    /**
     * Layout ids under the upper half 0x7f0a, in ascending order. The abc_ layouts run without a
     * gap from 0x7f0a0000 to 0x7f0a001a; the remaining ids come singly or in short runs, such as
     * 0x7f0a0089 and 0x7f0a008a, or the last four from 0x7f0a009c to 0x7f0a009f.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = 0x7f0a0000;
        public static final int abc_action_bar_up_container = 0x7f0a0001;
        public static final int abc_action_menu_item_layout = 0x7f0a0002;
        public static final int abc_action_menu_layout = 0x7f0a0003;
        public static final int abc_action_mode_bar = 0x7f0a0004;
        public static final int abc_action_mode_close_item_material = 0x7f0a0005;
        public static final int abc_activity_chooser_view = 0x7f0a0006;
        public static final int abc_activity_chooser_view_list_item = 0x7f0a0007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0a0008;
        public static final int abc_alert_dialog_material = 0x7f0a0009;
        public static final int abc_alert_dialog_title_material = 0x7f0a000a;
        public static final int abc_dialog_title_material = 0x7f0a000b;
        public static final int abc_expanded_menu_layout = 0x7f0a000c;
        public static final int abc_list_menu_item_checkbox = 0x7f0a000d;
        public static final int abc_list_menu_item_icon = 0x7f0a000e;
        public static final int abc_list_menu_item_layout = 0x7f0a000f;
        public static final int abc_list_menu_item_radio = 0x7f0a0010;
        public static final int abc_popup_menu_header_item_layout = 0x7f0a0011;
        public static final int abc_popup_menu_item_layout = 0x7f0a0012;
        public static final int abc_screen_content_include = 0x7f0a0013;
        public static final int abc_screen_simple = 0x7f0a0014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0015;
        public static final int abc_screen_toolbar = 0x7f0a0016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0017;
        public static final int abc_search_view = 0x7f0a0018;
        public static final int abc_select_dialog_material = 0x7f0a0019;
        public static final int abc_tooltip = 0x7f0a001a;
        /**
         * Jumps from 0x7f0a001a to 0x7f0a0072 and is the only entry in this group whose name
         * refers to the keyboard view; the next id after it is 0x7f0a0089.
         */
        public static final int include_keyboardview = 0x7f0a0072;
        public static final int notification_action = 0x7f0a0089;
        public static final int notification_action_tombstone = 0x7f0a008a;
        public static final int notification_template_custom_big = 0x7f0a0091;
        public static final int notification_template_icon_group = 0x7f0a0092;
        public static final int notification_template_part_chronometer = 0x7f0a0096;
        public static final int notification_template_part_time = 0x7f0a0097;
        public static final int select_dialog_item_material = 0x7f0a009c;
        public static final int select_dialog_multichoice_material = 0x7f0a009d;
        public static final int select_dialog_singlechoice_material = 0x7f0a009e;
        public static final int support_simple_spinner_dropdown_item = 0x7f0a009f;
    }

    /**
     * Animation ids under the upper half 0x7f01. The twelve abc_ entries fill 0x7f010000 to
     * 0x7f01000b, and the keyboard pair follows after four unused values.
     */
    public static final class AnimIds {
        public static final int abc_fade_in = 0x7f010000;
        public static final int abc_fade_out = 0x7f010001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static final int abc_popup_enter = 0x7f010003;
        public static final int abc_popup_exit = 0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static final int abc_slide_in_bottom = 0x7f010006;
        public static final int abc_slide_in_top = 0x7f010007;
        public static final int abc_slide_out_bottom = 0x7f010008;
        public static final int abc_slide_out_top = 0x7f010009;
        public static final int abc_tooltip_enter = 0x7f01000a;
        public static final int abc_tooltip_exit = 0x7f01000b;
        /**
         * The keyboard_in_bottom and keyboard_out_bottom ids sit next to each other at 0x7f010010
         * and 0x7f010011; as with every id here, each must be referenced by name, not derived from
         * the other.
         */
        public static final int keyboard_in_bottom = 0x7f010010;
        public static final int keyboard_out_bottom = 0x7f010011;
    }
}
