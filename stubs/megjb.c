/* Stand-in for libmegjb, the native part of China Mobile's billing SDK that MyApplication loads.
   The SDK's native code cannot be had here; this empty library only lets System.loadLibrary succeed. */
