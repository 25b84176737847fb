package com.dalterio.sdk.src;

public final class R {
    public static final class style {
        public static final int Theme_CustomerService = 0x7f080000;
        public static final int left_popwin_anim_style = 0x7f080001;
        public static final int right_popwin_anim_style = 0x7f080002;
        public static final int sjoy_autodialog_theme_main = 0x7f080003;
        public static final int sjoy_button_getcode_style = 0x7f080004;
        public static final int sjoy_button_layout_style = 0x7f080005;
        public static final int sjoy_button_style = 0x7f080006;
        public static final int sjoy_dialog_imageview = 0x7f080007;
        public static final int sjoy_dialog_theme = 0x7f080008;
        public static final int sjoy_dialog_theme_main = 0x7f080009;
        public static final int sjoy_dialog_title_layout = 0x7f08000a;
        public static final int sjoy_dialog_title_text = 0x7f08000b;
        public static final int sjoy_float_button_red_style = 0x7f08000c;
        public static final int sjoy_float_button_style = 0x7f08000d;
        public static final int sjoy_float_guide_button = 0x7f08000e;
        public static final int sjoy_float_text_style = 0x7f08000f;
        public static final int sjoy_input_style = 0x7f080010;
        public static final int sjoy_linktext_style = 0x7f080011;
        public static final int sjoy_logindialog_theme = 0x7f080012;
        public static final int sjoy_tablelayout_style = 0x7f080013;
        public static final int sjoy_tablerow_style = 0x7f080014;
        public static final int sjoy_textview_style = 0x7f080015;
        public static final int sjoy_visitorLoginDialog = 0x7f080016;
    }

    public static final class dimen {
        /**
         * 激活码激活 提示1
         * 
         */
        public static final int sjoy_activation_text1 = 0x7f070000;
        /**
         * 激活码激活 提示2
         * 
         */
        public static final int sjoy_activation_text2 = 0x7f070001;
        /**
         * 激活码激活 提示3
         * 
         */
        public static final int sjoy_activation_text3 = 0x7f070002;
        /**
         * 激活码激活 游戏名称
         * 
         */
        public static final int sjoy_activation_text_gamename = 0x7f070003;
        /**
         * 按钮高度
         * 
         */
        public static final int sjoy_button_height = 0x7f070004;
        /**
         * 按钮 文字
         * 
         */
        public static final int sjoy_button_text_size = 0x7f070005;
        /**
         * 内容边框
         * 
         */
        public static final int sjoy_content_padding = 0x7f070006;
        /**
         * 基础对话框 - 高度
         * 
         */
        public static final int sjoy_dialog_base_height = 0x7f070007;
        /**
         * 基础对话框 - 登录
         * 
         */
        public static final int sjoy_dialog_base_login_height = 0x7f070008;
        /**
         * 基础对话框 - 登录
         * 
         */
        public static final int sjoy_dialog_base_login_width = 0x7f070009;
        /**
         * 基础对话框 - 宽度
         * 
         */
        public static final int sjoy_dialog_base_width = 0x7f07000a;
        /**
         * 确认对话框 - 按钮
         * 
         */
        public static final int sjoy_dialog_confirm_button_height = 0x7f07000b;
        /**
         * 确认对话框 - 高度
         * 
         */
        public static final int sjoy_dialog_confirm_height = 0x7f07000c;
        /**
         * 确认对话框 - 宽度
         * 
         */
        public static final int sjoy_dialog_confirm_width = 0x7f07000d;
        /**
         * 对话框标题 - 高度
         * 
         */
        public static final int sjoy_dialog_title_height = 0x7f07000e;
        /**
         * 对话框标题 - 大小
         * 
         */
        public static final int sjoy_dialog_title_size = 0x7f07000f;
        /**
         * update 自动更新
         * 
         */
        public static final int sjoy_dialog_update_height = 0x7f070010;
        /**
         * update 自动更新
         * 
         */
        public static final int sjoy_dialog_update_width = 0x7f070011;
        /**
         * 输入框 - 高度
         * 
         */
        public static final int sjoy_edittext_height = 0x7f070012;
        /**
         * 退出游戏 决定框 - 大小
         * 
         */
        public static final int sjoy_exitgame = 0x7f070013;
        /**
         * 图片 - 高度
         * 
         */
        public static final int sjoy_image_height = 0x7f070014;
        /**
         * 输入框 - 文字大小
         * 
         */
        public static final int sjoy_input_text_size = 0x7f070015;
        /**
         * 链接文字 - 高度
         * 
         */
        public static final int sjoy_link_text_height = 0x7f070016;
        /**
         * 链接文字 - 大小
         * 
         */
        public static final int sjoy_link_text_size = 0x7f070017;
        /**
         * 列表 - 标题
         * 
         */
        public static final int sjoy_list_title = 0x7f070018;
        /**
         * 登录对话框 - 输入框 提示文字大小
         * 
         */
        public static final int sjoy_login_edittext_hint = 0x7f070019;
        /**
         * 登录 Help 文字大小
         * 
         */
        public static final int sjoy_login_help_size = 0x7f07001a;
        /**
         * 登录对话框 边距
         * 
         */
        public static final int sjoy_login_margin = 0x7f07001b;
        /**
         * 登录对话框 - 第一块顶部留空
         * 
         */
        public static final int sjoy_login_margin_top1 = 0x7f07001c;
        /**
         * 登录对话框 - 第二块顶部留空
         * 
         */
        public static final int sjoy_login_margin_top2 = 0x7f07001d;
        /**
         * 登录对话框 - 第三块顶部留空
         * 
         */
        public static final int sjoy_login_margin_top3 = 0x7f07001e;
        /**
         * 登录对话框 - 第四块顶部留空
         * 
         */
        public static final int sjoy_login_margin_top4 = 0x7f07001f;
        /**
         * 注册 - 验证码按钮 尺寸
         * 
         */
        public static final int sjoy_login_regist_getcode = 0x7f070020;
        /**
         * 注册 - 标题文字大小
         * 
         */
        public static final int sjoy_login_regist_title = 0x7f070021;
        /**
         * 登录首页 提示信息
         * 
         */
        public static final int sjoy_login_text_home_tips = 0x7f070022;
        /**
         * 登录首页 Text 快速注册
         * 
         */
        public static final int sjoy_login_text_quickregist = 0x7f070023;
        /**
         * 登录首页 Text 登录星趣
         * 
         */
        public static final int sjoy_login_text_starjoyslogin = 0x7f070024;
        /**
         * 手机号注册 - 输入框尺寸
         * 
         */
        public static final int sjoy_reg_by_phone_edittext_height = 0x7f070025;
    }

    public static final class drawable {
        /**
         * 激活码 QQ
         * 
         */
        public static final int sjoy_activation_qq = 0x7f020005;
        /**
         * 激活码 WEB
         * 
         */
        public static final int sjoy_activation_web = 0x7f020006;
        /**
         * 注册协议 勾选
         * 
         */
        public static final int sjoy_agreement_checked = 0x7f020007;
        /**
         * 注册协议 未勾选
         * 
         */
        public static final int sjoy_agreement_unchecked = 0x7f020008;
        /**
         * 自动登录 背景
         * 
         */
        public static final int sjoy_autologin_bg = 0x7f020009;
        /**
         * 自动登录 图标
         * 
         */
        public static final int sjoy_autologin_icon = 0x7f02000a;
        /**
         * 自动登录 切换账号
         * 
         */
        public static final int sjoy_autologin_switch = 0x7f02000b;
        /**
         * 激活码激活 - 背景
         * 
         */
        public static final int sjoy_bg_activation = 0x7f02000c;
        /**
         * 激活码激活 - 进入游戏 背景
         * 
         */
        public static final int sjoy_bg_activation_entergame = 0x7f02000d;
        /**
         * 激活码激活 - 获取激活码 背景
         * 
         */
        public static final int sjoy_bg_activation_getcode = 0x7f02000e;
        /**
         * 激活码激活 - 顶部 背景
         * 
         */
        public static final int sjoy_bg_activation_top = 0x7f02000f;
        /**
         * 背景 黑色 圆角
         * 
         */
        public static final int sjoy_bg_black_round = 0x7f020010;
        /**
         * 对话框 - 确定 背景
         * 
         */
        public static final int sjoy_bg_confirm = 0x7f020011;
        /**
         * 对话框 - 背景
         * 
         */
        public static final int sjoy_bg_dialog_base = 0x7f020012;
        /**
         * 退出游戏 - 背景 论坛论坛
         * 
         */
        public static final int sjoy_bg_exitgame_btn_bbs = 0x7f020013;
        /**
         * 退出游戏 - 背景 退出游戏
         * 
         */
        public static final int sjoy_bg_exitgame_btn_exit = 0x7f020014;
        /**
         * 退出游戏 - 背景 礼包
         * 
         */
        public static final int sjoy_bg_exitgame_btn_gift = 0x7f020015;
        /**
         * 浮点引导 取消按钮 背景
         * 
         */
        public static final int sjoy_bg_fb_guide_bt_cancle = 0x7f020016;
        /**
         * 浮点引导 设置按钮 背景
         * 
         */
        public static final int sjoy_bg_fb_guide_bt_toset = 0x7f020017;
        /**
         * 背景 灰色
         * 
         */
        public static final int sjoy_bg_gray = 0x7f020018;
        /**
         * 背景 灰色 圆角
         * 
         */
        public static final int sjoy_bg_gray_round = 0x7f020019;
        /**
         * 背景 浅灰色 圆角
         * 
         */
        public static final int sjoy_bg_light_gray_round = 0x7f02001a;
        /**
         * listview 背景 (灰色)
         * 
         */
        public static final int sjoy_bg_listview_gray = 0x7f02001b;
        /**
         * listview 背景 (白色)
         * 
         */
        public static final int sjoy_bg_listview_white = 0x7f02001c;
        /**
         * Loading - bg
         * 
         */
        public static final int sjoy_bg_loading = 0x7f02001d;
        /**
         * 浮点菜单 背景弹出
         * 
         */
        public static final int sjoy_bg_pop = 0x7f02001e;
        /**
         * 背景 矩形边框
         * 
         */
        public static final int sjoy_bg_rectangle = 0x7f02001f;
        /**
         * 背景 白色
         * 
         */
        public static final int sjoy_bg_white = 0x7f020020;
        /**
         * 背景 白色 圆角
         * 
         */
        public static final int sjoy_bg_white_round = 0x7f020021;
        /**
         * 按钮 蓝色
         * 
         */
        public static final int sjoy_btn_blue = 0x7f020022;
        /**
         * 按钮 灰色
         * 
         */
        public static final int sjoy_btn_gray = 0x7f020023;
        /**
         * 按钮 绿色
         * 
         */
        public static final int sjoy_btn_green = 0x7f020024;
        /**
         * 登录 - 首页 蓝色
         * 
         */
        public static final int sjoy_btn_home_blue = 0x7f020025;
        /**
         * 登录 - 首页 绿色
         * 
         */
        public static final int sjoy_btn_home_green = 0x7f020026;
        /**
         * 登录 - 首页 进入游戏 绿色
         * 
         */
        public static final int sjoy_btn_home_green_entergame = 0x7f020027;
        /**
         * 登录 - 首页 桔色
         * 
         */
        public static final int sjoy_btn_home_orange = 0x7f020028;
        /**
         * 按钮 桔黄
         * 
         */
        public static final int sjoy_btn_orange = 0x7f020029;
        /**
         * 按钮 红色
         * 
         */
        public static final int sjoy_btn_red = 0x7f02002a;
        /**
         * 按钮 - 提交
         * 
         */
        public static final int sjoy_btn_submit = 0x7f02002b;
        /**
         * 自定义 Dialog 关闭
         * 
         */
        public static final int sjoy_customer_close = 0x7f02002c;
        /**
         * 自定义 Dialog 背景
         * 
         */
        public static final int sjoy_customer_content_bg = 0x7f02002d;
        /**
         * 自定义 Dialog 标题
         * 
         */
        public static final int sjoy_customer_title = 0x7f02002e;
        /**
         * exitgame - bbs
         * 
         */
        public static final int sjoy_exitgame_bbs = 0x7f02002f;
        /**
         * exitgame - bbs press
         * 
         */
        public static final int sjoy_exitgame_bbs_press = 0x7f020030;
        /**
         * exitgame - cancel
         * 
         */
        public static final int sjoy_exitgame_cancel = 0x7f020031;
        /**
         * exitgame - gift
         * 
         */
        public static final int sjoy_exitgame_gift = 0x7f020032;
        /**
         * exitgame - gift press
         * 
         */
        public static final int sjoy_exitgame_gift_press = 0x7f020033;
        /**
         * exitgame - logo
         * 
         */
        public static final int sjoy_exitgame_logo = 0x7f020034;
        /**
         * Guide 提示
         * 
         */
        public static final int sjoy_float_guide_one = 0x7f020035;
        /**
         * Guide 提示
         * 
         */
        public static final int sjoy_float_guide_two = 0x7f020036;
        /**
         * Floatbutton AC
         * 
         */
        public static final int sjoy_floatbutton_activity1 = 0x7f020037;
        /**
         * Floatbutton AC 标签
         * 
         */
        public static final int sjoy_floatbutton_activity2 = 0x7f020038;
        /**
         * Floatbutton BBS
         * 
         */
        public static final int sjoy_floatbutton_bbs = 0x7f020039;
        /**
         * Floatbutton 图标 背景
         * 
         */
        public static final int sjoy_floatbutton_bg_view = 0x7f02003a;
        /**
         * Floatbutton 切换账号
         * 
         */
        public static final int sjoy_floatbutton_change = 0x7f02003b;
        /**
         * Floatbutton CS
         * 
         */
        public static final int sjoy_floatbutton_cs = 0x7f02003c;
        /**
         * Floatbutton Gift
         * 
         */
        public static final int sjoy_floatbutton_gift = 0x7f02003d;
        /**
         * Floatbutton - 图标
         * 
         */
        public static final int sjoy_floatbutton_logo = 0x7f02003e;
        /**
         * Floatbutton - 图标 伸出
         * 
         */
        public static final int sjoy_floatbutton_logo_out = 0x7f02003f;
        /**
         * Floatbutton 消息
         * 
         */
        public static final int sjoy_floatbutton_message_left = 0x7f020040;
        /**
         * Floatbutton 消息 右
         * 
         */
        public static final int sjoy_floatbutton_message_right = 0x7f020041;
        /**
         * Floatbutton 红点
         * 
         */
        public static final int sjoy_floatbutton_red = 0x7f020042;
        /**
         * Floatbutton 会员
         * 
         */
        public static final int sjoy_floatbutton_user = 0x7f020043;
        /**
         * 图标 - 小XQ 左边
         * 
         */
        public static final int sjoy_icon_float_ball_left = 0x7f020044;
        /**
         * 图标 - 小XQ 右边
         * 
         */
        public static final int sjoy_icon_float_ball_right = 0x7f020045;
        /**
         * Loading
         * 
         */
        public static final int sjoy_loading = 0x7f020046;
        /**
         * 登录对话框 - 背景
         * 
         */
        public static final int sjoy_login_bg_dialog = 0x7f020047;
        /**
         * 登录按钮 蓝色
         * 
         */
        public static final int sjoy_login_btn_blue = 0x7f020048;
        /**
         * 登录按钮 深蓝色 按下
         * 
         */
        public static final int sjoy_login_btn_blue_deep = 0x7f020049;
        /**
         * 登录按钮 绿色
         * 
         */
        public static final int sjoy_login_btn_green = 0x7f02004a;
        /**
         * 登录按钮 深绿色 按下
         * 
         */
        public static final int sjoy_login_btn_green_deep = 0x7f02004b;
        /**
         * 登录按钮 绿色 Home
         * 
         */
        public static final int sjoy_login_btn_green_home = 0x7f02004c;
        /**
         * 登录按钮 深绿色 Home 按下
         * 
         */
        public static final int sjoy_login_btn_green_home_deep = 0x7f02004d;
        /**
         * 登录按钮 桔色
         * 
         */
        public static final int sjoy_login_btn_orange = 0x7f02004e;
        /**
         * 登录按钮 深桔色 按下
         * 
         */
        public static final int sjoy_login_btn_orange_deep = 0x7f02004f;
        /**
         * 登录 勾
         * 
         */
        public static final int sjoy_login_check = 0x7f020050;
        /**
         * 登录 - Common 清除
         * 
         */
        public static final int sjoy_login_clear = 0x7f020051;
        /**
         * 登录对话框 - 向下
         * 
         */
        public static final int sjoy_login_down = 0x7f020052;
        /**
         * 登录 - Common 密码隐藏
         * 
         */
        public static final int sjoy_login_eye_close = 0x7f020053;
        /**
         * 登录 - Common 密码显示
         * 
         */
        public static final int sjoy_login_eye_open = 0x7f020054;
        /**
         * 登录 - Common 输入框 游戏
         * 
         */
        public static final int sjoy_login_game_whrite = 0x7f020055;
        /**
         * 登录对话框 - 向左
         * 
         */
        public static final int sjoy_login_left = 0x7f020056;
        /**
         * 登录 - Common 输入框 锁 深色
         * 
         */
        public static final int sjoy_login_lock = 0x7f020057;
        /**
         * 登录 - Common 输入框 锁
         * 
         */
        public static final int sjoy_login_lock_whrite = 0x7f020058;
        /**
         * 登录对话框 - logo
         * 
         */
        public static final int sjoy_login_logo = 0x7f020059;
        /**
         * 登录对话框 - 注册
         * 
         */
        public static final int sjoy_login_pen_large = 0x7f02005a;
        /**
         * 登录 - Common 输入框
         * 
         */
        public static final int sjoy_login_phone = 0x7f02005b;
        /**
         * 登录 - Common 输入框 电话
         * 
         */
        public static final int sjoy_login_phone_whrite = 0x7f02005c;
        /**
         * 登录对话框 - 问号
         * 
         */
        public static final int sjoy_login_question_large = 0x7f02005d;
        /**
         * 登录对话框 - 向右
         * 
         */
        public static final int sjoy_login_right = 0x7f02005e;
        /**
         * 登录 - Common 输入框 星星
         * 
         */
        public static final int sjoy_login_star_whrite = 0x7f02005f;
        /**
         * 登录 - Common 输入框 用户
         * 
         */
        public static final int sjoy_login_user = 0x7f020060;
        /**
         * 矩形 背景 蓝色
         * 
         */
        public static final int sjoy_shape_blue = 0x7f020061;
        /**
         * 矩形 背景 深蓝色
         * 
         */
        public static final int sjoy_shape_blue_dark = 0x7f020062;
        /**
         * 矩形 背景 灰色
         * 
         */
        public static final int sjoy_shape_gray = 0x7f020063;
        /**
         * 矩形 背景 深灰色
         * 
         */
        public static final int sjoy_shape_gray_dark = 0x7f020064;
        /**
         * 矩形 背景 绿色
         * 
         */
        public static final int sjoy_shape_green = 0x7f020065;
        /**
         * 矩形 背景 深绿色
         * 
         */
        public static final int sjoy_shape_green_dark = 0x7f020066;
        /**
         * 分割线 灰色
         * 
         */
        public static final int sjoy_shape_line_gray = 0x7f020067;
        /**
         * 矩形 背景 桔色
         * 
         */
        public static final int sjoy_shape_orange = 0x7f020068;
        /**
         * 矩形 背景 深桔色
         * 
         */
        public static final int sjoy_shape_orange_dark = 0x7f020069;
        /**
         * 矩形 背景 红色
         * 
         */
        public static final int sjoy_shape_red = 0x7f02006a;
        /**
         * 矩形 背景 深红色
         * 
         */
        public static final int sjoy_shape_red_dark = 0x7f02006b;
        /**
         * 矩形 背景 白色
         * 
         */
        public static final int sjoy_shape_white = 0x7f02006c;
        /**
         * 矩形 背景 深白色
         * 
         */
        public static final int sjoy_shape_white_dark = 0x7f02006d;
    }

    public static final class anim {
        /**
         * dialog - enter
         * 
         */
        public static final int sjoy_dialog_enter = 0x7f040000;
        /**
         * dialog - exit
         * 
         */
        public static final int sjoy_dialog_exit = 0x7f040001;
        /**
         * left to right - enter
         * 
         */
        public static final int sjoy_left_popup_enter = 0x7f040002;
        /**
         * left to right - exit
         * 
         */
        public static final int sjoy_left_popup_exit = 0x7f040003;
        /**
         * Loading Option
         * 
         */
        public static final int sjoy_loading = 0x7f040004;
        /**
         * popwindow - open
         * 
         */
        public static final int sjoy_popupwindow_open = 0x7f040005;
        /**
         * right to left - enter
         * 
         */
        public static final int sjoy_right_popup_enter = 0x7f040006;
        /**
         * right to left - exit
         * 
         */
        public static final int sjoy_right_popup_exit = 0x7f040007;
    }

    public static final class id {
        public static final int userLogin = 0x7f090006;
        public static final int userSwitch = 0x7f090007;
        public static final int userPay = 0x7f090008;
        public static final int userPay2 = 0x7f090009;
        public static final int creatRoleBtn = 0x7f09000b;
        public static final int showExit = 0x7f09000a;
        public static final int submitDataBtn = 0x7f09000c;
        public static final int upgradeDataBtn = 0x7f09000d;
        public static final int updateDataBtn = 0x7f09000e;
        public static final int generalDataSubmitBtn = 0x7f09000f;
        public static final int honorDataSubmitBtn = 0x7f090011;
        public static final int taskDataSubmitBtn = 0x7f090010;
        public static final int getConfig = 0x7f090012;
        public static final int openCustomerServiceActivity = 0x7f090013;
        public static final int callExtendsAPI = 0x7f090014;
        public static final int mContent = 0x7f090028;
        public static final int exitdialog_bg = 0x7f090029;
        public static final int exitdialog_starlogo = 0x7f09002a;
        public static final int exitdialog_bbsbtn = 0x7f09002b;
        public static final int exitdialog_giftbtn = 0x7f09002c;
        public static final int exitdialog_exitbtn = 0x7f09002d;
        public static final int sjoy_exitdialog_firstgame_icon = 0x7f09002e;
        public static final int sjoy_exitdialog_firstgame_gamename = 0x7f09002f;
        public static final int sjoy_exitdialog_firstgame_gametype = 0x7f090030;
        public static final int sjoy_exitdialog_secondgame_icon = 0x7f090031;
        public static final int sjoy_exitdialog_secondgame_gamename = 0x7f090032;
        public static final int sjoy_exitdialog_secondgame_gametype = 0x7f090033;
        public static final int sjoy_exitdialog_thirdgame_icon = 0x7f090034;
        public static final int sjoy_exitdialog_thirdgame_gamename = 0x7f090035;
        public static final int sjoy_exitdialog_thirdgame_gametype = 0x7f090036;
        public static final int money = 0x7f090037;
        public static final int setting = 0x7f090038;
        public static final int r1 = 0x7f090039;
        public static final int sjoy_floatbutton_out = 0x7f09003a;
        public static final int sjoy_floatbutton_logo = 0x7f09003b;
        public static final int sjoy_floatbutton_logo_red = 0x7f09003c;
        public static final int cancle = 0x7f090040;
        public static final int toset = 0x7f09003f;
        public static final int lLayout_bg = 0x7f09003d;
        public static final int img = 0x7f09003e;
        public static final int sjoy_float_message_layout = 0x7f090041;
        public static final int sjoy_float_message_txt = 0x7f090042;
        public static final int float_layout = 0x7f090043;
        public static final int sjoy_float_user = 0x7f090044;
        public static final int sjoy_float_user_button = 0x7f090045;
        public static final int sjoy_float_user_red = 0x7f090046;
        public static final int sjoy_float_bbs = 0x7f090047;
        public static final int sjoy_float_bbs_button = 0x7f090048;
        public static final int sjoy_float_bbs_red = 0x7f090049;
        public static final int sjoy_float_gift = 0x7f09004a;
        public static final int sjoy_float_gift_button = 0x7f09004b;
        public static final int sjoy_float_gift_red = 0x7f09004c;
        public static final int sjoy_float_cs = 0x7f09004d;
        public static final int sjoy_float_cs_button = 0x7f09004e;
        public static final int sjoy_float_cs_red = 0x7f09004f;
        public static final int sjoy_float_changeuser = 0x7f090050;
        public static final int sjoy_float_changeuser_button = 0x7f090051;
        public static final int sjoy_float_other = 0x7f090052;
        public static final int sjoy_float_other_button = 0x7f090053;
        public static final int sjoy_float_other_red = 0x7f090054;
        public static final int sjoy_float_other2 = 0x7f090055;
        public static final int sjoy_float_other2_button = 0x7f090056;
        public static final int sjoy_float_other_red2 = 0x7f090057;
        public static final int sjoy_customer_content = 0x7f090024;
        public static final int sjoy_customer_title = 0x7f090025;
        public static final int sjoy_customer_close = 0x7f090026;
        public static final int sjoy_customer_rl = 0x7f090027;
        public static final int buttonLayout = 0x7f090021;
        public static final int content = 0x7f090020;
        public static final int confirm = 0x7f090023;
        public static final int cancel = 0x7f090022;
        public static final int activation_content = 0x7f090015;
        public static final int activation_gamename = 0x7f090016;
        public static final int activation_edittext_input = 0x7f090017;
        public static final int activation_line = 0x7f090018;
        public static final int activation_text_tips = 0x7f090019;
        public static final int sjoy_activation_entergame = 0x7f09001a;
        public static final int sjoy_activation_getcode_rl = 0x7f09001b;
        public static final int sjoy_activation_getcode_web = 0x7f09001c;
        public static final int sjoy_activation_getcode_qq = 0x7f09001e;
        public static final int activation_getcode_web = 0x7f09001d;
        public static final int activation_getcode_qq = 0x7f09001f;
        public static final int login_account_logo = 0x7f090058;
        public static final int login_account_input = 0x7f090059;
        public static final int login_account_usericon = 0x7f09005a;
        public static final int login_account_select_account = 0x7f09005b;
        public static final int login_account_accountclear = 0x7f09005c;
        public static final int login_account_loginphnumber = 0x7f09005d;
        public static final int login_account_password_input = 0x7f09005e;
        public static final int login_account_passwordicon = 0x7f09005f;
        public static final int imageView1 = 0x7f090060;
        public static final int login_account_password = 0x7f090061;
        public static final int login_account_regist = 0x7f090063;
        public static final int login_account_tv1 = 0x7f090064;
        public static final int login_account_forgetpassword = 0x7f090065;
        public static final int login_account_tv2 = 0x7f090066;
        public static final int login_account_entergame = 0x7f090062;
        public static final int login_account_back = 0x7f090067;
        public static final int rl_bg = 0x7f090068;
        public static final int name = 0x7f090069;
        public static final int delete = 0x7f09006a;
        public static final int login_auto_name = 0x7f09006b;
        public static final int login_auto_switch = 0x7f09006c;
        public static final int login_auto_success_name = 0x7f09006d;
        public static final int login_regist_back = 0x7f09006e;
        public static final int login_regist_rl_rl = 0x7f09006f;
        public static final int login_regist_rl_rl2 = 0x7f090072;
        public static final int login_regist_tvphone = 0x7f090070;
        public static final int login_regist_tvphone_line = 0x7f090071;
        public static final int login_regist_tvnormal = 0x7f090073;
        public static final int login_regist_tvnormal_line = 0x7f090074;
        public static final int login_regist_phonenumber_rl = 0x7f090076;
        public static final int login_regist_phone_btn_rl = 0x7f090075;
        public static final int login_regist_phonenumber_input = 0x7f090079;
        public static final int login_regist_phone_clear = 0x7f090078;
        public static final int login_regist_phone = 0x7f090077;
        public static final int login_regist_idcode_rl = 0x7f09007a;
        public static final int login_regist_idcode_tv = 0x7f09007c;
        public static final int login_regist_idcode_input = 0x7f09007d;
        public static final int login_regist_idcode = 0x7f09007b;
        public static final int login_regist_password_rl = 0x7f09007e;
        public static final int login_regist_lock = 0x7f09007f;
        public static final int login_regist_phone_eye = 0x7f090080;
        public static final int login_regist_password_input = 0x7f090081;
        public static final int login_regist_entergame = 0x7f090082;
        public static final int login_regist_checkBox = 0x7f090083;
        public static final int login_regist_agreement_tips = 0x7f090084;
        public static final int login_regist_normal_btn_rl = 0x7f090085;
        public static final int login_regist_normal_rl = 0x7f090086;
        public static final int login_regist_normal_phone = 0x7f090087;
        public static final int login_regist_normal_phone_clear = 0x7f090088;
        public static final int login_regist_normalaccount_input = 0x7f090089;
        public static final int login_regist_normal_texttips = 0x7f09008a;
        public static final int login_regist_normal_rl2 = 0x7f09008b;
        public static final int login_regist_normal_password = 0x7f09008c;
        public static final int login_regist_normal_eye = 0x7f09008d;
        public static final int login_regist_normalpassword_input = 0x7f09008e;
        public static final int login_regist_normal_entergame = 0x7f09008f;
        public static final int login_regist_normal_checkBox = 0x7f090090;
        public static final int login_regist_agreement_tips2 = 0x7f090091;
        public static final int login_help_webview = 0x7f09009c;
        public static final int scroll_message_bg = 0x7f0900a7;
        public static final int notification = 0x7f0900a8;
        public static final int update_notice = 0x7f0900a9;
        public static final int update_loadingview = 0x7f0900aa;
        public static final int update_size = 0x7f0900ab;
        public static final int update_speed = 0x7f0900ac;
        public static final int update_progress = 0x7f0900ad;
        public static final int update_hide = 0x7f0900ae;
        public static final int update_start = 0x7f0900af;
        public static final int update_icon = 0x7f0900b0;
        public static final int update_name = 0x7f0900b1;
        public static final int update_text = 0x7f0900b2;
        public static final int sjoy_login_new_home_tv = 0x7f09009d;
        public static final int login_home_logo = 0x7f09009e;
        public static final int login_home_vlogin = 0x7f0900a0;
        public static final int text_tips = 0x7f09009f;
        public static final int login_rl2 = 0x7f0900a1;
        public static final int tv = 0x7f0900a2;
        public static final int login_home_quickregist = 0x7f0900a3;
        public static final int login_rl3 = 0x7f0900a4;
        public static final int tv2 = 0x7f0900a5;
        public static final int login_home_second_logo = 0x7f090093;
        public static final int login_home_second_input = 0x7f090094;
        public static final int login_home_second_usericon = 0x7f090095;
        public static final int login_home_second_select_account = 0x7f090096;
        public static final int login_home_second_loginphnumber = 0x7f090097;
        public static final int login_home_second_enterGame = 0x7f090098;
        public static final int line = 0x7f090099;
        public static final int login_home_second_text_tips = 0x7f09009b;
        public static final int login_home_second_rl = 0x7f09009a;
        public static final int login_home_dalterio_login = 0x7f0900a6;
        public static final int sjoy_login_home_second_tv = 0x7f090092;
    }

    public static final class string {
        public static final int sjoy_autologin_welcome = 0x7f05000f;
        public static final int sjoy_autologin_switch = 0x7f05000e;
        public static final int login_account_registaccount = 0x7f050002;
        public static final int login_account_forgetpassword = 0x7f050001;
        public static final int login_account_entergame = 0x7f050000;
        public static final int sdk_name = 0x7f050003;
        public static final int sdk_version = 0x7f050004;
        public static final int sjoy_dialog_title = 0x7f050022;
        public static final int sjoy_dialog_content = 0x7f050021;
        public static final int sjoy_dialog_confirm = 0x7f050020;
        public static final int sjoy_dialog_cancel = 0x7f05001f;
        public static final int sjoy_float_window_isshow = 0x7f05003a;
        public static final int sjoy_float_window_new_message = 0x7f05003b;
        public static final int sjoy_float_window_guide_toset = 0x7f050039;
        public static final int sjoy_float_window_guide_close = 0x7f050038;
        public static final int sjoy_temp_string = 0x7f05006a;
        public static final int sjoy_tips_switch_no_callback = 0x7f05007e;
        public static final int sjoy_tips_login_no_name_or_pwd = 0x7f05006f;
        public static final int sjoy_tips_not_logined = 0x7f050074;
        public static final int sjoy_tips_url_not_exit = 0x7f05007f;
        public static final int sjoy_tips_pwd_limit = 0x7f05007b;
        public static final int sjoy_tips_pay_not_support = 0x7f05007a;
        public static final int sjoy_tips_pay_no_callback = 0x7f050079;
        public static final int sjoy_tips_pay_need_wechat = 0x7f050078;
        public static final int sjoy_tips_screencap_success = 0x7f05007c;
        public static final int sjoy_tips_need_context = 0x7f050072;
        public static final int sjoy_tips_need_login = 0x7f050073;
        public static final int sjoy_login = 0x7f05003e;
        public static final int sjoy_user_center = 0x7f050099;
        public static final int sjoy_user_switch_pwd = 0x7f05009d;
        public static final int sjoy_user_bind_phone = 0x7f050098;
        public static final int sjoy_user_bind_email = 0x7f050097;
        public static final int sjoy_user_name = 0x7f05009c;
        public static final int sjoy_user_gift = 0x7f05009a;
        public static final int sjoy_user_more = 0x7f05009b;
        public static final int sjoy_update_tips = 0x7f050095;
        public static final int sjoy_update_title = 0x7f050096;
        public static final int sjoy_tips_login_no_callback = 0x7f05006e;
        public static final int sjoy_tips_logout_no_callback = 0x7f050070;
        public static final int sjoy_tips_sure_logout = 0x7f05007d;
        public static final int sjoy_tips_pay_input_money = 0x7f050076;
        public static final int sjoy_tips_pay_failed = 0x7f050075;
        public static final int sjoy_tips_pay_money_limit = 0x7f050077;
        public static final int sjoy_tips_error_network = 0x7f05006b;
        public static final int sjoy_tips_waiting = 0x7f050080;
        public static final int sjoy_update_start = 0x7f050093;
        public static final int sjoy_update_hide = 0x7f050092;
        public static final int sjoy_update_fail = 0x7f050091;
        public static final int sjoy_update_complete = 0x7f050090;
        public static final int sjoy_update_stop = 0x7f050094;
        public static final int sjoy_tips_name_limit = 0x7f050071;
        public static final int sjoy_agreement_text = 0x7f05000c;
        public static final int sjoy_agreement_tips = 0x7f05000d;
        public static final int sjoy_activation_text = 0x7f05000a;
        public static final int sjoy_reg_by_name_hint = 0x7f050062;
        public static final int sjoy_reg_by_name_hint_pwd = 0x7f050063;
        public static final int sjoy_reg_now = 0x7f050065;
        public static final int sjoy_to_usercenter = 0x7f050086;
        public static final int sjoy_to_change_pwd = 0x7f050083;
        public static final int sjoy_to_bind_by_phone = 0x7f050082;
        public static final int sjoy_to_bind_by_email = 0x7f050081;
        public static final int sjoy_reg_tips1 = 0x7f050066;
        public static final int sjoy_reg_tips2 = 0x7f050067;
        public static final int sjoy_login_forgetPwd = 0x7f050048;
        public static final int sjoy_login_regist_account = 0x7f050050;
        public static final int sjoy_login_regist_password = 0x7f050053;
        public static final int sjoy_login_regist_checkcode = 0x7f050051;
        public static final int sjoy_login_regist_getcode = 0x7f050052;
        public static final int sjoy_reg_by_phone = 0x7f050064;
        public static final int sjoy_reg_by_name = 0x7f050061;
        public static final int sjoy_findPwd_now = 0x7f05002a;
        public static final int sjoy_to_unbind_by_phone = 0x7f050085;
        public static final int sjoy_unbind_now = 0x7f05008c;
        public static final int sjoy_to_unbind_by_email = 0x7f050084;
        public static final int sjoy_tips_exit_pay = 0x7f05006d;
        public static final int sjoy_login_account_account = 0x7f05003f;
        public static final int sjoy_login_account_password = 0x7f050040;
        public static final int sjoy_login_account_tips1 = 0x7f050041;
        public static final int sjoy_login_account_tips2 = 0x7f050042;
        public static final int sjoy_imageview = 0x7f05003c;
        public static final int sjoy_login_quickreg = 0x7f05004f;
        public static final int sjoy_login_tips = 0x7f050057;
        public static final int sjoy_update = 0x7f05008f;
        public static final int sjoy_pay_state_success = 0x7f050060;
        public static final int sjoy_pay_state_fail = 0x7f05005f;
        public static final int sjoy_pay_state_cancel = 0x7f05005e;
        public static final int sjoy_exit = 0x7f050023;
        public static final int sjoy_exit_now = 0x7f050028;
        public static final int sjoy_exit_tips_cancel = 0x7f050029;
        public static final int sjoy_exit_gift = 0x7f050027;
        public static final int sjoy_exit_bbs = 0x7f050024;
        public static final int sjoy_exit_btn = 0x7f050025;
        public static final int sjoy_exit_exitbtn = 0x7f050026;
        public static final int sjoy_float_help = 0x7f050036;
        public static final int sjoy_float_user = 0x7f050037;
        public static final int sjoy_float_gift = 0x7f050035;
        public static final int sjoy_float_change = 0x7f050034;
        public static final int sjoy_float_bbs = 0x7f050033;
        public static final int sjoy_activation_btn_text1 = 0x7f050005;
        public static final int sjoy_activation_title = 0x7f05000b;
        public static final int sjoy_activation_edittext_hint = 0x7f050008;
        public static final int sjoy_activation_edittext_tips = 0x7f050009;
        public static final int sjoy_activation_btn_text2 = 0x7f050006;
        public static final int sjoy_activation_btn_text3 = 0x7f050007;
        public static final int sjoy_bind_now = 0x7f050011;
        public static final int sjoy_common_input_email = 0x7f05001b;
        public static final int sjoy_common_input_phone = 0x7f05001c;
        public static final int sjoy_common_input_vcode = 0x7f05001d;
        public static final int sjoy_unbind_has_bind_phone = 0x7f05008b;
        public static final int sjoy_unbind_phone_tips = 0x7f05008d;
        public static final int sjoy_unbind_tips_success = 0x7f05008e;
        public static final int sjoy_unbind_has_bind_email = 0x7f05008a;
        public static final int sjoy_unbind_email_tips = 0x7f050089;
        public static final int sjoy_bind_phone_tips = 0x7f050012;
        public static final int sjoy_common_vcode_sent = 0x7f05001e;
        public static final int sjoy_common_getvcode = 0x7f05001a;
        public static final int sjoy_bind_tips_bind_success = 0x7f050013;
        public static final int sjoy_bind_email_tips = 0x7f050010;
        public static final int sjoy_changepwd_old = 0x7f050017;
        public static final int sjoy_changepwd_new = 0x7f050014;
        public static final int sjoy_changepwd_new_again = 0x7f050015;
        public static final int sjoy_changepwd_now = 0x7f050016;
        public static final int sjoy_changepwd_tips_pwd_not_same = 0x7f050018;
        public static final int sjoy_changepwd_tips_success = 0x7f050019;
        public static final int sjoy_findpwd = 0x7f05002d;
        public static final int sjoy_find_pwd_by_email = 0x7f05002b;
        public static final int sjoy_find_pwd_by_phone = 0x7f05002c;
        public static final int sjoy_findpwd_tips_newpwd_sent = 0x7f050030;
        public static final int sjoy_findpwd_tips_phone_newpwd_sent = 0x7f050031;
        public static final int sjoy_findpwd_tologin = 0x7f050032;
        public static final int sjoy_loading = 0x7f05003d;
        public static final int sjoy_login_xinghui = 0x7f05005d;
        public static final int sjoy_findpwd_tips_by_email = 0x7f05002e;
        public static final int sjoy_findpwd_tips_by_phone = 0x7f05002f;
        public static final int sjoy_login_auto_welcome = 0x7f050045;
        public static final int sjoy_login_auto_switch = 0x7f050044;
        public static final int sjoy_login_close_tips = 0x7f050047;
        public static final int sjoy_login_regist_title1 = 0x7f050055;
        public static final int sjoy_login_regist_title2 = 0x7f050056;
        public static final int sjoy_login_name_hint = 0x7f05004c;
        public static final int sjoy_login_password_hint = 0x7f05004d;
        public static final int sjoy_login_pwd_hint = 0x7f05004e;
        public static final int sjoy_login_regist_tips = 0x7f050054;
        public static final int sjoy_login_login = 0x7f05004b;
        public static final int sjoy_login_btn = 0x7f050046;
        public static final int sjoy_login_auto_success_welcome = 0x7f050043;
        public static final int sjoy_login_toUserCenter = 0x7f05005a;
        public static final int sjoy_uc_switch = 0x7f050088;
        public static final int sjoy_login_ing = 0x7f05004a;
        public static final int sjoy_tips_exit_game = 0x7f05006c;
        public static final int sjoy_login_visitor_tips = 0x7f05005c;
        public static final int sjoy_tologin = 0x7f050087;
        public static final int sjoy_login_toregister = 0x7f05005b;
        public static final int sjoy_reg_tips_success = 0x7f050068;
        public static final int sjoy_regist_phone_tips = 0x7f050069;
        public static final int sjoy_login_help = 0x7f050049;
        public static final int sjoy_login_tips2 = 0x7f050058;
        public static final int sjoy_login_tips_fail_to_uc = 0x7f050059;
    }

    public static final class color {
        public static final int green_primary = 0x7f060000;
        public static final int sjoy_activation_black = 0x7f060001;
        public static final int sjoy_activation_line_gray = 0x7f060002;
        public static final int sjoy_activation_text_gray = 0x7f060003;
        public static final int sjoy_activation_text_gray_light = 0x7f060004;
        public static final int sjoy_activation_text_white = 0x7f060005;
        public static final int sjoy_bg_activation_gray = 0x7f060006;
        public static final int sjoy_bg_btn_activation_deep_orange = 0x7f060007;
        public static final int sjoy_bg_btn_activation_deep_red = 0x7f060008;
        public static final int sjoy_bg_btn_activation_orange = 0x7f060009;
        public static final int sjoy_bg_btn_activation_red = 0x7f06000a;
        public static final int sjoy_bg_sdk = 0x7f06000b;
        public static final int sjoy_bg_sdk_title = 0x7f06000c;
        public static final int sjoy_black = 0x7f06000d;
        public static final int sjoy_blue = 0x7f06000e;
        public static final int sjoy_blue_dark = 0x7f06000f;
        public static final int sjoy_blue_light = 0x7f060010;
        public static final int sjoy_countdown_number = 0x7f060011;
        public static final int sjoy_exitgame_button_text = 0x7f060012;
        public static final int sjoy_exitgame_gamename = 0x7f060013;
        public static final int sjoy_exitgame_text = 0x7f060014;
        public static final int sjoy_gray = 0x7f060015;
        public static final int sjoy_gray_dark = 0x7f060016;
        public static final int sjoy_gray_light = 0x7f060017;
        public static final int sjoy_green = 0x7f060018;
        public static final int sjoy_green_dark = 0x7f060019;
        public static final int sjoy_green_light = 0x7f06001a;
        public static final int sjoy_line = 0x7f06001b;
        public static final int sjoy_login_bg_gray = 0x7f06001c;
        public static final int sjoy_login_bg_gray_dark = 0x7f06001d;
        public static final int sjoy_login_line1 = 0x7f06001e;
        public static final int sjoy_login_line2 = 0x7f06001f;
        public static final int sjoy_login_line3 = 0x7f060020;
        public static final int sjoy_login_line4 = 0x7f060021;
        public static final int sjoy_login_orange_light = 0x7f060022;
        public static final int sjoy_login_scroll_text_white = 0x7f060023;
        public static final int sjoy_login_text_black = 0x7f060024;
        public static final int sjoy_login_text_gray_dark = 0x7f060025;
        public static final int sjoy_login_text_grayse = 0x7f060026;
        public static final int sjoy_login_title_default = 0x7f060027;
        public static final int sjoy_login_white = 0x7f060028;
        public static final int sjoy_orange_dark = 0x7f060029;
        public static final int sjoy_orange_light = 0x7f06002a;
        public static final int sjoy_red = 0x7f06002b;
        public static final int sjoy_red_dark = 0x7f06002c;
        public static final int sjoy_red_light = 0x7f06002d;
        public static final int sjoy_regist_agreement_text = 0x7f06002e;
        public static final int sjoy_transparent = 0x7f06002f;
        public static final int sjoy_white = 0x7f060030;
        public static final int sjoy_white_dark = 0x7f060031;
        public static final int sjoy_bg_text_black = 0x7f060032;
        public static final int sjoy_bg_text_white = 0x7f060033;
    }

    public static final class layout {
        public static final int sjoy_demo_activity = 0x7f030001;
        public static final int sjoy_dialog_activation = 0x7f030002;
        public static final int sjoy_dialog_confirm = 0x7f030003;
        public static final int sjoy_dialog_customer = 0x7f030004;
        public static final int sjoy_dialog_exitgame = 0x7f030005;
        public static final int sjoy_dialog_exitgame_second = 0x7f030006;
        public static final int sjoy_dialog_money = 0x7f030007;
        public static final int sjoy_dialog_visitor = 0x7f030008;
        public static final int sjoy_float_button = 0x7f030009;
        public static final int sjoy_float_guide = 0x7f03000a;
        public static final int sjoy_float_message_view = 0x7f03000b;
        public static final int sjoy_float_popwindow = 0x7f03000c;
        public static final int sjoy_floatbutton_view = 0x7f03000d;
        public static final int sjoy_floatwindow_guide = 0x7f03000e;
        public static final int sjoy_login_account = 0x7f03000f;
        public static final int sjoy_login_account_more_item = 0x7f030010;
        public static final int sjoy_login_auto_new = 0x7f030011;
        public static final int sjoy_login_auto_success_new = 0x7f030012;
        public static final int sjoy_login_by_register = 0x7f030013;
        public static final int sjoy_login_choose = 0x7f030014;
        public static final int sjoy_login_father = 0x7f030015;
        public static final int sjoy_login_help = 0x7f030016;
        public static final int sjoy_login_home = 0x7f030017;
        public static final int sjoy_login_main = 0x7f030018;
        public static final int sjoy_sdk_login_main = 0x7f030019;
        public static final int sjoy_update_dialog_content = 0x7f03001a;
        public static final int sjoy_update_notification = 0x7f03001b;
    }
}
