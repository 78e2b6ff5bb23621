/*
 * Pairs a Drawable icon with a name and a package string; the constructor sets all three, and they
 * stay mutable through public fields or setters.
 */
package kr.ixvalio.main.object;

import android.graphics.drawable.Drawable;

public class MyKeyword_AppList_Item {
	
	public Drawable icon;
	public String name;
	public String mPackage;
	
	public MyKeyword_AppList_Item(Drawable icon, String name, String mPackage) {
		super();
		this.icon = icon;
		this.name = name;
		this.mPackage = mPackage;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getmPackage() {
		return mPackage;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setmPackage(String mPackage) {
		this.mPackage = mPackage;
	}
	
	
	
}
