/*
 * Static helpers used by the game. saveData and loadSaveData build the same path, the app files
 * directory plus ResourcePaths.SAVE_FILE, so whatever saveData serializes, loadSaveData reads
 * back. The two asset openers strip a prefix from the path before opening it through the
 * AssetManager, and readAssetBytes also drops a fixed header. One shared Random drives digit
 * strings, coin flips and the selection of distinct ints or characters. The remaining members
 * cover segment intersection, duration text, a cached typeface and device or package queries.
 */
package com.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.ui.widget.ProgressConfig;
import com.veldalia.ZJLMRSJActivity;
import com.game.core.ResourcePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;

public final class Utils {
	/**
	 * Shared by randomDigits, randomDistinctInts, randomDistinctChars and randomBoolean.
	 */
	private static Random random	= new Random();
	private static Point getIntersection(Point PointA, Point PointB, Point PointC, Point PointD) {

	    Point g_PointPOINT = new Point();

	    /*-------------------------------------------------------------------
	     *  判断A、B是否是一个点
	     *-------------------------------------------------------------------*/
	    if (Math.abs(PointB.y-PointA.y)+Math.abs(PointB.x-PointA.x) == 0)
	    {
	        // When A and B coincide, this cross product only decides which message is printed; no
	        // point is returned either way.
	        if ((PointA.x-PointD.x)*(PointC.y-PointD.y)-(PointA.y-PointD.y)*(PointC.x-PointD.x) == 0)
	        {
	            System.out.println("A、B是一个点，且在CD线段上！");
	        }
	        else
	        {
	            System.out.println("A、B是一个点，且不在CD线段上！");
	        }
	        return null;
	    }

	    // A zero cross product of the two direction vectors means the lines are parallel or
	    // collinear, which would make the divisors below zero.
	    if ((PointB.y - PointA.y)*(PointC.x - PointD.x) - (PointB.x - PointA.x) * (PointC.y - PointD.y) == 0) {
	        System.out.println("线段平行，无交点！");
	        return null;
	    }

	    // 求两直线交点的坐标
	    g_PointPOINT.x = ((PointB.x - PointA.x) * (PointC.x - PointD.x) * (PointC.y - PointA.y) - PointC.x * (PointB.x - PointA.x) * (PointC.y - PointD.y) + PointA.x * (PointB.y - PointA.y) * (PointC.x - PointD.x)) 
	                     / ((PointB.y - PointA.y) * (PointC.x - PointD.x) - (PointB.x - PointA.x) * (PointC.y - PointD.y));
	    // All the arithmetic is int, so coordinates are multiplied three at a time and the
	    // quotient is truncated toward zero.
	    g_PointPOINT.y = ((PointB.y - PointA.y) * (PointC.y - PointD.y) * (PointC.x - PointA.x) - PointC.y * (PointB.y - PointA.y) * (PointC.x - PointD.x) + PointA.y * (PointB.x - PointA.x) * (PointC.y - PointD.y)) 
	                     / ((PointB.x - PointA.x) * (PointC.y - PointD.y) - (PointB.y - PointA.y) * (PointC.x - PointD.x));

	    // Each product is at most zero only when the coordinate lies between the two endpoints, so
	    // the point must fall inside both segments' x and y ranges.
	    if (((g_PointPOINT.x - PointA.x) * (g_PointPOINT.x - PointB.x) <= 0) && ((g_PointPOINT.x - PointC.x) * (g_PointPOINT.x - PointD.x) <= 0) 
	    		&& ((g_PointPOINT.y - PointA.y) * (g_PointPOINT.y - PointB.y) <= 0) && ((g_PointPOINT.y - PointC.y) * (g_PointPOINT.y - PointD.y) <= 0)) {
	        System.out.println("线段相交于点(" + g_PointPOINT.x + "," + g_PointPOINT.y + ")！");
	    } else {
	        return null;
	    }

	    return g_PointPOINT;
	}
	/**
	 * 读取存档
	 * @return
	 */
	public static ProgressConfig loadSaveData() {	//读取游戏进度数据文件	
		// If the file is missing or reading fails, the caller gets this default object instead of
		// an exception.
		ProgressConfig data = new ProgressConfig();
		File datadir = null;//文件
		String saveDataFileName = "";//路径

		
		datadir = ZJLMRSJActivity.instance.getFilesDir();
		saveDataFileName = datadir.getPath() + ResourcePaths.SAVE_FILE;
		File readFile = new File(saveDataFileName);
		if (readFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(readFile);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// Java deserialization, so the stored class must still match ProgressConfig.
				data = (ProgressConfig) ois.readObject();//读出

				ois.close();
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 打开资源文件
	 * @param context
	 * @param path
	 * @return
	 */
	public static InputStream openAssetStream(Context context, String path) {

		InputStream inputStream = null;
		// Paths containing "@" lose two characters, so "@/menu/main/3.png" becomes
		// "menu/main/3.png"; other paths lose one, so "/a.png" becomes "a.png".
		if (path.contains("@")) {
			path = path.substring(2);
			try {
				inputStream = context.getResources().getAssets().open(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			path = path.substring(1);
			try {
				inputStream = context.getResources().getAssets().open(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null if the asset can't be opened; the exception is only printed.
		return inputStream;
	}

	/**
	 * 
	 * @param n
	 * @return 0 - 9
	 */
	private static String randomDigits(int n){
    	String _str="";
    	for (int i = 0; i < n; i++) {
    		
    		// nextInt can be negative, and Java's % keeps the sign, so Math.abs turns -27 % 10
    		// into 7, a digit from 0 to 9.
    		int _int=random.nextInt();//负数为正数
			System.out.println("VipForm.getRandomStr()"+i+":"+_int);
    		_str+=""+Math.abs(_int%10);
			
		}
    	return _str;
    }
	
    	/**
	 * 秒数转换成00：00时间格式
	 * @param millis 秒数
	 * @return
	 */
 	private static String formatDuration(long millis){
		//秒转换成00：00时间格式
		String str="";
		// The input is treated as seconds: 3725 gives 0 days, 1 hour, 2 minutes and 5 seconds.
		long _day=0,_hour=0,_min=0,_sec=0;
		_day=millis/(3600l*24l);			//剩余天
		_hour=(millis-(3600l*24l)*_day)/3600l;	//算出余天数后的小时
		_min=(millis-(3600l*24l)*_day- _hour*3600l)/60;	//算出去小时后的分钟
		_sec=(millis-(3600l*24l)*_day- _hour*3600l- _min*60)/(1l);	//算出去分后的剩余秒
		String str_day,str_hor,str_min,str_sec;
		str_day=_day<10l?"0"+_day:""+_day;
		str_hor=_hour<10l?"0"+_hour:""+_hour;
		str_min=_min<10l?"0"+_min:""+_min;
		str_sec=_sec<10l?"0"+_sec:""+_sec;
		// Minutes and seconds always appear, and hours only when nonzero or when there are days:
		// 3725 gives "01:02:05", 125 gives "02:05" and 90061 gives "01天01:01:01".
		str+=""+str_min+":"+str_sec;
		if (_day>0l) {//大于1 天
			str=""+str_day+"天"+str_hor+":"+str;
		}else if (_hour>0l) {//大于1 小时
			str=""+str_hor+":"+str;
		}
		return str;
	}
	private static String getDeviceId(Context activity){
		TelephonyManager _TelephonyManager=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		return _TelephonyManager.getDeviceId();
	}
	
	
	/**
	 * 保存进度数据
	 * @param data
	 */
	public static void saveData(ProgressConfig data)	//_StepData	数据
	{	
			try {	
				File datadir = null;//文件
				String saveDataFileName = ""; //保存路径
			
					datadir=ZJLMRSJActivity.instance.getFilesDir();
					saveDataFileName = datadir.getPath() + ResourcePaths.SAVE_FILE;

				File savefile = new  File(saveDataFileName);
				if (!savefile.exists())
				{	
					savefile.createNewFile();
				}
				// FileOutputStream replaces existing content, so each save overwrites the previous
				// one.
				FileOutputStream fos = new FileOutputStream(savefile);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(data);
				oos.flush();	
				oos.close();
				fos.flush();
				fos.close();			
			} catch (Exception e) {
				e.printStackTrace();
			} 
	
	}

	
	private static void addAllInts(ArrayList _list,int[] _ints){
		// A null array leaves the list unchanged; each value is boxed to Integer.
		if (_ints!=null) {
			for (int i = 0; i < _ints.length; i++) {
				_list.add(Integer.valueOf( _ints[i]));
			}
		}
	}
	
	/**
	 * 把数组的值，添加进现有的列表里面
	 * @param _ArrayList
	 * @param _Object
	 */
	private static void addAllObjects(ArrayList _ArrayList, Object[] _Object){
		if (_Object!=null) {
			for (int i = 0; i < _Object.length; i++) {
				_ArrayList.add(_Object[i]);
			}
		}
	}
	
	/**
	 * 顺序查询
	 * @param _int
	 * @param _ints
	 * @return
	 */
	public static boolean containsInt(int _int,int[] _ints){
		// Linear scan; a null array throws NullPointerException.
		for (int i = 0; i < _ints.length; i++) {
			if (_int==_ints[i]) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 生成0-totalNum的纯数据值
	 * @param totalNum		总数
	 * @param needNum		需要取出来的数量
	 */
	public static int[] randomDistinctInts(int totalNum,int needNum){
		// When fewer values exist than requested, every value from 0 to totalNum-1 comes back in
		// order: (3, 5) gives [0, 1, 2].
		if (totalNum<needNum) {
			int[] _ints=new int[totalNum];
			for (int i = 0; i < _ints.length; i++) {
				_ints[i]=i;
			}
			return _ints;
		}
		int[] indexs=new int[needNum];
		for (int i = 0; i < indexs.length; i++) {
			// Each draw is in 0 to totalNum-1; a match with an earlier slot steps i back, so the
			// loop draws for this slot again.
			indexs[i]=random.nextInt(totalNum);
			if (i>0) {
				for (int j = i-1; j >= 0; j--) {//不重复
					if (indexs[i]==indexs[j]) {//重复
						i--;											//退回上一个查询
					}
				}
			}
		}
		return indexs;
	}
	/**
	 * 在字符串里面随机取字符
	 * @param totalStr
	 * @param needNum
	 * @return
	 */
	public static String[] randomDistinctChars(String totalStr,int needNum){
		// Uses the same scheme as randomDistinctInts over one-character strings; a string shorter
		// than needNum comes back as all its characters in order.
		if (totalStr.length()<needNum) {
			String[] _ints=new String[totalStr.length()];
			for (int i = 0; i < _ints.length; i++) {
				_ints[i]=totalStr.substring(i,i+1);
			}
			return _ints;
		}
		String[] indexs=new String[needNum];
		for (int i = 0; i < indexs.length; i++) {
			int _int=random.nextInt(totalStr.length());
			indexs[i]=totalStr.substring(_int,_int+1);
			if (i>0) {
				for (int j = i-1; j >= 0; j--) {//不重复
					if (indexs[i].equals(indexs[j])) {//重复
						i--;											//退回上一个查询
					}
				}
			}
		}
		return indexs;
	}
	
	/**
	 * 取版本号
	 * @param context
	 * @return
	 */
	private static int getVersionCode(Context context){
		int _int=0;
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// Stays 0 if the package lookup fails.
			_int=info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _int;
	}
	private static Typeface typeface = null;
	public static Typeface getTypeface() {
		// Created from the font asset on the first call and reused afterwards.
		if (typeface==null) {
			typeface = Typeface.createFromAsset(ZJLMRSJActivity.instance.getAssets(), ResourcePaths.FONT_PATH);
		}
		return typeface;
	}
	
	
	
	/**
	 * 读取资源文件，跳过前21个字节
	 * 
	 * @return
	 */
	public static InputStream readAssetBytes(Context context, String path) {


		InputStream inputStream = null;
		
		if (path.contains("@")) {
			path = path.substring(2);
			try {
				inputStream = context.getResources().getAssets().open(path);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
		}else
		{
			path = path.substring(1);
			try {
				inputStream = context.getResources().getAssets().open(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		ByteArrayOutputStream output=new ByteArrayOutputStream();
		byte[] buffer=new byte[1024];
		int n=0;
		try {
			if (inputStream!=null) {
				// The first 21 bytes are dropped and the rest is copied into memory in chunks of
				// 1024 bytes.
				inputStream.skip(21);//skip掉没用的地方
				while(-1!=(n=inputStream.read(buffer))){
					output.write(buffer,0,n);
				}
			}
			output.close();
			// If the asset couldn't be opened, this close throws, the exception is printed, and
			// the method returns an empty stream.
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new ByteArrayInputStream(output.toByteArray());
	}
	/**
	 * 安装
	 * @param context
	 * @param filePath
	 */
	private static void installApk(Context context,String filePath){
		try {
			File _file=new File(filePath);
			// A missing file returns without starting anything.
			if (!_file.exists()) {
				return;
			}
			Intent i = new Intent();    
			// NEW_TASK lets the intent start from a context that is not an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			  //执行动作   
			  i.setAction(Intent.ACTION_VIEW);  
			  //执行的数据类型   
			  i.setDataAndType(Uri.fromFile(_file), "application/vnd.android.package-archive");
			  context.startActivity(i); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private static boolean randomBoolean(){
		// True for every even value, negative ones included, since -4 % 2 is 0.
		return random.nextInt()%2==0;//余数
	}


	/**
	 * 返回默认编码
	 * @return
	 */
private static String getDefaultCode(){

	return "000";
}
/**
 * 得到外部存储的块大小
 * @return
 */
private static long getBlockSize(){
	File path = Environment.getExternalStorageDirectory();
	StatFs stat = new StatFs(path.getPath());
	// Bytes per block of the external storage file system.
	int blockSize = stat.getBlockSize();
	System.out.println("Tools.getMemoryLimited()"+blockSize);
	return blockSize;
}
}
