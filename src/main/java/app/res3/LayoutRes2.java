/*
 * Seventeen int constants, one apart from 2130903040 to 2130903056 in line order, with no methods.
 * The zenrodor_ fields sit out of alphabetical order, between browser_overflow_menu and
 * full_alphabetic_indexer, so sorting the fields by name would leave the values out of ascending
 * order.
 */
package app.res3;

public final class LayoutRes2 {
    public static final int alphabet_indexer = 2130903040;
    public static final int browser_overflow_menu = 2130903041;
    public static final int zenrodor_shared_delete = 2130903042;
    public static final int zenrodor_upload_lookat = 2130903043;
    public static final int zenrodor_uploadding_click_custom_menu = 2130903044;
    public static final int zenrodor_uploadding_click_failed_menu = 2130903045;
    public static final int zenrodor_uploadding_click_pause_menu = 2130903046;
    public static final int zenrodor_uploadding_click_wait_menu = 2130903047;
    public static final int full_alphabetic_indexer = 2130903048;
    public static final int hnoffice_menu = 2130903049;
    public static final int installapk_arraytype_menu = 2130903050;
    public static final int label_quick_edit_menu = 2130903051;
    public static final int new_extract_select_path = 2130903052;
    public static final int open_file_no_type = 2130903053;
    public static final int recent_overflow_menu = 2130903054;
    public static final int strongbox_security_questions = 2130903055;
    /**
     * This is the last and highest value, sixteen above alphabet_indexer.
     */
    public static final int strongbox_security_questions_2 = 2130903056;
}
