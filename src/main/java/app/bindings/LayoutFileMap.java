/*
 * Fills the public static layoutFiles map once, when the class is first loaded, and offers no
 * methods, so the field is the only way in. The static block creates the map and then makes 49
 * calls to androidx.room.b_2.j. Each call hands over the map and two layouts from R.layout, with
 * every id followed by its tag string "layout/<name>_0". Layouts are listed two per call in
 * alphabetical order of name, from activity_call to toolbar_log_detail.
 */
package app.bindings;

import com.ao.minevel.R;

import java.util.HashMap;

public abstract class LayoutFileMap {
    // Data binding layout tags mapped to their layout resource ids
    public static final HashMap layoutFiles;

    static {
        // The initial capacity of 98 is twice the 49 calls below, one for each tag passed. Adding
        // or removing a layout means changing this number to keep it equal to the tag count,
        // though a HashMap still grows past its initial capacity when needed.
        HashMap hashMap = new HashMap(98);
        // The field is assigned before any call, so every call after the first can pass
        // layoutFiles instead of the local variable. Both names refer to the same map object, and
        // the map is reachable through the field even while the block is still filling it.
        layoutFiles = hashMap;
        // The argument order in each call is first resource id, map, first tag, second resource
        // id, second tag. The map sits between the first id and its tag, so an edit can easily
        // shift a tag onto the wrong id. Each tag must name the same layout as the id just before
        // it, e.g. R.layout.activity_call with "layout/activity_call_0" and
        // R.layout.activity_diving with "layout/activity_diving_0".
        androidx.room.b_2.j(R.layout.activity_call, hashMap, "layout/activity_call_0", R.layout.activity_diving, "layout/activity_diving_0");
        androidx.room.b_2.j(R.layout.activity_first_setting, layoutFiles, "layout/activity_first_setting_0", R.layout.activity_fragment, "layout/activity_fragment_0");
        androidx.room.b_2.j(R.layout.activity_free_dive_diving, layoutFiles, "layout/activity_free_dive_diving_0", R.layout.activity_free_log_detail, "layout/activity_free_log_detail_0");
        androidx.room.b_2.j(R.layout.activity_log_book_detail_medea, layoutFiles, "layout/activity_log_book_detail_medea_0", R.layout.activity_log_detail, "layout/activity_log_detail_0");
        androidx.room.b_2.j(R.layout.activity_log_media_detail, layoutFiles, "layout/activity_log_media_detail_0", R.layout.activity_new_main, "layout/activity_new_main_0");
        androidx.room.b_2.j(R.layout.activity_re_new_main, layoutFiles, "layout/activity_re_new_main_0", R.layout.activity_retouch_result, "layout/activity_retouch_result_0");
        androidx.room.b_2.j(R.layout.activity_route, layoutFiles, "layout/activity_route_0", R.layout.activity_snorkel_diving, "layout/activity_snorkel_diving_0");
        androidx.room.b_2.j(R.layout.activity_sync_consent, layoutFiles, "layout/activity_sync_consent_0", R.layout.activity_sync_start, "layout/activity_sync_start_0");
        // After the activity_ layouts the list runs on through base, bottom drawer and common
        // dialog layouts. Alphabetical order continues across call boundaries, so a new layout
        // belongs at its sorted place and may move its neighbours into different pairs.
        androidx.room.b_2.j(R.layout.base_loading, layoutFiles, "layout/base_loading_0", R.layout.bottom_drawer_fragment, "layout/bottom_drawer_fragment_0");
        androidx.room.b_2.j(R.layout.common_black_dialog_layout, layoutFiles, "layout/common_black_dialog_layout_0", R.layout.common_dialog_layout, "layout/common_dialog_layout_0");
        androidx.room.b_2.j(R.layout.common_list_dialog_layout, layoutFiles, "layout/common_list_dialog_layout_0", R.layout.common_login_dialog_layout, "layout/common_login_dialog_layout_0");
        androidx.room.b_2.j(R.layout.common_login_terms_of_use_layout, layoutFiles, "layout/common_login_terms_of_use_layout_0", R.layout.diving_end_guide_fragment, "layout/diving_end_guide_fragment_0");
        androidx.room.b_2.j(R.layout.eco_guide_fragment, layoutFiles, "layout/eco_guide_fragment_0", R.layout.enter_com_counter_fragment, "layout/enter_com_counter_fragment_0");
        // The fragment_ layouts start in the second half of this call and run to
        // fragment_web_view. fragment_finish_diving_v2 is a separate layout from
        // fragment_finish_diving, with its own id and tag.
        androidx.room.b_2.j(R.layout.fdtimer_fragment, layoutFiles, "layout/fdtimer_fragment_0", R.layout.fragment_bookmark_logs, "layout/fragment_bookmark_logs_0");
        androidx.room.b_2.j(R.layout.fragment_cloud_setting, layoutFiles, "layout/fragment_cloud_setting_0", R.layout.fragment_customer, "layout/fragment_customer_0");
        androidx.room.b_2.j(R.layout.fragment_date_logs, layoutFiles, "layout/fragment_date_logs_0", R.layout.fragment_depth_warning, "layout/fragment_depth_warning_0");
        androidx.room.b_2.j(R.layout.fragment_dive_com_main, layoutFiles, "layout/fragment_dive_com_main_0", R.layout.fragment_diving_preview, "layout/fragment_diving_preview_0");
        androidx.room.b_2.j(R.layout.fragment_diving_test, layoutFiles, "layout/fragment_diving_test_0", R.layout.fragment_finish_diving, "layout/fragment_finish_diving_0");
        androidx.room.b_2.j(R.layout.fragment_finish_diving_v2, layoutFiles, "layout/fragment_finish_diving_v2_0", R.layout.fragment_focus, "layout/fragment_focus_0");
        androidx.room.b_2.j(R.layout.fragment_freedive_info, layoutFiles, "layout/fragment_freedive_info_0", R.layout.fragment_housing_select, "layout/fragment_housing_select_0");
        androidx.room.b_2.j(R.layout.fragment_layer_compass, layoutFiles, "layout/fragment_layer_compass_0", R.layout.fragment_layer_info, "layout/fragment_layer_info_0");
        androidx.room.b_2.j(R.layout.fragment_logbook_main, layoutFiles, "layout/fragment_logbook_main_0", R.layout.fragment_mini_have, "layout/fragment_mini_have_0");
        androidx.room.b_2.j(R.layout.fragment_mini_help, layoutFiles, "layout/fragment_mini_help_0", R.layout.fragment_mini_select, "layout/fragment_mini_select_0");
        androidx.room.b_2.j(R.layout.fragment_my_page, layoutFiles, "layout/fragment_my_page_0", R.layout.fragment_permissions, "layout/fragment_permissions_0");
        androidx.room.b_2.j(R.layout.fragment_recent_logs, layoutFiles, "layout/fragment_recent_logs_0", R.layout.fragment_request_call, "layout/fragment_request_call_0");
        androidx.room.b_2.j(R.layout.fragment_retouch, layoutFiles, "layout/fragment_retouch_0", R.layout.fragment_serial, "layout/fragment_serial_0");
        androidx.room.b_2.j(R.layout.fragment_serial_scan, layoutFiles, "layout/fragment_serial_scan_0", R.layout.fragment_snorkle_diving_gallery, "layout/fragment_snorkle_diving_gallery_0");
        androidx.room.b_2.j(R.layout.fragment_snorkle_floating_btn, layoutFiles, "layout/fragment_snorkle_floating_btn_0", R.layout.fragment_snorkle_info, "layout/fragment_snorkle_info_0");
        androidx.room.b_2.j(R.layout.fragment_terms, layoutFiles, "layout/fragment_terms_0", R.layout.fragment_web_view, "layout/fragment_web_view_0");
        // The include_ layouts begin in the second half of this call. Like every other entry,
        // their tags end in _0, so no layout in this table carries a tag with a different suffix.
        androidx.room.b_2.j(R.layout.housing_list_item, layoutFiles, "layout/housing_list_item_0", R.layout.include_dive_com_main_diving_record, "layout/include_dive_com_main_diving_record_0");
        androidx.room.b_2.j(R.layout.include_dive_com_main_free, layoutFiles, "layout/include_dive_com_main_free_0", R.layout.include_dive_com_main_scuba, "layout/include_dive_com_main_scuba_0");
        androidx.room.b_2.j(R.layout.include_dive_com_main_scuba_call, layoutFiles, "layout/include_dive_com_main_scuba_call_0", R.layout.include_dive_com_main_scuba_condition, "layout/include_dive_com_main_scuba_condition_0");
        androidx.room.b_2.j(R.layout.include_dive_com_main_scuba_diving_setting, layoutFiles, "layout/include_dive_com_main_scuba_diving_setting_0", R.layout.include_dive_com_main_scuba_ean, "layout/include_dive_com_main_scuba_ean_0");
        androidx.room.b_2.j(R.layout.include_dive_com_main_scuba_high_res, layoutFiles, "layout/include_dive_com_main_scuba_high_res_0", R.layout.include_dive_com_main_scuba_housing, "layout/include_dive_com_main_scuba_housing_0");
        androidx.room.b_2.j(R.layout.include_dive_com_main_scuba_noflying, layoutFiles, "layout/include_dive_com_main_scuba_noflying_0", R.layout.include_diving_preview_modeicon, "layout/include_diving_preview_modeicon_0");
        androidx.room.b_2.j(R.layout.include_diving_preview_none_snorkle, layoutFiles, "layout/include_diving_preview_none_snorkle_0", R.layout.include_diving_preview_snorkle, "layout/include_diving_preview_snorkle_0");
        androidx.room.b_2.j(R.layout.include_diving_recordlayer, layoutFiles, "layout/include_diving_recordlayer_0", R.layout.include_log_detail_share_btm_popup, "layout/include_log_detail_share_btm_popup_0");
        androidx.room.b_2.j(R.layout.include_main_divetype_spinner, layoutFiles, "layout/include_main_divetype_spinner_0", R.layout.include_main_logbookfilter_type_spinner, "layout/include_main_logbookfilter_type_spinner_0");
        // Names are used as they stand, including spellings such as grph and snorkle. A tag must
        // spell the resource name exactly as R.layout does, letter for letter.
        androidx.room.b_2.j(R.layout.item_bookmark_log, layoutFiles, "layout/item_bookmark_log_0", R.layout.item_common_list, "layout/item_common_list_0");
        androidx.room.b_2.j(R.layout.item_condition_icon, layoutFiles, "layout/item_condition_icon_0", R.layout.item_date_log_in_day, "layout/item_date_log_in_day_0");
        androidx.room.b_2.j(R.layout.item_date_log_one_log, layoutFiles, "layout/item_date_log_one_log_0", R.layout.item_diving_snorkle_gallery_photo, "layout/item_diving_snorkle_gallery_photo_0");
        androidx.room.b_2.j(R.layout.item_log_share_media, layoutFiles, "layout/item_log_share_media_0", R.layout.item_logdetail_media, "layout/item_logdetail_media_0");
        androidx.room.b_2.j(R.layout.item_media_share_grph, layoutFiles, "layout/item_media_share_grph_0", R.layout.item_one_log_in_day_group, "layout/item_one_log_in_day_group_0");
        androidx.room.b_2.j(R.layout.item_recent_log_in_day, layoutFiles, "layout/item_recent_log_in_day_0", R.layout.item_recent_log_one_log, "layout/item_recent_log_one_log_0");
        // layer_menu_fragment sorts before layout_common_tab because "laye" comes before "layo".
        // Close names like these are where the ordering is easiest to get wrong.
        androidx.room.b_2.j(R.layout.layer_menu_fragment, layoutFiles, "layout/layer_menu_fragment_0", R.layout.layout_common_tab, "layout/layout_common_tab_0");
        androidx.room.b_2.j(R.layout.layout_re_new_main_tab, layoutFiles, "layout/layout_re_new_main_tab_0", R.layout.list_item_stopwatch_lap, "layout/list_item_stopwatch_lap_0");
        androidx.room.b_2.j(R.layout.log_book_map_fragment, layoutFiles, "layout/log_book_map_fragment_0", R.layout.logbookmap_list_item, "layout/logbookmap_list_item_0");
        androidx.room.b_2.j(R.layout.map_marker_logbook, layoutFiles, "layout/map_marker_logbook_0", R.layout.popup_share_image, "layout/popup_share_image_0");
        // The final call pairs stop_watch_fragment with toolbar_log_detail, the last name in
        // alphabetical order, completing the 98 tags the map's capacity was sized for.
        androidx.room.b_2.j(R.layout.stop_watch_fragment, layoutFiles, "layout/stop_watch_fragment_0", R.layout.toolbar_log_detail, "layout/toolbar_log_detail_0");
    }
}
