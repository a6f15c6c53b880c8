package com.seldenix;

public final class R {

    public static final class drawable {
        private drawable() {
        }

        public static final int qk_game_load01 = 2130771969;
        public static final int qk_game_load02 = 2130771970;
        public static final int qk_game_load03 = 2130771971;
        public static final int qk_game_load04 = 2130771972;
        public static final int qk_game_load05 = 2130771973;
        public static final int qk_game_load06 = 2130771974;
        public static final int qk_game_load07 = 2130771975;
        public static final int qk_game_load08 = 2130771976;
        public static final int qk_game_loadbg = 2130771977;
        public static final int qk_game_loading = 2130771978;
        public static final int xsdk_dload_dlg_bg = 2130771993;
    }

    public static final class layout {
        private layout() {
        }

        public static final int qk_game_view_loading = 2130903040;
        public static final int xsdk_download_commdlg = 2130903041;
        public static final int xsdk_download_dialog = 2130903042;
    }

    public static final class id {
        private id() {
        }

        public static final int download_comm_btn_cancel = 2130837505;
        public static final int download_comm_btn_confirm = 2130837506;
        public static final int download_comm_desc = 2130837507;
        public static final int download_comm_title = 2130837508;
        public static final int download_desc = 2130837509;
        public static final int download_progress = 2130837510;
        public static final int download_progressbar = 2130837511;
        public static final int download_title = 2130837512;
        public static final int qk_img_loading = 2130837515;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131034122;
    }

    public static final class style {
        private style() {
        }

        public static final int fyutil_button = 2131099656;
        public static final int qk_game_style_loading = 2131099657;
    }

    public static final class xml {
        private xml() {
        }

        public static final int provider_paths = 2131165184;
    }
}
