package app.map.url;

/**
 * 颜色常量
 */
public class ColorConstants {
    /** 蓝色 #3377FF*/
    public static final String BLUE_PRIMARY = "#3377FF";
    
    /** 蓝色 #3377FF*/
    public static final String BLUE_SECONDARY = "#3377FF";
    
    /** 白色 */
    public static final String WHITE = "#FFFFFF";
    
    /** 橙色 #F49536*/
    public static final String ORANGE = "#F49536";
    
    /** 透明橙色 #b3F49536*/
    public static final String ORANGE_TRANSLUCENT = "#b3F49536";
    
    /** 橙色 #F49536*/
    public static final String ORANGE_DARK = "#F49536";
    
    /** 透明橙色 #b3F49536*/
    public static final String ORANGE_TRANSLUCENT_DARK = "#b3F49536";
    
    /** 浅蓝色 #579DFF*/
    public static final String BLUE_LIGHT = "#579DFF";
    
    /** 淡蓝色 #81AEFF*/
    public static final String BLUE_PALE = "#81AEFF";
    
    /** 绿色 #1FCCA1*/
    public static final String GREEN_TEAL = "#1FCCA1";
    
    /** 灰色文字 #878D99*/
    public static final String GREY_TEXT = "#878D99";
    
    /** 红色 #ff0000 */
    public static final String RED = "#ff0000";

    /** 绿色 #00BE9B */
    public static final String GREEN_MINT = "#00BE9B";
    
    /** 深灰色 #5C6373*/
    public static final String GREY_DARK = "#5C6373";
    
    /** 黑色 #11141A*/
    public static final String BLACK_NAVY = "#11141A";
    
    /** 深灰色 #242933*/
    public static final String GREY_CHARCOAL = "#242933";
    
    /** 白色 #FFFFFF*/
    public static final String WHITE_ALT = "#FFFFFF";
    
    /** 灰色 #39404D*/
    public static final String GREY_SLATE = "#39404D";
    
    /** 绿色 #00BE9B*/
    public static final String GREEN_MINT_ALT = "#00BE9B";
}
