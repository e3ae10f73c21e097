package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUnitCollectionT;
import de.draderel.iolink.interfaces.IUnitT;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für UnitCollectionT complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class UnitCollectionT extends CollectionT implements IUnitCollectionT {

	/**
	 * Required inline list of Unit entries. The getter still guards against null for objects built
	 * in code.
	 */
	@ElementList(entry = "Unit", inline = true, required = true)
	protected List<Unit> unit;

	/**
	 * Gets the value of the unit property.
	 * 
	 */
	@Override
	public List<IUnitT> getUnit() {
		if (unit == null) {
			unit = new ArrayList<Unit>();
		}
		// The returned list is a fresh copy on every call, so callers cannot add or remove units
		// through it.
		List<IUnitT> l = new ArrayList<IUnitT>();
		if (unit == null)
			unit = new ArrayList<Unit>();
		for (IUnitT s : unit)
			l.add(s);
		return l;
	}

	/**
	 * <p>
	 * Java-Klasse für anonymous complex type.
	 * 
	 */
	@Root(name = "", strict = false)
	@Default(DefaultType.FIELD)
	public static class Unit implements IUnitT {

		@Attribute(name = "code", required = true)
		protected BigInteger code;
		@Attribute(name = "abbr", required = true)
		protected String abbr;
		@Attribute(name = "textId", required = true)
		protected String textId;

		/**
		 * Gets the value of the code property.
		 * 
		 */
		@Override
		public BigInteger getCode() {
			return code;
		}

		/**
		 * Sets the value of the code property.
		 * 
		 */
		public void setCode(BigInteger value) {
			this.code = value;
		}

		/**
		 * Gets the value of the abbr property.
		 * 
		 */
		@Override
		public String getAbbr() {
			return abbr;
		}

		/**
		 * Sets the value of the abbr property.
		 * 
		 */
		public void setAbbr(String value) {
			this.abbr = value;
		}

		/**
		 * Gets the value of the textId property.
		 * 
		 */
		@Override
		public String getTextId() {
			return textId;
		}

		/**
		 * Null unless language is a LanguageT. Otherwise textId is resolved through that language.
		 */
		@Override
		public String getTextAsText(ILanguageT language) {
			String ret = null;
			if (language instanceof LanguageT) {
				LanguageT lang = (LanguageT) language;
				ret = lang.getTextAsString(textId);
			}
			return ret;
		}

		/**
		 * Sets the value of the textId property.
		 * 
		 */
		public void setTextId(String value) {
			this.textId = value;
		}

	}

}
