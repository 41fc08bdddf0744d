package com.calvaria.turk.sinemasi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int fb=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int info=0x7f020003;
        public static final int play=0x7f020004;
        public static final int play2=0x7f020005;
        public static final int serit=0x7f020006;
        public static final int thumb=0x7f020007;
        public static final int thumb_big=0x7f020008;
        public static final int thumb_shadow=0x7f020009;
        public static final int trans_bg=0x7f02000a;
    }
    public static final class id {
        public static final int adText=0x7f050007;
        public static final int adView=0x7f050013;
        public static final int adbanner1=0x7f050008;
        public static final int adbanner2=0x7f05000a;
        public static final int adbanner3=0x7f050009;
        public static final int customAdBannerLayout=0x7f050002;
        public static final int generalLinearLayout=0x7f050000;
        public static final int linearLayout1=0x7f050001;
        public static final int linearLayout2=0x7f05000c;
        public static final int linearLayout3=0x7f05000f;
        public static final int listViewAnasayfa=0x7f050003;
        public static final int listViewDiger=0x7f050005;
        public static final int listViewFavori=0x7f050004;
        public static final int logo=0x7f05000d;
        public static final int logo2=0x7f05000e;
        public static final int relativeLayout1=0x7f050006;
        public static final int skipBtn=0x7f05000b;
        public static final int titleLabel=0x7f050010;
        public static final int video=0x7f050012;
        public static final int videoMain=0x7f050011;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int secondmidad=0x7f030001;
        public static final int table_cell=0x7f030002;
        public static final int videodemo=0x7f030003;
    }
    public static final class string {
        public static final int admobid=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int flurryid=0x7f040003;
        public static final int ganid=0x7f040004;
        public static final int hello=0x7f040000;
    }
}
