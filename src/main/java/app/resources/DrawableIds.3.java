package app.resources;

// Static final int constants that identify drawable resources.
public final class DrawableIds {
	// aapt resource value: 0x7f08066e
	public static final int hidisk_icon_ppt_grid_local = 0x7f08066e;

	// aapt resource value: 0x7f08066f
	public static final int hidisk_icon_preview_default_image = 0x7f08066f;

	// aapt resource value: 0x7f080670
	public static final int hidisk_icon_priview_title = 0x7f080670;

	// aapt resource value: 0x7f080671
	public static final int hidisk_icon_rar = 0x7f080671;

	// aapt resource value: 0x7f080672
	public static final int hidisk_icon_rar_grid = 0x7f080672;

	// aapt resource value: 0x7f080673
	public static final int hidisk_icon_rar_grid_local = 0x7f080673;

	// aapt resource value: 0x7f080674
	public static final int hidisk_icon_text = 0x7f080674;

	// aapt resource value: 0x7f080675
	public static final int hidisk_icon_text_grid = 0x7f080675;

	// aapt resource value: 0x7f080676
	public static final int hidisk_icon_text_grid_local = 0x7f080676;

	// aapt resource value: 0x7f080677
	public static final int hidisk_icon_unknown = 0x7f080677;

	// aapt resource value: 0x7f080678
	public static final int hidisk_icon_unknown1 = 0x7f080678;

	// aapt resource value: 0x7f080679
	public static final int hidisk_icon_unknown_grid = 0x7f080679;

	// aapt resource value: 0x7f08067a
	public static final int hidisk_icon_unknown_grid_local = 0x7f08067a;

	// aapt resource value: 0x7f08067b
	public static final int hidisk_icon_up_cloud = 0x7f08067b;

	// aapt resource value: 0x7f08067c
	public static final int hidisk_icon_upload_add = 0x7f08067c;

	// aapt resource value: 0x7f08067d
	public static final int hidisk_icon_upload_floating = 0x7f08067d;

	// aapt resource value: 0x7f08067e
	public static final int hidisk_icon_vcard = 0x7f08067e;

	// aapt resource value: 0x7f08067f
	public static final int hidisk_icon_vcard_grid = 0x7f08067f;

	// aapt resource value: 0x7f080680
	public static final int hidisk_icon_vcard_grid_local = 0x7f080680;

	// aapt resource value: 0x7f080681
	public static final int hidisk_icon_video = 0x7f080681;

	// aapt resource value: 0x7f080682
	public static final int hidisk_icon_video_grid = 0x7f080682;

	// aapt resource value: 0x7f080683
	public static final int hidisk_icon_video_grid_local = 0x7f080683;

	// aapt resource value: 0x7f080684
	public static final int hidisk_icon_xls = 0x7f080684;

	// aapt resource value: 0x7f080685
	public static final int hidisk_icon_xls_grid = 0x7f080685;

	// aapt resource value: 0x7f080686
	public static final int hidisk_icon_xls_grid_local = 0x7f080686;

	// aapt resource value: 0x7f080687
	public static final int hidisk_icon_xml = 0x7f080687;

	// aapt resource value: 0x7f080688
	public static final int hidisk_icon_xml_grid = 0x7f080688;

	// aapt resource value: 0x7f080689
	public static final int hidisk_icon_xml_grid_local = 0x7f080689;

	// aapt resource value: 0x7f08068a
	public static final int hidisk_icon_zip_grid = 0x7f08068a;

	// aapt resource value: 0x7f08068b
	public static final int hidisk_icon_zip_grid_local = 0x7f08068b;

	// aapt resource value: 0x7f08068c
	public static final int hidisk_illustration_multi_mode = 0x7f08068c;

	// aapt resource value: 0x7f08068d
	public static final int hidisk_illustration_single_mode = 0x7f08068d;

	// aapt resource value: 0x7f08068f
	public static final int hidisk_img_defaultavatar_list_gray = 0x7f08068f;

	// aapt resource value: 0x7f080692
	public static final int hidisk_lately_list_close = 0x7f080692;

	// aapt resource value: 0x7f080693
	public static final int hidisk_lately_list_opened = 0x7f080693;

	// aapt resource value: 0x7f080694
	public static final int hidisk_left_arrow = 0x7f080694;

	// aapt resource value: 0x7f080695
	public static final int hidisk_left_arrow_disable = 0x7f080695;

	// aapt resource value: 0x7f080696
	public static final int hidisk_list_arrow = 0x7f080696;

	// aapt resource value: 0x7f080697
	public static final int hidisk_list_divider_holo_light = 0x7f080697;

	// aapt resource value: 0x7f080698
	public static final int hidisk_list_retract = 0x7f080698;

	// aapt resource value: 0x7f080699
	public static final int hidisk_list_spread = 0x7f080699;

	// aapt resource value: 0x7f08069b
	public static final int hidisk_log_off = 0x7f08069b;

	// aapt resource value: 0x7f08069c
	public static final int hidisk_log_off_pressed = 0x7f08069c;

	// aapt resource value: 0x7f08069d
	public static final int hidisk_log_off_pressede_disable = 0x7f08069d;

	// aapt resource value: 0x7f08069e
	public static final int hidisk_mine_card_shadow = 0x7f08069e;

	// aapt resource value: 0x7f08069f
	public static final int hidisk_net_neighbor = 0x7f08069f;

	// aapt resource value: 0x7f0806a0
	public static final int hidisk_netdisk_emptyfile = 0x7f0806a0;

	// aapt resource value: 0x7f0806a1
	public static final int hidisk_no_devices = 0x7f0806a1;

	// aapt resource value: 0x7f0806a2
	public static final int hidisk_no_neighbor = 0x7f0806a2;

	// aapt resource value: 0x7f0806a6
	public static final int hidisk_pic_ab_number = 0x7f0806a6;

	// aapt resource value: 0x7f0806a7
	public static final int hidisk_pic_ab_number_light = 0x7f0806a7;

	// aapt resource value: 0x7f0806a9
	public static final int hidisk_pin_normal = 0x7f0806a9;

	// aapt resource value: 0x7f0806ab
	public static final int hidisk_quick_access_more = 0x7f0806ab;

	// aapt resource value: 0x7f0806ac
	public static final int hidisk_quick_shortcut_icon_folder = 0x7f0806ac;

	// aapt resource value: 0x7f0806ae
	public static final int hidisk_recent_cloud_icon_background = 0x7f0806ae;

	// aapt resource value: 0x7f0806af
	public static final int hidisk_recent_downloads = 0x7f0806af;

	// aapt resource value: 0x7f0806b0
	public static final int hidisk_recent_facebook = 0x7f0806b0;

	// aapt resource value: 0x7f0806b1
	public static final int hidisk_recent_hihonor_share = 0x7f0806b1;

	// aapt resource value: 0x7f0806b2
	public static final int hidisk_recent_instagram = 0x7f0806b2;

	// aapt resource value: 0x7f0806b3
	public static final int hidisk_recent_line = 0x7f0806b3;

	// aapt resource value: 0x7f0806b4
	public static final int hidisk_recent_messenger = 0x7f0806b4;

	// aapt resource value: 0x7f0806b5
	public static final int hidisk_recent_qq = 0x7f0806b5;

	// aapt resource value: 0x7f0806b6
	public static final int hidisk_recent_wechat = 0x7f0806b6;

	// aapt resource value: 0x7f0806b7
	public static final int hidisk_recent_whatsapp = 0x7f0806b7;

	// aapt resource value: 0x7f0806b8
	public static final int hidisk_right_arrow = 0x7f0806b8;

	// aapt resource value: 0x7f0806b9
	public static final int hidisk_right_arrow_disable = 0x7f0806b9;

	// aapt resource value: 0x7f0806ba
	public static final int hidisk_round_translucent_bg = 0x7f0806ba;

	// aapt resource value: 0x7f0806bb
	public static final int hidisk_scan = 0x7f0806bb;

	// aapt resource value: 0x7f0806bc
	public static final int hidisk_scan_normal = 0x7f0806bc;

	// aapt resource value: 0x7f0806bd
	public static final int hidisk_scan_pressed = 0x7f0806bd;

	// aapt resource value: 0x7f0806be
	public static final int hidisk_scan_pressed_disable = 0x7f0806be;

	// aapt resource value: 0x7f0806bf
	public static final int hidisk_scrollbar_actionable = 0x7f0806bf;

	// aapt resource value: 0x7f0806c0
	public static final int hidisk_share_normal = 0x7f0806c0;

	// aapt resource value: 0x7f0806c1
	public static final int hidisk_share_press = 0x7f0806c1;

	// aapt resource value: 0x7f0806c2
	public static final int hidisk_share_press_disable = 0x7f0806c2;

	// aapt resource value: 0x7f0806c3
	public static final int hidisk_shortcut = 0x7f0806c3;

	// aapt resource value: 0x7f0806c4
	public static final int hidisk_shortcut_background = 0x7f0806c4;

	// aapt resource value: 0x7f0806c5
	public static final int hidisk_shortcut_icon = 0x7f0806c5;

	// aapt resource value: 0x7f0806c7
	public static final int hidisk_shortcut_icon_theam = 0x7f0806c7;

	// aapt resource value: 0x7f0806c8
	public static final int hidisk_storage_arrow = 0x7f0806c8;

	// aapt resource value: 0x7f0806c9
	public static final int hidisk_storage_list_item_press_bg = 0x7f0806c9;

	// aapt resource value: 0x7f0806ca
	public static final int hidisk_strongbox_category_icon_document = 0x7f0806ca;

	// aapt resource value: 0x7f0806d1
	public static final int hidisk_strongbox_category_icon_video2 = 0x7f0806d1;

	// aapt resource value: 0x7f0806d2
	public static final int hidisk_strongbox_spinner_default_magic = 0x7f0806d2;

	// aapt resource value: 0x7f0806d4
	public static final int hidisk_svg_add_strongbox = 0x7f0806d4;

	// aapt resource value: 0x7f0806d6
	public static final int hidisk_svg_blankpage_app = 0x7f0806d6;

	// aapt resource value: 0x7f0806d7
	public static final int hidisk_svg_blankpage_compress = 0x7f0806d7;

	// aapt resource value: 0x7f0806d8
	public static final int hidisk_svg_blankpage_favorite = 0x7f0806d8;

	// aapt resource value: 0x7f0806d9
	public static final int hidisk_svg_blankpage_image = 0x7f0806d9;

	// aapt resource value: 0x7f0806da
	public static final int hidisk_svg_blankpage_internet = 0x7f0806da;

	// aapt resource value: 0x7f0806db
	public static final int hidisk_svg_blankpage_music = 0x7f0806db;

	// aapt resource value: 0x7f0806dd
	public static final int hidisk_svg_blankpage_neighbor_bg = 0x7f0806dd;

	// aapt resource value: 0x7f0806de
	public static final int hidisk_svg_blankpage_notepad = 0x7f0806de;

	// aapt resource value: 0x7f0806df
	public static final int hidisk_svg_blankpage_selectbox = 0x7f0806df;

	// aapt resource value: 0x7f0806e0
	public static final int hidisk_svg_blankpage_tag = 0x7f0806e0;

	// aapt resource value: 0x7f0806e1
	public static final int hidisk_svg_blankpage_vedio = 0x7f0806e1;

	// aapt resource value: 0x7f0806e2
	public static final int hidisk_svg_box_list_document = 0x7f0806e2;

	// aapt resource value: 0x7f0806e3
	public static final int hidisk_svg_box_list_music = 0x7f0806e3;

	// aapt resource value: 0x7f0806e4
	public static final int hidisk_svg_box_list_picture = 0x7f0806e4;

	// aapt resource value: 0x7f0806e5
	public static final int hidisk_svg_box_list_video = 0x7f0806e5;

	// aapt resource value: 0x7f0806e7
	public static final int hidisk_svg_classify_delete = 0x7f0806e7;

	// aapt resource value: 0x7f0806e8
	public static final int hidisk_svg_classify_delete_bg = 0x7f0806e8;

	// aapt resource value: 0x7f0806e9
	public static final int hidisk_svg_classify_pad = 0x7f0806e9;

	// aapt resource value: 0x7f0806eb
	public static final int hidisk_svg_classify_phone = 0x7f0806eb;

	// aapt resource value: 0x7f0806ed
	public static final int hidisk_svg_cloud = 0x7f0806ed;

	// aapt resource value: 0x7f0806f0
	public static final int hidisk_svg_filter_disable = 0x7f0806f0;

	// aapt resource value: 0x7f0806f2
	public static final int hidisk_svg_ic_category_root_right_arrow = 0x7f0806f2;

	// aapt resource value: 0x7f0806f3
	public static final int hidisk_svg_ic_folder = 0x7f0806f3;

	// aapt resource value: 0x7f0806f4
	public static final int hidisk_svg_ic_pick_path_down_arrow = 0x7f0806f4;

	// aapt resource value: 0x7f0806f5
	public static final int hidisk_svg_ic_pick_path_right_arrow = 0x7f0806f5;

	// aapt resource value: 0x7f0806f6
	public static final int hidisk_svg_ic_recent_right_arrow = 0x7f0806f6;

	// aapt resource value: 0x7f0806f7
	public static final int hidisk_svg_list_favorite = 0x7f0806f7;

	// aapt resource value: 0x7f0806f8
	public static final int hidisk_svg_list_favorite_bg = 0x7f0806f8;

	// aapt resource value: 0x7f080700
	public static final int hidisk_svg_safe_box = 0x7f080700;

	// aapt resource value: 0x7f080701
	public static final int hidisk_svg_safe_box_bg = 0x7f080701;

	// aapt resource value: 0x7f080702
	public static final int hidisk_svg_safe_cloud_bg = 0x7f080702;

	// aapt resource value: 0x7f080703
	public static final int hidisk_svg_shortcut_folder = 0x7f080703;

	// aapt resource value: 0x7f080709
	public static final int hidisk_svg_view_type_grid = 0x7f080709;

	// aapt resource value: 0x7f08070a
	public static final int hidisk_svg_view_type_grid_disable = 0x7f08070a;

	// aapt resource value: 0x7f08070b
	public static final int hidisk_svg_widget_right_arrow = 0x7f08070b;

	// aapt resource value: 0x7f080710
	public static final int hidisk_sym_def_app_icon = 0x7f080710;

	// aapt resource value: 0x7f080711
	public static final int hidisk_tips_arrow_down = 0x7f080711;

	// aapt resource value: 0x7f080712
	public static final int hidisk_tips_arrow_up = 0x7f080712;

	// aapt resource value: 0x7f080715
	public static final int hidisk_upload_ic_list_other = 0x7f080715;

	// aapt resource value: 0x7f080716
	public static final int hidisk_upload_ic_list_qq = 0x7f080716;

	// aapt resource value: 0x7f080717
	public static final int hidisk_upload_ic_wechat = 0x7f080717;

	// aapt resource value: 0x7f080718
	public static final int hidisk_upsdk_btn_emphasis_normal_layer = 0x7f080718;

	// aapt resource value: 0x7f080719
	public static final int hidisk_upsdk_cancel_normal = 0x7f080719;

	// aapt resource value: 0x7f08071a
	public static final int hidisk_upsdk_cancel_pressed = 0x7f08071a;

	// aapt resource value: 0x7f08071e
	public static final int hidisk_view_type_grid = 0x7f08071e;

	// aapt resource value: 0x7f08071f
	public static final int hidisk_view_type_list = 0x7f08071f;

	// aapt resource value: 0x7f080725
	public static final int hn_spinner_menu = 0x7f080725;

	// aapt resource value: 0x7f080726
	public static final int hnbubble_imageview_default_corner = 0x7f080726;

	// aapt resource value: 0x7f080727
	public static final int hnbubble_svg_cancel_dark = 0x7f080727;

	// aapt resource value: 0x7f080728
	public static final int hnbubble_svg_cancel_light = 0x7f080728;

	// aapt resource value: 0x7f080729
	public static final int hncheckbox_circle_bg_dark = 0x7f080729;

	// aapt resource value: 0x7f08072a
	public static final int hncheckbox_circle_bg_light = 0x7f08072a;

	// aapt resource value: 0x7f08072b
	public static final int hncheckbox_circle_bg_translucent = 0x7f08072b;

	// aapt resource value: 0x7f08072c
	public static final int hncheckbox_circle_dark = 0x7f08072c;

	// aapt resource value: 0x7f08072d
	public static final int hncheckbox_circle_dark_small = 0x7f08072d;

	// aapt resource value: 0x7f08072e
	public static final int hncheckbox_circle_light = 0x7f08072e;

	// aapt resource value: 0x7f08072f
	public static final int hncheckbox_circle_light_small = 0x7f08072f;

	// aapt resource value: 0x7f080730
	public static final int hncheckbox_circle_off_dark = 0x7f080730;

	// aapt resource value: 0x7f080731
	public static final int hncheckbox_circle_off_light = 0x7f080731;

	// aapt resource value: 0x7f080732
	public static final int hncheckbox_circle_off_translucent = 0x7f080732;

	// aapt resource value: 0x7f080733
	public static final int hncheckbox_circle_translucent = 0x7f080733;

	// aapt resource value: 0x7f080734
	public static final int hncheckbox_circle_translucent_small = 0x7f080734;

	// aapt resource value: 0x7f080735
	public static final int hncheckbox_circle_with_bg_translucent = 0x7f080735;

	// aapt resource value: 0x7f080736
	public static final int hncheckbox_circle_with_bg_translucent_small = 0x7f080736;

	// aapt resource value: 0x7f080737
	public static final int hncheckbox_inner_circle_off_translucent = 0x7f080737;

	// aapt resource value: 0x7f080738
	public static final int hncheckbox_tick_inner_dark = 0x7f080738;

	// aapt resource value: 0x7f080739
	public static final int hncheckbox_tick_inner_light = 0x7f080739;

	// aapt resource value: 0x7f08073a
	public static final int hncheckbox_tick_inner_translucent = 0x7f08073a;

	// aapt resource value: 0x7f08073b
	public static final int hnradiobutton_animation_bg = 0x7f08073b;

	// aapt resource value: 0x7f08073c
	public static final int hnradiobutton_immersive_animation_bg = 0x7f08073c;

	// aapt resource value: 0x7f08073d
	public static final int hnradiobutton_tick_checked_bg = 0x7f08073d;

	// aapt resource value: 0x7f08073e
	public static final int hnradiobutton_tick_checked_dark_bg = 0x7f08073e;

	// aapt resource value: 0x7f08073f
	public static final int hnradiobutton_tick_checked_disable_bg = 0x7f08073f;

	// aapt resource value: 0x7f080740
	public static final int hnradiobutton_tick_checked_disable_dark_bg = 0x7f080740;

	// aapt resource value: 0x7f080741
	public static final int hnradiobutton_tick_checked_disable_translucent_bg = 0x7f080741;

	// aapt resource value: 0x7f080742
	public static final int hnradiobutton_tick_checked_translucent_bg = 0x7f080742;

	// aapt resource value: 0x7f080743
	public static final int hnradiobutton_tick_off2on = 0x7f080743;

	// aapt resource value: 0x7f080744
	public static final int hnradiobutton_tick_off2on_dark = 0x7f080744;

	// aapt resource value: 0x7f080745
	public static final int hnradiobutton_tick_off2on_translucent = 0x7f080745;

	// aapt resource value: 0x7f080746
	public static final int hnradiobutton_tick_on2off = 0x7f080746;

	// aapt resource value: 0x7f080747
	public static final int hnradiobutton_tick_on2off_dark = 0x7f080747;

	// aapt resource value: 0x7f080748
	public static final int hnradiobutton_tick_on2off_translucent = 0x7f080748;

	// aapt resource value: 0x7f080749
	public static final int hnradiobutton_tick_selector_magic = 0x7f080749;

	// aapt resource value: 0x7f08074a
	public static final int hnradiobutton_tick_selector_magic_dark = 0x7f08074a;

	// aapt resource value: 0x7f08074b
	public static final int hnradiobutton_tick_selector_magic_translucent = 0x7f08074b;

	// aapt resource value: 0x7f08074c
	public static final int hnradiobutton_tick_unchecked_bg = 0x7f08074c;

	// aapt resource value: 0x7f08074d
	public static final int hnradiogroup_bg = 0x7f08074d;

	// aapt resource value: 0x7f08074e
	public static final int hnradiogroup_immersive_bg = 0x7f08074e;

	// aapt resource value: 0x7f08074f
	public static final int hnscrollbarview_thumb_normal = 0x7f08074f;

	// aapt resource value: 0x7f080750
	public static final int hnseekbar_bg_dense_magic = 0x7f080750;

	// aapt resource value: 0x7f080751
	public static final int hnseekbar_bg_double_magic = 0x7f080751;

	// aapt resource value: 0x7f080752
	public static final int hnseekbar_bg_magic_dark = 0x7f080752;

	// aapt resource value: 0x7f080753
	public static final int hnseekbar_bg_magic_dark_dense = 0x7f080753;

	// aapt resource value: 0x7f080754
	public static final int hnseekbar_bg_magic_dark_minuteness = 0x7f080754;

	// aapt resource value: 0x7f080755
	public static final int hnseekbar_bg_minuteness_magic = 0x7f080755;

	// aapt resource value: 0x7f080756
	public static final int hnseekbar_circle_active_magic = 0x7f080756;

	// aapt resource value: 0x7f080757
	public static final int hnseekbar_circle_active_magic_dark = 0x7f080757;

	// aapt resource value: 0x7f080758
	public static final int hnseekbar_circle_magic_dark = 0x7f080758;

	// aapt resource value: 0x7f080759
	public static final int hnseekbar_primary_dense_magic = 0x7f080759;

	// aapt resource value: 0x7f08075a
	public static final int hnseekbar_primary_double_magic = 0x7f08075a;

	// aapt resource value: 0x7f08075b
	public static final int hnseekbar_primary_magic_dark = 0x7f08075b;

	// aapt resource value: 0x7f08075c
	public static final int hnseekbar_primary_magic_dark_dense = 0x7f08075c;

	// aapt resource value: 0x7f08075d
	public static final int hnseekbar_primary_magic_dark_minuteness = 0x7f08075d;

	// aapt resource value: 0x7f08075e
	public static final int hnseekbar_primary_minuteness_magic = 0x7f08075e;

	// aapt resource value: 0x7f08075f
	public static final int hnseekbar_secondary_dense_magic = 0x7f08075f;

	// aapt resource value: 0x7f080760
	public static final int hnseekbar_secondary_magic_dark = 0x7f080760;

	// aapt resource value: 0x7f080761
	public static final int hnseekbar_secondary_magic_dark_dense = 0x7f080761;

	// aapt resource value: 0x7f080762
	public static final int hnseekbar_secondary_magic_dark_minuteness = 0x7f080762;

	// aapt resource value: 0x7f080763
	public static final int hnseekbar_secondary_minuteness_magic = 0x7f080763;

	// aapt resource value: 0x7f080764
	public static final int hnseekbar_selector_thumb_dense_magic = 0x7f080764;

	// aapt resource value: 0x7f080765
	public static final int hnseekbar_selector_thumb_magic_dark = 0x7f080765;

	// aapt resource value: 0x7f080766
	public static final int hnseekbar_selector_thumb_magic_dark_dense = 0x7f080766;

	// aapt resource value: 0x7f080767
	public static final int hnseekbar_selector_thumb_magic_dark_minuteness = 0x7f080767;

	// aapt resource value: 0x7f080768
	public static final int hnseekbar_selector_thumb_minuteness_magic = 0x7f080768;

	// aapt resource value: 0x7f080769
	public static final int hnseekbar_shadow_left_dense_magic = 0x7f080769;

	// aapt resource value: 0x7f08076a
	public static final int hnseekbar_shadow_left_double_magic = 0x7f08076a;

	// aapt resource value: 0x7f08076b
	public static final int hnseekbar_shadow_left_magic = 0x7f08076b;

	// aapt resource value: 0x7f08076c
	public static final int hnseekbar_shadow_left_minuteness_magic = 0x7f08076c;

	// aapt resource value: 0x7f08076d
	public static final int hnseekbar_shadow_right_dense_magic = 0x7f08076d;

	// aapt resource value: 0x7f08076e
	public static final int hnseekbar_shadow_right_double_magic = 0x7f08076e;

	// aapt resource value: 0x7f08076f
	public static final int hnseekbar_shadow_right_magic = 0x7f08076f;

	// aapt resource value: 0x7f080770
	public static final int hnseekbar_shadow_right_minuteness_magic = 0x7f080770;

	// aapt resource value: 0x7f080771
	public static final int hnseekbar_thumb_defult_disabled_magic = 0x7f080771;

	// aapt resource value: 0x7f080772
	public static final int hnseekbar_thumb_defult_disabled_magic_dark = 0x7f080772;

	// aapt resource value: 0x7f080773
	public static final int hnseekbar_thumb_defult_disabled_magic_dark_dense = 0x7f080773;

	// aapt resource value: 0x7f080774
	public static final int hnseekbar_thumb_defult_disabled_magic_dark_minuteness = 0x7f080774;

	// aapt resource value: 0x7f080775
	public static final int hnseekbar_thumb_dense_disabled_magic = 0x7f080775;

	// aapt resource value: 0x7f080776
	public static final int hnseekbar_thumb_dense_magic = 0x7f080776;

	// aapt resource value: 0x7f080777
	public static final int hnseekbar_thumb_magic_dark = 0x7f080777;

	// aapt resource value: 0x7f080778
	public static final int hnseekbar_thumb_magic_dark_dense = 0x7f080778;

	// aapt resource value: 0x7f080779
	public static final int hnseekbar_thumb_magic_dark_minuteness = 0x7f080779;

	// aapt resource value: 0x7f08077a
	public static final int hnseekbar_thumb_minuteness_disabled_magic = 0x7f08077a;

	// aapt resource value: 0x7f08077b
	public static final int hnseekbar_thumb_minuteness_magic = 0x7f08077b;

	// aapt resource value: 0x7f08077c
	public static final int hnseekbar_track_enable_dense_magic = 0x7f08077c;

	// aapt resource value: 0x7f08077d
	public static final int hnseekbar_track_enable_double_magic = 0x7f08077d;

	// aapt resource value: 0x7f08077e
	public static final int hnseekbar_track_enable_magic_dark = 0x7f08077e;

	// aapt resource value: 0x7f08077f
	public static final int hnseekbar_track_enable_magic_dark_dense = 0x7f08077f;

	// aapt resource value: 0x7f080780
	public static final int hnseekbar_track_enable_magic_dark_minuteness = 0x7f080780;

	// aapt resource value: 0x7f080781
	public static final int hnseekbar_track_enable_minuteness_magic = 0x7f080781;

	// aapt resource value: 0x7f080785
	public static final int hnstackview_second_background = 0x7f080785;

	// aapt resource value: 0x7f080786
	public static final int hnstackview_second_mask = 0x7f080786;

	// aapt resource value: 0x7f080787
	public static final int hnstackview_top_background = 0x7f080787;

	// aapt resource value: 0x7f080788
	public static final int hnstackview_top_mask = 0x7f080788;

	// aapt resource value: 0x7f080789
	public static final int hnstackview_translucent_background = 0x7f080789;

	// aapt resource value: 0x7f08078b
	public static final int hwalphaindexerlistview_bg_label = 0x7f08078b;

	// aapt resource value: 0x7f08078c
	public static final int hwbottomnavigationview_divider = 0x7f08078c;

	// aapt resource value: 0x7f08078d
	public static final int hwbottomnavigationview_divider_dark = 0x7f08078d;

	// aapt resource value: 0x7f08078e
	public static final int hwbottomsheet_background = 0x7f08078e;

	// aapt resource value: 0x7f08078f
	public static final int hwbottomsheet_content_background_white = 0x7f08078f;

	// aapt resource value: 0x7f080790
	public static final int hwbottomsheet_dowm_middle_anim = 0x7f080790;

	// aapt resource value: 0x7f080791
	public static final int hwbottomsheet_indicate_down = 0x7f080791;

	// aapt resource value: 0x7f080792
	public static final int hwbottomsheet_indicate_middle = 0x7f080792;

	// aapt resource value: 0x7f080793
	public static final int hwbottomsheet_indicate_up = 0x7f080793;

	// aapt resource value: 0x7f080794
	public static final int hwbottomsheet_middle_down_anim = 0x7f080794;

	// aapt resource value: 0x7f080795
	public static final int hwbottomsheet_middle_up_anim = 0x7f080795;

	// aapt resource value: 0x7f080796
	public static final int hwbottomsheet_up_middle_anim = 0x7f080796;

	// aapt resource value: 0x7f080797
	public static final int hwbutton_big_bg_filled_disable = 0x7f080797;

	// aapt resource value: 0x7f080798
	public static final int hwbutton_big_bg_filled_disable_dark = 0x7f080798;

	// aapt resource value: 0x7f080799
	public static final int hwbutton_big_bg_filled_disable_translucent = 0x7f080799;

	// aapt resource value: 0x7f08079a
	public static final int hwbutton_big_bg_filled_normal = 0x7f08079a;

	// aapt resource value: 0x7f08079b
	public static final int hwbutton_big_bg_filled_normal_dark = 0x7f08079b;

	// aapt resource value: 0x7f08079c
	public static final int hwbutton_big_bg_filled_normal_translucent = 0x7f08079c;

	// aapt resource value: 0x7f08079d
	public static final int hwbutton_big_bg_filled_pressed = 0x7f08079d;

	// aapt resource value: 0x7f08079e
	public static final int hwbutton_big_bg_filled_pressed_dark = 0x7f08079e;

	// aapt resource value: 0x7f08079f
	public static final int hwbutton_big_bg_filled_pressed_translucent = 0x7f08079f;

	// aapt resource value: 0x7f0807a0
	public static final int hwbutton_big_bg_stroked = 0x7f0807a0;

	// aapt resource value: 0x7f0807a1
	public static final int hwbutton_big_bg_stroked_dark = 0x7f0807a1;

	// aapt resource value: 0x7f0807a2
	public static final int hwbutton_big_bg_stroked_disable = 0x7f0807a2;

	// aapt resource value: 0x7f0807a3
	public static final int hwbutton_big_bg_stroked_disable_dark = 0x7f0807a3;

	// aapt resource value: 0x7f0807a4
	public static final int hwbutton_big_bg_stroked_disable_translucent = 0x7f0807a4;

	// aapt resource value: 0x7f0807a5
	public static final int hwbutton_big_bg_stroked_pressed = 0x7f0807a5;

	// aapt resource value: 0x7f0807a6
	public static final int hwbutton_big_bg_stroked_pressed_dark = 0x7f0807a6;

	// aapt resource value: 0x7f0807a7
	public static final int hwbutton_big_bg_stroked_pressed_translucent = 0x7f0807a7;

	// aapt resource value: 0x7f0807a8
	public static final int hwbutton_big_bg_stroked_translucent = 0x7f0807a8;

	// aapt resource value: 0x7f0807a9
	public static final int hwbutton_borderless_emui = 0x7f0807a9;

	// aapt resource value: 0x7f0807aa
	public static final int hwbutton_borderless_emui_dark = 0x7f0807aa;

	// aapt resource value: 0x7f0807ab
	public static final int hwbutton_default_emui = 0x7f0807ab;

	// aapt resource value: 0x7f0807ac
	public static final int hwbutton_default_emui_dark = 0x7f0807ac;

	// aapt resource value: 0x7f0807ad
	public static final int hwbutton_default_emui_translucent = 0x7f0807ad;

	// aapt resource value: 0x7f0807ae
	public static final int hwbutton_default_large_magic = 0x7f0807ae;

	// aapt resource value: 0x7f0807af
	public static final int hwbutton_default_large_magic_dark = 0x7f0807af;

	// aapt resource value: 0x7f0807b0
	public static final int hwbutton_default_large_magic_disable_drawable = 0x7f0807b0;

	// aapt resource value: 0x7f0807b1
	public static final int hwbutton_default_large_magic_disable_drawable_dark = 0x7f0807b1;

	// aapt resource value: 0x7f0807b2
	public static final int hwbutton_default_large_magic_disable_drawable_translucent = 0x7f0807b2;

	// aapt resource value: 0x7f0807b3
	public static final int hwbutton_default_large_magic_drawable = 0x7f0807b3;

	// aapt resource value: 0x7f0807b4
	public static final int hwbutton_default_large_magic_drawable_dark = 0x7f0807b4;

	// aapt resource value: 0x7f0807b5
	public static final int hwbutton_default_large_magic_drawable_translucent = 0x7f0807b5;

	// Fields declared here without a value are assigned elsewhere in the class.
	public static final int hidisk_image_thumb_default;

	/**
	 * Unlike the constants above, this blank final has no initializer, so it is not a compile-time
	 * constant. Callers read its value at run time instead of having it inlined, and it cannot be
	 * used as a switch case label.
	 */
	public static final int hidisk_keynote_grid_icon;

	/**
	 * Java requires each blank static final to be assigned exactly once before class
	 * initialization finishes. A second assignment, or a path that skips the assignment, fails to
	 * compile.
	 */
	public static final int hidisk_label_color_set_red;

	/**
	 * Code that runs earlier in this class's static initialization, before the assignment, sees 0
	 * here, and 0 is never a valid resource id.
	 */
	public static final int hidisk_log_grid_icon;

	/**
	 * Whatever value is assigned should differ from every fixed id declared above; otherwise two
	 * names would resolve to the same drawable.
	 */
	public static final int hidisk_numbers_grid_icon;

	/**
	 * The single assignment elsewhere in the class is the only place this value can be set,
	 * because final forbids any later write.
	 */
	public static final int hidisk_pages_grid_icon;

	/**
	 * Nothing in this class relates this field to the fixed ids above, so its value need not fall
	 * inside the 0x7f08066e to 0x7f0807b5 range they span.
	 */
	public static final int hidisk_pdf_grid_icon;

	public static final int hidisk_picture_grid_icon;

	public static final int hidisk_ppt_grid_icon;

	/**
	 * This is a separate field from the fixed constants hidisk_icon_rar_grid (0x7f080672) and
	 * hidisk_icon_rar_grid_local (0x7f080673), and it is not derived from either one.
	 */
	public static final int hidisk_rar_grid_icon;

	/**
	 * This is a separate field from hidisk_quick_shortcut_icon_folder above, which has the fixed
	 * id 0x7f0806ac; nothing shown links the two names.
	 */
	public static final int hidisk_shortcut_icon_folder;

	// aapt resource value: 0x7f0806cb
	public static final int hidisk_strongbox_category_icon_document2 = 0x7f0806cb;

	// aapt resource value: 0x7f0806cc
	public static final int hidisk_strongbox_category_icon_image = 0x7f0806cc;

	// aapt resource value: 0x7f0806cd
	public static final int hidisk_strongbox_category_icon_image2 = 0x7f0806cd;

	// aapt resource value: 0x7f0806ce
	public static final int hidisk_strongbox_category_icon_music = 0x7f0806ce;

	// aapt resource value: 0x7f0806cf
	public static final int hidisk_strongbox_category_icon_music2 = 0x7f0806cf;

	// aapt resource value: 0x7f0806d0
	public static final int hidisk_strongbox_category_icon_video = 0x7f0806d0;

	/**
	 * The fixed constants just above fill ids 0x7f0806cb through 0x7f0806d0. That range lies
	 * between hidisk_strongbox_category_icon_document (0x7f0806ca) and
	 * hidisk_strongbox_category_icon_video2 (0x7f0806d1), which are declared earlier, so
	 * declaration order here does not follow id order and nothing should depend on it.
	 */
	public static final int hidisk_svg_7z_icon;

	public static final int hidisk_svg_audio_icon;

	/**
	 * This field is distinct from hidisk_svg_blankpage_neighbor_bg, whose id 0x7f0806dd is fixed
	 * above; this one gets its value only from the assignment elsewhere in the class.
	 */
	public static final int hidisk_svg_blankpage_neighbor;

	public static final int hidisk_svg_chm_icon;

	/**
	 * This field is distinct from hidisk_svg_classify_pad, which is fixed at 0x7f0806e9; renaming
	 * either one leaves the other untouched.
	 */
	public static final int hidisk_svg_classify_pad_bg;

	/**
	 * This field is distinct from hidisk_svg_classify_phone, which is fixed at 0x7f0806eb; the _bg
	 * suffix does not tie the two values together.
	 */
	public static final int hidisk_svg_classify_phone_bg;

	public static final int hidisk_svg_excel_icon;

	public static final int hidisk_svg_exe_icon;

	public static final int hidisk_svg_html_icon;

	public static final int hidisk_svg_log_icon;

	public static final int hidisk_svg_menu_alls;

	/**
	 * This is its own blank final, separate from hidisk_svg_menu_alls above, so each one needs its
	 * own single assignment.
	 */
	public static final int hidisk_svg_menu_alls_for_rtl;

	public static final int hidisk_svg_pdf_icon;

	public static final int hidisk_svg_picture_icon;

	public static final int hidisk_svg_ppt_icon;

	public static final int hidisk_svg_rar_icon;

	public static final int hidisk_svg_txt_icon;

	public static final int hidisk_svg_unknown_doc_icon;

	/**
	 * This field is separate from the fixed constants hidisk_icon_unknown (0x7f080677) and
	 * hidisk_icon_unknown1 (0x7f080678).
	 */
	public static final int hidisk_svg_unknown_icon;

	public static final int hidisk_svg_vcard_icon;

	public static final int hidisk_svg_video_icon;

	public static final int hidisk_svg_word_icon;

	public static final int hidisk_svg_xml_icon;

	public static final int hidisk_svg_yasuobao_icon;

	public static final int hidisk_svg_zip_icon;

	/**
	 * These fields are not constant expressions, so a change to their assigned values reaches
	 * callers without recompiling them. Callers of the fixed constants above, by contrast, keep
	 * copies of those numbers inlined at compile time.
	 */
	public static final int hidisk_txt_grid_icon;

	public static final int hidisk_unknown_grid_icon;

	public static final int hidisk_vcard_grid_icon;

	public static final int hidisk_video_grid_icon;

	/**
	 * This field pairs by name with hidisk_image_thumb_default, but both are blank finals with
	 * independent assignments.
	 */
	public static final int hidisk_video_thumb_default;

	public static final int hidisk_word_grid_icon;

	public static final int hidisk_xmind_grid_icon;

	public static final int hidisk_xml_grid_icon;

	public static final int hidisk_yasuobao_grid_icon;

	/**
	 * This field is separate from hidisk_icon_zip_grid (0x7f08068a) and hidisk_icon_zip_grid_local
	 * (0x7f08068b), which are fixed above.
	 */
	public static final int hidisk_zip_grid_icon;

	/**
	 * This is the last blank field in the class. Like all the others, it must be assigned exactly
	 * once during static initialization, or the class does not compile.
	 */
	public static final int hover_click_background;
}
