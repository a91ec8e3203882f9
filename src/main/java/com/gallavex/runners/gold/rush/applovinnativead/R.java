package com.gallavex.runners.gold.rush.applovinnativead;

public final class R {
    private R() {}

    public static final class drawable {
        public static int native_install_icon=0x7f070190;
        private drawable() {}
    }

    public static final class id {
        public static int main = 0x7f080141;
        public static int TextLayout = 0x7f080010;
        public static int ChildC = 0x7f080002;
        public static int title_text_view = 0x7f08029a;
        public static int body_text_view = 0x7f08007f;
        public static int cta_button = 0x7f0800bf;
        public static int icon_view = 0x7f080122;
        public static int media_view_container = 0x7f080200;
        public static int placeholder = 0x7f080229;

        private id() {}
    }

    public static final class layout {
        public static int native_view_layout = 0x7f0b0078;

        private layout() {}
    }
}
