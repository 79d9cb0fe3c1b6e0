package com.solbera.transmissiontroubleshoot;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int button_light=0x7f020002;
        public static final int button_light1=0x7f020003;
        public static final int button_light2=0x7f020004;
        public static final int button_submit=0x7f020005;
        public static final int button_submit1=0x7f020006;
        public static final int button_submit2=0x7f020007;
        public static final int edittext_round=0x7f020008;
        public static final int facebookicon=0x7f020009;
        public static final int splash=0x7f02000a;
    }
    public static final class id {
        public static final int ACTIVITYMAIN=0x7f060000;
        public static final int ACTIVITYMAIN_ACTIONBAR=0x7f060001;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL1=0x7f060002;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL1_Image=0x7f060003;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL2=0x7f060004;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL2_TITLE=0x7f060005;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL3=0x7f060006;
        public static final int ACTIVITYMAIN_ACTIONBAR_RL3_RIGHTBUTTON=0x7f060007;
        public static final int ACTIVITYMAIN_BOTTOMACTIONBAR=0x7f060008;
        public static final int ACTIVITYMAIN_BOTTOMACTIONBAR_CallButton=0x7f060009;
        public static final int ACTIVITYMAIN_Scroller=0x7f06000a;
        public static final int ACTIVITYMAIN_Scroller_LL=0x7f06000b;
        public static final int ACTIVITYMAIN_Scroller_LL_LL5=0x7f060018;
        public static final int ACTIVITYMAIN_Scroller_LL_LL5_Submit=0x7f060019;
        public static final int ACTIVITYMAIN_Scroller_LL_RL1=0x7f06000c;
        public static final int ACTIVITYMAIN_Scroller_LL_RL1_Button=0x7f06000d;
        public static final int ACTIVITYMAIN_Scroller_LL_RL2=0x7f060010;
        public static final int ACTIVITYMAIN_Scroller_LL_RL2_Edittext=0x7f060012;
        public static final int ACTIVITYMAIN_Scroller_LL_RL2_Text=0x7f060011;
        public static final int ACTIVITYMAIN_Scroller_LL_RL3=0x7f060013;
        public static final int ACTIVITYMAIN_Scroller_LL_RL3_Button=0x7f060014;
        public static final int ACTIVITYMAIN_Scroller_LL_RL4=0x7f060015;
        public static final int ACTIVITYMAIN_Scroller_LL_RL4_Edittext=0x7f060017;
        public static final int ACTIVITYMAIN_Scroller_LL_RL4_Text=0x7f060016;
        public static final int ACTIVITYMAIN_Scroller_LL_RL_year=0x7f06000e;
        public static final int ACTIVITYMAIN_Scroller_LL_RL_year_button=0x7f06000f;
        public static final int ACTIVITYSPLASH=0x7f06001a;
    }
    public static final class layout {
        public static final int activitymain=0x7f030000;
        public static final int activitysplash=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Theme_TransmissionTroubleshoot=0x7f070002;
    }
}
