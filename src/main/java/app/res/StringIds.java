/*
 * Holds integer identifiers, one constant per name, that the share code passes to
 * AppUtils.showToast to pick a message, either directly or through ToastRunnable. The class only
 * declares values; nothing here reads or combines them. Each field is static final and set from an
 * int literal, so it is a compile-time constant that Java inlines into every class using it. A
 * changed value therefore reaches callers only when they are recompiled too.
 */
package app.res;

/**
 * Declared final so no subclass can add or shadow identifiers; callers read the fields statically
 * and never need an instance.
 */
public final class StringIds
{
    /**
     * Values rise strictly in declaration order and no two are equal, but they are not contiguous.
     * abc_toolbar_collapse_description is 2131755047 and the next field, app_name, is 2131755050,
     * so two values between them have no field here. Keep the ascending order when adding an
     * entry, and never derive one identifier from another by adding an offset.
     */
    public final static int abc_action_bar_home_description =
            2131755009;

    public final static int abc_action_bar_up_description =
            2131755010;

    public final static int abc_action_menu_overflow_description =
            2131755011;

    public final static int abc_action_mode_done =
            2131755012;

    public final static int abc_activity_chooser_view_see_all =
            2131755013;

    public final static int abc_activitychooserview_choose_application =
            2131755014;

    public final static int abc_capital_off =
            2131755015;

    public final static int abc_capital_on =
            2131755016;

    public final static int abc_font_family_body_1_material =
            2131755017;

    public final static int abc_font_family_body_2_material =
            2131755018;

    public final static int abc_font_family_button_material =
            2131755019;

    public final static int abc_font_family_caption_material =
            2131755020;

    public final static int abc_font_family_display_1_material =
            2131755021;

    public final static int abc_font_family_display_2_material =
            2131755022;

    public final static int abc_font_family_display_3_material =
            2131755023;

    public final static int abc_font_family_display_4_material =
            2131755024;

    public final static int abc_font_family_headline_material =
            2131755025;

    public final static int abc_font_family_menu_material =
            2131755026;

    public final static int abc_font_family_subhead_material =
            2131755027;

    public final static int abc_font_family_title_material =
            2131755028;

    public final static int abc_menu_alt_shortcut_label =
            2131755029;

    public final static int abc_menu_ctrl_shortcut_label =
            2131755030;

    public final static int abc_menu_delete_shortcut_label =
            2131755031;

    public final static int abc_menu_enter_shortcut_label =
            2131755032;

    public final static int abc_menu_function_shortcut_label =
            2131755033;

    public final static int abc_menu_meta_shortcut_label =
            2131755034;

    public final static int abc_menu_shift_shortcut_label =
            2131755035;

    public final static int abc_menu_space_shortcut_label =
            2131755036;

    public final static int abc_menu_sym_shortcut_label =
            2131755037;

    public final static int abc_prepend_shortcut_label =
            2131755038;

    public final static int abc_search_hint =
            2131755039;

    public final static int abc_searchview_description_clear =
            2131755040;

    public final static int abc_searchview_description_query =
            2131755041;

    public final static int abc_searchview_description_search =
            2131755042;

    public final static int abc_searchview_description_submit =
            2131755043;

    public final static int abc_searchview_description_voice =
            2131755044;

    public final static int abc_shareactionprovider_share_with =
            2131755045;

    public final static int abc_shareactionprovider_share_with_application =
            2131755046;

    public final static int abc_toolbar_collapse_description =
            2131755047;

    public final static int app_name =
            2131755050;

    public final static int appbar_scrolling_view_behavior =
            2131755051;

    public final static int bottom_sheet_behavior =
            2131755052;

    public final static int character_counter_content_description =
            2131755053;

    public final static int character_counter_pattern =
            2131755054;

    /**
     * The crop_image group jumps from 2131755099 to 2131755103, another gap, so code must use
     * these names rather than assume that neighbouring names differ by one.
     */
    public final static int crop_image_activity_title =
            2131755098;

    public final static int crop_image_menu_crop =
            2131755099;

    public final static int crop_image_menu_rotate_left =
            2131755103;

    public final static int crop_image_menu_rotate_right =
            2131755104;

    public final static int error_img_not_found =
            2131755108;

    /**
     * Shown from saveImage through ToastRunnable when encoding the bitmap raises OutOfMemoryError
     * on the background thread.
     */
    public final static int error_space =
            2131755109;

    /**
     * Shown when setImage throws, or when onPostExecute fails while reading the task's result, for
     * example after a null mode.
     */
    public final static int error_went_wrong =
            2131755110;

    public final static int fab_transformation_scrim_behavior =
            2131755111;

    public final static int fab_transformation_sheet_behavior =
            2131755112;

    public final static int hide_bottom_view_on_scroll_behavior =
            2131755121;

    /**
     * Paired with msg_save_image: for mode 1, onPostExecute picks one of the two depending on
     * whether saveImage returned the string true.
     */
    public final static int msg_not_saved =
            2131755128;

    /**
     * Shown for modes 2 and 4 through 7 only when the share method returned false; a successful
     * share shows no message.
     */
    public final static int msg_not_shared =
            2131755129;

    public final static int msg_save_image =
            2131755130;

    public final static int mtrl_chip_close_icon_content_description =
            2131755131;

    public final static int password_toggle_content_description =
            2131755137;

    public final static int path_password_eye =
            2131755138;

    public final static int path_password_eye_mask_strike_through =
            2131755139;

    public final static int path_password_eye_mask_visible =
            2131755140;

    public final static int path_password_strike_through =
            2131755141;

    public final static int pick_image_intent_chooser_title =
            2131755142;

    public final static int runtime_permission_msg =
            2131755147;

    public final static int search_menu_title =
            2131755155;

    public final static int status_bar_notification_info_overflow =
            2131755157;
}
