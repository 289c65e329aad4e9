/*
 * Loads a native library by name when the application process starts.
 */
package com.veldalia;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
