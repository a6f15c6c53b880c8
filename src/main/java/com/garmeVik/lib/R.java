package com.garmeVik.lib;

public final class R {
    public static final class drawable {
        public static final int app_icon=0x7f010000;
        public static final int qk_game_load01=0x7f010001;
        public static final int qk_game_load02=0x7f010002;
        public static final int qk_game_load03=0x7f010003;
        public static final int qk_game_load04=0x7f010004;
        public static final int qk_game_load05=0x7f010005;
        public static final int qk_game_load06=0x7f010006;
        public static final int qk_game_load07=0x7f010007;
        public static final int qk_game_load08=0x7f010008;
        public static final int qk_game_loadbg=0x7f010009;
        public static final int qk_game_loading=0x7f01000a;
        public static final int xsdk_bg_dialog_title=0x7f01000b;
        public static final int xsdk_bg_dialog_white=0x7f01000c;
        public static final int xsdk_button_border = 0x7f01000d;
        public static final int xsdk_button_border2 = 0x7f01000e;
        public static final int xsdk_button_border_normal = 0x7f01000f;
        public static final int xsdk_button_border_normal2 = 0x7f010010;
        public static final int xsdk_button_border_pressed = 0x7f010011;
        public static final int xsdk_button_border_pressed2 = 0x7f010012;

        public static final int xsdk_button_positive = 0x7f010013;
        public static final int xsdk_button_positive2 = 0x7f010014;
        public static final int xsdk_button_positive_normal = 0x7f010015;
        public static final int xsdk_button_positive_normal2 = 0x7f010016;
        public static final int xsdk_button_positive_pressed = 0x7f010017;
        public static final int xsdk_button_positive_pressed2 = 0x7f010018;


        public static final int xsdk_dload_dlg_bg = 0x7f010019;

        private drawable() {
        }
    }

     public static final class layout {
        public static final int qk_game_view_loading = 0x7f030000;
        public static final int xsdk_download_commdlg = 0x7f030001;
        public static final int xsdk_download_dialog = 0x7f030002;
         public static final int xsdk_privacy_agreement = 0x7f030003;



         private layout() {
         }
    }

    public static final class id {

        public static final int agree_btn=0x7f020000;
        public static final int download_comm_btn_cancel = 0x7f020001;
        public static final int download_comm_btn_confirm = 0x7f020002;
        public static final int download_comm_desc = 0x7f020003;
        public static final int download_comm_title = 0x7f020004;
        public static final int download_desc = 0x7f020005;
        public static final int download_progress = 0x7f020006;
        public static final int download_progressbar = 0x7f020007;
        public static final int download_title = 0x7f020008;
        public static final int noagree_btn=0x7f020009;
        public static final int privacy_policy_btn=0x7f02000a;
        public static final int qk_img_loading = 0x7f02000b;
        public static final int user_policy_btn=0x7f02000d;


        private id() {
        }
    }

    public static final class string {

        public static final int agree_xsdk_cancel_btn=0x7f050000;
        public static final int agree_xsdk_desc1= 0x7f050001;
        public static final int agree_xsdk_desc2= 0x7f050002;
        public static final int agree_xsdk_desc3= 0x7f050003;
        public static final int agree_xsdk_lbl1= 0x7f050004;
        public static final int agree_xsdk_lbl2= 0x7f050005;
        public static final int agree_xsdk_ok_btn= 0x7f050006;
        public static final int agree_xsdk_private_btn= 0x7f050007;
        public static final int agree_xsdk_title= 0x7f050008;
        public static final int agree_xsdk_user_btn= 0x7f050009;
        public static final int app_name=0x7f05000a;
        public static final int buildinKey = 0x7f05000b;
        public static final int fygameCdn = 0x7f05000c;
        public static final int fygameId = 0x7f05000d;

        private string() {
        }
    }

    public static final class style {
        public static final int fygame_button = 0x7f060007;
        public static final int fygame_button_border = 0x7f060003;
        public static final int fygame_button_border2 = 0x7f060004;
        public static final int fygame_button_positive = 0x7f060005;
        public static final int fygame_button_positive2 = 0x7f060006;
        public static final int fyutil_button = 0x7f060008;
        public static final int qk_game_style_loading = 0x7f060009;
        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 0x7f070000;
        private xml() {
        }
    }

    private R() {}

}
