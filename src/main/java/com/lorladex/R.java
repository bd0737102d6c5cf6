package com.lorladex;

public final class R {
    private R() {}

    public static final class drawable {
        public static int button_gradient = 0x7f080082;
        public static int card_background = 0x7f080083;
        public static int custom_seekbar_track = 0x7f080084;
        public static int status_dot_green = 0x7f080186;
        public static int main_background = 0x7f0800fd;
        public static int ic_launcher_background = 0x7f0800e7;
        public static int ic_launcher_foreground = 0x7f0800e8;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_login = 0x7f0d001c;
        public static int activity_main = 0x7f0d001d;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f11001c;

        private string() {}
    }

    public static final class color {
        public static int bg_start = 0x7f060022;
        public static int bg_end = 0x7f060021;
        public static int card_bg = 0x7f060031;
        public static int card_border = 0x7f060032;
        public static int text_primary = 0x7f0602f7;
        public static int text_secondary = 0x7f0602f8;
        public static int live_green = 0x7f06006e;
        public static int brand_red = 0x7f060025;
        public static int brand_red_dark = 0x7f060026;
        public static int white = 0x7f0602fb;
        public static int black = 0x7f060024;
        public static int purple_500 = 0x7f0602ea;

        private color() {}
    }

    public static final class style {
        public static int Theme_LorlaDex = 0x7f120297;
        public static int Base_Theme_LorlaDex = 0x7f120078;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;

        private xml() {}
    }

    public static final class id {
        public static int tvLiveWindow = 0x7f0a0233;
        public static int tvSeekableRange = 0x7f0a0235;
        public static int tvDefaultPosition = 0x7f0a0232;
        public static int tvPlaybackPosition = 0x7f0a0234;
        public static int tvBufferedPosition = 0x7f0a0231;
        public static int statusDot = 0x7f0a01f5;
        public static int loginProgress = 0x7f0a0134;
        public static int loginTitle = 0x7f0a0135;
        public static int playCard = 0x7f0a01a7;
        public static int btnPlayPause = 0x7f0a0065;
        public static int syncCard = 0x7f0a01ff;
        public static int titleApp = 0x7f0a0222;
        public static int statusPill = 0x7f0a01f6;
        public static int statusText = 0x7f0a01f7;
        public static int sourceCard = 0x7f0a01de;
        public static int sourceTitle = 0x7f0a01e0;
        public static int sourceSpinner = 0x7f0a01df;
        public static int etPassword = 0x7f0a00bd;
        public static int tvSwitchMode = 0x7f0a0236;

        private id() {}

        public static int etEmail = 0x7f0a00bc;
        public static int debugCard = 0x7f0a0090;
        public static int debugTitle = 0x7f0a0091;
        public static int btnMinus = 0x7f0a0064;
        public static int btnPlus = 0x7f0a0066;
        public static int tvVersion = 0x7f0a0237;
        public static int btnLogin = 0x7f0a0063;
        public static int delayLabel = 0x7f0a0096;
        public static int syncTitle = 0x7f0a0200;
    }
}
