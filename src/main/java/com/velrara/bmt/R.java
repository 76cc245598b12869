package com.velrara.bmt;

/** 自动生成的资源管理类 */
public final class R {

    /** 字符串资源清单 */
    public static final class string {
        /** 应用程序名称 */
        public static final int app_name = 0x7f040000;
        
        /** 内容描述 */
        public static final int game_view_content_description = 0x7f040001;
    }
    
    /** 布局资源清单 */
    public static final class layout {    
        /** 闪屏页 */
        public static final int layout_splashscreen = 0x7f030000;
        
        /** 闪屏页2 */
        public static final int layout_splashscreen2 = 0x7f030001;    
    }
    
    /** 图片资源清单 */
    public static final class drawable {
        
        public static final int app_icon = 0x7f010000;
        
        public static final int rocket_thrust1 = 0x7f010001;
        
        public static final int rocket_thrust2 = 0x7f010002;
        
        /** unity启动画面 */
        public static final int unity_static_splash = 0x7f010003;    
    }
    
    /** 组件ID清单 */
    public static final class id {
        
        /** 组件1 */
        public static final int imageView1 = 0x7f020000;
        
        /** 组件2 */
        public static final int imageView2 = 0x7f020001;
    }
    
    /** 主题样式清单 */
    public static final class style {    
        public static final int BaseUnityTheme = 0x7f050000;

        public static final int UnityThemeSelector = 0x7f050001;
        
        public static final int UnityThemeSelector_Translucent = 0x7f050002;
    }
}
