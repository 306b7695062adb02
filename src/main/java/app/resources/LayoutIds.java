/*
 * Holds fixed int ids for layout and menu entries as public static final constants, with no
 * behaviour of its own. The values are not one unbroken run (for example, 2130903041 is followed
 * by 2130903048), so no id can be worked out from its position in the list.
 */
package app.resources;

public final class LayoutIds {
    public static final int alphabet_indexer = 2130903040;
    public static final int browser_overflow_menu = 2130903041;
    public static final int full_alphabetic_indexer = 2130903048;

    public static final int hnoffice_menu = 2130903049;

    public static final int installapk_arraytype_menu = 2130903050;

    public static final int label_quick_edit_menu = 2130903051;

    public static final int new_extract_select_path = 2130903052;

    public static final int open_file_no_type = 2130903053;

    public static final int recent_overflow_menu = 2130903054;

    public static final int strongbox_security_questions = 2130903055;

    public static final int strongbox_security_questions_2 = 2130903056;
}
