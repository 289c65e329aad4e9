/*
 * A flat set of integer codes with no grouping by screen: the 26 constants take every value from 0
 * to 25 exactly once, in declaration order, so each code is distinct and can serve as a switch
 * case label.
 */
package com.veldalia;

public class ZJLMRSJCustomConst 
{
	//常量,编辑界面使用的行为工具class常量
	public static final int CUSTOM_DJCZ=0;
	public static final int CUSTOM_CZGB=1;
	public static final int CUSTOM_NULL=2;
	public static final int CUSTOM_XZ=3;
	public static final int CUSTOM_BACK=4;
	public static final int CUSTOM_JRDT=5;
	
	public static final int CUSTOM_TZ=6;
	public static final int CUSTOM_XSTS=7;
	public static final int CUSTOM_GBTSK=8;
	public static final int CUSTOM_DEL=9;
	public static final int CUSTOM_TIAOZI=10;
	public static final int CUSTOM_TSTCK=11;
	public static final int CUSTOM_TCTCK=12;
	public static final int CUSTOM_SHIREN=13;
	public static final int CUSTOM_JIXU=14;
	
	/**
	 * Values 15 to 25 continue the same sequence without a gap after 14.
	 */
	public static final int CUSTOM_SZYX=15;
	public static final int CUSTOM_KSYX=16;
	public static final int CUSTOM_TCYX=17;
	public static final int CUSTOM_BZYX=18;
	public static final int CUSTOM_GYYX=19;
	public static final int CUSTOM_GDYX=20;
	public static final int CUSTOM_SY=21;
	public static final int CUSTOM_XT=22;
	public static final int CUSTOM_SK=23;
	public static final int CUSTOM_SHOP=24;
	public static final int CUSTOM_SYS=25;
}
