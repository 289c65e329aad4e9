/*
 * Loads a sprite animation from a binary stream and draws it by compositing pieces cut from one
 * image. Reading is strictly sequential: actions, then the image name, then frames, then module
 * rectangles, so the calls must run in this order on one stream. Modules are cropped from the
 * image when it is loaded and cached in AnimationCache under the image path plus the module index.
 * Otherwise they are fetched from that cache, so a load without the image only finds modules that
 * an earlier load of the same file stored. Each frame is a list of parts of four shorts each:
 * module index, transform bits, x offset and y offset.
 */
package com.veldalia;

import android.graphics.Point;

import com.game.core.ScreenConfig;
import com.game.menu.AnimationCache;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.c.draw.TransformMode;

import java.io.DataInputStream;

public class Animation {
	
	public String imageFile = null;
	public short actions[][];
	public short frames[][];	
	public BitmapImage modules[];
	public int id;
	public int effectId;
	public byte vXYs[];	
	public int paletteStart;
	public byte[] paletteData;
	public boolean hasPalette = false;

	public static String Ani;
	public BitmapImage image = null;
	
	public Animation(){
		
	}
	
	public Animation(DataInputStream dis) throws Exception{
		loadAction(dis);
		String imageFileName = dis.readUTF();
		imageFile = "/ani" + imageFileName + ".png";	
		 image = AnimationCache.getPicture(imageFile);
		loadFrame(dis);
		
		loadMoudle(dis);
	}
	 
	/**
	 * The extra argument is ignored. Leaving image null makes loadMoudle take every module from
	 * the cache.
	 */
	public Animation(DataInputStream dis,Object o) throws Exception{ 
						loadAction(dis); 
						String imageFileName = dis.readUTF();
						imageFile = "/ani" + imageFileName + ".png";	
						image = null;
						loadFrame(dis);
						
						loadMoudle(dis);
	}
	
	/**
	 * Returns the top-left corner of frame 0's first part when the animation is anchored at (x,
	 * y). For example, x 100, offset 10, width 30, flipX true and transform bit 0 clear give 100 -
	 * 10 - 30 = 60.
	 */
	public Point getTopPoint(int x,int y,boolean flipX,boolean flipY){
		short point[] = frames[0];
		int j = point[0]&0xFFFF;
		int transform = point[1]&0xFFFF;
		int width = (short) ((modules[j]).getWidth()); 
		int height = (short) ((modules[j]).getHeight());
		boolean transx = (transform & 1) != 0;
		boolean transy = (transform & 2) != 0;
		transx = flipX ^ transx;
		transy = flipY ^ transy;
        int y0 = 0, x0 = 0;
		if(flipX)
			x0 = x - point[2]; 
		else
			x0 = x + point[2]; 
		if(flipY)
			y0 = y - point[3]; 
		else
			y0 = y + point[3]; 
		if (transx) {
			x0 -= width;
		}

		if (transy) {
			y0 -= height;
		}
		return new Point(x0,y0);
	}
	
	
	/**
	 * Differs from the constructors in three ways: the path gets no .png suffix, a palette flag
	 * sits between frames and modules, and image is not fetched. As a result, modules come from
	 * the cache unless image was set beforehand.
	 */
	public void load(DataInputStream dis) throws Exception {
		loadAction(dis);
		imageFile = dis.readUTF();
		imageFile = "/ani"+imageFile;
		loadFrame(dis);
		hasPalette = dis.readBoolean();
		loadMoudle(dis);
	}

	public void loadAction(DataInputStream is) throws Exception {
		int len = is.readUnsignedByte();
		actions = new short[len][];
		vXYs = new byte[len * 2];
		for (int i = 0; i < len; ++i) {
			is.skipBytes(1);
			int length = is.readUnsignedByte();
			actions[i] = new short[length];
			for (int j = 0; j < length; ++j) {
				int rs1 = is.readUnsignedByte();
				int rs2 = is.readUnsignedByte();
				// Little-endian pair: the bytes 0x34 then 0x12 give 0x1234.
				actions[i][j] = (short) (rs1 + (rs2 << 8));
			}
			// Keeps only the high byte of each short, as a signed byte; for example, 0x0300 gives
			// 3 and 0xFE00 gives -2.
			vXYs[i * 2] = (byte) (is.readShort() >> 8);
			vXYs[i * 2 + 1] = (byte) (is.readShort() >> 8);
		}
	}

	public void loadFrame(DataInputStream is) throws Exception {
		int nc = is.readUnsignedByte();
		frames = new short[nc][];

		for (int i = 0; i < nc; ++i) {
			// Each frame skips two header bytes, then reads its part count. Values above 32767
			// wrap to negative in the short array, which is why module indices are masked with
			// 0xFFFF while offsets are used signed.
			is.skipBytes(2);
			int len = is.readUnsignedByte();
			frames[i] = new short[len * 4];
			for (int j = 0; j < len * 4; ++j) {
				frames[i][j] = (short) is.readUnsignedShort();
			}
		}
	}

	public void loadMoudle(DataInputStream dis) throws Exception {
		int length = dis.readInt();
		modules = new BitmapImage[length];
		for (int i = 0; i < length; i++) {
			short module_x = (short) dis.readInt();
			short module_y = (short) dis.readInt();
			short module_width = (short) dis.readInt();
			short module_height = (short) dis.readInt();
			if(image != null){
				modules[i] = BitmapImage.crop(image, module_x,
						module_y, module_width, module_height);
				// Caching under the image path followed by the index lets later loads of the same
				// file that have no image find this module.
				AnimationCache.pictures.put(this.imageFile + i,
				modules[i]);
			}else{
				modules[i] = (BitmapImage) AnimationCache.pictures.get(this.imageFile + i);
			}
		}
		// Once every module is cut, the whole image is freed and its own cache entry is set to
		// null.
		if(image!=null){
			image.recycle();
			image = null;
			AnimationCache.pictures.put(imageFile,null);
		}

	}

	public int getHeight() {
		int j = frames[0][0] & 0xFFFF;
		return modules[j].getHeight();
	}
	
	public int getWidth() {
		int j = frames[0][0] & 0xFFFF;
		return modules[j].getWidth();
	}

	public void recycle() {
		if (image != null)
			image.recycle();
		if (modules != null)
			for (int i = 0; i < modules.length; i++) {
				if(modules[i]!=null)
					modules[i].recycle();
			}
		AnimationCache.pictures.remove(imageFile);
		if (modules != null)
			for(int i = 0 ;i < modules.length ;i++)
				 AnimationCache.pictures.remove(this.imageFile + i);
	}
	
	public BitmapImage[] getModules() {
		return this.modules;
	}

	public void draw(CanvasDrawer p, int x, int y, boolean flipx, boolean flipy, int action, float scale) {
	
		// The action argument indexes frames, not actions.
		short point[] = frames[action];
		for (int k = 0; k < point.length; k += 4) {
			int x0 = 0, y0 = 0;
			int j = point[k] & 0xFFFF;

			int transform = point[k + 1] & 0xFFFF;
			short width = (short) ((modules[j]).getWidth());
			short height = (short) ((modules[j]).getHeight());
			if(width<=0||height<=0)
				continue;
			boolean transx = (transform & 1) != 0;
			boolean transy = (transform & 2) != 0;
			transx = flipx ^ transx;
			transy = flipy ^ transy;
			// Combines the caller's flips with the part's own bits: both axes give ROT180, x alone
			// gives FLIP, and y alone gives FLIP_ROT180, which is a vertical mirror.
			int modify=TransformMode.NONE;
			if(transx){
				if(transy)
					modify=TransformMode.ROT180;
				else
					modify=TransformMode.FLIP;
			}else{
				if(transy)
					modify=TransformMode.FLIP_ROT180;
				else
					modify=TransformMode.NONE;
			}

			if (flipx) {
				x0 = x - point[k + 2];
			} else {
				x0 = x + point[k + 2];
			}

			if (flipy) {
				y0 = y - point[k + 3];
			} else {
				y0 = y + point[k + 3];
			}

			// A mirrored module extends left of or above its anchor, so its size is subtracted to
			// reach the top-left corner.
			if(transx){
				x0 -= width;
			}
			if(transy){
				y0 -= height;
			}
			// 如果动画超出实际屏宽，不进行画图
			if(x0+width < 0 || x0>=ScreenConfig.designWidth){
				continue;
			}
			// At scale 1, parts are drawn directly. Any other scale renders the part into a
			// 300x300 scratch image and draws that image scaled about (x, y), then frees it.
			if(modify!=TransformMode.NONE && scale == 1.0F)
				p.drawBitmapTransformed(modules[j], modules[j].getWidth(), modules[j].getHeight(), modify,
						x0, y0, scale, scale);
			else if(modify == TransformMode.NONE && scale == 1.0F){
				p.drawBitmap(modules[j], x0, y0, 20);
			}else{
				// Shifts the part into the scratch image by a multiple of 100 large enough to make
				// negative offsets positive. For example, x0 - x = -130 gives upleft 200, so the
				// part lands at 70. At scale 0.5 the scratch image is placed at x - 100 and the
				// part at x - 65, which is -130 scaled.
				int upleft = x0 - x>0?0:((x - x0) / 100 + 1) * 100;
				int downleft = y0 - y>0?0:((y - y0) / 100 + 1) * 100;
				BitmapImage image = BitmapImage.create(300, 300);
				if(image!=null){
					CanvasDrawer canvas = image.getCanvas();
					canvas.drawBitmapTransformed(modules[j], modules[j].getWidth(), modules[j].getHeight(), modify,
							x0 - x + upleft, y0 - y + downleft, 1.0F, 1.0F);
					p.drawBitmapScaled(image, 0, (int)(x - upleft*scale), (int)(y - downleft*scale), scale, scale);
					image.recycle();
					
				}
					
			}

		}
	}
	
}
