/*
 * Builds menu forms from binary layout assets. The constructor reads a comma-separated list of
 * picture file names from menu.txt. A layout file begins with an int form count and a table of int
 * offsets, followed by the forms. readControl parses one form: a control count, then for each
 * control a common header and fields that depend on its type. Picture references in those fields
 * are indexes into the name list; loadPicture resolves them and caches the decoded bitmaps in
 * pictures until release. linkControls then nests the parsed controls into their parent panels and
 * returns the root panel.
 */
package com.game.menu;

import android.widget.Toast;

import com.ui.widget.Button;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.ui.widget.OptionPanel;
import com.ui.widget.Popup;
import com.ui.widget.ProgressBar;
import com.ui.widget.ScrollGrid;
import com.ui.widget.TextWidget;
import com.ui.widget.View;
import com.tools.Utils;
import com.c.draw.BitmapImage;
import com.veldalia.ZJLMRSJActivity;
import com.game.core.ResourcePaths;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class MenuData {
	private static MenuData instance;
	/**
	 * Keyed by the full path PIC_PATH plus the file name, and shared by every form read until
	 * release clears it.
	 */
	public Hashtable pictures = new Hashtable();
	/**
	 * Filled once by the constructor. loadPicture treats any index outside this array as "no
	 * picture".
	 */
	private String[] picNames;

	private MenuData() {
		try {
			InputStream stream = Utils.openAssetStream(ZJLMRSJActivity.instance, ResourcePaths.DATA_PATH + "menu.txt");
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			// Entries must end with a comma, because the text after the final comma is dropped.
			// For example "a.png,b.png," followed by unfilled buffer chars splits into three
			// parts, and only a.png and b.png are kept.
			char[] chars = new char[1024];
			reader.read(chars);
			reader.close();
			String[] parts = String.valueOf(chars).split(",");
			// the last entry holds the unused rest of the buffer
			picNames = new String[parts.length - 1];
			for (int j = 0; j < parts.length - 1; j++)
				picNames[j] = parts[j];

			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stream must be positioned at the form's int control count. Any exception ends parsing,
	 * and the controls read so far are still linked and returned.
	 */
	private GroupPanel readControl(DataInputStream in) {
		ArrayList controls = new ArrayList();
		try {
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				// Common header of each control: a type byte, then left, top, height and width
				// ints, then tag and group bytes. Each case below reads only the fields specific
				// to its type.
				int nControlType = in.readByte();

				int n1 = in.readInt();
				int n2 = in.readInt();
				int n3 = in.readInt();
				int n4 = in.readInt();
				int n5 = in.readByte();
				int n6 = in.readByte();
				switch (nControlType) {
				// Popup: the stored top is one less than the file value. Then come four border or
				// header pictures, an alpha int and a background picture.
				case 0:
					Popup popup = new Popup();
					popup.left = n1;
					popup.top = n2 - 1;
					popup.height = n3;
					popup.width = n4;
					popup.tag = n5;
					popup.group = n6;
					popup.topBorder = loadPicture(in.readInt());
					popup.bottomBorder = loadPicture(in.readInt());
					popup.header = loadPicture(in.readInt());
					popup.sideBorder = loadPicture(in.readInt());

					popup.alpha = in.readInt();

					popup.background = loadPicture(in.readInt());

					// A length-prefixed trailer whose bytes are read only to keep the stream
					// aligned for the next control; they are not stored.
					int n9 = in.readByte();
					byte[] popupExtra = new byte[n9];
					if (n9 > 0)
						in.read(popupExtra, 0, n9);
					controls.add(popup);

					break;
				// OptionPanel uses the same layout as Popup, including the discarded trailer, but
				// keeps top unchanged.
				case 1:
					OptionPanel optionPanel = new OptionPanel();
					optionPanel.left = n1;
					optionPanel.top = n2;
					optionPanel.height = n3;
					optionPanel.width = n4;
					optionPanel.tag = n5;
					optionPanel.group = n6;
					optionPanel.topBorder = loadPicture(in.readInt());
					optionPanel.bottomBorder = loadPicture(in.readInt());
					optionPanel.header = loadPicture(in.readInt());
					optionPanel.sideBorder = loadPicture(in.readInt());
					optionPanel.alpha = in.readInt();
					optionPanel.background = loadPicture(in.readInt());
					int n10 = in.readByte();
					byte[] optionExtra = new byte[n10];
					if (n10 > 0)
						in.read(optionExtra, 0, n10);
					controls.add(optionPanel);

					break;
				// GridCell has no trailer. Its emblem picture index comes before the background.
				case 2:
					GridCell gridCell = new GridCell();
					gridCell.left = n1;
					gridCell.top = n2;
					gridCell.height = n3;
					gridCell.width = n4;
					gridCell.tag = n5;
					gridCell.group = n6;
					gridCell.topBorder = loadPicture(in.readInt());
					gridCell.bottomBorder = loadPicture(in.readInt());
					gridCell.header = loadPicture(in.readInt());
					gridCell.sideBorder = loadPicture(in.readInt());

					gridCell.alpha = in.readInt();

					gridCell.emblem = loadPicture(in.readInt());
					gridCell.background = loadPicture(in.readInt());
					controls.add(gridCell);

					break;

				// ScrollGrid: three bytes (rows, visible rows, columns), then centerX, centerY and
				// state ints. It has no pictures.
				case 3:
					ScrollGrid scrollGrid = new ScrollGrid();
					scrollGrid.left = n1;
					scrollGrid.top = n2;
					scrollGrid.height = n3;
					scrollGrid.width = n4;

					scrollGrid.tag = n5;
					scrollGrid.group = n6;
					scrollGrid.rows = in.readByte();
					scrollGrid.visibleRows = in.readByte();

					scrollGrid.columns = in.readByte();

					scrollGrid.centerX = in.readInt();
					scrollGrid.centerY = in.readInt();
					scrollGrid.state = in.readInt();
					controls.add(scrollGrid);

					break;
				// TextWidget: length-prefixed text decoded with the platform default charset, a
				// color int, font size and alignment bytes, five pictures, then a background color
				// int.
				case 4:
					TextWidget textWidget = new TextWidget();
					textWidget.left = n1;
					textWidget.top = n2;
					textWidget.height = n3;
					textWidget.width = n4;
					textWidget.tag = n5;
					textWidget.group = n6;

					int n11 = in.readByte();
					byte[] textBytes = new byte[n11];
					if (n11 > 0)
						in.read(textBytes, 0, n11);
					System.out.println("MenuData.readFormfromFile()" + textWidget.tag);
					textWidget.text = new String(textBytes);
					textWidget.textColor = in.readInt();

					textWidget.fontSize = in.readByte();

					textWidget.textAlign = in.readByte();

					textWidget.image = loadPicture(in.readInt());
					textWidget.cornerTop = loadPicture(in.readInt());
					textWidget.cornerBottom = loadPicture(in.readInt());
					textWidget.edgeTop = loadPicture(in.readInt());
					textWidget.edgeBottom = loadPicture(in.readInt());
					textWidget.backgroundColor = in.readInt();
					controls.add(textWidget);

					break;

				// Label: length-prefixed text, three action ints, a color int, a size byte and six
				// pictures. Its size is replaced by the dimensions of leftImage whenever that
				// picture loads.
				case 5:
					Label label = new Label();
					label.left = n1;
					label.top = n2;
					label.height = n3;
					label.width = n4;
					label.tag = n5;
					label.group = n6;
					label.visible = true;
					int n21 = in.readByte();
					byte[] labelBytes = new byte[n21];
					if (n21 > 0) {
						in.read(labelBytes, 0, n21);
					}
					label.text = new String(labelBytes);

					label.actionType = in.readInt();
					label.actionTarget = in.readInt();

					label.actionArg = in.readInt();

					label.textColor = in.readInt();

					label.textSize = in.readByte();

					label.leftImage = loadPicture(in.readInt());
					label.iconLeft = loadPicture(in.readInt());
					label.iconRight = loadPicture(in.readInt());

					label.rightImage = loadPicture(in.readInt());
					label.textIcon = loadPicture(in.readInt());
					label.rightIcon = loadPicture(in.readInt());

					if (label.leftImage != null) {
						label.height = label.leftImage.getWidth();
						label.width = label.leftImage.getHeight();
					}
					controls.add(label);
					break;
				// Button: three action ints, then image and hover pictures. It is always made
				// visible.
				case 6:
					Button buttonImage = new Button();
					buttonImage.left = n1;
					buttonImage.top = n2;

					buttonImage.height = n3;
					buttonImage.width = n4;
					buttonImage.tag = n5;
					buttonImage.group = n6;
					buttonImage.actionType = in.readInt();

					buttonImage.actionTarget = in.readInt();

					buttonImage.actionArg = in.readInt();
					buttonImage.image = loadPicture(in.readInt());
					buttonImage.hoverIcon = loadPicture(in.readInt());
					buttonImage.visible = true;

					controls.add(buttonImage);
					break;
				// ProgressBar: four pictures and no other fields.
				case 7:
					ProgressBar progress = new ProgressBar();
					progress.left = n1;
					progress.top = n2;
					progress.height = n3;
					progress.width = n4;
					progress.tag = n5;
					progress.group = n6;
					progress.startCap = loadPicture(in.readInt());
					progress.track = loadPicture(in.readInt());
					progress.thumb = loadPicture(in.readInt());
					progress.badge = loadPicture(in.readInt());
					controls.add(progress);
					break;
				// For an unknown type a toast is shown and no type-specific bytes are consumed;
				// the loop then continues with the next control.
				default:
					Toast.makeText(ZJLMRSJActivity.instance, "未知的控件类型", Toast.LENGTH_SHORT).show();
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Linking runs even after a parse failure, so a partly read form still gets a root when a
		// panel was parsed.
		return linkControls(controls);
	}

	// attaches each control to the groups and scroll grids whose tag matches its group
	private static GroupPanel linkControls(ArrayList controls) {
		// The root is the last Popup or OptionPanel in list order. rootGroup and rootKind (0 for
		// Popup, 1 for OptionPanel) follow the most recent root seen. Each control is added as a
		// child of every GroupPanel whose tag equals the control's group. For example, a Popup
		// with tag 1 and group 7 followed by a Button with group 1 gives the Button id 0 and
		// formGroup 7.
		GroupPanel root = null;
		int rootGroup = 0;
		int rootKind = 0;
		for (int i = 0; i < controls.size(); i++) {
			View control = (View) controls.get(i);
			if (control instanceof Popup) {
				root = (Popup) control;
				rootGroup = root.group;
				rootKind = 0;
			} else if (control instanceof OptionPanel) {
				root = (OptionPanel) control;
				rootGroup = root.group;
				rootKind = 1;
			}
			for (int k = 0; k < controls.size(); k++) {
				View other = (View) controls.get(k);
				if ((other.tag != control.group) || (!(other instanceof GroupPanel)))
					continue;
				control.id = rootKind;
				control.formGroup = rootGroup;
				((GroupPanel) other).addChild(control);
			}
		}
		// This second pass runs after every root has been seen, so each template gets the last
		// root's kind and group. Any control whose group matches a ScrollGrid tag must be a
		// GridCell, or the cast throws.
		for (int i = 0; i < controls.size(); i++) {
			View control = (View) controls.get(i);
			for (int k = 0; k < controls.size(); k++) {
				View other = (View) controls.get(k);
				if ((other.tag != control.group) || (!(other instanceof ScrollGrid)))
					continue;
				control.id = rootKind;
				control.formGroup = rootGroup;
				((ScrollGrid) other).setTemplate((GridCell) control);
			}
		}

		// Null when the form contains no Popup or OptionPanel.
		return root;
	}

	public static MenuData getInstance() {
		if (instance == null)
			instance = new MenuData();
		return instance;
	}

	/**
	 * For example, an index of -1 returns null. If loading throws, a toast is shown and nothing is
	 * cached, so the result is null and the load is tried again on the next request.
	 */
	private BitmapImage loadPicture(int index) {
		BitmapImage picture;
		if ((index >= 0) && (index < this.picNames.length)) {
			String str = ResourcePaths.PIC_PATH + this.picNames[index];
			try {
				if (!this.pictures.containsKey(str))
					this.pictures.put(str, BitmapImage.loadAsset(str));
			} catch (Exception e) {
				Toast.makeText(ZJLMRSJActivity.instance, "图片不存在或图片损坏" + str, Toast.LENGTH_SHORT).show();
			}
			picture = (BitmapImage) this.pictures.get(str);
		} else {
			picture = null;
		}
		return picture;
	}

	/**
	 * Skips the offset table (count times 4 bytes, e.g. 12 bytes for 3 forms) and reads the forms
	 * back to back in file order. A failure keeps the groups read so far.
	 */
	private ArrayList readControlsFromAssets(String path) {
		ArrayList groups = new ArrayList();
		try {
			// Opens the file through the AssetManager directly, unlike readControlAt, which uses
			// Utils.openAssetStream.
			InputStream stream = ZJLMRSJActivity.instance.getResources().getAssets().open(path);
			DataInputStream in = new DataInputStream(stream);
			int i = in.readInt();
			// skip the offset table
			in.skip(i << 2);
			for (int j = 0; j < i; j++) {
				GroupPanel group = readControl(in);
				groups.add(group);
			}
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}

	/**
	 * Offsets in the table are measured from the start of the file. A formIndex equal to or above
	 * the form count returns null.
	 */
	public final GroupPanel readControlAt(String path, int formIndex) {
		GroupPanel group = null;
		try {
			InputStream stream = Utils.openAssetStream(ZJLMRSJActivity.instance, path);
			DataInputStream in = new DataInputStream(stream);
			int i = in.readInt();
			if (formIndex < i) {
				// read the form's offset from the table, then jump to its data
				in.skip(formIndex << 2);
				// After the count and the skipped entries, reading the offset leaves the stream at
				// 4 + 4 × (formIndex + 1), so this skip lands exactly on the offset. For example,
				// with formIndex 2 and offset 100 the position is 16 and the skip is 84.
				in.skip(in.readInt() - 4 - (formIndex + 1 << 2));
				group = readControl(in);
			}
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * Recycles every cached bitmap and starts a new table, so later loadPicture calls decode the
	 * pictures again.
	 */
	public final void release() {
		if ((this.pictures == null) || (this.pictures.size() == 0))
			return;
		Iterator keys = this.pictures.keySet().iterator();
		while (keys.hasNext()) {
			((BitmapImage) this.pictures.get(keys.next())).recycle();
		}

		this.pictures = new Hashtable();
	}
}
