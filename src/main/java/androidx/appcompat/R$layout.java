/*
 * Holds named int constants, one for each layout entry, that other code passes wherever an integer
 * layout identifier is expected. The class has only these fields and a private constructor, so it
 * is used purely through static field access. Each field is a static final int with a constant
 * initializer, so Java copies the value into every class that reads it at compile time. Changing a
 * number here therefore has no effect on already-compiled callers until they are rebuilt.
 */
package androidx.appcompat;

public final class R$layout {
  /**
   * The first 28 values, through abc_tooltip, run consecutively from 2131623936 to 2131623963.
   * Across the whole class every value is distinct and larger than the one declared before it.
   */
  public static final int abc_action_bar_title_item = 2131623936;
  
  public static final int abc_action_bar_up_container = 2131623937;
  
  public static final int abc_action_menu_item_layout = 2131623938;
  
  public static final int abc_action_menu_layout = 2131623939;
  
  public static final int abc_action_mode_bar = 2131623940;
  
  public static final int abc_action_mode_close_item_material = 2131623941;
  
  public static final int abc_activity_chooser_view = 2131623942;
  
  public static final int abc_activity_chooser_view_list_item = 2131623943;
  
  public static final int abc_alert_dialog_button_bar_material = 2131623944;
  
  public static final int abc_alert_dialog_material = 2131623945;
  
  public static final int abc_alert_dialog_title_material = 2131623946;
  
  public static final int abc_cascading_menu_item_layout = 2131623947;
  
  public static final int abc_dialog_title_material = 2131623948;
  
  public static final int abc_expanded_menu_layout = 2131623949;
  
  public static final int abc_list_menu_item_checkbox = 2131623950;
  
  public static final int abc_list_menu_item_icon = 2131623951;
  
  public static final int abc_list_menu_item_layout = 2131623952;
  
  public static final int abc_list_menu_item_radio = 2131623953;
  
  public static final int abc_popup_menu_header_item_layout = 2131623954;
  
  public static final int abc_popup_menu_item_layout = 2131623955;
  
  public static final int abc_screen_content_include = 2131623956;
  
  public static final int abc_screen_simple = 2131623957;
  
  public static final int abc_screen_simple_overlay_action_mode = 2131623958;
  
  public static final int abc_screen_toolbar = 2131623959;
  
  public static final int abc_search_dropdown_item_icons_2line = 2131623960;
  
  public static final int abc_search_view = 2131623961;
  
  public static final int abc_select_dialog_material = 2131623962;
  
  public static final int abc_tooltip = 2131623963;
  
  /**
   * From here the values still ascend but are no longer consecutive: 2131623963 is followed by
   * 2131624059, a gap of 96, and no field in this class holds the skipped numbers.
   */
  public static final int custom_dialog = 2131624059;
  
  public static final int notification_action = 2131624637;
  
  public static final int notification_action_tombstone = 2131624638;
  
  public static final int notification_template_custom_big = 2131624647;
  
  public static final int notification_template_icon_group = 2131624648;
  
  public static final int notification_template_part_chronometer = 2131624652;
  
  public static final int notification_template_part_time = 2131624653;
  
  public static final int select_dialog_item_material = 2131624727;
  
  public static final int select_dialog_multichoice_material = 2131624728;
  
  public static final int select_dialog_singlechoice_material = 2131624729;
  
  public static final int support_simple_spinner_dropdown_item = 2131624747;
  
  /**
   * Being private and empty, it stops the class from being instantiated, and the final modifier
   * stops subclassing, so static access is the only way to use the class.
   */
  private R$layout() {}
}
