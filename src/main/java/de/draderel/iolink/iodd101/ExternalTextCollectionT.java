/*
 * Maps the external text block of a device description for the Simple XML framework: zero or more
 * Language elements plus one required PrimaryLanguage element. Lookups by language code go through
 * getLanguage(String), which reads the list that getLanguage() creates when it is absent.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "ExternalTextCollectionT")
public class ExternalTextCollectionT extends CollectionT implements IExternalTextCollectionT {

	@ElementList(entry = "Language", type = LanguageT.class, inline = true, required = false)
	protected List<ILanguageT> language;
	@Element(name = "PrimaryLanguage", required = true)
	protected PrimaryLanguageT primaryLanguage;

	@Override
	public PrimaryLanguageT getPrimaryLanguage() {
		return primaryLanguage;
	}

	public void setPrimaryLanguage(PrimaryLanguageT value) {
		this.primaryLanguage = value;
	}

	@Override
	public List<ILanguageT> getLanguage() {
		// The list is created on demand when the XML had no Language entries, so callers get an
		// empty live list instead of null.
		if (language == null) {
			language = new ArrayList<ILanguageT>();
		}
		return language;
	}

	@Override
	public ILanguageT getLanguage(String language) {
		// The first entry whose code equals the argument wins. Entries with a null code are
		// skipped, so equals is never called on null. A null or unknown argument yields null.
		for (ILanguageT lang : getLanguage()) {
			if (lang.getLang() != null) {
				if (lang.getLang().equals(language))
					return lang;
			}
		}
		return null;
	}

}
