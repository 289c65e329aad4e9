/*
 * Integer constants grouped by menu screen: each group starts with a negative screen value and is
 * followed by positive values for the elements inside that screen. The eleven screens use every
 * value from -1 to -11 once. Element values are unique within a group but repeat across groups;
 * for example 3 is used by MENU_CZCT_LB_DBK, MENU_DDTCT_DTMB and MENU_GQCT_LB, so a value only
 * identifies an element together with its screen. Several groups number repeated rows or buttons
 * in consecutive runs, and every group that has a DJSL constant pairs it with a DJSL_DJS exactly
 * one higher.
 */
package com.veldalia;

public class ZJLMRSJCompConsts 
{
	/**
	 * Screen value for this group; being negative it cannot equal any element value in this class,
	 * all of which are positive.
	 */
	public final static int MENU_CZCT=-1;
	public final static int MENU_CZCT_LB=2;//主菜单起玩界面列表
	public final static int MENU_CZCT_LB_DBK=3;//动物列表单行框
	/**
	 * The first row container breaks the pattern used by rows 2 to 6: its YBSZ1 and YBXX1 follow
	 * it at 6 and 7, but YBSZ2 sits far off at 51, so fixed offsets from the row value do not hold
	 * for this row.
	 */
	public final static int MENU_CZCT_LB_DBK_GNMB1=5;//动物列表单行框
	public final static int MENU_CZCT_LB_DBK_GNMB1_YBSZ1=6;//动物列表单行框
	public final static int MENU_CZCT_LB_DBK_GNMB1_YBXX1=7;//动物列表单行框
	public final static int MENU_CZCT_LB_DBK_GNMB1_YBSZ2=51;//动物列表单行框
    public final static int MENU_CZCT_GB=4;//主界面关闭按钮
    /**
     * The count value and its digit label sit one apart (73 and 74); the same +1 pairing holds in
     * every later group that has a DJSL.
     */
    public final static int MENU_CZCT_DJSL=73;//按钮数量
    public final static int MENU_CZCT_DJSL_DJS=74;//提示使用数量数字
    
    /**
     * Rows 2 to 6 each take a block of four values: the row, then YBSZ1, YBSZ2 and YBXX1 at +1, +2
     * and +3, so row 4 at 60 has YBSZ2 at 62; the blocks run from 52 to 71 without gaps.
     */
    public final static int MENU_CZCT_LB_DBK_GNMB2=52;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB2_YBSZ1=53;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB2_YBSZ2=54;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB2_YBXX1=55;//动物列表单行框
    
    public final static int MENU_CZCT_LB_DBK_GNMB3=56;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB3_YBSZ1=57;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB3_YBSZ2=58;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB3_YBXX1=59;//动物列表单行框
    
    public final static int MENU_CZCT_LB_DBK_GNMB4=60;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB4_YBSZ1=61;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB4_YBSZ2=62;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB4_YBXX1=63;//动物列表单行框
    
    public final static int MENU_CZCT_LB_DBK_GNMB5=64;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB5_YBSZ1=65;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB5_YBSZ2=66;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB5_YBXX1=67;//动物列表单行框
    
    public final static int MENU_CZCT_LB_DBK_GNMB6=68;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB6_YBSZ1=69;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB6_YBSZ2=70;//动物列表单行框
    public final static int MENU_CZCT_LB_DBK_GNMB6_YBXX1=71;//动物列表单行框
    /**
     * 72 fills the slot right after the row-6 block ends at 71 and before the count pair at 73 and
     * 74.
     */
    public final static int MENU_CZCT_MB72=72;//动物列表单行框
	        
	//对对碰菜单
    
	public final static int MENU_DDTCT=-3;
	public final static int MENU_DDTCT_DTBJ=25;//对对碰菜单
	public final static int MENU_DDTCT_DTMB=3;//对对碰菜单
	/**
	 * RK1 to RK10 run consecutively from 9 to 18, so RKn equals n + 8; RK7 is 15.
	 */
	public final static int MENU_DDTCT_DTMB_RK1=9;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK2=10;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK3=11;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK4=12;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK5=13;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK6=14;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK7=15;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK8=16;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK9=17;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_RK10=18;//对对碰菜单
	/**
	 * The WBK suffix matches each value, 27 through 36, leaving 19 to 24 and 26 unused in this
	 * group.
	 */
	public final static int MENU_DDTCT_DTMB_WBK27=27;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK28=28;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK29=29;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK30=30;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK31=31;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK32=32;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK33=33;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK34=34;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK35=35;//对对碰菜单
	public final static int MENU_DDTCT_DTMB_WBK36=36;//对对碰菜单
    public final static int MENU_DDTCT_FH=108;//对对碰菜单
    
	public final static int MENU_DDTCT_DJSL=109;//按钮数量
    public final static int MENU_DDTCT_DJSL_DJS=110;//提示使用数量数字
    
	public final static int MENU_GQCT=-2;
	public final static int MENU_GQCT_LB=3;//主菜单起玩界面列表
	public final static int MENU_GQCT_LB_MB=4;//主菜单起玩界面列表
	public final static int MENU_GQCT_LB_MB_AN1=5;//主菜单起玩界面列表
	public final static int MENU_GQCT_LB_MB_AN2=6;//主菜单起玩界面列表
	/**
	 * Buttons 1 and 2 are at 5 and 6 but buttons 3 to 5 jump to 65, 66 and 67, so a button value
	 * cannot be computed from its number across the whole set.
	 */
	public final static int MENU_GQCT_LB_MB_AN3=65;//主菜单起玩界面列表
	public final static int MENU_GQCT_LB_MB_AN4=66;//主菜单起玩界面列表
	public final static int MENU_GQCT_LB_MB_AN5=67;//主菜单起玩界面列表
	
    public final static int MENU_GQCT_GB=35;//主界面关闭按钮
    public final static int MENU_GQCT_DHK43=51;
    /**
     * Same count pair values, 68 and 69, as the DTCT group.
     */
    public final static int MENU_GQCT_DJSL=68;//按钮数量
    public final static int MENU_GQCT_DJSL_DJS=69;//提示使用数量数字
    
	//打团界面
    
	public final static int MENU_DTCT=-6;
	public final static int MENU_DTCT_XZMB=5;//打团菜单
	/**
	 * ZAN1 to ZAN15 are consecutive from 6 to 20, so ZANn equals n + 5; ZAN15 is 20.
	 */
	public final static int MENU_DTCT_XZMB_ZAN1=6;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN2=7;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN3=8;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN4=9;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN5=10;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN6=11;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN7=12;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN8=13;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN9=14;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN10=15;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN11=16;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN12=17;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN13=18;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN14=19;//打团菜单	
	public final static int MENU_DTCT_XZMB_ZAN15=20;//打团菜单	
    public final static int MENU_DTCT_DJSL=68;//按钮数量
    public final static int MENU_DTCT_DJSL_DJS=69;//提示使用数量数字
    /**
     * Template row 66 and its two children use 66, 67 and 29, so the children are not contiguous
     * with their row.
     */
    public final static int MENU_DTCT_MB_MB66=66;//打团菜单里面的模板行
    public final static int MENU_DTCT_MB_MB66_SC=67;//打团菜单里面的模板行里面的时长DJS
    public final static int MENU_DTCT_MB_MB66_SRNR=29;//打团菜单里面的模板行里面的所获名字大家说
    public final static int MENU_DTCT_MB_DHK71=71;//打团菜单
    
	public final static int MENU_DTCT_AN64=64;//所释放的点击特效
	public final static int MENU_DTCT_AN65=65;//所释放的点击特效
	/**
	 * MB and its children TP, NR and TM take the consecutive block 43 to 46.
	 */
	public final static int MENU_DTCT_MB=43;
	public final static int MENU_DTCT_MB_TP=44;
	public final static int MENU_DTCT_MB_NR=45;
	public final static int MENU_DTCT_MB_TM=46;
	
	
	/**
	 * This group starts its count pair at 1 and 2, and its SYMB buttons run 4 to 8.
	 */
	public final static int MENU_XZYM=-10;
	public final static int MENU_XZYM_DJSL=1;//按钮数量
    public final static int MENU_XZYM_DJSL_DJS=2;//提示使用数量数字
    public final static int MENU_XZYM_SYMB=3;
	public final static int MENU_XZYM_SYMB_AN1=4;
	public final static int MENU_XZYM_SYMB_AN2=5;
	public final static int MENU_XZYM_SYMB_AN3=6;
	/**
	 * AN5 holds 7 and AN4 holds 8, so the numeric order of these two is the reverse of their
	 * suffixes.
	 */
	public final static int MENU_XZYM_SYMB_AN5=7;
	public final static int MENU_XZYM_SYMB_AN4=8;
	
	public final static int MENU_XZYM_SXMB=9;
	public final static int MENU_XZYM_SXMB_WBK43=11;
	public final static int MENU_XZYM_SXMB_DJ=12;
	public final static int MENU_XZYM_SXMB_MZ=17;
	
	public final static int MENU_BZGYDCK=-11;
	public final static int MENU_BZGYDCK_DHK5=1;
	public final static int MENU_BZGYDCK_WBNR=2;//点击框文本内容
	public final static int MENU_BZGYDCK_DHK4=3;//点击框4
	
	//通知栏界面
    
	public final static int MENU_TZCT=-4;
	public final static int MENU_TZCT_MB=2;//通知栏单行框
	public final static int MENU_TZCT_MB_NR=4;//通知栏单行框文本内容
	public final static int MENU_TZCT_MB_TZAN=7;//通知栏单行框点击按钮
	public final static int MENU_TZCT_MB_TP=19;//通知栏单行框点击按钮
	public final static int MENU_TZCT_FH=47;//通知栏单行框放回按钮
    
	public final static int MENU_TSDCK=-5;
	public final static int MENU_TSDCK_TSWB=1;
	public final static int MENU_TSDCK_QDAN=2;
	public final static int MENU_TSDCK_QXAN=3;
	public final static int MENU_TSDCK_BJT=6;
	
	public final static int MENU_SRCT=-7;
	public final static int MENU_SRCT_LB=8;
	public final static int MENU_SRCT_LB_SRMB=9;
	/**
	 * RMAN1 is 10 while RMAN2 to RMAN5 run 51 to 54, so only buttons 2 to 5 follow RMANn = n + 49.
	 */
	public final static int MENU_SRCT_LB_SRMB_RMAN1=10;
	public final static int MENU_SRCT_LB_SRMB_RMAN2=51;
	public final static int MENU_SRCT_LB_SRMB_RMAN3=52;
	public final static int MENU_SRCT_LB_SRMB_RMAN4=53;
	public final static int MENU_SRCT_LB_SRMB_RMAN5=54;
	public final static int MENU_SRCT_BJT=42;
	public final static int MENU_SRCT_GB=55;
	public final static int MENU_SRCT_DJSL=56;//按钮数量
	public final static int MENU_SRCT_DJSL_DJS=57;//提示使用数量数字
	
	public final static int MENU_SYCT=-9;
	/**
	 * The six buttons take the consecutive values 3 to 8.
	 */
	public final static int MENU_SYCT_KSYXAN=3;
	public final static int MENU_SYCT_GDYXAN=4;
	public final static int MENU_SYCT_SZYXAN=5;
	public final static int MENU_SYCT_BZYXAN=6;
	public final static int MENU_SYCT_GYYXAN=7;
	public final static int MENU_SYCT_TCYXAN=8;
	
	//通用大厅窗口栏
	public final static int MENU_TYDCK=-8;
	public final static int MENU_TYDCK_GGDH=1;//大框里面的图片	
	public final static int MENU_TYDCK_WBTS=2;//大框里面的图片	
	
}
