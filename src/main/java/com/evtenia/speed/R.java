package com.evtenia.speed;

public final class R {
    public static final class drawable {
        public static final int tab_bg_selector=0x7f0200b6;
    }
    public static final class layout {
        public static final int activity_pz_settings=0x7f03001a;
    }
    public static final class string {
        public static final int action_settings=0x7f07004d;
        public static final int title_activity_pz_settings=0x7f07006c;
    }
    public static final class id {
        public static final int allow_https=0x7f0d0083;
        public static final int btn1=0x7f0d0086;
        public static final int btn2=0x7f0d0087;
        public static final int btn3=0x7f0d0088;
        public static final int btn4=0x7f0d0089;
        public static final int btn5=0x7f0d008a;
        public static final int btn6=0x7f0d008b;
        public static final int cancel_button=0x7f0d008c;
        public static final int dev_enable=0x7f0d0082;
        public static final int ip_address=0x7f0d0080;
        public static final int label=0x7f0d007e;
        public static final int label_port=0x7f0d007f;
        public static final int loglevelrdogrp=0x7f0d0085;
        public static final int port=0x7f0d0081;
        public static final int save_button=0x7f0d008d;
        public static final int use_pz=0x7f0d0084;
    }
}
