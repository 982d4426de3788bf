/*
 * Maps each drawable name in package com.u.weather to a fixed integer resource ID, one public
 * static final int per name, so Java code can refer to images, shapes, selectors and animations
 * through a checked identifier instead of a raw number. Callers hand these values to Android APIs
 * that load or attach drawables, such as Resources.getDrawable, ContextCompat.getDrawable or
 * ImageView.setImageResource, and those APIs resolve the ID against the packaged resource table.
 * The class holds no methods and no mutable state, so no call order applies. Fields appear in
 * ascending name order, and their values rise by exactly one per field, from 0x7f070000 to
 * 0x7f0702a1.
 */
package com.u.weather;

/**
 * Declared final and made only of static constants, so it cannot be subclassed. Java still gives
 * it an implicit public no-argument constructor, but an instance carries no data of its own, so
 * code reads the fields through the class name.
 */
public final class R$drawable {
    /**
     * Each value follows the Android resource ID layout: the top byte 0x7f marks the application's
     * own package, the next byte 0x07 is the resource type shared by every field in this class,
     * and the low 16 bits are the entry index. This first field has index 0x0000. Each later
     * field's index is its position in the list, counted from zero, so the last field, ziwaixian,
     * has index 0x02a1, which is 673, for 674 fields in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    /**
     * Every field here is a static final int initialised with a constant expression, so the Java
     * language treats it as a compile-time constant. Other classes get the number copied into
     * their own code at each use site. A changed value therefore reaches those classes only when
     * they are recompiled, and code that reads the field reflectively sees the current value
     * instead.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    /**
     * Values must stay unique within this class. If two fields shared an ID, Android would load
     * the same drawable for both names. If a value is absent from the packaged resource table,
     * Resources.getDrawable throws Resources.NotFoundException at runtime rather than failing at
     * compile time.
     */
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    /**
     * The 000 and 015 suffixes are part of the names. The two fields are independent IDs,
     * 0x7f070004 and 0x7f070005. They are adjacent only because their names sort next to each
     * other, and nothing in this class links one to the other.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
    public static final int abc_btn_colored_material = 0x7f070006;
    public static final int abc_btn_default_mtrl_shape = 0x7f070007;
    public static final int abc_btn_radio_material = 0x7f070008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
    /**
     * The switch pair sorts by its full suffix string, 00001 before 00012, giving 0x7f07000b and
     * 0x7f07000c. The zero padding makes string order agree with numeric order here.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
    public static final int abc_cab_background_internal_bg = 0x7f07000d;
    public static final int abc_cab_background_top_material = 0x7f07000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
    public static final int abc_control_background_material = 0x7f070010;
    public static final int abc_dialog_material_background = 0x7f070011;
    public static final int abc_edit_text_material = 0x7f070012;
    public static final int abc_ic_ab_back_material = 0x7f070013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
    public static final int abc_ic_clear_material = 0x7f070015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
    public static final int abc_ic_go_search_api_material = 0x7f070017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
    public static final int abc_ic_menu_overflow_material = 0x7f07001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
    public static final int abc_ic_search_api_material = 0x7f07001e;
    /**
     * The 16dp, 36dp and 48dp sizes of each star are separate constants. This class offers no
     * lookup from a size to an ID, so a caller chooses a size by naming the field directly. Full
     * stars sort before half stars because "star_b" precedes "star_h".
     */
    public static final int abc_ic_star_black_16dp = 0x7f07001f;
    public static final int abc_ic_star_black_36dp = 0x7f070020;
    public static final int abc_ic_star_black_48dp = 0x7f070021;
    public static final int abc_ic_star_half_black_16dp = 0x7f070022;
    public static final int abc_ic_star_half_black_36dp = 0x7f070023;
    public static final int abc_ic_star_half_black_48dp = 0x7f070024;
    public static final int abc_ic_voice_search_api_material = 0x7f070025;
    public static final int abc_item_background_holo_dark = 0x7f070026;
    public static final int abc_item_background_holo_light = 0x7f070027;
    public static final int abc_list_divider_material = 0x7f070028;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070029;
    public static final int abc_list_focused_holo = 0x7f07002a;
    public static final int abc_list_longpressed_holo = 0x7f07002b;
    public static final int abc_list_pressed_holo_dark = 0x7f07002c;
    public static final int abc_list_pressed_holo_light = 0x7f07002d;
    /**
     * These long selector names still fit the single alphabetical sequence. The _dark variant
     * comes before _light in each pair, so the dark ID is always the smaller of the two, for
     * example 0x7f07002e against 0x7f07002f here.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070031;
    public static final int abc_list_selector_holo_dark = 0x7f070032;
    public static final int abc_list_selector_holo_light = 0x7f070033;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
    public static final int abc_popup_background_mtrl_mult = 0x7f070035;
    public static final int abc_ratingbar_indicator_material = 0x7f070036;
    public static final int abc_ratingbar_material = 0x7f070037;
    public static final int abc_ratingbar_small_material = 0x7f070038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
    /**
     * The _000 and _005 suffixes order the two scrubber entries as strings. They take consecutive
     * IDs 0x7f07003a and 0x7f07003b between the _off_ entry at 0x7f070039 and the _primary_ entry
     * at 0x7f07003c.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
    public static final int abc_seekbar_thumb_material = 0x7f07003e;
    public static final int abc_seekbar_tick_mark_material = 0x7f07003f;
    public static final int abc_seekbar_track_material = 0x7f070040;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;
    public static final int abc_spinner_textfield_background_material = 0x7f070042;
    public static final int abc_switch_thumb_material = 0x7f070043;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070044;
    public static final int abc_tab_indicator_material = 0x7f070045;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;
    public static final int abc_text_cursor_material = 0x7f070047;
    /**
     * The text-select-handle entries come in left, middle and right triples, each with a dark and
     * a light form, six fields in all at 0x7f070048 through 0x7f07004d. Within each position, dark
     * precedes light by name order.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_material = 0x7f070052;
    /**
     * This is the last field with the abc_ prefix. That block covers indexes 0x00 through 0x53,
     * which is 84 fields, so the first field without the prefix, add_city_icon, starts at index
     * 0x54.
     */
    public static final int abc_vector_test = 0x7f070053;
    public static final int add_city_icon = 0x7f070054;
    public static final int add_note_list = 0x7f070055;
    /**
     * Names beginning alart_ and names beginning alert_ sort apart, so all eight alart_ fields
     * fall before every alert_ field. These are four *_corner names and four alart_shape_corner_*
     * names. Each spelling has to be used exactly as written, because the two prefixes name
     * unrelated constants.
     */
    public static final int alart_blue_corner = 0x7f070056;
    public static final int alart_orange_corner = 0x7f070057;
    public static final int alart_red_corner = 0x7f070058;
    public static final int alart_shape_corner_blue = 0x7f070059;
    public static final int alart_shape_corner_orange = 0x7f07005a;
    public static final int alart_shape_corner_red = 0x7f07005b;
    public static final int alart_shape_corner_yellow = 0x7f07005c;
    public static final int alart_yellow_corner = 0x7f07005d;
    /**
     * Most alert_ groups combine a hazard word, one of the four colours blue, orange, red and
     * yellow, and a suffix _il or _is. Colours sort in that order and _il sorts before _is, so the
     * alert_cold_ group fills eight consecutive IDs, 0x7f07005e through 0x7f070065. This class
     * maps no hazard and colour to an ID, so callers must name each field.
     */
    public static final int alert_cold_blue_il = 0x7f07005e;
    public static final int alert_cold_blue_is = 0x7f07005f;
    public static final int alert_cold_orange_il = 0x7f070060;
    public static final int alert_cold_orange_is = 0x7f070061;
    public static final int alert_cold_red_il = 0x7f070062;
    public static final int alert_cold_red_is = 0x7f070063;
    public static final int alert_cold_yellow_il = 0x7f070064;
    public static final int alert_cold_yellow_is = 0x7f070065;
    /**
     * The continuous-cold group has only _il fields, four in all at 0x7f070066 through 0x7f070069.
     * Its names sort after every alert_cold_ field because "cold_" precedes "continuous" at the
     * second letter.
     */
    public static final int alert_continuous_cold_blue_il = 0x7f070066;
    public static final int alert_continuous_cold_orange_il = 0x7f070067;
    public static final int alert_continuous_cold_red_il = 0x7f070068;
    public static final int alert_continuous_cold_yellow_il = 0x7f070069;
    /**
     * The drought group follows the full eight-field pattern, two suffixes for each of four
     * colours, at 0x7f07006a through 0x7f070071. For example, the yellow _is field takes the last
     * slot of the group at 0x7f070071.
     */
    public static final int alert_drought_blue_il = 0x7f07006a;
    public static final int alert_drought_blue_is = 0x7f07006b;
    public static final int alert_drought_orange_il = 0x7f07006c;
    public static final int alert_drought_orange_is = 0x7f07006d;
    public static final int alert_drought_red_il = 0x7f07006e;
    public static final int alert_drought_red_is = 0x7f07006f;
    public static final int alert_drought_yellow_il = 0x7f070070;
    public static final int alert_drought_yellow_is = 0x7f070071;
    /**
     * The fire group uses the suffix _icon instead of _il or _is, so it has one field per colour,
     * four in all at 0x7f070072 through 0x7f070075. A caller that builds names from the usual
     * suffixes would not match these fields.
     */
    public static final int alert_fire_blue_icon = 0x7f070072;
    public static final int alert_fire_orange_icon = 0x7f070073;
    public static final int alert_fire_red_icon = 0x7f070074;
    public static final int alert_fire_yellow_icon = 0x7f070075;
    public static final int alert_fog_blue_il = 0x7f070076;
    public static final int alert_fog_blue_is = 0x7f070077;
    public static final int alert_fog_orange_il = 0x7f070078;
    public static final int alert_fog_orange_is = 0x7f070079;
    public static final int alert_fog_red_il = 0x7f07007a;
    public static final int alert_fog_red_is = 0x7f07007b;
    public static final int alert_fog_yellow_il = 0x7f07007c;
    public static final int alert_fog_yellow_is = 0x7f07007d;
    public static final int alert_frost_blue_il = 0x7f07007e;
    public static final int alert_frost_blue_is = 0x7f07007f;
    public static final int alert_frost_orange_il = 0x7f070080;
    public static final int alert_frost_orange_is = 0x7f070081;
    public static final int alert_frost_red_il = 0x7f070082;
    public static final int alert_frost_red_is = 0x7f070083;
    public static final int alert_frost_yellow_il = 0x7f070084;
    public static final int alert_frost_yellow_is = 0x7f070085;
    public static final int alert_hail_blue_il = 0x7f070086;
    public static final int alert_hail_blue_is = 0x7f070087;
    public static final int alert_hail_orange_il = 0x7f070088;
    public static final int alert_hail_orange_is = 0x7f070089;
    /**
     * Sorting uses the whole name. Because "hali" follows "hail", alert_hali_red_is sorts after
     * every alert_hail_ field and takes 0x7f07008d. That leaves alert_hail_red_il at 0x7f07008a
     * directly followed by the yellow pair at 0x7f07008b and 0x7f07008c.
     */
    public static final int alert_hail_red_il = 0x7f07008a;
    public static final int alert_hail_yellow_il = 0x7f07008b;
    public static final int alert_hail_yellow_is = 0x7f07008c;
    public static final int alert_hali_red_is = 0x7f07008d;
    public static final int alert_haze_blue_il = 0x7f07008e;
    public static final int alert_haze_blue_is = 0x7f07008f;
    public static final int alert_haze_orange_il = 0x7f070090;
    public static final int alert_haze_orange_is = 0x7f070091;
    public static final int alert_haze_red_il = 0x7f070092;
    public static final int alert_haze_red_is = 0x7f070093;
    public static final int alert_haze_yellow_il = 0x7f070094;
    public static final int alert_haze_yellow_is = 0x7f070095;
    /**
     * The hightemp group keeps the eight-field pattern, 0x7f070096 through 0x7f07009d. Its hazard
     * word is written as one token, so a caller composing the name must use "hightemp" with no
     * separator.
     */
    public static final int alert_hightemp_blue_il = 0x7f070096;
    public static final int alert_hightemp_blue_is = 0x7f070097;
    public static final int alert_hightemp_orange_il = 0x7f070098;
    public static final int alert_hightemp_orange_is = 0x7f070099;
    public static final int alert_hightemp_red_il = 0x7f07009a;
    public static final int alert_hightemp_red_is = 0x7f07009b;
    public static final int alert_hightemp_yellow_il = 0x7f07009c;
    public static final int alert_hightemp_yellow_is = 0x7f07009d;
    public static final int alert_icyroad_blue_il = 0x7f07009e;
    public static final int alert_icyroad_blue_is = 0x7f07009f;
    public static final int alert_icyroad_orange_il = 0x7f0700a0;
    public static final int alert_icyroad_orange_is = 0x7f0700a1;
    public static final int alert_icyroad_red_il = 0x7f0700a2;
    public static final int alert_icyroad_red_is = 0x7f0700a3;
    public static final int alert_icyroad_yellow_il = 0x7f0700a4;
    public static final int alert_icyroad_yellow_is = 0x7f0700a5;
    /**
     * The lighting group spans 0x7f0700a6 through 0x7f0700ad with the usual colour and suffix
     * pattern. Its hazard word is spelled "lighting", and that exact spelling is required when
     * naming these fields.
     */
    public static final int alert_lighting_blue_il = 0x7f0700a6;
    public static final int alert_lighting_blue_is = 0x7f0700a7;
    public static final int alert_lighting_orange_il = 0x7f0700a8;
    public static final int alert_lighting_orange_is = 0x7f0700a9;
    public static final int alert_lighting_red_il = 0x7f0700aa;
    public static final int alert_lighting_red_is = 0x7f0700ab;
    public static final int alert_lighting_yellow_il = 0x7f0700ac;
    public static final int alert_lighting_yellow_is = 0x7f0700ad;
    public static final int alert_rainstorm_blue_il = 0x7f0700ae;
    public static final int alert_rainstorm_blue_is = 0x7f0700af;
    public static final int alert_rainstorm_orange_il = 0x7f0700b0;
    public static final int alert_rainstorm_orange_is = 0x7f0700b1;
    public static final int alert_rainstorm_red_il = 0x7f0700b2;
    public static final int alert_rainstorm_red_is = 0x7f0700b3;
    public static final int alert_rainstorm_yellow_il = 0x7f0700b4;
    public static final int alert_rainstorm_yellow_is = 0x7f0700b5;
    /**
     * The sand-storm group mixes suffixes. Blue, orange and red end in _icn, while yellow ends in
     * _il. That gives four fields, 0x7f0700b6 through 0x7f0700b9, and none of them share the
     * suffix of their neighbours in other groups.
     */
    public static final int alert_sand_storm_blue_icn = 0x7f0700b6;
    public static final int alert_sand_storm_orange_icn = 0x7f0700b7;
    public static final int alert_sand_storm_red_icn = 0x7f0700b8;
    public static final int alert_sand_storm_yellow_il = 0x7f0700b9;
    public static final int alert_snow_blue_il = 0x7f0700ba;
    public static final int alert_snow_blue_is = 0x7f0700bb;
    public static final int alert_snow_orange_il = 0x7f0700bc;
    public static final int alert_snow_orange_is = 0x7f0700bd;
    public static final int alert_snow_red_il = 0x7f0700be;
    public static final int alert_snow_red_is = 0x7f0700bf;
    public static final int alert_snow_yellow_il = 0x7f0700c0;
    public static final int alert_snow_yellow_is = 0x7f0700c1;
    /**
     * The thunderstorms group uses _icon, like the fire group, with one field per colour at
     * 0x7f0700c2 through 0x7f0700c5.
     */
    public static final int alert_thunderstorms_blue_icon = 0x7f0700c2;
    public static final int alert_thunderstorms_orange_icon = 0x7f0700c3;
    public static final int alert_thunderstorms_red_icon = 0x7f0700c4;
    public static final int alert_thunderstorms_yellow_icon = 0x7f0700c5;
    public static final int alert_typhoon_blue_il = 0x7f0700c6;
    public static final int alert_typhoon_blue_is = 0x7f0700c7;
    public static final int alert_typhoon_orange_il = 0x7f0700c8;
    public static final int alert_typhoon_orange_is = 0x7f0700c9;
    public static final int alert_typhoon_red_il = 0x7f0700ca;
    public static final int alert_typhoon_red_is = 0x7f0700cb;
    public static final int alert_typhoon_yellow_il = 0x7f0700cc;
    public static final int alert_typhoon_yellow_is = 0x7f0700cd;
    /**
     * alert_white_corner is not part of a hazard group. It sits between the typhoon and wind
     * groups purely because "white" sorts between "typhoon" and "wind", at 0x7f0700ce.
     */
    public static final int alert_white_corner = 0x7f0700ce;
    /**
     * The wind group is the last alert_ group, at 0x7f0700cf through 0x7f0700d6. Its yellow _is
     * field closes the whole alert_ range before all_item_selector at 0x7f0700d7.
     */
    public static final int alert_wind_blue_il = 0x7f0700cf;
    public static final int alert_wind_blue_is = 0x7f0700d0;
    public static final int alert_wind_orange_il = 0x7f0700d1;
    public static final int alert_wind_orange_is = 0x7f0700d2;
    public static final int alert_wind_red_il = 0x7f0700d3;
    public static final int alert_wind_red_is = 0x7f0700d4;
    public static final int alert_wind_yellow_il = 0x7f0700d5;
    public static final int alert_wind_yellow_is = 0x7f0700d6;
    public static final int all_item_selector = 0x7f0700d7;
    public static final int anim_loading_view = 0x7f0700d8;
    public static final int appupgrade_progressbar_loading = 0x7f0700d9;
    public static final int aqi_circle_bg = 0x7f0700da;
    public static final int aqi_round_bg = 0x7f0700db;
    public static final int arrow_mark = 0x7f0700dc;
    public static final int avilible_hit = 0x7f0700dd;
    public static final int away_from_the_billboard_icon = 0x7f0700de;
    public static final int back_blue_bt = 0x7f0700df;
    public static final int back_blue_icon = 0x7f0700e0;
    public static final int back_today = 0x7f0700e1;
    public static final int back_today_selected = 0x7f0700e2;
    public static final int back_top = 0x7f0700e3;
    public static final int back_white_bt = 0x7f0700e4;
    public static final int barrage_edit = 0x7f0700e5;
    public static final int barrage_mes_bg = 0x7f0700e6;
    public static final int barrage_open = 0x7f0700e7;
    /**
     * bg_air_bad and bg_air_best each come as an unsuffixed name plus variants 1 to 5, six fields
     * per family. The unsuffixed name sorts first because it is a prefix of the others, so for
     * instance bg_air_bad is 0x7f0700e8 and bg_air_bad5 is 0x7f0700ed.
     */
    public static final int bg_air_bad = 0x7f0700e8;
    public static final int bg_air_bad1 = 0x7f0700e9;
    public static final int bg_air_bad2 = 0x7f0700ea;
    public static final int bg_air_bad3 = 0x7f0700eb;
    public static final int bg_air_bad4 = 0x7f0700ec;
    public static final int bg_air_bad5 = 0x7f0700ed;
    public static final int bg_air_best = 0x7f0700ee;
    public static final int bg_air_best1 = 0x7f0700ef;
    public static final int bg_air_best2 = 0x7f0700f0;
    public static final int bg_air_best3 = 0x7f0700f1;
    public static final int bg_air_best4 = 0x7f0700f2;
    public static final int bg_air_best5 = 0x7f0700f3;
    /**
     * The bianmin-prefixed names share only a prefix. Each is an independent constant, taking
     * consecutive IDs 0x7f0700f4 through 0x7f0700f9 in name order.
     */
    public static final int bianminhuilv = 0x7f0700f4;
    public static final int bianminjiemeng = 0x7f0700f5;
    public static final int bianminlishijintian = 0x7f0700f6;
    public static final int bianminxingzuo = 0x7f0700f7;
    public static final int bianminxingzuoyunshi = 0x7f0700f8;
    public static final int bianminyoujia = 0x7f0700f9;
    public static final int btn_huangli_left = 0x7f0700fa;
    public static final int btn_huangli_right = 0x7f0700fb;
    public static final int btn_xuanze_default = 0x7f0700fc;
    public static final int btn_xuanze_selected = 0x7f0700fd;
    public static final int button_bg_color = 0x7f0700fe;
    public static final int button_selected = 0x7f0700ff;
    public static final int calendar_icon = 0x7f070100;
    public static final int car_icon = 0x7f070101;
    public static final int change_collect_icon = 0x7f070102;
    public static final int chuanyi = 0x7f070103;
    public static final int circular_bg = 0x7f070104;
    public static final int circular_corner = 0x7f070105;
    public static final int close_the_window_icon = 0x7f070106;
    /**
     * cloud1 to cloud3 are three separate IDs. Their values are consecutive only because the names
     * sort together, so the arithmetic cloud1 + 2 reaching cloud3 reflects the current list and is
     * not defined by this class.
     */
    public static final int cloud1 = 0x7f070107;
    public static final int cloud2 = 0x7f070108;
    public static final int cloud3 = 0x7f070109;
    public static final int cloudy_fog1 = 0x7f07010a;
    public static final int cloudy_fog2 = 0x7f07010b;
    public static final int cold_icon = 0x7f07010c;
    public static final int collect_item_bg = 0x7f07010d;
    public static final int comfort_icon = 0x7f07010e;
    public static final int compass_bg = 0x7f07010f;
    public static final int compass_bg_color = 0x7f070110;
    public static final int compass_icon = 0x7f070111;
    public static final int count_down_bg = 0x7f070112;
    public static final int cursor_drawable = 0x7f070113;
    public static final int date_corner = 0x7f070114;
    public static final int defend_icon = 0x7f070115;
    public static final int dialog_cancle = 0x7f070116;
    public static final int dialog_scrollbar = 0x7f070117;
    public static final int dialog_xianxin = 0x7f070118;
    public static final int divider_decoration = 0x7f070119;
    /**
     * The six dot_gray fields run 0x7f07011a through 0x7f07011f in numeric suffix order. With
     * single-digit suffixes, string order matches numeric order here.
     */
    public static final int dot_gray1 = 0x7f07011a;
    public static final int dot_gray2 = 0x7f07011b;
    public static final int dot_gray3 = 0x7f07011c;
    public static final int dot_gray4 = 0x7f07011d;
    public static final int dot_gray5 = 0x7f07011e;
    public static final int dot_gray6 = 0x7f07011f;
    public static final int edit_city_icon = 0x7f070120;
    public static final int edit_cursor_color = 0x7f070121;
    public static final int edit_save_icon = 0x7f070122;
    public static final int fengxiang = 0x7f070123;
    public static final int fog_cloud_2 = 0x7f070124;
    public static final int forecast_icon_haze = 0x7f070125;
    public static final int forecast_icon_help = 0x7f070126;
    public static final int forecast_icon_overcast = 0x7f070127;
    public static final int forecast_icon_partlyclound = 0x7f070128;
    public static final int forecast_icon_snow = 0x7f070129;
    public static final int forecast_item_selector = 0x7f07012a;
    public static final int game_icon = 0x7f07012b;
    public static final int ganmao_icon = 0x7f07012c;
    public static final int gongli = 0x7f07012d;
    public static final int group_dialog_check_no = 0x7f07012e;
    public static final int group_dialog_check_yes = 0x7f07012f;
    public static final int group_search_delete = 0x7f070130;
    public static final int guide_img = 0x7f070131;
    public static final int holiday_bg = 0x7f070132;
    /**
     * The three home_icon_bianji_ fields differ only in their last word and sort as bukebianji,
     * weidingyue, yidingyue, at 0x7f070133 through 0x7f070135. A caller picks among them by name,
     * since no state-to-ID mapping exists here.
     */
    public static final int home_icon_bianji_bukebianji = 0x7f070133;
    public static final int home_icon_bianji_weidingyue = 0x7f070134;
    public static final int home_icon_bianji_yidingyue = 0x7f070135;
    public static final int home_icon_ji = 0x7f070136;
    public static final int home_icon_yi = 0x7f070137;
    /**
     * The twelve home_img_ zodiac fields are in alphabetical order, aquarius through virgo, at
     * 0x7f070138 through 0x7f070143, not in calendar order. Adding a sign's calendar position to
     * home_img_aquarius would therefore give the wrong field. For example, aquarius plus 1 is
     * home_img_aries.
     */
    public static final int home_img_aquarius = 0x7f070138;
    public static final int home_img_aries = 0x7f070139;
    public static final int home_img_cancer = 0x7f07013a;
    public static final int home_img_capricorn = 0x7f07013b;
    public static final int home_img_gemini = 0x7f07013c;
    public static final int home_img_leo = 0x7f07013d;
    public static final int home_img_libra = 0x7f07013e;
    public static final int home_img_pisces = 0x7f07013f;
    public static final int home_img_sagittarius = 0x7f070140;
    public static final int home_img_scorpio = 0x7f070141;
    public static final int home_img_taurus = 0x7f070142;
    public static final int home_img_virgo = 0x7f070143;
    /**
     * The hour_ fields run from hour_24_float at 0x7f070144 to hour_windp_icon at 0x7f07014e.
     * Digits sort before letters, which puts the 24 entry first.
     */
    public static final int hour_24_float = 0x7f070144;
    public static final int hour_cloudrate_icon = 0x7f070145;
    public static final int hour_humidity_icon = 0x7f070146;
    public static final int hour_pm25_icon = 0x7f070147;
    public static final int hour_precipitation_icon = 0x7f070148;
    public static final int hour_pressure_icon = 0x7f070149;
    public static final int hour_quality_icon = 0x7f07014a;
    public static final int hour_right_bt = 0x7f07014b;
    public static final int hour_visibility_icon = 0x7f07014c;
    public static final int hour_wind_icon = 0x7f07014d;
    public static final int hour_windp_icon = 0x7f07014e;
    /**
     * hout_left_bt sorts after every hour_ field because "hout" follows "hour" at the fourth
     * letter. That is why it sits here at 0x7f07014f and not beside hour_right_bt at 0x7f07014b.
     */
    public static final int hout_left_bt = 0x7f07014f;
    public static final int huangli_icon_sel = 0x7f070150;
    public static final int huangli_time_backtoday = 0x7f070151;
    public static final int huangli_title_color = 0x7f070152;
    public static final int huanli_icon = 0x7f070153;
    public static final int huazhuang = 0x7f070154;
    public static final int huazhuang_icon = 0x7f070155;
    public static final int humidity_icon = 0x7f070156;
    public static final int ic_arrow = 0x7f070157;
    public static final int ic_astro_star_on_yunshi = 0x7f070158;
    public static final int ic_default_noticebar = 0x7f070159;
    /**
     * The four game-card fields, a through d, take consecutive IDs 0x7f07015a through 0x7f07015d
     * in letter order.
     */
    public static final int ic_game_card_a = 0x7f07015a;
    public static final int ic_game_card_b = 0x7f07015b;
    public static final int ic_game_card_c = 0x7f07015c;
    public static final int ic_game_card_d = 0x7f07015d;
    public static final int ic_game_goodrecord_star = 0x7f07015e;
    public static final int ic_game_succ = 0x7f07015f;
    public static final int ic_game_tiplight = 0x7f070160;
    public static final int ic_launcher = 0x7f070161;
    public static final int ic_loading_bg = 0x7f070162;
    /**
     * The twelve loading frames carry two-digit suffixes 01 to 12, so string order matches numeric
     * order and they occupy 0x7f070163 through 0x7f07016e in sequence. Without the leading zero,
     * 10 would sort before 2, as the weather_ fields further down show.
     */
    public static final int ic_loading_white_01 = 0x7f070163;
    public static final int ic_loading_white_02 = 0x7f070164;
    public static final int ic_loading_white_03 = 0x7f070165;
    public static final int ic_loading_white_04 = 0x7f070166;
    public static final int ic_loading_white_05 = 0x7f070167;
    public static final int ic_loading_white_06 = 0x7f070168;
    public static final int ic_loading_white_07 = 0x7f070169;
    public static final int ic_loading_white_08 = 0x7f07016a;
    public static final int ic_loading_white_09 = 0x7f07016b;
    public static final int ic_loading_white_10 = 0x7f07016c;
    public static final int ic_loading_white_11 = 0x7f07016d;
    public static final int ic_loading_white_12 = 0x7f07016e;
    /**
     * The ico_detail_ fields combine four metric words with green, red and yellow, twelve fields
     * at 0x7f07016f through 0x7f07017a. The colours sort green, red, yellow inside each metric.
     */
    public static final int ico_detail_carwash_green = 0x7f07016f;
    public static final int ico_detail_carwash_red = 0x7f070170;
    public static final int ico_detail_carwash_yellow = 0x7f070171;
    public static final int ico_detail_coldrisk_green = 0x7f070172;
    public static final int ico_detail_coldrisk_red = 0x7f070173;
    public static final int ico_detail_coldrisk_yellow = 0x7f070174;
    public static final int ico_detail_humility_green = 0x7f070175;
    public static final int ico_detail_humility_red = 0x7f070176;
    public static final int ico_detail_humility_yellow = 0x7f070177;
    public static final int ico_detail_uvindex_green = 0x7f070178;
    public static final int ico_detail_uvindex_red = 0x7f070179;
    public static final int ico_detail_uvindex_yellow = 0x7f07017a;
    public static final int icon_3point_more = 0x7f07017b;
    public static final int icon_air_change_sort = 0x7f07017c;
    public static final int icon_air_change_sort_up = 0x7f07017d;
    public static final int icon_bg = 0x7f07017e;
    /**
     * icon_leaf_you follows the same six-field shape as the bg_air_ families: the bare name first,
     * then suffixes 1 to 5, from 0x7f07017f to 0x7f070184.
     */
    public static final int icon_leaf_you = 0x7f07017f;
    public static final int icon_leaf_you1 = 0x7f070180;
    public static final int icon_leaf_you2 = 0x7f070181;
    public static final int icon_leaf_you3 = 0x7f070182;
    public static final int icon_leaf_you4 = 0x7f070183;
    public static final int icon_leaf_you5 = 0x7f070184;
    public static final int icon_my_setting = 0x7f070185;
    public static final int icon_pk = 0x7f070186;
    public static final int icon_ronund_corner = 0x7f070187;
    public static final int icon_sun_down_big = 0x7f070188;
    public static final int icon_sun_up_big = 0x7f070189;
    public static final int indoor_icon = 0x7f07018a;
    public static final int item_bg = 0x7f07018b;
    public static final int item_down = 0x7f07018c;
    public static final int item_selector = 0x7f07018d;
    public static final int item_up = 0x7f07018e;
    public static final int jiaotong = 0x7f07018f;
    public static final int landslide_icon = 0x7f070190;
    public static final int life_arr_right_balck = 0x7f070191;
    public static final int life_back_icon = 0x7f070192;
    public static final int life_btn_bg = 0x7f070193;
    public static final int life_btn_bg_1 = 0x7f070194;
    public static final int life_corner_mark = 0x7f070195;
    public static final int life_cutting_line = 0x7f070196;
    public static final int life_edit_bg = 0x7f070197;
    public static final int life_edit_cursor = 0x7f070198;
    public static final int life_et_bg = 0x7f070199;
    public static final int life_et_bg_1 = 0x7f07019a;
    public static final int life_et_bg_2 = 0x7f07019b;
    public static final int life_font_et_bg = 0x7f07019c;
    /**
     * life_frame_anim is listed among the drawables, so its ID can be passed to any API that takes
     * a drawable resource ID. Its content is defined in the resource files, not here.
     */
    public static final int life_frame_anim = 0x7f07019d;
    public static final int life_head_portrait = 0x7f07019e;
    public static final int life_huangli_back_today_bg = 0x7f07019f;
    public static final int life_huangli_ji_icon = 0x7f0701a0;
    public static final int life_huangli_left_bt = 0x7f0701a1;
    public static final int life_huangli_right_bt = 0x7f0701a2;
    public static final int life_huangli_yi_icon = 0x7f0701a3;
    public static final int life_huangli_yiji_bg = 0x7f0701a4;
    /**
     * The life_img_ fields run from life_img_active at 0x7f0701a5 to life_img_terror at
     * 0x7f0701ba. They are ordered by name only, so any category order a screen needs has to be
     * kept by the code that uses them.
     */
    public static final int life_img_active = 0x7f0701a5;
    public static final int life_img_animalia = 0x7f0701a6;
    public static final int life_img_body = 0x7f0701a7;
    public static final int life_img_botany = 0x7f0701a8;
    public static final int life_img_buildings = 0x7f0701a9;
    public static final int life_img_construct = 0x7f0701aa;
    public static final int life_img_font_change = 0x7f0701ab;
    public static final int life_img_food = 0x7f0701ac;
    public static final int life_img_full_star = 0x7f0701ad;
    public static final int life_img_illness = 0x7f0701ae;
    public static final int life_img_item_type = 0x7f0701af;
    public static final int life_img_landscape = 0x7f0701b0;
    public static final int life_img_life = 0x7f0701b1;
    public static final int life_img_love = 0x7f0701b2;
    public static final int life_img_nature = 0x7f0701b3;
    public static final int life_img_other = 0x7f0701b4;
    public static final int life_img_people = 0x7f0701b5;
    public static final int life_img_pregnant = 0x7f0701b6;
    public static final int life_img_recreation = 0x7f0701b7;
    public static final int life_img_religion = 0x7f0701b8;
    public static final int life_img_sports = 0x7f0701b9;
    public static final int life_img_terror = 0x7f0701ba;
    public static final int life_lottery_blue_bg = 0x7f0701bb;
    public static final int life_lottery_item_bg = 0x7f0701bc;
    public static final int life_lottery_red_bg = 0x7f0701bd;
    public static final int life_right_mark = 0x7f0701be;
    public static final int life_select_bg = 0x7f0701bf;
    public static final int life_text_bg = 0x7f0701c0;
    /**
     * The live_ fields, 0x7f0701c1 through 0x7f0701c9, are independent icons. They share a prefix
     * but have no numeric relationship beyond name order.
     */
    public static final int live_aqi_icon = 0x7f0701c1;
    public static final int live_car_icon = 0x7f0701c2;
    public static final int live_ganmao_icon = 0x7f0701c3;
    public static final int live_humidity_icon = 0x7f0701c4;
    public static final int live_richu_icon = 0x7f0701c5;
    public static final int live_riluo_icon = 0x7f0701c6;
    public static final int live_ssd_icon = 0x7f0701c7;
    public static final int live_wind_icon = 0x7f0701c8;
    public static final int live_zwx_icon = 0x7f0701c9;
    public static final int location_icon = 0x7f0701ca;
    public static final int main_logo = 0x7f0701cb;
    public static final int menu_add_bt = 0x7f0701cc;
    public static final int menu_edit = 0x7f0701cd;
    public static final int menu_edit_bg = 0x7f0701ce;
    public static final int menu_item_selector = 0x7f0701cf;
    public static final int meteor_icon = 0x7f0701d0;
    public static final int multi_movement_icon = 0x7f0701d1;
    public static final int my_cursor = 0x7f0701d2;
    public static final int night_cloud1 = 0x7f0701d3;
    public static final int night_cloud2 = 0x7f0701d4;
    public static final int night_cloud3 = 0x7f0701d5;
    public static final int nongli = 0x7f0701d6;
    /**
     * The notification_ fields take 0x7f0701d7 through 0x7f0701e1 in name order. Variants such as
     * _low, _low_normal and _low_pressed sort by their full suffix strings.
     */
    public static final int notification_action_background = 0x7f0701d7;
    public static final int notification_bg = 0x7f0701d8;
    public static final int notification_bg_low = 0x7f0701d9;
    public static final int notification_bg_low_normal = 0x7f0701da;
    public static final int notification_bg_low_pressed = 0x7f0701db;
    public static final int notification_bg_normal = 0x7f0701dc;
    public static final int notification_bg_normal_pressed = 0x7f0701dd;
    public static final int notification_icon_background = 0x7f0701de;
    public static final int notification_template_icon_bg = 0x7f0701df;
    public static final int notification_template_icon_low_bg = 0x7f0701e0;
    public static final int notification_tile_bg = 0x7f0701e1;
    public static final int notify_icon = 0x7f0701e2;
    public static final int notify_panel_notification_icon_bg = 0x7f0701e3;
    public static final int ok_bt = 0x7f0701e4;
    public static final int parachute_icon = 0x7f0701e5;
    /**
     * The picker_ fields cover 0x7f0701e6 through 0x7f0701ef. Each checked, on or off state is a
     * separate constant, so switching a picker's look means supplying a different ID.
     */
    public static final int picker_box = 0x7f0701e6;
    public static final int picker_box_checked = 0x7f0701e7;
    public static final int picker_cancle = 0x7f0701e8;
    public static final int picker_center_bg = 0x7f0701e9;
    public static final int picker_mask_buttom = 0x7f0701ea;
    public static final int picker_mask_center_bg = 0x7f0701eb;
    public static final int picker_mask_top = 0x7f0701ec;
    public static final int picker_ok = 0x7f0701ed;
    public static final int picker_switch_off = 0x7f0701ee;
    public static final int picker_switch_on = 0x7f0701ef;
    public static final int pm25_icon = 0x7f0701f0;
    public static final int point = 0x7f0701f1;
    public static final int point_selected = 0x7f0701f2;
    public static final int pollution_index = 0x7f0701f3;
    public static final int progress_drawable_white = 0x7f0701f4;
    public static final int progressbar_horizontal_green = 0x7f0701f5;
    /**
     * The quality_ colour fields sort green, orange, red, red1, red2, yellow. The two numbered red
     * variants come after the bare red name because it is their prefix, at 0x7f0701f9 and
     * 0x7f0701fa.
     */
    public static final int quality_green_corner = 0x7f0701f6;
    public static final int quality_orange_corner = 0x7f0701f7;
    public static final int quality_red_corner = 0x7f0701f8;
    public static final int quality_red_corner1 = 0x7f0701f9;
    public static final int quality_red_corner2 = 0x7f0701fa;
    public static final int quality_yellow_corner = 0x7f0701fb;
    public static final int rain_icon1 = 0x7f0701fc;
    public static final int rain_icon2 = 0x7f0701fd;
    public static final int rain_icon3 = 0x7f0701fe;
    public static final int rain_state_icon = 0x7f0701ff;
    public static final int raindrop_l = 0x7f070200;
    public static final int richu = 0x7f070201;
    public static final int rise = 0x7f070202;
    public static final int select_bg = 0x7f070203;
    public static final int selected_bg = 0x7f070204;
    public static final int send_mes_bt = 0x7f070205;
    public static final int send_mes_bt_sel = 0x7f070206;
    /**
     * The shape_corner_ family runs from the bare name at 0x7f070207 to shape_corner_withe at
     * 0x7f070215. Each name, including its exact spelling, is a distinct constant that a caller
     * must match exactly.
     */
    public static final int shape_corner = 0x7f070207;
    public static final int shape_corner_1 = 0x7f070208;
    public static final int shape_corner_30white_tran = 0x7f070209;
    public static final int shape_corner_50white_tran = 0x7f07020a;
    public static final int shape_corner_bg = 0x7f07020b;
    public static final int shape_corner_black = 0x7f07020c;
    public static final int shape_corner_black_selected = 0x7f07020d;
    public static final int shape_corner_black_tran = 0x7f07020e;
    public static final int shape_corner_color = 0x7f07020f;
    public static final int shape_corner_down = 0x7f070210;
    public static final int shape_corner_gay = 0x7f070211;
    public static final int shape_corner_huangli_item_bg = 0x7f070212;
    public static final int shape_corner_selected_bg = 0x7f070213;
    public static final int shape_corner_white_tran = 0x7f070214;
    public static final int shape_corner_withe = 0x7f070215;
    public static final int share_selector = 0x7f070216;
    public static final int small_blue_bg = 0x7f070217;
    public static final int small_orange = 0x7f070218;
    public static final int small_red = 0x7f070219;
    public static final int small_yellow_bg = 0x7f07021a;
    public static final int snow_icon = 0x7f07021b;
    /**
     * The snowflake size suffixes l, s, xl and xxl sort as strings, so their IDs do not grow with
     * size order. snowflake_s at 0x7f07021d comes before snowflake_xl at 0x7f07021e but after
     * snowflake_l at 0x7f07021c.
     */
    public static final int snowflake_l = 0x7f07021c;
    public static final int snowflake_s = 0x7f07021d;
    public static final int snowflake_xl = 0x7f07021e;
    public static final int snowflake_xxl = 0x7f07021f;
    public static final int start_loading = 0x7f070220;
    public static final int summer_heat_icin = 0x7f070221;
    public static final int sun_icon = 0x7f070222;
    public static final int sun_icon1 = 0x7f070223;
    public static final int sun_icon2 = 0x7f070224;
    public static final int sun_icon5 = 0x7f070225;
    public static final int sunrise_icon = 0x7f070226;
    public static final int sunscreen_icon = 0x7f070227;
    public static final int switch_off = 0x7f070228;
    public static final int switch_on = 0x7f070229;
    /**
     * Most tab_ entries come as a plain icon, a _sel_icon and a _selector. tab_24 also has a
     * _sel_icon1, tab_game has only an icon, and the my and weather tabs add other names. A caller
     * therefore cannot derive one tab ID from another by a fixed suffix.
     */
    public static final int tab_24_icon = 0x7f07022a;
    public static final int tab_24_sel_icon = 0x7f07022b;
    public static final int tab_24_sel_icon1 = 0x7f07022c;
    public static final int tab_24_selector = 0x7f07022d;
    public static final int tab_calendar_icon = 0x7f07022e;
    public static final int tab_calendar_sel_icon = 0x7f07022f;
    public static final int tab_calendar_selector = 0x7f070230;
    public static final int tab_compass_icon = 0x7f070231;
    public static final int tab_compass_sel_icon = 0x7f070232;
    public static final int tab_compass_selector = 0x7f070233;
    public static final int tab_game_icon = 0x7f070234;
    public static final int tab_huangli_selector = 0x7f070235;
    public static final int tab_my_sel = 0x7f070236;
    public static final int tab_my_selected = 0x7f070237;
    public static final int tab_my_setting = 0x7f070238;
    public static final int tab_text_selector = 0x7f070239;
    public static final int tab_weather_icon = 0x7f07023a;
    public static final int tab_weather_sel = 0x7f07023b;
    public static final int tab_weather_sel_icon = 0x7f07023c;
    public static final int tab_weather_selected = 0x7f07023d;
    public static final int tab_weather_selector = 0x7f07023e;
    public static final int temp_state_icon = 0x7f07023f;
    public static final int tigan_icon = 0x7f070240;
    public static final int tools_compass_icon = 0x7f070241;
    public static final int tooltip_frame_dark = 0x7f070242;
    public static final int tooltip_frame_light = 0x7f070243;
    public static final int ultraviolet_icon = 0x7f070244;
    public static final int update_bt = 0x7f070245;
    public static final int update_cancel = 0x7f070246;
    public static final int weathe_title_color = 0x7f070247;
    /**
     * weather0 has no underscore, unlike the other numbered weather fields. A name built as
     * weather_ plus a number would not reach it.
     */
    public static final int weather0 = 0x7f070248;
    /**
     * The numbered weather_ fields sort as strings, so weather_10 (0x7f07024a) comes before
     * weather_2 (0x7f070252). Only these numbers exist: 0 to 10, 13 to 20, 29 to 31, 33 to 35 and
     * 45. A number outside that set has no field here.
     */
    public static final int weather_1 = 0x7f070249;
    public static final int weather_10 = 0x7f07024a;
    public static final int weather_13 = 0x7f07024b;
    public static final int weather_14 = 0x7f07024c;
    public static final int weather_15 = 0x7f07024d;
    public static final int weather_16 = 0x7f07024e;
    public static final int weather_17 = 0x7f07024f;
    public static final int weather_18 = 0x7f070250;
    public static final int weather_19 = 0x7f070251;
    public static final int weather_2 = 0x7f070252;
    public static final int weather_20 = 0x7f070253;
    public static final int weather_29 = 0x7f070254;
    public static final int weather_3 = 0x7f070255;
    public static final int weather_30 = 0x7f070256;
    public static final int weather_31 = 0x7f070257;
    public static final int weather_33 = 0x7f070258;
    public static final int weather_34 = 0x7f070259;
    public static final int weather_35 = 0x7f07025a;
    public static final int weather_4 = 0x7f07025b;
    public static final int weather_45 = 0x7f07025c;
    public static final int weather_5 = 0x7f07025d;
    public static final int weather_6 = 0x7f07025e;
    public static final int weather_7 = 0x7f07025f;
    public static final int weather_8 = 0x7f070260;
    public static final int weather_9 = 0x7f070261;
    public static final int weather_add_icon = 0x7f070262;
    public static final int weather_blue_update_icon = 0x7f070263;
    public static final int weather_brokencloud_icon = 0x7f070264;
    /**
     * Many weather condition names come as a _color and a _color1 pair, with the numbered form
     * directly after the bare one, for example 0x7f070265 and 0x7f070266. Night variants sort
     * after their day pair because "cloudy_c" precedes "cloudy_n".
     */
    public static final int weather_cloudy_color = 0x7f070265;
    public static final int weather_cloudy_color1 = 0x7f070266;
    public static final int weather_cloudy_icon = 0x7f070267;
    public static final int weather_cloudy_night_color = 0x7f070268;
    public static final int weather_cloudy_night_color1 = 0x7f070269;
    public static final int weather_cloudy_night_icon = 0x7f07026a;
    public static final int weather_deleted_bt = 0x7f07026b;
    public static final int weather_fine_color = 0x7f07026c;
    public static final int weather_fine_color1 = 0x7f07026d;
    public static final int weather_fine_night_color = 0x7f07026e;
    public static final int weather_fine_night_color1 = 0x7f07026f;
    public static final int weather_fog_icon = 0x7f070270;
    public static final int weather_fogandhzae_color = 0x7f070271;
    public static final int weather_fogandhzae_color1 = 0x7f070272;
    public static final int weather_hazy_icon = 0x7f070273;
    public static final int weather_hzae_color = 0x7f070274;
    public static final int weather_hzae_color1 = 0x7f070275;
    public static final int weather_location_icon = 0x7f070276;
    public static final int weather_location_white_icon = 0x7f070277;
    public static final int weather_overcast_color = 0x7f070278;
    public static final int weather_overcast_color1 = 0x7f070279;
    public static final int weather_rain_color = 0x7f07027a;
    public static final int weather_rain_color1 = 0x7f07027b;
    public static final int weather_rainy_icon = 0x7f07027c;
    public static final int weather_sandstorm_color = 0x7f07027d;
    public static final int weather_sandstorm_color1 = 0x7f07027e;
    /**
     * weather_search_city_list_item_selector sorts between the sandstorm and setting entries
     * because "sea" follows "san" and precedes "set". That places it at 0x7f07027f.
     */
    public static final int weather_search_city_list_item_selector = 0x7f07027f;
    public static final int weather_setting_icon = 0x7f070280;
    public static final int weather_snow_color = 0x7f070281;
    public static final int weather_snow_color1 = 0x7f070282;
    public static final int weather_snow_icon = 0x7f070283;
    public static final int weather_sun_icon = 0x7f070284;
    public static final int weather_sun_night_icon = 0x7f070285;
    public static final int weather_thunderstorm_icon = 0x7f070286;
    public static final int weather_yuxue_color = 0x7f070287;
    public static final int weather_yuxue_color1 = 0x7f070288;
    public static final int web_error_icon_no_net = 0x7f070289;
    public static final int week_selecte = 0x7f07028a;
    public static final int week_selector = 0x7f07028b;
    public static final int wheel_bg = 0x7f07028c;
    public static final int white_circle = 0x7f07028d;
    public static final int white_shape_corner = 0x7f07028e;
    /**
     * The widget_ fields span 0x7f07028f through 0x7f070298. Size tokens such as 4x1 and 4x2 are
     * compared character by character like any other text, so widget_4x1_ names sort before
     * widget_bg_ names because digits precede letters.
     */
    public static final int widget_4x1_bg = 0x7f07028f;
    public static final int widget_4x1_blue_bg = 0x7f070290;
    public static final int widget_4x1_white_bg = 0x7f070291;
    public static final int widget_bg_4x2 = 0x7f070292;
    public static final int widget_bg_4x22 = 0x7f070293;
    public static final int widget_clock_preview_image_4x1 = 0x7f070294;
    public static final int widget_clock_preview_image_4x2 = 0x7f070295;
    public static final int widget_corner = 0x7f070296;
    public static final int widget_refresh = 0x7f070297;
    public static final int widget_white_corner = 0x7f070298;
    /**
     * wind, wind_direction_hour, wind_icon and wind_icon1 sort with the bare name first because it
     * is a prefix of the rest. They take 0x7f070299 through 0x7f07029c.
     */
    public static final int wind = 0x7f070299;
    public static final int wind_direction_hour = 0x7f07029a;
    public static final int wind_icon = 0x7f07029b;
    public static final int wind_icon1 = 0x7f07029c;
    public static final int xianxing = 0x7f07029d;
    public static final int xianxing_icon = 0x7f07029e;
    public static final int xiche = 0x7f07029f;
    public static final int yundong = 0x7f0702a0;
    /**
     * ziwaixian is the last field, with index 0x2a1, which is 673, so this class holds 674
     * drawable IDs. Each index from 0 to 673 is used exactly once.
     */
    public static final int ziwaixian = 0x7f0702a1;
}
