package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDocumentInfoT;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class DocumentInfoT implements IDocumentInfoT {

    @Attribute(name = "version", required = true)
    protected String version;
    /**
     * Read from the yyyy-MM-dd form of the document.
     */
    @Attribute(name = "releaseDate", required = true)
    protected Date releaseDate;
    /**
     * Optional, so it stays null when the attribute is absent.
     */
    @Attribute(name = "copyright", required = false)
    protected String copyright;

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Date getReleaseDate() {
        return releaseDate;
    }

    @Override
    public String getCopyright() {
        return copyright;
    }
}
