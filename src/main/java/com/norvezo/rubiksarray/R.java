package com.norvezo.rubiksarray;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int box_10x10_blue=0x7f020001;
        public static final int box_10x10_green=0x7f020002;
        public static final int box_10x10_red=0x7f020003;
        public static final int box_10x10_white=0x7f020004;
        public static final int box_4x4_blue=0x7f020005;
        public static final int box_4x4_green=0x7f020006;
        public static final int box_4x4_red=0x7f020007;
        public static final int box_4x4_white=0x7f020008;
        public static final int box_6x6_blue=0x7f020009;
        public static final int box_6x6_green=0x7f02000a;
        public static final int box_6x6_red=0x7f02000b;
        public static final int box_6x6_white=0x7f02000c;
        public static final int box_8x8_blue=0x7f02000d;
        public static final int box_8x8_green=0x7f02000e;
        public static final int box_8x8_red=0x7f02000f;
        public static final int box_8x8_white=0x7f020010;
        public static final int box_background=0x7f020011;
        public static final int help=0x7f020012;
        public static final int help_text=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int leaderboards=0x7f020015;
        public static final int mode_4x4=0x7f020016;
        public static final int play=0x7f020017;
        public static final int quit=0x7f020018;
        public static final int show_fail=0x7f020019;
        public static final int show_img_achievements=0x7f02001a;
        public static final int show_img_leaderborads=0x7f02001b;
        public static final int show_success=0x7f02001c;
        public static final int sign_in=0x7f02001d;
        public static final int sign_out=0x7f02001e;
        public static final int sound_n=0x7f02001f;
        public static final int sound_y=0x7f020020;
        public static final int text_10x10=0x7f020021;
        public static final int text_4x4=0x7f020022;
        public static final int text_6x6=0x7f020023;
        public static final int text_8x8=0x7f020024;
        public static final int title=0x7f020025;
    }
    public static final class id {
        public static final int action_settings=0x7f090003;
        public static final int linearLayout=0x7f090000;
        public static final int linearLayout_admob=0x7f090002;
        public static final int linearLayout_game=0x7f090001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int move=0x7f040000;
    }
    public static final class string {
        public static final int achievement_a_1_10x10=0x7f060020;
        public static final int achievement_a_1_4x4=0x7f060005;
        public static final int achievement_a_1_6x6=0x7f06000e;
        public static final int achievement_a_1_8x8=0x7f060017;
        public static final int achievement_a_2_10x10=0x7f060021;
        public static final int achievement_a_2_4x4=0x7f060006;
        public static final int achievement_a_2_6x6=0x7f06000f;
        public static final int achievement_a_2_8x8=0x7f060018;
        public static final int achievement_a_3_10x10=0x7f060022;
        public static final int achievement_a_3_4x4=0x7f060007;
        public static final int achievement_a_3_6x6=0x7f060010;
        public static final int achievement_a_3_8x8=0x7f060019;
        public static final int achievement_a_4_10x10=0x7f060023;
        public static final int achievement_a_4_4x4=0x7f060008;
        public static final int achievement_a_4_6x6=0x7f060011;
        public static final int achievement_a_4_8x8=0x7f06001a;
        public static final int achievement_b_10x10=0x7f060024;
        public static final int achievement_b_4x4=0x7f060009;
        public static final int achievement_b_6x6=0x7f060012;
        public static final int achievement_b_8x8=0x7f06001b;
        public static final int achievement_c_10x10=0x7f060025;
        public static final int achievement_c_4x4=0x7f06000a;
        public static final int achievement_c_6x6=0x7f060013;
        public static final int achievement_c_8x8=0x7f06001c;
        public static final int achievement_d_10x10=0x7f060026;
        public static final int achievement_d_4x4=0x7f06000b;
        public static final int achievement_d_6x6=0x7f060014;
        public static final int achievement_d_8x8=0x7f06001d;
        public static final int achievement_e_10x10=0x7f060027;
        public static final int achievement_e_4x4=0x7f06000c;
        public static final int achievement_e_6x6=0x7f060015;
        public static final int achievement_e_8x8=0x7f06001e;
        public static final int achievement_f_10x10=0x7f060028;
        public static final int achievement_f_4x4=0x7f06000d;
        public static final int achievement_f_6x6=0x7f060016;
        public static final int achievement_f_8x8=0x7f06001f;
        public static final int achievements_not_available=0x7f060030;
        public static final int action_settings=0x7f06002e;
        public static final int admob_id=0x7f060032;
        public static final int app_id=0x7f060004;
        public static final int app_name=0x7f06002d;
        public static final int gamehelper_app_misconfigured=0x7f060001;
        public static final int gamehelper_license_failed=0x7f060002;
        public static final int gamehelper_sign_in_failed=0x7f060000;
        public static final int gamehelper_unknown_error=0x7f060003;
        public static final int hello_world=0x7f06002f;
        public static final int leaderboard_mode__10x10=0x7f06002c;
        public static final int leaderboard_mode__4x4=0x7f060029;
        public static final int leaderboard_mode__6x6=0x7f06002a;
        public static final int leaderboard_mode__8x8=0x7f06002b;
        public static final int leaderboards_not_available=0x7f060031;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
