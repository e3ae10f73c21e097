package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDocumentInfoT;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Version, release date (yyyy-MM-dd) and optional copyright of a document.
 */
@Default(DefaultType.FIELD)
public class DocumentInfoT implements IDocumentInfoT {

    @Attribute(name = "version", required = true)
    protected String version;

    /**
     * The attribute text is turned into a Date on read, so a missing or unparsable date fails the
     * whole element.
     */
    @Attribute(name = "releaseDate", required = true)
    protected Date releaseDate;

    @Attribute(name = "copyright", required = false)
    protected String copyright;

    public Date getReleaseDate() {
        return releaseDate;
    }

    public String getVersion() {
        return version;
    }

    public String getCopyright() {
        return copyright;
    }
}
