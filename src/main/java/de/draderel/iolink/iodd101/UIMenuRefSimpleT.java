package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IMenuT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für UIMenuRefSimpleT complex type.
 * 
 */
@Root(name = "UIMenuRefSimpleT", strict = false)
@Default(DefaultType.FIELD)
public class UIMenuRefSimpleT implements IUIMenuRefSimpleT {

	@Attribute(name = "menuId", required = true)
	protected String menuId;

	/**
	 * Gets the value of the menuId property.
	 * 
	 */
	@Override
	public String getMenuId() {
		return menuId;
	}

	/**
	 * Sets the value of the menuId property.
	 * 
	 */
	@Override
	public void setMenuId(String value) {
		this.menuId = value;
	}

	/**
	 * Unlike getMenu, this reads the whole chain directly. deviceFunction, its user interface and
	 * the menu for menuId must all exist, or this throws.
	 */
	@Override
	public String getMenuName(IDeviceFunctionT deviceFunction, ILanguageT language) {
		/*
		 * Hole zuerst das MenuT-Objekt. Dieses enthält den TextRef auf das Menü. Danach über
		 * den TextRef den Menütext.
		 */
		String ret = deviceFunction.getUserInterface().getMenu(menuId).getNameAsString(language);
		return ret;
	}

	/**
	 * Null when deviceFunction is not a DeviceFunctionT or the menu id is not found.
	 */
	@Override
	public IMenuT getMenu(IDeviceFunctionT deviceFunction) {
		IMenuT m = null;
		if (deviceFunction instanceof DeviceFunctionT) {
			DeviceFunctionT df = (DeviceFunctionT) deviceFunction;
			m = df.getUserInterface().getMenu(menuId);
		}
		return m;
	}
}
